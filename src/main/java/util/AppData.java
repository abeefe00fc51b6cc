/*
 * A static holder whose field outlives any single screen, and whose decodeText returns its
 * argument as given, null included.
 */
package util;

/**
 * Data kept for the running app: the text read from R.string.data at start.
 */
public class AppData {

    public static String data = "";

    /**
     * The question texts are stored as they are shown, so this hands them on unchanged.
     */
    public static String decodeText(String text) {
        return text;
    }
}
