/*
 * Stand-in (stubs/): EasyNavigationBar of the tab-bar library com.next.easynavigation, a small working
 * replacement written from this app's callers (IndexActivity). It holds a support ViewPager that shows
 * the given fragments through the given FragmentManager. The app draws its own tab row (rl_menu_*),
 * so this bar draws no tabs and the tab look setters only return the bar.
 */
package com.next.easynavigation.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

public class EasyNavigationBar extends FrameLayout {

    private List<Fragment> mFragmentList;
    private FragmentManager mFragmentManager;
    //false: 页面不能左右滑动切换
    private boolean mCanScroll = true;
    //build 之前为 null
    private NavigationViewPager mViewPager;

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EasyNavigationBar titleItems(String[] titleItems) {
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] normalIconItems) {
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIconItems) {
        return this;
    }

    public EasyNavigationBar scaleType(ImageView.ScaleType scaleType) {
        return this;
    }

    public EasyNavigationBar setTabContentRule(int rule) {
        return this;
    }

    public EasyNavigationBar tabTextSize(int tabTextSize) {
        return this;
    }

    public EasyNavigationBar iconSize(int iconSize) {
        return this;
    }

    public EasyNavigationBar setSelectIconSize(int selectIconSize) {
        return this;
    }

    public EasyNavigationBar setTabContentBottomMargin(int bottomMargin) {
        return this;
    }

    public EasyNavigationBar navigationHeight(int navigationHeight) {
        return this;
    }

    public EasyNavigationBar normalTextColor(int normalTextColor) {
        return this;
    }

    public EasyNavigationBar selectTextColor(int selectTextColor) {
        return this;
    }

    public EasyNavigationBar canScroll(boolean canScroll) {
        mCanScroll = canScroll;
        return this;
    }

    //没有 tab 可点, 切换都走 selectTab 的参数
    public EasyNavigationBar smoothScroll(boolean smoothScroll) {
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragmentList) {
        mFragmentList = fragmentList;
        return this;
    }

    public EasyNavigationBar lineColor(int lineColor) {
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
        return this;
    }

    /**
     * 建 ViewPager, 放入各个 fragment, 显示第一页
     */
    public void build() {
        mViewPager = new NavigationViewPager(getContext());
        //FragmentPagerAdapter 按容器 id 放 fragment
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.setAdapter(new FragmentPagerAdapter(mFragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }
        });
    }

    public int getCurrentPosition() {
        return mViewPager == null ? 0 : mViewPager.getCurrentItem();
    }

    public void selectTab(int position, boolean smoothScroll) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position, smoothScroll);
        }
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * canScroll(false) 时不接手势
     */
    private class NavigationViewPager extends ViewPager {

        NavigationViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return mCanScroll && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return mCanScroll && super.onTouchEvent(ev);
        }
    }
}
