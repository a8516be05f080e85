/*
 * Stand-in (stubs/): ViewPortHandler of the chart library com.github.mikephil.charting, a plain replacement with
 * only what FragmentBaoGao calls. Only a parameter type of IValueFormatter; it holds nothing.
 */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
