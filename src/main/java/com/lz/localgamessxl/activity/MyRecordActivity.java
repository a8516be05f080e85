/*
 * Shows the user's records on two swipeable pages, one built from records queried by time and one
 * from records grouped by type. Both lists are read from the database on a pool thread. The pager,
 * fragments and tab headers are then set up on the UI thread, so the pager field stays null until
 * that load finishes. The two header texts act as tabs: tapping one or swiping changes the page
 * and swaps the selected and normal colours and backgrounds of both headers.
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
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.fragment.BaseFragmentInner;
import com.lz.localgamessxl.fragment.FragmentRecordByGroup;
import com.lz.localgamessxl.fragment.FragmentRecordByTime;
import com.lz.localgamessxl.interfac.CustClickListener;
import com.lz.localgamessxl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgamessxl.utils.ThreadPoolUtils;
import com.lz.localgamessxl.utils.db.DbService;

import java.util.ArrayList;
import java.util.List;

public class MyRecordActivity extends BaseActivity {
    private BaseFragmentInner mFragmentRecordTime;
    private BaseFragmentInner mFragmentRecordType;
    private TextView mTextTime;
    private TextView mTextType;
    private ViewPager mViewpager;
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_record);
        initView();
    }


    /**
     * Page list shared by reference with the pager adapter; index 0 is the time page and index 1
     * the type page, matching the titles passed to the adapter.
     */
    private ArrayList<BaseFragmentInner> fragments = new ArrayList<>();

    private void initView() {
        StatusBarUtils.setStatusBarBg(this, getResources().getDrawable(android.R.color.white));
        StatusBarUtils.setStatusBarFontColor(this, true);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(mClickListener);
        // Both queries pass 30 and run off the main thread. All view lookups and the adapter setup
        // are posted back with runOnUiThread, because views may only be touched on the UI thread.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                final List listRecordTime = DbService.getInstance(MyRecordActivity.this).queryRecordByTime(MyRecordActivity.this, 30);
                final List listRecordType = DbService.getInstance(MyRecordActivity.this).queryRecordByGroup(MyRecordActivity.this, 30);
                MyRecordActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mViewpager = (ViewPager) findViewById(R.id.viewpager);
                        mTextTime = (TextView) findViewById(R.id.tv_time);
                        mTextType = (TextView) findViewById(R.id.tv_type);

                        mFragmentRecordTime = new FragmentRecordByTime(listRecordTime);
                        mFragmentRecordType = new FragmentRecordByGroup(listRecordType);

                        fragments.add(mFragmentRecordTime);
                        fragments.add(mFragmentRecordType);

                        FragmentManager fragmentManager = getSupportFragmentManager();
                        MyPagerAdapter pagerAdapter = new MyPagerAdapter(fragmentManager, new String[]{"时间", "类型"}, fragments);
                        mViewpager.setAdapter(pagerAdapter);
                        // With two pages this gives a limit of 1, so the page that is not shown is
                        // still kept alive next to the current one.
                        mViewpager.setOffscreenPageLimit(fragments.size() - 1);
                        ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Pages 0 and 1 set mirror-image styles: the selected header gets
                                // white text on a selected background, and the other gets the blue
                                // text and a normal background.
                                if (position == 0) {
                                    mTextTime.setTextColor(Color.parseColor("#ffffff"));
                                    mTextTime.setBackgroundResource(R.drawable.bg_my_record_left_selected);
                                    mTextType.setTextColor(Color.parseColor("#2d68e3"));
                                    mTextType.setBackgroundResource(R.drawable.bg_my_record_right_normal);
                                } else if (position == 1) {
                                    mTextTime.setTextColor(Color.parseColor("#2d68e3"));
                                    mTextTime.setBackgroundResource(R.drawable.bg_my_record_left_normal);
                                    mTextType.setTextColor(Color.parseColor("#ffffff"));
                                    mTextType.setBackgroundResource(R.drawable.bg_my_record_right_selected);
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        };
                        mViewpager.addOnPageChangeListener(changeListener);
                        mViewpager.setCurrentItem(0);

                        // The starting style is set directly here so the time header shows as
                        // selected while page 0 is shown first.
                        mTextTime.setTextColor(Color.parseColor("#ffffff"));
                        mTextTime.setBackgroundResource(R.drawable.bg_my_record_left_selected);
                        mTextType.setTextColor(Color.parseColor("#2d68e3"));
                        mTextType.setBackgroundResource(R.drawable.bg_my_record_right_normal);
                        // The header click listeners are attached only now, after the pager
                        // exists, so taps before the load finishes do nothing.
                        mTextTime.setOnClickListener(mClickListener);
                        mTextType.setOnClickListener(mClickListener);
                    }
                });
            }
        });

    }

    private void onPageViewClick(View v) {
        if (mAntiShake.check(v)) return;
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_time) {
            // Returns while the background load is still running and also when the tapped tab is
            // already the current page.
            if (mViewpager == null) return;
            if (mViewpager.getCurrentItem() == 0) return;
            mTextTime.setTextColor(Color.parseColor("#ffffff"));
            mTextTime.setBackgroundResource(R.drawable.bg_my_record_left_selected);
            mTextType.setTextColor(Color.parseColor("#2d68e3"));
            mTextType.setBackgroundResource(R.drawable.bg_my_record_right_normal);
            mViewpager.setCurrentItem(0);
        } else if (id == R.id.tv_type) {
            if (mViewpager == null) return;
            if (mViewpager.getCurrentItem() == 1) return;
            mTextTime.setTextColor(Color.parseColor("#2d68e3"));
            mTextTime.setBackgroundResource(R.drawable.bg_my_record_left_normal);
            mTextType.setTextColor(Color.parseColor("#ffffff"));
            mTextType.setBackgroundResource(R.drawable.bg_my_record_right_selected);
            mViewpager.setCurrentItem(1);
        }
    }

    class MyPagerAdapter extends FragmentPagerAdapter {
        ArrayList<BaseFragmentInner> fragments;
        private String[] titles;

        public MyPagerAdapter(FragmentManager fm, String[] titles, ArrayList<BaseFragmentInner> fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        /**
         * Left empty so pages are never removed when they leave the offscreen range, and their
         * fragments stay attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //不销毁页面,片段保留
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are looked up by position, so the titles array needs at least as many entries
            // as the fragment list.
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
