/*
 * TextView that thickens its glyphs by drawing each with both fill and a 1.5-pixel stroke, set on
 * its paint before every draw.
 */
package com.lz.localgamessxl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextBlodTextView extends TextView {
    public TextBlodTextView(Context context) {
        super(context);
    }

    public TextBlodTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextBlodTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before super.onDraw so the text is drawn with the stroked paint.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);//实心效果，同时描边
        getPaint().setStrokeWidth(1.5f); //描边粗细，这里设为1.5个像素
        super.onDraw(canvas);
    }
}
