/*
 * Lazy-loading base for top-level pages hosted in IndexActivity: the subclass supplies a layout
 * and initView, and onPageVisible runs each time the page becomes visible after its view and
 * activity are ready. Unlike the inner-page base, it keeps its root view across view destruction
 * and has no selected-page check. isPrepared, set in onActivityCreated and cleared in
 * onDestroyView, gates every call to onPageVisible.
 */
package com.lz.localgamessxl.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lz.localgamessxl.activity.IndexActivity;
import com.lz.localgamessxl.utils.ShakeUtils.AntiShake;

public abstract class BaseLazyFragment extends Fragment {

    //创建视图标识
    private boolean isPrepared;
    //根view ，
    private View mView;
    //父容器控制
    public IndexActivity mActivity;
    //gson 操作
    public Gson mGson;
    //点击事件延迟
    public AntiShake mAntiShake;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached root still attached to an old parent is detached and reused, so initView then
        // runs again on the same view; a cached root with no parent falls through and is replaced
        // by a fresh inflation.
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
            return mView;
        }
        int layoutRes = onLayoutRes();
        mView = inflater.inflate(layoutRes, container, false);
        return mView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (IndexActivity) getActivity();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //不保存状态
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGson = new Gson();
        mAntiShake = new AntiShake();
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
        // Replays a visibility hint that arrived before isPrepared was true, so the first
        // onPageVisible still happens once the page starts.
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
        resetState();
    }


    /**
     * 懒加载
     */
    private void lazyLoad() {
        //只有view创建成功的情况下才进行懒加载，否则忽略
        if (!isPrepared) {
            return;
        }
        //开始懒加载
        onPageVisible();
    }

    private void resetState() {
        isPrepared = false;
    }

    /**
     * 当页面可见,并且View创建成功后进行懒加载
     */
    protected abstract void onPageVisible();
}
