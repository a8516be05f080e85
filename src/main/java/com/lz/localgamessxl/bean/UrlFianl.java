/*
 * Holds the server endpoint URLs and local asset page paths that the app's network and web-view
 * code uses. Each remote endpoint is built by appending a path to HOST_URL, so changing that one
 * constant moves them all. As compile-time constants they are inlined into callers, which must be
 * recompiled to pick up a change.
 */
package com.lz.localgamessxl.bean;

public class UrlFianl {

    //debug mode
    public static final boolean isDebug = false;
    /**
     * Base for each remote endpoint below; each path starts with its own slash and is appended to
     * this value as is.
     */
    public static final String HOST_URL = "https://app.service.example/";
    /**
     * No endpoint in this class is built from this host, and isDebug does not switch between the
     * two.
     */
    public static final String TEST_HOST_URL = "http://apptest.service.example/";
    //vip服务协议
    public static final String VIP_XIEYI = HOST_URL+"/miniapp/com/page/vip_fwxy.aspx";
    //版本检查
    public static final String VERISON_CHECK = HOST_URL + "/webservice/base/VersionCheck.ashx";
    //应用启动配置信息
    public static final String STARTAPP_CONFIG = HOST_URL + "/webservice/config/appConfig.ashx";
    //广告配置信息
    public static final String AD_CONFIG = HOST_URL + "/webservice/config/adConfig.ashx";
    //阿里支付创建订单
    public static final String ALIPAY_CREATE_ORDER = HOST_URL + "/miniapp/com/vip/pay/alipay/createOrder.ashx";
    //阿里支付查询订单
    public static final String ALIPAY_CHECK_ORDER = HOST_URL + "/miniapp/com/vip/pay/alipay/queryOrder.ashx";
    //微信支付查询订单
    public static final String WXPAY_CHECK_ORDER = HOST_URL + "/miniapp/com/vip/pay/wx/queryOrder.ashx";
    //微信支付创建订单
    public static final String WXPAY_CREATE_ORDER = HOST_URL + "/miniapp/com/vip/pay/wx/createOrder.ashx";
    //微信支付创建二维码订单
    public static final String WXPAY_CREATE_ORDER_QR = HOST_URL + "/miniapp/com/vip/pay/wx/createOrder_qr.ashx";
    //用户信息
    public static final String USER_INFO = HOST_URL + "/webservice/account/UserInfo.ashx";
    //自动登录
    public static final String AUTO_LOGIN = HOST_URL + "/webservice/base/AutoLogin.ashx";
    //微信登录
    public static final String WX_LOGIN = HOST_URL + "/webservice/base/LoginWeChat.ashx";
    //用户注册
    public static final String USER_REGISTER = HOST_URL + "/webservice/base/UserReg.ashx";
    //统计打点操作
    public static final String TONGJI = HOST_URL + "/webservice/game/tongji.ashx";
    //用户协议,用户政策
    public static final String USER_XIEYI = "file:///android_asset/yonghuxieyi.html";
    /**
     * These two point at HTML bundled in the APK's assets folder, so they load without the server.
     */
    public static final String USER_ZHENGCE = "file:///android_asset/yinsizhengce.html";
    //退出
    public static final String LOGINOUT = HOST_URL + "/webservice/account/LoginOut.ashx";
    //反馈接口
    public static final String FEEDBACK = HOST_URL+"/miniapp/com/feedback.ashx";
    //动态加载场景配置接口
    public static final String SCENE_LOGIN = HOST_URL+"/webservice/config/sceneConfig.ashx";
    //vip 信息
    public static final String VIP = HOST_URL+"/miniapp/com/vip/vip.ashx";
    //速算
    public static final String SUSUAN = HOST_URL+"/miniapp/ss/ss.ashx";
    //账户
    public static final String ACCOUNT = HOST_URL+"/webservice/account/account.ashx";
}
