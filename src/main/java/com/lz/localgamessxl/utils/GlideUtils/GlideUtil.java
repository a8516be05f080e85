/*
 * Shows an avatar URL in an ImageView as a circle with Glide. The default avatar resource serves
 * as placeholder, as error image and as the direct image for an empty URL.
 */
package com.lz.localgamessxl.utils.GlideUtils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lz.localgamessxl.R;

/**
 * 图片加载 (Glide)
 */
public class GlideUtil {

    /**
     * 圆形头像; 地址为空或加载失败时显示默认头像
     */
    public static void loadCircleBitmap(Context context, ImageView imageView, String url) {
        // An empty URL is never handed to Glide; the default avatar is set directly.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.mipmap.mrtx);
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(R.mipmap.mrtx)
                        .error(R.mipmap.mrtx))
                .into(imageView);
    }
}
