/*
 * Returns the parent name that the platform attribute declares, which NavUtilsImplJB tries before
 * the meta-data.
 */
package android.support.v4.b;

import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;

/**
 * Only reached on API 16 and above, where this field exists. It may be null.
 */
@TargetApi(16)
class NavUtilsJB {
    public static String getParentActivityName(ActivityInfo activityInfo) {
        return activityInfo.parentActivityName;
    }
}
