/*
 * Underline span subclass whose drawing step only switches underlining off on the text paint.
 */
package com.zalvano.suzaoimforandroid.widget;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

public class NoUnderlineSpan extends UnderlineSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
