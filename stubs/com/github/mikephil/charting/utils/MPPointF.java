/*
 * Stand-in (stubs/): MPPointF of the chart library com.github.mikephil.charting, a plain replacement with
 * only what FragmentBaoGao calls. A point (here the offset of an entry icon).
 */
package com.github.mikephil.charting.utils;

public class MPPointF {

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
