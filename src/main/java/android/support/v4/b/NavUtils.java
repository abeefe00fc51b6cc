/*
 * Finds the name of an activity's parent by asking the package manager for the activity's info,
 * with its meta-data, and handing that info to the strategy picked in the static initializer. The
 * Activity overload works out its own component and turns a missing component into an unchecked
 * error. The Context overload lets the checked exception through to its caller. The JB strategy
 * reads the platform attribute through NavUtilsJB and falls back to the base meta-data reading
 * when that is null, so newer devices honour both sources.
 */
package android.support.v4.b;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Resolves the parent activity name declared for an activity. The lookup strategy is chosen once,
 * by API level.
 */
public final class NavUtils {
    /**
     * Assigned only in the static initializer; every lookup goes through it.
     */
    private static NavUtilsImpl IMPL;

    static {
        // From API 16 parentActivityName is read first, with meta-data as fallback. Below that,
        // only meta-data is read.
        if (Build.VERSION.SDK_INT >= 16) {
            IMPL = new NavUtilsImplJB();
        } else {
            IMPL = new NavUtilsImplBase();
        }
    }

    /**
     * Returns null when neither the attribute nor the meta-data names a parent.
     */
    public static String getParentActivityName(Activity activity) {
        try {
            return getParentActivityName(activity, activity.getComponentName());
        } catch (PackageManager.NameNotFoundException e) {
            // A component that cannot be found is rethrown unchecked.
            throw new IllegalArgumentException(e);
        }
    }

    public static String getParentActivityName(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        // Without GET_META_DATA metaData would be null.
        return IMPL.getParentActivityName(context, context.getPackageManager().getActivityInfo(componentName, PackageManager.GET_META_DATA));
    }

    static class NavUtilsImplBase implements NavUtilsImpl {
        NavUtilsImplBase() {
        }

        /**
         * A full name such as "other.Main" comes back as written; only a value starting with a dot
         * gets the package prefix.
         */
        public String getParentActivityName(Context context, ActivityInfo activityInfo) {
            if (activityInfo.metaData == null) {
                return null;
            }
            String string = activityInfo.metaData.getString("android.support.PARENT_ACTIVITY");
            if (string == null) {
                return null;
            }
            // A leading dot is relative to the package: with package a.b, ".Main" becomes
            // "a.b.Main". An empty value throws here.
            if (string.charAt(0) == '.') {
                return context.getPackageName() + string;
            }
            return string;
        }
    }

    static class NavUtilsImplJB extends NavUtilsImplBase {
        NavUtilsImplJB() {
        }

        public String getParentActivityName(Context context, ActivityInfo activityInfo) {
            String name = NavUtilsJB.getParentActivityName(activityInfo);
            // A null attribute falls back to the meta-data lookup.
            return name == null ? super.getParentActivityName(context, activityInfo) : name;
        }
    }

    /**
     * The two strategies implement this, and the static initializer chooses between them.
     */
    interface NavUtilsImpl {
        String getParentActivityName(Context context, ActivityInfo activityInfo);
    }
}
