/*
 * Adjusts a view's existing layout params in place, one method per parent type (LinearLayout,
 * FrameLayout, RelativeLayout). Each method reads the current params, casts them to the parent's
 * params class, and overwrites size and margins selectively. It then sets them back on the view.
 * Any negative width or height leaves that dimension as it was, including MATCH_PARENT (-1) and
 * WRAP_CONTENT (-2).
 */
package com.lz.localgamessxl.utils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class LayoutParamsUtil {

    /**
     * Marks "keep the current size". The methods test width > -1 rather than comparing to this
     * constant, so every negative value behaves the same.
     */
    public static final int ORIGINNAL_SIZE = -1;

    /***
     *
     * @param view
     * @param width    width=-1 保持原尺寸
     * @param height
     * @param margins
     * 设置线性布局params
     */
    public static void setLinearLayoutParams(View view, int width, int height, int[] margins){

        if(view  == null )
            return;

        // The cast requires the view's parent to be a LinearLayout; params of another class throw
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();

        if(width > -1)
            layoutParams.width = width;
        if(height > -1)
            layoutParams.height = height;

        if(margins != null){

            // A shorter array sets only the leading margins: {8, 4} sets left 8 and top 4 and
            // keeps right and bottom. Entries past the fourth are ignored.
            if(margins.length > 0)
                layoutParams.leftMargin = margins[0];
            if(margins.length > 1)
                layoutParams.topMargin = margins[1];
            if(margins.length > 2)
                layoutParams.rightMargin = margins[2];
            if(margins.length > 3)
                layoutParams.bottomMargin = margins[3];

        }

        // Setting the params back, instead of only mutating the object, is what makes the view
        // request a new layout with the changed values.
        view.setLayoutParams(layoutParams);

    }


    public static void setFrameLayoutParams(View view, int width, int height, int[] margins){

        if(view  == null )
            return;

        // Requires a FrameLayout parent; otherwise the cast throws ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)view.getLayoutParams();

        if(width > -1)
            layoutParams.width = width;
        if(height > -1)
            layoutParams.height = height;

        if(margins != null){

            if(margins.length > 0)
                layoutParams.leftMargin = margins[0];
            if(margins.length > 1)
                layoutParams.topMargin = margins[1];
            if(margins.length > 2)
                layoutParams.rightMargin = margins[2];
            if(margins.length > 3)
                layoutParams.bottomMargin = margins[3];

        }

        view.setLayoutParams(layoutParams);

    }


    public static void setRelativeLayoutParams(View view, int width, int height, int[] margins){

        if(view  == null )
            return;

        // Requires a RelativeLayout parent; rules already stored in these params are kept, since
        // only size and margins are touched.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)view.getLayoutParams();

        if(width > -1)
            layoutParams.width = width;
        if(height > -1)
            layoutParams.height = height;

        if(margins != null){

            if(margins.length > 0)
                layoutParams.leftMargin = margins[0];
            if(margins.length > 1)
                layoutParams.topMargin = margins[1];
            if(margins.length > 2)
                layoutParams.rightMargin = margins[2];
            if(margins.length > 3)
                layoutParams.bottomMargin = margins[3];

        }

        view.setLayoutParams(layoutParams);

    }


}
