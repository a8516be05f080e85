/*
 * Builds a paged worksheet of generated arithmetic questions, followed by pages with the matching
 * answers. It then exports those pages as a PDF for the system print service or for sharing to one
 * other app. The question type comes from the "mtype" intent extra. setTm generates the questions,
 * slices them into rows × columns pages and fills reused page views through setPrintItemParams,
 * scaling every size from the screen width via getChangeSize. The print and share clicks read the
 * icon visibility set in initView to choose between sending the user to buy VIP, spending one free
 * use, or going ahead. Both then call createPdfFromView, which draws the laid-out pages on the
 * calling thread and writes the file on a pool thread, and a VIP purchase reported in
 * onActivityResult replays the pending click.
 */
package com.lz.localgamessxl.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.support.v4.content.FileProvider;
import android.support.v4.print.PrintHelper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.lz.localgamessxl.R;
import com.lz.localgamessxl.adapter.MoPrintPdfAdapter;
import com.lz.localgamessxl.bean.ClickBean;
import com.lz.localgamessxl.bean.Config;
import com.lz.localgamessxl.bean.LxTimuBean;
import com.lz.localgamessxl.bean.SsJsSettingBean;
import com.lz.localgamessxl.bean.TmBean;
import com.lz.localgamessxl.interfac.CustClickListener;
import com.lz.localgamessxl.interfac.ICreatePdfStatus;
import com.lz.localgamessxl.utils.ApkFile;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamessxl.utils.ClickUtil;
import com.lz.localgamessxl.utils.HTTPUtils.HttpUtil;
import com.lz.localgamessxl.utils.LayoutParamsUtil;
import com.lz.localgamessxl.utils.QRCodeUtils.QRCodeUtil;
import com.lz.localgamessxl.utils.ScreenUtils;
import com.lz.localgamessxl.utils.GiveQuestionUtils;
import com.lz.localgamessxl.utils.SsJsGiveQuestionUtil;
import com.lz.localgamessxl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgamessxl.utils.ThreadPoolUtils;
import com.lz.localgamessxl.utils.TiLiUtil;
import com.lz.localgamessxl.utils.TiMuUtil;
import com.lz.localgamessxl.utils.ToastUtils;
import com.lz.localgamessxl.utils.UserAccountUtil;
import com.lz.localgamessxl.view.MathView;
import com.lz.localgamessxl.view.SelectCntPop;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * 导出打印试卷，答案
 */

public class PrintActivity extends BaseActivity {

    /**
     * Base context captured in attachBaseContext, which runs before onCreate. The print click
     * returns early while it is null and uses it to look up the print service.
     */
    private Context primaryBaseActivity;
    private FrameLayout mFrameSelectCnt;
    private TextView mTextPrintCnt;
    private ImageView mImageArrow;
    private SelectCntPop mSelectCntPop;
    /**
     * Cleared and set again around showing the count popup, so the select-count click is ignored
     * only while that handler runs.
     */
    private boolean mBooleanCanClick;
    /**
     * Question type key from the intent. It decides which generator setTm calls, the grid shape,
     * the page title and the one type whose spaces are stripped.
     */
    private String mStringMtype;
    private LinearLayout mLinearPrintContainer;
    /**
     * Default grid of 20 rows × 2 columns holds 40 questions per page. setTm switches some types
     * to 10 rows with taller rows.
     */
    private int mIntRowNums = 20;
    private int mIntColNums = 2;
    private ImageView mImagePrintFreeIcon, mImagePrintVipIcon, mImageShareFreeIcon, mImageShareVipIcon;
    private LinearLayout mLinearPrint, mLinearShare;
    /**
     * Questions of the current build. Question pages and answer pages take the same index slices
     * of this list.
     */
    private List<LxTimuBean> mListTmBean;
    /**
     * Pixel sizes scaled once in initView through getChangeSize; setTm may raise the row height.
     * ColMargin1 to ColMargin4 are the left offsets for column indices 0 to 3.
     */
    private int mIntRowMargin, mIntRowHeight, mIntColMargin1, mIntColMargin2, mIntColMargin3, mIntColMargin4;
    /**
     * Running position in mListAllTextTimu across every page of one build. It is reset to 0 at the
     * start of setTm.
     */
    private int mIntTextIndex;
    /**
     * Pool of MathViews kept across rebuilds, so picking a new count only creates views beyond the
     * largest number already made.
     */
    private List<MathView> mListAllTextTimu;
    /**
     * Pool of page views. In a build with n question pages, positions 0..n-1 hold question pages
     * and n..2n-1 hold answer pages, so a view can switch role when the count changes.
     */
    private List<View> mListAllPage;
    private int mIntScreenWidth;
    /**
     * Set while a PDF export of that kind is running and cleared by either callback, so repeated
     * taps do not start a second export.
     */
    private boolean mBooleanIsPrint, mBooleanIsShare;
    private SsJsSettingBean mSsJsSettingBean;//速算机设置
    /**
     * Routes every click registered in initView to onPageViewClick.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };
    /**
     * Limits the free-use deduction to one per activity instance, shared by print and share. Once
     * either has charged, the other does not charge again.
     */
    private boolean mBooleanHasCutLife;

