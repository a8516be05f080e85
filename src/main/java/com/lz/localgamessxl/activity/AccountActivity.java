/*
 * Shows the cached user id and lets the user delete the account by posting action=zhuxiao to the
 * account endpoint. On a status of 0 the activity finishes with RESULT_OK and a zhuxiao_status
 * extra of true. Any other status is passed to RequestFailStausUtil, and a network failure only
 * shows a toast.
 */
package com.lz.localgamessxl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.bean.UrlFianl;
import com.lz.localgamessxl.interfac.CustClickListener;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamessxl.utils.HTTPUtils.HttpUtil;
import com.lz.localgamessxl.utils.JsonUtil;
import com.lz.localgamessxl.utils.RequestFailStausUtil;
import com.lz.localgamessxl.utils.ToastUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;

/**
 * 账号: 显示用户 id, 注销账号后以 zhuxiao_status=true 返回, 由首页退出登录
 */
public class AccountActivity extends BaseActivity {

    /**
     * True while a deletion request is in flight, so repeated taps send at most one request until
     * a callback clears the flag.
     */
    private boolean mBooleanIsZhuXiao;

    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            // mAntiShake, inherited from BaseActivity, filters out rapid repeat clicks before any
            // branch runs.
            if (mAntiShake.check(v)) return;
            int id = v.getId();
            if (id == R.id.iv_back) {
                finish();
            } else if (id == R.id.tv_zhuxiao) {
                zhuXiao();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        ((TextView) findViewById(R.id.tv_userid)).setText(SharedPreferencesUtil.getInstance(this).getUserid());
        findViewById(R.id.iv_back).setOnClickListener(mClickListener);
        findViewById(R.id.tv_zhuxiao).setOnClickListener(mClickListener);
    }

    //注销账号
    private void zhuXiao() {
        if (mBooleanIsZhuXiao) {
            return;
        }
        mBooleanIsZhuXiao = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "zhuxiao");
        HttpUtil.getInstance().postFormRequest(this, UrlFianl.ACCOUNT, params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // Cleared first in both callbacks, so the user can retry after an unexpected
                // status or a network failure.
                mBooleanIsZhuXiao = false;
                // -1 is passed as the fallback value, and it differs from 0, so a reply read with
                // the fallback goes to the error branch.
                int status = JsonUtil.getIntInJson(new JSONObject(result), "status", -1);
                if (status == 0) {
                    ToastUtils.showShortToast("账号已注销");
                    Intent intent = new Intent();
                    intent.putExtra("zhuxiao_status", true);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(AccountActivity.this, result, true);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                mBooleanIsZhuXiao = false;
                ToastUtils.showShortToast("请检查当前网络!");
            }
        });
    }
}
