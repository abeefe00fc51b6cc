/*
 * Settings and information screen that lets the user pick the app language from a spinner and a
 * text size from a seek bar, both saved through Prefs, and offers buttons for bundled web pages,
 * the disclaimer, email, sharing, rating and more apps. onCreate binds the views, then setupScreen
 * fills labels from the shared Strings fields, restores the saved size and language, wires the
 * listeners and creates the AdManager that every later lifecycle callback uses. Picking a language
 * saves its code, relaunches this activity if it differs from the loaded one, and reloads every
 * Strings label from the string-array resource named by that code.
 */
package privaza.rtoexamingujarati;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ShareCompat;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import util.AdManager;
import util.AppUtils;
import util.FontHelper;
import util.Prefs;
import util.Strings;

public class SettingsActivity2 extends BaseActivity implements View.OnClickListener {

    AdManager adHelper;
    Intent intent;
    Animation fadeAnimation;
    AdView adView;
    LinearLayout dividerBottom;
    Spinner languageSpinner;
    SeekBar textSizeBar;
    TextView sampleText;

    LinearLayout disclaimerButton;
    LinearLayout contactButton;
    LinearLayout shareButton;
    LinearLayout rateButton;
    LinearLayout moreAppsButton;
    LinearLayout processButton;
    LinearLayout formsButton;
    LinearLayout officesButton;
    ProgressBar progressBar;

    TextView selectLanguageLabel;
    TextView textSizeLabel;
    TextView disclaimerLabel;
    TextView shareLabel;
    TextView contactLabel;
    TextView rateLabel;
    TextView moreAppsLabel;
    TextView processLabel;
    TextView formsLabel;
    TextView officesLabel;
    TextView titleText;

