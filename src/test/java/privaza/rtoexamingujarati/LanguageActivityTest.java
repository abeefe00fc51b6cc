/*
 * Covers the first launch, with no saved language. The chooser card and its label are visible, and
 * the OK card does nothing until a language is picked. Picking one from the dialog closes the
 * dialog and shows the chosen name, and OK then opens home with that language's tile labels. The
 * second test resolves the launcher intent, draws the visible screen into a bitmap after two
 * seconds of looper time, and writes it out as a PNG.
 */
package privaza.rtoexamingujarati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The first launch: choose a language, then OK opens the home screen in it.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    @Test
    public void choosingLanguageOpensHomeInIt() {
        Activity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        View langCard = activity.findViewById(R.id.card_select_lang);
        assertEquals(View.VISIBLE, langCard.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_select_lang).getVisibility());

        // Before a choice the OK card has no click listener: nothing happens.
        assertFalse(activity.findViewById(R.id.card_select_ok).performClick());
        // No toast, no started screen and no finish: the press left no trace.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        langCard.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The view clicked has id marathi, yet the label then shown is R.string.gujarati, and home
        // loads the gujarati array.
        dialog.findViewById(R.id.marathi).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(activity.getString(R.string.gujarati),
                ((TextView) activity.findViewById(R.id.txt_select_lang)).getText().toString());

        // OK now has a listener, because a language has been chosen.
        activity.findViewById(R.id.card_select_ok).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity2.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Home is built from the exact intent that OK started.
        Activity home = Robolectric.buildActivity(HomeActivity2.class, next).setup().get();
        String[] labels = home.getResources().getStringArray(R.array.gujarati);
        // The bank, practice, exam and more info tiles take entries 0 to 3, in that order.
        int[] tiles = {R.id.home_bank, R.id.home_practice, R.id.home_exam, R.id.home_moreinfo};
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(labels[i], ((TextView) home.findViewById(tiles[i])).getText().toString());
        }
    }

    /**
     * Starts the app as the launcher does and saves the screen to start.png in the build folder.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void start() throws Exception {
        // The launch intent comes from the manifest's launcher entry and has to resolve to
        // LanguageActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LanguageActivity.class.getName(), launch.getComponent().getClassName());
        // visible() attaches the window, so the decor view is laid out with a real size to draw.
        Activity activity = Robolectric.buildActivity(LanguageActivity.class, launch).setup().visible().get();
        // Two seconds of looper time let posted work finish before the screen is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        View decor = activity.getWindow().getDecorView();
        // Sized to the decor; a width or height of zero would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path comes from the system property start.png, or else target/start.png relative to
        // the working directory.
        File png = new File(System.getProperty("start.png", "target/start.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect; compress returns false if
            // writing fails.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }
}
