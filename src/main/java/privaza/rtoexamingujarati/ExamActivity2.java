/*
 * Runs a timed 15-question exam, indices 0 to 14. The info dialog's OK calls setupListeners, which
 * draws a random question set, and then resetQuestion, which starts one TimerThread per question.
 * Each timer adds 100 ms to elapsedTime per step and posts progress and countdown updates to the
 * UI thread. When it reaches totalTime, an unanswered question is counted wrong and the exam
 * advances, or it ends after the last index. An option click scores the answer and locks the
 * options, and Next moves on only once an answer exists. The volatile isRunning flag is shared by
 * the UI and timer threads and pauses counting during dialogs and while paused; results reach
 * ResultActivity2 through static Strings fields.
 */
package privaza.rtoexamingujarati;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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

public class ExamActivity2 extends BaseActivity implements View.OnClickListener {

    /**
     * Milliseconds counted on the current question; the timer thread writes it, the UI thread
     * reads it, and resetQuestion zeroes it only after the old timer has ended.
     */
    int elapsedTime = 0;
    // 48 seconds per question, counted in milliseconds
    int totalTime = 48 * 1000;
    /**
     * Seconds shown in timeView, one less for each 1000 ms of posted ticks, so it goes from 48 to
     * 0 as elapsedTime goes from 0 to 48000.
     */
    int remainingSeconds = 48;

    /**
     * Zero-based position in the question list; 14 is treated as the last, so questions 1 to 15
     * are shown.
     */
    int questionIndex = 0;

    int correctCount = 0;
    int wrongCount = 0;
    /**
     * Checked by the timer loop on every 100 ms step; false stops elapsedTime from growing while
     * the thread keeps sleeping and looping.
     */
    volatile boolean isRunning = true;
    /**
     * Set by a back press so that a txt_ok click leaves for home instead of starting the exam.
     */
    boolean exitPending = false;

    /**
     * Lets the unanswered-warning message on Next show at most once per question; resetQuestion
     * sets it back to true.
     */
    boolean canShowHint = true;

    Intent intent;

    /**
     * Holds the confirm dialog from showConfirmDialog, so onResume can keep the timer paused while
     * it shows and exitToHome can dismiss it; the opening info dialog is not stored here.
     */
    Dialog infoDialog;
    TimerThread timer;
    QuestionBank questionBank;
    Question question;
    QuestionDatabase questionDatabase;

    ProgressBar progressBar;
    TextView titleView, questionView, option1View, option2View, option3View,
            questionNumberView, trueCountView, falseCountView, timeView;
    LinearLayout optionALayout, optionBLayout, optionCLayout, adDividerLayout;
    ImageView questionImage, nextButton;
    AdView adView;
    AdManager adHelper;

    Animation fadeAnimation;

    /**
     * Counts one question's time limit on a background thread and ends either by running out, when
     * it scores and advances on the UI thread, or by interrupt, when it does nothing more.
     */
    class TimerThread extends Thread {

        /**
         * Changed only inside the runnables posted to timeView, so it runs on the UI thread; after
         * ten posts it reaches 1000, one second is taken off and it goes back to 0.
         */
        int tickCount = 0;

        @Override
        public void run() {

            try {
                // Ends after 480 counted steps of 100 ms; steps made while isRunning is false
                // still sleep but add nothing, so a pause stretches the real time.
                while (elapsedTime < totalTime) {

                    if (isRunning) {
                        elapsedTime += 100;

                        // Views may only be touched on the UI thread, so both updates are posted
                        // instead of set here.
                        progressBar.post(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setProgress(elapsedTime);
                            }
                        });


                        timeView.post(new Runnable() {
                            @Override
                            public void run() {

                                tickCount += 100;


                                if (tickCount == 1000) {
                                    timeView.setText("" + (--remainingSeconds));
                                    tickCount = 0;
                                }

                            }
                        });
                    }
                    // An interrupt during the sleep throws InterruptedException, which jumps to
                    // the catch and skips the timeout handling below.
                    sleep(100);
                }

