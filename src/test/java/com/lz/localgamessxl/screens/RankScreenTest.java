/*
 * Tests the day's ranking against results posted to the test server. Two devices are registered
 * one after the other, each posting a daily-challenge result, and the second stays in preferences
 * as the current user. The screen is then opened and its top slots and the user's own row are
 * checked. post wraps the app's HTTP helper in a blocking call by polling for the callback's
 * answer.
 */
package com.lz.localgamessxl.screens;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.lz.localgamessxl.AppTestSupport;
import com.lz.localgamessxl.R;
import com.lz.localgamessxl.activity.RankActivity;
import com.lz.localgamessxl.bean.UrlFianl;
import com.lz.localgamessxl.utils.AppManager;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamessxl.utils.HTTPUtils.HttpUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Request;

/** The day's ranking shows the daily-challenge results the server stored. */
@RunWith(RobolectricTestRunner.class)
public class RankScreenTest {

    @Test
    public void showsTheStoredResultsAndTheUsersOwnRow() throws Exception {
        ReflectionHelpers.setStaticField(AppManager.class, "instance", null);
        AppTestSupport.startServer();
        Context app = RuntimeEnvironment.getApplication();
        // The first device posts 19 right, the second 15, so the first should rank above the
        // second.
        String first = registerAndPostResult(app, 19, 1);
        // This registration's id and token stay in preferences, so the screen treats this device
        // as the user.
        String me = registerAndPostResult(app, 15, 5);

        RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        View root = rank.getWindow().getDecorView();
        // The user's own row is shown only after the ranking has loaded.
        AppTestSupport.waitFor(() -> rank.findViewById(R.id.fl_my_info).getVisibility() == View.VISIBLE, "the ranking");
        assertEquals("用户" + first, PrintScreenTest.text(root, R.id.tv_nickname_rank1));
        assertEquals("19", PrintScreenTest.text(root, R.id.tv_time_rank1));
        assertEquals("用户" + me, PrintScreenTest.text(root, R.id.tv_nickname_rank2));
        assertEquals("15", PrintScreenTest.text(root, R.id.tv_time_rank2));
        // Only two results exist, so the third slot is hidden.
        assertEquals(View.INVISIBLE, rank.findViewById(R.id.fl_rank3).getVisibility());
        assertEquals("2", PrintScreenTest.text(root, R.id.tv_my_rank));
        assertEquals("15", PrintScreenTest.text(root, R.id.tv_my_cnt));
        assertEquals(View.VISIBLE, rank.findViewById(R.id.ll_content).getVisibility());
    }

    /** A device registers as the app's start does; its result goes up as the daily-challenge float posts it. */
    private static String registerAndPostResult(Context app, int right, int wrong) throws Exception {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(app);
        // Cleared so the register request goes out without the previous device's account.
        sp.setUserid("");
        sp.setToken("");
        JSONObject account = new JSONObject(post(app, UrlFianl.USER_REGISTER, new HashMap<>()));
        sp.setUserid(account.getString("userid"));
        sp.setToken(account.getString("token"));
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "updateMrtzSuccess");
        params.put("rightcnt", right + "");
        params.put("wrongcnt", wrong + "");
        // Status 0 means the server stored the result.
        assertEquals(0, new JSONObject(post(app, "https://app.vendor.example//miniapp/ss/ss.ashx", params)).getInt("status"));
        return sp.getUserid();
    }

    private static String post(Context app, String url, HashMap<String, String> params) {
        // Set from the callback and polled by waitFor; either callback fills it, so the wait
        // always ends once the request completes.
        AtomicReference<String> answer = new AtomicReference<>();
        HttpUtil.getInstance().postFormRequest(app, url, params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) {
                answer.set(result);
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // A failure becomes a JSON answer with status -100, so callers get a parseable
                // non-zero status instead of waiting out the timeout.
                answer.set("{\"status\":-100}");
            }
        });
        AppTestSupport.waitFor(() -> answer.get() != null, url);
        return answer.get();
    }
}
