/*
 * Shows a rule page for one arithmetic shortcut chosen by the "mtype" intent extra. initView maps
 * that key to a title, a method text rendered by MathView and a list of worked examples, each
 * shown in its own LianXiRuleLitiView. On every resume the page asks LockUtil whether the key is
 * unlocked, then shows either the start button or the ll_czvip entry, and reloads the question
 * count kept in SharedPreferencesUtil. Starting goes through goLx, which checks TiLiUtil before
 * opening LxActivity with the same key. Actions that need a payment first are parked in
 * mRunnableAfterBuyVip, and onActivityResult runs that Runnable once when request 10001 comes back
 * with RESULT_OK and paysuccess set.
 */
package com.lz.localgamessxl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.bean.ClickBean;
import com.lz.localgamessxl.bean.LockPointBean;
import com.lz.localgamessxl.interfac.CustClickListener;
import com.lz.localgamessxl.interfac.IOnGetTLStatus;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamessxl.utils.ClickUtil;
import com.lz.localgamessxl.utils.FloatShowUtil;
import com.lz.localgamessxl.utils.LockUtil;
import com.lz.localgamessxl.utils.ScreenUtils;
import com.lz.localgamessxl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgamessxl.utils.TiLiUtil;
import com.lz.localgamessxl.view.LianXiRuleLitiView;
import com.lz.localgamessxl.view.MathView;
import com.lz.localgamessxl.view.SelectTmCntPop;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * Relies on the inherited mAntiShake, which onPageViewClick consults before handling any tap.
 */
public class LxRuleActivity extends BaseActivity {

