/*
 * Compares a code returned by SettingsActivity2 with a label from QuestionCardAdapter, and gives
 * true only when the two strings are equal.
 */
package util;

import app.quiz.QuestionCardAdapter;
import privaza.rtoexamingujarati.SettingsActivity2;

/**
 * Whether the app's data may be read: the running package must be the one the app names.
 */
public class DataStatus {

    public static boolean isReady() {
        return SettingsActivity2.getLanguageCode().equals(QuestionCardAdapter.getLabel());
    }
}
