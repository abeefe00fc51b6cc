/*
 * Picks a typeface by comparing the loaded language code with the default language, ignoring case.
 * "English" or "english" gives DEFAULT; any other code, the empty starting value included, gives
 * SANS_SERIF.
 */
package util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Typefaces for the languages. The app ships no font file, so these are the system's own.
 */
public class FontHelper {

    public static Typeface getDefaultFont(Context context) {
        return Typeface.DEFAULT;
    }

    public static Typeface getLanguageFont(Context context) {
        return Typeface.SANS_SERIF;
    }

    /**
     * The font of the loaded language.
     */
    public static Typeface getTypeface(Context context) {
        return Strings.languageCode.equalsIgnoreCase(Strings.defaultLanguage)
                ? getDefaultFont(context) : getLanguageFont(context);
    }
}
