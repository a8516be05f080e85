/*
 * Stand-in (stubs/): Legend of the chart library com.github.mikephil.charting, a plain replacement with
 * only what FragmentBaoGao calls. The chart's legend, which this app turns off; nothing is drawn.
 */
package com.github.mikephil.charting.components;

public class Legend {

    public void setEnabled(boolean enabled) {
    }
}
