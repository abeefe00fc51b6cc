/*
 * Runs a practice quiz over the question bank stored in QuestionDatabase. onCreate opens the
 * database and counts past correct and wrong answers. If there is any progress, it asks whether to
 * resume from the saved index or reset; otherwise it shows an info dialog and starts at the first
 * question. Each start path calls initPractice and then showQuestion, which loads the current
 * question and renders it either open for an answer or with its answer already highlighted.
 * Choosing an option saves the answer and status. The next and previous arrows and a go-to number
 * field move currentIndex, and back saves that index under "last_seen".
 */
package privaza.rtoexamingujarati;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import model.Question;
import model.QuestionBank;
import util.AdManager;
import util.AppUtils;
import util.Prefs;
import util.Strings;

public class PracticeActivity2 extends BaseActivity implements View.OnClickListener {

	public PracticeActivity2(){}

	public static boolean isUnlocked(){
		return ResultActivity2.isDataReady();
	}

	TextView titleText, questionText , optionOneText , optionTwoText ,optionThreeText,correctCountText ,wrongCountText,questionNumberText,totalCountText;
	EditText gotoInput;
	LinearLayout optionOneLayout,optionTwoLayout,optionThreeLayout , bottomDivider;
	ImageView signImage,nextButton,prevButton;
	InputMethodManager inputMethodManager;
	Animation fadeAnimation;

	/**
	 * After showQuestion, currentQuestion is the bank entry at currentIndex; currentIndex is
	 * zero-based and shared by the arrows, the go-to field and the resume path.
	 */
	QuestionBank questionBank;
	Question currentQuestion;
	int currentIndex = 0;
	/**
	 * Running totals for the score labels: loaded from the database counts, then incremented
	 * locally by recordAnswer rather than recounted.
	 */
	int correctCount = 0, wrongCount = 0;

	Dialog dialog;
	Intent nextIntent;
	AdManager adHelper;
	AdView adView;

	/**
	 * Cleared once the first or last boundary message has been shown, so that message appears once
	 * until navigation moves away and sets the flag again.
	 */
	boolean canGoPrevious = true;
	boolean canGoNext = true;

	/**
	 * Opened in onCreate and closed in onDestroy through its database field; every question load,
	 * count and answer update goes through it.
	 */
	QuestionDatabase progressStore;


	private void bindViews(){
		titleText = (TextView) findViewById(R.id.txt_title);
		questionText = (TextView) findViewById(R.id.txt_practice_que);
		optionOneText = (TextView) findViewById(R.id.txt_practice_opt_1);
		optionTwoText = (TextView) findViewById(R.id.txt_practice_opt_2);
		optionThreeText = (TextView) findViewById(R.id.txt_practice_opt_3);
		optionOneLayout = (LinearLayout) findViewById(R.id.ll_a);
		optionTwoLayout = (LinearLayout) findViewById(R.id.ll_b);
		optionThreeLayout = (LinearLayout) findViewById(R.id.ll_c);
		signImage = (ImageView)findViewById(R.id.img_practice_sign);
		nextButton = (ImageView)findViewById(R.id.next);
		prevButton = (ImageView)findViewById(R.id.prev);
		correctCountText = (TextView)findViewById(R.id.txt_true);
		wrongCountText = (TextView)findViewById(R.id.txt_false);
		questionNumberText = (TextView)findViewById(R.id.txt_practice_que_no);
		gotoInput = (EditText)findViewById(R.id.et_goto);
		totalCountText = (TextView)findViewById(R.id.txt_practice_out_of);
		adView = (AdView)findViewById(R.id.adsbar);
		bottomDivider = (LinearLayout)findViewById(R.id.ll_divider_bottom);
		// The helper receives the ad view and bottom divider, and the banner is loaded and shown
		// as soon as the views are bound.
		adHelper = new AdManager(getActivity(),adView,bottomDivider);
		adHelper.loadBanner();
		adHelper.showBanner();

	}

	private void initPractice(){
		// Must be set before the applyTextStyle calls below; 17 is used when no size has been
		// saved.
		Strings.textSize = Prefs.getInt(getActivity(), "textsize", 17);

		AppUtils.applyTextStyle(questionText);

		AppUtils.applyTextStyle(optionOneText);
		AppUtils.applyTextStyle(optionTwoText);
		AppUtils.applyTextStyle(optionThreeText);

		nextButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);

