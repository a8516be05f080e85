/*
 * FitSizeTextView that draws its text with fill plus a 1.7-pixel stroke, a little heavier than
 * TextBlodTextView's 1.5.
 */
package com.lz.localgamessxl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class TextMidBlodTextView extends FitSizeTextView {
    public TextMidBlodTextView(Context context) {
        super(context);
    }

    public TextMidBlodTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextMidBlodTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The style is reapplied on each draw, before super.onDraw paints the text.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);//实心效果，同时描边
        getPaint().setStrokeWidth(1.7f); //描边粗细，这里设为1.7个像素
        super.onDraw(canvas);
    }
}
