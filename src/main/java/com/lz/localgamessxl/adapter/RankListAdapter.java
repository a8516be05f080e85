/*
 * Binds leaderboard rows: the rank, a circular avatar, a nickname and a count. Each field is
 * either filled or explicitly cleared, so a reused row never shows the previous entry's values.
 * The first row is also shifted up by 8dp with negative padding.
 */
package com.lz.localgamessxl.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.bean.RankBean;
import com.lz.localgamessxl.utils.GlideUtils.GlideUtil;
import com.lz.localgamessxl.utils.ScreenUtils;
import com.lz.localgamessxl.utils.UnicodeUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLDecoder;
import java.util.List;

public class RankListAdapter extends CommonAdapter<RankBean.ItemsBean> {

    public RankListAdapter(Context context, int layoutId, List<RankBean.ItemsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, RankBean.ItemsBean itemsBean, int position) {
        LinearLayout ll_item = holder.getView(R.id.ll_item);
        // The 8dp negative top padding applies only to position 0. Other rows reset it to zero
        // because row views are recycled.
        if (position == 0) {
            ll_item.setPadding(0, -ScreenUtils.dp2px(mContext,8), 0, 0);
        } else {
            ll_item.setPadding(0, 0, 0, 0);
        }
        String rank = itemsBean.getRank();
        TextView tvRank = holder.getView(R.id.tv_rank);
        if (!TextUtils.isEmpty(rank)) {
            tvRank.setText(rank);
        } else {
            tvRank.setText("");
        }

        ImageView ivHead = holder.getView(R.id.iv_head);
        String headurl = itemsBean.getHeadurl();
        if (!TextUtils.isEmpty(headurl)) {
            // The head URL is URL-decoded before Glide loads it as a circular image.
            GlideUtil.loadCircleBitmap(mContext, ivHead, URLDecoder.decode(headurl));
        } else {
            // With no URL, the drawable is cleared so a recycled avatar does not linger.
            ivHead.setImageDrawable(null);
        }

        String nickname = itemsBean.getNickname();
        TextView tvNickname = holder.getView(R.id.tv_nickname);
        if (!TextUtils.isEmpty(nickname)) {
            // The nickname is URL-decoded first, so "%20" becomes a space, and the result is then
            // passed through UnicodeUtil.unicodeToString.
            tvNickname.setText(UnicodeUtil.unicodeToString(URLDecoder.decode(nickname)));
        } else {
            tvNickname.setText("");
        }

        // The count arrives as a string and is shown as is, with no number parsing.
        String rightcnt = itemsBean.getRightcnt();

        TextView tvCnt = holder.getView(R.id.tv_cnt);
        if (!TextUtils.isEmpty(rightcnt)) {
            try {
                tvCnt.setText(rightcnt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            tvCnt.setText("");
        }
    }


}
