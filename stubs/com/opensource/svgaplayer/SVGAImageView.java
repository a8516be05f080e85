/*
 * Stand-in (stubs/): SVGAImageView of the animation player com.opensource.svgaplayer. Plain: an
 * ImageView; this app only shows and hides it (the pay float's loading mark) and plays no animation.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
