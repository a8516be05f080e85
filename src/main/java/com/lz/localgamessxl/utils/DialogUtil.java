/*
 * Builds the privacy-consent dialogs. The three public entry points differ only in title, body
 * text and the label of the disagree button, and all go through one shared builder. In the body,
 * the two agreement names become tappable blue links that open the agreement pages in-app through
 * ClickUtil's WebViewWithoutParams action. The dialog closes only through its two buttons. The
 * agree button first stores the consent flag; both buttons then dismiss the dialog and report
 * which one was pressed.
 */
package com.lz.localgamessxl.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.bean.ClickBean;
import com.lz.localgamessxl.bean.UrlFianl;
import com.lz.localgamessxl.interfac.CustClickListener;
import com.lz.localgamessxl.interfac.IOnBtnClick;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;

/**
 * 隐私协议弹窗。回调 objs[0]: 0 同意, 1 不同意; 同意时保存已同意标记。
 */
public class DialogUtil {

    /**
     * These names must appear verbatim in every body text, because setLink locates them there with
     * indexOf.
     */
    private static final String XIEYI = "《用户协议》";
    private static final String ZHENGCE = "《隐私政策》";

    private static DialogUtil instance;

    /**
     * Lazily created singleton with no fields, so sharing it keeps no dialog state between calls.
     */
    public static synchronized DialogUtil getInstance() {
        if (instance == null) {
            instance = new DialogUtil();
        }
        return instance;
    }

    public void showYinSiXieYiDialog(Activity activity, IOnBtnClick iOnBtnClick) {
        showDialog(activity, "用户协议与隐私政策",
                "欢迎使用本应用！我们非常重视您的个人信息和隐私保护。使用前请仔细阅读" + XIEYI + "和" + ZHENGCE
                        + "，您同意后即可开始使用。",
                "不同意", iOnBtnClick);
    }

    public void showDisagreeYinsiXieYiDialog(Activity activity, IOnBtnClick iOnBtnClick) {
        showDialog(activity, "温馨提示",
                "您需要同意" + XIEYI + "和" + ZHENGCE + "后才能使用本应用，我们会严格按照协议保护您的个人信息。",
                "不同意", iOnBtnClick);
    }

    public void showDisagreeYinsiXieYiDialogAgain(Activity activity, IOnBtnClick iOnBtnClick) {
        showDialog(activity, "温馨提示",
                "若您不同意" + XIEYI + "和" + ZHENGCE + "，将无法使用本应用。",
                "仍不同意", iOnBtnClick);
    }

    private void showDialog(final Activity activity, String title, String content, String disagreeText, final IOnBtnClick iOnBtnClick) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_yinsi_xieyi);
        // Not cancelable, so neither the back key nor a touch outside closes the dialog; only the
        // two buttons below end it.
        dialog.setCancelable(false);

        ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);

        //协议名可点击, 在应用内打开协议页
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        setLink(activity, builder, XIEYI, UrlFianl.USER_XIEYI);
        setLink(activity, builder, ZHENGCE, UrlFianl.USER_ZHENGCE);
        TextView mTextContent = dialog.findViewById(R.id.tv_content);
        mTextContent.setText(builder);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        mTextContent.setMovementMethod(LinkMovementMethod.getInstance());

        TextView mTextDisagree = dialog.findViewById(R.id.tv_disagree);
        mTextDisagree.setText(disagreeText);
        mTextDisagree.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                // Dismissed before the callback, so the callback can open the next dialog without
                // this one still showing.
                dialog.dismiss();
                if (iOnBtnClick != null) {
                    iOnBtnClick.onClick(1);
                }
            }
        });
        dialog.findViewById(R.id.tv_agree).setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                // The consent flag is stored before the callback runs, so code in the callback
                // already sees it as set.
                SharedPreferencesUtil.getInstance(activity).setHasShowysxy(true);
                dialog.dismiss();
                if (iOnBtnClick != null) {
                    iOnBtnClick.onClick(0);
                }
            }
        });
        dialog.show();
    }

    /**
     * Only the first occurrence of name is linked, and name must occur in builder, since the
     * span's start comes straight from indexOf.
     */
    private void setLink(final Activity activity, SpannableStringBuilder builder, String name, final String url) {
        int start = builder.toString().indexOf(name);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ClickBean clickBean = new ClickBean();
                clickBean.setMethod("WebViewWithoutParams");
                // Builds the JSON that ClickUtil.getConfigUrl reads back under the "url" key; this
                // method opens the page without user parameters.
                clickBean.setConfig("{\"url\":\"" + url + "\"}");
                ClickUtil.click(activity, clickBean);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces the default link look with fixed blue text and no underline.
                ds.setColor(Color.parseColor("#2d68e3"));
                ds.setUnderlineText(false);
            }
        }, start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
