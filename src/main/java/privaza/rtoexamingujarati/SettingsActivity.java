package privaza.rtoexamingujarati;

import android.content.Intent;
import android.content.res.Resources;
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
 * Any language picked in the spinner is written to the "lang" pref and loaded into the shared
 * Strings fields, which other screens read for labels, tab titles and font.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    Spinner languageSpinner;
    SeekBar textSizeBar;
    TextView sampleText;
    LinearLayout disclaimerButton, contactButton, shareButton, rateButton, moreAppButton, processButton, formsButton, officesButton;
    ProgressBar progressBar;
    TextView selectLangLabel, textSizeLabel, disclaimerLabel, shareLabel, contactLabel, rateLabel, moreAppLabel, processLabel, formsLabel, officesLabel, titleView;

    AdManager adHelper;
    AdView adView;
    LinearLayout dividerBottom;

    Animation clickAnimation;
    Intent intent;

    int maxProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_screen);
        // Each tapped row fades from opaque to transparent over 300 ms. Without fillAfter it snaps
        // back when the fade ends.
        clickAnimation = new AlphaAnimation(1F, 0F);
        clickAnimation.setDuration(300);
        bindViews();
        setupScreen();
    }

    void bindViews() {
        languageSpinner = (Spinner) findViewById(R.id.spinner_language);
        textSizeBar = (SeekBar) findViewById(R.id.seek_bar);
        sampleText = (TextView) findViewById(R.id.txt_setting_textsize);

        disclaimerButton = (LinearLayout) findViewById(R.id.disclaimer);
        contactButton = (LinearLayout) findViewById(R.id.contact_us);
        shareButton = (LinearLayout) findViewById(R.id.share);
        rateButton = (LinearLayout) findViewById(R.id.rate);
        moreAppButton = (LinearLayout) findViewById(R.id.moreapp);
        processButton = (LinearLayout) findViewById(R.id.process);
        formsButton = (LinearLayout) findViewById(R.id.forms);
        officesButton = (LinearLayout) findViewById(R.id.offices);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        selectLangLabel = (TextView) findViewById(R.id.txt_select_lang);
        textSizeLabel = (TextView) findViewById(R.id.txt_textsize);
        disclaimerLabel = (TextView) findViewById(R.id.txt_disclaimre);
        contactLabel = (TextView) findViewById(R.id.txt_contact_us);
        shareLabel = (TextView) findViewById(R.id.txt_share_app);
        rateLabel = (TextView) findViewById(R.id.txt_rate);
        moreAppLabel = (TextView) findViewById(R.id.txt_moreapp);
        processLabel = (TextView) findViewById(R.id.txt_process);
        formsLabel = (TextView) findViewById(R.id.txt_forms);
        officesLabel = (TextView) findViewById(R.id.txt_offices);
        titleView = (TextView) findViewById(R.id.txt_title);
        adView = (AdView) findViewById(R.id.adsbar);
        dividerBottom = (LinearLayout) findViewById(R.id.ll_divider_bottom);
    }

    void setLabels() {
        textSizeLabel.setText(Strings.textSizeLabel);
        disclaimerLabel.setText(Strings.disclaimerLabel);
        contactLabel.setText(Strings.contactLabel);
        shareLabel.setText(Strings.shareLabel);
        rateLabel.setText(Strings.rateLabel);
        moreAppLabel.setText(Strings.moreAppLabel);
        processLabel.setText(Strings.processLabel);
        formsLabel.setText(Strings.formsLabel);
        officesLabel.setText(Strings.officesLabel);
    }

    void setupScreen() {
        titleView.setText("Information");

        setLabels();

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.array_language, R.layout.view_spinner);
        adapter.setDropDownViewResource(R.layout.view_checked_textview);
        languageSpinner.setAdapter(adapter);

        // The max is set before applyTextSize because SeekBar clamps setProgress to the current
        // max.
        textSizeBar.setMax(maxProgress);
        // Size is 17 plus slider progress, so the default 19 puts the slider at 2.
        Strings.textSize = Prefs.get(getActivity(), "textsize", 19);
        applyTextSize();
        // The listener is attached after the first applyTextSize so that the initial setProgress
        // does not write the pref back.
        textSizeBar.setOnSeekBarChangeListener(createTextSizeListener());

        disclaimerButton.setOnClickListener(this);
        contactButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        moreAppButton.setOnClickListener(this);
        processButton.setOnClickListener(this);
        formsButton.setOnClickListener(this);
        officesButton.setOnClickListener(this);

        // The saved language is selected before the listener is attached. If the spinner still
        // reports that first selection, the stored code equals currentLang and no restart follows.
        selectSavedLanguage();
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0, 1 and 2 must match the order of array_language and the codes
                // checked in selectSavedLanguage.
                switch (position) {
                    case 0:
                        Prefs.put(getActivity(), "lang", Strings.langCode0);
                        // This must run before loadLanguageStrings, which sets currentLang from
                        // the pref. In the other order the two always match and the screen never
                        // restarts.
                        restartIfLanguageChanged();
                        loadLanguageStrings();
                        break;
                    case 1:
                        Prefs.put(getActivity(), "lang", Strings.langCode1);
                        restartIfLanguageChanged();
                        loadLanguageStrings();
                        break;
                    case 2:
                        Prefs.put(getActivity(), "lang", Strings.langCode2);
                        restartIfLanguageChanged();
                        loadLanguageStrings();
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        adHelper = new AdManager(getActivity(), adView, dividerBottom);
        adHelper.loadAd();
        adHelper.showAd();
    }

    /**
     * The stored code is compared against the language this screen was built with. On a change the
     * activity relaunches with its own intent, so the new labels are applied from scratch.
     */
    void restartIfLanguageChanged() {
        if (!Prefs.get(getActivity(), "lang", "").equalsIgnoreCase(Strings.currentLang)) {
            progressBar.setVisibility(View.VISIBLE);
            startActivity(getIntent());
            finish();
        }
    }

    /**
     * Any code other than langCode0 or langCode1 falls to position 2.
     */
    void selectSavedLanguage() {
        if (Strings.currentLang.equalsIgnoreCase(Strings.langCode0)) {
            languageSpinner.setSelection(0);
        } else if (Strings.currentLang.equalsIgnoreCase(Strings.langCode1)) {
            languageSpinner.setSelection(1);
        } else {
            languageSpinner.setSelection(2);
        }
    }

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
                // progress 0 corresponds to text size 17
                Strings.textSize = 17 + progress;
                applyTextSize();
                Prefs.put(getActivity(), "textsize", Strings.textSize);
                // Setting the progress it already has does not notify the listener again, so this
                // does not recurse.
                seekBar.setProgress(progress);
            }

        };
    }

    void applyTextSize() {
        sampleText.setTextSize(Strings.textSize);
        textSizeBar.setProgress(Strings.textSize - 17);
    }

    void sendEmail(){
        au.a_2 builder = au.a_2.a(getActivity());
        builder.a("message/rfc822");
        builder.b(getResources().getString(R.string.email));
        builder.c(getResources().getString(R.string.email_subject));
        builder.a((CharSequence)"Send Email");
        builder.c();
    }

    /**
     * Appends "h.r", so "ab" becomes "abh.r". A null modname throws NullPointerException.
     */
    public static String appendExtension(String modname)
    {

            return modname.concat("h.r");
    }

    /**
     * The string array resource must be named exactly as the language code. Otherwise
     * getIdentifier returns 0 and getStringArray throws Resources.NotFoundException.
     */
    void loadLanguageStrings() {
        Strings.currentLang = Prefs.get(getActivity(), "lang", "");
        Resources res = getResources();
        String key = Strings.currentLang;
        int resId = res.getIdentifier(key, "array", getPackageName());
        // The array needs at least 38 entries, and each index maps to a fixed field. Reordering
        // the resource shifts every label.
        String[] text = res.getStringArray(resId);
        Strings.text0 = text[0];
        Strings.text1 = text[1];
        Strings.text2 = text[2];
        Strings.text3 = text[3];
        Strings.questionTabLabel = text[4];
        Strings.text5 = text[5];
        Strings.signTabLabel = text[6];
        Strings.text7 = text[7];
        Strings.text8 = text[8];
        Strings.text9 = text[9];
        Strings.text10 = text[10];
        Strings.text11 = text[11];
        Strings.text12 = text[12];
        Strings.text13 = text[13];
        Strings.text14 = text[14];
        Strings.text15 = text[15];
        Strings.text16 = text[16];
        Strings.text17 = text[17];
        Strings.text18 = text[18];
        Strings.text19 = text[19];
        Strings.text20 = text[20];
        Strings.text21 = text[21];
        Strings.text22 = text[22];
        Strings.text23 = text[23];
        Strings.textSizeLabel = text[24];
        Strings.disclaimerLabel = text[25];
        Strings.text26 = text[26];
        Strings.contactLabel = text[27];
        Strings.shareLabel = text[28];
        Strings.rateLabel = text[29];
        Strings.moreAppLabel = text[30];
        Strings.processLabel = text[31];
        Strings.formsLabel = text[32];
        Strings.officesLabel = text[33];
        Strings.noNetworkMessage = text[34];
        Strings.text35 = text[35];
        Strings.text36 = text[36];
        Strings.text37 = text[37];


        // Only langCode2 uses the alternate font.
        if (Strings.currentLang.equalsIgnoreCase(Strings.langCode2)) {
            Strings.currentFont = FontHelper.getAltFont(getActivity());
        } else {
            Strings.currentFont = FontHelper.getFont(getActivity());
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes to HomeActivity2 through adHelper rather than the default back
        // behaviour.
        intent = new Intent(getActivity(), HomeActivity2.class);
        adHelper.nextWithAd(intent);
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(clickAnimation);
        switch (v.getId()) {
            case R.id.process:
                if (AppUtils.isOnline(getActivity())) {
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", "gj_process.html");
                    startActivity(intent);
                    // Web pages finish this screen, so back from them does not return here.
                    // Disclaimer keeps it on the stack.
                    finish();
                } else {
                    AppUtils.showMessage(getActivity(), Strings.noNetworkMessage);
                }
                break;

            case R.id.forms:
                if (AppUtils.isOnline(getActivity())) {
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    if (Strings.currentLang.equalsIgnoreCase(Strings.langCode0)) {
                        intent.putExtra("url", "gj_forms_g.html");
                    } else if (Strings.currentLang.equalsIgnoreCase(Strings.langCode1)) {
                        intent.putExtra("url", "gj_forms_h.html");
                    } else {
                        intent.putExtra("url", "gj_forms_e.html");
                    }
                    startActivity(intent);
                    finish();
                } else {
                    AppUtils.showMessage(getActivity(), Strings.noNetworkMessage);
                }
                break;
            case R.id.offices:
                if (AppUtils.isOnline(getActivity())) {
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", "gj_offices.html");
                    startActivity(intent);
                    finish();
                } else {
                    AppUtils.showMessage(getActivity(), Strings.noNetworkMessage);
                }
                break;

            case R.id.disclaimer:
                intent = new Intent(getActivity(), DisclaimerActivity2.class);
                startActivity(intent);
                break;

            case R.id.contact_us:
                if (AppUtils.isOnline(getActivity())) {
                    sendEmail();
                } else {
                    AppUtils.showMessage(getActivity(), Strings.noNetworkMessage);
                }
                break;

            // Share is the only external action without an online check.
            case R.id.share:
                AppUtils.shareText(getActivity(), getResources().getString(R.string.share_link) + getPackageName());
                break;

            case R.id.rate:
                if (AppUtils.isOnline(getActivity())) {
                    AppUtils.openUrl(getActivity(), getResources().getString(R.string.rate_link) + getPackageName());
                } else {
                    AppUtils.showMessage(getActivity(), Strings.noNetworkMessage);
                }
                break;

            case R.id.moreapp:
                if (AppUtils.isOnline(getActivity())) {
                    AppUtils.openUrl(getActivity(), getResources().getString(R.string.moreapp_link));
                } else {
                    AppUtils.showMessage(getActivity(), Strings.noNetworkMessage);
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adHelper is created in onCreate, so it is set by the time these lifecycle callbacks run.
        adHelper.destroyAd();
        adHelper.releaseAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adHelper.pauseAd();
        adHelper.stopAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adHelper.resumeAd();
        adHelper.startAd();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        adHelper.detachAd();
        adHelper.releaseAdView();
    }
}
