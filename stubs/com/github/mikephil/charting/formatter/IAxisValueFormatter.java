/*
 * Stand-in (stubs/): IAxisValueFormatter of the chart library com.github.mikephil.charting, a plain replacement with
 * only what FragmentBaoGao calls. Turns an axis value into its label.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
