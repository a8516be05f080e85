package com.lz.localgamessxl.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.bean.LxTimuBean;
import com.lz.localgamessxl.interfac.IOnDtStatus;
import com.lz.localgamessxl.utils.TiMuUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The FitSize views and the normal / fraction answer views, as the practice screen lays them out. */
@RunWith(RobolectricTestRunner.class)
public class FitSizeAndAnswerViewsTest {

    private static final int[] KEYS = {R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4,
            R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9};

    private Activity activity;
    private final List<String> calls = new ArrayList<>();

    private final IOnDtStatus recorder = new IOnDtStatus() {
        @Override
        public void onDtSucces(LxTimuBean bean) {
            calls.add("right " + bean.getUserAnswer());
        }

        @Override
        public void onDtFailed(LxTimuBean bean) {
            calls.add("wrong " + bean.getUserAnswer());
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_practice);
        idle();
    }

    @Test
    public void normalAnswerView_typedNumberIsComparedWithResult() {
        DtView_Normal_SuanShi view = activity.findViewById(R.id.view_dtview_normal_suanshi);
        view.setOnDtStatus(recorder);

        LxTimuBean right = TiMuUtil.getTiMuBean("dnj_kslx_add_cut_1_5", null);
        assertEquals(0, right.getTmType());
        view.setLevelData(right);
        assertEquals(right.getTimuString(), text(view, R.id.tv_current_level_content));
        assertEquals("?", text(view, R.id.tv_answer));
        type(view, right.getResult());
        assertEquals(right.getResult(), text(view, R.id.tv_answer));
        view.findViewById(R.id.fl_confirm).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_right_icon).getVisibility());

        LxTimuBean wrong = TiMuUtil.getTiMuBean("dnj_kslx_add_cut_1_5", right);
        view.setLevelData(wrong);
        assertEquals(View.INVISIBLE, view.findViewById(R.id.iv_right_icon).getVisibility());
        String wrongAnswer = String.valueOf(Integer.parseInt(wrong.getResult()) + 1);
        type(view, wrongAnswer);
        view.findViewById(R.id.fl_confirm).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_error_icon).getVisibility());

        assertEquals(listOf("right " + right.getResult(), "wrong " + wrongAnswer), calls);
        assertEquals(right.getResult(), right.getUserAnswer());
        assertEquals(wrongAnswer, wrong.getUserAnswer());
    }

    @Test
    public void fractionAnswerView_storesNumeratorCommaDenominator() {
        DtView_FenShu_SuanShi view = activity.findViewById(R.id.view_dtview_fenshu_suanshi);
        view.setOnDtStatus(recorder);

        LxTimuBean right = TiMuUtil.getTiMuBean("gnj_kslx_add_fs", null);
        assertEquals(2, right.getTmType());
        view.setLevelData(right);
        idle();
        assertEquals(right.getTimuString(), ((MathView) view.findViewById(R.id.tv_current_level_content)).getText());
        // the numerator field is selected first; confirm does nothing until both fields are filled
        type(view, right.getResult_fz());
        view.findViewById(R.id.fl_confirm).performClick();
        assertTrue(calls.isEmpty());
        view.findViewById(R.id.tv_answer_fm).performClick();
        type(view, right.getResult_fm());
        assertEquals(right.getResult_fz(), text(view, R.id.tv_answer_fz));
        assertEquals(right.getResult_fm(), text(view, R.id.tv_answer_fm));
        view.findViewById(R.id.fl_confirm).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_right_icon).getVisibility());

        LxTimuBean wrong = TiMuUtil.getTiMuBean("gnj_kslx_add_fs", right);
        view.setLevelData(wrong);
        assertEquals("?", text(view, R.id.tv_answer_fz));
        type(view, wrong.getResult_fz());
        view.findViewById(R.id.tv_answer_fm).performClick();
        String wrongFm = String.valueOf(Integer.parseInt(wrong.getResult_fm()) + 1);
        type(view, wrongFm);
        view.findViewById(R.id.fl_confirm).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_error_icon).getVisibility());

        String rightAnswer = right.getResult_fz() + "," + right.getResult_fm();
        String wrongAnswer = wrong.getResult_fz() + "," + wrongFm;
        assertEquals(listOf("right " + rightAnswer, "wrong " + wrongAnswer), calls);
        assertEquals(rightAnswer, right.getUserAnswer());
        assertEquals(wrongAnswer, wrong.getUserAnswer());
    }

    @Test
    public void fitSizeViews_inflateFromAppLayouts_andKeepOneBackgroundDrawable() {
        // CheckBoxView shows FitSizeImageView's bg_params drawable (a stroke) while unchecked
        CheckBoxView checkBox = View.inflate(activity, R.layout.view_float_wx_login, null).findViewById(R.id.cb_xieyi);
        assertTrue(checkBox.getBackground() instanceof GradientDrawable);
        assertSame(checkBox.drawable, checkBox.getBackground());

        // colour, then stroke, as the settings and error screens call them: the colour stays
        FitSizeLinearLayout layout = View.inflate(activity, R.layout.item_error_excise_by_type, null).findViewById(R.id.ll_content);
        layout.setCornerRadius(8f);
        layout.setBackgroundColor(Color.BLUE);
        layout.setStroke(1, Color.GREEN);
        assertSame(layout.drawable, layout.getBackground());
        assertEquals(Color.BLUE, layout.drawable.getColor().getDefaultColor());
        assertEquals(8f, layout.drawable.getCornerRadii()[0], 0.001f);
        FitSizeTextView textView = View.inflate(activity, R.layout.activity_my_total_error, null).findViewById(R.id.tv_time);
        textView.setBackgroundColor(Color.BLUE);
        textView.setStroke(1, Color.GREEN);
        assertEquals(Color.BLUE, ((GradientDrawable) textView.getBackground()).getColor().getDefaultColor());

        // bg_params build a background only when a corner or stroke is set
        AttributeSet colourOnly = Robolectric.buildAttributeSet().addAttribute(R.attr.background_color, "#ff0000").build();
        assertNull(new FitSizeTextView(activity, colourOnly).getBackground());
        AttributeSet rounded = Robolectric.buildAttributeSet().addAttribute(R.attr.background_color, "#ff0000")
                .addAttribute(R.attr.corner_radius, "10dp").build();
        assertEquals(Color.RED, ((GradientDrawable) new FitSizeTextView(activity, rounded).getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void textStroke_isLeftToTextMidBlodTextViewUnlessAWidthIsSet() {
        TextMidBlodTextView mid = new TextMidBlodTextView(activity);
        mid.setText("12");
        mid.measure(0, 0);
        mid.layout(0, 0, mid.getMeasuredWidth(), mid.getMeasuredHeight());
        mid.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        assertEquals(1.7f, mid.getPaint().getStrokeWidth(), 0.001f);

        FitSizeTextView fit = new FitSizeTextView(activity);
        fit.setTextStrokeWidth(0.7f);
        assertEquals(Paint.Style.FILL_AND_STROKE, fit.getPaint().getStyle());
        assertEquals(0.7f, fit.getPaint().getStrokeWidth(), 0.001f);
    }

    private static void type(View answerView, String digits) {
        for (char c : digits.toCharArray()) {
            answerView.findViewById(KEYS[c - '0']).performClick();
        }
    }

    private static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> listOf(String... items) {
        List<String> list = new ArrayList<>();
        for (String s : items) {
            list.add(s);
        }
        return list;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
