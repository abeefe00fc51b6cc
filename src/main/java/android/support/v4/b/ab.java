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
public final class ab {
    private static a_2 a;

    static {
        // From API 16 parentActivityName is read first, with meta-data as fallback. Below that,
        // only meta-data is read.
        if (Build.VERSION.SDK_INT >= 16) {
            a = new c_2();
        } else {
            a = new b_2();
        }
    }

    public static String a(Activity activity) {
        try {
            return a(activity, activity.getComponentName());
        } catch (PackageManager.NameNotFoundException e) {
            // A component that cannot be found is rethrown unchecked.
            throw new IllegalArgumentException(e);
        }
    }

    public static String a(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        // 128 is PackageManager.GET_META_DATA. Without it metaData would be null.
        return a.a(context, context.getPackageManager().getActivityInfo(componentName, 128));
    }

    static class b_2 implements a_2 {
        b_2() {
        }

        public String a(Context context, ActivityInfo activityInfo) {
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

    static class c_2 extends b_2 {
        c_2() {
        }

        public String a(Context context, ActivityInfo activityInfo) {
            String a = ac.a(activityInfo);
            // A null attribute falls back to the meta-data lookup.
            return a == null ? super.a(context, activityInfo) : a;
        }
    }

    interface a_2 {
        String a(Context context, ActivityInfo activityInfo);
    }
}
