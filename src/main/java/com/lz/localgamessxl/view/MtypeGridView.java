/*
 * Turns one XML declaration into a tappable category tile. At construction it reads styleable
 * attributes: a type key, a display name, a showType from "1" to "6", and the strings for
 * whichever formula layout that type uses. It then shows only the matching section of the inflated
 * layout. A tap on a key containing "_ssjq_" opens the rule screen directly; any other key goes
 * through LockUtil's unlock flow before opening the practice screen with the key as the "mtype"
 * extra. checkLockStatus is separate from construction and sets the lock icon from LockUtil each
 * time it is called.
 */
package com.lz.localgamessxl.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.activity.IndexActivity;
import com.lz.localgamessxl.activity.LxActivity;
import com.lz.localgamessxl.activity.LxRuleActivity;
import com.lz.localgamessxl.bean.LockPointBean;
import com.lz.localgamessxl.interfac.CustClickListener;
import com.lz.localgamessxl.interfac.IUnlockSuccess;
import com.lz.localgamessxl.utils.LockUtil;

public class MtypeGridView extends FitSizeFrameLayout {
    private ImageView mImageLockIcon;
    private String mStringMtype;

    public MtypeGridView(Context context) {
        this(context, null);
    }

    public MtypeGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MtypeGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(final Context context, AttributeSet attrs) {

        // With no attributes the method stops here, so nothing is inflated, no click listener is
        // set and mImageLockIcon stays null; checkLockStatus therefore needs an instance that was
        // built with attributes.
        if (attrs == null){
            return;
        }
        setClipChildren(false);

        // Every attribute is copied into a local before recycle, because a recycled TypedArray
        // must not be read again.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MtypeGridView);

        // The key is kept in a field because the click handler and checkLockStatus read it later;
        // a clickable tile needs this attribute set, since the handler calls contains on it.
        mStringMtype = typedArray.getString(R.styleable.MtypeGridView_mtype);
        String mtypeName = typedArray.getString(R.styleable.MtypeGridView_mtype_name);
        String showType = typedArray.getString(R.styleable.MtypeGridView_showType);
        String shizi1Num1 = typedArray.getString(R.styleable.MtypeGridView_shizi1_num1);
        String shizi1Num2 = typedArray.getString(R.styleable.MtypeGridView_shizi1_num2);
        String shizi1Num3 = typedArray.getString(R.styleable.MtypeGridView_shizi1_num3);
        String shizi1Symbol1 = typedArray.getString(R.styleable.MtypeGridView_shizi1_symbol1);
        String shizi1Symbol2 = typedArray.getString(R.styleable.MtypeGridView_shizi1_symbol2);
        String shizi2Num1 = typedArray.getString(R.styleable.MtypeGridView_shizi2_num1);
        String shizi2Num2 = typedArray.getString(R.styleable.MtypeGridView_shizi2_num2);
        String shizi2Num3 = typedArray.getString(R.styleable.MtypeGridView_shizi2_num3);
        String shizi2Symbol1 = typedArray.getString(R.styleable.MtypeGridView_shizi2_symbol1);
        String shizi2Symbol2 = typedArray.getString(R.styleable.MtypeGridView_shizi2_symbol2);

        String longShiziNum1 = typedArray.getString(R.styleable.MtypeGridView_long_shizi_num1);
        String longShiziNum2 = typedArray.getString(R.styleable.MtypeGridView_long_shizi_num2);
        String longShiziNum3 = typedArray.getString(R.styleable.MtypeGridView_long_shizi_num3);
        String longShiziNum4 = typedArray.getString(R.styleable.MtypeGridView_long_shizi_num4);
        String longShiziNum5 = typedArray.getString(R.styleable.MtypeGridView_long_shizi_num5);
        String longShiziNum6 = typedArray.getString(R.styleable.MtypeGridView_long_shizi_num6);

        String longShiziSymbol1 = typedArray.getString(R.styleable.MtypeGridView_long_shizi_symbol1);
        String longShiziSymbol2 = typedArray.getString(R.styleable.MtypeGridView_long_shizi_symbol2);
        String longShiziSymbol3 = typedArray.getString(R.styleable.MtypeGridView_long_shizi_symbol3);
        String longShiziSymbol4 = typedArray.getString(R.styleable.MtypeGridView_long_shizi_symbol4);
        String longShiziSymbol5 = typedArray.getString(R.styleable.MtypeGridView_long_shizi_symbol5);

        String longShiziType2TopString = typedArray.getString(R.styleable.MtypeGridView_long_shizi_type2_top_string);
        String longShiziType2BottomString = typedArray.getString(R.styleable.MtypeGridView_long_shizi_type2_bottom_string);
        String danhangShiziType2MathviewString = typedArray.getString(R.styleable.MtypeGridView_danhang_shizi_type2_mathview_string);
        String danhangShiziType3MathviewNum1 = typedArray.getString(R.styleable.MtypeGridView_danhang_shizi_type3_mathview_num1);
        String danhangShiziType3MathviewNum2 = typedArray.getString(R.styleable.MtypeGridView_danhang_shizi_type3_mathview_num2);
        String danhangShiziType3MathviewSymbol = typedArray.getString(R.styleable.MtypeGridView_danhang_shizi_type3_mathview_symbol);

        typedArray.recycle();


        // The layout is inflated without a parent and attached at the end of this method so that
        // it fills the tile.
        View viewMrylEndPage = View.inflate(context, R.layout.view_mtype_grid, null);

        mImageLockIcon = viewMrylEndPage.findViewById(R.id.iv_lock_icon);

        LinearLayout llNormalShizi1 = viewMrylEndPage.findViewById(R.id.ll_normal_shizi1);
        // Every formula section starts hidden, so only the one chosen by showType becomes visible;
        // a missing or unknown showType leaves all of them hidden.
        llNormalShizi1.setVisibility(GONE);
        TextView tvNormalShizi1Num1 = viewMrylEndPage.findViewById(R.id.tv_normal_shizi1_num1);
        TextView tvNormalShizi1Num2  = viewMrylEndPage.findViewById(R.id.tv_normal_shizi1_num2);
        TextView tvNormalShizi1Num3  = viewMrylEndPage.findViewById(R.id.tv_normal_shizi1_num3);
        TextView tvNormalShizi1Symbol1  = viewMrylEndPage.findViewById(R.id.tv_normal_shizi1_symbol1);
        TextView tvNormalShizi1Symbol2  = viewMrylEndPage.findViewById(R.id.tv_normal_shizi1_symbol2);
        FrameLayout flNormalShizi1Symbol2 = viewMrylEndPage.findViewById(R.id.fl_normal_shizi1_symbol2);

        LinearLayout llNormalShizi2 = viewMrylEndPage.findViewById(R.id.ll_normal_shizi2);
        llNormalShizi2.setVisibility(GONE);
        TextView tvNormalShizi2Num1 = viewMrylEndPage.findViewById(R.id.tv_normal_shizi2_num1);
        TextView tvNormalShizi2Num2  = viewMrylEndPage.findViewById(R.id.tv_normal_shizi2_num2);
        TextView tvNormalShizi2Num3  = viewMrylEndPage.findViewById(R.id.tv_normal_shizi2_num3);
        TextView tvNormalShizi2Symbol1  = viewMrylEndPage.findViewById(R.id.tv_normal_shizi2_symbol1);
        TextView tvNormalShizi2Symbol2  = viewMrylEndPage.findViewById(R.id.tv_normal_shizi2_symbol2);
        FrameLayout flNormalShizi2Symbol2 = viewMrylEndPage.findViewById(R.id.fl_normal_shizi2_symbol2);

        LinearLayout llLongShizi = viewMrylEndPage.findViewById(R.id.ll_long_shizi);
        llLongShizi.setVisibility(GONE);

        TextView tvLongShiziNum1 = viewMrylEndPage.findViewById(R.id.tv_long_shizi_num1);
        TextView tvLongShiziNum2 = viewMrylEndPage.findViewById(R.id.tv_long_shizi_num2);
        TextView tvLongShiziNum3 = viewMrylEndPage.findViewById(R.id.tv_long_shizi_num3);
        TextView tvLongShiziNum4 = viewMrylEndPage.findViewById(R.id.tv_long_shizi_num4);
        TextView tvLongShiziNum5 = viewMrylEndPage.findViewById(R.id.tv_long_shizi_num5);
        TextView tvLongShiziNum6 = viewMrylEndPage.findViewById(R.id.tv_long_shizi_num6);

        TextView tvLongShiziSymbol1 = viewMrylEndPage.findViewById(R.id.tv_long_shizi_symbol1);
        TextView tvLongShiziSymbol2 = viewMrylEndPage.findViewById(R.id.tv_long_shizi_symbol2);
        TextView tvLongShiziSymbol3 = viewMrylEndPage.findViewById(R.id.tv_long_shizi_symbol3);
        TextView tvLongShiziSymbol4 = viewMrylEndPage.findViewById(R.id.tv_long_shizi_symbol4);
        TextView tvLongShiziSymbol5 = viewMrylEndPage.findViewById(R.id.tv_long_shizi_symbol5);

        LinearLayout llLongShiziType2 = viewMrylEndPage.findViewById(R.id.ll_long_shizi_type2);
        llLongShiziType2.setVisibility(GONE);
        TextView tvLongShiziType2Top = viewMrylEndPage.findViewById(R.id.tv_long_shizi_type2_top);
        TextView tvLongShiziType2Bottom = viewMrylEndPage.findViewById(R.id.tv_long_shizi_type2_bottom);

        LinearLayout llDanhangShiziType2 = viewMrylEndPage.findViewById(R.id.ll_danhang_shizi_type2);
        llDanhangShiziType2.setVisibility(GONE);
        MathView tvDanhangMathview = viewMrylEndPage.findViewById(R.id.tv_danhang_mathview);

        LinearLayout llDanhangShiziType3 = viewMrylEndPage.findViewById(R.id.ll_danhang_shizi_type3);
        llDanhangShiziType3.setVisibility(GONE);
        MathView tvDanhangMathviewType3Num1 = viewMrylEndPage.findViewById(R.id.tv_danhang_mathview_type3_num1);
        MathView tvDanhangMathviewType3Num2 = viewMrylEndPage.findViewById(R.id.tv_danhang_mathview_type3_num2);
        TextView tvDanhangMathviewType3Symbol = viewMrylEndPage.findViewById(R.id.tv_danhang_mathview_type3_symbol);


        TextView tvMtypeName = viewMrylEndPage.findViewById(R.id.tv_mtype_name);

        // The name is set only when it is non-empty; otherwise the layout's own text remains.
        if (!TextUtils.isEmpty(mtypeName)){
            tvMtypeName.setText(mtypeName);
        }

        // Type "1" shows one short formula: two numbers joined by a coloured symbol, plus an
        // optional third number and second symbol.
        if ("1".equals(showType)) {
            llNormalShizi1.setVisibility(VISIBLE);
            tvNormalShizi1Num1.setText(shizi1Num1);
            tvNormalShizi1Num2.setText(shizi1Num2);
            tvNormalShizi1Symbol1.setText(shizi1Symbol1);
            tvNormalShizi1Symbol1.setTextColor(getSymbolColor(shizi1Symbol1));
            // The third term appears only when both the number and its symbol are non-empty; if
            // either is missing, the number and the frame holding the symbol are both hidden, so a
            // half term never shows.
            if (TextUtils.isEmpty(shizi1Num3) || TextUtils.isEmpty(shizi1Symbol2)) {
                tvNormalShizi1Num3.setVisibility(GONE);
                flNormalShizi1Symbol2.setVisibility(GONE);
            } else {
                tvNormalShizi1Num3.setVisibility(VISIBLE);
                flNormalShizi1Symbol2.setVisibility(VISIBLE);
                tvNormalShizi1Num3.setText(shizi1Num3);
                tvNormalShizi1Symbol2.setText(shizi1Symbol2);
                tvNormalShizi1Symbol2.setTextColor(getSymbolColor(shizi1Symbol2));
            }

        } else if ("2".equals(showType)) {
            // Type "2" shows two short-formula rows, and each row uses the same optional
            // third-term rule.
            llNormalShizi1.setVisibility(VISIBLE);
            llNormalShizi2.setVisibility(VISIBLE);

            tvNormalShizi1Num1.setText(shizi1Num1);
            tvNormalShizi1Num2.setText(shizi1Num2);
            tvNormalShizi1Symbol1.setText(shizi1Symbol1);
            tvNormalShizi1Symbol1.setTextColor(getSymbolColor(shizi1Symbol1));
            if (TextUtils.isEmpty(shizi1Num3) || TextUtils.isEmpty(shizi1Symbol2)) {
                tvNormalShizi1Num3.setVisibility(GONE);
                flNormalShizi1Symbol2.setVisibility(GONE);
            } else {
                tvNormalShizi1Num3.setVisibility(VISIBLE);
                flNormalShizi1Symbol2.setVisibility(VISIBLE);
                tvNormalShizi1Num3.setText(shizi1Num3);
                tvNormalShizi1Symbol2.setText(shizi1Symbol2);
                tvNormalShizi1Symbol2.setTextColor(getSymbolColor(shizi1Symbol2));
            }

            // The second row mirrors the first but reads the shizi2 attributes.
            tvNormalShizi2Num1.setText(shizi2Num1);
            tvNormalShizi2Num2.setText(shizi2Num2);
            tvNormalShizi2Symbol1.setText(shizi2Symbol1);
            tvNormalShizi2Symbol1.setTextColor(getSymbolColor(shizi2Symbol1));
            if (TextUtils.isEmpty(shizi2Num3) || TextUtils.isEmpty(shizi2Symbol2)) {
                tvNormalShizi2Num3.setVisibility(GONE);
                flNormalShizi2Symbol2.setVisibility(GONE);
            } else {
                tvNormalShizi2Num3.setVisibility(VISIBLE);
                flNormalShizi2Symbol2.setVisibility(VISIBLE);
                tvNormalShizi2Num3.setText(shizi2Num3);
                tvNormalShizi2Symbol2.setText(shizi2Symbol2);
                tvNormalShizi2Symbol2.setTextColor(getSymbolColor(shizi2Symbol2));
            }
        } else if ("3".equals(showType)) {
            // Type "3" shows one long formula of six numbers and five symbols, set exactly as read
            // with no emptiness check.
            llLongShizi.setVisibility(VISIBLE);

            tvLongShiziNum1.setText(longShiziNum1);
            tvLongShiziNum2.setText(longShiziNum2);
            tvLongShiziNum3.setText(longShiziNum3);
            tvLongShiziNum4.setText(longShiziNum4);
            tvLongShiziNum5.setText(longShiziNum5);
            tvLongShiziNum6.setText(longShiziNum6);

            tvLongShiziSymbol1.setText(longShiziSymbol1);
            tvLongShiziSymbol2.setText(longShiziSymbol2);
            tvLongShiziSymbol3.setText(longShiziSymbol3);
            tvLongShiziSymbol4.setText(longShiziSymbol4);
            tvLongShiziSymbol5.setText(longShiziSymbol5);

            // Each of the five symbols is coloured separately through getSymbolColor.
            tvLongShiziSymbol1.setTextColor(getSymbolColor(longShiziSymbol1));
            tvLongShiziSymbol2.setTextColor(getSymbolColor(longShiziSymbol2));
            tvLongShiziSymbol3.setTextColor(getSymbolColor(longShiziSymbol3));
            tvLongShiziSymbol4.setTextColor(getSymbolColor(longShiziSymbol4));
            tvLongShiziSymbol5.setTextColor(getSymbolColor(longShiziSymbol5));
        } else if ("4".equals(showType)) {
            // Type "4" shows two plain strings, one in the top view and one in the bottom view.
            llLongShiziType2.setVisibility(VISIBLE);
            tvLongShiziType2Top.setText(longShiziType2TopString);
            tvLongShiziType2Bottom.setText(longShiziType2BottomString);
        }else if ("5".equals(showType)) {
            // Type "5" hands the whole string to a single MathView.
            llDanhangShiziType2.setVisibility(VISIBLE);
            tvDanhangMathview.setText(danhangShiziType2MathviewString);
        }else if ("6".equals(showType)) {
            // Type "6" shows two MathView operands around one coloured symbol TextView.
            llDanhangShiziType3.setVisibility(VISIBLE);
            tvDanhangMathviewType3Num1.setText(danhangShiziType3MathviewNum1);
            tvDanhangMathviewType3Num2.setText(danhangShiziType3MathviewNum2);
            tvDanhangMathviewType3Symbol.setText(danhangShiziType3MathviewSymbol);
            tvDanhangMathviewType3Symbol.setTextColor(getSymbolColor(danhangShiziType3MathviewSymbol));
        }

        addView(viewMrylEndPage, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {

                // Keys containing "_ssjq_" skip the lock check entirely and open LxRuleActivity
                // with the key.
                if (mStringMtype.contains("_ssjq_")){
                    Intent intent = new Intent(getContext(), LxRuleActivity.class);
                    intent.putExtra("mtype", mStringMtype);
                    getContext().startActivity(intent);
                }else{
                        // The launch of LxActivity is wrapped in a Runnable so the unlock callback
                        // can run it at once or hand it off to run later.
                        final Runnable intoRunnable = new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(getContext(), LxActivity.class);
                                intent.putExtra("mtype",mStringMtype);
                                getContext().startActivity(intent);
                            }
                        };

                        // The lock information is looked up before the context check, and the same
                        // object is passed on to unLockScene.
                        LockPointBean lockPointBean = LockUtil.checkUnLockStatus(mStringMtype);
                        final IndexActivity indexActivity;
                        if (getContext() instanceof IndexActivity) {
                            indexActivity = (IndexActivity) getContext();
                        } else {
                            indexActivity = null;
                        }

                        // The unlock flow needs IndexActivity for its floating container, so in
                        // any other context a tap on a locked-type tile does nothing.
                        if (indexActivity == null) {
                            return;
                        }

                        final FrameLayout flFloat = indexActivity.getmFrameFloat();
                        // LockUtil receives the activity, the floating layer and the lock
                        // information, and reports its outcome as an operationIndex.
                        LockUtil.unLockScene(indexActivity, flFloat, lockPointBean, new IUnlockSuccess() {
                            @Override
                            public void onSuccess(int operationIndex) {
                                // Index 0 enters the practice screen immediately.
                                if (operationIndex == 0){
                                    intoRunnable.run();
                                }else if (operationIndex == 1){
                                    // Index 1 does not launch anything now; it stores a Runnable
                                    // on the activity that, whenever the activity runs it, first
                                    // hides and empties the floating layer and then launches. Any
                                    // other index is ignored.
                                    indexActivity.setmRunnableAfterBuyVip(new Runnable() {
                                        @Override
                                        public void run() {
                                            flFloat.setVisibility(GONE);
                                            flFloat.removeAllViews();

                                            intoRunnable.run();
                                        }
                                    });
                                }
                            }
                        });
                }


            }
        });



    }

    /**
     * "+" and "×" get one colour, and every other value, including null, gets the other; passing
     * null is fine because equals on a literal returns false.
     */
    private int getSymbolColor(String symbol){
        if ("+".equals(symbol) || "×".equals(symbol)) {
            return Color.parseColor("#4e7fe8");
        }else {
            return Color.parseColor("#50c989");
        }
    }

    /**
     * The lock state is read from LockUtil on every call, so calling this again after an unlock
     * updates the icon.
     */
    public void checkLockStatus(){
        if (LockUtil.checkUnLockStatus(mStringMtype).isUnlock()){
            mImageLockIcon.setVisibility(GONE);
        }else{
            mImageLockIcon.setVisibility(VISIBLE);
        }
    }
}
