/*
 * Generates random mental-arithmetic practice questions as TmBean objects. Each bean holds an
 * operand list, one operator symbol and the precomputed answer. generateTmByCnt calls
 * generateOneTm repeatedly, and generateOneTm maps a type string to one private builder for an
 * addition, subtraction, multiplication or division shortcut. Each builder draws values from
 * RandomUtils and shapes them so the intended shortcut applies, such as pairs summing to 100 or
 * 1000, units digits that sum to 10, or divisors that split evenly. It then computes the result
 * and fills a fresh bean, and several builders call themselves again when a drawn value breaks
 * their constraints.
 */
package com.lz.localgamessxl.utils;

import android.text.TextUtils;

import com.lz.localgamessxl.bean.TmBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GiveQuestionUtils {
    /**
     * Keeps adding questions until the list holds exactly count of them, skipping any null from
     * generateOneTm and trying again. A count of zero or less returns an empty list.
     */
    public static List<TmBean> generateTmByCnt(String tmType, int count) {
        List<TmBean> list = new ArrayList<>();
        while (list.size() < count) {
            TmBean tmBean = generateOneTm(tmType);
            if (tmBean != null)
                list.add(tmBean);
        }
        return list;
    }

    /**
     * Returns null for a null or empty type and for any string not matched below, so callers must
     * handle a null bean.
     */
    public static TmBean generateOneTm(String tmType) {
        if (TextUtils.isEmpty(tmType)) return null;
        if ("mtype_jia_couzhengfa".equals(tmType)) return getJiaCouZhengFaTm();
        if ("mtype_jia_xiancouhoujian".equals(tmType)) return getJiaXianCouHouJianTm();
        if ("mtype_jia_dengchashulie".equals(tmType)) return getJiaDengChaShuLieTm();
        if ("mtype_jia_jizhunshufa".equals(tmType)) return getJiaJiZhunShuFaTm();

        if ("mtype_jian_jiajianmansuanfa".equals(tmType)) return getJianJiaJianManSuanFa();
        if ("mtype_jian_qiuchazhijianfa".equals(tmType)) return getJianQiuChaZhiJianFa();
        if ("mtype_jian_qiuchafenjiefa".equals(tmType)) return getJianQiuChaFenJieFa();
        if ("mtype_jian_jiakuohaofa".equals(tmType)) return getJianJiaKuoHaoFa();

        if ("mtype_cheng_11chengyirenyishu".equals(tmType))
            return getMul11ChengRenYiShu();
        if ("mtype_cheng_shijichengshiji".equals(tmType))
            return getMulShiJiChengShiJi();
        if ("mtype_cheng_shiweisame_geweihubu".equals(tmType))
            return getMulShiWeiSameGeWeiHuBu();
        if ("mtype_cheng_shiweihubu_geweisame".equals(tmType))
            return getMulShiWeiHuBuGeWeiSame();
        if ("mtype_cheng_shijichengyirenyishu".equals(tmType))
            return getMulShiJiChengYiRenYiShu();
        if ("mtype_cheng_yibailingjichengyibailingji".equals(tmType))
            return getMulYiBaiLingJiChengYiBaiLingJi();

        if ("mtype_divid_shangbubianfa".equals(tmType)) return getDividShangBuBianFa();
        if ("mtype_divid_jiaohuanchushufa".equals(tmType))
            return getDividJiaoHuanChuShuFa();
        if ("mtype_divid_renyishuchuyi5or25".equals(tmType))
            return getDividRenYiShuChuyi5Or25();
        if ("mtype_divid_jiakuohaofa".equals(tmType)) return getDividJiaKuoHaoFa();
        return null;
    }

    /**
     * 连加凑整法
     */
    private static TmBean getJiaCouZhengFaTm() {
        TmBean tmBean = new TmBean();
        int num1 = RandomUtils.getRandomFromWeiShu(2, 3);
        int num2;
        // A num1 above 90 always pairs with 1000 - num1; otherwise a coin flip chooses 100 or
        // 1000, so the two numbers make a round total. Example: 37 with the 100 branch gives 63,
        // and 37 + 63 = 100.
        if (num1 > 90 || !RandomUtils.isRandomTrue()) {
            num2 = 1000 - num1;
        } else {
            num2 = 100 - num1;
        }
        int num3 = RandomUtils.getRandomFromWeiShu(2, 3);
        List<Integer> arrNums = new ArrayList<>();
        arrNums.add(num1);
        arrNums.add(num2);
        arrNums.add(num3);
        int result = num1 + num2 + num3;
        // Half the time a fourth, unrelated number is appended, and result is updated with it so
        // the answer matches the list.
        if (RandomUtils.isRandomTrue()) {
            int num4 = RandomUtils.getRandomFromWeiShu(2, 3);
            arrNums.add(num4);
            result += num4;
        }
        // Shuffling hides which two numbers form the round pair; the answer is a sum, so the order
        // does not change it.
        Collections.shuffle(arrNums);
        tmBean.setArrNums(arrNums);
        tmBean.setResult(result);
        List<String> arrSymbol = new ArrayList<>();
        arrSymbol.add("+");
        tmBean.setArrSymbol(arrSymbol);
        return tmBean;
    }

    /**
     * 加法先凑后剪：34+79+46
     */
    private static TmBean getJiaXianCouHouJianTm() {
        TmBean tmBean = new TmBean();

        int num1 = RandomUtils.getRandomFromWeiShu(2, 3);
        // A units digit of 5 or less is replaced by one from getRandom(6, 9), so every operand
        // ends in a large digit. Example: 34 has digit 4, and drawing 7 turns it into 37.
        int geshu1 = num1 % 10;
        if (geshu1 <= 5) {
            int jiao5 = RandomUtils.getRandom(6, 9);
            num1 = num1 - geshu1 + jiao5;
        }

        // Each further operand, including the optional fourth one, gets the same units-digit
        // adjustment before it is summed.
        int num2 = RandomUtils.getRandomFromWeiShu(2, 3);
        int geshu2 = num2 % 10;
        if (geshu2 <= 5) {
            int shu2 = RandomUtils.getRandom(6, 9);
            num2 = num2 - geshu2 + shu2;
        }
        int num3 = RandomUtils.getRandomFromWeiShu(2, 3);
        int geshu3 = num3 % 10;
        if (geshu3 <= 5) {
            int shu3 = RandomUtils.getRandom(6, 9);
            num3 = num3 - geshu3 + shu3;
        }
        int result = num1 + num2 + num3;
        List<Integer> arrNums = new ArrayList<>();
        arrNums.add(num1);
        arrNums.add(num2);
        arrNums.add(num3);
        if (RandomUtils.isRandomTrue()) {
            int num4 = RandomUtils.getRandomFromWeiShu(2, 3);
            int geshu4 = num4 % 10;
            if (geshu4 <= 5) {
                int shu4 = RandomUtils.getRandom(6, 9);
                num4 = num4 - geshu4 + shu4;
            }
            arrNums.add(num4);
            result += num4;
        }
        Collections.shuffle(arrNums);
        tmBean.setArrNums(arrNums);
        tmBean.setResult(result);
        List<String> arrSymbol = new ArrayList<>();
        arrSymbol.add("+");
        tmBean.setArrSymbol(arrSymbol);
        return tmBean;
    }

    /**
     * 加法等差数列：1+2+3+4+5+6+7+8+9+10
     */
    private static TmBean getJiaDengChaShuLieTm() {
        TmBean tmBean = new TmBean();
        // biao is the number of terms in the series and start is its first term.
        int biao = RandomUtils.getRandom(5, 10);
        int start = RandomUtils.getRandomFromWeiShu(1, 2);
        // Draws the whole question again when even a step of 1 would push the last term past 99;
        // this also guarantees the step list below is not empty.
        if (start + biao - 1 > 99)
            return getJiaDengChaShuLieTm();

        List<Integer> biaoGe = new ArrayList<>();
        int cishu = 0;
        // Collects every step d, counting up from 1, for which the last term start + (biao - 1) *
        // d stays at or below 99. Example: start 5 and biao 10 allow steps 1 to 10, since 5 + 9 *
        // 10 = 95 but 5 + 9 * 11 = 104.
        while ((++cishu) * (biao - 1) + start <= 99) {
            biaoGe.add(cishu);
        }
        List<Integer> arrNums = new ArrayList<>();
        int result = start;
        arrNums.add(start);
        int addNum = biaoGe.get(RandomUtils.getRandom(0, biaoGe.size() - 1));
        // Appends biao - 1 more terms, each larger by addNum, and adds each one to the running
        // result.
        for (int index = 0; index < biao - 1; index++) {
            start += addNum;
            arrNums.add(start);
            result += start;
        }
        tmBean.setArrNums(arrNums);
        tmBean.setResult(result);
        List<String> arrSymbol = new ArrayList<>();
        arrSymbol.add("+");
        tmBean.setArrSymbol(arrSymbol);
        return tmBean;
    }

    /**
     * 加法基准数法：59+57+53
     */
    private static TmBean getJiaJiZhunShuFaTm() {
        TmBean tmBean = new TmBean();
        // The candidate list built below holds eight numbers, so shuliang must stay at most 8.
        int shuliang = RandomUtils.getRandom(4, 6);
        int num = RandomUtils.getRandomFromWeiShu(2, 3);
        // A value under 20 is raised by a random multiple of ten.
        if (num < 20) {//至少两位数
            num = num + RandomUtils.getRandom(1, 8) * 10;
        }
        // Rounds down to the base ten, e.g. 57 becomes 50.
        num = num - num % 10;//整10数
        List<Integer> genshu = new ArrayList<>();
        // Candidates are the base plus or minus 1 to 4, without the base itself; for base 50 they
        // are 46 to 49 and 51 to 54. Shuffling and then taking the first shuliang gives distinct
        // numbers close to the base.
        for (int index = -4; index < 5; index++) {
            if (index != 0)
                genshu.add(num + index);
        }
        Collections.shuffle(genshu);
        List<Integer> arrNums = new ArrayList<>();
        int result = 0;
        for (int index = 0; index < shuliang; index++) {
            int i = genshu.get(index);
            arrNums.add(i);
            result += i;
        }
        tmBean.setArrNums(arrNums);
        tmBean.setResult(result);
        List<String> arrSymbol = new ArrayList<>();
        arrSymbol.add("+");
        tmBean.setArrSymbol(arrSymbol);
        return tmBean;
    }

    /**
     * 减法加减满算法
     */
    private static TmBean getJianJiaJianManSuanFa() {
        TmBean tmBean = new TmBean();
        int num1 = RandomUtils.getRandomFromWeiShu(2, 3);
        int num2;
        // A num1 of 50 or less gets an offset from getRandom(51 - num1, 99 - num1), which lands it
        // in 51 to 99. Example: 30 plus 40 gives 70.
        if (num1 <= 50) {
            num1 += RandomUtils.getRandom(51 - num1, 99 - num1);
        } else if (num1 > 990) {
            num1 -= RandomUtils.getRandom(num1 - 990, num1 - 100);
        }
        // Same pairing rule as the chained-addition builder, so the two numbers sum to 100 or
        // 1000.
        if (num1 > 90 || !RandomUtils.isRandomTrue()) {
            num2 = 1000 - num1;
        } else {
            num2 = 100 - num1;
        }

        List<Integer> arrNums = new ArrayList<>();
        // The larger value is always the minuend, so the answer is never negative. Example: 70
        // paired to 1000 gives 930 - 70 = 860.
        int max = num1 > num2 ? num1 : num2;
        int min = num1 > num2 ? num2 : num1;
        int result = max - min;
        arrNums.add(max);
        arrNums.add(min);
        tmBean.setArrNums(arrNums);
        tmBean.setResult(result);
        List<String> arrSymbol = new ArrayList<>();
        arrSymbol.add("-");
        tmBean.setArrSymbol(arrSymbol);
        return tmBean;
    }

    /**
     * 减法求差知减法：140-87
     */
    private static TmBean getJianQiuChaZhiJianFa() {
        TmBean tmBean = new TmBean();
        int num1 = RandomUtils.getRandomFromWeiShu(2, 3);
        // Values below 20 are drawn again from 20 to 99.
        if (num1 < 20)
            num1 = RandomUtils.getRandom(20, 99);
        int shu1 = num1 % 10;
        // A units digit of 9 leaves no larger digit for num2 to take, so the method starts over.
        if (shu1 == 9)
            return getJianQiuChaZhiJianFa();
        int num2;
        // Below 110, the subtrahend comes from 10 up to num1 rounded down to tens. Otherwise a
        // coin flip picks either a two-digit subtrahend or one from 100 up to that rounded value.
        if (num1 < 110) {
            num2 = RandomUtils.getRandom(10, num1 - shu1);
        } else {
            if (RandomUtils.isRandomTrue()) {
                num2 = RandomUtils.getRandom(10, 99);
            } else {
                num2 = RandomUtils.getRandom(100, num1 - shu1);
            }
        }
        if (num1 == num2)
            return getJianQiuChaZhiJianFa();
        int shu2 = num2 % 10;
        // Gives num2 a larger units digit than num1 so the subtraction needs a borrow. Example: 84
        // and 52, where 2 is not above 4, so drawing 7 makes 57 and 84 - 57 = 27.
        if (shu2 <= shu1) {
            int newShu2 = RandomUtils.getRandom(shu1 + 1, 9);
            num2 = num2 - shu2 + newShu2;
        }
        // Raising the units digit can lift num2 to num1 or above (80 becoming 87 against 84), and
        // then the whole question is drawn again.
        if (num2 >= num1)
            return getJianQiuChaZhiJianFa();

        List<Integer> arrNums = new ArrayList<>();
        int result = num1 - num2;
        arrNums.add(num1);
        arrNums.add(num2);
        tmBean.setArrNums(arrNums);
        tmBean.setResult(result);
        List<String> arrSymbol = new ArrayList<>();
        arrSymbol.add("-");
        tmBean.setArrSymbol(arrSymbol);
        return tmBean;
    }

    /**
     * 减法求差分解法：150-64
     */
    private static TmBean getJianQiuChaFenJieFa() {
        TmBean tmBean = new TmBean();
        int num1 = RandomUtils.getRandomFromWeiShu(3, 4);
        int num2 = RandomUtils.getRandom(1, 49);
        // Replaces the last two digits of num1 with num2 (1 to 49) and uses 100 - num2 as the
        // subtrahend, so the subtrahend always exceeds those last two digits. Example: num1 372
        // and num2 28 give 328 - 72 = 256.
        num1 = num1 - num1 % 100 + num2;
        num2 = 100 - num2;

        List<Integer> arrNums = new ArrayList<>();
        int result = num1 - num2;
        arrNums.add(num1);
        arrNums.add(num2);
        tmBean.setArrNums(arrNums);
        tmBean.setResult(result);
        List<String> arrSymbol = new ArrayList<>();
        arrSymbol.add("-");
        tmBean.setArrSymbol(arrSymbol);
        return tmBean;
    }

    /**
     * 减法加括号法：被减数只要大于其余各数之和即可
     */
    private static TmBean getJianJiaKuoHaoFa() {
        TmBean tmBean = new TmBean();
        List<Integer> arrNums = new ArrayList<>();
        // Each pair sums to exactly 100 (e.g. 37 and 63), so sum is 100 or 200.
        int num1 = RandomUtils.getRandom(10, 50);
        int num2 = 100 - num1;
        arrNums.add(num1);
        arrNums.add(num2);
        int sum = num1 + num2;
        if (RandomUtils.isRandomTrue()) {
            int num3 = RandomUtils.getRandom(10, 50);
            int num4 = 100 - num3;
            arrNums.add(num3);
            arrNums.add(num4);
            sum = sum + num3 + num4;
        }
        Collections.shuffle(arrNums);

        // The minuend is drawn from sum + 1 to 999 and inserted at the front after the shuffle, so
        // only the subtrahends are mixed. Example: sum 200 and first 450 give an answer of 250.
        int first = RandomUtils.getRandom(sum + 1, 999);
        arrNums.add(0, first);
        tmBean.setArrNums(arrNums);
        tmBean.setResult(first - sum);
        List<String> arrSymbol = new ArrayList<>();
        arrSymbol.add("-");
        tmBean.setArrSymbol(arrSymbol);
        return tmBean;
    }

    /**
     * 乘法11乘任一数：11×245
     */
    private static TmBean getMul11ChengRenYiShu() {
        TmBean tmBean = new TmBean();
        int num1 = RandomUtils.getRandomFromWeiShu(2, 5);
        int result = 11 * num1;
        // Products above 999999 are rejected and drawn again.
        if (result > 999999)
            return getMul11ChengRenYiShu();
        List<Integer> arrNums = new ArrayList<>();
        arrNums.add(11);
        arrNums.add(num1);
        tmBean.setArrNums(arrNums);
        tmBean.setResult(result);
        List<String> arrSymbol = new ArrayList<>();
        arrSymbol.add("×");
        tmBean.setArrSymbol(arrSymbol);
        return tmBean;
    }

    /**
     * 乘法十几乘十几：17x18
     */
    private static TmBean getMulShiJiChengShiJi() {
        TmBean tmBean = new TmBean();
        // Both factors are drawn independently, so equal factors such as 14 × 14 can occur.
        int num1 = RandomUtils.getRandom(11, 19);
        int num2 = RandomUtils.getRandom(11, 19);
        List<Integer> arrNums = new ArrayList<>();
        arrNums.add(num1);
        arrNums.add(num2);
        int result = num1 * num2;
        tmBean.setArrNums(arrNums);
        tmBean.setResult(result);
        List<String> arrSymbol = new ArrayList<>();
        arrSymbol.add("×");
        tmBean.setArrSymbol(arrSymbol);
        return tmBean;
    }

    /**
     * 乘法十位相同个位互补：34x36
     */
    private static TmBean getMulShiWeiSameGeWeiHuBu() {
        TmBean tmBean = new TmBean();
        int num1 = RandomUtils.getRandom(11, 99);
        int geshu = num1 % 10;
        // A units digit of 0 is replaced by adding a digit from getRandom(1, 9), which keeps the
        // tens digit unchanged.
        if (geshu == 0) {//个位为0
            geshu = RandomUtils.getRandom(1, 9);
            num1 += geshu;
        }
        // Keeps the tens and uses the units digit's complement to 10. Example: 34 gives 30 + 6 =
        // 36, and 34 × 36 = 1224.
        int num2 = num1 - geshu + (10 - geshu);
        int result = num1 * num2;
        List<Integer> arrNums = new ArrayList<>();
        arrNums.add(num1);
        arrNums.add(num2);
        tmBean.setArrNums(arrNums);
        tmBean.setResult(result);
        List<String> arrSymbol = new ArrayList<>();
        arrSymbol.add("×");
        tmBean.setArrSymbol(arrSymbol);
        return tmBean;
    }

    /**
     * 乘法十位互补个位相同：36x46
     */
    private static TmBean getMulShiWeiHuBuGeWeiSame() {
        TmBean tmBean = new TmBean();
        int num1 = RandomUtils.getRandom(11, 99);
        int geshu = num1 % 10;
        if (geshu == 0) {//个位为0
            geshu = RandomUtils.getRandom(1, 9);
            num1 += geshu;
        }
        // Uses the complement of the tens part to 100 and keeps the units digit. Example: 23 gives
        // 100 - 20 + 3 = 83, and 23 × 83 = 1909.
        int num2 = 100 - (num1 - geshu) + geshu;
        int result = num1 * num2;
        List<Integer> arrNums = new ArrayList<>();
        arrNums.add(num1);
        arrNums.add(num2);
        tmBean.setArrNums(arrNums);
        tmBean.setResult(result);
        List<String> arrSymbol = new ArrayList<>();
        arrSymbol.add("×");
        tmBean.setArrSymbol(arrSymbol);
        return tmBean;
    }

    /**
     * 乘法十几乘以任一数：16x47
     */
    private static TmBean getMulShiJiChengYiRenYiShu() {
        TmBean tmBean = new TmBean();
        int num1 = RandomUtils.getRandom(11, 19);
        int num2 = RandomUtils.getRandomFromWeiShu(2, 5);
        // A second factor of exactly 10 is replaced by one from 11 to 99.
        if (num2 == 10)
            num2 = RandomUtils.getRandom(11, 99);
        int result = num1 * num2;
        if (result > 999999)
            return getMulShiJiChengYiRenYiShu();
        List<Integer> arrNums = new ArrayList<>();
        arrNums.add(num1);
        arrNums.add(num2);
        tmBean.setArrNums(arrNums);
        tmBean.setResult(result);
        List<String> arrSymbol = new ArrayList<>();
        arrSymbol.add("×");
        tmBean.setArrSymbol(arrSymbol);
        return tmBean;
    }

    /**
     * 乘法一百零几乘以一百零几：101x104
     */
    private static TmBean getMulYiBaiLingJiChengYiBaiLingJi() {
        TmBean tmBean = new TmBean();
        int num1 = RandomUtils.getRandom(101, 109);
        int num2 = RandomUtils.getRandom(101, 109);
        List<Integer> arrNums = new ArrayList<>();
        arrNums.add(num1);
        arrNums.add(num2);
        int result = num1 * num2;
        tmBean.setArrNums(arrNums);
        tmBean.setResult(result);
        List<String> arrSymbol = new ArrayList<>();
        arrSymbol.add("×");
        tmBean.setArrSymbol(arrSymbol);
        return tmBean;
    }

    //除法商不变法：3125÷125
    private static TmBean getDividShangBuBianFa() {
        TmBean tmBean = new TmBean();
        // The divisor is 125 or 25, chosen by a coin flip.
        int num1 = 125;
        if (RandomUtils.isRandomTrue())
            num1 = 25;
        int num2 = RandomUtils.getRandomFromWeiShu(1, 3);
        // The dividend is scaled by 100 for 25 and by 1000 for 125, so it divides exactly because
        // 100 = 4 × 25 and 1000 = 8 × 125. Example: 7 × 1000 / 125 = 56.
        if (num1 == 25)
            num2 = num2 * 100;
        else
            num2 = num2 * 1000;
        int result = num2 / num1;
        List<Integer> arrNums = new ArrayList<>();
        arrNums.add(num2);
        arrNums.add(num1);
        tmBean.setArrNums(arrNums);
        tmBean.setResult(result);
        List<String> arrSymbol = new ArrayList<>();
        arrSymbol.add("÷");
        tmBean.setArrSymbol(arrSymbol);
        return tmBean;
    }

    //除法交换除数法：2400÷15÷16
    private static TmBean getDividJiaoHuanChuShuFa() {
        TmBean tmBean = new TmBean();
        int num5 = RandomUtils.getRandom(11, 99);
        // A num5 that is a multiple of 5 makes the method start over.
        if (num5 % 5 == 0) {
            return getDividJiaoHuanChuShuFa();
        }
        int num1 = RandomUtils.getRandom(1, 9) * 100;
        // The dividend is a multiple of 100 times num5, so dividing by num5 leaves num1 exactly.
        int num4 = num1 * num5;//被除数
        List<Integer> two = new ArrayList<>();
        int num = 15;
        // Lists the numbers 15, 25, 35 and so on, up to num1 / 2, that divide num1. 25 always
        // qualifies for a multiple of 100, so the list is never empty. Example: num1 300 gives 15,
        // 25 and 75.
        do {
            if (num1 % num == 0)
                two.add(num);
            num += 10;
        } while (num <= (num1 / 2));
        int num2 = two.get(RandomUtils.getRandom(0, two.size() - 1));
        // The answer equals num1 / num2, because num5 cancels. Example: 300 × 16 = 4800, and 4800
        // / 75 / 16 = 64 / 16 = 4.
        int num3 = num4 / num2 / num5;
        int result = num3;
        List<Integer> arrNums = new ArrayList<>();
        arrNums.add(num4);
        arrNums.add(num2);
        arrNums.add(num5);
        tmBean.setArrNums(arrNums);
        tmBean.setResult(result);
        List<String> arrSymbol = new ArrayList<>();
        arrSymbol.add("÷");
        tmBean.setArrSymbol(arrSymbol);
        return tmBean;
    }

    //除法任意数除以5或25：3750÷25
    private static TmBean getDividRenYiShuChuyi5Or25() {
        TmBean tmBean = new TmBean();
        int num1 = 25;
        if (RandomUtils.isRandomTrue())
            num1 = 5;
        int num2 = RandomUtils.getRandomFromWeiShu(3, 5);
        // A dividend not divisible by num1 is raised to the next multiple of it, then lowered by
        // num1 while above 99999. Example: 3742 with divisor 25 leaves 17, so 8 is added to reach
        // 3750.
        int shangYu = num2 % num1;
        if (shangYu != 0) {
            num2 = num2 + (num1 - shangYu);
            while (num2 > 99999) {
                num2 = num2 - num1;
            }
        }
        int result = num2 / num1;
        List<Integer> arrNums = new ArrayList<>();
        arrNums.add(num2);
        arrNums.add(num1);
        tmBean.setArrNums(arrNums);
        tmBean.setResult(result);
        List<String> arrSymbol = new ArrayList<>();
        arrSymbol.add("÷");
        tmBean.setArrSymbol(arrSymbol);
        return tmBean;
    }

    //除法加括号法
    private static TmBean getDividJiaKuoHaoFa() {
        TmBean tmBean = new TmBean();
        if (RandomUtils.isRandomTrue()) {
            //第一种情况
            double pow = Math.pow(10, RandomUtils.getRandom(1, 3));
            int num2 = (int) pow;
            List<Integer> fan = getAllDivisorNot1AndSelf(num2);
            int fa = fan.get(RandomUtils.getRandom(0, fan.size() - 1));
            int shen = num2 / fa;
            int num1 = RandomUtils.getRandom(10, 99);
            List<Integer> arrNums = new ArrayList<>();
            arrNums.add(num1 * num2);
            arrNums.add(fa);
            arrNums.add(shen);
            tmBean.setArrNums(arrNums);
            tmBean.setResult(num1);
            List<String> arrSymbol = new ArrayList<>();
            arrSymbol.add("÷");
            tmBean.setArrSymbol(arrSymbol);
        } else {
            //第二种情况
            int num2 = 11;
            // num2 is 11, 101 or 1001 depending on the draw, and num1 is a single-digit multiple
            // of it.
            int cishu = RandomUtils.getRandom(1, 3);
            if (cishu == 1)
                num2 = 11;
            else if (cishu == 2)
                num2 = 101;
            else if (cishu == 3)
                num2 = 1001;
            int num1 = num2 * RandomUtils.getRandom(1, 9);
            int num3 = RandomUtils.getRandom(2, 9);
            int num4 = RandomUtils.getRandom(2, 9);
            // Redraws num4 until it differs from num3.
            while (num3 == num4)
                num4 = RandomUtils.getRandom(2, 9);
            List<Integer> arrNums = new ArrayList<>();
            // Multiplying num1 by both divisors makes the two divisions return num1 exactly.
            // Example: 303 × 4 × 7 = 8484, and 8484 / 4 / 7 = 303.
            arrNums.add(num1 * num3 * num4);
            arrNums.add(num3);
            arrNums.add(num4);
            tmBean.setArrNums(arrNums);
            tmBean.setResult(num1);
            List<String> arrSymbol = new ArrayList<>();
            arrSymbol.add("÷");
            tmBean.setArrSymbol(arrSymbol);
        }
        return tmBean;
    }

    /**
     * 获取除过1和本身的所有因数
     */
    private static List<Integer> getAllDivisorNot1AndSelf(int number) {
        List<Integer> result = new ArrayList<Integer>();

        // Uses trial division up to the square root. Each divisor i adds both itself and number /
        // i, and an exact square root is added only once. Example: 100 gives 2, 50, 4, 25, 5, 20,
        // 10. Primes and numbers below 4 give an empty list.
        for (int i = 2; i * i <= number; i++) {
            if (i != number && number % i == 0 && i == number / i) {
                if (!result.contains(i))
                    result.add(i);
            } else if (i != number && number % i == 0) {
                if (!result.contains(i))
                    result.add(i);
                int other = number / i;
                if (!result.contains(other))
                    result.add(other);
            }
        }
        return result;
    }
}
