/*
 * Stand-in (stubs/): YAxis of the chart library com.github.mikephil.charting, a plain replacement with
 * only what FragmentBaoGao calls. A vertical axis; LineChart draws the left one's grid lines.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT
    }
}
