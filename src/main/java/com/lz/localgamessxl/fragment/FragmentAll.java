/*
 * Top-level page holding a three-tab ViewPager of inner pages plus a grade selector. On each
 * visibility it may trigger the host's version check and refreshes the grade label. It then builds
 * the pager the first time, or re-sends the visible hint to the current inner page on later
 * visits. Tab headers, swipes and a pending index from setmIntWillToIndex all move the pager, and
 * setTitleStatus keeps the single visible indicator in step. A grade change is saved in
 * preferences and pushed to the label and to the first two inner pages.
 */
package com.lz.localgamessxl.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.interfac.CustClickListener;
import com.lz.localgamessxl.interfac.IOnBtnClick;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamessxl.utils.FloatShowUtil;

import java.util.ArrayList;

public class FragmentAll extends BaseLazyFragment {
    /**
     * True after each initView, so the pager and its adapter are rebuilt on the first visibility
     * after every view creation.
     */
    private boolean mBooleanIsFirstVisible;
    private TextView mTextSelectNianJi, mTextShiHeAge;
    private View mViewSsjqIndicator,mViewKslxIndicator,mViewXstzIndicator;
    //点击监听
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };

    @Override
    protected int onLayoutRes() {
        return R.layout.fragment_all;
    }

    @Override
    protected void initView(View view) {
        mBooleanIsFirstVisible = true;
        mTextSelectNianJi = view.findViewById(R.id.tv_select_nianji);
        mTextShiHeAge = view.findViewById(R.id.tv_shihe_age);
        view.findViewById(R.id.fl_select_nianji).setOnClickListener(mClickListener);
        mViewSsjqIndicator = view.findViewById(R.id.view_ssjq_title_indicator);
        mViewKslxIndicator = view.findViewById(R.id.view_kslx_title_indicator);
        mViewXstzIndicator = view.findViewById(R.id.view_xstz_title_indicator);
        view.findViewById(R.id.fl_ssjq_title).setOnClickListener(mClickListener);
        view.findViewById(R.id.fl_kslx_title).setOnClickListener(mClickListener);
        view.findViewById(R.id.fl_xstz_title).setOnClickListener(mClickListener);
        mViewpager = view.findViewById(R.id.viewpager);
    }

    @Override
    protected void onPageVisible() {

        if (mActivity.isCanVercheck()){
            mActivity.versionCheck();
        }

        //初始化选择年级操作
        resumeSelectNianJi();
        //初始化或者更新页面数据
        if (mBooleanIsFirstVisible) {
            mBooleanIsFirstVisible = false;
            startInitPages();
        } else {
            // Later visits re-send the visible hint to the inner page on screen so its
            // onPageVisible runs again, unless the host reports its page as stopped; the index
            // check guards an empty list.
            int currentItem = mViewpager.getCurrentItem();
            if (currentItem<fragments.size()&&mActivity!=null&&!mActivity.ismBooleanPageStop()){
                fragments.get(currentItem).setUserVisibleHint(true);
            }
        }

        // Applies an index queued by setmIntWillToIndex, e.g. 2 moves to the third tab and lights
        // its indicator, then clears it to -1; values outside the page range are ignored and stay
        // queued.
        if (mIntWillSelctPage>=0&&mIntWillSelctPage<fragments.size()){
            mViewpager.setCurrentItem(mIntWillSelctPage);
            setTitleStatus(mIntWillSelctPage);
            mIntWillSelctPage = -1;
        }
    }
    //初始化年级配置,更新年级显示
    private void resumeSelectNianJi() {
        int nianJi = SharedPreferencesUtil.getInstance(mActivity).getNianJi();
        // Grade 0 is low and 1 is middle; any other stored value, not only 2, is shown as high.
        if (nianJi == 0) {
            mTextSelectNianJi.setText("低年级");
            mTextShiHeAge.setText("适合6-8岁");
        } else if (nianJi == 1) {
            mTextSelectNianJi.setText("中年级");
            mTextShiHeAge.setText("适合9-11岁");
        } else {
            mTextSelectNianJi.setText("高年级");
            mTextShiHeAge.setText("适合11-13岁");
        }
    }

    /**
     * The same list instance is handed to the adapter, so clearing and refilling it in
     * startInitPages changes what the adapter serves.
     */
    private ArrayList<BaseFragmentAllInner> fragments = new ArrayList<>();
    private FragmentAll_Ssjq mFragmentSsjq;
    private FragmentAll_Kslx mFragmentKslx;
    private FragmentAll_Xstz mFragmentXstz;
    private ViewPager mViewpager;

    /**
     * Pending tab index, -1 when none; consumed by startInitPages or onPageVisible.
     */
    private int mIntWillSelctPage  = -1;

    /**
     * Only queues the index; nothing moves until this page next becomes visible.
     */
    public void setmIntWillToIndex(int mIntWillToIndex) {
        this.mIntWillSelctPage = mIntWillToIndex;
    }

    private void startInitPages() {
        // Inner pages are created once per FragmentAll instance and reused when the pager is
        // rebuilt.
        if (mFragmentSsjq == null) {
            mFragmentSsjq = new FragmentAll_Ssjq();
            mFragmentKslx = new FragmentAll_Kslx();
            mFragmentXstz = new FragmentAll_Xstz();
        }
        fragments.clear();
        fragments.add(mFragmentSsjq);
        fragments.add(mFragmentKslx);
        fragments.add(mFragmentXstz);

        FragmentManager mFmanager = getChildFragmentManager();
        MyPagerAdapter adapter = new MyPagerAdapter(mFmanager,new String[]{"1","2","3"}, fragments);
        mViewpager.setAdapter(adapter);
        // A limit of size minus one, 2 here, keeps all three inner pages alive beside the current
        // one.
        mViewpager.setOffscreenPageLimit(fragments.size()-1);
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setTitleStatus(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };

        mViewpager.addOnPageChangeListener(pageChangeListener);

        if (mIntWillSelctPage>=0&&mIntWillSelctPage<fragments.size()){
            mViewpager.setCurrentItem(mIntWillSelctPage);
            setTitleStatus(mIntWillSelctPage);
            mIntWillSelctPage = -1;
        }else {
            mViewpager.setCurrentItem(0);
            setTitleStatus(0);
        }
    }

    class MyPagerAdapter extends FragmentPagerAdapter {
        ArrayList<BaseFragmentAllInner> fragments;
        private String[] titles;

        public MyPagerAdapter(FragmentManager fm,String[] titles, ArrayList<BaseFragmentAllInner> fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            return super.instantiateItem(container, position);
        }

        /**
         * Left empty, so the adapter never detaches a page's fragment when it leaves the offscreen
         * range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //swipe  不做操作
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    private void setTitleStatus(int position){
        // All indicators are hidden first, so exactly one shows for positions 0 to 2 and none for
        // any other value.
        mViewSsjqIndicator.setVisibility(View.GONE);
        mViewKslxIndicator.setVisibility(View.GONE);
        mViewXstzIndicator.setVisibility(View.GONE);
        switch (position){
            case 0:
                mViewSsjqIndicator.setVisibility(View.VISIBLE);
                break;
            case 1:
                mViewKslxIndicator.setVisibility(View.VISIBLE);
                break;
            case 2:
                mViewXstzIndicator.setVisibility(View.VISIBLE);
                break;
        }
    }
    //页面视图点击事件
    private void onPageViewClick(View v) {
        // Clicks that mAntiShake.check flags are dropped before any handling.
        if (mAntiShake.check(v)) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.fl_select_nianji) {   //选择年级
            FloatShowUtil.showSelectNianJiFloat(mActivity, mActivity.getmFrameFloat(),new IOnBtnClick() {
                @Override
                public void onClick(Object... objects) {
                    // The callback carries the chosen grade index in objects[0]; an empty call or
                    // a reselection of the stored grade changes nothing.
                    if (objects == null || objects.length <= 0){
                        return;
                    }
                    int index = (int) objects[0];
                    int hasNianJi = SharedPreferencesUtil.getInstance(mActivity).getNianJi();
                    if (index==hasNianJi){
                        return;
                    }
                    //选择新的年级
                    SharedPreferencesUtil.getInstance(mActivity).setNianJi(index);
                    resumeSelectNianJi();
                    // Only the first two inner pages are told to redraw for the new grade.
                    mFragmentSsjq.resumeNianJiPage();
                    mFragmentKslx.resumeNianJiPage();
                }
            });

        } else if (viewId == R.id.fl_ssjq_title) {   //顶部导航
            // Guards taps made before startInitPages has filled the pager; a tap on the tab
            // already shown does nothing, and the indicator follows through onPageSelected.
            if (mViewpager==null||fragments.size()<=0){
                return;
            }
            if (mViewpager.getCurrentItem()==0){
                return;
            }
            mViewpager.setCurrentItem(0);

        } else if (viewId == R.id.fl_kslx_title) {   //顶部导航
            if (mViewpager==null||fragments.size()<=0){
                return;
            }
            if (mViewpager.getCurrentItem()==1){
                return;
            }
            mViewpager.setCurrentItem(1);

        } else if (viewId == R.id.fl_xstz_title) {   //顶部导航
            if (mViewpager==null||fragments.size()<=0){
                return;
            }
            if (mViewpager.getCurrentItem()==2){
                return;
            }
            // This tab's switch is posted to the pager's message queue, so it runs after the
            // current click has finished instead of inside it.
            mViewpager.post(new Runnable() {
                @Override
                public void run() {
                    mViewpager.setCurrentItem(2);
                }
            });

        }
    }
}
