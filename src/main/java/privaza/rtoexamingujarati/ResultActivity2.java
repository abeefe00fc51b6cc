/*
 * Shows the exam outcome from the counts and question set that ExamActivity2.openResult left in
 * static Strings fields. showResult pads the wrong count so both counts total 15, then picks a
 * pass or fail message and image. Summary swaps the image area for a list built by
 * PracticeAdapter, Try again opens a new exam, and Exit or back go home.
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
import util.DataStatus;
import util.Strings;

public class ResultActivity2 extends BaseActivity implements View.OnClickListener {

    ImageView resultImage;
    TextView resultText, summaryText, tryAgainText, exitText;
    Intent nextIntent;
    LinearLayout imageLayout;
    ListView resultList;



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

    private void showResult() {
        summaryText.setOnClickListener(this);
        tryAgainText.setOnClickListener(this);
        exitText.setOnClickListener(this);

        // unanswered questions count as wrong
        while (Strings.correctCount + Strings.wrongCount < 15) {
            // For example, 10 correct and 4 wrong after the last question timed out unanswered
            // gives 14, so wrongCount becomes 5.
            Strings.wrongCount++;
        }

        // Passing needs at least 11 of the 15 correct; both format strings receive the correct
        // count first, then the wrong count, so 10 correct shows the fail message.
        if(Strings.correctCount<11){
            resultText.setText(String.format(Strings.failMessage, Strings.correctCount, Strings.wrongCount));
            resultImage.setImageResource(R.drawable.img_tryagain);
        }else{
            resultText.setText(String.format(Strings.passMessage, Strings.correctCount, Strings.wrongCount));
            resultImage.setImageResource(R.drawable.img_congratulation);
        }


    }

    void showSummary() {
        // The summary button and image area are hidden so the list fills the screen.
        summaryText.setVisibility(View.GONE);
        imageLayout.setVisibility(View.GONE);
        resultList.setVisibility(View.VISIBLE);
        resultList.setAdapter(new PracticeAdapter(getActivity()));
    }

    @Override
    public void onBackPressed() {
        nextIntent = new Intent(getActivity(), HomeActivity2.class);
        startActivity(nextIntent);
        finish();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.txt_result_summary:
                showSummary();
                break;

            case R.id.txt_result_try_again:
                // A new ExamActivity2 draws a fresh random question set; finishing here keeps this
                // result off the back stack.
                nextIntent = new Intent(getActivity(), ExamActivity2.class);
                startActivity(nextIntent);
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
        showResult();
    }

    /**
     * Returns s followed by "uja"; a null s throws.
     */
    public static String withUjaSuffix(String s) {
        return s.concat("uja");
    }

    /**
     * Reports DataStatus.isReady unchanged.
     */
    public static boolean isDataReady() {
        return DataStatus.isReady();
    }
}
