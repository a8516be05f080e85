package com.lz.localgamessxl.utils.HTTPUtils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求工具类：表单 POST，回调在主线程执行。
 * Every request carries the device identity (userid, token, aid, oaid, vercode), since register,
 * auto-login and logout send no parameters of their own.
 */
public class HttpUtil {

    /**
     * Java system property: when set (e.g. http://127.0.0.1:8080), every request goes to this
     * server, keeping the path.
     */
    private static final String SERVER_URL_PROPERTY = "app.server.url";

    private static HttpUtil instance;
    private OkHttpClient mOkHttpClient;
    private Handler mHandler;

    private HttpUtil() {
        mOkHttpClient = new OkHttpClient();
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static synchronized HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    /**
     * Returns the URL a request (or the in-app web page) really loads: with the server property
     * set, scheme and host are replaced by it and the path is kept, its leading "//" collapsed.
     * Unset, or for a non-http URL, the URL stays as written.
     */
    public static String getRealUrl(String url) {
        String server = System.getProperty(SERVER_URL_PROPERTY);
        if (server == null || server.isEmpty() || url == null || !url.startsWith("http")) {
            return url;
        }
        int hostStart = url.indexOf("://");
        int pathStart = hostStart < 0 ? -1 : url.indexOf('/', hostStart + 3);
        String path = pathStart < 0 ? "/" : url.substring(pathStart).replaceFirst("^/+", "/");
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + path;
    }

    /**
     * Posts params (may be null) as a form together with the device identity. The callback (may
     * be null) runs on the main thread; an exception thrown by requestSuccess is caught.
     */
    public void postFormRequest(Context context, String url, Map<String, String> params, String tag, final DataCallBack callBack) {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context);
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), notNull(entry.getValue()));
            }
        }
        builder.add("userid", notNull(sp.getUserid()));
        builder.add("token", notNull(sp.getToken()));
        builder.add("aid", notNull(sp.getAnZhuoid()));
        builder.add("oaid", notNull(sp.getOaid()));
        builder.add("vercode", String.valueOf(getVersionCode(context)));
        Request request = new Request.Builder()
                .url(getRealUrl(url))
                .tag(tag)
                .post(builder.build())
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(call.request(), e, callBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverFailure(call.request(), new IOException("HTTP " + response.code()), callBack);
                        return;
                    }
                    final String result = response.body().string();
                    if (callBack == null) {
                        return;
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                callBack.requestSuccess(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (IOException e) {
                    deliverFailure(call.request(), e, callBack);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliverFailure(final Request request, final IOException e, final DataCallBack callBack) {
        if (callBack == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.requestFailure(request, e);
            }
        });
    }

    /**
     * 获取应用版本号
     */
    private static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private static String notNull(String value) {
        return value == null ? "" : value;
    }

    public interface DataCallBack {
        void requestSuccess(String result) throws Exception;

        void requestFailure(Request request, IOException e);
    }
}
