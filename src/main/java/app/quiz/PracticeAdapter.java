/*
 * Builds one review row per question in the shared question bank for a list view. Each getView
 * call inflates a new row, stores its widgets and the question at that position in instance
 * fields, then calls bindData, which reads only those fields, so they must be set first. The
 * user's choice is shaded red, the correct option green, and a tick or cross image shows whether
 * they match.
 */
package app.quiz;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import model.Question;
import model.QuestionBank;
import util.Strings;

import privaza.rtoexamingujarati.R;

public class PracticeAdapter extends BaseAdapter {

	Activity activity;
    QuestionBank questionRepo;

    /**
     * These widget and question fields are overwritten by every getView call and always point at
     * the row built last.
     */
    LinearLayout optionALayout;
	LinearLayout optionBLayout;
	LinearLayout optionCLayout;
	ImageView signImage;
	ImageView answerImage;
    Question question;

	TextView numberText;
	TextView questionText;
	TextView option1Text;
	TextView option2Text;
	TextView option3Text;

	public  PracticeAdapter(Activity activity) {
		this.activity = activity;

        // The bank reference is read once here, so reassigning the static field later does not
        // change what this adapter shows.
        questionRepo = Strings.questionBank;
	}

    /**
     * Red is painted before green, so when the user chose the correct option the green background
     * replaces the red on that same layout.
     */
    private void bindData() {
        markUserAnswer();
        markCorrectAnswer();
        questionText.setText(question.getText());
        option1Text.setText(question.getOption1());
        option2Text.setText(question.getOption2());
        option3Text.setText(question.getOption3());

        // A non-empty image name is looked up as a drawable resource name in the app's own
        // package; an empty name hides the sign.
        if(!question.getImageName().equalsIgnoreCase("")) {
            signImage.setVisibility(View.VISIBLE);
            signImage.setImageDrawable(activity.getResources().getDrawable(activity.getResources().getIdentifier(question.getImageName(), "drawable", activity.getPackageName())));
        } else {
            signImage.setVisibility(View.GONE);
        }

        if(question.getCorrectAnswer().equalsIgnoreCase(question.getUserAnswer())) {
            answerImage.setImageResource(R.drawable.img_true);
        } else {
            answerImage.setImageResource(R.drawable.img_false);
        }
    }

    /**
     * An answer matching neither option 1 nor option 2, ignoring case, lands on option C, even if
     * it matches no option at all.
     */
    private void markUserAnswer() {
        if(question.getUserAnswer().equalsIgnoreCase(question.getOption1())) {
            optionALayout.setBackgroundResource(R.drawable.draw_red);
        } else if(question.getUserAnswer().equalsIgnoreCase(question.getOption2())) {
            optionBLayout.setBackgroundResource(R.drawable.draw_red);
        } else {
            optionCLayout.setBackgroundResource(R.drawable.draw_red);
        }
    }

    private void markCorrectAnswer() {
        if(question.getCorrectAnswer().equalsIgnoreCase(question.getOption1())) {
            optionALayout.setBackgroundResource(R.drawable.draw_green);
        } else if(question.getCorrectAnswer().equalsIgnoreCase(question.getOption2())) {
            optionBLayout.setBackgroundResource(R.drawable.draw_green);
        } else {
            optionCLayout.setBackgroundResource(R.drawable.draw_green);
        }
    }

    public Question getQuestion(int i) {
        return questionRepo.getQuestions().get(i);
    }

    @Override
    public int getCount() {
        return questionRepo.getQuestions().size();
    }

    @Override
    public Object getItem(int i) {
        return getQuestion(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the passed-in view is not reused, so
        // backgrounds set for an earlier question never carry over.
        View vi = activity.getLayoutInflater().inflate(R.layout.view_lv, null);

        numberText = (TextView) vi.findViewById(R.id.txt_practice_que_no);
        questionText = (TextView) vi.findViewById(R.id.txt_practice_que);
        option1Text = (TextView) vi.findViewById(R.id.txt_practice_opt_1);
        option2Text = (TextView) vi.findViewById(R.id.txt_practice_opt_2);
        option3Text = (TextView) vi.findViewById(R.id.txt_practice_opt_3);
        optionALayout = (LinearLayout) vi.findViewById(R.id.ll_a);
        optionBLayout = (LinearLayout) vi.findViewById(R.id.ll_b);
        optionCLayout = (LinearLayout) vi.findViewById(R.id.ll_c);
        signImage = (ImageView) vi.findViewById(R.id.img_practice_sign);
        answerImage = (ImageView) vi.findViewById(R.id.img_tf);

        question = questionRepo.getQuestions().get(i);

        bindData();
        // Numbering is one-based: position 0 shows the label followed by ": 1".
        numberText.setText(Strings.questionLabel + ": " + (i + 1));

        return vi;
    }
}
