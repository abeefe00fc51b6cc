/*
 * Runs a timed exam of fifteen questions (indices 0 to 14). A non-cancelable info dialog comes
 * first; its OK calls initSettings to load the question set from dbHelper, then startQuestion
 * shows each question while a TimerThread runs a 48-second countdown. Tapping an option scores the
 * answer once, and Next moves on only after an answer. A timeout counts an unanswered question as
 * wrong and advances by itself. The timer thread and the UI thread share progress, secondsLeft,
 * questionIndex and the isResumed flag. onPause and the exit dialog clear that flag to freeze the
 * countdown. After the last question finishExam hands the counts to the result screen through
 * static Strings fields.
 */
package privaza.rtoexamingujarati;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import model.Question;
import model.QuestionBank;
import util.AdManager;
import util.AppUtils;
import util.DebugLog;
import util.Prefs;
import util.Strings;

public class ExamActivity extends BaseActivity implements View.OnClickListener {

    AdView adView;
    AdManager adManager;
    QuestionDatabase dbHelper;
    LinearLayout bottomDivider;
    Question currentQuestion;
    QuestionBank questionRepo;
    int questionIndex, correctCount, wrongCount;
    TimerThread timer;
    /**
     * maxProgress is the time per question in milliseconds, 48 * 1000 = 48000. The timer adds 100
     * per step, so a question lasts 480 steps and ends when progress equals this value exactly.
     * secondsLeft is the number shown on the timer label.
     */
    int maxProgress = 48 * 1000, progress, secondsLeft;
    /**
     * Written on the UI thread and read by the timer thread, hence volatile. While it is false the
     * timer keeps sleeping in 100 ms steps without advancing, which is how dialogs and onPause
     * freeze the countdown.
     */
    volatile boolean isResumed;
    /**
     * startQuestion sets canShowWarning back to true, so the unanswered-question warning shows at
     * most once per question. exitPending is set by onBackPressed so that the txt_ok case leaves
     * the exam instead of starting it.
     */
    boolean canShowWarning, exitPending;
    Intent intent;
    Animation fadeAnimation;
    /**
     * Holds only the exit dialog and stays null until the first back press. onResume and exitExam
     * check it.
     */
    Dialog dialog;

    /**
     * Builds a string in three steps, each taking the previous result: the value from
     * DisclaimerActivity.getDisclaimer, then SettingsActivity.appendExtension, then
     * QuestionBankActivity.appendSuffix.
     */
    public static String getDataKey() {
        String data = DisclaimerActivity.getDisclaimer();
        data = SettingsActivity.appendExtension(data);
        data = QuestionBankActivity.appendSuffix(data);
        return data;
    }

    ProgressBar progressBar;
    ImageView next, signImage;
    TextView txt_title, txt_trueCount, txt_falseCount, txt_questionNo, txt_timer, question, option_1, option_2, option_3;
    LinearLayout ll_a, ll_b, ll_c;

