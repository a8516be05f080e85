/*
 * Runs submitted Runnables on one shared background thread, one at a time, in submission order.
 */
package com.lz.localgamessxl.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程: 数据库、布局、PDF、二维码等耗时工作, 按提交顺序逐个执行
 * (DbService 的先查后写不能并发)。回到界面请用 runOnUiThread。
 */
public class ThreadPoolUtils {

    /**
     * With one thread, a long task delays every task queued after it.
     */
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        sExecutor.execute(runnable);
    }
}
