/*
 * Shows the disclaimer layout and closes the screen when its OK text or the back key is pressed.
 * getDisclaimer separately builds a string by chaining helpers from three other activities.
 */
package privaza.rtoexamingujarati;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DisclaimerActivity extends BaseActivity implements View.OnClickListener {

    TextView okButton;
    RelativeLayout disclaimerLayout;


    /**
     * Runs PracticeActivity.getDefaultValue() through HomeActivity.withSuffix, then through
     * ExamActivity2.withArtSuffix.
     */
    public static String getDisclaimer() {
        return ExamActivity2.withArtSuffix(HomeActivity.withSuffix(PracticeActivity.getDefaultValue()));
    }

    void bindViews() {
        okButton = (TextView) findViewById(R.id.txt_disclaime_ok);
        disclaimerLayout = (RelativeLayout) findViewById(R.id.rl_disclaimer);
    }


    /**
     * Must run after bindViews, since it uses both views that those lookups fill.
     */
    void showDisclaimer() {

        disclaimerLayout.setVisibility(View.VISIBLE);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    public void onClick(View v) {
        // OK is routed through onBackPressed, so both paths end in finish.
        onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disclaimer_screen);


        bindViews();
        showDisclaimer();

    }

}
