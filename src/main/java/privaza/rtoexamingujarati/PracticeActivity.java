/*
 * Runs a practice quiz over every question held by a QuestionDatabase, one question at a time,
 * keeping answers in the database and showing a running score. onCreate opens the database and
 * either starts at once or asks whether to resume or restart. Each path calls setupListeners,
 * which reloads the question bank and both counts from the database, and then loadQuestion, which
 * shows the question at currentIndex. Tapping an option stores the chosen text, colours the
 * options, saves the result and updates the score. The arrows and a typed question number move
 * currentIndex, and the position is saved in preferences under "last_seen" when leaving by back.
 */
package privaza.rtoexamingujarati;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import android.support.v7.app.AlertDialog;

import model.Question;
import model.QuestionBank;
import util.AdManager;
import util.AppUtils;
import util.Prefs;
import util.Strings;

public class PracticeActivity extends BaseActivity implements View.OnClickListener {

    TextView titleView;
    TextView questionText, option1Text, option2Text, option3Text,
            trueCountView, falseCountView, questionNoView, outOfText;
    EditText gotoInput;

    LinearLayout optionALayout, optionBLayout, optionCLayout;
    ImageView nextButton, prevButton, signImage;
    /**
     * Every question read from the database; currentIndex is a position in its list, not a
     * question id.
     */
    QuestionBank questionBank;
    /**
     * The question on screen; option taps and recordAnswer read and change this object.
     */
    Question question;
    Dialog dialog;
    QuestionDatabase dbHelper;
    /**
     * Zero-based position in questionBank's list, kept between 0 and size minus one.
     */
    int currentIndex;

    /**
     * Whether the previous and next arrows are shown; each edge message appears once until the
     * user moves away from that edge.
     */
    boolean prevShown = true, nextShown = true;
    Intent intent;
    Animation fadeAnimation;
    /**
     * Score on screen, first read from the database and then raised by one per answer in
     * recordAnswer.
     */
    int correctCount, wrongCount;

    InputMethodManager inputMethodManager;

    AdView adView;

    LinearLayout dividerBottom;

    AdManager adManager;

    public static String getDefaultValue() {
        return "";
    }

