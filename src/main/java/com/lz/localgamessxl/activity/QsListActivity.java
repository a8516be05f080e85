/*
 * Shows the list of quick-calculation methods for one arithmetic operation, chosen by the intent's
 * "mode" extra ("add", "cut", "mul" or "divid"). onCreate calls initView, which sets the title,
 * fills mListData through setListData and hands that list to QsListAdapter inside a vertical
 * RecyclerView with overscroll bounce. In every mode the first method is unlocked; each later one
 * is unlocked if UserAccountUtil.canUseVip is true, and otherwise takes the unlock status stored
 * under its mtype key. The back button goes through mClickListener and onPageViewClick, which
 * closes the page. A runnable registered through setmRunnableAfterBuyVip runs once, when a
 * successful payment result for request 10001 comes back.
 */
package com.lz.localgamessxl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.adapter.QsListAdapter;
import com.lz.localgamessxl.bean.QsListItemBean;
import com.lz.localgamessxl.interfac.CustClickListener;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamessxl.utils.ScreenUtils;
import com.lz.localgamessxl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgamessxl.utils.UserAccountUtil;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

//巧算方法列表页面
public class QsListActivity extends BaseActivity {
    /**
     * Single shared listener for the page's clickable views; it only forwards to onPageViewClick,
     * so click handling lives in one place.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };

    private QsListAdapter mAdapter;
    /**
     * Filled once by setListData before the adapter is built and then given to QsListAdapter, so
     * its order is the on-screen order.
     */
    private List<QsListItemBean>  mListData;
    private String mStringType;

    private FrameLayout mFrameFloat;

