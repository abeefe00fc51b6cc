/*
 * Shows a disclaimer screen. onCreate inflates the layout, binds the OK text and its container,
 * makes the container visible and registers this activity as the OK text's click listener, so
 * tapping OK goes through onBackPressed and just finishes the activity.
 */
package privaza.rtoexamingujarati;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DisclaimerActivity2 extends BaseActivity implements View.OnClickListener {
	public static String appendSuffix(String packageName){
		return packageName.concat("xam");
	}
	/**
	 * Delegates to LanguageActivity, whose value stays null until a LanguageActivity has run
	 * onCreate in this process.
	 */
	public static String getAppPackage(){
		return LanguageActivity.getAppPackage();
	}

	TextView disclaimerOkText;
	RelativeLayout disclaimerLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disclaimer_screen);
		bindViews();
		showDisclaimer();
	}

	void bindViews(){
		disclaimerOkText = (TextView)findViewById(R.id.txt_disclaime_ok);
		disclaimerLayout = (RelativeLayout)findViewById(R.id.rl_disclaimer);
	}

	void showDisclaimer(){
		disclaimerLayout.setVisibility(View.VISIBLE);
		disclaimerOkText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