		// Reloads questions and counts on every call, so after the restart path's reset the bank
		// and score labels reflect the cleared database.
		questionBank = progressStore.getAllQuestions();
		correctCount = progressStore.countCorrect();
		wrongCount = progressStore.countWrong();
		updateScoreLabels();

		// Shows the total followed by a slash; for example, 120 questions gives "120/ ".
		totalCountText.setText(questionBank.getQuestions().size() + "/ ");
		gotoInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Cursor visibility is decided once, from whether the input method is active at the moment
		// initPractice runs.
		if(inputMethodManager.isActive())
			gotoInput.setCursorVisible(true);
		else
			gotoInput.setCursorVisible(false);
		gotoInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returns true for the handled action so the editor does not process it further;
				// any other action returns false. A hardware Enter counts once, on its press.
				if (event == null ? actionId == EditorInfo.IME_ACTION_DONE : event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					if(gotoInput.getText().toString().trim().length() > 0) {
						int question_no;
						try {
							// Non-numeric text such as "abc" becomes 0, which the range check
							// below rejects like any other out-of-range number.
							question_no = Integer.parseInt(gotoInput.getText().toString().trim());
						} catch (NumberFormatException e) {
							question_no = 0;
						}
						// The entry is 1-based. With 50 questions, 1 to 50 are accepted and map to
						// indices 0 to 49, while 0, negatives and 51 show the invalid-number
						// message.
						if (question_no > 0 && (question_no - 1) < questionBank.getQuestions().size()) {
							currentIndex = question_no - 1;
							showQuestion();
							gotoInput.setText("");
							inputMethodManager.hideSoftInputFromWindow(gotoInput.getWindowToken(), 0);
							// A jump can land anywhere, so both arrows are shown again and both
							// boundary flags are reset.
							prevButton.setVisibility(View.VISIBLE);
							nextButton.setVisibility(View.VISIBLE);
							canGoNext = true;
							canGoPrevious = true;
						} else {
							AppUtils.showMessage(getActivity(), Strings.invalidNumberMessage);
							gotoInput.setText("");
						}
					}
					else{
						AppUtils.showMessage(getActivity(), Strings.invalidNumberMessage);
						gotoInput.setText("");
					}
					return true;
				}
				return false;
			}
		});

	}

	/**
	 * Callers must keep currentIndex within the bank's size, because get throws otherwise.
	 */
	private void showQuestion(){
		currentQuestion = questionBank.getQuestions().get(currentIndex);
		renderQuestion();
	}

	private void enableOptions(){
		optionOneLayout.setBackgroundResource(R.drawable.draw_transperent);
		optionTwoLayout.setBackgroundResource(R.drawable.draw_transperent);
		optionThreeLayout.setBackgroundResource(R.drawable.draw_transperent);

		optionOneLayout.setOnClickListener(this);
		optionTwoLayout.setOnClickListener(this);
		optionThreeLayout.setOnClickListener(this);
	}

	private void disableOptions(){
		optionOneLayout.setOnClickListener(null);
		optionTwoLayout.setOnClickListener(null);
		optionThreeLayout.setOnClickListener(null);
	}

	private void renderQuestion(){
		// A user answer equal to the literal string "null" marks an unanswered question, so the
		// options get a transparent background and become clickable. Any other value shows the
		// stored result and locks the options.
		if(currentQuestion.getUserAnswer().equalsIgnoreCase("null")) {
			enableOptions();

		}else{
			highlightAnswers();
			disableOptions();
		}
		questionNumberText.setText(Strings.questionLabel + ": " + currentQuestion.getId());
		questionText.setText(currentQuestion.getText());
		optionOneText.setText(currentQuestion.getOption1());
		optionTwoText.setText(currentQuestion.getOption2());
		optionThreeText.setText(currentQuestion.getOption3());

		// An empty image name hides the sign; otherwise the name is looked up as a drawable
		// resource in this package.
		if (!currentQuestion.getImageName().equalsIgnoreCase("")){
			signImage.setVisibility(View.VISIBLE);
			signImage.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(currentQuestion.getImageName() , "drawable", getPackageName())));
		}
		else {
			signImage.setVisibility(View.GONE);
		}
	}

	private void highlightAnswers(){
		//1 is correct
		//2 is wrong answer
		if(currentQuestion.getCorrectAnswer().equalsIgnoreCase(currentQuestion.getOption1())){
			optionOneLayout.setBackgroundResource(R.drawable.draw_green);
			optionTwoLayout.setBackgroundResource(R.drawable.draw_red);
			optionThreeLayout.setBackgroundResource(R.drawable.draw_red);
		}
		else if(currentQuestion.getCorrectAnswer().equalsIgnoreCase(currentQuestion.getOption2())){
			optionTwoLayout.setBackgroundResource(R.drawable.draw_green);
			optionOneLayout.setBackgroundResource(R.drawable.draw_red);
			optionThreeLayout.setBackgroundResource(R.drawable.draw_red);
		}
		else{
			optionThreeLayout.setBackgroundResource(R.drawable.draw_green);
			optionTwoLayout.setBackgroundResource(R.drawable.draw_red);
			optionOneLayout.setBackgroundResource(R.drawable.draw_red);
		}
	}

	/**
	 * Runs after onClick stores the chosen option's text as the user answer. The options are
	 * locked first so a second tap cannot count the question twice. The status is written along
	 * with the answer, so later database counts include it.
	 */
	private void recordAnswer(){
		disableOptions();
		highlightAnswers();
		if(currentQuestion.getUserAnswer().equalsIgnoreCase(currentQuestion.getCorrectAnswer())){
			currentQuestion.setStatus(1);
			correctCount ++;
		}
		else {
			currentQuestion.setStatus(2);
			wrongCount++;
		}

		progressStore.updateUserAnswer(currentQuestion.getId() , currentQuestion.getUserAnswer(),currentQuestion.getStatus());
		updateScoreLabels();
	}

	void updateScoreLabels(){
		correctCountText.setText("" + correctCount);
		wrongCountText.setText("" + wrongCount);
	}

	void showResumeDialog(){

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Resume restores the index saved by onBackPressed; if none was saved, it keeps the
		// current value, which is 0 on a fresh create.
		builder.setPositiveButton(Strings.resumeLabel , new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				currentIndex = Prefs.getInt(getActivity(),"last_seen" , currentIndex);
				initPractice();
				showQuestion();
			}
		});

		builder.setNegativeButton(Strings.restartLabel , new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Restart clears stored answers before initPractice reloads, so the counts come
				// back at zero and showing starts from the untouched index 0.
				progressStore.resetAnswers();
				initPractice();
				showQuestion();
			}
		});

		TextView message = new TextView(getActivity());
		message.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		message.setTextSize(17);
		message.setPadding(32,32,32,32);
		message.setTextColor(Color.BLACK);
		message.setText(Strings.resumeMessage);

		builder.setView(message);

		// The dialog's buttons exist only once it is shown, so their size, margins and background
		// are set in the show listener.
		final AlertDialog alertDialog = builder.create();
		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				Button btn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
				btn.setTextSize(17);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
				layoutParams.setMargins(8,0,8,0);
				btn.setLayoutParams(layoutParams);
				btn.setBackgroundResource(R.drawable.draw_back_3);

				Button btn2 = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
				btn2.setTextSize(17);
				btn2.setLayoutParams(layoutParams);
				btn2.setBackgroundResource(R.drawable.draw_back_3);
			}
		});
		// The dialog cannot be cancelled, so the user must choose resume or restart; until then no
		// question is loaded on this path.
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

	public void showInfoDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		TextView titleTextView = new TextView(getActivity());
		titleTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		titleTextView.setTextSize(25);
		titleTextView.setPadding(16,16,16,16);
		titleTextView.setTextColor(Color.BLACK);
		titleTextView.setGravity(Gravity.CENTER);
		titleTextView.setBackgroundColor(getResources().getColor(R.color.colorTitleBack));
		titleTextView.setText("Information");

		TextView body = new TextView(getActivity());
		body.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		body.setTextSize(17);
		body.setPadding(32,16,32,16);
		body.setTextColor(Color.BLACK);
		body.setText(Strings.infoMessage);

		builder.setCustomTitle(titleTextView);
		builder.setView(body);

		builder.setPositiveButton(Strings.okLabel,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});



		final AlertDialog alertDialog = builder.create();
		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {

				Button btn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
				btn.setTextSize(17);
				btn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				btn.setGravity(Gravity.CENTER);
				btn.setBackgroundResource(R.drawable.draw_back_3);

				Button btn2 = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
				btn2.setTextSize(17);

			}
		});
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

	@Override
	public void onBackPressed() {
		// Saves the zero-based index for the resume path, then hands leaving to the ad helper with
		// a HomeActivity2 intent instead of calling super.
		Prefs.putInt(getActivity(),"last_seen" , currentIndex);
		nextIntent = new Intent(getActivity() , HomeActivity2.class);
		adHelper.showInterstitial(nextIntent);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.txt_ok:
				v.startAnimation(fadeAnimation);
				dialog.cancel();
				currentIndex = Prefs.getInt(getActivity(),"last_seen" , currentIndex);
				initPractice();
				showQuestion();
				break;

			case R.id.txt_cancel:
				v.startAnimation(fadeAnimation);
				dialog.cancel();
				progressStore.resetAnswers();
				initPractice();
				showQuestion();
				break;

			case R.id.ll_a:
				// The chosen option's text, not its position, becomes the user answer, so
				// recordAnswer and highlightAnswers compare texts.
				currentQuestion.setUserAnswer(currentQuestion.getOption1());
				recordAnswer();
				break;

			case R.id.ll_b:
				currentQuestion.setUserAnswer(currentQuestion.getOption2());
				recordAnswer();
				break;

			case R.id.ll_c:
				currentQuestion.setUserAnswer(currentQuestion.getOption3());
				recordAnswer();
				break;

			case R.id.next:
				v.startAnimation(fadeAnimation);
				// At the last question, the first tap shows a message and hides the next arrow.
				// Moving back with the previous arrow or jumping with the go-to field shows it
				// again.
				if((currentIndex + 1) < questionBank.getQuestions().size()) {
					currentIndex++;
					showQuestion();
					canGoPrevious = true;
					prevButton.setVisibility(View.VISIBLE);
				}
				else{
					if(canGoNext) {
						AppUtils.showMessage(getActivity(), Strings.lastQuestionMessage);
						canGoNext = false;
						nextButton.setVisibility(View.INVISIBLE);
					}
				}
				break;

			case R.id.prev:
				v.startAnimation(fadeAnimation);
				// Mirrors the next arrow: at index 0 the message shows once and the previous arrow
				// hides until next or a jump shows it again.
				if(currentIndex > 0) {
					currentIndex--;
					showQuestion();
					canGoNext = true;
					nextButton.setVisibility(View.VISIBLE);
				}
				else{
					if(canGoPrevious) {
						AppUtils.showMessage(getActivity(), Strings.firstQuestionMessage);
						canGoPrevious = false;
						prevButton.setVisibility(View.INVISIBLE);
					}
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.practice_screen);
		progressStore = new QuestionDatabase(getActivity());

		progressStore.prepareDatabase();
		progressStore.openDatabase();

		currentQuestion = new Question();
		fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
		fadeAnimation.setDuration(300);
		bindViews();

		correctCount = progressStore.countCorrect();
		wrongCount = progressStore.countWrong();

		// Any stored correct or wrong answer counts as progress worth resuming.
		if(correctCount > 0 || wrongCount > 0)
			showResumeDialog();
		else {
			// The info dialog does not block the flow: initPractice and showQuestion run behind it
			// right away.
			showInfoDialog();
			initPractice();
			showQuestion();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The database is closed directly through the store's field before the ad objects are
		// released.
		progressStore.database.close();
		adHelper.destroyAd();
		adHelper.destroyAdView();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		adHelper.detachAd();
		adHelper.detachAdView();
	}



	@Override
	protected void onPause() {
		super.onPause();
		// Ad pausing and resuming follow the activity lifecycle through the same helper that
		// loaded the banner.
		adHelper.pauseAd();
		adHelper.pauseAdView();
	}

	@Override
	protected void onResume(){
		super.onResume();
		adHelper.resumeAd();
		adHelper.resumeAdView();
	}

}
