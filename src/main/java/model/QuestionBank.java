/*
 * Wraps a single list of questions; the getter hands out the live list, so adding to it changes
 * the bank.
 */
package model;

import java.util.ArrayList;

/**
 * The questions of one query, in the order the database returned them.
 */
public class QuestionBank {

    private ArrayList<Question> questions = new ArrayList<>();

    public ArrayList<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(ArrayList<Question> questions) {
        this.questions = questions;
    }
}
