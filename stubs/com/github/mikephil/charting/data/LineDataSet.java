/*
 * Stand-in (stubs/): LineDataSet of the chart library com.github.mikephil.charting, a plain replacement with
 * only what FragmentBaoGao calls. One line's entries and look; setters of what LineChart does not draw do nothing.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public class LineDataSet {

    private List<Entry> mEntries;
    private MPPointF mIconsOffset = new MPPointF(0, 0);
    private boolean mDrawValues = true;
    private float mValueTextSize = 17f;
    private Typeface mValueTypeface;
    private IValueFormatter mValueFormatter;
    private int mColor = Color.BLACK;
    private int mCircleColor = Color.BLACK;
    private int mCircleHoleColor = Color.WHITE;
    /**
     * The circle radius defaults to 4 and the hole to 2 here, half of the library's defaults of 8
     * and 4.
     */
    private float mCircleRadius = 4f;
    private float mCircleHoleRadius = 2f;
    private float mLineWidth = 1f;

    public LineDataSet(List<Entry> entries, String label) {
        mEntries = entries;
    }

    public void setEntries(List<Entry> entries) {
        mEntries = entries;
    }

    public List<Entry> getEntries() {
        return mEntries;
    }

    public void setIconsOffset(MPPointF iconsOffset) {
        mIconsOffset = iconsOffset;
    }

    public MPPointF getIconsOffset() {
        return mIconsOffset;
    }

    /**
     * The axis dependency is ignored: LineChart scales every set against the left axis.
     */
    public void setAxisDependency(YAxis.AxisDependency axisDependency) {
    }

    public void setHighLightColor(int color) {
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setValueTypeface(Typeface typeface) {
        mValueTypeface = typeface;
    }

    public Typeface getValueTypeface() {
        return mValueTypeface;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public IValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public int getCircleColor() {
        return mCircleColor;
    }

    public void setCircleHoleColor(int color) {
        mCircleHoleColor = color;
    }

    public int getCircleHoleColor() {
        return mCircleHoleColor;
    }

    public void setCircleRadius(float radius) {
        mCircleRadius = radius;
    }

    public float getCircleRadius() {
        return mCircleRadius;
    }

    public void setCircleHoleRadius(float radius) {
        mCircleHoleRadius = radius;
    }

    public float getCircleHoleRadius() {
        return mCircleHoleRadius;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setFormLineWidth(float width) {
    }

    public void setFormLineDashEffect(DashPathEffect dashPathEffect) {
    }

    public void setFormSize(float size) {
    }

    /**
     * Filling is ignored, so no area is drawn under the line, unlike the library when
     * setDrawFilled is true.
     */
    public void setDrawFilled(boolean filled) {
    }

    public void setFillDrawable(Drawable drawable) {
    }
}
