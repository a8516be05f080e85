/*
 * Drives the practice screens under Robolectric and checks both what they show and what DbService
 * stores: a full LxActivity round and its end page, the fraction answer view, the question-count
 * float, the error book in MyTotalErrorActivity with its by-day and by-type lists, and redoing
 * errors in PracticeActivity. Each test first resets the shared singletons and stores a user id
 * before fetching the database. The playRound helper answers one question at a time and waits on
 * answeredInDb, today's right plus wrong total, before the next answer.
 */
package com.lz.localgamessxl.practice;

import static com.lz.localgamessxl.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lz.localgamessxl.AppTestSupport;
import com.lz.localgamessxl.R;
import com.lz.localgamessxl.activity.CzVipActivity;
import com.lz.localgamessxl.activity.LxActivity;
import com.lz.localgamessxl.activity.MyTotalErrorActivity;
import com.lz.localgamessxl.activity.PracticeActivity;
import com.lz.localgamessxl.bean.Config;
import com.lz.localgamessxl.bean.LxTimuBean;
import com.lz.localgamessxl.bean.MyErrorExciseBean;
import com.lz.localgamessxl.bean.RecordBean;
import com.lz.localgamessxl.fragment.FragmentMyErrorByTime;
import com.lz.localgamessxl.fragment.FragmentMyErrorByType;
import com.lz.localgamessxl.start.StartTestSupport;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamessxl.utils.TiMuUtil;
import com.lz.localgamessxl.utils.db.DbService;
import com.lz.localgamessxl.view.MathView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/** Practice round, the error book it fills, and redoing errors. */
@RunWith(RobolectricTestRunner.class)
public class LxPracticeTest {

    /**
     * The mtype most rounds here are opened with; the hand-made error rows store it as both their
     * group and their type.
     */
    private static final String MTYPE = "dnj_ssjq_jfjhl";
    private Context app;
    private DbService db;

    @Before
    public void setUp() {
        // The reset comes before the user id is stored and the database handle is fetched, so both
        // are taken after it.
        PracticeTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        // What the start-up login stores; every table row is keyed by it.
        SharedPreferencesUtil.getInstance(app).setUserid("u1");
        db = DbService.getInstance(app);
    }