    /**
     * Stores the action to replay after a successful VIP purchase; print and share each store a
     * runnable that clicks their own button again.
     */
    public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip) {
        this.mRunnableAfterBuyVip = mRunnableAfterBuyVip;
    }

    /**
     * Run at most once: onActivityResult clears it right after running it.
     */
    private Runnable mRunnableAfterBuyVip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up only after the layout is set, so initView must follow
        // setContentView.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_print);

        initView();
    }

    private void initView() {
        StatusBarUtils.setStatusBarBg(PrintActivity.this, getResources().getDrawable(android.R.color.white));
        StatusBarUtils.setStatusBarFontColor(PrintActivity.this, true);

        // Must be set before any getChangeSize call below, because every scaled size divides from
        // this width.
        mIntScreenWidth = ScreenUtils.getScreenWidth(this);

        mStringMtype = getIntent().getStringExtra("mtype");
        // Without a type nothing can be generated, so the activity closes before any view is
        // looked up.
        if (TextUtils.isEmpty(mStringMtype)) {
            finish();
            return;
        }

        // Speed-calc settings are stored as JSON. An empty value falls back to a default bean, so
        // mSsJsSettingBean is not null past this point.
        String json = SharedPreferencesUtil.getInstance(this).getSsJsSettingBean();
        if (TextUtils.isEmpty(json)) {
            mSsJsSettingBean = new SsJsSettingBean();
        } else {
            mSsJsSettingBean = mGson.fromJson(json, SsJsSettingBean.class);
        }

        mFrameSelectCnt = findViewById(R.id.fl_select_cnt);
        mFrameSelectCnt.setOnClickListener(mClickListener);
        mTextPrintCnt = findViewById(R.id.tv_print_cnt);
        mImageArrow = findViewById(R.id.iv_arrow);
        mImageArrow.setImageResource(R.mipmap.xl_print);

        mListAllTextTimu = new ArrayList<>();
        mListAllPage = new ArrayList<>();
        // These sizes are computed before setTm, which reads them when placing each question.
        mIntRowMargin = (int) getChangeSize(10);
        mIntRowHeight = (int) getChangeSize(11);
        mIntColMargin1 = (int) getChangeSize(24);
        mIntColMargin2 = (int) getChangeSize(194);
        mIntColMargin3 = (int) getChangeSize(198);
        mIntColMargin4 = (int) getChangeSize(287);

        ImageView imageBack = findViewById(R.id.iv_back);
        imageBack.setOnClickListener(mClickListener);
        mLinearPrintContainer = findViewById(R.id.ll_print_container);
        // The count-mode speed-calc type starts with the count from its settings; every other type
        // starts with 20 questions.
        setTm("mtype_ss_cnt".equals(mStringMtype) ? mSsJsSettingBean.getCntModeCnt() : 20);

        mImagePrintFreeIcon = findViewById(R.id.iv_print_free_icon);
        mImagePrintVipIcon = findViewById(R.id.iv_print_vip_icon);
        mImageShareFreeIcon = findViewById(R.id.iv_share_free_icon);
        mImageShareVipIcon = findViewById(R.id.iv_share_vip_icon);

        // Three entitlement states: VIP hides all badges, a remaining free use shows the free
        // badges, otherwise the VIP badges show. The click handlers later read these visibilities
        // instead of checking again.
        if (UserAccountUtil.canUseVip(this)) {
            mImagePrintFreeIcon.setVisibility(View.GONE);
            mImagePrintVipIcon.setVisibility(View.GONE);
            mImageShareFreeIcon.setVisibility(View.GONE);
            mImageShareVipIcon.setVisibility(View.GONE);
        } else if (TiLiUtil.hasTili(this, "tl_free_print")) {
            mImagePrintFreeIcon.setVisibility(View.VISIBLE);
            mImagePrintVipIcon.setVisibility(View.GONE);
            mImageShareFreeIcon.setVisibility(View.VISIBLE);
            mImageShareVipIcon.setVisibility(View.GONE);
        } else {
            mImagePrintFreeIcon.setVisibility(View.GONE);
            mImagePrintVipIcon.setVisibility(View.VISIBLE);
            mImageShareFreeIcon.setVisibility(View.GONE);
            mImageShareVipIcon.setVisibility(View.VISIBLE);
        }

        mLinearPrint = findViewById(R.id.ll_print);
        mLinearPrint.setOnClickListener(mClickListener);
        mLinearShare = findViewById(R.id.ll_share);
        mLinearShare.setOnClickListener(mClickListener);

        ScrollView mScrollView = findViewById(R.id.scrollview);
        OverScrollDecoratorHelper.setUpOverScroll(mScrollView);

        // Count selection is enabled only after the whole screen has been set up.
        mBooleanCanClick = true;
    }

    /**
     * Rebuilds all pages for cnt questions. It updates the count label, regenerates the questions,
     * picks the grid for the type, then adds question pages followed by the same number of answer
     * pages.
     */
    private void setTm(int cnt) {
        mTextPrintCnt.setText(cnt + "");

        // The two speed-calc types use their own generator driven by the stored settings; other
        // mtype_ keys use GiveQuestionUtils.
        boolean isSsJs = "mtype_ss_time".equals(mStringMtype) || "mtype_ss_cnt".equals(mStringMtype);
        if (mStringMtype.startsWith("mtype_")) {
            // Speed-calc and clever-calc questions come as TmBean. They are copied into the shared
            // LxTimuBean list as type 0 with the result as a string, and the same list object is
            // reused across rebuilds.
            List<TmBean> listTmbean = isSsJs ? SsJsGiveQuestionUtil.generateTmByCnt(mSsJsSettingBean, cnt)
                    : GiveQuestionUtils.generateTmByCnt(mStringMtype, cnt);
            if (null == mListTmBean) {
                mListTmBean = new ArrayList<>();
            }
            mListTmBean.clear();
            for (TmBean tmb : listTmbean) {
                LxTimuBean lxTimuBean = new LxTimuBean();
                lxTimuBean.setTmType(0);
                lxTimuBean.setTimuString(tmb.getTmStr());
                lxTimuBean.setResult(tmb.getResult() + "");
                mListTmBean.add(lxTimuBean);
            }
        } else {
            // Keys without the mtype_ prefix already produce LxTimuBean lists, so the field is
            // replaced by the returned list.
            mListTmBean = TiMuUtil.generateTmByCnt(mStringMtype, cnt);
        }

        // These types switch to 10 rows with 30-unit row height, one column for the first key and
        // two for the rest. Other types keep the current grid values.
        if ("gnj_ssjq_lxxxf".equals(mStringMtype)) {
            mIntColNums = 1;
            mIntRowNums = 10;
            mIntRowHeight = (int) getChangeSize(30);
        } else if ("gnj_ssjq_fscffpl".equals(mStringMtype)) {
            mIntColNums = 2;
            mIntRowNums = 10;
            mIntRowHeight = (int) getChangeSize(30);
        } else if ("gnj_ssjq_lypfcgs".equals(mStringMtype)) {
            mIntColNums = 2;
            mIntRowNums = 10;
            mIntRowHeight = (int) getChangeSize(30);
        } else if ("gnj_kslx_add_fs".equals(mStringMtype)
                || "gnj_kslx_cut_fs".equals(mStringMtype)
                || "gnj_kslx_add_cut_fs_hh".equals(mStringMtype)
                || "gnj_kslx_cf_fs".equals(mStringMtype)
                || "gnj_kslx_chufa_fs".equals(mStringMtype)
                || "gnj_kslx_cf_chufa_fs_hh".equals(mStringMtype)
                || "gnj_kslx_zh".equals(mStringMtype)) {
            mIntColNums = 2;
            mIntRowNums = 10;
            mIntRowHeight = (int) getChangeSize(30);
        }

        // Pages needed for the questions, rounded up. For example, 45 questions on a 2 × 20 grid
        // give ceil(45 / 40) = 2 question pages, and the same number of answer pages follow. An
        // empty list gives 0 and no pages.
        int printCount = (int) Math.ceil(mListTmBean.size() * 1f / (mIntColNums * mIntRowNums));

        mLinearPrintContainer.removeAllViews();
        // The MathView pool is walked from the start again, so one build reuses the same views as
        // the last one.
        mIntTextIndex = 0;
        int everyPageCnt = mIntColNums * mIntRowNums;
        // 打印试题
        for (int i = 0; i < printCount; i++) {
            View view;
            // Reuses a pooled page when one exists at this position and inflates a new one only
            // beyond the pool size.
            if (i < mListAllPage.size()) {
                view = mListAllPage.get(i);
            } else {
                view = View.inflate(this, R.layout.view_print_item, null);
                mListAllPage.add(view);
            }
            // A view can have only one parent and addView throws otherwise, so a pooled page is
            // detached first.
            ViewParent vp = view.getParent();
            if (null != vp) {
                ((ViewGroup) vp).removeView(view);
            }
            List<LxTimuBean> listTm;
            // The last page takes whatever remains. With 45 questions and 40 per page, page 2 gets
            // indices 40 to 44.
            if (i == printCount - 1) {
                listTm = mListTmBean.subList(i * everyPageCnt, mListTmBean.size());
            } else {
                listTm = mListTmBean.subList(i * everyPageCnt, (i + 1) * everyPageCnt);
            }

            // Labels run over all pages. With 2 question pages they read 1/4 and 2/4, and the
            // answer pages continue with 3/4 and 4/4.
            setPrintItemParams(view, listTm, (i + 1) + "/" + (printCount * 2), false);

            mLinearPrintContainer.addView(view);
        }
        // 打印答案
        for (int i = 0; i < printCount; i++) {
            View view;
            // Answer pages use pool positions after the question pages, so both sets can be on
            // screen at once.
            if (printCount + i < mListAllPage.size()) {
                view = mListAllPage.get(printCount + i);
            } else {
                view = View.inflate(this, R.layout.view_print_item, null);
                mListAllPage.add(view);
            }
            ViewParent vp = view.getParent();
            if (null != vp) {
                ((ViewGroup) vp).removeView(view);
            }

            List<LxTimuBean> listTm;
            if (i == printCount - 1) {
                listTm = mListTmBean.subList(i * everyPageCnt, mListTmBean.size());
            } else {
                listTm = mListTmBean.subList(i * everyPageCnt, (i + 1) * everyPageCnt);
            }
            setPrintItemParams(view, listTm, (printCount + i + 1) + "/" + (printCount * 2), true);

            mLinearPrintContainer.addView(view);
        }

    }

    /**
     * Scales a size against a 736 reference width: size × 2 × (screen width − 8 dp) / 736. On a
     * 1080 px screen where 8 dp is 24 px, getChangeSize(10) = 20 × 1056 / 736 ≈ 28.7, which
     * callers cast to 28 px.
     */
    private float getChangeSize(int size) {
        return size * 2 * ((mIntScreenWidth - ScreenUtils.dp2px(this, 8)) * 1f / 736);
    }

    /**
     * Fills one page view. It sets every header and footer size and margin in pixels, writes the
     * title and the page label, starts the QR code in the background, and places each question at
     * absolute offsets inside the question frame.
     */
    private void setPrintItemParams(View view, List<LxTimuBean> listTm, String num, boolean isAnswer) {

        // 最上边的块
        LayoutParamsUtil.setLinearLayoutParams(view.findViewById(R.id.ll_top_title), -1, (int) (getChangeSize(50)), null);
        LayoutParamsUtil.setLinearLayoutParams(view.findViewById(R.id.ll_top_des), -1, -1, new int[]{(int) getChangeSize(20), 0, 0, 0});
        ((TextView) view.findViewById(R.id.tv_title_ttjjf)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(13));
        TextView tvTitleMtype = (TextView) view.findViewById(R.id.tv_title_mtype);
        tvTitleMtype.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(9));
        // Speed-calc types show a fixed label with the total question count, the same on question
        // and answer pages. Other types join the type name and method name with either the answer
        // label or the count.
        if ("mtype_ss_time".equals(mStringMtype) || "mtype_ss_cnt".equals(mStringMtype)) {
            tvTitleMtype.setText("速算    " + mListTmBean.size() + "题");
        } else {
            tvTitleMtype.setText(Config.getMtypeName(mStringMtype) + getName(mStringMtype) + "   " + ((isAnswer) ? "答案" : mListTmBean.size() + "题"));
        }
        LayoutParamsUtil.setLinearLayoutParams(tvTitleMtype, -1, -1, new int[]{0, (int) getChangeSize(7), 0, 0});

        LayoutParamsUtil.setLinearLayoutParams(view.findViewById(R.id.fl_excise_info), (int) getChangeSize(165), -1, new int[]{0, 0, (int) getChangeSize(15), 0});
        LayoutParamsUtil.setFrameLayoutParams(view.findViewById(R.id.ll_top_info1), -1, -1, new int[]{0, (int) getChangeSize(10), 0, 0});
        ((TextView) view.findViewById(R.id.tv_name)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(8));
        TextView tvUsetime = (TextView) view.findViewById(R.id.tv_usetime);
        tvUsetime.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(8));
        LayoutParamsUtil.setLinearLayoutParams(tvUsetime, -1, -1, new int[]{(int) getChangeSize(7), 0, 0, 0});
        LayoutParamsUtil.setFrameLayoutParams(view.findViewById(R.id.ll_top_info2), -1, -1, new int[]{0, (int) getChangeSize(30), 0, 0});
        ((TextView) view.findViewById(R.id.tv_date)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(8));
        LayoutParamsUtil.setLinearLayoutParams(view.findViewById(R.id.ll_top_right_wrong), -1, -1, new int[]{(int) getChangeSize(7), 0, 0, 0});
        ((TextView) view.findViewById(R.id.tv_right)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(8));
        TextView tvWrong = (TextView) view.findViewById(R.id.tv_wrong);
        tvWrong.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(8));
        LayoutParamsUtil.setLinearLayoutParams(tvWrong, -1, -1, new int[]{(int) getChangeSize(7), 0, 0, 0});

        LayoutParamsUtil.setLinearLayoutParams(view.findViewById(R.id.view_top_xuxian), -1, -1, new int[]{(int) getChangeSize(20), 0, (int) getChangeSize(16), 0});
        FrameLayout flSuanshiContainer = (FrameLayout) view.findViewById(R.id.fl_suanshi_container);
        LayoutParamsUtil.setLinearLayoutParams(flSuanshiContainer, -1, (int) getChangeSize(453), null);
        LayoutParamsUtil.setLinearLayoutParams(view.findViewById(R.id.view_bottom_xuxian), -1, -1, new int[]{(int) getChangeSize(20), 0, (int) getChangeSize(16), 0});
        LayoutParamsUtil.setLinearLayoutParams(view.findViewById(R.id.fl_bottom_info), -1, (int) getChangeSize(35), null);
        TextView tvPageNum = (TextView) view.findViewById(R.id.tv_page_num);
        tvPageNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(9));
        LayoutParamsUtil.setFrameLayoutParams(tvPageNum, -1, -1, new int[]{0, 0, 0, (int) getChangeSize(14)});
        tvPageNum.setText(num);
        LayoutParamsUtil.setFrameLayoutParams(view.findViewById(R.id.ll_ewm_info), -1, -1, new int[]{0, 0, (int) getChangeSize(16), 0});
        TextView tvEwm = (TextView) view.findViewById(R.id.tv_ewm);
        tvEwm.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(8));
        tvEwm.setLineSpacing(getChangeSize(3), 1);
        LayoutParamsUtil.setLinearLayoutParams(tvEwm, -1, -1, new int[]{0, 0, (int) getChangeSize(11), 0});
        final ImageView ivEwm = (ImageView) view.findViewById(R.id.iv_ewm);
        final int qrCodeSize = (int) getChangeSize(30);
        LayoutParamsUtil.setLinearLayoutParams(ivEwm, qrCodeSize, qrCodeSize, null);
        // The share URL is read and the QR bitmap is built on a pool thread. Only setting the
        // image is posted back to the UI thread, since views may only be touched there.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                String sUrl = SharedPreferencesUtil.getInstance(PrintActivity.this).getShareUrl();
                // With no share URL saved, no code is made and the image keeps whatever it showed
                // before.
                if (TextUtils.isEmpty(sUrl)) {
                    return;
                }
                final Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(sUrl, qrCodeSize, qrCodeSize, ErrorCorrectionLevel.H, Color.BLACK, Color.WHITE, null, 0, null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed QR build returns null, and the current image is then left as it
                        // is.
                        if (null != bitmap) {
                            ivEwm.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });


        // Questions from an earlier build are removed, and each pooled MathView below is also
        // detached from any old parent before being added.
        flSuanshiContainer.removeAllViews();
        if (null != listTm) {
            for (int j = 0; j < listTm.size(); j++) {
                MathView textView;
                // Takes the next pooled view or creates one. Because the index runs on across
                // pages, question and answer pages never share a view; 45 questions use 90
                // MathViews.
                if (mIntTextIndex < mListAllTextTimu.size()) {
                    textView = mListAllTextTimu.get(mIntTextIndex);
                } else {
                    textView = new MathView(this);
                    mListAllTextTimu.add(textView);
                }
                mIntTextIndex++;
                ViewParent vp = textView.getParent();
                if (null != vp) {
                    ((ViewGroup) vp).removeView(textView);
                }
                LxTimuBean timuBean = listTm.get(j);
                // Questions fill row by row. With 2 columns, j = 5 gives column 1 of row 2.
                int col = j % mIntColNums;
                int row = j / mIntColNums;
                String timuString = timuBean.getTimuString();
                String timuResult = timuBean.getResult();
                int tmType = timuBean.getTmType();
                String resultFz = timuBean.getResult_fz();
                String resultFm = timuBean.getResult_fm();
                String ys = timuBean.getYs();


                // For this type only, all spaces are removed from the question text before it is
                // shown.
                if ("znj_ssjq_glfz".equals(mStringMtype)) {
                    //该题型去掉题目中的空格
                    timuString = timuString.replaceAll(" ", "");
                }

                // Answer text depends on the question kind. Type 1 appends the quotient and the
                // remainder after a separator. Type 2 writes the result as a braced
                // numerator/denominator pair. Types 3 and 4 append " = result". Any other type,
                // including type 0 from the copied speed-calc questions, joins the question and
                // result with no separator.
                if (isAnswer) {
                    if (tmType == 1) {
                        textView.setText(timuString + " = " + timuResult + "······" + ys);
                    } else if (tmType == 2) {
                        textView.setText(timuString + " = {" + resultFz + "/" + resultFm + "}");
                    } else if (tmType == 3) {
                        textView.setText(timuString + " = " + timuResult);
                    } else if (tmType == 4) {
                        textView.setText(timuString + " = " + timuResult);
                    } else {
                        textView.setText(timuString + timuResult);
                    }
                } else {
                    // Question pages show the text as it is when it already holds "=", otherwise "
                    // =" is added so the blank for the answer appears.
                    if (timuString.contains("=")) {
                        textView.setText(timuString);
                    } else {
                        textView.setText(timuString + " =");
                    }
                }
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextColor(Color.parseColor("#212121"));
                // getChangeSize gives pixels while setTextSize(float) takes scaled units, so the
                // size goes through px2dp first.
                textView.setTextSize(ScreenUtils.px2dp(this, getChangeSize(9)));
                // The view is added before its layout params are read, so getLayoutParams returns
                // the FrameLayout params the container created.
                flSuanshiContainer.addView(textView);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) textView.getLayoutParams();
                lp.height = mIntRowHeight;
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                // Vertical position is one row margin above every row plus the heights of the rows
                // before it. Row 2 sits at 3 × mIntRowMargin + 2 × mIntRowHeight.
                lp.topMargin = (row + 1) * mIntRowMargin + 0 + row * mIntRowHeight;

                // Each column index maps to one fixed left offset; a column past index 3 keeps
                // whatever left margin its params already had.
                if (col == 0) {
                    lp.leftMargin = mIntColMargin1;
                } else if (col == 1) {
                    lp.leftMargin = mIntColMargin2;
                } else if (col == 2) {
                    lp.leftMargin = mIntColMargin3;
                } else if (col == 3) {
                    lp.leftMargin = mIntColMargin4;
                }
                textView.setLayoutParams(lp);
            }
        }

    }

    /**
     * Handles back, print, share and count selection. A click that mAntiShake.check flags is
     * ignored.
     */
    private void onPageViewClick(View view) {
        if (mAntiShake.check(view)) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.ll_print:
                if (primaryBaseActivity == null) {
                    return;
                }
                // With the VIP badge showing, the print click is saved for replay after purchase,
                // the VIP purchase flow is opened, and printing stops here.
                if (mImagePrintVipIcon.getVisibility() == View.VISIBLE) {
                    setmRunnableAfterBuyVip(new Runnable() {
                        @Override
                        public void run() {
                            mLinearPrint.performClick();
                        }
                    });

                    ClickBean clickBean = new ClickBean();
                    clickBean.setMethod("czVip");
                    ClickUtil.click(PrintActivity.this, clickBean);

                    return;
                } else if (mImagePrintFreeIcon.getVisibility() == View.VISIBLE && !mBooleanHasCutLife) {
                    mBooleanHasCutLife = true;

                    TiLiUtil.cutTili(this, "tl_free_print");

                }
                // Checked after the free-use deduction, so a device without print support still
                // spends the free use.
                if (!PrintHelper.systemSupportsPrint()) {
                    ToastUtils.showShortToast("该设备不支持打印");
                    return;
                }
                if (mBooleanIsPrint) {
                    return;
                }
                mBooleanIsPrint = true;
                // Success or failure of the export always clears mBooleanIsPrint through one of
                // the two callbacks.
                createPdfFromView("ssxl_print.pdf", new ICreatePdfStatus() {

                    @Override
                    public void onCreateSuccess(String pdfPath) {

                        // The timestamp makes each print job name different.
                        String jobName = "ssxl_print" + System.currentTimeMillis();

                        // Get a print manager instance
                        PrintManager printManager = (PrintManager) primaryBaseActivity
                                .getSystemService(Context.PRINT_SERVICE);

                        // Assign a name to display in the print spooler更改打印名称
                        printManager.print(jobName, new MoPrintPdfAdapter(pdfPath), new PrintAttributes.Builder()
                                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)//更改纸张设置
                                .setColorMode(PrintAttributes.COLOR_MODE_COLOR)//黑白/彩色设置
                                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)//更改四周间隙设置为无
                                .build());

                        mBooleanIsPrint = false;
                    }

                    @Override
                    public void onCreateFailed() {
                        mBooleanIsPrint = false;
                    }
                });
                // The stats tap is recorded as soon as the export starts, whether or not the PDF
                // is later written.
                tjPrint("print");
                break;
            case R.id.ll_share:
                // Share follows the same VIP, free-use and busy-flag rules as print, and the same
                // single deduction flag covers both.
                if (mImageShareVipIcon.getVisibility() == View.VISIBLE) {
                    setmRunnableAfterBuyVip(new Runnable() {
                        @Override
                        public void run() {
                            mLinearShare.performClick();
                        }
                    });

                    ClickBean clickBean = new ClickBean();
                    clickBean.setMethod("czVip");
                    ClickUtil.click(PrintActivity.this, clickBean);


                    return;
                } else if (mImageShareFreeIcon.getVisibility() == View.VISIBLE && !mBooleanHasCutLife) {
                    mBooleanHasCutLife = true;

                    TiLiUtil.cutTili(this, "tl_free_print");

                }
                // The target app must be installed before any PDF is made, because shareFile sends
                // only to that package.
                if (!ApkFile.isAPKinstall(PrintActivity.this, "com.tencent.mm")) {
                    ToastUtils.showShortToast("请先安装微信");
                    return;
                }

                if (mBooleanIsShare) {
                    return;
                }
                mBooleanIsShare = true;
                // Print and share write to the same file name, so each export replaces the file
                // from the previous one.
                createPdfFromView("ssxl_print.pdf", new ICreatePdfStatus() {

                    @Override
                    public void onCreateSuccess(String pdfPath) {
                        shareFile(pdfPath);
                        mBooleanIsShare = false;
                    }

                    @Override
                    public void onCreateFailed() {
                        mBooleanIsShare = false;
                    }
                });
                tjPrint("print-share");
                break;
            case R.id.fl_select_cnt:
                if (!mBooleanCanClick) {
                    return;
                }
                mBooleanCanClick = false;
                if (mSelectCntPop == null) {
                    // The popup is built once on first use and reused. Its listener rebuilds the
                    // pages for the chosen count.
                    mSelectCntPop = new SelectCntPop(PrintActivity.this, mFrameSelectCnt, new SelectCntPop.PopWindowOnClickListener() {
                        @Override
                        public void onClick(int cnt) {
                            // A count of 0 means the popup was collapsed without a choice, so only
                            // the arrow is reset.
                            if (cnt == 0) {
                                //点击了收起
                                mImageArrow.setImageResource(R.mipmap.xl_print);
                            } else {

                                setTm(cnt);
                            }
                        }
                    });
                }
                mSelectCntPop.showPop();
                // Switches the arrow image while the popup is showing; choosing 0 puts the first
                // image back.
                mImageArrow.setImageResource(R.mipmap.sh_print);
                mBooleanCanClick = true;
                break;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so the context is in place before any click can happen.
        primaryBaseActivity = newBase;
        super.attachBaseContext(newBase);
    }

    /**
     * Draws the pages currently in the container into a PDF, writes it on a pool thread, then
     * reports the result through the callback.
     */
    private void createPdfFromView(final String pdfName, final ICreatePdfStatus iCreatePdfStatus) {    //生成PDF
        // One PDF page is made per page view in the container, sized from the measured size of its
        // ll_page layout. This relies on the pages having gone through a layout pass, and PDF page
        // numbers start at 1.
        final PdfDocument document = new PdfDocument();

        for (int pageIndex = 0; pageIndex < mLinearPrintContainer.getChildCount(); pageIndex++) {

            LinearLayout linearLayout = mLinearPrintContainer.getChildAt(pageIndex).findViewById(R.id.ll_page);

            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(linearLayout.getMeasuredWidth(),
                    linearLayout.getMeasuredHeight(), pageIndex + 1).setContentRect(new Rect(0, 0, linearLayout.getMeasuredWidth(),
                    linearLayout.getMeasuredHeight())).create();
            PdfDocument.Page page = document.startPage(pageInfo);

            // The view tree is drawn onto the page canvas on the calling thread; only writing the
            // file moves to the pool thread.
            linearLayout.draw(page.getCanvas());

            document.finishPage(page);
        }

        // Both callbacks run on the pool thread after the file is written and the document is
        // closed.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // write the document content
                boolean success = false;
                // The file goes in the app's private files directory, which shareFile hands out
                // through a FileProvider URI on newer systems.
                String pdfPath = getFilesDir().getPath() + File.separator + pdfName;
                FileOutputStream fos = null;
                try {
                    File file = new File(pdfPath);
                    // Any earlier file with this name is deleted first, so a partly written old
                    // export cannot remain behind.
                    if (file.exists()) {
                        file.delete();
                    }
                    fos = new FileOutputStream(file);
                    document.writeTo(fos);
                    success = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // close the document
                    document.close();
                    if (null != fos) {
                        try {
                            fos.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // success is set only after writeTo returns, so a failure while opening or writing
                // the stream reports onCreateFailed.
                if (success) {
                    if (null != iCreatePdfStatus) {
                        iCreatePdfStatus.onCreateSuccess(pdfPath);
                    }
                } else {
                    if (null != iCreatePdfStatus) {
                        iCreatePdfStatus.onCreateFailed();
                    }
                }

            }
        });
    }

    /**
     * Posts a form with the tap id to the stats endpoint. An empty id sends nothing, and no
     * callback is passed, so the result is not read.
     */
    private void tjPrint(String mtype) {
        if (TextUtils.isEmpty(mtype)) {
            return;
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("action", "addTapTj");
        data.put("tapid", mtype);
        HttpUtil.getInstance().postFormRequest(this, "https://stats.example//webservice/game/tongji.ashx", data, "", null);
    }


    /**
     * Returns the display name for the listed keys. Two keys share the same name, and any other
     * key gives an empty string, so the title shows only the Config name.
     */
    private String getName(String mtype) {
        if ("mtype_jia_xiancouhoujian".equals(mtype)) {
            return "先凑后减";
        } else if ("mtype_jia_dengchashulie".equals(mtype)) {
            return "等差数列";
        } else if ("mtype_jia_jizhunshufa".equals(mtype)) {
            return "基准数法";
        } else if ("mtype_jia_couzhengfa".equals(mtype)) {
            return "凑整法";
        } else if ("mtype_jian_jiajianmansuanfa".equals(mtype)) {
            return "加减满算法";
        } else if ("mtype_jian_qiuchazhijianfa".equals(mtype)) {
            return "求差直减法";
        } else if ("mtype_jian_qiuchafenjiefa".equals(mtype)) {
            return "求差分解法";
        } else if ("mtype_jian_jiakuohaofa".equals(mtype)) {
            return "加括号法";
        } else if ("mtype_cheng_11chengyirenyishu".equals(mtype)) {
            return "11乘以任意数";
        } else if ("mtype_cheng_shijichengshiji".equals(mtype)) {
            return "十几乘十几";
        } else if ("mtype_cheng_shiweisame_geweihubu".equals(mtype)) {
            return "特殊两位数相乘1";
        } else if ("mtype_cheng_shiweihubu_geweisame".equals(mtype)) {
            return "特殊两位数相乘2";
        } else if ("mtype_cheng_shijichengyirenyishu".equals(mtype)) {
            return "十几乘任意数";
        } else if ("mtype_cheng_yibailingjichengyibailingji".equals(mtype)) {
            return "一百零几乘一百零几";
        } else if ("mtype_divid_shangbubianfa".equals(mtype)) {
            return "商不变法";
        } else if ("mtype_divid_jiaohuanchushufa".equals(mtype)) {
            return "交换除数法";
        } else if ("mtype_divid_renyishuchuyi5or25".equals(mtype)) {
            return "任意数除以5或者25";
        } else if ("mtype_divid_jiakuohaofa".equals(mtype)) {
            return "加括号法";
        }
        return "";
    }

    /**
     * Sends the PDF to one specific package as an application/pdf stream.
     */
    private void shareFile(String pdfPath) {
        File file = new File(pdfPath);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getApplicationContext(), ApkFile.getProviderAuthor(this), file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage("com.tencent.mm");
        // If that package has no activity for this intent, a toast is shown instead of starting
        // it.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            ToastUtils.showShortToast("没有可以处理该pdf文件的应用");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }
        if (10001 == requestCode && RESULT_OK == resultCode) {

            if (data.getBooleanExtra("paysuccess", false)) {
                // Hiding all badges switches print and share to the VIP path, with no badge checks
                // on later taps.
                mImagePrintFreeIcon.setVisibility(View.GONE);
                mImagePrintVipIcon.setVisibility(View.GONE);
                mImageShareFreeIcon.setVisibility(View.GONE);
                mImageShareVipIcon.setVisibility(View.GONE);

                // Replays the stored print or share click once, then clears it so a later result
                // does not repeat it.
                if (mRunnableAfterBuyVip != null) {
                    mRunnableAfterBuyVip.run();
                    mRunnableAfterBuyVip = null;
                }
            }

        }

    }
}
