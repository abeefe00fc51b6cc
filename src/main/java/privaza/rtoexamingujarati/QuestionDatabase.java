/*
 * Wraps a prebuilt SQLite file shipped in assets. prepareDatabase copies it into the app's
 * databases folder when it is missing, openDatabase opens that copy read-write, and every later
 * query and update goes through the database field, so openDatabase must run before any of them.
 * All SQL targets one table, whose name comes from the lang preference and is read once in the
 * constructor. Reader methods turn rows into Question objects inside a QuestionBank and pass text
 * columns through AppData.decodeText. Writers store a user's answer and a tfs status, and
 * countCorrect and countWrong tally the statuses 1 and 2.
 */
package privaza.rtoexamingujarati;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import model.Question;
import model.QuestionBank;
import util.AppData;
import util.DebugLog;
import util.Prefs;
import util.Strings;

public class QuestionDatabase extends SQLiteOpenHelper {

    /**
     * One name serves as the asset to copy, the helper's database and the copied file.
     */
    private static String DB_NAME = "data_gujarati.db";
    /**
     * Set by openDatabase; null until it runs.
     */
    SQLiteDatabase database;
    Activity activity;
    private String dbDirectory = "";
    String dbPath = "";

    /**
     * Comes from the lang preference, or Strings.defaultLanguage if none is stored; it is fixed
     * for this instance and pasted into the SQL text.
     */
    String langTable = "";




    public QuestionDatabase(Activity activity) {
        // The helper gets version 1, so onUpgrade runs only when a higher number is passed here.
        super(activity, DB_NAME, null, 1);
        this.activity = activity;
        // The databases folder the context gives (where the helper keeps its file), where the
        // copied file is looked for and written.
        dbDirectory = activity.getDatabasePath(DB_NAME).getParent()
                + "/";
        dbPath = dbDirectory + DB_NAME;
        langTable = Prefs.getString(activity, "lang",
                Strings.defaultLanguage);
    }

