/*
 * A decimal keypad that inflates view_keyboard_xiaoshu and builds a number string from digit and
 * point taps. Each change and the confirmed value go to an IOnKeyBoardClick listener. Input is
 * capped by character count (mIntMaxLength, point included) rather than by value. Only one point
 * is allowed, and the first character must be a digit. It uses the same lock cycle as
 * KeyBoardView: it starts locked, a confirm locks it again and clearKeyBoard resets it. On
 * confirm, a trailing point is refused with a toast, and trailing fractional zeros are stripped
 * with BigDecimal before the value is reported.
 */
package com.lz.localgamessxl.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.utils.ToastUtils;

import java.math.BigDecimal;

/**
 * 功能: 自定义键盘
 */

public class KeyBoardView_XiaoShu extends FitSizeFrameLayout {

    /**
     * 输入框可输入的字符串长度
     */
    private int mIntMaxLength = 7;

    /**
     * 输入框内容
     */
    private String mStringInput = "";

    /**
     * 键盘是否禁止输入
     */
    private boolean mBooleanForbiden;

    /**
     * 删除、确定状态
     */
    private ImageView mImageDel, mImageConfirm;

    /**
     * The other constructors chain here, so init runs once per instance.
     */
    public KeyBoardView_XiaoShu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public KeyBoardView_XiaoShu(Context context) {
        this(context, null);
    }

    public KeyBoardView_XiaoShu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public void setClickListener(IOnKeyBoardClick IOnKeyBoardClick) {
        this.mIOnKeyBoardClick = IOnKeyBoardClick;
    }

    private IOnKeyBoardClick mIOnKeyBoardClick;

    /**
     * onInputChange gets the full text after each accepted key or delete. onConfirm gets the
     * possibly zero-stripped final value.
     */
    public interface IOnKeyBoardClick {
        void onInputChange(String input);

        void onConfirm(String input);
    }