    /**
     * Seek bar maximum; with the offset of 17 used below, sizes run from 17 at progress 0 to 32 at
     * progress 15.
     */
    int textSizeMax=15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_screen);

        // Fades from fully opaque to transparent over 300 ms and is played on each tapped button
        // in onClick.
        fadeAnimation = new AlphaAnimation(1, 0);
        fadeAnimation.setDuration(300);
        // Views must be bound first, because setupScreen dereferences them all.
        bindViews();
        setupScreen();
    }

    @Override
    public void onBackPressed() {
        // Back does not call super; it hands an intent for HomeActivity2 to
        // AdManager.showInterstitial instead.
        intent = new Intent(getActivity(), HomeActivity2.class);
        adHelper.showInterstitial(intent);
    }

    void bindViews() {
        languageSpinner = (Spinner) findViewById(R.id.spinner_language);
        textSizeBar = (SeekBar) findViewById(R.id.seek_bar);
        sampleText = (TextView) findViewById(R.id.txt_setting_textsize);
        disclaimerButton = (LinearLayout) findViewById(R.id.disclaimer);
        contactButton = (LinearLayout) findViewById(R.id.contact_us);
        shareButton = (LinearLayout) findViewById(R.id.share);
        rateButton = (LinearLayout) findViewById(R.id.rate);
        moreAppsButton = (LinearLayout) findViewById(R.id.moreapp);
        processButton = (LinearLayout) findViewById(R.id.process);
        formsButton = (LinearLayout) findViewById(R.id.forms);
        officesButton = (LinearLayout) findViewById(R.id.offices);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        selectLanguageLabel = (TextView) findViewById(R.id.txt_select_lang);
        textSizeLabel = (TextView) findViewById(R.id.txt_textsize);
        disclaimerLabel = (TextView) findViewById(R.id.txt_disclaimre);
        contactLabel = (TextView) findViewById(R.id.txt_contact_us);
        shareLabel = (TextView) findViewById(R.id.txt_share_app);
        rateLabel = (TextView) findViewById(R.id.txt_rate);
        moreAppsLabel = (TextView) findViewById(R.id.txt_moreapp);
        processLabel = (TextView) findViewById(R.id.txt_process);
        formsLabel = (TextView) findViewById(R.id.txt_forms);
        officesLabel = (TextView) findViewById(R.id.txt_offices);
        titleText = (TextView) findViewById(R.id.txt_title);
        adView = (AdView) findViewById(R.id.adsbar);
        dividerBottom = (LinearLayout) findViewById(R.id.ll_divider_bottom);
    }

    /**
     * Copies the current Strings labels onto this screen; the title is set separately in
     * setupScreen as a fixed English word, and the language label is not set here.
     */
    void applyStrings() {
        textSizeLabel.setText(Strings.textSizeLabel);
        disclaimerLabel.setText(Strings.disclaimerLabel);
        contactLabel.setText(Strings.contactLabel);
        shareLabel.setText(Strings.shareLabel);
        rateLabel.setText(Strings.rateLabel);
        moreAppsLabel.setText(Strings.moreAppsLabel);
        processLabel.setText(Strings.processLabel);
        formsLabel.setText(Strings.formsLabel);
        officesLabel.setText(Strings.officesLabel);
    }

    void setupScreen() {
        titleText.setText("Information");

        applyStrings();

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                getActivity(), R.array.array_language, R.layout.view_spinner);
        adapter.setDropDownViewResource(R.layout.view_checked_textview);
        languageSpinner.setAdapter(adapter);

        textSizeBar.setMax(textSizeMax);
        // With no saved "textsize" the size defaults to 19, which applyTextSize turns into
        // progress 2; this runs before the listener is attached, so restoring the size does not
        // write it back to Prefs.
        Strings.textSize = Prefs.getInt(getActivity(), "textsize", 19);
        applyTextSize();
        textSizeBar.setOnSeekBarChangeListener(createTextSizeListener());

        disclaimerButton.setOnClickListener(this);
        contactButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        moreAppsButton.setOnClickListener(this);
        processButton.setOnClickListener(this);
        formsButton.setOnClickListener(this);
        officesButton.setOnClickListener(this);

        // The spinner position is set from the loaded language before the listener is attached.
        selectCurrentLanguage();
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Positions map 0 to English, 1 to Hindi and 2 to Gujarati, the same order
                // selectCurrentLanguage uses. Each case saves the code first so
                // restartOnLanguageChange can compare it with the still unchanged
                // Strings.languageCode, and only then does loadLanguageStrings update that field;
                // swapping the two calls would make the comparison always match and skip the
                // relaunch.
                switch (pos) {
                    case 0:
                        Prefs.putString(getActivity(), "lang", Strings.langEnglish);
                        restartOnLanguageChange();
                        loadLanguageStrings();
                        break;
                    case 1:
                        Prefs.putString(getActivity(), "lang", Strings.langHindi);
                        restartOnLanguageChange();
                        loadLanguageStrings();
                        break;
                    case 2:
                        Prefs.putString(getActivity(), "lang", Strings.langGujarati);
                        restartOnLanguageChange();
                        loadLanguageStrings();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // adHelper exists only from here on; onBackPressed, onPause, onResume, onDestroy and
        // onDetachedFromWindow all dereference it.
        adHelper = new AdManager(getActivity(), adView, dividerBottom);
        adHelper.loadBanner();
        adHelper.showBanner();
    }

    /**
     * Relaunches only when the saved "lang" preference differs, ignoring case, from the in-memory
     * Strings.languageCode: it shows the progress bar, starts this activity's own intent again and
     * finishes the current instance.
     */
    void restartOnLanguageChange() {
        if (!Prefs.getString(getActivity(), "lang", "").equalsIgnoreCase(Strings.languageCode)) {
            progressBar.setVisibility(View.VISIBLE);
            startActivity(getIntent());
            finish();
        }
    }

    /**
     * Any code that is neither English nor Hindi selects position 2, the Gujarati entry.
     */
    void selectCurrentLanguage() {
        if (Strings.languageCode.equalsIgnoreCase(Strings.langEnglish)) {
            languageSpinner.setSelection(0);
        } else if (Strings.languageCode.equalsIgnoreCase(Strings.langHindi)) {
            languageSpinner.setSelection(1);
        } else {
            languageSpinner.setSelection(2);
        }
    }

    /**
     * Only onProgressChanged acts, and it ignores fromUser, so it runs for user drags and for
     * setProgress calls alike.
     */
    SeekBar.OnSeekBarChangeListener createTextSizeListener() {
        return new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // text size starts at 17 for progress 0
                Strings.textSize = progress + 17;
                applyTextSize();
                // Each change is saved at once; for example progress 5 stores 22 under "textsize".
                Prefs.putInt(getActivity(), "textsize", Strings.textSize);
                seekBar.setProgress(progress);
            }
        };
    }

    /**
     * Inverse of the listener's mapping, so size 19 gives progress 2; it reads the shared
     * Strings.textSize, which must be set before the call.
     */
    void applyTextSize() {
        sampleText.setTextSize(Strings.textSize);
        textSizeBar.setProgress(Strings.textSize - 17);
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(fadeAnimation);
        switch (view.getId()) {
            // Process, forms and offices open a bundled page in WebViewActivity, passing only the
            // asset file name under "url", and finish this screen; WebViewActivity's back handler
            // returns to a new SettingsActivity2. Each of these needs AppUtils.isOnline to pass,
            // otherwise the localized offline message is shown.
            case R.id.process:
                if (AppUtils.isOnline(getActivity())) {
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", "gj_process.html");
                    startActivity(intent);
                    finish();
                } else {
                    AppUtils.showMessage(getActivity(), Strings.noInternetMessage);
                }
                break;
            case R.id.forms:
                if (AppUtils.isOnline(getActivity())) {
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    // The forms page is chosen per language, and any code other than English or
                    // Hindi falls to the Gujarati file, as in selectCurrentLanguage.
                    if (Strings.languageCode.equalsIgnoreCase(Strings.langEnglish)) {
                        intent.putExtra("url", "gj_forms_e.html");
                    } else if (Strings.languageCode.equalsIgnoreCase(Strings.langHindi)) {
                        intent.putExtra("url", "gj_forms_h.html");
                    } else {
                        intent.putExtra("url", "gj_forms_g.html");
                    }
                    startActivity(intent);
                    finish();
                } else {
                    AppUtils.showMessage(getActivity(), Strings.noInternetMessage);
                }
                break;
            case R.id.offices:
                if (AppUtils.isOnline(getActivity())) {
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", "gj_offices.html");
                    startActivity(intent);
                    finish();
                } else {
                    AppUtils.showMessage(getActivity(), Strings.noInternetMessage);
                }
                break;
            // Disclaimer and share skip the online check, and disclaimer leaves this activity on
            // the back stack.
            case R.id.disclaimer:
                intent = new Intent(getActivity(), DisclaimerActivity2.class);
                startActivity(intent);
                break;
            case R.id.contact_us:
                if (AppUtils.isOnline(getActivity())) {
                    sendFeedbackEmail();
                } else {
                    AppUtils.showMessage(getActivity(), Strings.noInternetMessage);
                }
                break;
            case R.id.share:
               // The share text and the rate link are each a string resource followed by this
               // app's package name.
               AppUtils.shareText(getActivity(), getResources().getString(R.string.share_link) + getPackageName());
                break;
            case R.id.rate:
                if (AppUtils.isOnline(getActivity())) {
                    AppUtils.openLink(getActivity(),
                            getResources().getString(R.string.rate_link) + getPackageName());
                } else {
                    AppUtils.showMessage(getActivity(), Strings.noInternetMessage);
                }
                break;
            case R.id.moreapp:
                if (AppUtils.isOnline(getActivity())) {
                    AppUtils.openLink(getActivity(), getResources().getString(R.string.moreapp_link));
                } else {
                    AppUtils.showMessage(getActivity(), Strings.noInternetMessage);
                }
                break;
        }
    }

    /**
     * Opens a chooser for email apps ("message/rfc822") addressed to R.string.email with a preset
     * subject; onClick calls it only after the online check.
     */
    void sendFeedbackEmail() {
        ShareCompat.IntentBuilder.from(getActivity())
                .setType("message/rfc822")
                .addEmailTo(getResources().getString(R.string.email))
                .setSubject(getResources().getString(R.string.email_subject))
                .setChooserTitle("Send Email")
                .startChooser();
    }

    /**
     * Reads the saved code, then loads the string array whose resource name equals that code;
     * getIdentifier returns 0 for an unknown name, and getStringArray then throws
     * Resources.NotFoundException. The array needs at least 38 entries, since index 37 is read.
     */
    void loadLanguageStrings() {
        Strings.languageCode = Prefs.getString(getActivity(), "lang", "");
        String[] strings = getResources().getStringArray(
                getResources().getIdentifier(Strings.languageCode, "array", getPackageName()));
        Strings.bankLabel = strings[0];
        Strings.practiceLabel = strings[1];
        Strings.examLabel = strings[2];
        Strings.moreInfoLabel = strings[3];
        Strings.questionTabLabel = strings[4];
        Strings.textSizeLabel = strings[5];
        Strings.disclaimerLabel = strings[6];
        Strings.shareLabel = strings[7];
        Strings.contactLabel = strings[8];
        Strings.rateLabel = strings[9];
        Strings.moreAppsLabel = strings[10];
        Strings.processLabel = strings[11];
        Strings.okLabel = strings[12];
        Strings.cancelLabel = strings[13];
        Strings.warningMessage = strings[14];
        Strings.formsLabel = strings[15];
        Strings.officesLabel = strings[16];
        Strings.summaryLabel = strings[17];
        Strings.tryAgainLabel = strings[18];
        Strings.exitLabel = strings[19];
        Strings.passMessage = strings[20];
        Strings.failMessage = strings[21];
        Strings.infoMessage = strings[22];
        Strings.confirmMessage = strings[23];
        // Entries 5 to 11, 15, 16 and 36 feed the labels set in applyStrings and the offline
        // message. Each index lands in the same field as in HomeActivity2's loader.
        Strings.invalidNumberMessage = strings[24];
        Strings.signTabLabel = strings[25];
        Strings.answerLabel = strings[26];
        Strings.examTitle = strings[27];
        Strings.bankTitle = strings[28];
        Strings.moreInfoTitle = strings[29];
        Strings.dismissLabel = strings[30];
        Strings.lastQuestionMessage = strings[31];
        Strings.firstQuestionMessage = strings[32];
        Strings.resumeLabel = strings[33];
        Strings.resumeMessage = strings[34];
        Strings.restartLabel = strings[35];
        Strings.noInternetMessage = strings[36];
        Strings.questionLabel = strings[37];
        // Only Gujarati gets the language-specific font; English and Hindi use the default font.
        if (Strings.languageCode.equalsIgnoreCase(Strings.langGujarati)) {
            Strings.font = FontHelper.getLanguageFont(getActivity());
        } else {
            Strings.font = FontHelper.getDefaultFont(getActivity());
        }
    }

    /**
     * Passes WebViewActivity.getPreferredLanguage through ResultActivity2.withUjaSuffix and then
     * WebActivity.withRatiSuffix.
     */
    public static String getLanguageCode() {
        return WebActivity.withRatiSuffix(
                ResultActivity2.withUjaSuffix(WebViewActivity.getPreferredLanguage()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each lifecycle hook calls a matching pair of AdManager methods and assumes setupScreen
        // created adHelper during onCreate.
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
        adHelper.pauseAd();
        adHelper.pauseAdView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adHelper.resumeAd();
        adHelper.resumeAdView();
    }
}
