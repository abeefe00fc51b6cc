/*
 * Tests the settings screens opened after home: the language spinner, the text-size slider, the
 * offline guard on outward rows, and the intents for forms, disclaimer, contact, share and rate.
 * openSettings stores a language, builds home and then settings, and drains the main looper. next
 * follows whatever a screen started, so a test can walk from one screen to the next. Expected
 * labels come from the string array named after the language.
 */
package privaza.rtoexamingujarati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Scanner;

import util.Prefs;

/**
 * Settings as the app opens it from home: language, text size, pages and outward links.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivity2Test {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves the language, opens home, then settings as its tile does. */
    static Activity openSettings(String lang) {
        Prefs.putString(RuntimeEnvironment.getApplication(), "lang", lang);
        Robolectric.buildActivity(HomeActivity2.class).setup();
        Activity settings = Robolectric.buildActivity(SettingsActivity2.class).setup().get();
        idle();
        return settings;
    }

    /**
     * Asserts the class of the last started activity, then builds it from that same intent so its
     * extras carry over.
     */
    static Activity next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected.asSubclass(Activity.class), intent).setup().get();
    }

    static String label(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Looks up the array resource named after the language, e.g. "english" gives R.array.english;
     * an unknown name gives id 0, and getStringArray then throws Resources.NotFoundException.
     */
    static String[] array(String lang) {
        Context context = RuntimeEnvironment.getApplication();
        return context.getResources().getStringArray(
                context.getResources().getIdentifier(lang, "array", context.getPackageName()));
    }

    @Test
    public void languageAndTextSizeReachSettingsHomeAndPractice() {
        Activity settings = openSettings("english");
        String[] english = array("english"), gujarati = array("gujarati");
        assertEquals(english[5], label(settings, R.id.txt_textsize));
        assertEquals(english[16], label(settings, R.id.txt_offices));
        Spinner spinner = (Spinner) settings.findViewById(R.id.spinner_language);
        assertEquals(0, spinner.getSelectedItemPosition());
        // The spinner's first report of the preselected language restarts nothing.
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertFalse(settings.isFinishing());

        // Position 2 switches the language to gujarati: settings finishes and a new
        // SettingsActivity2 starts, which reports its preselected language without restarting
        // again.
        spinner.setSelection(2);
        idle();
        assertTrue(settings.isFinishing());
        Activity restarted = next(settings, SettingsActivity2.class);
        idle();
        assertNull(shadowOf(restarted).getNextStartedActivity());
        assertEquals(gujarati[5], label(restarted, R.id.txt_textsize));
        assertEquals(gujarati[6], label(restarted, R.id.txt_disclaimre));
        assertEquals(gujarati[11], label(restarted, R.id.txt_process));
        assertEquals(2, ((Spinner) restarted.findViewById(R.id.spinner_language)).getSelectedItemPosition());

        ((SeekBar) restarted.findViewById(R.id.seek_bar)).setProgress(15);
        // Progress 15 gives size 32, the top of the 17 to 32 range (17 + 15). getTextSize is in
        // pixels, so the label is expected at 32 times scaledDensity, while the pref stores the
        // plain 32.
        float sp = restarted.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(32 * sp, ((TextView) restarted.findViewById(R.id.txt_setting_textsize)).getTextSize(), 0.01);
        assertEquals(32, Prefs.getInt(restarted, "textsize", 0));

        restarted.onBackPressed();
        Activity home = next(restarted, HomeActivity2.class);
        // The change reaches home, now in gujarati, and a new practice screen, which reads size 32
        // from the pref.
        assertEquals(gujarati[0], label(home, R.id.home_bank));
        Activity practice = Robolectric.buildActivity(PracticeActivity2.class).setup().get();
        assertEquals(32 * sp, ((TextView) practice.findViewById(R.id.txt_practice_que)).getTextSize(), 0.01);
    }

    @Test
    public void offlineShowsMessageAndStays() {
        Activity settings = openSettings("hindi");
        ConnectivityManager manager = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A NetworkInfo that exists but is DISCONNECTED counts as offline, not only a missing one.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        for (int id : new int[] {R.id.process, R.id.forms, R.id.offices, R.id.contact_us, R.id.rate, R.id.moreapp}) {
            ShadowToast.reset();
            settings.findViewById(id).performClick();
            // Each of the six outward rows shows hindi label 36 as a toast and starts nothing.
            assertEquals(array("hindi")[36], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(settings).getNextStartedActivity());
        }
        assertFalse(settings.isFinishing());
    }

    @Test
    public void pagesOpenAndCloseBackToSettings() {
        Activity settings = openSettings("english");
        settings.findViewById(R.id.forms).performClick();
        // Forms finishes settings and opens WebViewActivity with the english page's file name in
        // the url extra; back from it starts settings again.
        assertTrue(settings.isFinishing());
        Activity web = next(settings, WebViewActivity.class);
        assertEquals("gj_forms_e.html", web.getIntent().getStringExtra("url"));
        web.onBackPressed();
        assertTrue(web.isFinishing());
        Activity back = next(web, SettingsActivity2.class);

        back.findViewById(R.id.disclaimer).performClick();
        // The disclaimer, unlike forms, leaves settings open; its OK button finishes it.
        assertFalse(back.isFinishing());
        Activity disclaimer = next(back, DisclaimerActivity2.class);
        disclaimer.findViewById(R.id.txt_disclaime_ok).performClick();
        assertTrue(disclaimer.isFinishing());
    }

    @Test
    public void contactShareAndRateStartTheirIntents() {
        Activity settings = openSettings("english");
        String pkg = settings.getPackageName();

        settings.findViewById(R.id.contact_us).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Contact wraps an ACTION_SEND in a chooser; the inner intent carries the email address
        // and subject from string resources.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(settings.getString(R.string.email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(settings.getString(R.string.email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        settings.findViewById(R.id.share).performClick();
        Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text and the rate link are each a string resource with the package name
        // appended; rate is a plain ACTION_VIEW, not a chooser.
        assertEquals(settings.getString(R.string.share_link) + pkg, share.getStringExtra(Intent.EXTRA_TEXT));

        settings.findViewById(R.id.rate).performClick();
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(settings.getString(R.string.rate_link) + pkg, rate.getDataString());
        assertFalse(settings.isFinishing());
    }

    /** Each language's forms row opens the page written in it, on both settings screens. */
    @Test
    public void formsPageFollowsTheLanguage() throws Exception {
        // Each row lists a language, the asset page its forms row must open, and a phrase that
        // page must contain.
        String[][] pages = {{"english", "gj_forms_e.html", "Licence forms"},
                {"hindi", "gj_forms_h.html", "लाइसेंस के फ़ॉर्म"}, {"gujarati", "gj_forms_g.html", "લાઇસન્સનાં ફોર્મ"}};
        for (String[] page : pages) {
            for (Class<? extends Activity> screen : Arrays.asList(SettingsActivity2.class, SettingsActivity.class)) {
                // openSettings stores the language and builds a SettingsActivity2 that goes
                // unused; the screen under test is built after it and reads the same stored
                // language.
                openSettings(page[0]);
                Activity settings = Robolectric.buildActivity(screen).setup().get();
                settings.findViewById(R.id.forms).performClick();
                String url = shadowOf(settings).getNextStartedActivity().getStringExtra("url");
                assertEquals(page[1], url);
                // The \A delimiter makes next() return the whole asset as one token.
                Scanner html = new Scanner(settings.getAssets().open(url), "UTF-8").useDelimiter("\\A");
                assertTrue(html.next().contains(page[2]));
            }
        }
    }

    /** The other settings screen's slider also spans sizes 17 to 32. */
    @Test
    public void otherSettingsScreenSliderSetsTheTextSize() {
        openSettings("english");
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((SeekBar) settings.findViewById(R.id.seek_bar)).setProgress(15);
        assertEquals(32, Prefs.getInt(settings, "textsize", 0));
    }
}