    private void init() {
        View view = View.inflate(getContext(), R.layout.view_keyboard_xiaoshu, null);
        addView(view);
        TextView tv1 = (TextView) view.findViewById(R.id.tv_1);
        TextView tv2 = (TextView) view.findViewById(R.id.tv_2);
        TextView tv3 = (TextView) view.findViewById(R.id.tv_3);
        TextView tv4 = (TextView) view.findViewById(R.id.tv_4);
        TextView tv5 = (TextView) view.findViewById(R.id.tv_5);
        TextView tv6 = (TextView) view.findViewById(R.id.tv_6);
        TextView tv7 = (TextView) view.findViewById(R.id.tv_7);
        TextView tv8 = (TextView) view.findViewById(R.id.tv_8);
        TextView tv9 = (TextView) view.findViewById(R.id.tv_9);
        TextView tv0 = (TextView) view.findViewById(R.id.tv_0);
        TextView tvDian = (TextView) view.findViewById(R.id.tv_dian);
        FrameLayout flDel = (FrameLayout) view.findViewById(R.id.fl_del);
        FrameLayout flConfirm = (FrameLayout) view.findViewById(R.id.fl_confirm);
        mImageDel = (ImageView) view.findViewById(R.id.iv_del);
        mImageConfirm = (ImageView) view.findViewById(R.id.iv_confirm);


        // Initial state: empty text, keypad locked, both icons "off".
        mStringInput = "";
        setKeyBoardForbiddenStatus(true);
        setDelAndConfirmStatus(true);

        tv1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNum("1");
            }
        });
        tv2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNum("2");
            }
        });
        tv3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNum("3");
            }
        });
        tv4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNum("4");
            }
        });
        tv5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNum("5");
            }
        });
        tv6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNum("6");
            }
        });
        tv7.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNum("7");
            }
        });
        tv8.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNum("8");
            }
        });
        tv9.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNum("9");
            }
        });
        tv0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNum("0");
            }
        });

        flDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickDel();
            }
        });

        // The point key goes through clickNum with "." so it shares the lock, length and prefix
        // checks.
        tvDian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNum(".");
            }
        });

        flConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickConfirm();
            }
        });
    }

    /**
     * 点击数字
     *
     * @param s
     */
    private void clickNum(String s) {
        if (mBooleanForbiden) {
            return;
        }

        String stringTemp = mStringInput + s;
        if (TextUtils.isEmpty(stringTemp)) {
            return;
        }
        // The length counts the point. "123.456" already has 7 characters, so any further key is
        // dropped.
        if (stringTemp.length() > mIntMaxLength) {
            return;
        }

        // A second point is refused, e.g. "1.2" followed by "." stays "1.2".
        if (s.equals(".") && mStringInput.contains(".")) {
            return;
        }

        // Input cannot start with "." or "00". "0." and "05" are still accepted.
        if (stringTemp.startsWith("00") || stringTemp.startsWith(".")) {
            return;
        }

        // Any accepted key, the point included, turns both icons on.
        setDelAndConfirmStatus(false);
        mStringInput = mStringInput + s;
        if (mIOnKeyBoardClick != null) {
            mIOnKeyBoardClick.onInputChange(mStringInput);
        }
    }

    /**
     * 点击删除键
     */
    private void clickDel() {
        if (mBooleanForbiden) {
            return;
        }

        // Removing the last remaining character empties the text and turns both icons off. The
        // listener is called in every case, including when the text was already empty.
        if (TextUtils.isEmpty(mStringInput) || mStringInput.length() == 1) {
            mStringInput = "";
            setDelAndConfirmStatus(true);
        } else {
            mStringInput = mStringInput.substring(0, mStringInput.length() - 1);
        }

        if (mIOnKeyBoardClick != null) {
            mIOnKeyBoardClick.onInputChange(mStringInput);
        }
    }

    /**
     * 点击确定
     */
    private void clickConfirm() {
        if (mBooleanForbiden) {
            return;
        }

        if (TextUtils.isEmpty(mStringInput)) {
            return;
        } else {

            // A trailing point such as "12." shows a toast and returns, leaving the text in place
            // and the keypad unlocked for correction.
            if (mStringInput.startsWith(".") || mStringInput.endsWith(".")) {
                ToastUtils.showShortToast("输入数字格式错误");
                return;
            }

            //去掉非有效0
            if (mStringInput.contains(".") && mStringInput.endsWith("0")) {
                // Stripping runs only when there is a point, so "100" is never turned into "1E+2".
                // For example, "1.500" becomes "1.5" and "2.00" becomes "2". The stripped value
                // replaces mStringInput but is not sent through onInputChange.
                mStringInput = new BigDecimal(mStringInput).stripTrailingZeros().toPlainString();
            }

            // Locks the keypad before onConfirm, so the listener decides whether to unlock it; the
            // text is kept for later appends.
            setKeyBoardForbiddenStatus(true);
            setDelAndConfirmStatus(true);
            if (mIOnKeyBoardClick != null) {
                mIOnKeyBoardClick.onConfirm(mStringInput);
            }
        }
    }

    /**
     * 设置键盘 禁止/允许 输入
     *
     * @param forbiddenStatus
     */
    public void setKeyBoardForbiddenStatus(boolean forbiddenStatus) {
        // Sets only the flag; the icons are not updated.
        this.mBooleanForbiden = forbiddenStatus;
    }

    /**
     * 设置删除、确定状态
     *
     * @param forbiddenStatus
     */
    private void setDelAndConfirmStatus(boolean forbiddenStatus) {
        // Ignored until init has found both icon views.
        if (mImageConfirm == null || mImageDel == null) {
            return;
        }

        if (forbiddenStatus) {
            mImageDel.setImageResource(R.mipmap.public_btn_deleatoff);
            mImageConfirm.setImageResource(R.mipmap.public_btn_rightoff);
        } else {
            mImageDel.setImageResource(R.mipmap.public_btn_deleaton);
            mImageConfirm.setImageResource(R.mipmap.public_btn_righton);
        }
    }


    /**
     * 清空键盘
     */
    public void clearKeyBoard() {
        // Resets without calling the listener.
        mStringInput = "";
        setKeyBoardForbiddenStatus(true);
        setDelAndConfirmStatus(true);
    }
}
