/*
 * Shows a ranking screen: onCreate binds a title bar, three podium slots, a scrolling list and a
 * "my info" panel, then posts a form request for ranking data. The content stays invisible until
 * the first global layout pass, which measures a content width (capped at 375dp on tablets) and
 * scales every podium size and offset from it. On a status-0 response the caller's own entry fills
 * the bottom panel, the first three items fill the podium, and items from the fourth onward go
 * into the adapter's list. The back button finishes the activity through a debounced click
 * listener.
 */
package com.lz.localgamessxl.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.adapter.RankListAdapter;
import com.lz.localgamessxl.bean.RankBean;
import com.lz.localgamessxl.interfac.CustClickListener;
import com.lz.localgamessxl.utils.GlideUtils.GlideUtil;
import com.lz.localgamessxl.utils.HTTPUtils.HttpUtil;
import com.lz.localgamessxl.utils.LayoutParamsUtil;
import com.lz.localgamessxl.utils.PadUtils;
import com.lz.localgamessxl.utils.RequestFailStausUtil;
import com.lz.localgamessxl.utils.ScreenUtils;
import com.lz.localgamessxl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgamessxl.utils.UnicodeUtil;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.Request;

/**
 * Uses mGson for parsing and mAntiShake for click debouncing; neither is declared here, so both
 * come from the BaseActivity hierarchy.
 */
