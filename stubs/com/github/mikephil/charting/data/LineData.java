/*
 * Stand-in (stubs/): LineData of the chart library com.github.mikephil.charting, a plain replacement with
 * only what FragmentBaoGao calls. The data sets a LineChart draws.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineData {

    private final List<LineDataSet> mDataSets;

    public LineData(LineDataSet... dataSets) {
        mDataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public LineDataSet getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    //没有缓存的最大最小值, 不用重算
    public void notifyDataChanged() {
    }
}
