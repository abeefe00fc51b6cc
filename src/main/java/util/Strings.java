/*
 * Process-wide static state that the screens write and read in place of passing values between
 * them. Every field starts empty, zero or default until some screen assigns it, so a label read
 * before the language array is copied in shows as an empty string. The counts and the question
 * bank persist between screens, which lets the result screen read what the exam left behind.
 */
package util;

import android.graphics.Typeface;

import model.QuestionBank;

/**
 * The loaded language and what the screens share: the language code (also the name of its string
 * array and of its database table), its font and text size, the screen mode, the last exam's
 * counts and questions, and the 38 labels read from the language array.
 */
public class Strings {

    public static final String langEnglish = "english";
    public static final String langHindi = "hindi";
    public static final String langGujarati = "gujarati";
    /**
     * English is the default; FontHelper compares languageCode with it, ignoring case.
     */
    public static final String defaultLanguage = langEnglish;

    public static String languageCode = "";
    public static Typeface font = Typeface.DEFAULT;
    public static String mode = "";
    /**
     * Size in sp, which AppUtils.applyTextStyle applies to question and option texts.
     */
    public static int textSize = 17;

    /**
     * The counts keep their last values until they are reassigned; ExamActivity2Test sets them
     * directly before it opens the result screen.
     */
    public static int correctCount = 0;
    public static int wrongCount = 0;
    public static QuestionBank questionBank = new QuestionBank();

    // Entries 0 to 37 of the language array, in this order.
    public static String bankLabel = "";
    public static String practiceLabel = "";
    public static String examLabel = "";
    public static String moreInfoLabel = "";
    public static String questionTabLabel = "";
    public static String textSizeLabel = "";
    public static String disclaimerLabel = "";
    public static String shareLabel = "";
    public static String contactLabel = "";
    public static String rateLabel = "";
    public static String moreAppsLabel = "";
    public static String processLabel = "";
    public static String okLabel = "";
    public static String cancelLabel = "";
    public static String warningMessage = "";
    public static String formsLabel = "";
    public static String officesLabel = "";
    public static String summaryLabel = "";
    public static String tryAgainLabel = "";
    public static String exitLabel = "";
    public static String passMessage = "";
    public static String failMessage = "";
    public static String infoMessage = "";
    public static String confirmMessage = "";
    public static String invalidNumberMessage = "";
    public static String signTabLabel = "";
    public static String answerLabel = "";
    public static String examTitle = "";
    public static String bankTitle = "";
    public static String moreInfoTitle = "";
    public static String dismissLabel = "";
    public static String lastQuestionMessage = "";
    public static String firstQuestionMessage = "";
    public static String resumeLabel = "";
    public static String resumeMessage = "";
    public static String restartLabel = "";
    public static String noInternetMessage = "";
    /**
     * Entry 37 is shown before the question number, as in "<label>: 1".
     */
    public static String questionLabel = "";
}
