/*
 * Drives the exam screen end to end under Robolectric, from the home screen's exam tile through
 * answering and timing to the result screen. Each test saves gujarati as the language first and
 * keeps that array, so assertions compare the shown text with array entries by index. The
 * countdown runs on a real background thread. Tests therefore alternate sleeping with idling the
 * main looper so that its posts land, and the @After interrupts the thread so none outlives its
 * test. openHome fills the exam field, which option and stopCountdown then read.
 */
package privaza.rtoexamingujarati;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import util.Prefs;
import util.Strings;

/**
 * The timed exam, opened from the home screen: 15 questions scored once, the warning, the
 * countdown and its time-out, the confirm dialog on back, then pass or fail and the summary.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamActivity2Test {

    /**
     * Index 12 is OK, 14 the unanswered warning, 20 and 21 the pass and fail formats, and 37 the
     * question label.
     */
    String[] labels;
    /**
     * Set only by openHome(true); tests that open home alone leave it null, hence the check in
     * stopCountdown.
     */
    ExamActivity2 exam;

    @Before
    public void saveLanguage() {
        Prefs.putString(RuntimeEnvironment.getApplication(), "lang", "gujarati");
        labels = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.gujarati);
    }

    @After
    public void stopCountdown() {
        if (exam != null && exam.timer != null) exam.timer.interrupt();
    }

    /** Home loads the labels, its exam tile opens the exam; OK on the info dialog starts it. */
    private Activity openHome(boolean startExam) throws InterruptedException {
        Activity home = Robolectric.buildActivity(HomeActivity2.class).setup().get();
        if (!startExam) return home;
        // The tile prepares data off the main thread, so the exam screen is not started at once.
        home.findViewById(R.id.ll_home_exam).performClick();
        Intent next = null;
        // Polls up to 250 times at 20 ms each, about five seconds in all, idling the looper every
        // round so the finished task can start the exam screen.
        for (int i = 0; i < 250 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
            next = shadowOf(home).getNextStartedActivity();
        }
        exam = Robolectric.buildActivity(ExamActivity2.class, next).setup().get();
        // The info dialog cannot be dismissed with back or an outside touch; it has to be
        // answered.
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        return home;
    }

    /**
     * Idling afterwards runs the button's posted work before the next assertion looks.
     */
    private static void pressDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource a view was drawn from: the drawable for an ImageView, the background
     * for any other view. For example, a row whose background came from draw_green gives
     * R.drawable.draw_green.
     */
    private static int drawable(View row, int id) {
        View v = row.findViewById(id);
        return shadowOf(v instanceof ImageView ? ((ImageView) v).getDrawable() : v.getBackground()).getCreatedFromResId();
    }

    /** The option row holding the correct answer, or one that does not. */
    private int option(boolean correct) {
        int[] rows = {R.id.txt_practice_opt_1, R.id.txt_practice_opt_2, R.id.txt_practice_opt_3};
        for (int i = 0; i < 3; i++) {
            // Case is ignored, so the correct answer still matches its row if its case differs.
            if (text(exam, rows[i]).equalsIgnoreCase(exam.question.getCorrectAnswer()) == correct) {
                // Option text i sits in clickable row ll_a, ll_b or ll_c respectively.
                return new int[]{R.id.ll_a, R.id.ll_b, R.id.ll_c}[i];
            }
        }
        // Reached only when no row gives the requested match.
        throw new AssertionError("no such option");
    }

    @Test
    public void fifteenAnswersWithElevenRightPassAndListTheSummary() throws Exception {
        openHome(true);
        assertEquals(labels[37] + ": 1", text(exam, R.id.txt_practice_que_no));
        assertEquals("0 0", text(exam, R.id.txt_true) + " " + text(exam, R.id.txt_false));
        ProgressBar bar = exam.findViewById(R.id.progress_bar);
        // Waits in real time until the bar reaches 1500, by which point the shown seconds must
        // have dropped from 48 to 47.
        while (bar.getProgress() < 1500) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("47", text(exam, R.id.txt_time));

        // Questions 0 to 10 pick the right row and 11 to 14 a wrong one, giving 11 and 4.
        for (int q = 0; q < 15; q++) {
            int pick = option(q < 11);
            // Each answer is clicked twice. If the second click scored again, the totals below
            // would read 22 and 8 instead of 11 and 4.
            exam.findViewById(pick).performClick();
            exam.findViewById(pick).performClick();
            // Next after the fifteenth question ends the exam and starts the result screen.
            exam.findViewById(R.id.next).performClick();
        }
        assertEquals("11", text(exam, R.id.txt_true));
        assertEquals("4", text(exam, R.id.txt_false));

        // Built from the intent the exam started; the result screen reads the counts left in
        // Strings.
        Activity result = Robolectric.buildActivity(ResultActivity2.class,
                shadowOf(exam).getNextStartedActivity()).setup().get();
        // Entry 20 is a format taking the right count and then the wrong count, here 11 and 4.
        assertEquals(String.format(labels[20], 11, 4), text(result, R.id.txt_result_text));
        assertEquals(R.drawable.img_congratulation, drawable(result.getWindow().getDecorView(), R.id.img_result));

        // The summary lists all 15 questions: row 0 was answered right and row 14 wrong.
        result.findViewById(R.id.txt_result_summary).performClick();
        ListView list = result.findViewById(R.id.result_lv);
        assertEquals(15, list.getAdapter().getCount());
        View right = list.getAdapter().getView(0, null, list);
        View wrong = list.getAdapter().getView(14, null, list);
        assertEquals(R.drawable.img_true, drawable(right, R.id.img_tf));
        assertEquals(R.drawable.img_false, drawable(wrong, R.id.img_tf));
        // On the wrong row, one option is marked red and another green.
        List<Integer> marks = Arrays.asList(drawable(wrong, R.id.ll_a), drawable(wrong, R.id.ll_b), drawable(wrong, R.id.ll_c));
        assertTrue(marks.contains(R.drawable.draw_red) && marks.contains(R.drawable.draw_green));

        // Try again starts a fresh exam screen.
        result.findViewById(R.id.txt_result_try_again).performClick();
        assertEquals(ExamActivity2.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unansweredQuestionWarnsOnceThenTimesOutAsWrong() throws Exception {
        openHome(true);
        exam.findViewById(R.id.next).performClick();
        // A second Next on the same unanswered question adds no second toast.
        exam.findViewById(R.id.next).performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(labels[14], ShadowToast.getTextOfLatestToast());

        // Let the countdown reach its last 100 ms step.
        exam.isRunning = false;
        // The 300 ms gives the timer thread time to stop advancing before elapsedTime is moved.
        Thread.sleep(300);
        // totalTime minus 100 leaves a single step, so the next tick runs the clock out.
        exam.elapsedTime = exam.totalTime - 100;
        exam.isRunning = true;
        // join waits at most 5 seconds for the thread to end; idling then applies what it posted.
        exam.timer.join(5000);
        shadowOf(getMainLooper()).idle();

        // The time-out scored the question as wrong, moved on to question 2 and reset the clock to
        // 48.
        assertEquals(labels[37] + ": 2", text(exam, R.id.txt_practice_que_no));
        assertEquals("1", text(exam, R.id.txt_false));
        assertEquals("48", text(exam, R.id.txt_time));
        exam.findViewById(R.id.next).performClick();
        // The new question is unanswered too, so Next warns again, bringing the total to two
        // toasts.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void backPausesForConfirmCancelResumesOkGoesHome() throws Exception {
        openHome(true);
        // Back shows the confirm dialog and holds the clock.
        exam.onBackPressed();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(labels[12], confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        Thread.sleep(300);
        // Two readings 300 ms apart must be equal while the dialog is up.
        int paused = exam.elapsedTime;
        Thread.sleep(300);
        assertEquals(paused, exam.elapsedTime);

        // Cancel resumes counting on the same question.
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        Thread.sleep(300);
        assertTrue(exam.elapsedTime > paused);
        assertEquals(labels[37] + ": 1", text(exam, R.id.txt_practice_que_no));

        exam.onBackPressed();
        // OK leaves for home and finishes the exam screen.
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(HomeActivity2.class.getName(),
                shadowOf(exam).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exam.isFinishing());
    }

    @Test
    public void tenRightFailsWithUnansweredToppedUpAsWrongAndExitGoesHome() throws Exception {
        // Home is opened only to load the labels; no exam runs.
        openHome(false);
        // As the exam leaves it when the last two questions ran out unanswered.
        Strings.correctCount = 10;
        Strings.wrongCount = 3;
        // Built without an intent, so the result screen works from the counts in Strings alone.
        Activity result = Robolectric.buildActivity(ResultActivity2.class).setup().get();
        // 10 right and 3 wrong shows as 10 and 5: the 2 questions missing from 15 are added to the
        // wrong count. Entry 21 is the fail format.
        assertEquals(String.format(labels[21], 10, 5), text(result, R.id.txt_result_text));
        // A fail shows img_tryagain, where the pass test expects img_congratulation.
        assertEquals(R.drawable.img_tryagain, drawable(result.getWindow().getDecorView(), R.id.img_result));

        // Exit goes back to home.
        result.findViewById(R.id.txt_result_exit).performClick();
        assertEquals(HomeActivity2.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    /** The other exam screen: OK on its info dialog starts question 1 with its 48-second clock. */
    @Test
    public void otherExamScreenRunsQuestionOneOnItsClock() throws Exception {
        openHome(false);
        // Built without an intent, after home has loaded the gujarati labels.
        ExamActivity other = Robolectric.buildActivity(ExamActivity.class).setup().get();
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        try {
            // About one second of real time, in 20 steps of 50 ms, with the looper idled each
            // time.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(getMainLooper()).idle();
            }
            assertEquals(labels[37] + ": 1", text(other, R.id.txt_practice_que_no));
            assertEquals("0", text(other, R.id.txt_false));
            // Nothing has been started, so the screen is still on question 1.
            assertNull(shadowOf(other).getNextStartedActivity());
        } finally {
            // This screen's timer is not the exam field that stopCountdown reads, so it is
            // interrupted here, even when an assertion fails.
            other.timer.interrupt();
        }
    }
}
