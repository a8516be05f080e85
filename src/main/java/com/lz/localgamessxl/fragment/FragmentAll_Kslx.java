/*
 * Oral-calculation practice page inside FragmentAll's pager. On its first visibility after each
 * view creation it places the practice grid into its container, taking the grid the host
 * IndexActivity holds or inflating its own, and looks up the grade sections in it. Every
 * visibility then shows the section and combined-practice summary for the stored grade, and walks
 * the grid so each MtypeGridView refreshes its lock state. Starting the combined practice goes
 * through LockUtil and opens LxActivity either at once or after a VIP purchase.
 */
package com.lz.localgamessxl.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.activity.LxActivity;
import com.lz.localgamessxl.bean.LockPointBean;
import com.lz.localgamessxl.interfac.CustClickListener;
import com.lz.localgamessxl.interfac.IUnlockSuccess;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamessxl.utils.LockUtil;
import com.lz.localgamessxl.utils.TimeFormatUtil;
import com.lz.localgamessxl.view.MtypeGridView;

public class FragmentAll_Kslx extends BaseFragmentAllInner {

    private ViewGroup mViewGroupKslxContainer;
    /**
     * Grid holding the grade sections; it may be the host's shared view, so it can move between
     * parents.
     */
    private View mViewGrids;
    private TextView mTextZhDes, mTextZhNewRightRate, mTextZhNewTime;
    private LinearLayout mLinearDnj, mLinearZnj, mLinearGnj;
    private FrameLayout mFrameGridsContainer;
    //点击监听
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };

    @Override
    protected int onLayoutRes() {
        return R.layout.fragment_kslx;
    }

    /**
     * The grid view is attached only on the first onPageVisible after each creation of the page view.
     */
    private boolean isFitstIn = true;

    @Override
    protected void onPageVisible() {
        if (isFitstIn){
            isFitstIn = false;
            //加载grid布局,公用
            if (mActivity.getmViewkslx()!=null){
                mViewGrids = mActivity.getmViewkslx();
                if (mViewGrids.getParent()!=null){
                    ((ViewGroup)mViewGrids.getParent()).removeView(mViewGrids);
                }
                mFrameGridsContainer.addView(mViewGrids,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                initDataView(mViewGrids);
            }else {
                // The fallback copy is inflated without a parent and belongs to this page only.
                mViewGrids = View.inflate(mActivity,R.layout.view_all_kslx,null);
                mFrameGridsContainer.addView(mViewGrids,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                initDataView(mViewGrids);
            }
        }
        // Runs on every visibility so a grade or result changed elsewhere shows when the page
        // returns.
        resumeNianJiPage();
        //检查是否需要显示解锁入口
        checkLockStatus(mViewGroupKslxContainer);
    }

    private void initDataView(View viewGrids) {
        mLinearDnj = (LinearLayout) viewGrids.findViewById(R.id.ll_dnj_page);
        mLinearZnj = (LinearLayout) viewGrids.findViewById(R.id.ll_znj_page);
        mLinearGnj = (LinearLayout) viewGrids.findViewById(R.id.ll_gnj_page);
        mViewGroupKslxContainer = (ViewGroup) viewGrids.findViewById(R.id.fl_kslx_container);
    }

    @Override
    protected void initView(View view) {
        isFitstIn = true;
        mFrameGridsContainer = view.findViewById(R.id.fl_grid_container);
        mTextZhDes = view.findViewById(R.id.tv_zh_des);
        mTextZhNewRightRate = view.findViewById(R.id.tv_zh_new_right_rate);
        mTextZhNewTime = view.findViewById(R.id.tv_zh_new_time);
        view.findViewById(R.id.tv_start_zh).setOnClickListener(mClickListener);

    }

    /**
     * Depth-first walk: each MtypeGridView found refreshes its own lock state, other view groups
     * are searched recursively, and a null container, as before the grid is attached, ends the
     * walk.
     */
    private void checkLockStatus(ViewGroup mViewGroupKslxContainer) {
        if (mViewGroupKslxContainer==null){
            return;
        }
        int childCount = mViewGroupKslxContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mViewGroupKslxContainer.getChildAt(i);
            if (child instanceof MtypeGridView){
                ((MtypeGridView)child).checkLockStatus();
            }else if (child instanceof ViewGroup){
                checkLockStatus((ViewGroup) child);
            }
        }
    }

    //根据年级更新界面,默认低年级
    public void resumeNianJiPage() {
        // Public so FragmentAll can call it on a grade change; it returns early until initDataView
        // has found the sections, that is, before the first onPageVisible.
        if (mLinearDnj == null||mLinearZnj==null||mLinearGnj==null) {
            return;
        }
        int nianJi = SharedPreferencesUtil.getInstance(mActivity).getNianJi();
        if (nianJi == 0) {
            mLinearDnj.setVisibility(View.VISIBLE);
            mLinearZnj.setVisibility(View.GONE);
            mLinearGnj.setVisibility(View.GONE);
            mTextZhDes.setText("低年段口算综合练习");
        } else if (nianJi == 1) {
            mLinearDnj.setVisibility(View.GONE);
            mLinearZnj.setVisibility(View.VISIBLE);
            mLinearGnj.setVisibility(View.GONE);
            mTextZhDes.setText("中年段口算综合练习");
        } else {
            mLinearDnj.setVisibility(View.GONE);
            mLinearZnj.setVisibility(View.GONE);
            mLinearGnj.setVisibility(View.VISIBLE);
            mTextZhDes.setText("高年段口算综合练习");
        }
        // The stored summary is "rate,seconds": for "85,125" the labels show 85% and 125 seconds
        // passed through TimeFormatUtil.second2TimeSecond; the second field must parse as a long.
        String kslx_zh_info = SharedPreferencesUtil.getInstance(mActivity).getKslx_zh_info(nianJi);
        //更新综合练习界面
        if (TextUtils.isEmpty(kslx_zh_info) || !kslx_zh_info.contains(",")) {
            mTextZhNewRightRate.setText("最新正确率：--");
            mTextZhNewTime.setText("最新用时：--");
        } else {
            String[] split = kslx_zh_info.split(",");
            mTextZhNewRightRate.setText("最新正确率：" + split[0] + "%");
            mTextZhNewTime.setText("最新用时：" + TimeFormatUtil.second2TimeSecond(Long.parseLong(split[1])));
        }
    }

    //页面视图点击事件
    private void onPageViewClick(View v) {
        if (mAntiShake.check(v)) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.tv_start_zh) {   //开始综合练习
            int nianJi = SharedPreferencesUtil.getInstance(mActivity).getNianJi();
            String mtype = "";
            // Grade 0 maps to dnj, 1 to znj and any other value to gnj, matching the section shown
            // by resumeNianJiPage.
            if (nianJi == 0) {
                mtype = "dnj_kslx_zh";
            } else if (nianJi == 1) {
                mtype = "znj_kslx_zh";
            } else {
                mtype = "gnj_kslx_zh";
            }

            final String finalMtype = mtype;
            // Final copies let the anonymous classes below use the mode; the runnable opens
            // LxActivity with it as the "mtype" extra.
            final Runnable intoRunnable = new Runnable() {
                @Override
                public void run() {
                    //开始练习或解锁成功
                    Intent mIntent = new Intent(getContext(), LxActivity.class);
                    mIntent.putExtra("mtype", finalMtype);
                    getContext().startActivity(mIntent);
                }
            };

            final LockPointBean pointBean = LockUtil.checkUnLockStatus(mtype);
            final FrameLayout flFloat = mActivity.getmFrameFloat();
            LockUtil.unLockScene(mActivity, flFloat, pointBean, new IUnlockSuccess() {
                @Override
                public void onSuccess(int mask) {
                    // Mask 0 means already unlocked, so practice starts at once.
                    if (mask == 0){ //已解锁,直接进入
                        intoRunnable.run();
                        return;
                    }
                    // Mask 1 defers entry to the host: after a VIP purchase it hides and empties
                    // the float frame, then starts practice; any other mask does nothing here.
                    if (mask ==1){
                        //vip操作
                        mActivity.setmRunnableAfterBuyVip(new Runnable() {
                            @Override
                            public void run() {
                                flFloat.setVisibility(View.GONE);
                                flFloat.removeAllViews();
                                intoRunnable.run();
                            }
                        });

                    }
                }
            });
        }
    }


}
