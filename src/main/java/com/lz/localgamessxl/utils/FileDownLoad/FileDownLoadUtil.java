/*
 * Downloads a URL with a shared OkHttp client and writes the body to a given File, reporting the
 * outcome on the main thread. init must run before download or getFile, since both rely on the
 * static fields it sets. download enqueues the request; the OkHttp worker thread streams the body
 * to disk. deliver then posts either onSuccess with the file or onFailed to the main looper. A
 * network error, a non-2xx status or an IO error during the copy all end in onFailed, and after a
 * copy error the partial file is deleted.
 */
package com.lz.localgamessxl.utils.FileDownLoad;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lz.localgamessxl.utils.HTTPUtils.HttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载 (OkHttp): 版本更新时下载安装包。init 在 Application 中调用一次。
 * 回调在主线程执行。
 */
public class FileDownLoadUtil {

    private static Application sApplication;
    private static OkHttpClient sOkHttpClient;
    private static Handler sHandler;

    public static void init(Application application) {
        sApplication = application;
        // A client of its own, separate from HttpUtil's.
        sOkHttpClient = new OkHttpClient();
        sHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 下载 url 到 target (例如应用 files 目录下的 apk); 地址与其它请求一样经 HttpUtil.getRealUrl
     */
    public static void download(String url, final File target, final DownLoadCallBack callBack) {
        // The download address goes through the same server override as form requests.
        Request request = new Request.Builder().url(HttpUtil.getRealUrl(url)).build();
        sOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callBack, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status fails before the target file is opened, so an existing
                    // target stays untouched.
                    if (!response.isSuccessful()) {
                        deliver(callBack, null);
                        return;
                    }
                    InputStream in = response.body().byteStream();
                    // FileOutputStream replaces any existing content of target.
                    OutputStream out = new FileOutputStream(target);
                    try {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        // The output is closed in finally so the file handle is released even when
                        // the copy fails; the input stream is released by response.close below.
                        out.close();
                    }
                    // Success is reported only after the stream is closed and the file is
                    // complete.
                    deliver(callBack, target);
                } catch (IOException e) {
                    // Removes the partly written file so a failed download leaves no truncated
                    // file behind.
                    target.delete();
                    deliver(callBack, null);
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * 应用 files 目录下的文件
     */
    public static File getFile(String fileName) {
        // Only builds the path inside the app's files directory; it neither creates nor checks the
        // file.
        return new File(sApplication.getFilesDir(), fileName);
    }

    private static void deliver(final DownLoadCallBack callBack, final File file) {
        if (callBack == null) {
            return;
        }
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null file is how callers of deliver signal failure.
                if (file != null) {
                    callBack.onSuccess(file);
                } else {
                    callBack.onFailed();
                }
            }
        });
    }

    public interface DownLoadCallBack {
        void onSuccess(File file);

        void onFailed();
    }
}
