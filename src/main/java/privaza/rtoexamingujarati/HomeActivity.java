/*
 * Main menu. It loads the interface labels into static Strings fields from a string array named by
 * the saved language code, picks a font and wires four menu rows. A tap records the target screen
 * and a mode string. The first tap then runs PreloadTask, which prepares the question database on
 * a background thread; its onPostExecute opens the chosen screen and closes the menu. onCreate
 * also decodes a Base64 string resource into AppData.data.
 */
package privaza.rtoexamingujarati;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import util.AppData;
import util.FontHelper;
import util.Prefs;
import util.Strings;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout bankButton, practiceButton, examButton, moreInfoButton;
    TextView bankText, practiceText, examText, moreInfoText;
    ProgressBar progressBar;
    PreloadTask preloadTask;
    Intent intent;
    Animation fadeAnimation;

    /**
     * Creates the 200 ms fade used on taps, sets the click listeners and shows the labels that
     * loadStrings stored, so it must run after loadStrings and bindViews.
     */
    private void setupButtons() {
        fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeAnimation.setDuration(200);
        bankButton.setOnClickListener(this);
        practiceButton.setOnClickListener(this);
        examButton.setOnClickListener(this);
        moreInfoButton.setOnClickListener(this);
        bankText.setText(Strings.bankLabel);
        practiceText.setText(Strings.practiceLabel);
        examText.setText(Strings.examLabel);
        moreInfoText.setText(Strings.moreInfoLabel);
    }

    // Loads the UI texts from the string array named after the chosen language
    void loadStrings() {

        // Strings.languageCode must name a string array resource with at least 38 entries (indices 0
        // to 37), in the fixed order used below.
        String[] strings = getResources().getStringArray(getResources().getIdentifier(Strings.languageCode, "array", getPackageName()));

        Strings.bankLabel = strings[0];
        Strings.practiceLabel = strings[1];
        Strings.examLabel = strings[2];
        Strings.moreInfoLabel = strings[3];
        Strings.questionTabLabel = strings[4];
        Strings.textSizeLabel = strings[5];
        Strings.disclaimerLabel = strings[6];
        Strings.shareLabel = strings[7];
        Strings.contactLabel = strings[8];
        Strings.rateLabel = strings[9];
        Strings.moreAppsLabel = strings[10];
        Strings.processLabel = strings[11];
        Strings.okLabel = strings[12];
        Strings.cancelLabel = strings[13];
        Strings.warningMessage = strings[14];
        Strings.formsLabel = strings[15];
        Strings.officesLabel = strings[16];
        Strings.summaryLabel = strings[17];
        Strings.tryAgainLabel = strings[18];
        Strings.exitLabel = strings[19];
        Strings.passMessage = strings[20];
        Strings.failMessage = strings[21];
        Strings.infoMessage = strings[22];
        Strings.confirmMessage = strings[23];
        Strings.invalidNumberMessage = strings[24];
        Strings.signTabLabel = strings[25];
        Strings.answerLabel = strings[26];
        Strings.examTitle = strings[27];
        Strings.bankTitle = strings[28];
        Strings.moreInfoTitle = strings[29];
        Strings.dismissLabel = strings[30];
        Strings.lastQuestionMessage = strings[31];
        Strings.firstQuestionMessage = strings[32];
        Strings.resumeLabel = strings[33];
        Strings.resumeMessage = strings[34];
        Strings.restartLabel = strings[35];
        Strings.noInternetMessage = strings[36];
        Strings.questionLabel = strings[37];


        // The language font is used only when the saved code equals Strings.defaultLanguage,
        // ignoring case; any other code gets the default font.
        if (Strings.languageCode.equalsIgnoreCase(Strings.defaultLanguage)) {
            Strings.font = FontHelper.getLanguageFont(getActivity());

        } else {
            Strings.font = FontHelper.getDefaultFont(getActivity());

        }

    }

    private void bindViews() {
        bankButton = (LinearLayout) findViewById(R.id.ll_home_bank);
        practiceButton = (LinearLayout) findViewById(R.id.ll_home_practice);
        examButton = (LinearLayout) findViewById(R.id.ll_home_exam);
        moreInfoButton = (LinearLayout) findViewById(R.id.ll_home_moreinfo);
        bankText = (TextView) findViewById(R.id.home_bank);
        practiceText = (TextView) findViewById(R.id.home_practice);
        examText = (TextView) findViewById(R.id.home_exam);
        moreInfoText = (TextView) findViewById(R.id.home_moreinfo);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
    }

    /**
     * Returns the argument with "sam" appended; a null argument throws NullPointerException.
     */
    public static String withSuffix(String count) {
        return count.concat("sam");
    }

    @Override
    public void onBackPressed() {
        // Back simply closes the menu.
        finish();
    }

    @Override
    public void onClick(View view) {
        // Every tap starts the fade. The switch only decides which screen and mode come next, and
        // an id not listed leaves intent as it was.
        view.startAnimation(fadeAnimation);
        switch (view.getId()) {
            case R.id.ll_home_bank:
                intent = new Intent(getActivity(), QuestionBankActivity2.class);
                Strings.mode = "bank";
                break;

            case R.id.ll_home_practice:
                intent = new Intent(getActivity(), PracticeActivity2.class);
                Strings.mode = "practice";
                break;

            case R.id.ll_home_exam:
                intent = new Intent(getActivity(), ExamActivity2.class);
                Strings.mode = "exam";
                break;

            case R.id.ll_home_moreinfo:
                intent = new Intent(getActivity(), SettingsActivity2.class);
                Strings.mode = "setting";
                break;

            default:
                break;
        }
        // The database is prepared once before the first screen is opened
        if (preloadTask.getStatus() != AsyncTask.Status.FINISHED) {
            if (preloadTask.getStatus() != AsyncTask.Status.RUNNING || preloadTask.getStatus() != AsyncTask.Status.PENDING) {
                // execute starts the task, whose onPostExecute opens the current intent.
                // onPreExecute removes the listeners, so no further taps arrive while it runs.
                preloadTask.execute();
            }
        } else {
            // Once the preload has finished, taps open the chosen screen directly and close the
            // menu.
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_screen);

        // The saved code defaults to an empty string. getIdentifier returns 0 for a name that
        // matches no array, and getStringArray then throws, so loadStrings needs a code that was
        // stored earlier.
        Strings.languageCode = Prefs.getString(getActivity(), "lang", "");
        loadStrings();

        bindViews();

        setupButtons();

        // Decodes the Base64 text from the data string resource and keeps the result in the static
        // AppData.data.
        AppData.data = QuestionDatabase.decodeBase64(getResources().getString(R.string.data));

        // One task per menu instance, because an AsyncTask can be executed only once.
        preloadTask = new PreloadTask();

    }

    /**
     * Raw AsyncTask with no typed parameters or result. It only prepares the database in the
     * background and passes null to onPostExecute.
     */
    class PreloadTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {
            QuestionDatabase dbHelper = new QuestionDatabase(getActivity());
            // Only prepareDatabase is called here. ExamActivity and QuestionListFragment create
            // and open their own helpers.
            dbHelper.prepareDatabase();
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the spinner and drops all four listeners, so a second tap cannot call execute
            // again while the task runs.
            progressBar.setVisibility(View.VISIBLE);
            bankButton.setOnClickListener(null);
            practiceButton.setOnClickListener(null);
            examButton.setOnClickListener(null);
            moreInfoButton.setOnClickListener(null);
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            // Runs on the UI thread after the background work. It opens the intent chosen by the
            // tap that started the task and closes the menu.
            startActivity(intent);
            finish();
        }
    }

}