    /**
     * Runs on the UI thread for every question, including from the timer's own timeout callback.
     * It resets the countdown, starts a fresh TimerThread and shows the question at questionIndex.
     */
    private void startQuestion() {
        // The interrupted timer ends before the fields it advances are reset.
        try {
            if (timer != null) timer.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // With progress at 0 and 48 seconds, the new timer needs 480 steps of 100 ms to reach
        // maxProgress. The label drops by one every tenth step, so it reaches 0 as the limit is
        // hit.
        progress = 0;
        secondsLeft = 48;
        txt_timer.setText(secondsLeft + "");
        progressBar.setProgress(progress);
        canShowWarning = true;

        // Each question gets its own thread. The timeout callback compares timer with its own
        // thread, so replacing this field makes a late callback from the old thread do nothing.
        timer = new TimerThread();
        timer.start();

        // questionRepo must already have been loaded by initSettings, and the list needs an entry
        // at questionIndex, or get throws.
        currentQuestion = questionRepo.getQuestions().get(questionIndex);
        DebugLog.log("positon", ":  " + questionIndex);
        showQuestion();
    }


    /**
     * Clears the highlight left by the previous answer and restores click handling on the three
     * option rows.
     */
    private void enableOptions() {

        ll_a.setBackgroundResource(R.drawable.draw_transperent);
        ll_b.setBackgroundResource(R.drawable.draw_transperent);
        ll_c.setBackgroundResource(R.drawable.draw_transperent);
        ll_a.setOnClickListener(this);
        ll_b.setOnClickListener(this);
        ll_c.setOnClickListener(this);
    }

    /**
     * Removing the listeners after the first tap means a question is scored only once, however
     * often its rows are tapped.
     */
    private void disableOptions() {
        ll_a.setOnClickListener(null);
        ll_b.setOnClickListener(null);
        ll_c.setOnClickListener(null);
    }

    private void showQuestion() {

        enableOptions();
        // questionIndex is zero-based, so the label shows 1 for index 0 and 15 for index 14.
        txt_questionNo.setText(Strings.questionLabel + ": " + (questionIndex + 1));
        question.setText(currentQuestion.getText());
        option_1.setText(currentQuestion.getOption1());
        option_2.setText(currentQuestion.getOption2());
        option_3.setText(currentQuestion.getOption3());

        // An empty image name means the question has no sign picture
        if (!currentQuestion.getImageName().equalsIgnoreCase("")) {
            signImage.setVisibility(View.VISIBLE);
            // The drawable is looked up by name at run time. A name with no matching drawable
            // gives id 0, and getDrawable then throws.
            signImage.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(currentQuestion.getImageName(), "drawable", getPackageName())));

        } else {
            signImage.setVisibility(View.GONE);
        }
    }

    /**
     * Compares the chosen option text with the correct answer, ignoring case. It marks the
     * question with status 1 on a match or 2 otherwise, and raises the matching counter before
     * refreshing the score labels.
     */
    private void recordAnswer() {
        disableOptions();

        if (currentQuestion.getUserAnswer().equalsIgnoreCase(currentQuestion.getCorrectAnswer())) {
            currentQuestion.setStatus(1);
            correctCount++;
        } else {

            currentQuestion.setStatus(2);
            wrongCount++;
        }

        updateScore();
    }

    private void finishExam() {
        // Stops the countdown so its timeout callback cannot move the index on after the result
        // screen is opened.
        timer.interrupt();

        intent = new Intent(getActivity(), ResultActivity2.class);
        // The counts and the question bank are handed over through static Strings fields, not
        // intent extras. They are set before the next screen is started.
        Strings.correctCount = correctCount;
        Strings.wrongCount = wrongCount;
        Strings.questionBank = questionRepo;
        startActivity(intent);
        // finish removes the exam from the back stack, so Back on the next screen does not return
        // to a finished exam.
        finish();
    }

    /**
     * Must run before showInfoDialog, since every later step writes to these views. The ad manager
     * is given the banner view and the bottom divider.
     */
    void bindViews() {

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        txt_title = (TextView) findViewById(R.id.txt_title);
        question = (TextView) findViewById(R.id.txt_practice_que);
        option_1 = (TextView) findViewById(R.id.txt_practice_opt_1);
        option_2 = (TextView) findViewById(R.id.txt_practice_opt_2);
        option_3 = (TextView) findViewById(R.id.txt_practice_opt_3);
        ll_a = (LinearLayout) findViewById(R.id.ll_a);
        ll_b = (LinearLayout) findViewById(R.id.ll_b);
        ll_c = (LinearLayout) findViewById(R.id.ll_c);
        signImage = (ImageView) findViewById(R.id.img_practice_sign);
        next = (ImageView) findViewById(R.id.next);
        txt_trueCount = (TextView) findViewById(R.id.txt_true);
        txt_falseCount = (TextView) findViewById(R.id.txt_false);
        txt_questionNo = (TextView) findViewById(R.id.txt_practice_que_no);
        txt_timer = (TextView) findViewById(R.id.txt_time);
        adView = (AdView) findViewById(R.id.adsbar);
        bottomDivider = (LinearLayout) findViewById(R.id.ll_divider_bottom);

        adManager = new AdManager(getActivity(), adView, bottomDivider);
        adManager.loadBanner();
        adManager.showBanner();
    }

    /**
     * Called right before startQuestion, from the info dialog's OK and from the txt_ok case. It
     * loads questionRepo, which startQuestion reads, and stores the saved text size (default 17)
     * in Strings.textSize before styling the question and option views.
     */
    void initSettings() {
        Strings.textSize = Prefs.getInt(getActivity(),"textsize",17);
        next.setOnClickListener(this);
        questionRepo = dbHelper.getRandomQuestions();
        AppUtils.applyTextStyle(question);
        AppUtils.applyTextStyle(option_1);
        AppUtils.applyTextStyle(option_2);
        AppUtils.applyTextStyle(option_3);

    }

    /**
     * Shows both counters as plain numbers on the two score labels.
     */
    void updateScore() {
        txt_trueCount.setText(correctCount + "");
        txt_falseCount.setText(wrongCount + "" );
    }

    /**
     * The dialog cannot be cancelled, so its OK button is the only way into the exam. OK loads the
     * questions and starts the first timer.
     */
    void showInfoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        TextView titleView = new TextView(getActivity());
        titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25.0f);
        titleView.setPadding(16, 16, 16, 16);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        titleView.setBackgroundColor(getResources().getColor(R.color.colorTitleBack));
        titleView.setText("Information");

        TextView msgView = new TextView(getActivity());
        msgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
        msgView.setPadding(32, 16, 32, 16);
        msgView.setTextColor(Color.BLACK);
        msgView.setText(Strings.infoMessage);

        builder.setCustomTitle(titleView);
        builder.setView(msgView);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                initSettings();
                startQuestion();
            }
        });

        final AlertDialog infoDialog = builder.create();
        // Button styling is done in onShow because the dialog's buttons exist only once it has
        // been shown.
        infoDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button positiveButton = infoDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
                positiveButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                positiveButton.setGravity(Gravity.CENTER);
                positiveButton.setBackgroundResource(R.drawable.draw_back_3);

                infoDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
            }
        });
        infoDialog.setCancelable(false);
        infoDialog.show();
    }

    /**
     * Freezes the countdown first by clearing isResumed. Cancel sets the flag back and the timer
     * carries on from where it stopped; OK leaves through exitExam.
     */
    void showExitDialog() {
        isResumed = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        TextView msgView = new TextView(getActivity());
        msgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
        msgView.setPadding(32, 32, 32, 32);
        msgView.setTextColor(Color.BLACK);
        msgView.setText(Strings.confirmMessage);

        builder.setPositiveButton(Strings.okLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                exitExam();
            }
        });

        builder.setNegativeButton(Strings.cancelLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                isResumed = true;
            }
        });
        builder.setView(msgView);

        final AlertDialog exitDialog = builder.create();
        // Kept in the field so that onResume does not restart the timer while this dialog is open,
        // and so that exitExam can dismiss it.
        dialog = exitDialog;

        exitDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button positiveButton = exitDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(8, 0, 8, 0);
                positiveButton.setLayoutParams(params);
                positiveButton.setBackgroundResource(R.drawable.draw_back_3);

                Button negativeButton = exitDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
                negativeButton.setLayoutParams(params);
                negativeButton.setBackgroundResource(R.drawable.draw_back_3);

            }
        });

        exitDialog.setCancelable(false);
        exitDialog.show();

    }

    /**
     * Stops the timer and dismisses the exit dialog if it is showing. If either is not created
     * yet, the exception is printed, the rest of the try block is skipped and the exit still goes
     * on. The home intent is then passed to adManager.showInterstitial rather than started here.
     */
    void exitExam() {

        try {
            timer.interrupt();
            if (dialog.isShowing())
                dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent = new Intent(getActivity(), HomeActivity2.class);
        adManager.showInterstitial(intent);

    }

    @Override
    public void onBackPressed() {
        // Before the last question (index below 14) Back asks for confirmation; on the last
        // question it leaves right away.
        if (questionIndex < 14) {
            exitPending = true;
            showExitDialog();
        } else {
            exitExam();
        }

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // With exitPending set, OK leaves the exam. Otherwise it dismisses the dialog and
            // starts the exam the same way the info dialog's OK does. Cancel lets the timer run
            // again.
            case R.id.txt_ok:
                view.startAnimation(fadeAnimation);
                if (exitPending) {
                    exitExam();
                } else {
                    dialog.dismiss();
                    initSettings();
                    startQuestion();
                }
                break;

            case R.id.txt_cancel:
                view.startAnimation(fadeAnimation);
                dialog.dismiss();
                isResumed = true;
                break;

            case R.id.ll_a:
                // The option text itself is stored as the answer, so recordAnswer compares texts.
                // The row is highlighted after recordAnswer, because disableOptions does not touch
                // backgrounds.
                currentQuestion.setUserAnswer(currentQuestion.getOption1());
                recordAnswer();

                ll_a.setBackgroundResource(R.drawable.draw_back_2);

                break;
            case R.id.ll_b:
                currentQuestion.setUserAnswer(currentQuestion.getOption2());
                recordAnswer();

                ll_b.setBackgroundResource(R.drawable.draw_back_2);

                break;

            case R.id.ll_c:
                currentQuestion.setUserAnswer(currentQuestion.getOption3());
                recordAnswer();

                ll_c.setBackgroundResource(R.drawable.draw_back_2);

                break;
            case R.id.next:
                view.startAnimation(fadeAnimation);
                // "null" marks a question that has not been answered yet
                if (!currentQuestion.getUserAnswer().equalsIgnoreCase("null")) {
                    // Interrupting first wakes the timer from its sleep, so the join in
                    // startQuestion returns quickly and no timeout fires for the question being
                    // left.
                    timer.interrupt();
                    // Indices 0 to 13 move on to the next question; Next on index 14 ends the
                    // exam.
                    if (questionIndex < 14) {
                        questionIndex++;
                        startQuestion();
                    } else {
                        finishExam();
                    }
                } else {
                    // Without an answer the warning appears once. Later taps on Next for the same
                    // question do nothing until startQuestion resets the flag.
                    if (canShowWarning) {
                        AppUtils.showMessage(getActivity(), Strings.warningMessage);
                        canShowWarning = false;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exam_screen);
        // The database is prepared and opened before anything else, since initSettings queries it
        // once the info dialog is confirmed.
        dbHelper = new QuestionDatabase(getActivity());
        dbHelper.prepareDatabase();
        dbHelper.openDatabase();
        // Keeps currentQuestion non-null until startQuestion loads the first question.
        currentQuestion = new Question();
        fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeAnimation.setDuration(300);
        // Keeps the screen on for the whole exam, since the countdown runs without any user input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        bindViews();
        showInfoDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // timer is null if the info dialog was never confirmed. The resulting exception is
            // caught so that the database and ads are still released.
            timer.interrupt();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closes the database field of the helper that onCreate opened.
        dbHelper.database.close();
        adManager.destroyAd();
        adManager.destroyAdView();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pauses the countdown when the window goes away.
        isResumed = false;
        adManager.detachAd();
        adManager.detachAdView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses the countdown. progress is kept, so on return the question
        // continues with the same time left.
        isResumed = false;
        adManager.pauseAd();
        adManager.pauseAdView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The countdown resumes only if the exit dialog is not showing. For example, coming back
        // to the app with that dialog open keeps the timer paused until Cancel is tapped.
        isResumed = dialog == null || !dialog.isShowing();
        adManager.resumeAd();
        adManager.resumeAdView();
    }

    // Advances the progress every 100 ms while running and counts the seconds label down;
    // when time is up the next question is shown or the exam ends.
    class TimerThread extends Thread {
        /**
         * Counts milliseconds toward the next label change. It is only touched inside posted
         * runnables, so every update happens on the UI thread, and each new thread starts from 0.
         */
        int ticks = 0;

        public void run() {

            try {

                // The loop also runs while paused, sleeping 100 ms each time without adding to
                // progress. An interrupt during sleep throws InterruptedException, which ends run
                // without reaching the timeout step below.
                while (progress < maxProgress) {
                    if (isResumed) {

                        // The posted runnable reads progress when it runs, not when it is posted,
                        // so the bar shows the latest value.
                        progress += 100;
                        progressBar.post(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setProgress(progress);
                            }
                        });

                        txt_timer.post(new Runnable() {
                            @Override
                            public void run() {
                                // Ten posts of 100 add up to 1000, so the label drops by one
                                // second every ten steps; after step 10 it goes from 48 to 47.
                                ticks += 100;
                                if (ticks == 1000) {
                                    txt_timer.setText((--secondsLeft) + "");

                                    ticks = 0;
                                }
                            }
                        });
                    }

                    sleep(100);

                }
                // Reached only when the loop has run to its end. Equality holds because progress
                // grows from 0 in steps of 100 and 48000 is a multiple of 100.
                if (progress == maxProgress) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Next may have moved on, or ended the exam, before this ran.
                            if (timer != TimerThread.this || isFinishing()) {
                                return;
                            }
                            if (questionIndex < 14) {
                                // An answered question was already counted by recordAnswer, so a
                                // timeout adds only an unanswered one to the wrong count.
                                if (currentQuestion.getUserAnswer().equalsIgnoreCase("null")) {
                                    wrongCount++;
                                    updateScore();
                                }
                                questionIndex++;
                                startQuestion();
                            } else {
                                // On the last question the timeout ends the exam. finishExam is
                                // posted again, so it runs after this callback returns.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        finishExam();
                                    }
                                });
                            }
                        }
                    });
                }


            } catch (
                    InterruptedException e)

            {
                // An interrupt prints the trace and ends the thread; nothing is counted for the
                // question.
                e.printStackTrace();
            }

        }
    }

}
