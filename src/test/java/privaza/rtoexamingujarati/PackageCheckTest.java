/*
 * Runs two checks under Robolectric. The first opens the language screen, then confirms that the
 * feature switch reports false, that decodeBase64 returns its input unchanged, and that opening
 * home puts R.string.data into AppData.data. The second registers made-up activities with the
 * shadow package manager. It checks that NavUtils prefers the parentActivityName attribute, falls
 * back to the meta-data entry with a package prefix for a leading dot, and returns null when
 * neither is set.
 */
package privaza.rtoexamingujarati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.b.NavUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.AppData;
import util.Prefs;

@RunWith(RobolectricTestRunner.class)
public class PackageCheckTest {

    @Test
    public void checkRefusesUnderThisPackageAndLeavesDataAsItIs() {
        Robolectric.buildActivity(LanguageActivity.class).setup();
        assertFalse(QuestionBankActivity2.isFeatureEnabled());
        assertEquals("c2FtcGxl", QuestionDatabase.decodeBase64("c2FtcGxl"));

        Prefs.putString(RuntimeEnvironment.getApplication(), "lang", "english");
        HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class).setup().get();
        // Home stores the resource text in the static field unchanged.
        assertEquals(home.getString(R.string.data), AppData.data);
    }

    @Test
    public void parentActivityFromAttributeThenMetaDataElseNull() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The attribute is set, so the meta-data is never consulted.
        assertEquals(pkg + ".HomeActivity2", NavUtils.getParentActivityName(declared("ByAttribute", pkg + ".HomeActivity2", null)));
        // The leading dot gets the package prepended, which gives pkg + ".SettingsActivity2".
        assertEquals(pkg + ".SettingsActivity2", NavUtils.getParentActivityName(declared("ByMetaData", null, ".SettingsActivity2")));
        // A name without a leading dot stays exactly as written.
        assertEquals("other.Main", NavUtils.getParentActivityName(declared("ByFullName", null, "other.Main")));
        // No attribute and no bundle: metaData is null, and the base strategy returns null.
        assertNull(NavUtils.getParentActivityName(declared("Undeclared", null, null)));
    }

    /**
     * Registers an activity in this package with the given attribute and meta-data parent, either
     * of which may be null. It then returns an unstarted activity whose component names that
     * entry, so the lookup finds it.
     */
    private Activity declared(String name, String parent, String metaParent) {
        ActivityInfo info = new ActivityInfo();
        info.packageName = RuntimeEnvironment.getApplication().getPackageName();
        info.name = info.packageName + "." + name;
        info.parentActivityName = parent;
        // With no meta parent, metaData stays null, which exercises the base strategy's null
        // check.
        if (metaParent != null) {
            info.metaData = new Bundle();
            info.metaData.putString("android.support.PARENT_ACTIVITY", metaParent);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(info);
        Intent intent = new Intent().setComponent(new ComponentName(info.packageName, info.name));
        // get() without setup is enough here: the lookup needs only the component, not a running
        // screen.
        return Robolectric.buildActivity(Activity.class, intent).get();
    }
}