                // Reached only when the loop ran out; elapsedTime grows from 0 in steps of 100, so
                // it lands on 48000 exactly.
                if (elapsedTime == totalTime) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Next may have moved on, or ended the exam, before this ran.
                            if (timer != TimerThread.this || isFinishing()) {
                                return;
                            }
                            // Indices below 14 advance; on index 14, the fifteenth question, time
                            // running out ends the exam without scoring that question here.
                            if (questionIndex < 14) {
                                // A user answer equal to "null", ignoring case, is treated as no
                                // answer; answered questions were already scored by recordAnswer,
                                // so only unanswered ones are counted wrong here.
                                if (question.getUserAnswer().equalsIgnoreCase("null")) {
                                    wrongCount++;
                                    updateScore();
                                }
                                questionIndex++;
                                resetQuestion();
                            } else {
                                // Already on the UI thread, so this posts openResult to run after
                                // the current runnable returns.
                                runOnUiThread(new Runnable() {
                                                  @Override
                                                  public void run() {
                                                      openResult();
                                                  }
                                              }
                                );
                            }
                        }
                    });
                }

            } catch (InterruptedException e) {
                // Interrupt is the normal stop path from Next, openResult, exitToHome and
                // onDestroy; the trace is only printed.
                e.printStackTrace();
            }

        }

    }

    /**
     * Starts the question at questionIndex: waits for the old timer, zeroes the clock, starts a
     * new timer and shows the question. The join runs on the UI thread, so callers must have
     * interrupted the old timer or let it finish, or the screen would block until it runs out; on
     * the first call timer is still null.
     */
    private void resetQuestion() {

        // The interrupted timer ends before the fields it advances are reset.
        try {
            if (timer != null) timer.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        elapsedTime = 0;
        remainingSeconds = 48;
        timeView.setText("" + remainingSeconds);
        progressBar.setProgress(elapsedTime);

        canShowHint = true;

        // A Thread can be started only once, so each question gets a new TimerThread.
        timer = new TimerThread();
        timer.start();

        // Index 14 is reached, so the question set must hold at least 15 entries.
        question = questionBank.getQuestions().get(questionIndex);
        DebugLog.log("positon", ":  " + questionIndex);

        showQuestion();


    }


    /**
     * Clears the highlight left from the previous question's choice and attaches the option
     * listeners again.
     */
    private void enableOptionClicks() {
        optionALayout.setBackgroundResource(R.drawable.draw_transperent);
        optionBLayout.setBackgroundResource(R.drawable.draw_transperent);
        optionCLayout.setBackgroundResource(R.drawable.draw_transperent);
        optionALayout.setOnClickListener(this);
        optionBLayout.setOnClickListener(this);
        optionCLayout.setOnClickListener(this);
    }

    /**
     * Called once an answer is scored, so each question counts once; backgrounds are left alone so
     * the chosen option stays highlighted.
     */
    private void disableOptionClicks() {

        optionALayout.setOnClickListener(null);
        optionBLayout.setOnClickListener(null);
        optionCLayout.setOnClickListener(null);
    }

    private void showQuestion() {

        enableOptionClicks();
        questionNumberView.setText(Strings.questionLabel + ": " + (questionIndex + 1));
        questionView.setText(question.getText());
        option1View.setText(question.getOption1());
        option2View.setText(question.getOption2());
        option3View.setText(question.getOption3());

        // An empty image name hides the image; any other name is looked up as a drawable resource
        // of this package by that name.
        if (!question.getImageName().equalsIgnoreCase("")) {
            questionImage.setVisibility(View.VISIBLE);
            questionImage.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(question.getImageName(), "drawable", getPackageName())));
        } else {
            questionImage.setVisibility(View.GONE);
        }


    }

    /**
     * Compares the chosen option text with the correct answer, ignoring case; status 1 with a
     * correct count, or status 2 with a wrong count, is stored on the question.
     */
    private void recordAnswer() {

        disableOptionClicks();

        if (question.getUserAnswer().equalsIgnoreCase(question.getCorrectAnswer())) {
            question.setStatus(1);
            correctCount++;

        } else {
            question.setStatus(2);
            wrongCount++;
        }
        updateScore();
    }


    /**
     * Stops the timer, hands the counts and the question set over through static Strings fields,
     * and finishes so back does not return to the exam.
     */
    private void openResult() {
        timer.interrupt();
        intent = new Intent(getActivity(), ResultActivity2.class);
        Strings.correctCount = correctCount;
        Strings.wrongCount = wrongCount;
        Strings.questionBank = questionBank;
        startActivity(intent);
        finish();
    }


    /**
     * Also creates the AdManager and loads the banner; it must run before anything that uses the
     * views or adHelper, including onPause and onResume.
     */
    void bindViews() {
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        titleView = (TextView) findViewById(R.id.txt_title);
        questionView = (TextView) findViewById(R.id.txt_practice_que);
        option1View = (TextView) findViewById(R.id.txt_practice_opt_1);
        option2View = (TextView) findViewById(R.id.txt_practice_opt_2);
        option3View = (TextView) findViewById(R.id.txt_practice_opt_3);
        optionALayout = (LinearLayout) findViewById(R.id.ll_a);
        optionBLayout = (LinearLayout) findViewById(R.id.ll_b);
        optionCLayout = (LinearLayout) findViewById(R.id.ll_c);
        questionImage = (ImageView) findViewById(R.id.img_practice_sign);
        nextButton = (ImageView) findViewById(R.id.next);
        trueCountView = (TextView) findViewById(R.id.txt_true);
        falseCountView = (TextView) findViewById(R.id.txt_false);
        questionNumberView = (TextView) findViewById(R.id.txt_practice_que_no);
        timeView = (TextView) findViewById(R.id.txt_time);
        adView = (AdView) findViewById(R.id.adsbar);
        adDividerLayout = (LinearLayout) findViewById(R.id.ll_divider_bottom);

        adHelper = new AdManager(getActivity(), adView, adDividerLayout);

        adHelper.loadBanner();
        adHelper.showBanner();


    }

    /**
     * Reads the saved text size, with 17 as the default, styles the question and option views, and
     * draws a fresh random question set, which resetQuestion then reads.
     */
    void setupListeners() {
        Strings.textSize = Prefs.getInt(getActivity(), "textsize", 17);
        nextButton.setOnClickListener(this);
        questionBank = questionDatabase.getRandomQuestions();


        AppUtils.applyTextStyle(questionView);
        AppUtils.applyTextStyle(option1View);
        AppUtils.applyTextStyle(option2View);
        AppUtils.applyTextStyle(option3View);

    }

    void updateScore() {
        trueCountView.setText("" + correctCount);
        falseCountView.setText("" + wrongCount);
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way to start; it calls setupListeners
     * before resetQuestion because the latter reads questionBank.
     */
    void showInfoDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        TextView titleView = new TextView(getActivity());

        titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView.setTextSize(25);
        titleView.setPadding(16, 16, 16, 16);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        titleView.setBackgroundColor(getResources().getColor(R.color.colorTitleBack));
        titleView.setText("Information");

        TextView messageView = new TextView(getActivity());
        messageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        messageView.setTextSize(17);
        messageView.setPadding(32, 16, 32, 16);
        messageView.setTextColor(Color.BLACK);
        messageView.setText(Strings.infoMessage);

        builder.setCustomTitle(titleView);
        builder.setView(messageView);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                setupListeners();
                resetQuestion();
            }
        });


        final AlertDialog alert = builder.create();

        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                Button pButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                pButton.setTextSize(17);
                pButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                pButton.setGravity(Gravity.CENTER);
                pButton.setBackgroundResource(R.drawable.draw_back_3);

                Button nButton = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                nButton.setTextSize(17);

            }
        });

        alert.setCancelable(false);
        alert.show();


    }

    /**
     * Pauses the timer by clearing isRunning; OK leaves the exam and Cancel sets isRunning back to
     * true so counting goes on.
     */
    void showConfirmDialog() {

        isRunning = false;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        TextView messageView = new TextView(getActivity());
        messageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        messageView.setTextSize(17);
        messageView.setPadding(32, 32, 32, 32);
        messageView.setTextColor(Color.BLACK);
        messageView.setText(Strings.confirmMessage);

        builder.setPositiveButton(Strings.okLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exitToHome();
            }
        });

        builder.setNegativeButton(Strings.cancelLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isRunning = true;
            }
        });

        builder.setView(messageView);

        final AlertDialog alert = builder.create();
        infoDialog = alert;

        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                Button pButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                pButton.setTextSize(17);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(8, 0, 8, 0);

                pButton.setLayoutParams(params);
                pButton.setBackgroundResource(R.drawable.draw_back_3);

                Button nButton = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                nButton.setTextSize(17);
                nButton.setLayoutParams(params);
                nButton.setBackgroundResource(R.drawable.draw_back_3);
            }
        });

        alert.setCancelable(false);
        alert.show();

    }

    /**
     * The try also covers a null timer or infoDialog, as when back is pressed on the last question
     * and the confirm dialog was never shown.
     */
    void exitToHome() {

        try {
            timer.interrupt();
            if (infoDialog.isShowing()) {
                infoDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent = new Intent(getActivity(), HomeActivity2.class);

        // The home intent is handed to adHelper rather than started here.
        adHelper.showInterstitial(intent);

    }

    /**
     * Before the last question a back press asks for confirmation; on the last question it leaves
     * at once.
     */
    @Override
    public void onBackPressed() {
        if (questionIndex < 14) {
            exitPending = true;
            showConfirmDialog();
        } else {
            exitToHome();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.txt_ok:
                view.startAnimation(fadeAnimation);
                if (exitPending) {
                    exitToHome();
                } else {
                    infoDialog.dismiss();
                    setupListeners();
                    resetQuestion();
                }


                break;

            case R.id.txt_cancel:

                view.startAnimation(fadeAnimation);
                infoDialog.dismiss();
                isRunning = true;


                break;


            case R.id.ll_a:
                // The option's own text is stored as the answer, which recordAnswer compares with
                // the correct answer text.
                question.setUserAnswer(question.getOption1());
                recordAnswer();
                // Highlighting comes after recordAnswer, which leaves backgrounds alone, so it
                // lasts until enableOptionClicks runs for the next question.
                optionALayout.setBackgroundResource(R.drawable.draw_back_2);


                break;

            case R.id.ll_b:
                question.setUserAnswer(question.getOption2());
                recordAnswer();
                optionBLayout.setBackgroundResource(R.drawable.draw_back_2);
                break;
            case R.id.ll_c:
                question.setUserAnswer(question.getOption3());
                recordAnswer();
                optionCLayout.setBackgroundResource(R.drawable.draw_back_2);
                break;

            case R.id.next:

                view.startAnimation(fadeAnimation);

                // Next moves on only after an answer is chosen; otherwise it warns once for this
                // question.
                if (!question.getUserAnswer().equalsIgnoreCase("null")) {

                    // The timer is interrupted first so that the join in resetQuestion returns
                    // quickly.
                    timer.interrupt();

                    if (questionIndex < 14) {
                        questionIndex++;
                        resetQuestion();
                    } else {
                        openResult();
                    }
                } else {
                    if (canShowHint) {
                        AppUtils.showMessage(getActivity(), Strings.warningMessage);
                        canShowHint = false;
                    }
                }

                break;

        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.exam_screen);

        // The database is prepared and opened here, before the info dialog's OK can lead to
        // getRandomQuestions.
        questionDatabase = new QuestionDatabase(getActivity());
        questionDatabase.prepareDatabase();
        questionDatabase.openDatabase();

        question = new Question();
        fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeAnimation.setDuration(300);

        // Keeps the screen on while the exam runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        bindViews();
        showInfoDialog();


    }

    /**
     * Returns s followed by "art"; a null s throws.
     */
    public static String withArtSuffix(String s) {
        return s.concat("art");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Guarded because timer is still null if the info dialog was never confirmed.
        try {
            timer.interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        questionDatabase.database.close();
        adHelper.destroyAd();
        adHelper.destroyAdView();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops the clock once the window goes away.
        isRunning = false;
        adHelper.detachAd();
        adHelper.detachAdView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Counting stops while the activity is paused.
        isRunning = false;
        adHelper.pauseAd();
        adHelper.pauseAdView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes counting unless the confirm dialog is still showing, so coming back during that
        // prompt keeps the clock stopped.
        isRunning = infoDialog == null || !infoDialog.isShowing();
        adHelper.resumeAd();
        adHelper.resumeAdView();
    }


}
