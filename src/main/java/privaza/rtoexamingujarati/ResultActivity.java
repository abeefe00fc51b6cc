/*
 * Shows the result of a 15-question test from the correct and wrong counts kept in static fields
 * of Strings. setupScreen pads the wrong count to a total of 15 and picks a pass or fail message
 * and image. The screen's three text buttons open an answer summary list, start a new test in
 * ExamActivity2, or return to HomeActivity2.
 */
package privaza.rtoexamingujarati;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.quiz.PracticeAdapter;
import util.Strings;

public class ResultActivity extends BaseActivity implements View.OnClickListener {

    TextView resultText, summaryText, tryAgainText, exitText;
    ImageView resultImage;
    LinearLayout imageLayout;
    Intent intent;
    ListView resultList;

    public static String withIngSuffix(String text) {
        return text.concat("ing");
    }

    private void bindViews() {
        resultImage = (ImageView) findViewById(R.id.img_result);
        resultText = (TextView) findViewById(R.id.txt_result_text);
        summaryText = (TextView) findViewById(R.id.txt_result_summary);
        tryAgainText = (TextView) findViewById(R.id.txt_result_try_again);
        exitText = (TextView) findViewById(R.id.txt_result_exit);
        imageLayout = (LinearLayout) findViewById(R.id.ll_result_img);
        resultList = (ListView) findViewById(R.id.result_lv);

        summaryText.setText(Strings.summaryLabel);
        tryAgainText.setText(Strings.tryAgainLabel);
        exitText.setText(Strings.exitLabel);
    }

    /**
     * The padding writes back to the shared static count, so the raised value stays for any later
     * reader of Strings.wrongCount.
     */
    private void setupScreen() {
        summaryText.setOnClickListener(this);
        tryAgainText.setOnClickListener(this);
        exitText.setOnClickListener(this);

        // Both counts together always make up 15 questions
        while (Strings.correctCount + Strings.wrongCount < 15) {
            // For example, 9 and 4 raise wrongCount to 6. A sum already at 15 or more is left
            // unchanged.
            Strings.wrongCount += 1;
        }

        // 11 or more correct passes: 11 and 4 shows the pass message, 10 and 5 the fail one. Both
        // formats get the correct count first and the wrong count second.
        if (Strings.correctCount < 11) {
            resultText.setText(String.format(Strings.failMessage, Strings.correctCount,
                    Strings.wrongCount));
            resultImage.setImageResource(R.drawable.img_tryagain);
        } else {
            resultText.setText(String.format(Strings.passMessage, Strings.correctCount,
                    Strings.wrongCount));
            resultImage.setImageResource(R.drawable.img_congratulation);
        }

    }

    /**
     * Hides the image and the summary button and shows the list, whose rows come from
     * PracticeAdapter.
     */
    void showSummaryList() {
        summaryText.setVisibility(View.GONE);
        imageLayout.setVisibility(View.GONE);
        resultList.setVisibility(View.VISIBLE);

        resultList.setAdapter(new PracticeAdapter(getActivity()));
    }

    /**
     * Starts the home screen and finishes this one so back does not return here; the exit button
     * reuses it.
     */
    @Override
    public void onBackPressed() {
        intent = new Intent(getActivity(), HomeActivity2.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_result_summary:
                showSummaryList();
                break;
            // Finishing after the start keeps this result screen off the back stack.
            case R.id.txt_result_try_again:
                intent = new Intent(getActivity(), ExamActivity2.class);
                startActivity(intent);
                finish();
                break;
            case R.id.txt_result_exit:
                onBackPressed();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_screen);

        bindViews();
        setupScreen();
    }

}
