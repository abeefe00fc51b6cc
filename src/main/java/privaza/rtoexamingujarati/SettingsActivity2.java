package privaza.rtoexamingujarati;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.b.au;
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

import common.AdManager;
import common.AppUtils;
import common.FontHelper;
import common.Prefs;
import common.Strings;

/**
 * Settings screen for language, text size and links to info pages, feedback, sharing and rating.
 * Language and text size are saved in Prefs under "lang" and "textsize" and also kept in static
 * Strings fields.
 */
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
     * The seek bar runs 0..15, so text sizes span 17..32. applyTextSize and the listener both rely
     * on that 17 offset.
     */
    int textSizeMax=15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_screen);

        // Tapped rows fade from opaque to transparent over 300 ms. Without fill-after, the view
        // shows again when the animation ends.
        fadeAnimation = new AlphaAnimation(1, 0);
        fadeAnimation.setDuration(300);
        // Views must be bound before setupScreen, which uses every field.
        bindViews();
        setupScreen();
    }

    @Override
    public void onBackPressed() {
        // Back always leads to HomeActivity2 through the ad manager. Super is not called, so the
        // default back handling never runs here.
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
        // The title is fixed and is not taken from the language strings.
        titleText.setText("Information");

        applyStrings();

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                getActivity(), R.array.array_language, R.layout.view_spinner);
        adapter.setDropDownViewResource(R.layout.view_checked_textview);
        languageSpinner.setAdapter(adapter);

        textSizeBar.setMax(textSizeMax);
        // The default size 19 puts the bar at progress 2. A stored size outside 17..32 still sizes
        // the sample text, while the bar clamps to its own range.
        Strings.textSize = Prefs.get(getActivity(), "textsize", 19);
        // Applied before the listener is attached, so restoring the saved size does not write it
        // back to Prefs.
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

        // Shows the loaded language first. The spinner may still report this preselected position,
        // and restartOnLanguageChange ignores it because it matches.
        selectCurrentLanguage();
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                switch (pos) {
                    case 0:
                        // Order matters here. The choice is saved, then compared against the
                        // still-old Strings.languageCode, and only then loaded. Loading first
                        // would make the comparison always match, and the screen would never
                        // restart.
                        Prefs.put(getActivity(), "lang", Strings.langEnglish);
                        restartOnLanguageChange();
                        loadLanguageStrings();
                        break;
                    case 1:
                        Prefs.put(getActivity(), "lang", Strings.langHindi);
                        restartOnLanguageChange();
                        loadLanguageStrings();
                        break;
                    case 2:
                        Prefs.put(getActivity(), "lang", Strings.langGujarati);
                        restartOnLanguageChange();
                        loadLanguageStrings();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // adHelper is created only here, and the lifecycle methods below call it without a null
        // check, so setupScreen must run in onCreate.
        adHelper = new AdManager(getActivity(), adView, dividerBottom);
        adHelper.loadBanner();
        adHelper.showBanner();
    }

    void restartOnLanguageChange() {
        // Restart only when the saved language differs from the loaded one. The new instance is
        // created after this callback returns, so it sees the strings loaded right after this
        // call.
        if (!Prefs.get(getActivity(), "lang", "").equalsIgnoreCase(Strings.languageCode)) {
            progressBar.setVisibility(View.VISIBLE);
            startActivity(getIntent());
            finish();
        }
    }

    void selectCurrentLanguage() {
        if (Strings.languageCode.equalsIgnoreCase(Strings.langEnglish)) {
            languageSpinner.setSelection(0);
        } else if (Strings.languageCode.equalsIgnoreCase(Strings.langHindi)) {
            languageSpinner.setSelection(1);
        } else {
            languageSpinner.setSelection(2);
        }
    }

    SeekBar.OnSeekBarChangeListener createTextSizeListener() {
        return new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                // text size starts at 17 for progress 0
                Strings.textSize = (progress + 18 - 1);
                // applyTextSize writes back textSize - 17, which equals progress, so the bar stays
                // put. For example, progress 2 gives size 19, which gives progress 2 again.
                applyTextSize();
                Prefs.put(getActivity(), "textsize", Strings.textSize);
                arg0.setProgress(progress);
            }
        };
    }

    void applyTextSize() {
        sampleText.setTextSize(Strings.textSize);
        // This is the inverse of the listener mapping: size 19 gives progress 2.
        textSizeBar.setProgress(Strings.textSize - 17);
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(fadeAnimation);
        // Process, forms and offices finish this screen, and back in WebViewActivity recreates it.
        // The disclaimer leaves this screen on the stack.
        switch (view.getId()) {
            case R.id.process:
                // When offline, a message is shown and the screen stays open.
                if (AppUtils.isOnline(getActivity())) {
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", "gj_process.html");
                    startActivity(intent);
                    finish();
                } else {
                    AppUtils.display(getActivity(), Strings.noInternetMessage);
                }
                break;
            case R.id.forms:
                if (AppUtils.isOnline(getActivity())) {
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    // The forms page is chosen from the loaded language. Any code other than
                    // English or Hindi gets the last file.
                    if (Strings.languageCode.equalsIgnoreCase(Strings.langEnglish)) {
                        intent.putExtra("url", "gj_forms_g.html");
                    } else if (Strings.languageCode.equalsIgnoreCase(Strings.langHindi)) {
                        intent.putExtra("url", "gj_forms_h.html");
                    } else {
                        intent.putExtra("url", "gj_forms_e.html");
                    }
                    startActivity(intent);
                    finish();
                } else {
                    AppUtils.display(getActivity(), Strings.noInternetMessage);
                }
                break;
            case R.id.offices:
                if (AppUtils.isOnline(getActivity())) {
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", "gj_offices.html");
                    startActivity(intent);
                    finish();
                } else {
                    AppUtils.display(getActivity(), Strings.noInternetMessage);
                }
                break;
            case R.id.disclaimer:
                intent = new Intent(getActivity(), DisclaimerActivity2.class);
                startActivity(intent);
                break;
            case R.id.contact_us:
                if (AppUtils.isOnline(getActivity())) {
                    sendFeedbackEmail();
                } else {
                    AppUtils.display(getActivity(), Strings.noInternetMessage);
                }
                break;
            case R.id.share:
               // Sharing needs no connection check. The link is the share_link string followed by
               // this package name.
               AppUtils.shareText(getActivity(), getResources().getString(R.string.share_link) + getPackageName());
                break;
            case R.id.rate:
                if (AppUtils.isOnline(getActivity())) {
                    AppUtils.openLink(getActivity(),
                            getResources().getString(R.string.rate_link) + getPackageName());
                } else {
                    AppUtils.display(getActivity(), Strings.noInternetMessage);
                }
                break;
            case R.id.moreapp:
                if (AppUtils.isOnline(getActivity())) {
                    AppUtils.openLink(getActivity(), getResources().getString(R.string.moreapp_link));
                } else {
                    AppUtils.display(getActivity(), Strings.noInternetMessage);
                }
                break;
        }
    }

    void sendFeedbackEmail() {
        au.a_2.a(getActivity())
                .a("message/rfc822")
                .b(getResources().getString(R.string.email))
                .c(getResources().getString(R.string.email_subject))
                .a((CharSequence) "Send Email")
                .c();
    }

    void loadLanguageStrings() {
        // The array resource is looked up using the language code as its name. If none matches,
        // getIdentifier returns 0 and getStringArray throws. The array needs at least 38 entries,
        // or the indexing below throws.
        Strings.languageCode = Prefs.get(getActivity(), "lang", "");
        String[] strings = getResources().getStringArray(
                getResources().getIdentifier(Strings.languageCode, "array", getPackageName()));
        Strings.string0 = strings[0];
        Strings.string1 = strings[1];
        Strings.string2 = strings[2];
        Strings.string3 = strings[3];
        Strings.string4 = strings[4];
        Strings.string5 = strings[5];
        Strings.string6 = strings[6];
        Strings.string7 = strings[7];
        Strings.string8 = strings[8];
        Strings.string9 = strings[9];
        Strings.string10 = strings[10];
        Strings.string11 = strings[11];
        Strings.string12 = strings[12];
        Strings.string13 = strings[13];
        Strings.string14 = strings[14];
        Strings.string15 = strings[15];
        Strings.string16 = strings[16];
        Strings.string17 = strings[17];
        Strings.string18 = strings[18];
        Strings.string19 = strings[19];
        Strings.string20 = strings[20];
        Strings.string21 = strings[21];
        Strings.string22 = strings[22];
        Strings.string23 = strings[23];
        // Entries 24 to 34 feed the labels set in applyStrings and the offline message. Their
        // positions must stay in step across every language array.
        Strings.textSizeLabel = strings[24];
        Strings.disclaimerLabel = strings[25];
        Strings.string26 = strings[26];
        Strings.contactLabel = strings[27];
        Strings.shareLabel = strings[28];
        Strings.rateLabel = strings[29];
        Strings.moreAppsLabel = strings[30];
        Strings.processLabel = strings[31];
        Strings.formsLabel = strings[32];
        Strings.officesLabel = strings[33];
        Strings.noInternetMessage = strings[34];
        Strings.string35 = strings[35];
        Strings.string36 = strings[36];
        Strings.string37 = strings[37];
        // Gujarati uses the bold font; every other language uses the regular one.
        if (Strings.languageCode.equalsIgnoreCase(Strings.langGujarati)) {
            Strings.typeface = FontHelper.getBoldFont(getActivity());
        } else {
            Strings.typeface = FontHelper.getRegularFont(getActivity());
        }
    }

    public static String getLanguageCode() {
        return TextTransformer.transform(
                ResultActivity2.withUjaSuffix(WebViewActivity.getPreferredLanguage()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
