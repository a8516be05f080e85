/*
 * Remembers the last accepted click time per object in a WeakHashMap, so entries go away once the
 * object is collected.
 */
package com.lz.localgamessxl.utils.ShakeUtils;

import android.os.SystemClock;

import java.util.WeakHashMap;

/**
 * 防止重复点击: 同一个对象两次点击间隔太短时, check 返回 true, 这次点击应丢弃。
 */
public class AntiShake {

    //两次点击的最小间隔(毫秒)
    private static final long MIN_INTERVAL = 500;
    private final WeakHashMap<Object, Long> lastClickTimes = new WeakHashMap<>();

    public boolean check(Object o) {
        // Monotonic clock, unaffected by changes to the wall-clock time.
        long now = SystemClock.elapsedRealtime();
        Long last = lastClickTimes.get(o);
        if (last != null && now - last < MIN_INTERVAL) {
            return true;
        }
        // A rejected click does not update the time, so the interval counts from the last accepted
        // click.
        lastClickTimes.put(o, now);
        return false;
    }
}