    /**
     * Must run before setupListeners or loadQuestion, which use these fields, and before any
     * lifecycle call reaches adManager, which is created here.
     */
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.txt_title);
        questionText = (TextView) findViewById(R.id.txt_practice_que);
        option1Text = (TextView) findViewById(R.id.txt_practice_opt_1);
        option2Text = (TextView) findViewById(R.id.txt_practice_opt_2);
        option3Text = (TextView) findViewById(R.id.txt_practice_opt_3);

        optionALayout = (LinearLayout) findViewById(R.id.ll_a);
        optionBLayout = (LinearLayout) findViewById(R.id.ll_b);
        optionCLayout = (LinearLayout) findViewById(R.id.ll_c);

        signImage = (ImageView) findViewById(R.id.img_practice_sign);
        nextButton = (ImageView) findViewById(R.id.next);
        prevButton = (ImageView) findViewById(R.id.prev);

        trueCountView = (TextView) findViewById(R.id.txt_true);
        falseCountView = (TextView) findViewById(R.id.txt_false);
        questionNoView = (TextView) findViewById(R.id.txt_practice_que_no);
        gotoInput = (EditText) findViewById(R.id.et_goto);

        outOfText = (TextView) findViewById(R.id.txt_practice_out_of);

        adView = (AdView) findViewById(R.id.adsbar);
        dividerBottom = (LinearLayout) findViewById(R.id.ll_divider_bottom);

        adManager = new AdManager(getActivity(), adView, dividerBottom);
        adManager.loadBanner();
        adManager.showBanner();
    }

    /**
     * Besides wiring the arrows and the go-to field, it reloads the question bank and both counts
     * from the database. Calling it after a reset or on resume therefore picks up what is stored
     * now. The text size read from preferences defaults to 17.
     */
    private void setupListeners() {
        Strings.textSize = Prefs.getInt(getActivity(), "textsize", 17);
        AppUtils.applyTextStyle(questionText);
        AppUtils.applyTextStyle(option1Text);
        AppUtils.applyTextStyle(option2Text);
        AppUtils.applyTextStyle(option3Text);

        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);

        // Replaced on every call, so an earlier bank is dropped in favour of what the database
        // holds now.
        questionBank = dbHelper.getAllQuestions();

        correctCount = dbHelper.countCorrect();
        wrongCount = dbHelper.countWrong();

        updateScore();

        // Shows the total beside the go-to field, e.g. "200/ " for a bank of 200 questions.
        outOfText.setText(questionBank.getQuestions().size() + "/ ");

        gotoInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Cursor visibility is set once, from whether an input method is active at this moment.
        if (inputMethodManager.isActive()) {
            gotoInput.setCursorVisible(true);
        } else {
            gotoInput.setCursorVisible(false);
        }

        // Jump to the question number typed into the field
        gotoInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean handled = false;
                // The Done action and an Enter key press, counted once, are accepted as a submit.
                if (keyEvent == null ? i == EditorInfo.IME_ACTION_DONE : keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    // Blank input gets the same invalid-number message as an out-of-range number.
                    if (gotoInput.getText().toString().trim().length() > 0) {
                        int index;
                        try {
                            index = Integer.parseInt(gotoInput.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            // Text that is not a whole number, including one too large for an int,
                            // becomes 0 and so fails the range check below.
                            index = 0;
                        }
                        // The field takes a one-based number. With 200 questions, "5" sets
                        // currentIndex to 4, while "0" or "201" is rejected.
                        if (index > 0 && index - 1 < questionBank.getQuestions().size()) {
                            currentIndex = index - 1;
                            loadQuestion();

                            gotoInput.setText("");
                            inputMethodManager.hideSoftInputFromWindow(gotoInput.getWindowToken(), 0);
                            // A jump can land anywhere, so both arrows and their flags are reset
                            // to shown.
                            prevButton.setVisibility(View.VISIBLE);
                            nextButton.setVisibility(View.VISIBLE);
                            prevShown = true;
                            nextShown = true;
                        } else {
                            AppUtils.showMessage(getActivity(), Strings.invalidNumberMessage);
                            gotoInput.setText("");
                        }
                    } else {
                        AppUtils.showMessage(getActivity(), Strings.invalidNumberMessage);
                        gotoInput.setText("");
                    }
                    // True for any submit, valid or not, so the action is consumed here.
                    handled = true;
                }

                return handled;
            }
        });
    }

    /**
     * Throws if currentIndex is outside the bank's list, so callers keep it in range before
     * calling.
     */
    private void loadQuestion() {
        this.question = questionBank.getQuestions().get(currentIndex);
        renderQuestion();
    }

    /**
     * The same option views serve every question, so colours left from the previous one are
     * cleared before the options become tappable.
     */
    private void enableOptions() {
        optionALayout.setBackgroundResource(R.drawable.draw_transperent);
        optionBLayout.setBackgroundResource(R.drawable.draw_transperent);
        optionCLayout.setBackgroundResource(R.drawable.draw_transperent);

        optionALayout.setOnClickListener(this);
        optionBLayout.setOnClickListener(this);
        optionCLayout.setOnClickListener(this);
    }

    /**
     * Removes the option listeners so an answered question cannot be answered again; backgrounds
     * are left as they are.
     */
    private void disableOptions() {
        optionALayout.setOnClickListener(null);
        optionBLayout.setOnClickListener(null);
        optionCLayout.setOnClickListener(null);
    }

    /**
     * An answered question is shown with its result colours and locked; an unanswered one gets
     * plain, tappable options.
     */
    private void renderQuestion() {
        // "null" marks a question that has not been answered yet
        if (question.getUserAnswer().equalsIgnoreCase("null")) {
            enableOptions();
        } else {
            colorOptions();
            disableOptions();
        }
        questionNoView.setText(Strings.questionLabel + ": " + question.getId());
        questionText.setText(question.getText());
        option1Text.setText(question.getOption1());
        option2Text.setText(question.getOption2());
        option3Text.setText(question.getOption3());
        if (!question.getImageName().equalsIgnoreCase("")) {
            signImage.setVisibility(View.VISIBLE);
            // The image name is looked up by name as a drawable resource of this package; an empty
            // name hides the image instead.
            signImage.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(question.getImageName(), "drawable", getPackageName())));
        } else {
            signImage.setVisibility(View.GONE);
        }
    }

    /**
     * Colours green the option whose text equals the correct answer, ignoring case, and the other
     * two red. When neither option 1 nor option 2 matches, option C is shown green.
     */
    private void colorOptions() {
        if (question.getCorrectAnswer().equalsIgnoreCase(question.getOption1())) {
            optionALayout.setBackgroundResource(R.drawable.draw_green);
            optionBLayout.setBackgroundResource(R.drawable.draw_red);
            optionCLayout.setBackgroundResource(R.drawable.draw_red);
        } else if (question.getCorrectAnswer().equalsIgnoreCase(question.getOption2())) {
            optionBLayout.setBackgroundResource(R.drawable.draw_green);
            optionALayout.setBackgroundResource(R.drawable.draw_red);
            optionCLayout.setBackgroundResource(R.drawable.draw_red);
        } else {
            optionCLayout.setBackgroundResource(R.drawable.draw_green);
            optionBLayout.setBackgroundResource(R.drawable.draw_red);
            optionALayout.setBackgroundResource(R.drawable.draw_red);
        }
    }

    /**
     * Options are locked first so a second tap cannot score the same question twice. The chosen
     * text is compared with the correct answer ignoring case. Status 1 means correct and 2 means
     * wrong, and both answer and status are written to the database before the score is redrawn.
     */
    private void recordAnswer() {
        disableOptions();
        colorOptions();
        if (question.getUserAnswer().equalsIgnoreCase(question.getCorrectAnswer())) {
            question.setStatus(1);
            correctCount += 1;
        } else {
            question.setStatus(2);
            wrongCount += 1;
        }
        dbHelper.updateUserAnswer(question.getId(), question.getUserAnswer(),
                question.getStatus());
        updateScore();
    }

    /**
     * "" + count turns the int into text; setText with a bare int would be read as a resource id.
     */
    void updateScore() {
        trueCountView.setText("" + correctCount);
        falseCountView.setText("" + wrongCount);
    }

    /**
     * Shown when the database already holds answers. Resume reads the stored "last_seen" index,
     * keeping the current value if none is stored. Restart resets the stored answers first, so the
     * following setupListeners reads the cleared state. Either button ends by loading a question.
     */
    void showResumeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        TextView messageView = new TextView(getActivity());
        messageView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        ));
        int padding = 32;
        messageView.setTextSize(17f);
        messageView.setPadding(padding, padding, padding, padding);
        messageView.setTextColor(Color.BLACK);
        messageView.setText(Strings.resumeMessage);

        builder.setPositiveButton(Strings.resumeLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                currentIndex = Prefs.getInt(getActivity(), "last_seen", currentIndex);
                setupListeners();
                loadQuestion();
            }
        });

        builder.setNegativeButton(Strings.restartLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dbHelper.resetAnswers();
                setupListeners();
                loadQuestion();
            }
        });


        builder.setView(messageView);
        final AlertDialog alertDialog = builder.create();
        // An AlertDialog's buttons exist only once it is shown, so their size, margins and
        // background are set here. Both buttons share one LayoutParams with 8-pixel side margins.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button btnPositive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                btnPositive.setTextSize(17f);
                LinearLayout.LayoutParams layoutParams = new
                        LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(8, 0, 8, 0);
                btnPositive.setLayoutParams(layoutParams);
                btnPositive.setBackgroundResource(R.drawable.draw_back_3);

                Button btnNegative = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                btnNegative.setTextSize(17f);
                btnNegative.setLayoutParams(layoutParams);
                btnNegative.setBackgroundResource(R.drawable.draw_back_3);
            }
        });
        // Not cancelable, so the user must pick Resume or Restart; no question loads until one is
        // chosen.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Shown on a fresh start alongside the first question; its OK button only closes the dialog.
     */
    public void showInfoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Dialog title
        TextView titleView = new TextView(getActivity());
        titleView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        ));
        titleView.setTextSize(25f);
        titleView.setPadding(16, 16, 16, 16);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        titleView.setBackgroundColor(getResources().getColor(R.color.colorTitleBack));
        titleView.setText("Information");

        // Dialog message
        TextView messageView = new TextView(getActivity());
        messageView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        ));
        messageView.setTextSize(17f);
        messageView.setPadding(32, 16, 32, 16);
        messageView.setTextColor(Color.BLACK);
        messageView.setText(Strings.infoMessage);

        builder.setCustomTitle(titleView);
        builder.setView(messageView);
        builder.setPositiveButton(Strings.okLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The OK button is stretched across the dialog width and its text centred.
                Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                positiveButton.setTextSize(17f);
                LinearLayout.LayoutParams layoutParams = new
                        LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                positiveButton.setLayoutParams(layoutParams);
                positiveButton.setGravity(Gravity.CENTER);
                positiveButton.setBackgroundResource(R.drawable.draw_back_3);

                Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                negativeButton.setTextSize(17f);
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Saves the current position for the resume dialog, then hands the home-screen intent to the
     * ad manager's interstitial call instead of starting it directly.
     */
    @Override
    public void onBackPressed() {
        Prefs.putInt(getActivity(), "last_seen", currentIndex);
        intent = new Intent(getActivity(), HomeActivity2.class);
        adManager.showInterstitial(intent);
    }


    /**
     * One handler serves the arrows, the three option rows and the txt_ok and txt_cancel views.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Same steps as the resume dialog's buttons: continue from the stored index, or reset
            // the answers and reload.
            case R.id.txt_ok:
                view.startAnimation(fadeAnimation);
                dialog.cancel();
                currentIndex = Prefs.getInt(getActivity(), "last_seen", currentIndex);
                setupListeners();
                loadQuestion();
                break;
            case R.id.txt_cancel:
                view.startAnimation(fadeAnimation);
                dialog.cancel();
                dbHelper.resetAnswers();
                setupListeners();
                loadQuestion();
                break;
            case R.id.ll_a:
                // The option's text, not its position, is stored as the answer and later compared
                // with the correct answer.
                question.setUserAnswer(question.getOption1());
                recordAnswer();
                break;
            case R.id.ll_b:
                question.setUserAnswer(question.getOption2());
                recordAnswer();
                break;
            case R.id.ll_c:
                question.setUserAnswer(question.getOption3());
                recordAnswer();
                break;
            case R.id.next:
                view.startAnimation(fadeAnimation);
                // At the last question the message shows once and the arrow hides; a move back
                // sets nextShown again.
                if (currentIndex + 1 < questionBank.getQuestions().size()) {
                    currentIndex += 1;
                    loadQuestion();
                    prevShown = true;
                    prevButton.setVisibility(View.VISIBLE);
                } else {
                    if (nextShown) {
                        AppUtils.showMessage(getActivity(), Strings.lastQuestionMessage);
                        nextShown = false;
                        nextButton.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case R.id.prev:
                view.startAnimation(fadeAnimation);
                // Mirror of next: at index 0 the first-question message shows once and the arrow
                // hides until a move forward.
                if (currentIndex > 0) {
                    currentIndex -= 1;
                    loadQuestion();
                    nextShown = true;
                    nextButton.setVisibility(View.VISIBLE);
                } else {
                    if (prevShown) {
                        AppUtils.showMessage(getActivity(), Strings.firstQuestionMessage);
                        prevShown = false;
                        prevButton.setVisibility(View.INVISIBLE);
                    }
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.practice_screen);

        // The database is prepared before it is opened; every later query goes through dbHelper.
        dbHelper = new QuestionDatabase(getActivity());
        dbHelper.prepareDatabase();
        dbHelper.openDatabase();

        // Placeholder until loadQuestion replaces it with a question from the bank.
        question = new Question();
        // Fades from full to zero opacity over 300 ms; played on tapped arrows and dialog views.
        fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeAnimation.setDuration(300);

        bindViews();
        // Read here only to choose between starting fresh and offering to resume; setupListeners
        // reads them again.
        correctCount = dbHelper.countCorrect();
        wrongCount = dbHelper.countWrong();

        // Offer to resume only when some questions were already answered
        if (correctCount <= 0 && wrongCount <= 0) {
            showInfoDialog();
            setupListeners();
            loadQuestion();
        } else {
            showResumeDialog();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes the database connection opened in onCreate, then releases the ad.
        dbHelper.database.close();
        adManager.destroyAd();
        adManager.destroyAdView();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        adManager.detachAd();
        adManager.detachAdView();
    }

    /**
     * Ad work is paused and resumed with the activity, through the adManager built in bindViews.
     */
    @Override
    protected void onPause() {
        super.onPause();

        adManager.pauseAd();
        adManager.pauseAdView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        adManager.resumeAd();
        adManager.resumeAdView();
    }
}
