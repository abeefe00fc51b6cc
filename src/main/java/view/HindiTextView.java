/*
 * A text view whose three constructors each replace the typeface with the one FontHelper returns
 * for its context and turn off extra font padding.
 */
package view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import util.FontHelper;

public class HindiTextView extends AppCompatTextView {

    public HindiTextView(Context context) {
        super(context);
        // Called after super, so this typeface overrides any font the base constructor set from
        // attributes or style.
        applyHindiFont();
    }

    public HindiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyHindiFont();
    }

    public HindiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyHindiFont();
    }

    public void applyHindiFont() {
        setTypeface(FontHelper.getTypeface(getContext()));
        // disable extra font padding
        setIncludeFontPadding(false);
    }
}
