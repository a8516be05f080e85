/*
 * Keeps a process-wide stack of live activities, so code without a reference to an activity can
 * find one by class or take the most recent one.
 */
package com.lz.localgamessxl.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity 栈: BaseActivity 在 onCreate 时加入, onDestroy 时移除。
 */
public class AppManager {

    private static AppManager instance;
    /**
     * Ordered by the time each activity was added, so the last element is the most recently
     * created activity still alive.
     */
    private final Stack<Activity> activityStack = new Stack<>();

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 栈中最后加入的该类的 Activity, 没有返回 null
     */
    public Activity getActivity(Class<?> cls) {
        // Walks from the top down, so with two instances of a class the newer one is returned. The
        // match is on the exact class, so subclasses are not returned.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 栈顶的 Activity, 没有返回 null
     */
    public Activity getTopActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }
}