    /**
     * Gives other code the fl_float container; it stays null until initView has run in onCreate.
     */
    public FrameLayout getmFrameFloat() {
        return mFrameFloat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qs_list);
        initView();
    }

    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        // May be null when the extra is absent; every comparison below is written as
        // "literal".equals(mStringType), so a null or unknown mode matches no branch instead of
        // throwing.
        mStringType = getIntent().getStringExtra("mode");
        mFrameFloat = findViewById(R.id.fl_float);
        //动态获取状态栏高度 设置view上边距
        LinearLayout mLLparent = findViewById(R.id.ll_content_page);
        // The status bar was made translucent just above, so without this top padding equal to its
        // height the page content would be drawn under it.
        mLLparent.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

        ImageView backBtn = (ImageView) findViewById(R.id.iv_back);
        backBtn.setOnClickListener(mClickListener);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        // An unmatched mode leaves the title text from the layout unchanged and, through
        // setListData, yields an empty list.
        if ("add".equals(mStringType)) {
            tvTitle.setText("加法巧算");
        } else if ("cut".equals(mStringType)) {
            tvTitle.setText("减法巧算");
        } else if ("mul".equals(mStringType)) {
            tvTitle.setText("乘法巧算");
        } else if ("divid".equals(mStringType)) {
            tvTitle.setText("除法巧算");
        }

        mListData = new ArrayList<>();
        // The list is filled before the adapter is created and attached, so no change notification
        // is needed afterwards.
        this.setListData(mStringType, mListData);

        mAdapter = new QsListAdapter(this, R.layout.item_qs_list_item, mListData);

        RecyclerView recyclerViewReListPager = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerViewReListPager.setLayoutManager(new LinearLayoutManager(this));
        // The linear layout manager gives one method per row; the overscroll helper is attached
        // after the adapter so it wraps the configured RecyclerView.
        recyclerViewReListPager.setAdapter(mAdapter);
        //弹性边界
        OverScrollDecoratorHelper.setUpOverScroll(recyclerViewReListPager, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
    }

    /**
     * Appends the entries for one mode to listData: 4 for add, cut and divid, 6 for mul, none
     * otherwise. Each entry's mtype string is also the key passed to getUnLockStatus, so the two
     * strings must stay identical or the stored unlock state will not be found.
     */
    private void setListData(String stringType, List<QsListItemBean> listData) {
        //加法巧算口诀: mtype_jia_...
        if ("add".equals(stringType)) {
            QsListItemBean itemBean1 = new QsListItemBean();
            itemBean1.setMtype("mtype_jia_couzhengfa");
            itemBean1.setMtypeName("凑整法");
            // The first method of each mode is unlocked without any VIP or stored-status check.
            itemBean1.setUnLock(true);
            itemBean1.setExample("例：53+55+47=？");
            listData.add(itemBean1);

            QsListItemBean itemBean2 = new QsListItemBean();
            itemBean2.setMtype("mtype_jia_xiancouhoujian");
            itemBean2.setMtypeName("先凑后减");
            // VIP users get every method unlocked; otherwise the flag saved under this mtype key
            // decides. The same check is repeated for every entry after the first, with that
            // entry's own key.
            if (UserAccountUtil.canUseVip(this)){
                itemBean2.setUnLock(true);
            }else{
                itemBean2.setUnLock(SharedPreferencesUtil.getInstance(this).getUnLockStatus("mtype_jia_xiancouhoujian"));
            }
            itemBean2.setExample("例：38+29+19=？");
            listData.add(itemBean2);

            QsListItemBean itemBean3 = new QsListItemBean();
            itemBean3.setMtype("mtype_jia_dengchashulie");
            itemBean3.setMtypeName("等差数列");
            if (UserAccountUtil.canUseVip(this)){
                itemBean3.setUnLock(true);
            }else{
                itemBean3.setUnLock(SharedPreferencesUtil.getInstance(this).getUnLockStatus("mtype_jia_dengchashulie"));
            }
            itemBean3.setExample("例：1+2+3+......+99+100=？");
            listData.add(itemBean3);

            QsListItemBean itemBean4 = new QsListItemBean();
            itemBean4.setMtype("mtype_jia_jizhunshufa");
            itemBean4.setMtypeName("基准数法");
            if (UserAccountUtil.canUseVip(this)){
                itemBean4.setUnLock(true);
            }else{
                itemBean4.setUnLock(SharedPreferencesUtil.getInstance(this).getUnLockStatus("mtype_jia_jizhunshufa"));
            }
            itemBean4.setExample("例：23+22+24+18+19+17=？");
            listData.add(itemBean4);

        } else if ("cut".equals(stringType)) {
            //减法巧算口诀: mtype_jian_...
            QsListItemBean itemBean1 = new QsListItemBean();
            // Subtraction methods follow the same rule: first entry free, later entries gated by
            // VIP or the stored flag.
            itemBean1.setMtype("mtype_jian_jiajianmansuanfa");
            itemBean1.setMtypeName("加减满算法");
            itemBean1.setUnLock(true);
            itemBean1.setExample("例：786-214=？");
            listData.add(itemBean1);

            QsListItemBean itemBean2 = new QsListItemBean();
            itemBean2.setMtype("mtype_jian_qiuchazhijianfa");
            itemBean2.setMtypeName("求差直减法");
            if (UserAccountUtil.canUseVip(this)){
                itemBean2.setUnLock(true);
            }else{
                itemBean2.setUnLock(SharedPreferencesUtil.getInstance(this).getUnLockStatus("mtype_jian_qiuchazhijianfa"));
            }
            itemBean2.setExample("例：478-49=？");
            listData.add(itemBean2);

            QsListItemBean itemBean3 = new QsListItemBean();
            itemBean3.setMtype("mtype_jian_qiuchafenjiefa");
            itemBean3.setMtypeName("求差分解法");
            if (UserAccountUtil.canUseVip(this)){
                itemBean3.setUnLock(true);
            }else{
                itemBean3.setUnLock(SharedPreferencesUtil.getInstance(this).getUnLockStatus("mtype_jian_qiuchafenjiefa"));
            }
            itemBean3.setExample("例：1828-72=？");
            listData.add(itemBean3);

            QsListItemBean itemBean4 = new QsListItemBean();
            itemBean4.setMtype("mtype_jian_jiakuohaofa");
            itemBean4.setMtypeName("加括号法");
            if (UserAccountUtil.canUseVip(this)){
                itemBean4.setUnLock(true);
            }else{
                itemBean4.setUnLock(SharedPreferencesUtil.getInstance(this).getUnLockStatus("mtype_jian_jiakuohaofa"));
            }
            itemBean4.setExample("例：400-63-37=？");
            listData.add(itemBean4);

        } else if ("mul".equals(stringType)) {
            //乘法巧算口诀: mtype_cheng_...
            QsListItemBean itemBean1 = new QsListItemBean();
            // Multiplication has six entries, the most of any mode; only this first one skips the
            // unlock check.
            itemBean1.setMtype("mtype_cheng_11chengyirenyishu");
            itemBean1.setMtypeName("11乘以任意数");
            itemBean1.setUnLock(true);
            itemBean1.setExample("例：11×12345=？");
            listData.add(itemBean1);

            QsListItemBean itemBean2 = new QsListItemBean();
            itemBean2.setMtype("mtype_cheng_shijichengshiji");
            itemBean2.setMtypeName("十几乘十几");
            if (UserAccountUtil.canUseVip(this)){
                itemBean2.setUnLock(true);
            }else{
                itemBean2.setUnLock(SharedPreferencesUtil.getInstance(this).getUnLockStatus("mtype_cheng_shijichengshiji"));
            }
            itemBean2.setExample("例：12×14=？");
            listData.add(itemBean2);

            QsListItemBean itemBean3 = new QsListItemBean();
            itemBean3.setMtype("mtype_cheng_shiweisame_geweihubu");
            itemBean3.setMtypeName("特殊两位数相乘1");
            if (UserAccountUtil.canUseVip(this)){
                itemBean3.setUnLock(true);
            }else{
                itemBean3.setUnLock(SharedPreferencesUtil.getInstance(this).getUnLockStatus("mtype_cheng_shiweisame_geweihubu"));
            }
            itemBean3.setExample("例：52x58=？");
            listData.add(itemBean3);

            QsListItemBean itemBean4 = new QsListItemBean();
            itemBean4.setMtype("mtype_cheng_shiweihubu_geweisame");
            itemBean4.setMtypeName("特殊两位数相乘2");
            if (UserAccountUtil.canUseVip(this)){
                itemBean4.setUnLock(true);
            }else{
                itemBean4.setUnLock(SharedPreferencesUtil.getInstance(this).getUnLockStatus("mtype_cheng_shiweihubu_geweisame"));
            }
            itemBean4.setExample("例：85×25=？");
            listData.add(itemBean4);

            QsListItemBean itemBean5 = new QsListItemBean();
            itemBean5.setMtype("mtype_cheng_shijichengyirenyishu");
            itemBean5.setMtypeName("十几乘任意数");
            if (UserAccountUtil.canUseVip(this)){
                itemBean5.setUnLock(true);
            }else{
                itemBean5.setUnLock(SharedPreferencesUtil.getInstance(this).getUnLockStatus("mtype_cheng_shijichengyirenyishu"));
            }
            itemBean5.setExample("例：13×326=？");
            listData.add(itemBean5);

            QsListItemBean itemBean6 = new QsListItemBean();
            itemBean6.setMtype("mtype_cheng_yibailingjichengyibailingji");
            itemBean6.setMtypeName("一百零几乘一百零几");
            if (UserAccountUtil.canUseVip(this)){
                itemBean6.setUnLock(true);
            }else{
                itemBean6.setUnLock(SharedPreferencesUtil.getInstance(this).getUnLockStatus("mtype_cheng_yibailingjichengyibailingji"));
            }
            itemBean6.setExample("例：103×102=？");
            listData.add(itemBean6);

        } else if ("divid".equals(stringType)) {
            //除法巧算口诀: mtype_divid
            QsListItemBean itemBean1 = new QsListItemBean();
            // Division's first entry is unlocked directly, like the first entry in the other
            // modes.
            itemBean1.setMtype("mtype_divid_shangbubianfa");
            itemBean1.setMtypeName("商不变法");
            itemBean1.setUnLock(true);
            itemBean1.setExample("例：12400÷25=？");
            listData.add(itemBean1);

            QsListItemBean itemBean2 = new QsListItemBean();
            itemBean2.setMtype("mtype_divid_jiaohuanchushufa");
            itemBean2.setMtypeName("交换除数法");
            if (UserAccountUtil.canUseVip(this)){
                itemBean2.setUnLock(true);
            }else{
                itemBean2.setUnLock(SharedPreferencesUtil.getInstance(this).getUnLockStatus("mtype_divid_jiaohuanchushufa"));
            }
            itemBean2.setExample("例：45000÷125÷15 =？");
            listData.add(itemBean2);

            QsListItemBean itemBean3 = new QsListItemBean();
            itemBean3.setMtype("mtype_divid_renyishuchuyi5or25");
            itemBean3.setMtypeName("任意数除以5或者25");
            if (UserAccountUtil.canUseVip(this)){
                itemBean3.setUnLock(true);
            }else{
                itemBean3.setUnLock(SharedPreferencesUtil.getInstance(this).getUnLockStatus("mtype_divid_renyishuchuyi5or25"));
            }
            itemBean3.setExample("例：120÷5=？");
            listData.add(itemBean3);

            QsListItemBean itemBean4 = new QsListItemBean();
            itemBean4.setMtype("mtype_divid_jiakuohaofa");
            itemBean4.setMtypeName("加括号法");
            if (UserAccountUtil.canUseVip(this)){
                itemBean4.setUnLock(true);
            }else{
                itemBean4.setUnLock(SharedPreferencesUtil.getInstance(this).getUnLockStatus("mtype_divid_jiakuohaofa"));
            }
            itemBean4.setExample("例：4900÷4÷25=？");
            listData.add(itemBean4);
        }
    }

    private void onPageViewClick(View view) {
        // mAntiShake comes from BaseActivity; when its check returns true for this view the click
        // is dropped, which filters repeated quick taps.
        if (mAntiShake.check(view)) {
            return;
        }

        int vid = view.getId();
        // The back button is the only view wired to mClickListener here, so it is the only id
        // handled.
        if (vid == R.id.iv_back) {
            this.finish();
        }
    }

    /**
     * One-shot action to run after a successful VIP purchase; it is set from outside through
     * setmRunnableAfterBuyVip and cleared once it runs.
     */
    private Runnable mRunnableAfterBuyVip;
    public void setmRunnableAfterBuyVip(Runnable afterbuyvip){
        mRunnableAfterBuyVip = afterbuyvip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent, such as a plain cancel, returns before the request code is
        // checked, so the stored runnable is kept and not run.
        if(data == null){
            return;
        }

        // Only request code 10001 with RESULT_OK is handled; the purchase is treated as done only
        // when the "paysuccess" extra is true, and it defaults to false when missing.
        if(10001 == requestCode && Activity.RESULT_OK == resultCode){
            boolean paysuccessed = data.getBooleanExtra("paysuccess", false);
            if(paysuccessed){
                //在这里写支付成功后的逻辑
                if(mRunnableAfterBuyVip != null){
                    mRunnableAfterBuyVip.run();
                    // Cleared after running so a later result cannot run it a second time; another
                    // purchase needs a new runnable set first.
                    mRunnableAfterBuyVip = null;
                }
            }
        }

    }
}
