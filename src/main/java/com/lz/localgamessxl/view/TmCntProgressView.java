/*
 * Builds a horizontal row of colored segments separated by transparent gaps, and lets callers
 * recolor single segments. setProgressView must run before setProgressStatus has any effect,
 * because it fills the list that setProgressStatus reads. Each rebuild reuses views from a pool
 * kept across calls, so new views are created only beyond the largest layout built so far.
 */
package com.lz.localgamessxl.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.lz.localgamessxl.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分段进度条，每段之间用透明的间隔隔开
 **/
public class TmCntProgressView extends FitSizeLinearLayout {

    /**
     * Pool of every view created so far, with segments and gaps interleaved; it only grows and is
     * reused from index 0 on each rebuild.
     */
    private List<View> mListAllRecyclerItems;

    /**
     * Only the colored segments from the latest rebuild, in order, so index i in setProgressStatus
     * means the i-th segment and skips the gaps.
     */
    private List<View> mListCurrentProgressItems;

    public TmCntProgressView(Context context) {
        this(context, null);
    }

    public TmCntProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TmCntProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        mListAllRecyclerItems = new ArrayList<>();
        mListCurrentProgressItems = new ArrayList<>();
    }

    public void setProgressView(int progressNum) {
        int h;
        // Counts of 30 or fewer get a 7dp-high bar; larger counts get 18dp.
        if (progressNum <= 30) {
            h = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 7f);
        } else {
            h = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 18f);
        }
        removeAllViews();
        mListCurrentProgressItems.clear();
        int allListIndex = 0;
        for (int i = 0; i < progressNum; i++) {
            View itemView;
            if (mListAllRecyclerItems.size() > allListIndex) {
                itemView = mListAllRecyclerItems.get(allListIndex);
            } else {
                itemView = new View(getContext());
                mListAllRecyclerItems.add(itemView);
            }
            allListIndex++;
            // A pooled view may still be attached to a parent, and addView throws if the child
            // already has one.
            ViewParent parent = itemView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(itemView);
            }
            itemView.setBackgroundColor(Color.parseColor("#d7dce5"));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, h);
            // With 3 segments the width splits 4+1+4+1+4 = 14 parts, so each segment gets 4/14 and
            // each gap 1/14.
            layoutParams.weight = 4f;
            addView(itemView, layoutParams);
            mListCurrentProgressItems.add(itemView);

            // No gap follows the last segment.
            if (i != progressNum - 1) {
                View transView;
                if (mListAllRecyclerItems.size() > allListIndex) {
                    transView = mListAllRecyclerItems.get(allListIndex);
                } else {
                    transView = new View(getContext());
                    mListAllRecyclerItems.add(transView);
                }
                allListIndex++;

                ViewParent transParent = transView.getParent();
                if (transParent != null) {
                    ((ViewGroup) transParent).removeView(transView);
                }
                transView.setBackgroundColor(Color.parseColor("#00000000"));
                LinearLayout.LayoutParams transLayoutParams = new LinearLayout.LayoutParams(0, h);
                transLayoutParams.weight = 1f;
                addView(transView, transLayoutParams);
            }
        }
    }


    public void setProgressStatus(int index, boolean isSelect) {
        // Indexes past the last segment are ignored, as is every index before the first
        // setProgressView call.
        if (mListCurrentProgressItems != null && index < mListCurrentProgressItems.size()) {
            View view = mListCurrentProgressItems.get(index);
            if (isSelect) {
                view.setBackgroundColor(Color.parseColor("#7b9ee6"));
            } else {
                view.setBackgroundColor(Color.parseColor("#fe875d"));
            }
        }
    }
}
