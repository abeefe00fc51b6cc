/*
 * Checks the path from a saved language to a running screen. With "hindi" saved, LanguageActivity
 * skips the chooser, forwards to home and finishes. Home's four tiles must show entries 0 to 3 of
 * the hindi array. Clicking the exam tile shows the progress bar while loadTask prepares the
 * database off the main thread. The test waits on that task, idles the looper to deliver its
 * result, and expects the exam screen to start and home to finish.
 */
package privaza.rtoexamingujarati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import model.Question;
import util.Prefs;

/**
 * A later launch: the saved language opens home directly, and a tile prepares the database of
 * that language and opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivity2Test {

    @Test
    public void savedLanguageOpensHomeAndTileOpensScreenWithThatLanguagesQuestions() throws Exception {
        Prefs.putString(RuntimeEnvironment.getApplication(), "lang", "hindi");
        Activity start = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(HomeActivity2.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class, next).setup().get();
        String[] labels = home.getResources().getStringArray(R.array.hindi);
        int[] tiles = {R.id.home_bank, R.id.home_practice, R.id.home_exam, R.id.home_moreinfo};
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(labels[i], ((TextView) home.findViewById(tiles[i])).getText().toString());
        }

        View progress = home.findViewById(R.id.progress_bar);
        // The bar is hidden until a tile starts loading.
        assertEquals(View.GONE, progress.getVisibility());
        home.findViewById(R.id.ll_home_exam).performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Waits at most 10 seconds; a slower task fails the test with a TimeoutException.
        home.loadTask.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ExamActivity2.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());

        // The copied database answers from the hindi table: every question is in Devanagari.
        QuestionDatabase db = new QuestionDatabase(home);
        db.openDatabase();
        int count = 0;
        for (Question q : db.getAllQuestions().getQuestions()) {
            // U+0900 to U+097F is the Devanagari block. The question text is also the failure
            // message, so a failing row is named.
            assertTrue(q.getText(), q.getText().matches(".*[\\u0900-\\u097F].*"));
            count++;
        }
        // At least 15 rows, the number one exam uses.
        assertTrue(count >= 15);
    }
}
