/*
 * Opens LxRuleActivity with an mtype extra under Robolectric and checks the rule page: its title,
 * worked examples, the count popup that saves the chosen count, and the start button, which opens
 * LxActivity with the same mtype or, once the scene's stamina is used up, shows a float instead.
 * It also checks how MathView lays out formula text, read back by the shown helper into one string
 * where rows are joined by newlines and fraction and exponent pieces sit in braces.
 */
package com.lz.localgamessxl.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lz.localgamessxl.AppTestSupport;
import com.lz.localgamessxl.R;
import com.lz.localgamessxl.activity.LxActivity;
import com.lz.localgamessxl.activity.LxRuleActivity;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamessxl.utils.LockUtil;
import com.lz.localgamessxl.utils.TiLiUtil;
import com.lz.localgamessxl.view.MathView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Rules and examples page: its content, the question-count picker and the start of practice. */
@RunWith(RobolectricTestRunner.class)
public class LxRuleActivityTest {

    private static final String MTYPE = "dnj_ssjq_jfjhl";
    private Context app;

    @Before
    public void setUp() {
        PracticeTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
    }

    /** As a Ssjq tile opens it: with the mtype extra. */
    private LxRuleActivity startRulePage() {
        return startRulePage(MTYPE);
    }

    private LxRuleActivity startRulePage(String mtype) {
        Intent intent = new Intent(app, LxRuleActivity.class);
        intent.putExtra("mtype", mtype);
        // setup() takes the page through create, start, resume and visible, so its views are ready
        // for the clicks.
        return Robolectric.buildActivity(LxRuleActivity.class, intent).setup().get();
    }

    @Test
    public void showsRuleThenPicksCountAndStartsPractice() {
        LxRuleActivity activity = startRulePage();
        assertEquals("加法交换律", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // For this mtype the page lists two worked examples, shows the saved count of 10, shows
        // the start button and keeps ll_czvip gone.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.ll_liti_list)).getChildCount());
        assertEquals("10题", ((TextView) activity.findViewById(R.id.tv_select_cnt)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_start_lx).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_czvip).getVisibility());

        activity.findViewById(R.id.fl_select_cnt).performClick();
        // The popup is not part of the activity's view tree, so it is taken from the application
        // shadow's latest popup window.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.fl_select_20).performClick();
        assertEquals("20题", ((TextView) activity.findViewById(R.id.tv_select_cnt)).getText().toString());
        // Picking 20 both relabels the count and saves it to preferences.
        assertEquals(20, SharedPreferencesUtil.getInstance(app).getLxTmCnt());

        activity.findViewById(R.id.tv_start_lx).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LxActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(MTYPE, started.getStringExtra("mtype"));
    }

    @Test
    public void withoutStaminaShowsTheStaminaFloatInstead() {
        // Cuts stamina as many times as the scene's default allowance, leaving none for that
        // scene.
        for (int i = 0; i < TiLiUtil.getDefaultTiliCnt(LockUtil.getTiliScene(MTYPE)); i++) {
            TiLiUtil.cutTili(app, LockUtil.getTiliScene(MTYPE));
        }
        LxRuleActivity activity = startRulePage();
        activity.findViewById(R.id.tv_start_lx).performClick();
        // No activity is started; instead the float shows with a single child.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ViewGroup flFloat = activity.findViewById(R.id.fl_float);
        assertEquals(View.VISIBLE, flFloat.getVisibility());
        assertEquals(1, flFloat.getChildCount());
    }

    /** The second worked example of 先凑后减 works the sum it names. */
    @Test
    public void workedExampleSolvesItsOwnSum() {
        ViewGroup list = startRulePage("znj_ssjq_xchj").findViewById(R.id.ll_liti_list);
        // Index 1 is the second worked example of this type.
        View liti = list.getChildAt(1);
        assertEquals("47+16+57=？", ((MathView) liti.findViewById(R.id.mv_timu)).getText());
        // The method text must begin with the same sum followed by a line break, so it works the
        // sum named above.
        assertTrue(((MathView) liti.findViewById(R.id.mv_jiefa)).getText().startsWith("47+16+57\n"));
    }

    /** The formula views show the text they were last given, whole, and reuse their exponent views. */
    @Test
    public void formulaViewShowsItsLatestTextWhole() {
        Intent intent = new Intent(app, LxRuleActivity.class);
        intent.putExtra("mtype", MTYPE);
        // Only create() runs here, so the view exists but has not been laid out yet.
        ActivityController<LxRuleActivity> controller = Robolectric.buildActivity(LxRuleActivity.class, intent).create();
        MathView timu = controller.get().findViewById(R.id.mv_timu);
        // given again before the page is first laid out
        timu.setText("1+2=？");
        // The rest of the lifecycle lays the page out; the text given last, before that, must be
        // the one shown, whole.
        controller.start().resume().visible();
        AppTestSupport.idle();
        assertEquals("1+2=？", shown(timu));

        MathView method = controller.get().findViewById(R.id.mv_method);
        method.setText("{9^2}");
        // The first row's first piece, the exponent view, is kept to check that changing the text
        // reuses it instead of replacing it.
        View exponent = ((ViewGroup) method.getChildAt(0)).getChildAt(0);
        method.setText("{8^2}");
        assertEquals("{8^2}", shown(method));
        assertSame(exponent, ((ViewGroup) method.getChildAt(0)).getChildAt(0));

        // a fraction fills the row: the text after it goes on to the next row
        method.setContainerWidth(method.measureTextWidth("1"));
        method.setText("{1/2}3");
        assertEquals("{1/2}\n3", shown(method));
    }

    /** Rows joined by "\n", fractions and exponents in the braces the text gives them. */
    private static String shown(MathView mathView) {
        StringBuilder text = new StringBuilder();
        for (int r = 0; r < mathView.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) mathView.getChildAt(r);
            // A newline goes before every row but the first.
            text.append(r > 0 ? "\n" : "");
            for (int i = 0; i < row.getChildCount(); i++) {
                View piece = row.getChildAt(i);
                // Fraction and exponent views give their text without braces, so braces are added
                // here to match the notation passed to setText.
                if (piece instanceof MathView.FenShuView) {
                    text.append('{').append(((MathView.FenShuView) piece).getText()).append('}');
                } else if (piece instanceof MathView.ZhiShuView) {
                    text.append('{').append(((MathView.ZhiShuView) piece).getText()).append('}');
                } else {
                    // Any other piece is read as a plain TextView.
                    text.append(((TextView) piece).getText());
                }
            }
        }
        return text.toString();
    }
}
