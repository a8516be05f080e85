/*
 * Stand-in (stubs/): Description of the chart library com.github.mikephil.charting, a plain replacement with
 * only what FragmentBaoGao calls. The chart's corner text, which this app turns off; nothing is drawn.
 */
package com.github.mikephil.charting.components;

public class Description {

    public void setEnabled(boolean enabled) {
    }
}
