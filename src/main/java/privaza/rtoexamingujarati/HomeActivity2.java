/*
 * Shows the home menu and loads shared data before opening a section. onCreate reads the saved
 * language code, loads the localized labels and font into static Strings fields and wires four
 * menu tiles; it also passes the data string resource through QuestionDatabase.decodeBase64 into
 * AppData.data. A tile click picks the target activity and sets Strings.mode. If LoadDataTask has
 * already finished, the target starts at once; otherwise the task prepares the question database
 * in the background and starts the chosen target when done.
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

public class HomeActivity2 extends BaseActivity implements View.OnClickListener {

    LinearLayout bankLayout, practiceLayout, examLayout, moreInfoLayout;
    TextView bankText, practiceText, examText, moreInfoText;
    Intent nextIntent;
    Animation clickAnimation;
    ProgressBar progressBar;

    LoadDataTask loadTask;

    /**
     * Tile listeners and labels depend on loadStrings and bindViews having run first.
     */
    private void setupViews() {

        clickAnimation = new AlphaAnimation(1.0f, 0.0f);
        clickAnimation.setDuration(200);

        bankLayout.setOnClickListener(this);
        practiceLayout.setOnClickListener(this);
        examLayout.setOnClickListener(this);
        moreInfoLayout.setOnClickListener(this);
        bankText.setText(Strings.bankLabel);
        practiceText.setText(Strings.practiceLabel);
        examText.setText(Strings.examLabel);
        moreInfoText.setText(Strings.moreInfoLabel);

    }

    private void bindViews() {

        bankLayout = (LinearLayout) findViewById(R.id.ll_home_bank);
        practiceLayout = (LinearLayout) findViewById(R.id.ll_home_practice);
        examLayout = (LinearLayout) findViewById(R.id.ll_home_exam);
        moreInfoLayout = (LinearLayout) findViewById(R.id.ll_home_moreinfo);
        bankText = (TextView) findViewById(R.id.home_bank);
        practiceText = (TextView) findViewById(R.id.home_practice);
        examText = (TextView) findViewById(R.id.home_exam);
        moreInfoText = (TextView) findViewById(R.id.home_moreinfo);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
    }

    /**
     * Loads the UI strings from the string array named after the
     * selected language code.
     */

    void loadStrings(){

        int id = getResources().getIdentifier(Strings.languageCode,"array",getPackageName());
        String [] strings = getResources().getStringArray(id);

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


        if(Strings.languageCode.equalsIgnoreCase(Strings.defaultLanguage)){
                Strings.font = FontHelper.getDefaultFont(getActivity());
        }else{
            Strings.font = FontHelper.getLanguageFont(getActivity());
        }

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {

        // Every clicked tile fades, whichever target it picks.
        view.startAnimation(clickAnimation);

        switch (view.getId()) {
            case R.id.ll_home_bank:

                nextIntent = new Intent(getActivity(), QuestionBankActivity2.class);
                Strings.mode = "bank";
                break;
            case R.id.ll_home_practice:

                nextIntent = new Intent(getActivity(), PracticeActivity2.class);
                Strings.mode = "practice";
                break;
            case R.id.ll_home_exam:

                nextIntent = new Intent(getActivity(), ExamActivity2.class);
                Strings.mode = "exam";
                break;
            case R.id.ll_home_moreinfo:

                nextIntent = new Intent(getActivity(), SettingsActivity2.class);
                Strings.mode = "setting";
                break;
        }

        // A new task is made in each onCreate, so the first click usually runs it; starting the
        // activity is then left to onPostExecute, which reads nextIntent set just above.
        if (loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            startActivity(nextIntent);
            finish();
        } else {
            if (loadTask.getStatus() != AsyncTask.Status.RUNNING || loadTask.getStatus() != AsyncTask.Status.PENDING) {
                loadTask.execute();

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_screen);

        Strings.languageCode = Prefs.getString(getActivity(),"lang","");

        loadStrings();
        bindViews();
        setupViews();

        AppData.data = QuestionDatabase.decodeBase64(getResources().getString(R.string.data));
        loadTask = new LoadDataTask();
    }

    /**
     * Prepares the question database off the UI thread, then opens the chosen section.
     */
    class LoadDataTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {

            // Uses its own QuestionDatabase and only prepares it; the exam screen opens its own
            // connection later.
            new QuestionDatabase(getActivity()).prepareDatabase();

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Runs on the UI thread after the background work and opens whichever target the
            // triggering click chose.
            startActivity(nextIntent);
            finish();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            // Removing the tile listeners stops a second click from calling execute again on the
            // same task, which AsyncTask does not allow.
            bankLayout.setOnClickListener(null);
            practiceLayout.setOnClickListener(null);
            examLayout.setOnClickListener(null);
            moreInfoLayout.setOnClickListener(null);
        }
    }

}
