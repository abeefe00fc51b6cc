/*
 * Holds one quiz question as a plain mutable record, filled field by field through its setters and
 * read back by the screens. Every text field starts non-null, so a question read before all
 * setters have run still gives empty strings. The setters store whatever they are given, null
 * included.
 */
package model;

/**
 * One row of a language table: the question, its three options, the correct answer, the sign
 * image name ("" for none), the user's answer ("null" until answered) and its status (1 correct,
 * 2 wrong, 0 unscored).
 */
public class Question {

    private int id;
    private String text = "";
    private String option1 = "";
    private String option2 = "";
    private String option3 = "";
    private String correctAnswer = "";
    private String imageName = "";
    /**
     * This is the four-letter string "null", not a null reference, so a check for an answer has to
     * compare text.
     */
    private String userAnswer = "null";
    /**
     * Stays 0, meaning unscored, until setStatus is called.
     */
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getOption1() {
        return option1;
    }

    public void setOpt1(String option1) {
        this.option1 = option1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOpt2(String option2) {
        this.option2 = option2;
    }

    public String getOption3() {
        return option3;
    }

    public void setOpt3(String option3) {
        this.option3 = option3;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    /**
     * Sets the correct answer; the user's own choice goes through setUserAnswer.
     */
    public void setAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public String getImageName() {
        return imageName;
    }

    /**
     * Sets the field that getImageName returns.
     */
    public void setImage(String imageName) {
        this.imageName = imageName;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
