/*
 * Clips a RecyclerView's drawing to a rounded rectangle whose four corner radii are set at
 * runtime. The setters write the radii as x/y pairs into an eight-entry array and invalidate.
 * onDraw then rebuilds the clip path from that array on every frame.
 */
package com.lz.localgamessxl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class RoundRecyclerView extends RecyclerView {

    private Path mPath = new Path();
    private RectF mRectF = new RectF();
    /**
     * Holds the x and y radius for top-left, top-right, bottom-right and bottom-left, in the order
     * Path.addRoundRect reads them. All zeros gives square corners.
     */
    private float[] mRadiusArray = new float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};

    public RoundRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public RoundRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public void setRoundRadius(float radius) {
        // Negative radii clamp to zero, so -5 gives square corners.
        radius = radius > 0 ? radius : 0f;
        setRoundRadius(radius, radius, radius, radius);
    }

    public void setRoundRadius(float leftTop, float rightTop, float rightBottom, float leftBottom) {
        int pos = 0;
        // Each corner gets the same radius on both axes, which makes the corners circular arcs.
        mRadiusArray[pos] = leftTop > 0 ? leftTop : 0f;
        mRadiusArray[pos + 1] = leftTop > 0 ? leftTop : 0f;
        mRadiusArray[pos + 2] = rightTop > 0 ? rightTop : 0f;
        mRadiusArray[pos + 3] = rightTop > 0 ? rightTop : 0f;
        mRadiusArray[pos + 4] = rightBottom > 0 ? rightBottom : 0f;
        mRadiusArray[pos + 5] = rightBottom > 0 ? rightBottom : 0f;
        mRadiusArray[pos + 6] = leftBottom > 0 ? leftBottom : 0f;
        mRadiusArray[pos + 7] = leftBottom > 0 ? leftBottom : 0f;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int scrollX= getScrollX();
        int scrollY= getScrollY();
        mPath.reset();
        // The rectangle is offset by the scroll amount so the clip tracks the visible area.
        mRectF.set(0f,  scrollY,  scrollX + getWidth(),  scrollY + getHeight());
        mPath.addRoundRect(mRectF, mRadiusArray, Path.Direction.CW);
        // The clip must be set before super.onDraw for it to apply to that drawing.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}
