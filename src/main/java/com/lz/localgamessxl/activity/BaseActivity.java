package com.lz.localgamessxl.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.lz.localgamessxl.utils.AppManager;
import com.lz.localgamessxl.utils.ShakeUtils.AntiShake;

/**
 * Base of every activity. mGson and mAntiShake are field initializers, so they are ready before a
 * subclass's onCreate body runs. The activity is on AppManager's stack from onCreate to onDestroy.
 */
public class BaseActivity extends FragmentActivity {

    //gson 操作
    public Gson mGson = new Gson();
    //点击事件延迟
    public AntiShake mAntiShake = new AntiShake();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }
}
