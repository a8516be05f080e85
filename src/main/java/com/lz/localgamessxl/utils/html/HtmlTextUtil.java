/*
 * Turns a string that may hold one [URL]...[/URL] block into styled text for display. The block's
 * body is a JSON object: its text replaces the block, its url is opened with an ACTION_VIEW intent
 * when that text is tapped, and its optional color, which is URL-decoded and defaults to blue,
 * tints it. The link is drawn without an underline. Strings without a complete block are parsed as
 * HTML instead.
 */
package com.lz.localgamessxl.utils.html;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import java.net.URLDecoder;

import org.json.JSONObject;

public class HtmlTextUtil {
	
    /**
     * 将类似html文件解析为{@link ClickableSpan}跳转
     */
    public static SpannableString getClickableSpan(Context context, String text) {
        // Returns null for empty text, a missing context or any parse failure, so callers must
        // handle null.
        if (TextUtils.isEmpty(text) || context == null) {
            return null;
        }
        try {
            // Only the first opening tag and the first closing tag are used, so any later block
            // stays as literal text.
            if (text.contains("[URL]") && text.contains("[/URL]")) {
                int startIndex = text.indexOf("[URL]");
                int endIndex = text.indexOf("[/URL]");
                // The 5 skips the length of "[URL]"; for "ab[URL]{...}[/URL]", startIndex is 2 and
                // the JSON starts at 7. If the closing tag comes first, substring throws and the
                // method returns null.
                String originStr = text.substring(startIndex + 5, endIndex);

                JSONObject jsonObject = new JSONObject(originStr);
                String showStr = jsonObject.has("text") ? jsonObject.getString("text") : "";
                String url = jsonObject.has("url") ? jsonObject.getString("url") : "";
                String color = "#0000ff";

                if (jsonObject.has("color"))
                    color = jsonObject.getString("color");

                // The 6 is the length of "[/URL]", so the tail resumes right after the closing
                // tag.
                text = text.substring(0, startIndex) + showStr + text.substring(endIndex + 6);
                // The search starts at startIndex, where the shown text was just spliced in; an
                // empty text is found there as well, which gives a zero-length span.
                int indexOfUrl = text.indexOf(showStr, startIndex);
                int end = indexOfUrl + showStr.length();
                if (indexOfUrl != -1) {
                    SpannableString clickableString = new SpannableString(text);
                    clickableString.setSpan(new Clickable(context, url), indexOfUrl, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The color is URL-decoded before parsing, so an encoded "#" is accepted; an
                    // invalid color throws, and the whole method then returns null.
                    if (!TextUtils.isEmpty(color))
                        clickableString.setSpan(new ForegroundColorSpan(Color.parseColor(URLDecoder.decode(color))), indexOfUrl, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    clickableString.setSpan(new NoUnderlineSpan(), indexOfUrl, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    return clickableString;
                } else {
                    return new SpannableString(Html.fromHtml(text));
                }
            } else {
                // Only this path runs HTML parsing; the link path keeps its text unparsed, so
                // markup there is shown literally.
                return new SpannableString(Html.fromHtml(text));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    // 解析点击链接
    static class Clickable extends ClickableSpan implements View.OnClickListener {
        /**
         * Stored still encoded; it is decoded only when the link is clicked.
         */
        private String url;
        private Context context;


        public Clickable(Context context,
                         String url) {

            this.url = url;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            try {
                Intent intent = new Intent();
                // Any failure to start a viewer, such as no app handling the URI, is caught and
                // printed.
                intent.setData(Uri.parse(URLDecoder.decode(url)));
                intent.setAction(Intent.ACTION_VIEW);
                context.startActivity(intent); //启动浏览器
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps the link text free of the underline that ClickableSpan draws by default.
     */
    public static class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setUnderlineText(false);
        }

    }
}
