/*
 * Base class for the pages shown inside FragmentAll's pager: it inflates a subclass layout,
 * creates helpers and calls initView, and fires onPageVisible only when the view and activity are
 * ready and the page is visible. isPrepared is set in onActivityCreated and cleared in
 * onDestroyView; setUserVisibleHint, and onStart re-sending it, both go through lazyLoad. Once
 * attached, the host IndexActivity must also report FragmentAll as its selected page, so inner
 * pages stay quiet while another top-level page is showing.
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

public abstract class BaseFragmentAllInner extends Fragment {

    //创建视图标识
    private boolean isPrepared;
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
            // Before onAttach there is no activity to ask, so the selected-page check is skipped
            // and only isPrepared gates the load.
            if (mActivity==null){
                lazyLoad();
            }else if (mActivity.isSelectedPage(FragmentAll.class)){
                lazyLoad();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(onLayoutRes(),container,false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an IndexActivity; any other activity makes this cast throw
        // ClassCastException.
        mActivity = (IndexActivity) getActivity();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //不保存状态
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Recreated on every view creation, so a new instance replaces any from an earlier view.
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
        // A hint set before the view existed was dropped by lazyLoad; re-sending it here, after
        // onActivityCreated, lets it take effect.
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