public class RankActivity extends BaseActivity {
    /**
     * The suffixes 1, 2 and 3 on these podium views match list positions 0, 1 and 2 of the
     * server's items.
     */
    private FrameLayout mFrameRank1,mFrameRank2,mFrameRank3,mFrameMyInfo;
    private TextView mTextNickNameRank1,mTextNickNameRank2,mTextNickNameRank3,mTextTimeRank1,mTextTimeRank2,mTextTimeRank3,mTextMyRank,mTextMyCnt;
    private ImageView mImageHeadRank1,mImageHgRank1,mImageHeadRank2,mImageHgRank2,mImageHeadRank3,mImageHgRank3,mImageMyHead;
    private LinearLayout mLinearRankList;
    /**
     * The same list instance is handed to mAdapter, so it must be changed in place and followed by
     * a notify call; assigning a new list would leave the adapter showing the old one.
     */
    private List<RankBean.ItemsBean> mListRank;
    private RankListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        initView();
    }

    /**
     * The request is started at the end, so the response may arrive before or after the layout
     * listener runs; the listener only sets sizes and the data code only sets text, images and
     * visibility, so either order works.
     */
    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this,true);
        FrameLayout frameTitle = (FrameLayout) findViewById(R.id.fl_title);
        // The status bar is made translucent above, so the title is padded down by its height to
        // keep it from sitting underneath.
        frameTitle.setPadding(0,StatusBarUtils.getStatusBarHeight(this),0,0);
        ImageView imageBack = (ImageView) findViewById(R.id.iv_back);
        imageBack.setOnClickListener(mClickListener);
        final LinearLayout linearContent = (LinearLayout) findViewById(R.id.ll_content);
        // Hidden until the layout listener has applied the scaled sizes, so the unscaled layout is
        // never shown.
        linearContent.setVisibility(View.INVISIBLE);
        final LinearLayout linearTopList = (LinearLayout) findViewById(R.id.ll_top_rank);
        mFrameRank1 = (FrameLayout) findViewById(R.id.fl_rank1);
        mImageHeadRank1 = (ImageView) findViewById(R.id.iv_head_rank1);
        mImageHgRank1 = (ImageView) findViewById(R.id.iv_hg_rank1);
        mTextNickNameRank1 = (TextView) findViewById(R.id.tv_nickname_rank1);
        mTextTimeRank1 = (TextView) findViewById(R.id.tv_time_rank1);
        LinearLayout linearInfoRank1 = (LinearLayout) findViewById(R.id.ll_info_rank1);
        mFrameRank2 = (FrameLayout) findViewById(R.id.fl_rank2);
        mImageHeadRank2 = (ImageView) findViewById(R.id.iv_head_rank2);
        mImageHgRank2 = (ImageView) findViewById(R.id.iv_hg_rank2);
        mTextNickNameRank2 = (TextView) findViewById(R.id.tv_nickname_rank2);
        mTextTimeRank2 = (TextView) findViewById(R.id.tv_time_rank2);
        LinearLayout linearInfoRank2 = (LinearLayout) findViewById(R.id.ll_info_rank2);
        mFrameRank3 = (FrameLayout) findViewById(R.id.fl_rank3);
        mImageHeadRank3 = (ImageView) findViewById(R.id.iv_head_rank3);
        mImageHgRank3 = (ImageView) findViewById(R.id.iv_hg_rank3);
        mTextNickNameRank3 = (TextView) findViewById(R.id.tv_nickname_rank3);
        mTextTimeRank3 = (TextView) findViewById(R.id.tv_time_rank3);
        LinearLayout linearInfoRank3 = (LinearLayout) findViewById(R.id.ll_info_rank3);
        mLinearRankList = (LinearLayout) findViewById(R.id.ll_rank_list);
        // The list region stays invisible unless at least three ranked items arrive.
        mLinearRankList.setVisibility(View.INVISIBLE);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mListRank = new ArrayList<RankBean.ItemsBean>();
        mAdapter = new RankListAdapter(this,R.layout.item_rank_list,mListRank);
        recyclerView.setAdapter(mAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView,OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        mFrameMyInfo = (FrameLayout) findViewById(R.id.fl_my_info);
        // GONE rather than INVISIBLE, so the panel takes no space until a user with a positive
        // count is known.
        mFrameMyInfo.setVisibility(View.GONE);
        mImageMyHead = (ImageView) findViewById(R.id.iv_my_head);
        mTextMyRank = (TextView) findViewById(R.id.tv_my_rank);
        mTextMyCnt = (TextView) findViewById(R.id.tv_my_cnt);
        final FrameLayout frameRoot = (FrameLayout) findViewById(R.id.fl_root);
        frameRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes it run once; otherwise the layout params set
                // below would trigger another layout and run it again.
                frameRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                linearContent.setVisibility(View.VISIBLE);
                // On tablets the content width is capped at 375dp; all sizes below scale with that width
                int frameRootW = isPad() ? (frameRoot.getWidth()> ScreenUtils.dp2px(RankActivity.this,375)? ScreenUtils.dp2px(RankActivity.this,375):frameRoot.getWidth())
                        : frameRoot.getWidth();
                LayoutParamsUtil.setFrameLayoutParams(linearContent, frameRootW, ViewGroup.LayoutParams.MATCH_PARENT, null);
                // Sizes derive from frameRootW with integer division, which truncates: for a width
                // of 1080px, topH = 1080 * 442 / 750 = 636.
                int topH = frameRootW * 442 / 750;
                // The top margin is the status bar height plus 44dp, which places the podium below
                // the title bar.
                LayoutParamsUtil.setLinearLayoutParams(linearTopList,ViewGroup.LayoutParams.MATCH_PARENT, topH, new int[]{0, StatusBarUtils.getStatusBarHeight(RankActivity.this) + ScreenUtils.dp2px(RankActivity.this,44), 0, 0});
                // The first slot is larger (86/375 of the width) and sits higher (23/375) than
                // slots two and three (74/375 and 65/375). At a width of 750px it is 172px square
                // with a 46px top margin.
                LayoutParamsUtil.setFrameLayoutParams(mFrameRank1, frameRootW * 86 / 375, frameRootW * 86 / 375, new int[]{0,frameRootW * 23 / 375,0,0});
                // The negative values in the margin array shift this image outward past the
                // frame's edges.
                LayoutParamsUtil.setFrameLayoutParams(mImageHgRank1, frameRootW * 53 / 750, frameRootW * 49 / 750, new int[]{0,-frameRootW * 22 / 750,-frameRootW * 4 / 750,0});
                // Info text starts 140/375 down for the first slot and 163/375 for the others,
                // because their avatars end lower: 65 + 74 = 139 versus 23 + 86 = 109.
                LayoutParamsUtil.setFrameLayoutParams(linearInfoRank1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0,frameRootW * 140 / 375,0,0});
                LayoutParamsUtil.setFrameLayoutParams(mFrameRank2, frameRootW * 74 / 375, frameRootW * 74 / 375, new int[]{0,frameRootW * 65 / 375,0,0});
                LayoutParamsUtil.setFrameLayoutParams(mImageHgRank2, frameRootW * 53 / 750, frameRootW * 49 / 750, new int[]{0,-frameRootW * 22 / 750,-frameRootW * 4 / 750,0});
                LayoutParamsUtil.setFrameLayoutParams(linearInfoRank2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0,frameRootW * 163 / 375,0,0});
                LayoutParamsUtil.setFrameLayoutParams(mFrameRank3, frameRootW * 74 / 375, frameRootW * 74 / 375, new int[]{0,frameRootW * 65 / 375,0,0});
                LayoutParamsUtil.setFrameLayoutParams(mImageHgRank3, frameRootW * 53 / 750, frameRootW * 49 / 750, new int[]{0,-frameRootW * 22 / 750,-frameRootW * 4 / 750,0});
                LayoutParamsUtil.setFrameLayoutParams(linearInfoRank3, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0,frameRootW * 163 / 375,0,0});
            }
        });
        // Runs while the first layout pass is still pending.
        getRankListData();
    }

    private void getRankListData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "queryMrtzRanking");
        HttpUtil.getInstance().postFormRequest(this,"https://api.example//miniapp/ss/ss.ashx", params,"",new HttpUtil.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {

            }

            @Override
            public void requestSuccess(String result) throws Exception {
                RankBean rankBean;
                // An empty body returns before parsing and leaves every view unchanged.
                if(TextUtils.isEmpty(result)){
                    return;
                }
                rankBean = mGson.fromJson(result, RankBean.class);
                // Only status 0 is treated as success. The own-entry panel and the podium/list are
                // filled independently, so a null myinfo does not block the list.
                if(rankBean.getStatus() == 0){
                    List<RankBean.ItemsBean> listRank = rankBean.getItems();
                    RankBean.MyinfoBean myinfoBean = rankBean.getMyinfo();
                    setMyinfoData(myinfoBean);
                    setListAndTopData(listRank);
                } else {
                    // Any other status passes the raw body to the shared error handler.
                    RequestFailStausUtil.handlerRequestErrorStatus(RankActivity.this,result);
                }
            }
        });
    }

    /**
     * The panel stays GONE when the entry is null, when rank or count is empty, or when the count
     * is zero or less; for example, a count of "0" hides it, and "5" shows the rank and the count.
     */
    private void setMyinfoData(RankBean.MyinfoBean myinfoBean) {
        if(myinfoBean == null){
            return;
        }
        String userRank = myinfoBean.getUser_rank();
        String userTimes = myinfoBean.getUser_rightcnt();
        if(TextUtils.isEmpty(userRank) || TextUtils.isEmpty(userTimes)){
            return;
        }
        if(Integer.parseInt(userTimes) <= 0){
            return;
        }
        mFrameMyInfo.setVisibility(View.VISIBLE);
        String headurl = myinfoBean.getHeadurl();
        if(!TextUtils.isEmpty(headurl)){
            // The head URL is URL-decoded before loading as a circle; when it is empty the image
            // is left as it was.
            GlideUtil.loadCircleBitmap(this,mImageMyHead, URLDecoder.decode(headurl));
        }
        mTextMyRank.setText(userRank);
        mTextMyCnt.setText(userTimes);
    }

    private void setListAndTopData(final List<RankBean.ItemsBean> listAllRank) {
        if(listAllRank == null){
            return;
        }
        // Resetting all three slots first means a shorter response leaves no stale entries behind.
        // With two items, the third slot stays invisible and its avatar stays cleared.
        mFrameRank1.setVisibility(View.INVISIBLE);
        mFrameRank2.setVisibility(View.INVISIBLE);
        mFrameRank3.setVisibility(View.INVISIBLE);
        mImageHeadRank1.setImageDrawable(null);
        mImageHeadRank2.setImageDrawable(null);
        mImageHeadRank3.setImageDrawable(null);
        if(listAllRank.size()>0){
            RankBean.ItemsBean itemsBeanRank = listAllRank.get(0);
            String headurl = itemsBeanRank.getHeadurl();
            if(!TextUtils.isEmpty(headurl)){
                GlideUtil.loadCircleBitmap(this,mImageHeadRank1, URLDecoder.decode(headurl));
            }
            mFrameRank1.setVisibility(View.VISIBLE);
            String nickName = itemsBeanRank.getNickname();
            String rightCnt = itemsBeanRank.getRightcnt();
            if(!TextUtils.isEmpty(nickName)){
                // The nickname is URL-decoded, then passed through UnicodeUtil.unicodeToString
                // before display.
                mTextNickNameRank1.setText(UnicodeUtil.unicodeToString(URLDecoder.decode(nickName)));
            }
            if(!TextUtils.isEmpty(rightCnt)){
                try {
                    mTextTimeRank1.setText(rightCnt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if(listAllRank.size()>1){
            RankBean.ItemsBean itemsBeanRank = listAllRank.get(1);
            String headurl = itemsBeanRank.getHeadurl();
            if(!TextUtils.isEmpty(headurl)){
                GlideUtil.loadCircleBitmap(this,mImageHeadRank2, URLDecoder.decode(headurl));
            }
            mFrameRank2.setVisibility(View.VISIBLE);
            String nickName = itemsBeanRank.getNickname();
            String rightCnt = itemsBeanRank.getRightcnt();
            if(!TextUtils.isEmpty(nickName)){
                mTextNickNameRank2.setText(UnicodeUtil.unicodeToString(URLDecoder.decode(nickName)));
            }
            if(!TextUtils.isEmpty(rightCnt)){
                try {
                    mTextTimeRank2.setText(rightCnt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if(listAllRank.size()>2){
            RankBean.ItemsBean itemsBeanRank = listAllRank.get(2);
            String headurl = itemsBeanRank.getHeadurl();
            if(!TextUtils.isEmpty(headurl)){
                GlideUtil.loadCircleBitmap(this,mImageHeadRank3, URLDecoder.decode(headurl));
            }
            mFrameRank3.setVisibility(View.VISIBLE);
            String nickName = itemsBeanRank.getNickname();
            String rightCnt = itemsBeanRank.getRightcnt();
            if(!TextUtils.isEmpty(nickName)){
                mTextNickNameRank3.setText(UnicodeUtil.unicodeToString(URLDecoder.decode(nickName)));
            }
            if(!TextUtils.isEmpty(rightCnt)){
                try {
                    mTextTimeRank3.setText(rightCnt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // With fewer than three items the list region stays hidden and mListRank keeps whatever it
        // held before; with exactly three it is shown but empty.
        if(listAllRank.size()<3){
            return;
        }
        mLinearRankList.setVisibility(View.VISIBLE);
        // Copies items from index 3 to the end, since indexes 0 to 2 are on the podium; a response
        // of 10 items yields 7 rows.
        mListRank.clear();
        for(int i=3;i<listAllRank.size();i++){
            mListRank.add(listAllRank.get(i));
        }
        // A full refresh, because the whole backing list was replaced in place.
        mAdapter.notifyDataSetChanged();
    }

    private void onPageViewClick(View view){
        // Returns early when mAntiShake.check reports this view, which drops repeated taps.
        if(mAntiShake.check(view)){
            return;
        }
        // Only the back button is handled; other ids do nothing.
        if(view.getId() == R.id.iv_back){
            this.finish();
        }
    }

    /**
     * Static delegate to PadUtils; it decides whether the content width is capped at 375dp.
     */
    public static boolean isPad() {
        return PadUtils.isPad();
    }

    /**
     * A field initializer runs before onCreate, so the listener already exists when initView
     * attaches it to the back button.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };
}
