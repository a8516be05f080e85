/*
 * A numeric keypad that inflates view_keyboard and builds an integer string in mStringInput from
 * digit taps. It reports each change and the final confirmation to an IOnKeyBoardClick listener.
 * The keypad starts locked: init sets mBooleanForbiden, so no key acts until
 * setKeyBoardForbiddenStatus(false) is called. A successful confirm locks it again, and
 * clearKeyBoard empties the text and locks it. The delete and confirm icons switch to their "on"
 * images when a digit is accepted and back to "off" when the text empties, on confirm or on clear.
 * Digits are limited by numeric value through mIntMaxInput, not by length.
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

/**
 * 功能: 自定义键盘
 */

public class KeyBoardView extends FitSizeFrameLayout {


    /**
     * 是否可点击确定按钮
     */
    private boolean mBooleanCanConfirm = true;

    /**
     * Returns the lock flag that clickNum, clickDel and clickConfirm check first.
     */
    public boolean ismBooleanForbiden() {
        return mBooleanForbiden;
    }

    /**
     * 输入框可输入的最大数字
     */
    private int mIntMaxInput = 999999;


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
     * The other two constructors chain into this one, so init runs exactly once whichever
     * constructor is used.
     */
    public KeyBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * When false, confirm taps with non-empty input are ignored, and the keypad stays unlocked
     * with its text kept.
     */
    public void setmBooleanCanConfirm(boolean mBooleanCanConfirm) {
        this.mBooleanCanConfirm = mBooleanCanConfirm;
    }

    public KeyBoardView(Context context) {
        this(context, null);
    }

    public KeyBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only digits tapped afterwards are checked against this value; text already entered is not
     * trimmed.
     */
    public void setmIntMaxInput(int mIntMaxInput) {
        this.mIntMaxInput = mIntMaxInput;
    }

    public void setClickListener(IOnKeyBoardClick IOnKeyBoardClick) {
        this.mIOnKeyBoardClick = IOnKeyBoardClick;
    }

    /**
     * Replaces the text without notifying the listener or changing the icons. The next digit
     * appends to it, and clickNum parses the combined text as a long, so it should hold only
     * digits.
     */
    public void setmStringInput(String mStringInput) {
        this.mStringInput = mStringInput;
    }

    private IOnKeyBoardClick mIOnKeyBoardClick;

    /**
     * onInputChange receives the whole current text after every accepted digit and every delete
     * tap. onConfirm receives the text at the moment of confirmation.
     */
    public interface IOnKeyBoardClick {
        void onInputChange(String input);

        void onConfirm(String input);
    }

    private void init() {
        View view = View.inflate(getContext(), R.layout.view_keyboard, null);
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
        FrameLayout flDel = (FrameLayout) view.findViewById(R.id.fl_del);
        FrameLayout flConfirm = (FrameLayout) view.findViewById(R.id.fl_confirm);
        // The two icon views are kept as fields for setDelAndConfirmStatus, setDelStatus and
        // setConfirmStatus; they stay null until this point.
        mImageDel = (ImageView) view.findViewById(R.id.iv_del);
        mImageConfirm = (ImageView) view.findViewById(R.id.iv_confirm);


        // Initial state: empty text, keypad locked, both icons showing "off".
        mStringInput = "";
        setKeyBoardForbiddenStatus(true);
        setDelAndConfirmStatus(true);

        tv1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNum(1);
            }
        });
        tv2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNum(2);
            }
        });
        tv3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNum(3);
            }
        });
        tv4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNum(4);
            }
        });
        tv5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNum(5);
            }
        });
        tv6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNum(6);
            }
        });
        tv7.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNum(7);
            }
        });
        tv8.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNum(8);
            }
        });
        tv9.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNum(9);
            }
        });
        tv0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNum(0);
            }
        });

        flDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickDel();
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
     * @param i
     */
    private void clickNum(int i) {
        // While locked, the tap is ignored and the listener is not called.
        if (mBooleanForbiden) {
            return;
        }

        String stringTemp = mStringInput + i;
        if (TextUtils.isEmpty(stringTemp)) {
            return;
        }
        // The candidate is rejected if its value exceeds mIntMaxInput. With the default 999999,
        // "99999" plus 9 gives 999999 and is accepted, while "999999" plus 0 gives 9999990 and is
        // dropped.
        long longTemp = Long.parseLong(stringTemp);
        if (longTemp > mIntMaxInput) {
            return;
        }

        // A second leading zero is refused, so "00" cannot form. A single "0" is allowed, and "0"
        // followed by 5 becomes "05".
        if (stringTemp.startsWith("00")) {
            return;
        }

        // Every accepted digit turns both icons on, even if they were already on.
        setDelAndConfirmStatus(false);
        mStringInput = mStringInput + i;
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

        // When zero or one character remains, the text is cleared and both icons turn off. The
        // listener is still called, with an empty string, even if the text was already empty.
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

        // An empty confirm does nothing and leaves the keypad unlocked.
        if (TextUtils.isEmpty(mStringInput)) {
            return;
        } else {
            if (!mBooleanCanConfirm){
                return;
            }
            // The keypad is locked and the icons turned off before onConfirm runs, so the listener
            // must unlock it to allow more input. The text is kept: later digits append to it
            // unless clearKeyBoard or setmStringInput is called first.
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
        // Changes only the flag; the icons keep their current images.
        this.mBooleanForbiden = forbiddenStatus;
    }

    /**
     * 设置删除、确定状态
     *
     * @param forbiddenStatus
     */
    private void setDelAndConfirmStatus(boolean forbiddenStatus) {
        // Calls made before init has found the icons are ignored.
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
     * 设置删除键状态
     *
     * @param isClick true 时显示不可用状态
     */
    public void setDelStatus(boolean isClick) {
        // Changes only the image. The delete key keeps working or not according to the lock flag
        // alone.
        if (mImageDel == null) {
            return;
        }
        if (isClick) {
            mImageDel.setImageResource(R.mipmap.public_btn_deleatoff);
        } else {
            mImageDel.setImageResource(R.mipmap.public_btn_deleaton);
        }
    }

    /**
     * 设置确定键状态
     *
     * @param isClick true 时显示不可用状态
     */
    public void setConfirmStatus(boolean isClick) {
        // Image only, like setDelStatus; whether confirm works still depends on the lock flag, the
        // text and mBooleanCanConfirm.
        if (mImageConfirm == null) {
            return;
        }
        if (isClick) {
            mImageConfirm.setImageResource(R.mipmap.public_btn_rightoff);
        } else {
            mImageConfirm.setImageResource(R.mipmap.public_btn_righton);
        }
    }


    /**
     * 清空键盘
     */
    public void clearKeyBoard() {
        // Does not call onInputChange, so a display fed by the listener keeps its old text until
        // the next callback.
        mStringInput = "";
        setKeyBoardForbiddenStatus(true);
        setDelAndConfirmStatus(true);
    }
}
