/*
 * Stand-in (stubs/): IValueFormatter of the chart library com.github.mikephil.charting, a plain replacement with
 * only what FragmentBaoGao calls. Turns a point's value into the text drawn above it.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface IValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
