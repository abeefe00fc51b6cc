/*
 * Stateless static helpers for toasts, links, sharing, the connection check and text styling.
 * shouldShowAd depends on isOnline. applyTextStyle reads the size and font stored in Strings, so
 * until they are assigned it applies their defaults: 17 sp and the default typeface.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Small helpers the screens share.
 */
public class AppUtils {

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void openLink(Activity activity, String url) {
        // If no installed app can handle the link, startActivity throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void shareText(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means there is no active network, and the method then returns false
        // without calling isConnected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Ads can only load with a connection.
     */
    public static boolean shouldShowAd(Context context) {
        return isOnline(context);
    }

    /**
     * Gives a question or option text the saved text size and the loaded language's font.
     */
    public static void applyTextStyle(TextView textView) {
        // Sizes are in sp, so they scale with the user's font setting; the default of 17 gives 17
        // sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Strings.textSize);
        textView.setTypeface(Strings.font);
    }
}
