/*
 * Stand-in (stubs/): LineChart of the chart library com.github.mikephil.charting, a plain replacement
 * with only what FragmentBaoGao calls. A view that keeps the LineData it is given and draws it:
 * the left axis's grid lines, the x axis with its labels, then each line with its points, icons and
 * values, scaled between the axes' minimum and maximum. It takes no touches.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChart extends View {

    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData mData;
    /**
     * An empty default means nothing is drawn without data, unlike the library, whose default
     * no-data text is shown.
     */
    private String mNoDataText = "";

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /**
     * The drag, double-tap and touch switches are ignored because this view handles no touches at
     * all; in the library they enable or disable chart gestures.
     */
    public void setDragEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public LineData getData() {
        return mData;
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    //数据在 LineDataSet 里改过, 重画即可
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        if (mData == null) {
            if (!mNoDataText.isEmpty()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setTextAlign(Paint.Align.CENTER);
                mPaint.setTextSize(12 * density);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            }
            return;
        }
        float xTextSize = mXAxis.getTextSize() * density;
        //上下左右留出点的半径和数值的位置
        float margin = 10 * density;
        float left = getPaddingLeft() + margin;
        float right = getWidth() - getPaddingRight() - margin;
        float top = getPaddingTop() + 2 * margin;
        float bottom = getHeight() - getPaddingBottom() - xTextSize - margin;

        //左轴的网格线
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled() && mAxisLeft.getLabelCount() > 1) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mAxisLeft.getGridColor());
            mPaint.setStrokeWidth(mAxisLeft.getGridLineWidth() * density);
            int count = mAxisLeft.getLabelCount();
            for (int i = 0; i < count; i++) {
                float y = bottom - (bottom - top) * i / (count - 1);
                canvas.drawLine(left, y, right, y, mPaint);
            }
        }

        //x 轴线和刻度文字
        if (mXAxis.isEnabled()) {
            if (mXAxis.isDrawAxisLineEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(mXAxis.getAxisLineColor());
                mPaint.setStrokeWidth(mXAxis.getAxisLineWidth() * density);
                canvas.drawLine(left, bottom, right, bottom, mPaint);
            }
            int count = mXAxis.getLabelCount();
            if (xTextSize > 0 && count > 1) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mXAxis.getTextColor());
                mPaint.setTextSize(xTextSize);
                mPaint.setTextAlign(Paint.Align.CENTER);
                float min = mXAxis.getAxisMinimum();
                float max = mXAxis.getAxisMaximum();
                for (int i = 0; i < count; i++) {
                    float value = min + (max - min) * i / (count - 1);
                    String label = mXAxis.getValueFormatter() == null ? String.valueOf(value)
                            : mXAxis.getValueFormatter().getFormattedValue(value, mXAxis);
                    canvas.drawText(label, toX(value, left, right), bottom + margin / 2 + xTextSize, mPaint);
                }
            }
        }

        for (int index = 0; index < mData.getDataSetCount(); index++) {
            drawDataSet(canvas, mData.getDataSetByIndex(index), index, left, top, right, bottom, density);
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, int index, float left, float top,
                             float right, float bottom, float density) {
        List<Entry> entries = set.getEntries();
        if (entries == null || entries.isEmpty()) {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            float x = toX(entry.getX(), left, right);
            float y = toY(entry.getY(), top, bottom);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(set.getColor());
        mPaint.setStrokeWidth(set.getLineWidth() * density);
        canvas.drawPath(path, mPaint);

        IValueFormatter formatter = set.getValueFormatter();
        MPPointF iconsOffset = set.getIconsOffset();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(set.getValueTextSize() * density);
        mPaint.setTypeface(set.getValueTypeface());
        for (Entry entry : entries) {
            float x = toX(entry.getX(), left, right);
            float y = toY(entry.getY(), top, bottom);
            mPaint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, set.getCircleRadius() * density, mPaint);
            mPaint.setColor(set.getCircleHoleColor());
            canvas.drawCircle(x, y, set.getCircleHoleRadius() * density, mPaint);
            if (set.isDrawValuesEnabled()) {
                String text = formatter == null ? String.valueOf(entry.getY())
                        : formatter.getFormattedValue(entry.getY(), entry, index, mViewPortHandler);
                mPaint.setColor(set.getColor());
                canvas.drawText(text, x, y - set.getCircleRadius() * density - 2 * density, mPaint);
            }
            Drawable icon = entry.getIcon();
            if (icon != null) {
                int w = icon.getIntrinsicWidth();
                int h = icon.getIntrinsicHeight();
                int iconX = (int) (x + iconsOffset.x * density - w / 2f);
                int iconY = (int) (y + iconsOffset.y * density - h / 2f);
                icon.setBounds(iconX, iconY, iconX + w, iconY + h);
                icon.draw(canvas);
            }
        }
    }

    /**
     * Axis ranges come only from the minimum and maximum stored on the axes, 0 and 1 unless set,
     * and setData or notifyDataSetChanged never fits them to the entries as the library does. For
     * example, with a range of 0 to 6 and a plot from 10 to 310 px, x 3 maps to 160.
     */
    private float toX(float value, float left, float right) {
        float min = mXAxis.getAxisMinimum();
        float range = mXAxis.getAxisMaximum() - min;
        return range == 0 ? left : left + (right - left) * (value - min) / range;
    }

    private float toY(float value, float top, float bottom) {
        float min = mAxisLeft.getAxisMinimum();
        float range = mAxisLeft.getAxisMaximum() - min;
        return range == 0 ? bottom : bottom - (bottom - top) * (value - min) / range;
    }
}
