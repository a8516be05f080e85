package com.lz.localgamessxl.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池: 数据库、布局、PDF、二维码等耗时工作。回到界面请用 runOnUiThread。
 */
public class ThreadPoolUtils {

    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        sExecutor.execute(runnable);
    }
}