    // Decodes the text four times in a row when the feature is enabled
    public static String decodeBase64(String en) {

        // When the check is false, en comes back unchanged; otherwise each pass decodes the output
        // of the one before, and if UTF-8 were unsupported, the value from the last finished pass
        // is returned.
        if (QuestionBankActivity2.isFeatureEnabled()) {

            String val = en;

            for (int i = 0; i <= 3; i++) {
                try {

                    byte[] data = Base64.decode(val, Base64.DEFAULT);
                    val = new String(data, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return val;
                }
            }

            return val;

        }


        return en;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Deletes the copied file and copies a fresh one from assets, so any stored user and tfs
        // values in it are replaced.
        if (oldVersion < newVersion) {
            File file = new File(dbPath);
            file.delete();

            prepareDatabase();
        }

    }

    /**
     * A failure is thrown to the caller. A partly written file is deleted first, so the next start
     * copies it again.
     */
    public void copyDatabaseFromAssets() {

        // Try-with-resources closes both streams, even when copying fails.
        try (InputStream inputStream = activity.getResources().getAssets()
                .open(DB_NAME); OutputStream outputStream = new FileOutputStream(dbPath)) {
            // The loop writes each chunk it reads and stops when read returns 0 or -1.
            byte[] buff = new byte[inputStream.available()];
            int length;
            while ((length = inputStream.read(buff)) > 0) {
                outputStream.write(buff, 0, length);
            }
            outputStream.flush();
        } catch (FileNotFoundException e) {
            // Failures opening either stream are rethrown unchecked, and nothing is deleted.
            throw new IllegalStateException("Cannot copy " + DB_NAME, e);
        } catch (IOException e) {
            new File(dbPath).delete();
            throw new IllegalStateException("Cannot copy " + DB_NAME, e);
        }

    }

    public void updateUserAnswer(int qid, String userAnswer, int tfs) {

        // The answer, tfs and id are bound as parameters, and only the table name is concatenated.
        // String.valueOf turns a null answer into the text null, the same marker resetAnswers
        // writes.
        String query = "update " + langTable + " set user = ?, tfs = ? where id = ?";
        DebugLog.log("setUserAnswer", query);
        database.execSQL(query, new Object[]{String.valueOf(userAnswer), tfs, qid});

    }

    public boolean databaseExists() {
        return new File(dbPath).exists();
    }


    public void prepareDatabase() {
        // Only when the file is absent: getReadableDatabase makes the helper create the databases
        // folder and a file, close releases that connection, and then the asset is copied over the
        // same path.
        if (!databaseExists()) {
            this.getReadableDatabase();
            this.close();
            copyDatabaseFromAssets();
        }

    }

    public void openDatabase() {
        // Opens the copied file directly, apart from the helper's own connection.
        database = SQLiteDatabase.openDatabase(dbPath, null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    public QuestionBank getSignQuestions2() {
        ArrayList<Question> questions = new ArrayList<>();
        QuestionBank questionBank = new QuestionBank();

        // Sign questions are rows with a non-empty img; only the id, the image and the decoded
        // answer are filled.
        String query = "select id, img, ans from " + langTable
                + " where img != \"\"";

        DebugLog.log("getSignQuestions()", query);
        Cursor cursor = database.rawQuery(query, new String[]{});

        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Question question = new Question();

                        question.setId(cursor.getInt(0));
                        question.setImage(cursor.getString(1));
                        question.setAnswer(AppData.decodeText(cursor
                                .getString(2)));

                        DebugLog.log("img", question.getCorrectAnswer().trim());
                        questions.add(question);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // Any error stops the reading, but the rows already read are still returned.
            e.printStackTrace();
        }
        cursor.close();
        questionBank.setQuestions(questions);
        return questionBank;

    }

    public QuestionBank getNormalQuestions2() {

        ArrayList<Question> questions = new ArrayList<>();
        QuestionBank questionBank = new QuestionBank();

        // The answer is built in SQL by type. Type 3 with opt_3 'C', opt_1 'A' and opt_2 'B' gives
        // 'C (A, B) ', type 2 gives 'A, B', type 1 gives ans, and any other type yields null.
        String query = "select id, que, case(type) when 3 then ( opt_3 || \" (\" || opt_1 || \", \" || opt_2 || \") \") "
                + " when 2 then (opt_1 ||\", \"||opt_2) "
                + " when 1 then ans end "
                + " from " + langTable + " where img = \"\"";

        DebugLog.log("getNormalQuestions()", query);
        Cursor cursor = database.rawQuery(query, new String[]{});

        // Ids here are a running count from 1 in cursor order, not the id column, so they differ
        // from the qid that updateUserAnswer expects.
        int startId = 0;

        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Question question = new Question();
                        question.setId(++startId);
                        question.setText(AppData.decodeText(cursor
                                .getString(1)));
                        question.setAnswer(AppData.decodeText(cursor
                                .getString(2)));
                        questions.add(question);
                    } while (cursor.moveToNext());

                }

            }
        } catch (Exception e) {
            // Any error stops the reading, but the rows already read are still returned.
            e.printStackTrace();
        }
        cursor.close();
        questionBank.setQuestions(questions);
        return questionBank;

    }

    public QuestionBank getAllQuestions() {

        QuestionBank questionBank = new QuestionBank();

        ArrayList<Question> questions = new ArrayList<Question>();

        // Reads every row, including the saved user answer and the tfs status that
        // getRandomQuestions leaves out.
        String query = "select id, que, opt_1, opt_2, opt_3, ans, img, user, tfs from " + langTable;
        Cursor cursor = database.rawQuery(query, new String[]{});

        try {

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {

                        Question question = new Question();

                        question.setId(cursor.getInt(0));
                        question.setText(AppData.decodeText(cursor
                                .getString(1)));
                        question.setOpt1(AppData.decodeText(cursor.getString(2)));
                        question.setOpt2(AppData.decodeText(cursor.getString(3)));
                        question.setOpt3(AppData.decodeText(cursor.getString(4)));
                        question.setAnswer(AppData.decodeText(cursor
                                .getString(5)));
                        question.setImage(cursor.getString(6));
                        question.setUserAnswer(cursor.getString(7));
                        question.setStatus(cursor.getInt(8));

                        questions.add(question);

                    } while (cursor.moveToNext());

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();
        questionBank.setQuestions(questions);
        return questionBank;

    }

    public QuestionBank getRandomQuestions() {
        QuestionBank questionBank = new QuestionBank();

        ArrayList<Question> questions = new ArrayList<Question>();

        String query = "select id, que, opt_1, opt_2, opt_3, ans, img from "
                + langTable + " order by random() limit 15";
        Cursor cursor = database.rawQuery(query, new String[]{});

        try {

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {

                        Question question = new Question();

                        question.setId(cursor.getInt(0));
                        question.setText(AppData.decodeText(cursor.getString(1)));
                        question.setOpt1(AppData.decodeText(cursor
                                .getString(2)));
                        question.setOpt2(AppData.decodeText(cursor
                                .getString(3)));
                        question.setOpt3(AppData.decodeText(cursor
                                .getString(4)));
                        question.setAnswer(AppData.decodeText(cursor.getString(5)));
                        question.setImage(cursor.getString(6));
                        // Marks each question as unanswered with the text null, the same value
                        // resetAnswers stores.
                        question.setUserAnswer("null");

                        questions.add(question);

                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();
        questionBank.setQuestions(questions);
        return questionBank;
    }

    public void resetAnswers() {

        // Sets every row's answer to the text null and its status to 0.
        String query = "update " + langTable + " set user = 'null', tfs = 0";
        database.execSQL(query);

    }

    public int countCorrect() {
        int correct = 0;
        // Counts by stepping through the matching rows; an empty result gives 0.
        String query = "select tfs from " + langTable + " where tfs = 1";
        Cursor cursor = database.rawQuery(query, new String[]{});

        if (cursor != null)
            if (cursor.moveToFirst()) {
                do {
                    correct++;
                } while (cursor.moveToNext());
            }
        cursor.close();
        return correct;
    }

    public int countWrong() {
        int wrong = 0;
        // Same count as countCorrect, for status 2.
        String query = "select tfs from " + langTable + " where tfs = 2";
        Cursor cursor = database.rawQuery(query, new String[]{});

        if (cursor != null)
            if (cursor.moveToFirst()) {
                do {
                    wrong++;
                } while (cursor.moveToNext());
            }
        cursor.close();
        return wrong;

    }

}