    /**
     * Rule key read once in initView. It selects the page content and is forwarded to
     * PrintActivity and LxActivity. When it is null or empty, checkLockStatus, printing, count
     * selection and goLx all return without doing anything.
     */
    private String mtype;
    /**
     * Hidden in initView and made visible only by checkLockStatus when the key is unlocked.
     */
    private TextView mTextStartLx;
    /**
     * Shown only by checkLockStatus when the key is locked, so it and mTextStartLx are never
     * visible at the same time after a check.
     */
    private LinearLayout mLinearCzvip;
    /**
     * Single slot for the action to run after a successful payment. Each setter call replaces the
     * previous action, so only the most recently requested one survives, and onActivityResult
     * clears the slot after running it.
     */
    private Runnable mRunnableAfterBuyVip;
    /**
     * Created on the first tap of fl_select_cnt and reused for every later tap, so its listener is
     * built only once.
     */
    private SelectTmCntPop mSelectTmCntPop;
    private TextView mTextSelectCnt;
    private FrameLayout mFrameSelectCnt;
    private ImageView mImageSelectArrow;
    /**
     * Container handed to FloatShowUtil for the overlay shown when hasTili is false. It is hidden
     * and emptied before LxActivity opens after payment.
     */
    private FrameLayout mFrameFloat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view by id and
        // would get null otherwise.
        setContentView(R.layout.activity_lx_rule);
        initView();
    }

    private void initView() {
        // Window and status bar styling is applied before the views are filled;
        // setStatusBarFontColor is passed true.
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        findViewById(R.id.iv_back).setOnClickListener(mClickListener);
        // A missing extra yields null. Every comparison below calls equals on the string literal,
        // so null matches no branch and produces a blank page instead of throwing.
        mtype = getIntent().getStringExtra("mtype");
        mFrameFloat = findViewById(R.id.fl_float);

        // Both values stay empty, and litiList stays empty, when mtype matches no key. The title,
        // the method view and the example list are then blank.
        String title = "";
        String method = "";

        // Filled by whichever branch matches. Its size varies by key (one to four entries), and
        // the loop further down handles any size, including zero.
        List<LianXiRuleLitiView.LitiBean> litiList = new ArrayList<>();
        mTextSelectCnt = findViewById(R.id.tv_select_cnt);
        mImageSelectArrow = findViewById(R.id.iv_select_arrow);
        mFrameSelectCnt = findViewById(R.id.fl_select_cnt);
        mFrameSelectCnt.setOnClickListener(mClickListener);

        // Keys in this chain start with dnj_ or znj_, and keys in the next chain start with gnj_,
        // so at most one branch across both chains sets title, method and examples. Each LitiBean
        // pairs a question string with its answer, and the answer's steps are separated by \n.
        if ("dnj_ssjq_jfjhl".equals(mtype)) {
            title = "加法交换律";
            method = "两个数相加，交换加数的位置,和不变。";
            litiList.add(new LianXiRuleLitiView.LitiBean("2+3+8=？", "2+3+8\n=2+8+3\n=10+3\n=13"));
            litiList.add(new LianXiRuleLitiView.LitiBean("4+5+6=？", "4+5+6\n=4+6+5\n=10+5\n=15"));
        } else if ("dnj_ssjq_jfjhel".equals(mtype)) {
            title = "加法结合律";
            method = "三个数相加，先把前两个数相加，或者先把后两个数相加，和不变。";
            litiList.add(new LianXiRuleLitiView.LitiBean("2+3+7=？", "2+3+7\n=2+（3+7）\n=2+10\n=12"));
            litiList.add(new LianXiRuleLitiView.LitiBean("3+4+6=？", "3+4+6\n=3+（4+6）\n=3+10\n=13"));
        } else if ("dnj_ssjq_csf".equals(mtype)) {
            title = "凑十法";
            method = "在计算20以内进位加法时，把其中一个加数分解,与另一个加数凑成10，再加上剩下的部分。";
            litiList.add(new LianXiRuleLitiView.LitiBean("9+7=？", "9+7\n=9+1+6\n=10+6\n=16"));
            litiList.add(new LianXiRuleLitiView.LitiBean("8+6=？", "8+6\n=8+2+4\n=10+4\n=14"));
        } else if ("dnj_ssjq_posf".equals(mtype)) {
            title = "破十法";
            method = "主要用于计算20以内的退位减法。当被减数个位上的数不够减时，就用10减去减数，再加上被减数个位上的数。";
            litiList.add(new LianXiRuleLitiView.LitiBean("12-7=？", "12-7\n=10-7+2\n=3+2\n=5"));
            litiList.add(new LianXiRuleLitiView.LitiBean("15-8=？", "15-8\n=10-8+5\n=2+5\n=7"));
        } else if ("dnj_ssjq_psf".equals(mtype)) {
            title = "平十法";
            method = "主要用于计算20以内的退位减法。当减数小于被减数的个位数字时，可以先把减数分成与被减数个位数字相同的数和另一个数，然后用被减数先减去与个位数字相同的数，得到一个整十数，再用所得结果减去另一个数。";
            litiList.add(new LianXiRuleLitiView.LitiBean("13-7=？", "13-7\n=13-3-4\n=10-4\n=6"));
            litiList.add(new LianXiRuleLitiView.LitiBean("14-6=？", "14-6\n=14-4-2\n=10-2\n=8"));
        } else if ("dnj_ssjq_czf".equals(mtype)) {
            title = "凑整法";
            method = "两个数相加，若能恰好凑成整十、整百、整千、整万…则先计算。如：1+9=10，5+5=10，又如：12+88=100，35＋65=100。";
            litiList.add(new LianXiRuleLitiView.LitiBean("53+55+47=？", "53+55+47\n=（53+47）+55\n=100+55\n=155"));
            litiList.add(new LianXiRuleLitiView.LitiBean("23+39+61=？", "23+39+61\n=23+（39+61）\n=23+100\n=123"));
        } else if ("dnj_ssjq_jzsf".equals(mtype)) {
            title = "基准数法";
            method = "先观察各个加数的大小接近什么数字，再把每个加数先按接近的数字相加，然后再把少算的加上，把多算的减去。";
            litiList.add(new LianXiRuleLitiView.LitiBean("23+22+24+18+19+17=？", "通过观察发现所有的加项比较接近20，所以\n23+22+24+18+19+17\n=20×6+3+2+4-2-1-3\n=120+9-6\n=123"));
            litiList.add(new LianXiRuleLitiView.LitiBean("103+102+101+99+98=？", "所有加项比较接近100，所以\n103+102+101+99+98\n=100×5+3+2+1-1-2\n=500+3\n=503"));
        } else if ("dnj_ssjq_jkhf".equals(mtype)) {
            title = "加括号法";
            method = "把几个互为\u201C补数\u201D的减数先加起来，再从被减数中减去。";
            litiList.add(new LianXiRuleLitiView.LitiBean("400-63-37=？", "400-63-37\n=400-（63＋37）\n=400-100\n=300"));
            litiList.add(new LianXiRuleLitiView.LitiBean("1000-90-80-10-20=？", "1000-90-80-10-20\n=1000-（90＋80＋10＋20）\n=1000-200\n=800"));
        } else if ("znj_ssjq_xchj".equals(mtype)) {
            title = "先凑后减";
            method = "对于没有直接凑整的数的，可以先凑整，最后再减去凑整的数。";
            litiList.add(new LianXiRuleLitiView.LitiBean("38+29+19=？", "38+29+19\n=（38+2）+（29+1）+（19+1）-4\n=40+30+20-4\n=90-4\n=86"));
            litiList.add(new LianXiRuleLitiView.LitiBean("47+16+57=？", "47+16+57\n=（47+3）+（16+4）+（57+3）-10\n=50+20+60-10\n=130-10\n=120"));
        } else if ("znj_ssjq_jjmsf".equals(mtype)) {
            title = "加减满算法";
            method = "如果互为补数的两数相减，将数字大的数乘以2，再减其满数，即可得到答案。";
            litiList.add(new LianXiRuleLitiView.LitiBean("786-214=？", "786-214\n=786×2-1000\n=1572-1000\n=572"));
            litiList.add(new LianXiRuleLitiView.LitiBean("73-27=？", "73-27\n=73×2-100\n=146-100\n=46"));
        } else if ("znj_ssjq_dcsl".equals(mtype)) {
            title = "等差数列";
            method = "等差连续数的个数是奇数时，它们的和等于中间数乘以个数；\n等差连续数的个数是偶数时，它们的和等于首数与末数之和乘以个数的一半。";
            litiList.add(new LianXiRuleLitiView.LitiBean("1+2+3+4+5+6+7+8+9=？", "中间数是5，共9个数，所以\n1+2+3+4+5+6+7+8+9=5×9=45"));
            litiList.add(new LianXiRuleLitiView.LitiBean("1+2+3+4+5+6+7+8+9+10=？", "共10个数，个数的一半是5，首数是1，末数是10，所以\n1+2+3+4+5+6+7+8+9+10\n=(1+10)×5\n=11×5\n=55"));
        } else if ("znj_ssjq_glfz".equals(mtype)) {
            title = "规律分组";
            method = "按照数或者符号的规律进行分组。";
            litiList.add(new LianXiRuleLitiView.LitiBean("11-10+9-8+7-6+5-4+3-2+1=？", "11-10+9-8+7-6+5-4+3-2+1\n=(11-10)+(9-8)+(7-6)+(5-4)+(3-2)+1\n=1+1+1+1+1+1\n=6 "));
            // The question and answer are built by concatenation. The leading spaces on some
            // answer lines indent the wrapped part of a long expression, so editing them changes
            // the layout.
            litiList.add(new LianXiRuleLitiView.LitiBean("100+102-104+106-108+110-112+114\n" +
                    "-116+118=？", "100+102-104+106-108+110\n" +
                    "    -112+114-116+118\n" +
                    "=（118-116）+（114-112）+（110-108）\n" +
                    "    +（106-104）+102+100\n" +
                    "=2+2+2+2+102+100\n" +
                    "=210"));
        } else if ("znj_ssjq_qczjf".equals(mtype)) {
            title = "求差直减法";
            method = "在做减法时，如果被减数的末几位不够减，那么可以先将减数分解成与被减数的末几位相同的数和另一个数，然后再一次减去这两个数，即可以得到结果。";
            litiList.add(new LianXiRuleLitiView.LitiBean("478-49=？", "478-49\n=478-48-1\n=430-1\n=429"));
            litiList.add(new LianXiRuleLitiView.LitiBean("143-65=？", "143-65\n=143-43-22\n=100-22\n=78"));
        } else if ("znj_ssjq_cf_sdjg".equals(mtype)) {
            title = "四大金刚";
            method = "固定搭配的四大金刚：\n2x5=10， 4x25=100， \n8x125=1000 ，16x625=10000。";
            litiList.add(new LianXiRuleLitiView.LitiBean("3×5×2=？", "3×5×2\n=3×(5×2)\n=3×10\n=30"));
            litiList.add(new LianXiRuleLitiView.LitiBean("24×125=？", "24×125\n=3×8×125\n=3×(8×125)\n=3×1000\n=3000"));
        } else if ("znj_ssjq_cf_lxjg".equals(mtype)) {
            title = "两小金刚";
            method = "固定搭配的小金刚：\n3x37=111 ， 7x11x13=1001。";
            litiList.add(new LianXiRuleLitiView.LitiBean("3×9×37=？", "3×9×37\n=3×37×9\n=111×9\n=999"));
            litiList.add(new LianXiRuleLitiView.LitiBean("21×11×13=？", "21×11×13\n=3×7×11×13\n=3×1001\n=3003"));
        } else if ("znj_ssjq_cf_11_any".equals(mtype)) {
            title = "11乘以任意数";
            method = "首尾不动，中间为原数字两两相加";
            litiList.add(new LianXiRuleLitiView.LitiBean("11×12345=？", "1+2=3\n2+3=5\n3+4=7\n4+5=9\n1和5分别在首尾，所以\n11×12345=135795。"));
            litiList.add(new LianXiRuleLitiView.LitiBean("11×34567=？", "3+4=7\n4+5=9\n5+6=11\n6+7=13\n和满十要进一，3和7分别在首尾，所以\n11×34567=380237。"));
        } else if ("znj_ssjq_cf_1n_any".equals(mtype)) {
            title = "十几乘以任意数";
            method = "第二乘数首位不动向下落，第一因数的个位乘以第二因数后面每一个数字，加下一位数，再向下落，满十要进一。";
            // The answer uses runs of spaces to line up the partial results under one another, so
            // changing the spacing shifts that column layout.
            litiList.add(new LianXiRuleLitiView.LitiBean("13×326=？", "13个位数是3，\n3×3+2=11,\n3×2+6=12,\n3×6=18，\n第二乘数首位是3，\n按顺序向下落  \n             3\n             11\n               12\n                 18\n          \u2014\u2014\u2014\u2014\u2014\n              4238\n所以13×326=4238"));
            litiList.add(new LianXiRuleLitiView.LitiBean("15×145=？", "15个位数是5,\n5×1+4=9,\n5×4+5=25，\n5×5=25，\n第二乘数首位是1，\n     按顺序向下落  \n                   1\n                   09\n                     25\n                       25\n               \u2014\u2014\u2014\u2014\u2014\n                    2175"));
        } else if ("znj_ssjq_cf_1n_1n".equals(mtype)) {
            title = "十几乘十几";
            method = "头乘头，尾加尾，尾乘尾";
            litiList.add(new LianXiRuleLitiView.LitiBean("12×14=？", "百位数为1×1=1\n十位数为2+4=6\n个位数为2×4=8\n所以12×14=168"));
            litiList.add(new LianXiRuleLitiView.LitiBean("19×17=？", "百位数为1×1=1\n十位数为9+7=16\n个位数为9×7=63\n满十要进一，所以19×17=323"));
        } else if ("znj_ssjq_cf_10n_10n".equals(mtype)) {
            title = "一百零几乘一百零几";
            method = "一数加上另一数的尾数，尾数之积后面接（未满10的，前面补零）";
            litiList.add(new LianXiRuleLitiView.LitiBean("103×102=？", "103+2=105，\n3×2=6，\n所以103×102=10506"));
            litiList.add(new LianXiRuleLitiView.LitiBean("105×106=？", "105+6=111,\n5×6=30，\n所以105×106=11130"));
        } else if ("znj_ssjq_cf_tslwsxc1".equals(mtype)) {
            title = "特殊两位数相乘1";
            method = "十位数相同，个位数互补的两位数乘法\n如果两个两位数的十位相同（AB×AC），B+C=10，\n那么他们乘积的前两位就是A×（A+1），后两位是B×C";
            litiList.add(new LianXiRuleLitiView.LitiBean("52×58=？", "5×(5+1)=30\n2×8=16\n所以52x58=3016"));
            litiList.add(new LianXiRuleLitiView.LitiBean("41×49=？", "4×(4+1)=20\n1×9=9\n所以41×49=2009"));
        } else if ("znj_ssjq_cf_tslwsxc2".equals(mtype)) {
            title = "特殊两位数相乘2";
            method = "十位数互补，个位数相同的两位数乘法\n十位相乘加个位，个位相乘写后面（未满10补零）";
            litiList.add(new LianXiRuleLitiView.LitiBean("85×25=？", "十位相乘加个位，8×2+5=21，\n个位相乘写后面，5×5=25，\n所以85×25=2125"));
            litiList.add(new LianXiRuleLitiView.LitiBean("41×61=？", "十位相乘加个位，4×6+1=25，\n个位相乘写后面，1×1=1，\n所以41×61=2501"));
        } else if ("znj_ssjq_chu_sbbf".equals(mtype)) {
            title = "商不变法";
            method = "被除数和除数同时乘以或除以相同的数（这个数不等于零），所得的商不变。这就是商不变的性质。";
            litiList.add(new LianXiRuleLitiView.LitiBean("12400÷25=？", "12400÷25\n=(12400×4)÷(25×4)\n＝49600÷100\n＝496，\n计算熟练后可直接列式为：\n12400÷25\n＝124×4\n＝496。"));
            litiList.add(new LianXiRuleLitiView.LitiBean("374000÷125=？", "374000÷125\n＝(374000×8)÷(125×8) \n＝2992000÷1000 \n＝2992，\n计算熟练后可直接列式为：\n374000÷125\n＝374×8\n＝2992"));
        } else if ("znj_ssjq_chu_jhcsf".equals(mtype)) {
            title = "交换除数法";
            method = "在连除运算中有这样的性质： 一个数除以另一个数所得的商，再除以第三个数，等于第一个数除以第三个数所得的商，再除以第二个数。\n用字母表示为： a÷b÷c＝a÷c÷b 利用这个性质可以使连除运算简便。";
            // This key gets a single example, unlike most others, and the numbering loop will
            // label it 1.
            litiList.add(new LianXiRuleLitiView.LitiBean("45000÷125÷15 =？", "45000÷125÷15\n＝45000÷15÷125\n＝3000÷125\n＝3×8\n＝24"));
        } else if ("znj_ssjq_chu_any_5or25".equals(mtype)) {
            title = "任意数除以5或25";
            method = "任意数除以5的方法就是先乘以2再除以10，除以25的方法就是先乘以4再除以100。";
            litiList.add(new LianXiRuleLitiView.LitiBean("120÷5=？", "120÷5\n=(120×2)÷10\n=240÷10\n=24"));
            litiList.add(new LianXiRuleLitiView.LitiBean("240÷25=？", "240÷25\n=(240×4)÷100\n=960÷100\n=9.6"));
        } else if ("znj_ssjq_chu_jkhf".equals(mtype)) {
            title = "除法结合律";
            method = "连除运算中利用添括号法则的方法，在连除算式中，一个数除以另一个数所得的商再除以第三个数，等于第一个数除以第二、三两个数的积。\n用字母表示为：a ÷b÷c＝a÷（b×c），利用这个法则可以把两个除数相乘。如果积是整十、整百、整千，可以使计算简便。";
            litiList.add(new LianXiRuleLitiView.LitiBean("4900÷4÷25=？", "4900÷4÷25\n=4900÷(4×25)\n＝4900÷100\n＝49 "));
        }


        // A separate if chain rather than another else-if. None of its gnj_ keys can match a
        // branch above, so running it after the first chain never overwrites values set there.
        if ("gnj_ssjq_lxxxf".equals(mtype)) {
            title = "裂项相消法";
            // Fractions are written as {numerator/denominator} and powers as {a^2}. These strings
            // are passed unchanged to MathView and LianXiRuleLitiView, so the brace notation must
            // stay intact when editing.
            method = "方法一（裂差型）：\n" +
                    "对于形如{1/n(n+1)}的分数,可以拆分成{1/n} - {1/(n+1)}。\n" +
                    "方法二（裂和型）：\n" +
                    "对于形如{a+b/ab} (a、b互质)的分数,可以拆分成\n" +
                    "{1/a}+{1/b}";
            // Each question and answer mixes the brace notation with plain text and \n line breaks
            // in the same string.
            litiList.add(new LianXiRuleLitiView.LitiBean("{1/2}+{1/6}+{1/12}+...+{1/56}=？", "{1/2}+{1/6}+{1/12}+...+{1/56}\n={1/1×2}+{1/2×3}+{1/3×4}+...+{1/7×8}\n=1-{1/2}+{1/2}-{1/3}+{1/3}-{1/4}+...+{1/7}-{1/8}\n=1-{1/8}\n={7/8}"));
            litiList.add(new LianXiRuleLitiView.LitiBean("1-{5/6}+{7/12}-{9/20}+{11/30}-{13/42}+{15/56}-{17/72}+{19/90}=?",
                    "1-{5/6}+{7/12}-{9/20}+{11/30}-{13/42}+{15/56}-{17/72}+{19/90}\n" +
                            "=1-{2+3/2×3}+{3+4/3×4}-{4+5/4×5}+{5+6/5×6}-{6+7/6×7}+{7+8/7×8}-{8+9/8×9}\n" +
                            "    +{9+10/9×10}\n" +
                            "=1-({1/2}+{1/3})+({1/3}+{1/4})-({1/4}+{1/5})+({1/5}+{1/6})-({1/6}+{1/7})\n" +
                            "    +({1/7}+{1/8})-({1/8}+{1/9})+({1/9}+{1/10})\n" +
                            "=1-{1/2}+{1/10}\n" +
                            "={3/5}"));
        } else if ("gnj_ssjq_fscffpl".equals(mtype)) {
            title = "分数乘法分配律";
            method = "提取共同分数因数进行简便计算，或者交换分数乘法中分子的位置，再提取共同分数因数进行简便计算。";
            litiList.add(new LianXiRuleLitiView.LitiBean("{3/5}×{7/9}+{3/5}×{2/9}=？", "{3/5}×{7/9}+{3/5}×{2/9}\n" +
                    "={3/5}×({7/9}+{2/9})\n" +
                    "={3/5}×1\n" +
                    "={3/5}\n\n" +
                    "对于一些复杂的式子,可能需要先对式子进行变形，再运用乘法分配律。"));
            litiList.add(new LianXiRuleLitiView.LitiBean("{7/18}×{11/23}+{7/23}×{12/18}=？", "{7/18}×{11/23}+{7/23}×{12/18}\n" +
                    "={7/18}×{11/23}+{7/18}×{12/23}\n" +
                    "={7/18}×({11/23}+{12/23})\n" +
                    "={7/18}×1\n" +
                    "={7/18}"));


        } else if ("gnj_ssjq_zhwzsjs".equals(mtype)) {
            title = "转化为整数计算";
            method = "根据小数的性质，将小数乘法或除法转化为整数乘法或除法进行计算，最后再根据因数和积的小数位数关系确定小数点的位置。";
            litiList.add(new LianXiRuleLitiView.LitiBean("2.5×3.2=？", "2.5×3.2\n" +
                    "=2.5×(4×0.8)\n" +
                    "=2.5×4×0.8\n" +
                    "=10×0.8\n" +
                    "=8"));
        } else if ("gnj_ssjq_cffpl".equals(mtype)) {
            title = "乘法分配律";
            method = "与整数乘法分配律类似，将小数与整数或小数与小数的和或差与另一个数相乘，转化为分别相乘再相加或相减。";
            litiList.add(new LianXiRuleLitiView.LitiBean("3.5×9.9=？", "3.5×9.9\n" +
                    "=3.5×(10-0.1)\n" +
                    "=3.5×10-3.5×0.1\n" +
                    "=35-0.35\n" +
                    "=34.65"));
        } else if ("gnj_ssjq_tqgys".equals(mtype)) {
            title = "提取公因数";
            // Lists four method variants, and the four examples added below follow the same order.
            method = "方法一：直接提取\n" +
                    "方法二：隐藏乘\u201C1\u201D类型\n" +
                    "方法三：多次提取\n" +
                    "方法四：变形之后再提取";
            litiList.add(new LianXiRuleLitiView.LitiBean("16×32+16×68=？", "16×32+16×68\n" +
                    "=16×(32+68)\n" +
                    "=16×100\n" +
                    "=1600"));
            litiList.add(new LianXiRuleLitiView.LitiBean("77×99+77=？", "77×99+77\n" +
                    "=77×99+77×1\n" +
                    "=77×(99+1)\n" +
                    "=77×100\n" +
                    "=7700"));
            litiList.add(new LianXiRuleLitiView.LitiBean("57×36+64×32+64×25=？", "57×36+64×32+64×25\n" +
                    "=57×36+64×(32+25)\n" +
                    "=57×36+64×57\n" +
                    "=57×(36+64)\n" +
                    "=57×100\n" +
                    "=5700"));
            litiList.add(new LianXiRuleLitiView.LitiBean("33×16+99×28=？", "33×16+99×28\n" +
                    "=33×16+33×3×28\n" +
                    "=33×(16+3×28)\n" +
                    "=33×(16+84)\n" +
                    "=33×100\n" +
                    "=3300"));
        } else if ("gnj_ssjq_lypfcgs".equals(mtype)) {
            title = "利用平方差公式";
            method = "对于形如{a^2}- {b^2}的式子,可利用平方差公式\n" +
                    "{a^2}- {b^2}=(a + b)×(a - b)进行简便计算。";
            litiList.add(new LianXiRuleLitiView.LitiBean("{19^2}- {18^2}=？", "{19^2}- {18^2}\n" +
                    "=(19+18)×(19-18)\n" +
                    "=37×1\n" +
                    "=37"));
        }


        ((TextView) findViewById(R.id.tv_title)).setText(title);
        // The method text goes through MathView rather than a TextView, so the brace notation in
        // method is handed to that view.
        MathView mathView = findViewById(R.id.mv_method);
        // The container width is the screen width minus 80dp converted to pixels. For example, a
        // 1080 px screen where that conversion returns 240 gives 840 px.
        mathView.setContainerWidth(ScreenUtils.getScreenWidth(this) - ScreenUtils.getFitScreenSizeDp2Px(this, 80.0F));
        mathView.setText(method);

        LinearLayout linearLiti = findViewById(R.id.ll_liti_list);
        // Examples are numbered from 1, so index 0 is shown as example 1. Each view fills the list
        // width and wraps its own height.
        for (int i = 0; i < litiList.size(); i++) {
            LianXiRuleLitiView ruleLitiView = new LianXiRuleLitiView(this);
            ruleLitiView.setData(i + 1, litiList.get(i));
            linearLiti.addView(ruleLitiView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The example list sits inside this ScrollView, which gets over-scroll behaviour from
        // OverScrollDecoratorHelper.
        ScrollView scrollView = findViewById(R.id.scrollview);
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);

        findViewById(R.id.ll_print).setOnClickListener(mClickListener);
        mTextStartLx = findViewById(R.id.tv_start_lx);
        mLinearCzvip = findViewById(R.id.ll_czvip);
        // Both entries start hidden. onResume, which runs after onCreate, calls checkLockStatus to
        // reveal one of them when mtype is non-empty.
        mTextStartLx.setVisibility(View.GONE);
        mLinearCzvip.setVisibility(View.GONE);
        mTextStartLx.setOnClickListener(mClickListener);
        mLinearCzvip.setOnClickListener(mClickListener);
    }

    /**
     * Decides which of the two bottom entries is visible from the lock state of the current key.
     * It is called from onResume, so the choice is refreshed whenever the page comes back to the
     * front, including after returning from the pay page.
     */
    private void checkLockStatus() {
        if (TextUtils.isEmpty(mtype)) {
            return;
        }
        // The returned bean is dereferenced without a null check, so checkUnLockStatus must always
        // return an object for a non-empty key.
        LockPointBean lockPointBean = LockUtil.checkUnLockStatus(mtype);
        if (lockPointBean.isUnlock()) {
            mTextStartLx.setVisibility(View.VISIBLE);
            mLinearCzvip.setVisibility(View.GONE);
        } else {
            mTextStartLx.setVisibility(View.GONE);
            mLinearCzvip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult is delivered before onResume, so any pending post-payment action has
        // already run when the lock state is re-checked here.
        checkLockStatus();
        // The stored count is read again on every resume and shown with the 题 suffix. A stored 20,
        // for example, gives "20题".
        mTextSelectCnt.setText(SharedPreferencesUtil.getInstance(this).getLxTmCnt() + "题");
    }

    /**
     * One listener instance is shared by all six clickable views on the page and forwards every
     * tap to onPageViewClick.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);

        }
    };

    private void onPageViewClick(View v) {
        // When mAntiShake.check returns true, the tap is dropped before any branch runs.
        if (mAntiShake.check(v)) {
            return;
        }
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.ll_print) {
            if (TextUtils.isEmpty(mtype)) {
                return;
            }
            Intent intent = new Intent(this, PrintActivity.class);
            intent.putExtra("mtype", mtype);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_start_lx) {
            goLx();
        } else if (v.getId() == R.id.ll_czvip) {
            // The pending goLx action is stored before ClickUtil.click is called, so it is already
            // in place when the pay result reaches onActivityResult.
            setmRunnableAfterBuyVip(new Runnable() {
                @Override
                public void run() {
                    goLx();
                }
            });
            ClickBean clickBean = new ClickBean();
            clickBean.setMethod("czVip");
            ClickUtil.click(this, clickBean);
        } else if (v.getId() == R.id.fl_select_cnt) {
            // Count selection is disabled without a key, matching the other key-dependent actions.
            if (TextUtils.isEmpty(mtype)) {
                return;
            }
            if (mSelectTmCntPop == null) {
                // The listener is built once along with the popup. It receives the chosen count as
                // num, and a value of 0 only resets the arrow icon and returns without saving
                // anything.
                mSelectTmCntPop = new SelectTmCntPop(this, mFrameSelectCnt, new SelectTmCntPop.PopWindowOnClickListener() {
                    @Override
                    public void onClick(int num) {
                        if (num == 0) {
                            mImageSelectArrow.setImageResource(R.mipmap.xl_print);
                            return;
                        }
                        // Each count has its own lock point id. For example, num 30 checks
                        // "lx_tm_cnt_30".
                        String lockPonitId = "lx_tm_cnt_" + num;
                        LockPointBean lockPointBean = LockUtil.checkUnLockStatus(lockPonitId);
                        // Updates the label and the stored value together so the two stay in step.
                        // onResume reads the stored value back into the label later.
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                mTextSelectCnt.setText(num + "题");
                                SharedPreferencesUtil.getInstance(LxRuleActivity.this).setLxTmCnt(num);
                            }
                        };
                        if (lockPointBean.isUnlock()) {
                            //已解锁
                            runnable.run();
                        } else {
                            //未解锁
                            setmRunnableAfterBuyVip(new Runnable() {
                                @Override
                                public void run() {
                                    runnable.run();
                                }
                            });

                            ClickBean clickBean = new ClickBean();
                            clickBean.setMethod("czVip");
                            ClickUtil.click(LxRuleActivity.this, clickBean);
                        }

                    }
                });
            }
            // The popup is shown on every tap, and the arrow switches to sh_print. The num==0
            // callback switches it back to xl_print.
            mSelectTmCntPop.showPop();
            mImageSelectArrow.setImageResource(R.mipmap.sh_print);
        }
    }


    /**
     * Opens LxActivity for the current key, either right away or after payment, depending on
     * TiLiUtil.hasTili.
     */
    private void goLx() {
        if (TextUtils.isEmpty(mtype)) {
            return;
        }
        // The check is made once per call. The scene passed in is derived from mtype by
        // LockUtil.getTiliScene.
        boolean hasTili = TiLiUtil.hasTili(this, LockUtil.getTiliScene(mtype));
        // Shared by both paths so the direct route and the post-payment route open LxActivity with
        // the same extra.
        Runnable intoRunnable = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(LxRuleActivity.this, LxActivity.class);
                intent.putExtra("mtype", mtype);
                startActivity(intent);
            }
        };
        if (!hasTili) {
            // When the check fails, the overlay is shown in mFrameFloat. Its onGoVip callback does
            // not start LxActivity itself; it only parks a runnable for onActivityResult to run.
            FloatShowUtil.showGetTiLiFloat(this, mFrameFloat, new IOnGetTLStatus() {
                @Override
                public void onGoVip() {
                    setmRunnableAfterBuyVip(new Runnable() {
                        @Override
                        public void run() {
                            // The overlay is hidden and its children removed before LxActivity
                            // opens, so the page is not left covered when the user returns.
                            mFrameFloat.setVisibility(View.GONE);
                            mFrameFloat.removeAllViews();
                            intoRunnable.run();
                        }
                    });
                }
            });
        } else {
            intoRunnable.run();
        }
    }


    /**
     * Public setter for the single pending action. Each call replaces the previous action rather
     * than queueing another.
     */
    public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip) {
        this.mRunnableAfterBuyVip = mRunnableAfterBuyVip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent returns early, which leaves any pending action stored for a
        // later result.
        if (data == null) {
            return;
        }
        // 10001: request code of the pay page
        if (10001 == requestCode) {
            if (RESULT_OK == resultCode) {
                // A missing paysuccess extra counts as false, so the pending action runs only when
                // the pay page explicitly sets it to true.
                boolean paySuc = data.getBooleanExtra("paysuccess", false);
                if (paySuc) {
                    if (mRunnableAfterBuyVip != null) {
                        mRunnableAfterBuyVip.run();
                        // The slot is cleared after running so a later pay result cannot repeat
                        // the same action.
                        mRunnableAfterBuyVip = null;
                    }
                }
            }
        }
    }

}
