/*
 * Shows the user's wrong-answer exercises on two ViewPager pages, one built by time and one by
 * type, switched either by swiping or by tapping two tab labels. initView creates both fragments,
 * hands them to the inner pager adapter and paints the starting tab colours. The adapter writes
 * the fragment instances that the FragmentManager actually returns back into the activity's
 * fields. On every resume except the first, two pool-thread queries reload the lists and post the
 * results to those fields on the UI thread.
 */
package com.lz.localgamessxl.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.fragment.BaseFragmentInner;
import com.lz.localgamessxl.fragment.FragmentMyErrorByTime;
import com.lz.localgamessxl.fragment.FragmentMyErrorByType;
import com.lz.localgamessxl.interfac.CustClickListener;
import com.lz.localgamessxl.utils.ScreenUtils;
import com.lz.localgamessxl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgamessxl.utils.ThreadPoolUtils;
import com.lz.localgamessxl.utils.db.DbService;
import com.lz.localgamessxl.view.FitSizeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 按时间、类型查看错题
 */
public class MyTotalErrorActivity extends BaseActivity {

    private ViewPager mViewpager;
    private FitSizeTextView mTextTime,mTextType;
    private FragmentMyErrorByTime mFragmentErrorByTime;
    private FragmentMyErrorByType mFragmentErrorByType;