    @Test
    public void roundWithOneWrongAnswerEndsOnEndPageAndFillsTheErrorBook() {
        Intent intent = new Intent(app, LxActivity.class);
        intent.putExtra("mtype", MTYPE);
        // The mtype extra picks the question type; setup() runs the activity through create,
        // start, resume and visible.
        LxActivity activity = Robolectric.buildActivity(LxActivity.class, intent).setup().get();
        AppTestSupport.idle();
        // The round length is the saved question count, so the expected totals follow whatever
        // count is stored.
        int total = SharedPreferencesUtil.getInstance(app).getLxTmCnt();
        // Only index 1, the second question, is answered wrongly; with a count of 10 the end page
        // should read 9 right and 1 wrong.
        String wrongAnswer = playRound(activity, 1);

        View endPage = activity.findViewById(R.id.view_end_page);
        assertEquals(View.VISIBLE, endPage.getVisibility());
        assertEquals(String.valueOf(total - 1), text(endPage, R.id.tv_right_cnt));
        assertEquals("1", text(endPage, R.id.tv_wrong_cnt));
        // The end page's list holds every question of the round, right or wrong, so its item count
        // equals the round length.
        assertEquals(total, ((RecyclerView) endPage.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        // One wrong answer gives exactly one error row, holding this mtype and the wrong answer
        // that was typed.
        assertEquals(1, db.queryErrorMxCnt(app));
        MyErrorExciseBean error = db.queryErrorExciseByTime(app).get(0);
        assertEquals(MTYPE, error.getMgroup());
        assertEquals(wrongAnswer, error.getAnswer());
        List<RecordBean> records = db.queryRecordByTime(app, 7);
        // The first record returned carries this round's counts.
        assertEquals(total - 1, records.get(0).getRightCnt());
        assertEquals(1, records.get(0).getErrorCnt());

        // The error book is for VIP: without it the button opens the VIP page for result 10001.
        endPage.findViewById(R.id.ll_go_ctb).performClick();
        // Without VIP the click asks for a result, so the intent is read from the for-result queue
        // together with its request code.
        ShadowActivity.IntentForResult vip = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CzVipActivity.class.getName(), vip.intent.getComponent().getClassName());
        assertEquals(10001, vip.requestCode);
        // Only the preference changes; the same activity, not restarted, must now open the error
        // book on the next click.
        SharedPreferencesUtil.getInstance(app).setIsVip(true);
        endPage.findViewById(R.id.ll_go_ctb).performClick();
        assertEquals(MyTotalErrorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // "Again" starts a fresh round (stamina is left after this round's cut).
        endPage.findViewById(R.id.tv_lianxi_again).performClick();
        // A fresh round hides the end page and shows an answer view again.
        assertEquals(View.GONE, endPage.getVisibility());
        assertEquals(View.VISIBLE, PracticeTestSupport.visibleAnswerView(activity.findViewById(android.R.id.content)).getVisibility());
    }

    @Test
    public void fractionQuestionTakesNumeratorAndDenominator() {
        Intent intent = new Intent(app, LxActivity.class);
        // A fraction-addition type, which brings up the fraction answer view instead of the plain
        // one.
        intent.putExtra("mtype", "gnj_kslx_add_fs");
        LxActivity activity = Robolectric.buildActivity(LxActivity.class, intent).setup().get();
        AppTestSupport.idle();
        ViewGroup answerView = PracticeTestSupport.visibleAnswerView(activity.findViewById(android.R.id.content));
        assertEquals(R.id.view_dtview_fenshu_suanshi, answerView.getId());
        // "{a/b} + {c/d}": the sum in lowest terms
        String[] n = ((MathView) answerView.findViewById(R.id.tv_current_level_content)).getText()
                .replaceAll("[{} ]", "").split("[/+]");
        // After braces and spaces are removed, splitting on / and + gives a, b, c, d;
        // cross-multiplying gives a·d + c·b over b·d, and both are divided by their gcd, e.g.
        // {1/4} + {1/4} gives 8 over 16, gcd 8, so 1 and 2.
        BigInteger fz = BigInteger.valueOf(Integer.parseInt(n[0]) * Integer.parseInt(n[3]) + Integer.parseInt(n[2]) * Integer.parseInt(n[1]));
        BigInteger fm = BigInteger.valueOf(Integer.parseInt(n[1]) * Integer.parseInt(n[3]));
        String rightFz = fz.divide(fz.gcd(fm)).toString();
        String rightFm = fm.divide(fz.gcd(fm)).toString();

        // the numerator field is selected first; confirm waits until both fields are filled
        PracticeTestSupport.type(answerView, rightFz);
        answerView.findViewById(R.id.fl_confirm).performClick();
        // The error icon staying INVISIBLE shows that the half-filled answer was not judged at
        // all.
        assertEquals(View.INVISIBLE, answerView.findViewById(R.id.iv_error_icon).getVisibility());
        // Tapping the denominator field moves typing there, while the numerator typed earlier must
        // stay as it was.
        answerView.findViewById(R.id.tv_answer_fm).performClick();
        PracticeTestSupport.type(answerView, rightFm);
        assertEquals(rightFz, text(answerView, R.id.tv_answer_fz));
        assertEquals(rightFm, text(answerView, R.id.tv_answer_fm));
        answerView.findViewById(R.id.fl_confirm).performClick();
        assertEquals(View.VISIBLE, answerView.findViewById(R.id.iv_right_icon).getVisibility());

        // the next question; a wrong answer goes to the error book as "numerator,denominator"
        StartTestSupport.waitFor(() -> answerView.findViewById(R.id.iv_right_icon).getVisibility() == View.INVISIBLE, "the next question");
        PracticeTestSupport.answer(answerView, "1");
        // The database count is waited for, as playRound does for each answer's record, rather
        // than read straight after the answer.
        waitFor(() -> db.queryErrorMxCnt(app) == 1, "the wrong answer recorded");
        assertEquals("1,1", db.queryErrorExciseByTime(app).get(0).getAnswer());
    }

    @Test
    public void countFloatRestartsTheRoundWithTheNewCount() {
        Intent intent = new Intent(app, LxActivity.class);
        intent.putExtra("mtype", MTYPE);
        LxActivity activity = Robolectric.buildActivity(LxActivity.class, intent).setup().get();
        AppTestSupport.idle();
        // Opens the count float; picking 20 and confirming must save the count, hide the float and
        // rebuild the progress bar.
        activity.findViewById(R.id.ll_select_tm_cnt).performClick();
        ViewGroup flFloat = activity.findViewById(R.id.fl_float);
        assertEquals(View.VISIBLE, flFloat.getVisibility());
        flFloat.findViewById(R.id.rl_select_20).performClick();
        flFloat.findViewById(R.id.tv_confirm).performClick();

        assertEquals(View.GONE, flFloat.getVisibility());
        assertEquals(20, SharedPreferencesUtil.getInstance(app).getLxTmCnt());
        // 20 segments with 19 gaps between them.
        assertEquals(39, ((ViewGroup) activity.findViewById(R.id.view_tm_progress)).getChildCount());
    }

    @Test
    public void errorBookListsTheErrorAndRedoingItRightRemovesIt() {
        storeErrorAsPracticeDoes();
        MyTotalErrorActivity book = Robolectric.buildActivity(MyTotalErrorActivity.class).setup().get();
        // The by-time fragment is found among the attached fragments by class, not by its
        // position.
        RecyclerView list = fragmentOf(book, FragmentMyErrorByTime.class).getView().findViewById(R.id.recyclerview);
        // One day: its title row and one question row.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2, "the error listed by day");
        View title = list.getChildAt(0);
        assertEquals("错1题", text(title, R.id.tv_error_cnt));

        title.findViewById(R.id.tv_start_practice).performClick();
        // Peeking leaves the started intent queued, so the next line can still take it.
        waitFor(() -> shadowOf(book).peekNextStartedActivity() != null, "PracticeActivity started");
        Intent redo = shadowOf(book).getNextStartedActivity();
        assertEquals(PracticeActivity.class.getName(), redo.getComponent().getClassName());

        // Robolectric does not launch started activities itself, so the captured intent is built
        // into PracticeActivity here.
        PracticeActivity practice = Robolectric.buildActivity(PracticeActivity.class, redo).setup().get();
        AppTestSupport.idle();
        ViewGroup answerView = PracticeTestSupport.visibleAnswerView(practice.findViewById(android.R.id.content));
        // The answer derived from the question text is the right one; redoing the error right must
        // delete its row, which the wait below checks.
        PracticeTestSupport.answer(answerView, PracticeTestSupport.sumOfQuestion(answerView));

        waitFor(() -> db.queryErrorMxCnt(app) == 0, "the error removed");
        ViewGroup flFloat = practice.findViewById(R.id.fl_float);
        // After the only error is redone, the float shows the redo tally: one right, none wrong.
        assertEquals(View.VISIBLE, flFloat.getVisibility());
        assertEquals("1", text(flFloat, R.id.tv_right_cnt));
        assertEquals("0", text(flFloat, R.id.tv_error_cnt));
    }

    @Test
    public void redoingAnErrorWrongKeepsIt() {
        storeErrorAsPracticeDoes();
        // The list the error book hands over for one day.
        List<MyErrorExciseBean> errors = db.queryErrorExciseByTimeToPractice(app, db.queryErrorExciseByTime(app).get(0).getDtime());
        Bundle bundle = new Bundle();
        // The list goes into the Bundle under errorList, the same key the error book's start
        // intent carries, as the by-type test reads back.
        bundle.putSerializable("errorList", (Serializable) errors);
        Intent intent = new Intent(app, PracticeActivity.class);
        intent.putExtras(bundle);
        PracticeActivity practice = Robolectric.buildActivity(PracticeActivity.class, intent).setup().get();
        AppTestSupport.idle();
        ViewGroup answerView = PracticeTestSupport.visibleAnswerView(practice.findViewById(android.R.id.content));
        // Appending a 1 to the right answer makes it wrong, e.g. 15 becomes 151.
        PracticeTestSupport.answer(answerView, PracticeTestSupport.sumOfQuestion(answerView) + "1");

        // Once the wrong answer's record exists, the error row must still be there and the float
        // must count one wrong.
        waitFor(() -> answeredInDb() == 1, "the wrong answer recorded");
        assertEquals(1, db.queryErrorMxCnt(app));
        assertEquals("1", text(practice.findViewById(R.id.fl_float), R.id.tv_error_cnt));
    }

    @Test
    public void errorBookExpandsADayAndGroupsByType() {
        List<String> seen = new ArrayList<>();
        // Repeated question texts are skipped, so exactly four distinct rows are inserted for the
        // count checked below.
        while (seen.size() < 4) {
            LxTimuBean bean = TiMuUtil.getTiMuBean(MTYPE, null);
            if (!seen.contains(bean.getTimuString())) {
                seen.add(bean.getTimuString());
                db.insertErrorMx(app, MTYPE, MTYPE, bean.getTimuString(), new Gson().toJson(bean), "0");
            }
        }
        MyTotalErrorActivity book = Robolectric.buildActivity(MyTotalErrorActivity.class).setup().get();
        RecyclerView byTime = fragmentOf(book, FragmentMyErrorByTime.class).getView().findViewById(R.id.recyclerview);
        // Title, three questions and the expand row.
        waitFor(() -> byTime.getAdapter().getItemCount() == 5 && byTime.getChildCount() == 5, "the day listed folded");
        // The fifth child is the expand row; tapping it unfolds the hidden fourth question, so
        // items go from 5 to 6: the title and all four questions.
        byTime.getChildAt(4).findViewById(R.id.ll_content).performClick();
        assertEquals(6, byTime.getAdapter().getItemCount());

        // The type tab moves the pager to page 1, where the by-type fragment lists one row per
        // mtype.
        book.findViewById(R.id.tv_type).performClick();
        assertEquals(1, ((ViewPager) book.findViewById(R.id.viewpager)).getCurrentItem());
        RecyclerView byType = fragmentOf(book, FragmentMyErrorByType.class).getView().findViewById(R.id.recyclerview);
        waitFor(() -> byType.getChildCount() == 1, "the type listed");
        View row = byType.getChildAt(0);
        assertEquals(Config.getMtypeName(MTYPE), text(row, R.id.tv_mtype_name));
        // All four errors share one mtype, so a single row counts all of them.
        assertEquals("错4题", text(row, R.id.tv_error_cnt));
        row.findViewById(R.id.tv_start_practice).performClick();
        waitFor(() -> shadowOf(book).peekNextStartedActivity() != null, "PracticeActivity started");
        // The errorList extra handed to PracticeActivity must carry all four errors of that type.
        List<?> errors = (List<?>) shadowOf(book).getNextStartedActivity().getExtras().getSerializable("errorList");
        assertEquals(4, errors.size());
    }

    @Test
    public void errorBookRebuiltAfterRotationStillRefreshesOnReturn() {
        storeErrorAsPracticeDoes();
        ActivityController<MyTotalErrorActivity> book = Robolectric.buildActivity(MyTotalErrorActivity.class).setup();
        // recreate rebuilds the activity and its fragments as a rotation does; the fragment is
        // looked up afterwards, so the list belongs to the new instance.
        book.recreate();
        RecyclerView list = fragmentOf(book.get(), FragmentMyErrorByTime.class).getView().findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 2, "the error listed by day");
        // a second error is made in another screen, then the book shows again
        LxTimuBean first = new Gson().fromJson(db.queryErrorExciseByTime(app).get(0).getLeveldata(), LxTimuBean.class);
        // The first row's stored JSON is parsed back into a bean and passed along when drawing the
        // second question.
        LxTimuBean second = TiMuUtil.getTiMuBean(MTYPE, first);
        db.insertErrorMx(app, MTYPE, MTYPE, second.getTimuString(), new Gson().toJson(second), "0");
        // Pausing and resuming mimics coming back from another screen; the rebuilt list must then
        // show the title and both questions.
        book.pause().resume();
        waitFor(() -> list.getAdapter().getItemCount() == 3, "both errors listed");
    }

    @Test
    public void commonFactorQuestionsHaveOnlyPositiveTerms() {
        for (int i = 0; i < 1000; i++) {
            // "5 × 18 + 3 × 20 = "
            String question = TiMuUtil.getTiMuBean("gnj_ssjq_tqgys", null).getTimuString();
            // Dropping = and splitting on × and + leaves the four numbers, e.g. 5, 18, 3 and 20
            // for the example above; trim removes the spaces around them.
            for (String term : question.replace("=", "").split("[×+]")) {
                assertTrue(question, Integer.parseInt(term.trim()) > 0);
            }
        }
    }

    @Test
    public void secondRoundEndPageColoursEachQuestionByItsOwnResult() {
        Intent intent = new Intent(app, LxActivity.class);
        intent.putExtra("mtype", MTYPE);
        LxActivity activity = Robolectric.buildActivity(LxActivity.class, intent).setup().get();
        AppTestSupport.idle();
        // First round: the question at index 0 is answered wrongly.
        playRound(activity, 0);
        View endPage = activity.findViewById(R.id.view_end_page);
        endPage.findViewById(R.id.tv_lianxi_again).performClick();
        // Second round: -1 matches no index, so every answer is right, and the first row must not
        // keep the first round's wrong colour.
        playRound(activity, -1);

        View firstRow = ((RecyclerView) endPage.findViewById(R.id.recyclerview)).getChildAt(0);
        ViewGroup question = (ViewGroup) ((ViewGroup) firstRow.findViewById(R.id.mathview_suanshi)).getChildAt(0);
        // The first piece of the first row's formula must have #3a3a3a, the colour this test
        // expects for a question answered right.
        assertEquals(Color.parseColor("#3a3a3a"), ((TextView) question.getChildAt(0)).getCurrentTextColor());
    }

    /** Answers a whole round, the question at {@code wrongAt} wrongly; returns that wrong answer. */
    private String playRound(LxActivity activity, int wrongAt) {
        int total = SharedPreferencesUtil.getInstance(app).getLxTmCnt();
        // Answers already recorded are counted first, so a second round's waits continue from the
        // first round's total.
        int before = answeredInDb();
        String wrongAnswer = null;
        for (int i = 0; i < total; i++) {
            // The visible answer view is looked up again for each question instead of being kept
            // from the last one.
            ViewGroup answerView = PracticeTestSupport.visibleAnswerView(activity.findViewById(android.R.id.content));
            String right = PracticeTestSupport.sumOfQuestion(answerView);
            if (i == wrongAt) {
                // The wrong answer is the right one with a 1 appended, e.g. 12 becomes 121.
                wrongAnswer = right + "1";
                PracticeTestSupport.answer(answerView, wrongAnswer);
            } else {
                PracticeTestSupport.answer(answerView, right);
            }
            // A person takes a real second per answer; let the answer's database write land first.
            int answered = before + i + 1;
            // The target is a running total, before + i + 1; for a second round of 10 after a
            // first of 10 it steps from 11 to 20.
            waitFor(() -> answeredInDb() == answered, "answer " + answered + " recorded");
        }
        // Stays null when wrongAt matches no index, as with -1.
        return wrongAnswer;
    }

    /** The row LxActivity.onDtFailed writes for a wrong answer. */
    private void storeErrorAsPracticeDoes() {
        // Drawn with no previous question, then stored under MTYPE with its question text and its
        // JSON.
        LxTimuBean bean = TiMuUtil.getTiMuBean(MTYPE, null);
        db.insertErrorMx(app, MTYPE, MTYPE, bean.getTimuString(), new Gson().toJson(bean), "0");
        // Guards every test built on this helper: exactly one error row must exist before it goes
        // on.
        assertEquals(1, db.queryErrorMxCnt(app));
    }

    /** Right plus wrong answers recorded today. */
    private int answeredInDb() {
        int n = 0;
        // Both counts are summed over every record returned, so several rounds on one day add up.
        for (RecordBean r : db.queryRecordByTime(app, 7)) {
            n += r.getRightCnt() + r.getErrorCnt();
        }
        return n;
    }

    private static Fragment fragmentOf(MyTotalErrorActivity activity, Class<?> cls) {
        List<Fragment> fragments = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (Fragment f : fragments) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        // Fails the test when no attached fragment is of the requested class.
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static String text(View root, int id) {
        TextView tv = root.findViewById(id);
        // A missing id under root fails here as an assertion, not as a NullPointerException on
        // getText.
        assertNotNull(tv);
        return tv.getText().toString();
    }
}
