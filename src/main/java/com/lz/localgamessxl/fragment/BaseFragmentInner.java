package com.lz.localgamessxl.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base for the pages of the error-book and record screens. Like BaseFragmentAllInner, but the host
 * is any activity, so mActivity is a plain Activity and a page lazy-loads whenever it becomes
 * visible.
 */
public abstract class BaseFragmentInner extends Fragment {

    //创建视图标识
    private boolean isPrepared;
    //父容器控制
    public Activity mActivity;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(onLayoutRes(), container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //创建结束
        isPrepared = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    /**
     * 初始化控件
     */
    protected abstract void initView(View view);

    /**
     * 布局文件资源
     *
     * @return 布局
     */
    protected abstract int onLayoutRes();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //把创建条件重置
        isPrepared = false;
    }

    /**
     * 懒加载
     */
    private void lazyLoad() {
        //只有view创建成功的情况下才进行懒加载，否则忽略
        if (!isPrepared) {
            return;
        }
        onPageVisible();
    }

    /**
     * 当页面可见,并且View创建成功后进行懒加载
     */
    protected abstract void onPageVisible();
}
