/*
 * Acts as the language-picker entry screen. onCreate stores the package name in a static field,
 * then checks the saved "lang" preference. If it still holds the literal "null" default, it binds
 * views and animates the selector in; otherwise it goes straight to HomeActivity2 and finishes.
 * Tapping the language card opens a dialog whose three entries each store a language code, relabel
 * the card and enable the OK card. Tapping OK moves on to HomeActivity2 once a language is stored.
 */
package privaza.rtoexamingujarati;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import util.AppUtils;
import util.Prefs;
import util.Strings;

public class LanguageActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Static so DisclaimerActivity2 can read it without an instance; it is null until onCreate has
	 * run at least once in this process.
	 */
	private static String packageName;

	public static String getAppPackage(){
		return packageName;
	}

	TextView okText , languageText;
	Dialog languageDialog;
	ProgressBar progressBar;
	CardView selectLangCard, selectOkCard;
	Animation fadeInLeftAnimation, fadeInRightAnimation , fadeOutAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plash_screen);

		packageName = getPackageName();

		// The literal string "null" serves as the not-yet-chosen marker, so the picker only
		// appears while no language has been saved.
		String lang = Prefs.getString(getActivity() , "lang" , "null");

		if(lang.equalsIgnoreCase("null")){
			bindViews();
			animateIn();
		}
		else {
			startActivity(new Intent(getActivity() , HomeActivity2.class));
			finish();
		}

	}

	void bindViews() {
		languageText = (TextView) findViewById(R.id.txt_select_lang);
		okText = (TextView) findViewById(R.id.ok);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);

		selectLangCard = (CardView) findViewById(R.id.card_select_lang);
		selectOkCard = (CardView) findViewById(R.id.card_select_ok);

		fadeInLeftAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.left_enter);
		fadeInRightAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.right_enter);

		fadeInLeftAnimation.setDuration(1000);
		fadeInRightAnimation.setDuration(1000);
		// Played on the OK text when it is tapped; it fades from fully opaque to transparent over
		// 300 ms.
		fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
		fadeOutAnimation.setDuration(300);

	}

	void animateIn(){

		languageText.startAnimation(fadeInRightAnimation);
		styleLangCard();
	}

	void styleOkCard() {
		selectOkCard.setCardBackgroundColor(Color.parseColor("#FFFFFFFF"));
		// The OK card only gets its click listener here, and this runs only after a language is
		// picked, so OK cannot be tapped before a selection.
		selectOkCard.setOnClickListener(this);
		okText.setTextColor(Color.parseColor("#000000"));
		selectOkCard.setMaxCardElevation(4);
	}

	void styleLangCard() {
		selectLangCard.setCardBackgroundColor(Color.parseColor("#FFFFFFFF"));
		selectLangCard.setOnClickListener(this);
		languageText.setTextColor(Color.parseColor("#000000"));
		selectLangCard.setMaxCardElevation(4);
	}


	void showLanguageDialog() {
		languageDialog = new Dialog(getActivity());
		View dialogView = getLayoutInflater().inflate(R.layout.selection_dialog, null);
		TextView tvEnglish = (TextView) dialogView.findViewById(R.id.english);
		TextView tvHindi = (TextView) dialogView.findViewById(R.id.tamil);
		TextView tvGujarati = (TextView) dialogView.findViewById(R.id.marathi);
		tvEnglish.setOnClickListener(this);
		tvHindi.setOnClickListener(this);
		tvGujarati.setOnClickListener(this);
		// requestFeature has to come before setContentView on the dialog, or the window throws.
		languageDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		languageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		languageDialog.setContentView(dialogView);
		languageDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.card_select_lang:
				showLanguageDialog();
				break;

			// Each language entry saves its code under "lang", which makes the next launch skip
			// this screen, then closes the dialog.
			case R.id.english:
				languageText.setText(getResources().getString(R.string.english));
				Prefs.putString(getActivity(), "lang", Strings.langEnglish);
				styleOkCard();
				languageDialog.dismiss();
				break;

			case R.id.tamil:
				languageText.setText(getResources().getString(R.string.hindi));
				Prefs.putString(getActivity(), "lang", Strings.langHindi);
				okText.setVisibility(View.VISIBLE);
				styleOkCard();
				languageDialog.dismiss();
				break;

			case R.id.marathi:
				languageText.setText(getResources().getString(R.string.gujarati));
				Prefs.putString(getActivity(), "lang", Strings.langGujarati);
				okText.setVisibility(View.VISIBLE);
				styleOkCard();
				languageDialog.dismiss();
				break;

			case R.id.card_select_ok:
				okText.startAnimation(fadeOutAnimation);
				// Reads with an empty default, so a missing preference shows a prompt instead of
				// leaving the screen.
				String lang = Prefs.getString(getActivity(),"lang" , "");
				if(lang.equalsIgnoreCase(""))
					AppUtils.showMessage(getActivity(),"Please select language");
				else {
					startActivity(new Intent(getActivity() , HomeActivity2.class));
					finish();
				}
				break;

			default:
				break;
		}


	}

}
