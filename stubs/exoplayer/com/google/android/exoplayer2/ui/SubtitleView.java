// Stand-in for ExoPlayer 2, which is not served by any reachable registry.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.view.View;

import com.google.android.exoplayer2.text.CaptionStyleCompat;

/** Draws nothing; keeps the values it is given. */
public class SubtitleView extends View {

    private boolean applyEmbeddedStyles = true;
    private boolean applyEmbeddedFontSizes = true;
    /**
     * Starts null here, while ExoPlayer's view starts with its default caption style.
     */
    private CaptionStyleCompat style;
    private int textSizeUnit;
    private float textSize;
    /**
     * Starts at 0 here; ExoPlayer's view starts at 0.08.
     */
    private float bottomPaddingFraction;

    public SubtitleView(Context context) {
        super(context);
    }

    public void setApplyEmbeddedStyles(boolean apply) {
        applyEmbeddedStyles = apply;
    }

    public void setApplyEmbeddedFontSizes(boolean apply) {
        applyEmbeddedFontSizes = apply;
    }

    public void setStyle(CaptionStyleCompat style) {
        this.style = style;
    }

    public void setFixedTextSize(int unit, float size) {
        textSizeUnit = unit;
        textSize = size;
    }

    public void setBottomPaddingFraction(float fraction) {
        bottomPaddingFraction = fraction;
    }

    public boolean getApplyEmbeddedStyles() {
        return applyEmbeddedStyles;
    }

    public boolean getApplyEmbeddedFontSizes() {
        return applyEmbeddedFontSizes;
    }

    public CaptionStyleCompat getStyle() {
        return style;
    }

    public int getTextSizeUnit() {
        return textSizeUnit;
    }

    public float getTextSize() {
        return textSize;
    }

    public float getBottomPaddingFraction() {
        return bottomPaddingFraction;
    }
}
