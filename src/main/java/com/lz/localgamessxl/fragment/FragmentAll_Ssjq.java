/*
 * Hosts a grid view in mFrameGridsContainer and keeps its panels in step with saved settings. On
 * the first onPageVisible after initView, it reuses the grid view held by the activity when one
 * exists, or else inflates a new one. Either way it looks up three nianJi panels and the lock
 * container inside that grid. Every onPageVisible then shows the one panel that matches the stored
 * nianJi value. It also walks the container tree so that each MtypeGridView inside re-checks its
 * lock state.
 */
package com.lz.localgamessxl.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamessxl.view.MtypeGridView;

public class FragmentAll_Ssjq extends BaseFragmentAllInner {

    private FrameLayout mFrameGridsContainer;
    private LinearLayout mLinearDnj;
    private LinearLayout mLinearZnj;
    private LinearLayout mLinearGnj;
    private ViewGroup mViewGroupSsjqContainer;

    /**
     * 首次进入
     */
    private boolean isFitstIn = true;
    /**
     * Grid view now attached to mFrameGridsContainer: either the activity's instance or a freshly
     * inflated one.
     */
    private View mViewGrids;

    @Override
    protected int onLayoutRes() {
        return R.layout.fragment_ssjq;
    }

    @Override
    protected void initView(View view) {
        // Reset here so that, after the view is recreated, the next onPageVisible attaches a grid
        // into the new container. Without it, the new container stays empty and the panel fields
        // keep pointing at the old views.
        isFitstIn = true;
        mFrameGridsContainer = view.findViewById(R.id.fl_grid_container);
    }

    @Override
    protected void onPageVisible() {
        if (isFitstIn) {
            isFitstIn = false;
            // Reuse the grid view prepared by the activity when available
            if (mActivity.getmViewSsjq() != null) {
                mViewGrids = mActivity.getmViewSsjq();
                // A View can have only one parent, and addView throws IllegalStateException if the
                // view still has one, so the shared instance is detached first.
                if (mViewGrids.getParent() != null) {
                    ((ViewGroup) mViewGrids.getParent()).removeView(mViewGrids);
                }
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                mFrameGridsContainer.addView(mViewGrids, -1, -2);
                initDataView(mViewGrids);
            } else {
                mViewGrids = View.inflate(mActivity, R.layout.view_all_ssjq, null);
                mFrameGridsContainer.addView(mViewGrids, -1, -2);
                initDataView(mViewGrids);
            }
        }

        // Runs on every visibility, not only the first, so a nianJi change made elsewhere shows
        // when the page is seen again.
        resumeNianJiPage();
        checkLockStatus(mViewGroupSsjqContainer);
    }

    private void initDataView(View view) {
        //适配年级
        mLinearDnj = view.findViewById(R.id.ll_dnj_page);
        mLinearZnj = view.findViewById(R.id.ll_znj_page);
        mLinearGnj = view.findViewById(R.id.ll_gnj_page);
        mViewGroupSsjqContainer = view.findViewById(R.id.fl_ssjq_container);
    }

    /**
     * Depth-first walk. A MtypeGridView is told to re-check and is not descended into, while any
     * other ViewGroup is searched recursively.
     */
    private void checkLockStatus(ViewGroup vCont) {
        if (vCont == null) {
            return;
        }
        int childCount = vCont.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = vCont.getChildAt(i);
            if (child instanceof MtypeGridView) {
                MtypeGridView subPage = (MtypeGridView) child;
                subPage.checkLockStatus();
            } else if (child instanceof ViewGroup) {
                ViewGroup childGroup = (ViewGroup) child;
                checkLockStatus(childGroup);
            }
        }
    }

    public void resumeNianJiPage() {
        // All three are null until initDataView has run on first visibility, and then nothing is
        // toggled.
        if (mLinearDnj == null || mLinearZnj == null || mLinearGnj == null) {
            return;
        }
        int nianJi = SharedPreferencesUtil.getInstance(mActivity).getNianJi();
        // Exactly one panel is visible: 0 shows mLinearDnj, 1 shows mLinearZnj, and any other
        // value (2, or a negative) shows mLinearGnj.
        if (nianJi == 0) {
            mLinearDnj.setVisibility(View.VISIBLE);
            mLinearZnj.setVisibility(View.GONE);
            mLinearGnj.setVisibility(View.GONE);
        } else if (nianJi == 1) {
            mLinearDnj.setVisibility(View.GONE);
            mLinearZnj.setVisibility(View.VISIBLE);
            mLinearGnj.setVisibility(View.GONE);
        } else {
            mLinearDnj.setVisibility(View.GONE);
            mLinearZnj.setVisibility(View.GONE);
            mLinearGnj.setVisibility(View.VISIBLE);
        }
    }
}
