/*
 * Drives the practice screen the way home opens it, then checks its counters, its option
 * backgrounds and the answer rows it writes to data_gujarati.db. Each test stores english first
 * and takes expected texts from that label array by index. openFromHome clicks home's practice
 * tile and polls until home starts the next screen. Every test must then close the opening dialog
 * with pressDialogButton before tapping options. query opens the database file directly to confirm
 * what practice saved.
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
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import util.Prefs;

/**
 * Practice, opened from the home screen: every question, answers scored once and kept, resume or
 * restart, the go-to field and the ends of the list.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeActivity2Test {

    String[] labels;

    @Before
    public void saveLanguage() {
        Prefs.putString(RuntimeEnvironment.getApplication(), "lang", "english");
        labels = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.english);
    }

    /** Opens practice as the app does: the home screen loads the labels, its practice tile leads on. */
    private PracticeActivity2 openFromHome() throws InterruptedException {
        Activity home = Robolectric.buildActivity(HomeActivity2.class).setup().get();
        home.findViewById(R.id.ll_home_practice).performClick();
        Intent next = null;
        // Clicking the tile need not start practice at once, so this polls up to 250 times, 20 ms
        // apart, about five seconds in all; each pass sleeps, runs posted main-looper work, then
        // looks for an intent home started.
        for (int i = 0; i < 250 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
            next = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(PracticeActivity2.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PracticeActivity2.class, next).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Gives the drawable resource id a view's background was created from, so tests can compare it
     * with ids such as R.drawable.draw_green.
     */
    private static int background(Activity a, int id) {
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /**
     * Opens the file read-only on each call and moves the cursor to its first row, so callers read
     * columns at once; a query with no rows leaves it past the end.
     */
    private static Cursor query(String sql) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("data_gujarati.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery(sql, null);
        c.moveToFirst();
        return c;
    }

    private static void pressDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void firstVisitShowsQuestionOneAndScoresATapOnce() throws Exception {
        // Saved before opening; the two size checks below expect getTextSize to return exactly 23
        // on the question and on an option.
        Prefs.putInt(RuntimeEnvironment.getApplication(), "textsize", 23);
        PracticeActivity2 practice = openFromHome();

        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertEquals(labels[12], info.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(info.isShowing());

        // One query gives question 1's text and the row count; with, say, 300 rows the counter
        // reads "300/ ".
        Cursor first = query("select que, (select count(*) from english) from english where id = 1");
        assertEquals(first.getInt(1) + "/ ", text(practice, R.id.txt_practice_out_of));
        assertEquals(labels[37] + ": 1", text(practice, R.id.txt_practice_que_no));
        assertEquals(first.getString(0), text(practice, R.id.txt_practice_que));
        assertEquals(23f, ((TextView) practice.findViewById(R.id.txt_practice_que)).getTextSize(), 0.01);
        assertEquals(23f, ((TextView) practice.findViewById(R.id.txt_practice_opt_3)).getTextSize(), 0.01);

        // Question 1's answer is option one: a tap on option two is wrong.
        practice.findViewById(R.id.ll_b).performClick();
        // A wrong tap counts 1 false and paints the correct option green and the other two red,
        // the tapped one included.
        assertEquals("0", text(practice, R.id.txt_true));
        assertEquals("1", text(practice, R.id.txt_false));
        assertEquals(R.drawable.draw_green, background(practice, R.id.ll_a));
        assertEquals(R.drawable.draw_red, background(practice, R.id.ll_b));
        assertEquals(R.drawable.draw_red, background(practice, R.id.ll_c));
        // Scored once: the options no longer take taps.
        assertFalse(practice.findViewById(R.id.ll_a).performClick());
        // performClick returns false when a view has no click listener, so the options have lost
        // theirs, and the true count stays 0.
        assertEquals("0", text(practice, R.id.txt_true));

        // The pick is stored on the row: user holds the chosen option's text and tfs holds 2 after
        // this wrong answer.
        Cursor saved = query("select user, tfs from english where id = 1");
        assertEquals(text(practice, R.id.txt_practice_opt_2), saved.getString(0));
        assertEquals(2, saved.getInt(1));
    }

    @Test
    public void savedAnswersResumeAtLastSeenQuestionOrRestartCleared() throws Exception {
        PracticeActivity2 practice = openFromHome();
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        practice.findViewById(R.id.ll_a).performClick();
        practice.findViewById(R.id.next).performClick();
        // Back starts home and finishes practice, leaving the answer and position saved for the
        // next visit in this test.
        practice.onBackPressed();
        assertEquals(HomeActivity2.class.getName(),
                shadowOf(practice).getNextStartedActivity().getComponent().getClassName());
        assertTrue(practice.isFinishing());

        practice = openFromHome();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // With saved progress the opening dialog offers labels[33] on the positive button, which
        // resumes, and labels[35] on the negative, which restarts.
        assertEquals(labels[33], dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(labels[35], dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(labels[37] + ": 2", text(practice, R.id.txt_practice_que_no));
        assertEquals("1", text(practice, R.id.txt_true));
        // The answered question comes back scored and locked.
        practice.findViewById(R.id.prev).performClick();
        assertEquals(R.drawable.draw_green, background(practice, R.id.ll_a));
        assertFalse(practice.findViewById(R.id.ll_b).performClick());
        practice.onBackPressed();

        practice = openFromHome();
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        // Restart zeroes both counters, returns to question 1 and resets option backgrounds to
        // draw_transperent.
        assertEquals("0", text(practice, R.id.txt_true));
        assertEquals("0", text(practice, R.id.txt_false));
        assertEquals(labels[37] + ": 1", text(practice, R.id.txt_practice_que_no));
        assertEquals(R.drawable.draw_transperent, background(practice, R.id.ll_a));
        // A cleared row has tfs 0 and user holding the text 'null'; a row whose user were SQL NULL
        // would not be counted, since NULL != 'null' is not true.
        assertEquals(0, query("select count(*) from english where tfs != 0 or user != 'null'").getInt(0));
    }

    @Test
    public void goToChecksBoundsAndEndsWarnOnceAndHideTheArrow() throws Exception {
        PracticeActivity2 practice = openFromHome();
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        int total = query("select count(*) from english").getInt(0);
        EditText go = practice.findViewById(R.id.et_goto);

        // Empty text, 0 and one past the last question each give the labels[24] toast and leave
        // question 1 showing, so accepted numbers run from 1 to total.
        for (String bad : new String[]{"", "0", String.valueOf(total + 1)}) {
            ShadowToast.reset();
            go.setText(bad);
            go.onEditorAction(EditorInfo.IME_ACTION_DONE);
            assertEquals(labels[24], ShadowToast.getTextOfLatestToast());
            assertEquals(labels[37] + ": 1", text(practice, R.id.txt_practice_que_no));
        }

        View prev = practice.findViewById(R.id.prev);
        View next = practice.findViewById(R.id.next);
        ShadowToast.reset();
        prev.performClick();
        prev.performClick();
        // performClick still calls the listener of an invisible view, so a single labels[32] toast
        // shows the screen itself warns only once at question 1, as well as hiding prev.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(labels[32], ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, prev.getVisibility());

        go.setText(String.valueOf(total));
        go.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(labels[37] + ": " + total, text(practice, R.id.txt_practice_que_no));
        assertEquals(View.VISIBLE, prev.getVisibility());

        ShadowToast.reset();
        next.performClick();
        next.performClick();
        // Likewise at the end: one labels[31] toast, next hidden, and no other screen started.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(labels[31], ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, next.getVisibility());
        assertNull(shadowOf(practice).getNextStartedActivity());
    }

    /** On both practice screens the go-to field takes a padded number and refuses text. */
    @Test
    public void goToTrimsPaddingAndRefusesTextOnBothScreens() throws Exception {
        // Runs home and a first practice screen; each screen under test is then built with no
        // intent and shows its own opening dialog.
        openFromHome();
        for (Class<? extends Activity> screen : Arrays.asList(PracticeActivity2.class, PracticeActivity.class)) {
            Activity practice = Robolectric.buildActivity(screen).setup().get();
            pressDialogButton(DialogInterface.BUTTON_POSITIVE);
            EditText go = practice.findViewById(R.id.et_goto);
            ShadowToast.reset();
            go.setText("x");
            go.onEditorAction(EditorInfo.IME_ACTION_DONE);
            // Non-numeric text gets the same labels[24] toast as an out-of-range number.
            assertEquals(labels[24], ShadowToast.getTextOfLatestToast());
            go.setText(" 3 ");
            go.onEditorAction(EditorInfo.IME_ACTION_DONE);
            // " 3 " reaches question 3, so spaces around the number are trimmed before it is
            // parsed.
            assertEquals(labels[37] + ": 3", text(practice, R.id.txt_practice_que_no));
        }
    }
}
