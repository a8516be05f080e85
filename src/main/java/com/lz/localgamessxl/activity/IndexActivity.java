/*
 * Hosts the app's four-tab main screen and runs startup. Once the yinsi agreement is accepted, or
 * was accepted before, it stores the Android ID, initialises the ad SDKs and fetches the app
 * config. The config's per-type ad platform lists are merged into the ad library's stored play
 * plan. Every config outcome hides the splash overlay, which starts a one-time version check, and
 * then calls loadUser, waiting up to one second for an OAID when a certificate is configured. A
 * successful register or auto-login builds the navigation bar over the fragments and loads the
 * scene list. Fragments and other screens reach back in through public getters, lookups, callback
 * setters, onNewIntent extras and onActivityResult codes.
 */
package com.lz.localgamessxl.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lz.localgamessxl.R;
import com.lz.localgamessxl.bean.ClickBean;
import com.lz.localgamessxl.bean.LockPointBean;
import com.lz.localgamessxl.bean.StartAppConfigBean;
import com.lz.localgamessxl.bean.TiliBean;
import com.lz.localgamessxl.bean.TjPointBean;
import com.lz.localgamessxl.bean.UserAccountBean;
import com.lz.localgamessxl.fragment.FragmentAll;
import com.lz.localgamessxl.fragment.FragmentBaoGao;
import com.lz.localgamessxl.fragment.FragmentIndex;
import com.lz.localgamessxl.fragment.FragmentMine;
import com.lz.localgamessxl.interfac.CustClickListener;
import com.lz.localgamessxl.interfac.IOnBtnClick;
import com.lz.localgamessxl.interfac.IOnPaySuccess;
import com.lz.localgamessxl.interfac.IOnWxLoginOrBind;
import com.lz.localgamessxl.utils.ApkFile;
import com.lz.localgamessxl.utils.AppManager;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamessxl.utils.ClickUtil;
import com.lz.localgamessxl.utils.DialogUtil;
import com.lz.localgamessxl.utils.FileDownLoad.FileDownLoadUtil;
import com.lz.localgamessxl.utils.HTTPUtils.GameActionUpLoadUtil;
import com.lz.localgamessxl.utils.HTTPUtils.HttpUtil;
import com.lz.localgamessxl.utils.JsonUtil;
import com.lz.localgamessxl.utils.LayoutParamsUtil;
import com.lz.localgamessxl.utils.OaidHelper;
import com.lz.localgamessxl.utils.PageUtils;
import com.lz.localgamessxl.utils.RequestFailStausUtil;
import com.lz.localgamessxl.utils.ScreenUtils;
import com.lz.localgamessxl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgamessxl.utils.ThreadPoolUtils;
import com.lz.localgamessxl.utils.ToastUtils;
import com.lz.localgamessxl.utils.UserAccountUtil;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdPlayDetailBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.bean.Adids;
import com.lz.lzadutis.utils.AdAndOcpcInitUtil;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;
import com.lz.lzadutis.utils.CacheUtis.LzAdAndOcpcSharedPreferencesUtil;
import com.next.easynavigation.view.EasyNavigationBar;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexActivity extends BaseActivity implements LifecycleObserver {
    //参数
    public static String MENU_INDEX = "menu_index";
    /**
     * MENU_INDEX and these three ids are compared with the tabid extra in toMenuPage. Each one
     * selects the tab whose fragment class sits at that position in mFragments. They are public
     * and non-final, so any code can reassign them, and a changed value stops matching the ids
     * callers send.
     */
    public static String MENU_All = "menu_all";
    public static String MENU_BAOGAO = "menu_baogao";
    public static String MENU_MINE = "menu_mine";
    //广告
    private FrameLayout mFrameLayoutSplashAdContainer;

    //相关
    private RelativeLayout mRelativeIndex, mRelativeAll, mRelativeBaoGao, mRelativeMine;
    /**
     * Tab icons and labels that startMenuAnimator recolours. They are looked up in initView, but
     * the navigation bar itself is only built later, in startMainPage, after login succeeds.
     */
    private ImageView mImageIndex, mImageAll, mImageBaoGao, mImageMine;
    private TextView mTextIndex, mTextAll, mTextBaoGao, mTextMine;
    /**
     * The four fragments are created once in initView. They are held here for direct calls from
     * onActivityResult, toMenuPage and the login callbacks, and also in mFragments, where their
     * order fixes the tab positions.
     */
    private FragmentIndex mFragmentIndex;
    private FragmentAll mFragmentAll;
    private FragmentBaoGao mFragmentBaoGao;
    private FragmentMine mFragmentMine;
    private EasyNavigationBar mEasyNatigationBar;
    /**
     * Order index, all, baogao, mine gives positions 0 to 3. getPagePosition, isSelectedPage and
     * the switch in startMenuAnimator all rely on this order, so reordering the adds in initView
     * changes which tab each menu id opens.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Main-looper handler, so the delayed splash hide and the OAID timeout both run on the UI
     * thread, whatever thread the network callback used.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());


    /**
     * Becomes true in hideSpalshAd when the splash starts fading out, just before versionCheck is
     * called. It stays false if startup never reaches that point.
     */
    private boolean canVercheck;
    /**
     * Epoch seconds at the last process-wide background event. 0 means there is no pending stamp,
     * and onAppForeground then shows no splash.
     */
    private long mLongAppBackgroundTime;
    /**
     * Splash cooldown in seconds, taken from the config's kp_cd_sec. 0, the value before the
     * config loads, disables the splash on return to the foreground.
     */
    private long mLongSplashCdSec;
    /**
     * Share text and show_pay_confirm copied from the config response. Both stay null until
     * getAppConfig succeeds with status 0, so callers of the getters must handle null.
     */
    private String mStringShareInfo;
    private String mStringShow_pay_confirm;
    private LinearLayout mLinearSplash;
    /**
     * Full screen height plus status bar height, computed once in initView. For example, a 1920 px
     * screen with a 72 px status bar gives 1992.
     */
    private int mIntKpAdHeight;
    /**
     * Container for floating content, found in initView and handed out through getmFrameFloat.
     */
    private FrameLayout mFrameFloat;
    private int mIntScreenWidth;
    private int mIntScreenHeight;
    /**
     * Stat and lock point lists from the config. They are replaced whole on each successful
     * config, and are null before it, so getTjPointBnea and getUnLockBean return null until then.
     */
    private List<TjPointBean> mListTjBeans;
    private List<LockPointBean> mListLockBeans;
    /**
     * Scene list filled by getAllSceneConfig after login. It is only replaced when the server
     * sends a non-empty items array.
     */
    private List<TiliBean> mListTiliBeans;
    /**
     * Raw config flag. In startMainPage, the value "1" combined with PCDD_CHANNEL_ID meta-data of
     * 1 makes the jihuo overlay eligible to show.
     */
    private String force_active;
    /**
     * Makes hideSpalshAd act once. The config callbacks call it directly on failure, and through a
     * 500 ms delayed task on success, so repeat calls must be ignored.
     */
    private boolean mBooleanAdComplete;
    /**
     * Set when the one-second OAID wait expires and loadUser has already been called. A late OAID
     * callback then still stores the id but does not call loadUser a second time.
     */
    private boolean mBooleanIsGetOaidTimeOut;
    /**
     * True from onStop until the next onResume. It is exposed through ismBooleanPageStop so other
     * code can tell whether this screen is in the background.
     */
    private boolean mBooleanPageStop;
    /**
     * Latest WeChat login or bind callback. showLogin stores it before sending a login request,
     * and it is exposed through getiOnWxLoginOrBind.
     */
    private IOnWxLoginOrBind iOnWxLoginOrBind;
    /**
     * Set only after a register or auto-login succeeds. The login callbacks use it to decide
     * between retrying loadUser and refreshing the already built page.
     */
    private boolean mBoolenLoadSuccess;
    private IOnPaySuccess iOnPaySuccess;
    /**
     * One-shot action for a completed purchase. onActivityResult runs it and clears it when
     * request 10001 returns RESULT_OK with paysuccess true.
     */
    private Runnable mRunnableAfterBuyVip;
    /**
     * Views inflated on a pool thread by initSsjl_KslxView. They remain null until that task has
     * run, so the getters below can return null early in the activity's life.
     */
    private View mViewSsjq;
    private View mViewkslx;

    /**
     * Reports whether hideSpalshAd has run, meaning the splash is gone or fading and the version
     * check has been started.
     */
    public boolean isCanVercheck() {
        return canVercheck;
    }

    /**
     * True while the activity is stopped. Set in onStop and cleared in onResume.
     */
    public boolean ismBooleanPageStop() {
        return mBooleanPageStop;
    }

    /**
     * Share text from the config, or null before the config loads.
     */
    public String getmStringShareInfo() {
        return mStringShareInfo;
    }

    /**
     * show_pay_confirm value from the config, or null before the config loads.
     */
    public String getmStringShow_pay_confirm() {
        return mStringShow_pay_confirm;
    }


    public FrameLayout getmFrameFloat() {
        return mFrameFloat;
    }

    /**
     * May return null until the background inflation in initSsjl_KslxView finishes.
     */
    public View getmViewSsjq() {
        return mViewSsjq;
    }

    /**
     * May return null until the background inflation in initSsjl_KslxView finishes.
     */
    public View getmViewkslx() {
        return mViewkslx;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        // Passes the launch intent to the same handler that onNewIntent falls back to for intents
        // without a known type.
        handleScheme(getIntent());
        // initView either shows the yinsi dialog chain or goes straight to doAfterYinsi. All later
        // startup steps continue from dialog and network callbacks.
        initView();
        // Starts the view inflation in parallel with the startup requests, without waiting for it.
        initSsjl_KslxView();
    }
    private void initSsjl_KslxView(){
        // Inflates both layouts with the activity as context on a ThreadPoolUtils thread. The
        // fields are assigned only when the task runs, so their values are not ready when onCreate
        // returns.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                mViewSsjq = View.inflate(IndexActivity.this, R.layout.view_all_ssjq, null);
                mViewkslx = View.inflate(IndexActivity.this, R.layout.view_all_kslx, null);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Full-screen mode, the translucent status bar and the status bar font colour are applied
        // again on every resume. onResume is also called by hand after a repeat login.
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        mBooleanPageStop = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks the page as stopped. Other code reads this through ismBooleanPageStop.
        mBooleanPageStop = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the process lifecycle, which getAppConfig registers it with.
        // Otherwise the process-wide owner would go on calling onAppBackground and onAppForeground
        // on a destroyed activity.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
    }

    private void initView() {
        mIntScreenHeight = ScreenUtils.getScreenHeight(this);
        mIntScreenWidth = ScreenUtils.getScreenWidth(this);
        // Splash area height: full screen height plus the status bar, e.g. 1920 + 72 = 1992 px.
        mIntKpAdHeight = ScreenUtils.getScreenHeight(this) + StatusBarUtils.getStatusBarHeight(this);
        LinearLayout mLinearMainPage = (LinearLayout) findViewById(R.id.ll_main_page);
        // Clears any padding on the root layout so content reaches the screen edges under the
        // translucent status bar.
        mLinearMainPage.setPadding(0, 0, 0, 0);
        mFrameFloat = (FrameLayout) findViewById(R.id.fl_float);
        // Clears the stored new-version code on each start. versionCheck stores it again only if
        // the server reports an update this run.
        SharedPreferencesUtil.getInstance(IndexActivity.this).setNewVerison("");
        // The first-launch time is written only when none is stored yet, as epoch milliseconds
        // converted to a string, so later launches keep the original value.
        String mStringFirstInTime = SharedPreferencesUtil.getInstance(IndexActivity.this).getFirstInTime();
        if (TextUtils.isEmpty(mStringFirstInTime)) {
            SharedPreferencesUtil.getInstance(this).setFirstInTime(System.currentTimeMillis() + "");
        }
        // Launch counter: the stored count is read, incremented by one and written back on every
        // creation of this activity.
        int mIntLaunchTimes = SharedPreferencesUtil.getInstance(IndexActivity.this).getLaunchTimes();
        mIntLaunchTimes++;
        SharedPreferencesUtil.getInstance(IndexActivity.this).setLaunchTimes(mIntLaunchTimes);
        //开屏广告
        this.mFrameLayoutSplashAdContainer = (FrameLayout) findViewById(R.id.splash_container);
        mLinearSplash = (LinearLayout) findViewById(R.id.ll_splashad);
        //页面按钮
        mEasyNatigationBar = (EasyNavigationBar) findViewById(R.id.navigationBar);
        mImageIndex = (ImageView) findViewById(R.id.iv_menu_index);
        mImageAll = (ImageView) findViewById(R.id.iv_menu_all);
        mImageBaoGao = (ImageView) findViewById(R.id.iv_menu_baogao);
        mImageMine = (ImageView) findViewById(R.id.iv_menu_mine);
        mTextIndex = (TextView) findViewById(R.id.tv_menu_index);
        mTextAll = (TextView) findViewById(R.id.tv_menu_all);
        mTextBaoGao = (TextView) findViewById(R.id.tv_menu_baogao);
        mTextMine = (TextView) findViewById(R.id.tv_menu_mine);
        mRelativeIndex = (RelativeLayout) findViewById(R.id.rl_menu_index);
        mRelativeAll = (RelativeLayout) findViewById(R.id.rl_menu_all);
        mRelativeBaoGao = (RelativeLayout) findViewById(R.id.rl_menu_baogao);
        mRelativeMine = (RelativeLayout) findViewById(R.id.rl_menu_mine);
        // The fragments are created here, but they are only attached when startMainPage passes
        // mFragments to the navigation bar after login.
        mFragmentIndex = new FragmentIndex();
        mFragmentAll = new FragmentAll();
        mFragmentBaoGao = new FragmentBaoGao();
        mFragmentMine = new FragmentMine();
        mFragments.add(mFragmentIndex);
        mFragments.add(mFragmentAll);
        mFragments.add(mFragmentBaoGao);
        mFragments.add(mFragmentMine);
        // When getHasShowysxy is false, the agreement dialogs decide whether startup continues.
        // Nothing here sets that flag.
        if (!SharedPreferencesUtil.getInstance(this).getHasShowysxy()) {
            DialogUtil.getInstance().showYinSiXieYiDialog(IndexActivity.this, new IOnBtnClick() {
                @Override
                public void onClick(Object... objs) {
                    // objs[0] carries the pressed button as an Integer. 0 continues startup and 1
                    // opens the next, more insistent dialog.
                    if (0 == (int) objs[0]) {
                        doAfterYinsi();
                    } else if (1 == (int) objs[0]) {
                        DialogUtil.getInstance().showDisagreeYinsiXieYiDialog(IndexActivity.this, new IOnBtnClick() {
                            @Override
                            public void onClick(Object... objs) {
                                if (0 == (int) objs[0]) {
                                    doAfterYinsi();
                                } else if (1 == (int) objs[0]) {
                                    // On the third dialog only choice 0 continues. Any other
                                    // choice leaves startup halted, with no ad init, config
                                    // request, login or tab bar, and the splash overlay stays up.
                                    DialogUtil.getInstance().showDisagreeYinsiXieYiDialogAgain(IndexActivity.this, new IOnBtnClick() {
                                        @Override
                                        public void onClick(Object... objs) {
                                            if (0 == (int) objs[0]) {
                                                doAfterYinsi();
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });
        } else {
            // Agreement already given, so startup proceeds without a dialog.
            doAfterYinsi();
        }
    }

    private void doAfterYinsi() {
        // Stores ANDROID_ID, which Settings.Secure can return as null, then initialises the ad
        // SDKs before getAppConfig writes the ad plan and ids they use.
        String mStringAid = Settings.Secure.getString(IndexActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID);
        SharedPreferencesUtil.getInstance(IndexActivity.this).setAnZhuoid(mStringAid);
        AdAndOcpcInitUtil.initAdSdks(IndexActivity.this);
        getAppConfig();
    }

    /**
     * 根据埋点名称返回埋点配置
     *
     * @param taid
     */
    public TjPointBean getTjPointBnea(String taid) {
        // Returns the first config entry whose URL-decoded tjpath equals taid exactly. Entries
        // with an empty tjid or tjpath are skipped. The top-activity check only requires that some
        // activity with a class name is on top; the name itself is never compared with anything.
        if (mListTjBeans != null && mListTjBeans.size() > 0) {
            if (!TextUtils.isEmpty(taid)) {
                Activity topActivity = AppManager.getInstance().getTopActivity();
                if (topActivity == null) {
                    return null;
                }
                String simpleName = topActivity.getClass().getSimpleName();
                if (TextUtils.isEmpty(simpleName)) {
                    return null;
                }
                for (TjPointBean mTjPointBean : mListTjBeans) {
                    String tjid = mTjPointBean.getTjid();
                    String tjpath = mTjPointBean.getTjpath();
                    if (!TextUtils.isEmpty(tjid) && !TextUtils.isEmpty(tjpath)) {
                        // Decodes percent escapes before comparing; for example, a tjpath of
                        // "a%2Fb" matches a taid of "a/b".
                        tjpath = URLDecoder.decode(tjpath);
                        if (!taid.equals(tjpath)) {
                            continue;
                        }
                        return mTjPointBean;
                    }
                }
            }
        }
        return null;
    }

    public LockPointBean getUnLockBean(String scene) {
        // Linear search for the first lock point whose scene equals the argument exactly. It
        // returns null for an empty scene, before the config has loaded, or when nothing matches.
        if (!TextUtils.isEmpty(scene) && mListLockBeans != null
                && mListLockBeans.size() > 0) {
            for (LockPointBean lockPointBean : mListLockBeans) {
                if (scene.equals(lockPointBean.getScene())) {
                    return lockPointBean;
                }
            }
        }
        return null;
    }

    /**
     * Startup hub. Every early exit and the failure callback still hide the splash and call
     * loadUser, so login and the tab bar proceed even with no usable config. Only the status-0
     * path changes stored ad settings and registers the foreground splash observer.
     */
    private void getAppConfig() {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "getAppConfig");
        HttpUtil.getInstance().postFormRequest(IndexActivity.this, "https://app.example//webservice/config/appConfig.ashx", map, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // An empty body, an unparsable null bean and a non-zero status are all handled the
                // same way. The ad plan and ids saved on earlier runs stay as they were, and the
                // lookup lists keep their previous values.
                if (TextUtils.isEmpty(result)) {
                    hideSpalshAd();
                    loadUser();
                    return;
                }
                StartAppConfigBean mStartAppConfig = mGson.fromJson(result, StartAppConfigBean.class);
                if (mStartAppConfig == null) {
                    hideSpalshAd();
                    loadUser();
                    return;
                }
                if (mStartAppConfig.getStatus() != 0) {
                    hideSpalshAd();
                    loadUser();
                    return;
                }
                String aw_plat_cfg = mStartAppConfig.getAw_plat_cfg();
                String kp_plat_cfg = mStartAppConfig.getKp_plat_cfg(); //开屏
                String qp_plat_cfg = mStartAppConfig.getQp_plat_cfg();
                String cp_plat_cfg = mStartAppConfig.getCp_plat_cfg(); //插屏
                String csj_aw_codeid = mStartAppConfig.getCsj_aw_codeid();
                String csj_kp_codeid = mStartAppConfig.getCsj_kp_codeid();
                String csj_qp_codeid = mStartAppConfig.getCsj_qp_codeid();
                String csj_cp_codeid = mStartAppConfig.getCsj_cp_codeid();
                String gdt_aw_codeid = mStartAppConfig.getGdt_aw_codeid();
                String gdt_kp_codeid = mStartAppConfig.getGdt_kp_codeid();
                String gdt_qp_codeid = mStartAppConfig.getGdt_qp_codeid();
                String gdt_cp_codeid = mStartAppConfig.getGdt_cp_codeid();
                String csj_xxl_codeid = mStartAppConfig.getCsj_xxl_codeid();
                // The lists are replaced whole. A config that omits them sets them to null, and
                // the lookups then return null.
                mListTjBeans = mStartAppConfig.getTj_points();
                mListLockBeans = mStartAppConfig.getLocked_points();
                String share_url = mStartAppConfig.getShare_url();
                // The share URL is stored only when non-empty, so an earlier stored URL survives a
                // config without one.
                if (!TextUtils.isEmpty(share_url)) {
                    share_url = URLDecoder.decode(share_url);
                    SharedPreferencesUtil.getInstance(IndexActivity.this).setShareUrl(share_url);
                }
                force_active = mStartAppConfig.getForce_active();
                mStringShow_pay_confirm = mStartAppConfig.getShow_pay_confirm();
                mStringShareInfo = mStartAppConfig.getShare_text();
                // A missing xxl code id is stored as an empty string instead of null.
                if (TextUtils.isEmpty(csj_xxl_codeid)) {
                    csj_xxl_codeid = "";
                }
                LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setCsjXxlId(csj_xxl_codeid);
                mLongSplashCdSec = mStartAppConfig.getKp_cd_sec();
                // The observer is added only on this success path, so onAppBackground and
                // onAppForeground, and with them the splash cooldown, never run in a session whose
                // config failed.
                ProcessLifecycleOwner.get().getLifecycle().addObserver(IndexActivity.this);
                // jl entries come from aw_plat_cfg. This block and the kp and qp blocks share one
                // pattern. First the list is decoded and only entries whose plat is csj, gdt or lz
                // are kept. That filtered JSON is then compared with the copy saved last time.
                // Only on a change is the shared plan rebuilt, so an unchanged list keeps its
                // stored played counts.
                if (!TextUtils.isEmpty(aw_plat_cfg)) {
                    JSONArray mJsonawads = new JSONArray(URLDecoder.decode(aw_plat_cfg));
                    JSONArray mArrayServer = new JSONArray();
                    // Filter pass. An entry without a plat key gets an empty plat and is left out.
                    for (int i = 0; i < mJsonawads.length(); i++) {
                        JSONObject mJsonInArrayTmp = mJsonawads.getJSONObject(i);
                        String mAdSpring = "";
                        if (mJsonInArrayTmp.has("plat")) {
                            mAdSpring = mJsonInArrayTmp.getString("plat");
                        }
                        if ("csj".equals(mAdSpring) || "gdt".equals(mAdSpring) || "lz".equals(mAdSpring)){
                            mArrayServer.put(mJsonInArrayTmp);
                        }
                    }
                    // Because only accepted platforms are kept, an entry with some other plat
                    // never triggers a rebuild. Adding {"plat":"x"} to the server list leaves this
                    // string identical.
                    String mServerAwParam = mArrayServer.toString();
                    String adShowJlConfigRelease = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowJlConfigRelease();
                    if (TextUtils.isEmpty(adShowJlConfigRelease) || !adShowJlConfigRelease.equals(mServerAwParam)) {
                        LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowJlConfigRelease(mServerAwParam);
                        // The stored plan holds entries of every type together. Each block
                        // rewrites only its own type and keeps the rest, so the blocks run in
                        // sequence on the same stored list.
                        String mOldConfig = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowConfig();
                        ArrayList<AdPlayDetailBean> mOldAdConfigs = new ArrayList<>();
                        if (TextUtils.isEmpty(mOldConfig)) {
                            mOldAdConfigs = new ArrayList<>();
                        } else {
                            mOldAdConfigs = mGson.fromJson(mOldConfig, new TypeToken<List<AdPlayDetailBean>>() {
                            }.getType());
                        }
                        if (mOldAdConfigs != null && mOldAdConfigs.size() > 0) {
                            // Removing inside an indexed loop: i1-- keeps the index on the element
                            // that slid into the removed slot. For types [jl, kp, jl], index 0 is
                            // removed and i1 goes to -1, then 0, which checks kp. The loop then
                            // removes jl at index 1, leaving [kp].
                            for (int i1 = 0; i1 < mOldAdConfigs.size(); i1++) {
                                AdPlayDetailBean adPlayDetailBean = mOldAdConfigs.get(i1);
                                if (adPlayDetailBean == null) {
                                    continue;
                                }
                                String type = adPlayDetailBean.getType();
                                if ("jl".equals(type)) {
                                    mOldAdConfigs.remove(i1);
                                    i1--;
                                }
                            }
                        }
                        // Parses the decoded list again, not the filtered array, so entries with
                        // other platforms reach the mapping below and are dropped there by its
                        // final continue.
                        if (!TextUtils.isEmpty(aw_plat_cfg)) {
                            aw_plat_cfg = URLDecoder.decode(aw_plat_cfg);
                            JSONArray mJsonawadsTmp = new JSONArray(aw_plat_cfg);
                            for (int j = 0; j < mJsonawadsTmp.length(); j++) {
                                JSONObject mJsonInArrayTmp = mJsonawadsTmp.getJSONObject(j);
                                if (mJsonInArrayTmp == null) {
                                    continue;
                                }
                                String plat = "";
                                if (mJsonInArrayTmp.has("plat")) {
                                    plat = mJsonInArrayTmp.getString("plat");
                                }
                                // A missing cnt gives a target of 0.
                                int mAdCount = 0;
                                if (mJsonInArrayTmp.has("cnt")) {
                                    mAdCount = mJsonInArrayTmp.getInt("cnt");
                                }
                                AdPlayDetailBean mAdPlayBean = new AdPlayDetailBean();
                                // Each new entry starts with the server's cnt as its target and 0
                                // plays. For example, {"plat":"gdt","cnt":3} becomes plat_gdt with
                                // type jl, target 3, played 0 and orientation 1.
                                mAdPlayBean.setTargetPlayCount(mAdCount);
                                mAdPlayBean.setHasPlayCount(0);
                                mAdPlayBean.setType("jl");
                                mAdPlayBean.setOritation(1);
                                if ("csj".equals(plat)) {
                                    mAdPlayBean.setPlat("plat_csj");
                                } else if ("gdt".equals(plat)) {
                                    mAdPlayBean.setPlat("plat_gdt");
                                } else if ("lz".equals(plat)) {
                                    mAdPlayBean.setPlat("plat_lz");
                                } else {
                                    continue;
                                }
                                mOldAdConfigs.add(mAdPlayBean);
                            }
                        }
                        // The rebuilt plan, with entries of other types first and the new ones
                        // appended, replaces the stored JSON.
                        String mConfig = mGson.toJson(mOldAdConfigs);
                        LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowConfig(mConfig);
                    }
                }
                // Same steps for kp entries. The stored kp release string is the change marker,
                // and only entries of type kp are replaced.
                if (!TextUtils.isEmpty(kp_plat_cfg)) {
                    JSONArray mJsonawads = new JSONArray(URLDecoder.decode(kp_plat_cfg));
                    JSONArray mArrayServer = new JSONArray();
                    for (int i = 0; i < mJsonawads.length(); i++) {
                        JSONObject mJsonInArrayTmp = mJsonawads.getJSONObject(i);
                        String mAdSpring = "";
                        if (mJsonInArrayTmp.has("plat")) {
                            mAdSpring = mJsonInArrayTmp.getString("plat");
                        }
                        if ("csj".equals(mAdSpring) || "gdt".equals(mAdSpring) || "lz".equals(mAdSpring)){
                            mArrayServer.put(mJsonInArrayTmp);
                        }
                    }
                    String mServerKpParam = mArrayServer.toString();
                    String adShowKpConfigRelease = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowKpConfigRelease();
                    if (TextUtils.isEmpty(adShowKpConfigRelease) || !adShowKpConfigRelease.equals(mServerKpParam)) {
                        LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowKpConfigRelease(mServerKpParam);
                        String mOldConfig = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowConfig();
                        ArrayList<AdPlayDetailBean> mOldAdConfigs = new ArrayList<>();
                        if (TextUtils.isEmpty(mOldConfig)) {
                            mOldAdConfigs = new ArrayList<>();
                        } else {
                            mOldAdConfigs = mGson.fromJson(mOldConfig, new TypeToken<List<AdPlayDetailBean>>() {
                            }.getType());
                        }
                        if (mOldAdConfigs != null && mOldAdConfigs.size() > 0) {
                            for (int i1 = 0; i1 < mOldAdConfigs.size(); i1++) {
                                AdPlayDetailBean adPlayDetailBean = mOldAdConfigs.get(i1);
                                if (adPlayDetailBean == null) {
                                    continue;
                                }
                                String type = adPlayDetailBean.getType();
                                if ("kp".equals(type)) {
                                    mOldAdConfigs.remove(i1);
                                    i1--;
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(kp_plat_cfg)) {
                            kp_plat_cfg = URLDecoder.decode(kp_plat_cfg);
                            JSONArray mJsonawadsTmp = new JSONArray(kp_plat_cfg);
                            for (int j = 0; j < mJsonawadsTmp.length(); j++) {
                                JSONObject mJsonInArrayTmp = mJsonawadsTmp.getJSONObject(j);
                                if (mJsonInArrayTmp == null) {
                                    continue;
                                }
                                String plat = "";
                                if (mJsonInArrayTmp.has("plat")) {
                                    plat = mJsonInArrayTmp.getString("plat");
                                }
                                int mAdCount = 0;
                                if (mJsonInArrayTmp.has("cnt")) {
                                    mAdCount = mJsonInArrayTmp.getInt("cnt");
                                }
                                AdPlayDetailBean mAdPlayBean = new AdPlayDetailBean();
                                mAdPlayBean.setTargetPlayCount(mAdCount);
                                mAdPlayBean.setHasPlayCount(0);
                                mAdPlayBean.setType("kp");
                                mAdPlayBean.setOritation(1);
                                if ("csj".equals(plat)) {
                                    mAdPlayBean.setPlat("plat_csj");
                                } else if ("gdt".equals(plat)) {
                                    mAdPlayBean.setPlat("plat_gdt");
                                } else if ("lz".equals(plat)) {
                                    mAdPlayBean.setPlat("plat_lz");
                                } else {
                                    continue;
                                }
                                mOldAdConfigs.add(mAdPlayBean);
                            }
                        }
                        String mConfig = mGson.toJson(mOldAdConfigs);
                        LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowConfig(mConfig);
                    }
                }
                // Same steps for qp entries. The stored qp release string is the change marker,
                // and only entries of type qp are replaced.
                if (!TextUtils.isEmpty(qp_plat_cfg)) {
                    JSONArray mJsonawads = new JSONArray(URLDecoder.decode(qp_plat_cfg));
                    JSONArray mArrayServer = new JSONArray();
                    for (int i = 0; i < mJsonawads.length(); i++) {
                        JSONObject mJsonInArrayTmp = mJsonawads.getJSONObject(i);
                        String mAdSpring = "";
                        if (mJsonInArrayTmp.has("plat")) {
                            mAdSpring = mJsonInArrayTmp.getString("plat");
                        }
                        if ("csj".equals(mAdSpring) || "gdt".equals(mAdSpring) || "lz".equals(mAdSpring)){
                            mArrayServer.put(mJsonInArrayTmp);
                        }
                    }
                    String mServerQp = mArrayServer.toString();
                    String adShowQpConfigRelease = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowQpConfigRelease();
                    if (TextUtils.isEmpty(adShowQpConfigRelease) || !adShowQpConfigRelease.equals(mServerQp)) {
                        LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowQpConfigRelease(mServerQp);
                        String mOldConfig = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowConfig();
                        ArrayList<AdPlayDetailBean> mOldAdConfigs = new ArrayList<>();
                        if (TextUtils.isEmpty(mOldConfig)) {
                            mOldAdConfigs = new ArrayList<>();
                        } else {
                            mOldAdConfigs = mGson.fromJson(mOldConfig, new TypeToken<List<AdPlayDetailBean>>() {
                            }.getType());
                        }
                        if (mOldAdConfigs != null && mOldAdConfigs.size() > 0) {
                            for (int i1 = 0; i1 < mOldAdConfigs.size(); i1++) {
                                AdPlayDetailBean adPlayDetailBean = mOldAdConfigs.get(i1);
                                if (adPlayDetailBean == null) {
                                    continue;
                                }
                                String type = adPlayDetailBean.getType();
                                if ("qp".equals(type)) {
                                    mOldAdConfigs.remove(i1);
                                    i1--;
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(qp_plat_cfg)) {
                            qp_plat_cfg = URLDecoder.decode(qp_plat_cfg);
                            JSONArray mJsonawadsTmp = new JSONArray(qp_plat_cfg);
                            for (int j = 0; j < mJsonawadsTmp.length(); j++) {
                                JSONObject mJsonInArrayTmp = mJsonawadsTmp.getJSONObject(j);
                                if (mJsonInArrayTmp == null) {
                                    continue;
                                }
                                String plat = "";
                                if (mJsonInArrayTmp.has("plat")) {
                                    plat = mJsonInArrayTmp.getString("plat");
                                }
                                int mAdCount = 0;
                                if (mJsonInArrayTmp.has("cnt")) {
                                    mAdCount = mJsonInArrayTmp.getInt("cnt");
                                }
                                AdPlayDetailBean mAdPlayBean = new AdPlayDetailBean();
                                mAdPlayBean.setTargetPlayCount(mAdCount);
                                mAdPlayBean.setHasPlayCount(0);
                                mAdPlayBean.setType("qp");
                                mAdPlayBean.setOritation(1);
                                if ("csj".equals(plat)) {
                                    mAdPlayBean.setPlat("plat_csj");
                                } else if ("gdt".equals(plat)) {
                                    mAdPlayBean.setPlat("plat_gdt");
                                } else if ("lz".equals(plat)) {
                                    mAdPlayBean.setPlat("plat_lz");
                                } else {
                                    continue;
                                }
                                mOldAdConfigs.add(mAdPlayBean);
                            }
                        }
                        String mConfig = mGson.toJson(mOldAdConfigs);
                        LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowConfig(mConfig);
                    }
                }
                // The cp block differs from the others. The raw cp_plat_cfg string, with no
                // platform filter, is the change marker. The block also runs when cp_plat_cfg is
                // empty: stored cp entries are then removed and none are added.
                String adShowCpConfigRelease = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowCpConfigRelease();
                // An unchanged cp config leaves the stored plan untouched.
                if (!TextUtils.isEmpty(adShowCpConfigRelease) && adShowCpConfigRelease.equals(cp_plat_cfg)) {
                } else {
                    LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowCpConfigRelease(cp_plat_cfg);
                    String mOldConfig = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowConfig();
                    ArrayList<AdPlayDetailBean> mOldAdConfigs = new ArrayList<>();
                    if (TextUtils.isEmpty(mOldConfig)) {
                        mOldAdConfigs = new ArrayList<>();
                    } else {
                        mOldAdConfigs = mGson.fromJson(mOldConfig, new TypeToken<List<AdPlayDetailBean>>() {
                        }.getType());
                    }
                    if (mOldAdConfigs != null && mOldAdConfigs.size() > 0) {
                        for (int i1 = 0; i1 < mOldAdConfigs.size(); i1++) {
                            AdPlayDetailBean adPlayDetailBean = mOldAdConfigs.get(i1);
                            if (adPlayDetailBean == null) {
                                continue;
                            }
                            String type = adPlayDetailBean.getType();
                            if ("cp".equals(type)) {
                                mOldAdConfigs.remove(i1);
                                i1--;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(cp_plat_cfg)) {
                        cp_plat_cfg = URLDecoder.decode(cp_plat_cfg);
                        JSONArray mJsonawadsTmp = new JSONArray(cp_plat_cfg);
                        for (int j = 0; j < mJsonawadsTmp.length(); j++) {
                            JSONObject mJsonInArrayTmp = mJsonawadsTmp.getJSONObject(j);
                            if (mJsonInArrayTmp == null) {
                                continue;
                            }
                            String plat = "";
                            if (mJsonInArrayTmp.has("plat")) {
                                plat = mJsonInArrayTmp.getString("plat");
                            }
                            int mAdCount = 0;
                            if (mJsonInArrayTmp.has("cnt")) {
                                mAdCount = mJsonInArrayTmp.getInt("cnt");
                            }
                            AdPlayDetailBean mAdPlayBean = new AdPlayDetailBean();
                            mAdPlayBean.setTargetPlayCount(mAdCount);
                            mAdPlayBean.setHasPlayCount(0);
                            mAdPlayBean.setType("cp");
                            mAdPlayBean.setOritation(1);
                            // Only csj and gdt map to a plat here. Entries with any other plat are
                            // still appended, with type cp but no plat value.
                            if ("csj".equals(plat)) {
                                mAdPlayBean.setPlat("plat_csj");
                            } else if ("gdt".equals(plat)) {
                                mAdPlayBean.setPlat("plat_gdt");
                            }
                            mOldAdConfigs.add(mAdPlayBean);
                        }
                    }
                    String mConfig = mGson.toJson(mOldAdConfigs);
                    LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowConfig(mConfig);
                }
                // The eight code ids are joined in this fixed order and compared with the stored
                // ad-id value; a null id adds the text "null" under Java string concatenation. On
                // a difference, the joined string is written and then replaced by the Adids object
                // serialised with Gson.
                String adShowIds = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowIds();
                String s = csj_aw_codeid + csj_kp_codeid + gdt_aw_codeid + gdt_kp_codeid + csj_qp_codeid + csj_cp_codeid + gdt_qp_codeid + gdt_cp_codeid;
                if (TextUtils.isEmpty(adShowIds) || !adShowIds.equals(s)) {
                    LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowIds(s);
                    Adids adids = new Adids();
                    adids.setCsj_aw_codeid(csj_aw_codeid);
                    adids.setCsj_kp_codeid(csj_kp_codeid);
                    adids.setGdt_aw_codeid(gdt_aw_codeid);
                    adids.setGdt_kp_codeid(gdt_kp_codeid);
                    adids.setCsj_qp_codeid(csj_qp_codeid);
                    adids.setCsj_cp_codeid(csj_cp_codeid);
                    adids.setGdt_qp_codeid(gdt_qp_codeid);
                    adids.setGdt_cp_codeid(gdt_cp_codeid);
                    LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowIds(mGson.toJson(adids));
                }
                // The splash hides 500 ms after the ad settings are saved. hideSpalshAd ignores
                // any later call through mBooleanAdComplete.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideSpalshAd();
                    }
                }, 500);
                // With an oaid_cert, loadUser runs after whichever comes first, the id callback or
                // a one-second timeout. An id at 300 ms cancels the timeout, is stored, and login
                // follows. An id at 1500 ms finds the timeout flag set, so it is stored but login
                // is not started again.
                String oaid_cert = mStartAppConfig.getOaid_cert();
                if (!TextUtils.isEmpty(oaid_cert)) {
                    try {
                        final Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                mBooleanIsGetOaidTimeOut = true;
                                loadUser();
                            }
                        };
                        mHandler.postDelayed(runnable, 1000);
                        OaidHelper oaidHelper = new OaidHelper(new OaidHelper.AppIdsUpdater() {
                            @Override
                            public void OnIdsAvalid(String idsvalid) {
                                mHandler.removeCallbacks(runnable);
                                if (!TextUtils.isEmpty(idsvalid)) {
                                    SharedPreferencesUtil.getInstance(IndexActivity.this).setOaid(idsvalid);
                                }
                                if (!mBooleanIsGetOaidTimeOut) {
                                    loadUser();
                                }
                            }
                        });
                        // The certificate is URL-decoded before it is handed to OaidHelper.
                        oaidHelper.getDeviceIds(IndexActivity.this, URLDecoder.decode(oaid_cert));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If setting up the OAID request throws, login starts at once instead of
                        // waiting.
                        loadUser();
                    }
                } else {
                    // No certificate configured, so login does not wait for an OAID.
                    loadUser();
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // Network failure behaves like an empty config: the splash hides at once and login
                // starts.
                hideSpalshAd();
                loadUser();
            }
        });
    }

    /**
     * ProcessLifecycleOwner calls this when the whole app, not just this activity, goes to the
     * background. It stores whole seconds for the cooldown check in onAppForeground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onAppBackground() {
        Log.e("test", "LifecycleChecker onAppBackground ON_STOP");
        mLongAppBackgroundTime = System.currentTimeMillis() / 1000;
    }

    /**
     * Returns at once for users who can use VIP. Otherwise, when a splash cooldown is configured,
     * the splash shows if the app was in the background at least that long, and the stored
     * background time is reset.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAppForeground() {
        // Returning here leaves mLongAppBackgroundTime as it is. It is overwritten at the next
        // background event.
        if (UserAccountUtil.canUseVip(IndexActivity.this)) {
            return;
        }
        Log.e("test", "LifecycleChecker onAppForeground ON_START");
        long nowTime = System.currentTimeMillis() / 1000;
        if (mLongAppBackgroundTime > 0 && mLongSplashCdSec > 0) {
            // With a 30 s cooldown and a background stamp of 1000 s, returning at 1040 s gives 40
            // >= 30 and SplashActivity starts; returning at 1020 s does not. A foreground event
            // with no earlier background stamp skips the check.
            if (nowTime - mLongAppBackgroundTime >= mLongSplashCdSec) {
                startActivity(new Intent(IndexActivity.this, SplashActivity.class));
            }
            mLongAppBackgroundTime = 0;
        }
    }

    /**
     * Fades the splash overlay out once. The overlay is only hidden, and the ad container emptied,
     * when the animation ends, while canVercheck and the version check start at once.
     */
    private void hideSpalshAd() {
        if (mBooleanAdComplete) {
            return;
        }
        mBooleanAdComplete = true;
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.splash_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs after the splash_out animation finishes. Hiding before that would cut the
                // fade short.
                mLinearSplash.setVisibility(View.GONE);
                mFrameLayoutSplashAdContainer.removeAllViews();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mLinearSplash.startAnimation(animation);
        // Set before versionCheck so that, when the check runs, the flag already reports that the
        // splash is leaving.
        canVercheck = true;
        versionCheck();
    }

    /**
     * Guards versionCheck so the server is asked only once per run.
     */
    private boolean mBooleanHasVercheck;

    /**
     * 检查版本更新（每次运行一次）。HttpUtil 会带上本机版本号 vercode；服务器有更新的版本时
     * 保存其版本号并弹窗提示，确认后下载安装包到应用 files 目录再打开安装。否则不显示任何内容。
     */
    public void versionCheck() {
        if (mBooleanHasVercheck) {
            return;
        }
        mBooleanHasVercheck = true;
        // The version request is posted without form fields.
        HttpUtil.getInstance().postFormRequest(IndexActivity.this, "https://app.example//webservice/base/VersionCheck.ashx", null, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // Nothing is shown unless status is 0 and hasnew is "1". A missing status falls
                // back to -1 and a missing hasnew to "0", and both then fail the test.
                if (TextUtils.isEmpty(result)) return;
                JSONObject root = new JSONObject(result);
                if (JsonUtil.getIntInJson(root, "status", -1) != 0 || !"1".equals(JsonUtil.getStringInJson(root, "hasnew", "0"))) {
                    return;
                }
                String vercode = JsonUtil.getStringInJson(root, "vercode", "");
                String vername = URLDecoder.decode(JsonUtil.getStringInJson(root, "vername", ""));
                String updatemsg = URLDecoder.decode(JsonUtil.getStringInJson(root, "updatemsg", ""));
                final String downurl = URLDecoder.decode(JsonUtil.getStringInJson(root, "downurl", ""));
                // The new version code is stored before the dialog appears, so it stays saved even
                // if the user picks cancel.
                SharedPreferencesUtil.getInstance(IndexActivity.this).setNewVerison(vercode);
                // The cancel button has no listener and only dismisses the dialog. The update
                // button passes the decoded download URL to downloadApk.
                new AlertDialog.Builder(IndexActivity.this)
                        .setTitle("发现新版本 " + vername)
                        .setMessage(updatemsg)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                downloadApk(downurl);
                            }
                        })
                        .show();
            }

            // Failures are ignored and not retried in this run, because mBooleanHasVercheck is
            // already true.
            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    /**
     * 下载安装包并通过 FileProvider 打开安装
     */
    private void downloadApk(String downurl) {
        ToastUtils.showShortToast(IndexActivity.this, "正在下载新版本");
        // Downloads to the file FileDownLoadUtil.getFile returns for the name "update.apk", then
        // asks the system installer to open it.
        FileDownLoadUtil.download(downurl, FileDownLoadUtil.getFile("update.apk"), new FileDownLoadUtil.DownLoadCallBack() {
            @Override
            public void onSuccess(File file) {
                // FileProvider turns the file into a content URI under the authority from
                // ApkFile.getProviderAuthor. It throws IllegalArgumentException when the file lies
                // outside the provider's configured paths.
                Uri uri = FileProvider.getUriForFile(getApplicationContext(), ApkFile.getProviderAuthor(IndexActivity.this), file);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                // The read grant lets the installer open the content URI. The new-task flag starts
                // the installer in its own task.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void onFailed() {
                // On a failed download only a toast is shown. The user can start again from the
                // next update dialog.
                ToastUtils.showShortToast(IndexActivity.this, "下载失败，请稍后再试");
            }
        });
    }

    /**
     * 登陆并更新用户相关信息
     */
    private void loadUser() {
        String mStringUserId = SharedPreferencesUtil.getInstance(IndexActivity.this).getUserid();
        String mStringToken = SharedPreferencesUtil.getInstance(IndexActivity.this).getToken();
        String mPostUrl;
        // Registers a new user when either the stored user id or token is empty, and auto-logs in
        // when both are present.
        if (TextUtils.isEmpty(mStringUserId) || TextUtils.isEmpty(mStringToken)) {
            mPostUrl = "https://app.example//webservice/base/UserReg.ashx";
        } else {
            mPostUrl = "https://app.example//webservice/base/AutoLogin.ashx";
        }
        HttpUtil.getInstance().postFormRequest(IndexActivity.this, mPostUrl, null, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // An empty body or a null bean returns silently. The tab bar then stays unbuilt
                // until loadUser is called again, for example from a login callback.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                UserAccountBean userAccountBean = mGson.fromJson(result, UserAccountBean.class);
                if (userAccountBean == null) {
                    return;
                }
                int status = userAccountBean.getStatus();
                // A non-zero status is handed to RequestFailStausUtil with the raw response, and
                // the main page is not built.
                if (status != 0) {
                    //处理错误
                    RequestFailStausUtil.handlerRequestErrorStatus(IndexActivity.this, result);
                } else {
                    String mUserId = userAccountBean.getUserid();
                    String mToken = userAccountBean.getToken();
                    // The user id is kept unless the response sends a non-empty one. The token is
                    // always overwritten, even with null.
                    if (!TextUtils.isEmpty(mUserId)) {
                        SharedPreferencesUtil.getInstance(IndexActivity.this).setUserid(mUserId);
                    }
                    SharedPreferencesUtil.getInstance(IndexActivity.this).setToken(mToken);
                    // Marks login as done, then builds the tab bar and requests the scene list, in
                    // that order.
                    mBoolenLoadSuccess = true;
                    startMainPage();
                    getAllSceneConfig();
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // Network failure shows only a toast with no retry, so the main page waits for a
                // later loadUser call.
                ToastUtils.showShortToast("请检查当前网络!");
            }
        });
    }

    /**
     * 根据场景id，获取其父场景实体
     *
     * @param scene_id
     */
    public TiliBean getParentScene(String scene_id) {
        if (!TextUtils.isEmpty(scene_id) && mListTiliBeans != null
                && mListTiliBeans.size() > 0) {
            // Two passes. The first finds the entry whose scene equals scene_id and takes its
            // parent_scene; the second finds the entry whose scene equals that parent. With {scene
            // "B", parent "A"} and {scene "A"}, getParentScene("B") returns the A entry. An entry
            // with no parent gives null.
            String mParentId = "";
            for (TiliBean tiliBean : mListTiliBeans) {
                if (scene_id.equals(tiliBean.getScene())) {
                    mParentId = tiliBean.getParent_scene();
                    break;
                }
            }
            if (!TextUtils.isEmpty(mParentId)) {
                for (TiliBean tiliBean : mListTiliBeans) {
                    if (mParentId.equals(tiliBean.getScene())) {
                        return tiliBean;
                    }
                }
            }
        }
        return null;
    }

    public TiliBean getCurrentScene(String scene_id) {
        // Returns the first entry whose scene equals scene_id. It gives null for an empty id,
        // before the scene list loads, or when nothing matches.
        if (!TextUtils.isEmpty(scene_id) && mListTiliBeans != null && mListTiliBeans.size() > 0) {
            for (TiliBean tiliBean : mListTiliBeans) {
                if (scene_id.equals(tiliBean.getScene())) {
                    return tiliBean;
                }
            }
        }
        return null;
    }

    private void getAllSceneConfig() {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "queryScenesConfig");
        HttpUtil.getInstance().postFormRequest(IndexActivity.this, "https://app.example//webservice/config/sceneConfig.ashx", map, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // Status 0 with a non-empty items array replaces the scene list, while an empty or
                // missing array keeps the old one. Other statuses go to RequestFailStausUtil, and
                // network failures are ignored.
                if (TextUtils.isEmpty(result)) return;
                JSONObject root = new JSONObject(result);
                int mIntStatus = JsonUtil.getIntInJson(root, "status", -1);
                if (mIntStatus == 0) {
                    JSONArray mJsonArrayItems = JsonUtil.getJSONArrayInJson(root, "items");
                    if (mJsonArrayItems == null || mJsonArrayItems.length() <= 0) {
                        return;
                    }
                    mListTiliBeans = mGson.fromJson(mJsonArrayItems.toString(), new TypeToken<List<TiliBean>>() {
                    }.getType());
                } else {
                    //处理错误
                    RequestFailStausUtil.handlerRequestErrorStatus(IndexActivity.this, result);
                }

            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    private void startMainPage() {
        // Titles and icon arrays must match mFragments in length and order, with four entries
        // each. Every icon here is the same toolbar_index_g image, and the separate rl_menu_*
        // views carry the visible per-tab icons.
        String mStrings[] = {"首页", "全部", "报告", "我的"};
        int selectIcon[] = new int[]{R.mipmap.toolbar_index_g, R.mipmap.toolbar_index_g,
                R.mipmap.toolbar_index_g, R.mipmap.toolbar_index_g};
        int normaolIcon[] = new int[]{R.mipmap.toolbar_index_g, R.mipmap.toolbar_index_g,
                R.mipmap.toolbar_index_g, R.mipmap.toolbar_index_g};
        //初始化 切换页面
        mEasyNatigationBar.titleItems(mStrings)
                .normalIconItems(selectIcon)
                .selectIconItems(normaolIcon)
                .scaleType(ImageView.ScaleType.FIT_XY)
                .setTabContentRule(-1)
                .tabTextSize(11)
                .iconSize(21)
                .setSelectIconSize(21)
                .setTabContentBottomMargin(5)
                .navigationHeight(ScreenUtils.getFitScreenSizeDp2Px(IndexActivity.this, 55))
                .normalTextColor(Color.parseColor("#3d3d3d"))
                .selectTextColor(Color.parseColor("#3da477"))
                .canScroll(false)
                .smoothScroll(false)
                .fragmentList(mFragments)
                .lineColor(Color.parseColor("#eeeeee"))
                .fragmentManager(getSupportFragmentManager())
                .build();

        //绑定页面按钮点击事件
        mRelativeIndex.setOnClickListener(mClickListener);
        // The rl_menu_* views get their click handler only once login succeeds, because this
        // method runs only from loadUser.
        mRelativeAll.setOnClickListener(mClickListener);
        mRelativeBaoGao.setOnClickListener(mClickListener);
        mRelativeMine.setOnClickListener(mClickListener);
        boolean jihuo = false;
        // jihuo is true only when the manifest meta-data PCDD_CHANNEL_ID is 1 and force_active is
        // "1". A missing key reads as 0. A null metaData bundle or a failed lookup lands in the
        // catch, leaving jihuo false.
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            int pcdd_channel_id = appInfo.metaData.getInt("PCDD_CHANNEL_ID");
            if (pcdd_channel_id == 1) {
                if ("1".equals(force_active)) {
                    jihuo = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            jihuo = false;
        }
        FrameLayout mFrameJihuo = (FrameLayout) findViewById(R.id.fl_jihuo);
        ImageView mImageJihuo = (ImageView) findViewById(R.id.iv_jihuo);
        int widthJiHuo = mIntScreenWidth;
        // The image spans the screen width with a 750:446 aspect. A 1080 px width gives 1080 * 446
        // / 750 = 642 px after integer division.
        int heightJiHuo = widthJiHuo * 446 / 750;
        LayoutParamsUtil.setFrameLayoutParams(mImageJihuo, widthJiHuo, heightJiHuo, null);
        // Shown only while the stored jihuo status is false. The first tap hides the overlay and
        // saves the status, so it never shows again, then plays a jl ad.
        if (!SharedPreferencesUtil.getInstance(IndexActivity.this).getJiHuoStatus() && jihuo) {
            mFrameJihuo.setVisibility(View.VISIBLE);
            mImageJihuo.setOnClickListener(new CustClickListener() {
                @Override
                public void onViewClick(View view) {
                    mFrameJihuo.setVisibility(View.GONE);
                    SharedPreferencesUtil.getInstance(IndexActivity.this).setJiHuoStatus(true);
                    AdPlayUtil.getInstance(IndexActivity.this).playJlAd(IndexActivity.this, new AdPlayUtil.AdPlayStatus() {
                        @Override
                        public void playSuccess(AdSuccessBean adSuccessBean) {
                            // A successful play is reported with the action "jh" along with the
                            // ad's type, code id and click count. Play failures and show events
                            // are ignored.
                            if (adSuccessBean == null) {
                                return;
                            }
                            String codeid = adSuccessBean.getCodeid();
                            String type = adSuccessBean.getType();
                            int clickCnt = adSuccessBean.getClickCnt();
                            GameActionUpLoadUtil.submitAdAction(IndexActivity.this, "jh", type, codeid, clickCnt);
                        }

                        @Override
                        public void playFailed(AdErrorBean adErrorBean) {

                        }

                        @Override
                        public void playShow(AdShowBean adShowBean) {

                        }
                    });
                }
            });
        } else {
            mFrameJihuo.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The first back press shows a toast and records the time; a second press within 2000
            // ms finishes the activity. Presses at 0 and 1500 ms exit, while presses at 0 and 2500
            // ms show the toast twice. Both cases consume the event.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showShortToast(IndexActivity.this, "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time of the last back press in milliseconds. Its starting value of 0 means the first press
     * always shows the toast.
     */
    private long exitTime = 0;

    /**
     * 换页监听
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            // Both the tab views and this listener go through onPageViewClick, which applies the
            // anti-shake check.
            onPageViewClick(v);
        }
    };

    private void onPageViewClick(View v) {
        // mAntiShake is inherited from BaseActivity. When its check returns true, the click is
        // dropped.
        if (mAntiShake.check(v)) return;
        int id = v.getId();
        // Each branch looks up its fragment class's position and switches only when it differs
        // from the current tab, so tapping the active tab does nothing. The icons and colours are
        // updated after the switch.
        if (id == R.id.rl_menu_index) {
            int currentItem = mEasyNatigationBar.getCurrentPosition();
            int mPagePosition = getPagePosition(FragmentIndex.class);
            if (mPagePosition >= 0 && mPagePosition != currentItem) {
                mEasyNatigationBar.selectTab(mPagePosition, false);
                startMenuAnimator(mPagePosition);
            }
        } else if (id == R.id.rl_menu_all) {
            int currentItem = mEasyNatigationBar.getCurrentPosition();
            int mPagePosition = getPagePosition(FragmentAll.class);
            if (mPagePosition >= 0 && mPagePosition != currentItem) {
                mEasyNatigationBar.selectTab(mPagePosition, false);
                startMenuAnimator(mPagePosition);
            }
        } else if (id == R.id.rl_menu_baogao) {
            int currentItem = mEasyNatigationBar.getCurrentPosition();
            int mPagePosition = getPagePosition(FragmentBaoGao.class);
            if (mPagePosition >= 0 && mPagePosition != currentItem) {
                mEasyNatigationBar.selectTab(mPagePosition, false);
                startMenuAnimator(mPagePosition);
            }
        } else if (id == R.id.rl_menu_mine) {
            int currentItem = mEasyNatigationBar.getCurrentPosition();
            int mPagePosition = getPagePosition(FragmentMine.class);
            if (mPagePosition >= 0 && mPagePosition != currentItem) {
                mEasyNatigationBar.selectTab(mPagePosition, false);
                startMenuAnimator(mPagePosition);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The type extra decides the route: "login" opens the login overlay, "menu" switches tab
        // using tabid and tagid, and anything else falls through to handleScheme.
        if (intent == null) return;
        String type = intent.getStringExtra("type");
        if ("login".equals(type)) {
            showLogin();
            return;
        }
        if ("menu".equals(type)) {
            String tabid = intent.getStringExtra("tabid");
            String tagid = intent.getStringExtra("tagid");
            toMenuPage(tabid, tagid);
            return;
        }
        handleScheme(intent);
    }

    private void handleScheme(Intent intent) {
    }

    private void showLogin() {
        FrameLayout mFrameLayoutWxLoginPage = (FrameLayout) findViewById(R.id.fl_wx_login_page);
        // Returns while the overlay is already open, so its listeners are not bound twice.
        if (mFrameLayoutWxLoginPage.getVisibility() == View.VISIBLE) {
            return;
        }
        mFrameLayoutWxLoginPage.setVisibility(View.VISIBLE);
        ImageView mImageLoginCheck = (ImageView) findViewById(R.id.iv_check_box_login);
        mImageLoginCheck.setImageResource(R.mipmap.float_login_unselect);
        // The checkbox state lives in the view tag as a Boolean, which both login buttons read. It
        // is reset to unchecked each time the overlay opens.
        mImageLoginCheck.setTag(false);
        mImageLoginCheck.setOnClickListener(new CustClickListener() {
            // Per-listener toggle. Each tap flips it and copies it into the tag.
            boolean check = false;

            @Override
            public void onViewClick(View view) {
                if (check) {
                    mImageLoginCheck.setImageResource(R.mipmap.float_login_unselect);
                } else {
                    mImageLoginCheck.setImageResource(R.mipmap.float_login_selected);
                }
                check = !check;
                mImageLoginCheck.setTag(check);
            }
        });
        TextView mTextViewYinsi = (TextView) findViewById(R.id.tv_yinsi_login);
        mTextViewYinsi.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                try {
                    // Opens a bundled HTML page through ClickUtil, using the method
                    // WebViewWithoutParams and a config JSON holding the URL. A JSONException from
                    // put is only logged.
                    ClickBean clickBean = new ClickBean();
                    JSONObject config = new JSONObject();
                    clickBean.setMethod("WebViewWithoutParams");
                    config.put("url", "file:///android_asset/yinsizhengce.html");
                    clickBean.setConfig(config.toString());
                    ClickUtil.click(IndexActivity.this, clickBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        TextView mTextViewXieYi = (TextView) findViewById(R.id.tv_xieyi_login);
        mTextViewXieYi.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                try {
                    // Same as the yinsi link, pointing at the other bundled page.
                    ClickBean clickBean = new ClickBean();
                    JSONObject config = new JSONObject();
                    clickBean.setMethod("WebViewWithoutParams");
                    config.put("url", "file:///android_asset/yonghuxieyi.html");
                    clickBean.setConfig(config.toString());
                    ClickUtil.click(IndexActivity.this, clickBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //微信登陆
        TextView mTextViewWxLogin = (TextView) findViewById(R.id.tv_login_index);
        mTextViewWxLogin.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                // Unboxes the tag set above, which always holds a Boolean while the overlay is
                // open. An unchecked box stops the login with a toast.
                if (!((boolean) mImageLoginCheck.getTag())) {
                    ToastUtils.showShortToast(IndexActivity.this, "请先勾选同意用户协议与隐私政策");
                    return;
                }
                // Checks for the WeChat package before registering the callback. isWXAppInstalled
                // below checks again through the SDK.
                if (!ApkFile.isAPKinstall(IndexActivity.this, "com.tencent.mm")) {
                    ToastUtils.showShortToast(IndexActivity.this, "您的设备未安装微信客户端");
                    return;
                }
                // Stored before the request goes out. On a result the overlay closes. The callback
                // then retries loadUser if startup never completed; otherwise it calls onResume
                // and the index fragment's onPageResume to refresh the visible page.
                setiOnWxLoginOrBind(new IOnWxLoginOrBind() {
                    @Override
                    public void onBindOrLoginResult(UserAccountBean userAccountBean) {
                        mFrameLayoutWxLoginPage.setVisibility(View.GONE);
                        if (!mBoolenLoadSuccess) {
                            loadUser();
                        } else {
                            onResume();
                            if (mFragmentIndex != null) {
                                mFragmentIndex.onPageResume();
                            }
                        }
                    }
                });
                // Registers the app id and sends an auth request with scope snsapi_userinfo. The
                // response is not handled in this class; the stored callback is available through
                // getiOnWxLoginOrBind.
                IWXAPI api = WXAPIFactory.createWXAPI(IndexActivity.this, "WX_APP_ID_PLACEHOLDER", false);
                api.registerApp("WX_APP_ID_PLACEHOLDER");
                if (api.isWXAppInstalled()) {
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_login";
                    api.sendReq(req);
                } else {
                    ToastUtils.showShortToast(IndexActivity.this, "您的设备未安装微信客户端");
                }
            }
        });
        //微信扫一扫登陆
        findViewById(R.id.tv_login_index_qr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same agreement check as the app login, without the install check. It then opens
                // WxQrLoginActivity with the same kind of callback stored.
                if (!((boolean) mImageLoginCheck.getTag())) {
                    ToastUtils.showShortToast(IndexActivity.this, "请先勾选同意用户协议与隐私政策");
                    return;
                }
                setiOnWxLoginOrBind(new IOnWxLoginOrBind() {
                    @Override
                    public void onBindOrLoginResult(UserAccountBean userAccountBean) {
                        mFrameLayoutWxLoginPage.setVisibility(View.GONE);
                        if (!mBoolenLoadSuccess) {
                            loadUser();
                        } else {
                            onResume();
                            if (mFragmentIndex != null) {
                                mFragmentIndex.onPageResume();
                            }
                        }
                    }
                });
                Intent mIntentWxQr = new Intent(IndexActivity.this, WxQrLoginActivity.class);
                startActivity(mIntentWxQr);
            }
        });
        // Switches to the MENU_INDEX tab through PageUtils as the overlay opens.
        PageUtils.selectPage(this, MENU_INDEX, "");
    }

    public boolean isShowLogin() {
        FrameLayout mFrameLayoutWxLoginPage = (FrameLayout) findViewById(R.id.fl_wx_login_page);
        // Looks the overlay up on each call, so its answer reflects the current visibility.
        return mFrameLayoutWxLoginPage.getVisibility() == View.VISIBLE;
    }

    private void toMenuPage(String tabid, String tagid) {
        // An empty tabid or a bar not yet created returns at once. An unknown tabid leaves
        // pagePosition at -1, so nothing changes.
        if (TextUtils.isEmpty(tabid)) return;
        if (mEasyNatigationBar == null) {
            return;
        }
        int pagePosition = -1;
        if (MENU_INDEX.equals(tabid)) {
            pagePosition = getPagePosition(FragmentIndex.class);
        }
        if (MENU_MINE.equals(tabid)) {
            pagePosition = getPagePosition(FragmentMine.class);
        }
        if (MENU_BAOGAO.equals(tabid)) {
            pagePosition = getPagePosition(FragmentBaoGao.class);
        }
        if (MENU_All.equals(tabid)) {
            pagePosition = getPagePosition(FragmentAll.class);
            // A non-empty tagid is parsed as an int and given to FragmentAll before the switch. A
            // non-numeric tagid throws NumberFormatException.
            if (!TextUtils.isEmpty(tagid)) {
                if (mFragmentAll != null) {
                    mFragmentAll.setmIntWillToIndex(Integer.parseInt(tagid));
                }
            }
        }
        int currentPosition = mEasyNatigationBar.getCurrentPosition();
        // Switches only when the target differs from the current tab, then updates the tab icons.
        // If the tab is already open, only the FragmentAll index above takes effect.
        if (pagePosition >= 0 && pagePosition != currentPosition) {
            mEasyNatigationBar.selectTab(pagePosition, false);
            startMenuAnimator(pagePosition);
        }
    }

    private void startMenuAnimator(int position) {
        // Works only when all eight views exist. Every tab is reset to its _g icon and default
        // colour, then the selected position gets its _b icon and selected colour. A position
        // outside 0 to 3 leaves every tab in the reset state.
        if (mImageIndex == null || mImageAll == null || mImageMine == null
                || mImageBaoGao == null || mTextIndex == null
                || mTextAll == null || mTextBaoGao == null || mTextMine == null)
            return;
        mImageIndex.setImageResource(R.mipmap.toolbar_index_g);
        mImageAll.setImageResource(R.mipmap.toolbar_gl_g);
        mImageBaoGao.setImageResource(R.mipmap.toolbar_sj_g);
        mImageMine.setImageResource(R.mipmap.toolbar_mine_g);
        int defaultColor = Color.parseColor("#aeb8cc");
        int selectedColor = Color.parseColor("#2d68e3");
        mTextIndex.setTextColor(defaultColor);
        mTextAll.setTextColor(defaultColor);
        mTextBaoGao.setTextColor(defaultColor);
        mTextMine.setTextColor(defaultColor);
        switch (position) {
            case 0:
                mImageIndex.setImageResource(R.mipmap.toolbar_index_b);
                mTextIndex.setTextColor(selectedColor);
                break;
            case 1:
                mImageAll.setImageResource(R.mipmap.toolbar_gl_b);
                mTextAll.setTextColor(selectedColor);
                break;
            case 2:
                mImageBaoGao.setImageResource(R.mipmap.toolbar_sj_b);
                mTextBaoGao.setTextColor(selectedColor);
                break;
            case 3:
                mImageMine.setImageResource(R.mipmap.toolbar_mine_b);
                mTextMine.setTextColor(selectedColor);
                break;
        }
    }

    public boolean isSelectedPage(Class<?> clss) {
        // Compares the exact class of the fragment at the pager's current item, so a subclass does
        // not match. It returns false before the bar or its pager exists, or when the item index
        // is out of range.
        if (mEasyNatigationBar == null) {
            return false;
        }
        if (clss == null) {
            return false;
        }
        ViewPager viewPager = mEasyNatigationBar.getViewPager();
        if (viewPager == null) {
            return false;
        }
        int currentItem = viewPager.getCurrentItem();
        if (currentItem >= mFragments.size()) {
            return false;
        }
        Fragment fragment = mFragments.get(currentItem);
        if (fragment == null) {
            return false;
        }
        Class<? extends Fragment> aClass = fragment.getClass();
        return clss.equals(aClass);
    }

    private int getPagePosition(Class<?> clss) {
        // Index of the first fragment whose exact class equals clss, or -1 when none does. With
        // the order built in initView, FragmentBaoGao.class gives 2.
        if (mFragments == null) return -1;
        if (clss == null) return -1;
        if (mFragments.size() <= 0) return -1;
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragments.get(i);
            if (fragment == null) continue;
            if (clss.equals(fragment.getClass())) {
                return i;
            }
        }
        return -1;
    }

    public IOnWxLoginOrBind getiOnWxLoginOrBind() {
        return iOnWxLoginOrBind;
    }

    public void setiOnWxLoginOrBind(IOnWxLoginOrBind iOnWxLoginOrBind) {
        // Replaces any earlier callback, so only the most recently opened login flow is notified.
        this.iOnWxLoginOrBind = iOnWxLoginOrBind;
    }

    public IOnPaySuccess getiOnPaySuccess() {
        return iOnPaySuccess;
    }

    public void setiOnPaySuccess(IOnPaySuccess iOnPaySuccess) {
        // Replaces any earlier payment callback; only the latest one is kept.
        this.iOnPaySuccess = iOnPaySuccess;
    }

    public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip) {
        // Stores the action that onActivityResult runs once after a successful paid result for
        // request 10001.
        this.mRunnableAfterBuyVip = mRunnableAfterBuyVip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent returns before any request code is examined, so even a RESULT_OK
        // result without an intent is ignored.
        if (data == null) return;
        // Request 10000 with RESULT_OK and zhuxiao_status true notifies the mine fragment.
        if (10000 == requestCode && Activity.RESULT_OK == resultCode) {
            boolean zhuxiao_status = data.getBooleanExtra("zhuxiao_status", false);
            if (zhuxiao_status) {
                if (mFragmentMine != null) {
                    mFragmentMine.onZhuXiaoSuccess();
                }
            }
        }
        if (10001 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                if (data.getBooleanExtra("paysuccess", false)) {
                    // Runs the stored action and clears it, so a repeated result does nothing
                    // until a new action is set.
                    if (mRunnableAfterBuyVip != null) {
                        mRunnableAfterBuyVip.run();
                        mRunnableAfterBuyVip = null;
                    }
                }
            }
        }
        if (10002 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                // Request 10002 with RESULT_OK and save_success true tells the index fragment to
                // call setSsExample.
                boolean save_success = data.getBooleanExtra("save_success", false);
                if (save_success) {
                    if (mFragmentIndex != null) {
                        mFragmentIndex.setSsExample();
                    }
                }
            }
        }
    }
}