    /**
     * Set true at the end of initView and cleared by the first onResume, so the resume that
     * follows creation skips the reload; every later resume refreshes both lists.
     */
    private boolean mBooleanIsFirstInPage;//第一次进入页面

    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_total_error);
        initView();
    }

    /**
     * Shared with MyPagerAdapter by reference; index 0 must stay the time fragment and index 1 the
     * type fragment, because onPageSelected and onPageViewClick hard-code that order.
     */
    private ArrayList<BaseFragmentInner> fragments = new ArrayList<>();
    private void initView(){

        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);//设置状态栏透明
        StatusBarUtils.setStatusBarFontColor(this, true);//设置状态栏字体为深色，否则看不清楚字体

        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(mClickListener);
        mViewpager = findViewById(R.id.viewpager);
        mTextTime = findViewById(R.id.tv_time);
        mTextType = findViewById(R.id.tv_type);
        mFragmentErrorByTime = new FragmentMyErrorByTime();
        mFragmentErrorByType = new FragmentMyErrorByType();
        fragments.add(mFragmentErrorByTime);
        fragments.add(mFragmentErrorByType);
        String[] mTitles = new String[]{"时间","类型"};
        FragmentManager fragmentManager = getSupportFragmentManager();
        MyPagerAdapter mMyPagerAdapter = new MyPagerAdapter(fragmentManager,mTitles,fragments);
        mViewpager.setAdapter(mMyPagerAdapter);

        // With two fragments this is 1, so the page that is not showing is kept alive and both
        // fragments can receive resetList calls after swipes.
        mViewpager.setOffscreenPageLimit(fragments.size()-1);
        ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int pageIndex) {
                // Only swipes and setCurrentItem reach here; the colours repeat those in
                // onPageViewClick, so a change to the tab look must be made in both places.
                switch (pageIndex){
                    case 0:
                        mTextTime.setTextColor(Color.parseColor("#ffffff"));
                        mTextTime.setBackgroundColor(Color.parseColor("#477be7"));
                        mTextTime.setStroke(1,Color.parseColor("#477be7"));
                        mTextType.setTextColor(Color.parseColor("#2d68e3"));
                        mTextType.setBackgroundColor(Color.parseColor("#ffffff"));
                        mTextType.setStroke(1,Color.parseColor("#477be7"));
                        break;
                    case 1:
                        mTextTime.setTextColor(Color.parseColor("#2d68e3"));
                        mTextTime.setBackgroundColor(Color.parseColor("#ffffff"));
                        mTextTime.setStroke(1,Color.parseColor("#477be7"));
                        mTextType.setTextColor(Color.parseColor("#ffffff"));
                        mTextType.setBackgroundColor(Color.parseColor("#477be7"));
                        mTextType.setStroke(1,Color.parseColor("#477be7"));
                        break;
                }
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        };
        mViewpager.addOnPageChangeListener(mOnPageChangeListener);
        // The pager already starts on page 0, so onPageSelected is not relied on for the first
        // state; the colours and the selected/normal drawables are applied directly below instead.
        mViewpager.setCurrentItem(0);
        mTextTime.setTextColor(Color.parseColor("#ffffff"));
        mTextTime.setBackgroundResource(R.drawable.bg_my_record_left_selected);
        mTextType.setTextColor(Color.parseColor("#2d68e3"));
        mTextType.setBackgroundResource(R.drawable.bg_my_record_right_normal);


        mTextTime.setOnClickListener(mClickListener);
        mTextType.setOnClickListener(mClickListener);


        mBooleanIsFirstInPage = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The mViewpager check skips the reload when initView has not built the views.
        if(!mBooleanIsFirstInPage && mViewpager != null){
            queryErrorExciseByTimeAndResetList();
            queryErrorExciseByTypeAndResetList();
        }
        mBooleanIsFirstInPage = false;
    }

    /**
     * 通过类型查询数据
     */
    private void queryErrorExciseByTypeAndResetList(){
        // The database query runs on a pool thread and only resetList is posted back to the UI
        // thread; the field is read when the post runs, so the data reaches the instance the
        // adapter last stored.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                final List myErrorExciseByTypeBeans = DbService.getInstance(MyTotalErrorActivity.this).queryErrorExciseByType(MyTotalErrorActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(mFragmentErrorByType != null){
                            mFragmentErrorByType.resetList(myErrorExciseByTypeBeans);
                        }
                    }
                });

            }
        });
    }


    /**
     * 通过时间查询数据
     */
    private void queryErrorExciseByTimeAndResetList(){
        // Same pattern as the by-type query: read on a pool thread, then hand the list to the time
        // fragment on the UI thread.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                final List myErrorExciseBeans = DbService.getInstance(MyTotalErrorActivity.this).queryErrorExciseByTime(MyTotalErrorActivity.this);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(mFragmentErrorByTime != null){
                            mFragmentErrorByTime.resetList(myErrorExciseBeans);
                        }
                    }
                });
            }
        });
    }

    /**
     * 页面所有点击事件
     *
     * @param view
     */
    private void onPageViewClick(View view) {
        // When mAntiShake.check returns true, the click is dropped before any view id is examined.
        if (mAntiShake.check(view)) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {//返回
            finish();
        }else if(viewId == R.id.tv_time){//时间排列的
            if(mViewpager == null){
                return;
            }
            // Tapping the tab that is already active returns early, so nothing is repainted or
            // reselected.
            if(mViewpager.getCurrentItem() == 0){
                return;
            }
            mTextTime.setTextColor(Color.parseColor("#ffffff"));
            mTextTime.setBackgroundColor(Color.parseColor("#477be7"));
            mTextTime.setStroke(1,Color.parseColor("#477be7"));
            mTextType.setTextColor(Color.parseColor("#2d68e3"));
            mTextType.setBackgroundColor(Color.parseColor("#ffffff"));
            mTextType.setStroke(1,Color.parseColor("#477be7"));

            // Switching pages also fires onPageSelected, which applies the same colours a second
            // time.
            mViewpager.setCurrentItem(0);
        }else if(viewId == R.id.tv_type){//类型排序
            if(mViewpager == null){
                return;
            }
            if(mViewpager.getCurrentItem() == 1){
                return;
            }
            mTextTime.setTextColor(Color.parseColor("#2d68e3"));
            mTextTime.setBackgroundColor(Color.parseColor("#ffffff"));
            mTextTime.setStroke(1,Color.parseColor("#477be7"));
            mTextType.setTextColor(Color.parseColor("#ffffff"));
            mTextType.setBackgroundColor(Color.parseColor("#477be7"));
            mTextType.setStroke(1,Color.parseColor("#477be7"));

            mViewpager.setCurrentItem(1);
        }
    }



    /**
     * Serves the shared fragments list by position and keeps the activity's fragment fields in
     * step with the instances the FragmentManager hands out.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        private String[] titles;
        ArrayList<BaseFragmentInner> fragments;

        public MyPagerAdapter(FragmentManager fm, String[] titles, ArrayList<BaseFragmentInner> fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        /**
         * Left empty, so fragments are never detached when their page goes off-screen and keep
         * their views.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may return a fragment the FragmentManager already holds by tag, for example
            // after recreation, instead of one from getItem; capturing it makes resetList reach
            // the instance that is on screen.
            Object item = super.instantiateItem(container, position);
            if (item instanceof FragmentMyErrorByTime) {
                mFragmentErrorByTime = (FragmentMyErrorByTime) item;
            } else if (item instanceof FragmentMyErrorByType) {
                mFragmentErrorByType = (FragmentMyErrorByType) item;
            }
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // titles is indexed by page position, so it needs at least as many entries as
            // fragments has.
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

}
