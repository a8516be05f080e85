/*
 * Stand-in (stubs/): XAxis of the chart library com.github.mikephil.charting, a plain replacement with
 * only what FragmentBaoGao calls. The horizontal axis; LineChart draws it at the bottom.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
    }
}
