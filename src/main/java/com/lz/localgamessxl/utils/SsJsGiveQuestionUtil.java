/*
 * Builds arithmetic practice questions as TmBean objects, each holding its operands, operator
 * symbols and integer result, from a SsJsSettingBean. generateTmByCnt calls getTm until it has
 * enough questions. getTm turns the settings into a MtypeBean of operator symbols and number
 * ranges, then hands it to get2BiTm for a one-operator question or to get3BiTm for a two-operator
 * question. Those methods use the smaller generators below and call themselves again whenever a
 * random draw breaks a constraint. All randomness comes from RandomUtils and Collections.shuffle.
 */
package com.lz.localgamessxl.utils;

import com.lz.localgamessxl.bean.MtypeBean;
import com.lz.localgamessxl.bean.SsJsSettingBean;
import com.lz.localgamessxl.bean.TmBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no state: every method is static, and each call to getTm builds a new MtypeBean.
 */
public class SsJsGiveQuestionUtil {

    /**
     * Returns exactly cnt questions, or an empty list when cnt is zero or negative.
     */
    public static List<TmBean> generateTmByCnt(SsJsSettingBean ssJsSettingBean,
                                               int cnt) {
        List<TmBean> arrRes = new ArrayList<>();
        // Draws that are null or whose result is not above zero are skipped, so an answer of 0
        // (for example 5-5) is never kept.
        while (arrRes.size() < cnt) {
            TmBean tmBean = getTm(ssJsSettingBean);
            if(tmBean != null && tmBean.getResult() > 0){
                arrRes.add(tmBean);
            }
        }
        return arrRes;
    }

    //获取一个题目实体类
    public static TmBean getTm(SsJsSettingBean ssJsSettingBean) {

        //获取显示的位数设置，1 --> 两位，2 --> 三位数，否则就为混合
        int bishu = ssJsSettingBean.getBishu();
        // A setting of 0 means mixed: each call picks the two-number or the three-number form with
        // a random boolean.
        if(bishu == 0){
            if(RandomUtils.isRandomTrue()){
                bishu = 1;
            }else{
                bishu = 2;
            }
        }

        //获取数字范围，10以内，20以内，50以内,100以内
        int numArea = ssJsSettingBean.getNumArea();

        //计算规则
        List<String> ruleList = ssJsSettingBean.getRuleList();

        MtypeBean mtypeBean = new MtypeBean();

        int maxNum = 0;
        // Maps 0, 1 and 2 to 10, 20 and 50. Any other value, including negative ones, gives 100.
        switch (numArea){
            case 0:
                maxNum = 10;
                break;
            case 1:
                maxNum = 20;
                break;
            case 2:
                maxNum = 50;
                break;
            default:
                maxNum = 100;
        }

        //算式中的数字范围，结果树脂范围
        List<MtypeBean.NumAreaBean> arrNumAreaBean = new ArrayList<>();

        // The first and second operand ranges are both 1..maxNum. get3BiTm reads its numMin and
        // numMax from the first one.
        MtypeBean.NumAreaBean first = new MtypeBean.NumAreaBean();//被除数（乘数）
        first.setMin(1);
        first.setMax(maxNum);
        arrNumAreaBean.add(first);

        MtypeBean.NumAreaBean last = new MtypeBean.NumAreaBean();//除数（乘数）
        last.setMin(1);
        last.setMax(maxNum);
        arrNumAreaBean.add(last);

        List<String> arrSymbol = new ArrayList<>();//运算符
        // With two numbers, one rule string is picked at random, so there is at most one symbol.
        // Rule strings other than "0" to "3" add none. Every other bishu value takes every
        // selected operator and adds a third operand range.
        if (bishu == 1) {//两位数算式
            String rule = ruleList.get(RandomUtils.getRandom(0,ruleList.size() - 1));
            if("0".equals(rule)){
                arrSymbol.add("+");
            }else if("1".equals(rule)){
                arrSymbol.add("-");
            }else if("2".equals(rule)){
                arrSymbol.add("×");
            }else if("3".equals(rule)){
                arrSymbol.add("÷");
            }
        } else {
            if(ruleList.contains("0")){
                arrSymbol.add("+");
            }
            if(ruleList.contains("1")){
                arrSymbol.add("-");
            }
            if(ruleList.contains("2")){
                arrSymbol.add("×");
            }
            if(ruleList.contains("3")){
                arrSymbol.add("÷");
            }

            // get3BiTm returns null unless there are exactly three ranges, so this third range is
            // what lets it run.
            MtypeBean.NumAreaBean third = new MtypeBean.NumAreaBean();
            third.setMin(1);
            third.setMax(maxNum);
            arrNumAreaBean.add(third);
        }

        mtypeBean.setArrSymbol(arrSymbol);
        mtypeBean.setNumRanges(arrNumAreaBean);

        // The answer must fall in 1..maxNum. randomTm_jia_jian enforces this, and randomTm_chu
        // uses its minimum as the lowest quotient.
        MtypeBean.NumAreaBean resultRange = new MtypeBean.NumAreaBean();//结果范围
        resultRange.setMin(1);
        resultRange.setMax(maxNum);
        mtypeBean.setResultRange(resultRange);


        TmBean tmBean = null;

        //获取一式或者两式题目，顺便进行结果大于0的判断
        if (bishu == 1) {
            tmBean = get2BiTm(mtypeBean);
        }else{
            tmBean = get3BiTm(mtypeBean);
        }

        // A negative result restarts the whole draw with the same settings. A null result is
        // passed back to the caller.
        if (tmBean != null && tmBean.getResult() < 0) {
            return getTm(ssJsSettingBean);
        } else {
            return tmBean;
        }
    }

    /**
     * Builds a question of three numbers joined by two operators, evaluated with × and ÷ before +
     * and -. The numbers are chosen so that every step stays a whole number.
     */
    private static TmBean get3BiTm(MtypeBean mtypeBean) {
        if (mtypeBean.getNumRanges().size() != 3) {
            return null;
        }
        int numMin = mtypeBean.getNumRanges().get(0).getMin();
        int numMax = mtypeBean.getNumRanges().get(0).getMax();

        TmBean tmBean = new TmBean();
        String symbol1;
        String symbol2;
        List<String> arrSymbol = mtypeBean.getArrSymbol();
        // Shuffling the symbol list in place and taking its first two entries gives two different
        // operators. A list with one symbol uses it twice, as in a+b+c.
        if (arrSymbol.size() > 1) {
            Collections.shuffle(arrSymbol);
            symbol1 = arrSymbol.get(0);
            symbol2 = arrSymbol.get(1);
        } else {
            symbol1 = arrSymbol.get(0);
            symbol2 = arrSymbol.get(0);
        }
        List<String> aS = new ArrayList<>();
        aS.add(symbol1);
        aS.add(symbol2);
        tmBean.setArrSymbol(aS);


        // Handles × with ÷: a product chengJi of two factors is divided by one of them, which is
        // tempS, so the division always comes out even.
        if (tmBean.getArrSymbol().contains("÷") && tmBean.getArrSymbol().contains("×")) {
            // With maxNum 20, tempS is drawn from 1..4, say 3, and tempX from 1..20/3=6, say 4.
            // Then chengJi is 12, and a nowNum of 7 gives "7×12÷3" or "12÷3×7", both equal to 28.
            int tempS = RandomUtils.getRandom(numMin, numMax / 5);
            int tempX = RandomUtils.getRandom(numMin, numMax / tempS);
            int chengJi = tempS * tempX;
            // A factor of 1 would make the division trivial, so the draw is repeated.
            if (tempS == 1 || tempX == 1) {
                return get3BiTm(mtypeBean);
            }
            int nowNum = RandomUtils.getRandom(numMin, numMax);

            List<Integer> arrNums = new ArrayList<>();
            if (tmBean.getArrSymbol().get(0).equals("×")) {
                arrNums.add(nowNum);

                arrNums.add(chengJi);
                arrNums.add(tempS);
            } else {
                arrNums.add(chengJi);
                arrNums.add(tempS);
                arrNums.add(nowNum);
            }
            tmBean.setArrNums(arrNums);
            // nowNum*chengJi is a multiple of tempS, so this equals nowNum*tempX with no
            // remainder.
            int result = nowNum * chengJi / tempS;
            tmBean.setResult(result);
            return tmBean;
        }

        // A template such as "N+N×N". The pair with the higher-priority operator is filled first,
        // and the single N left over is filled last.
        String s = "N" + tmBean.getArrSymbol().get(0) + "N" + tmBean.getArrSymbol().get(1) + "N";

        int expressionResult = 0;
        int tempS = 0;
        int tempX = 0;
        // Branches are checked in the order ÷, ×, -, +. This puts the pair that binds tighter into
        // the template first, for example "N+N÷N" becomes "N+12÷3".
        if (tmBean.getArrSymbol().contains("÷")) {
            tempS = RandomUtils.getRandom(numMin, numMax / 5);
            tempX = RandomUtils.getRandom(numMin, numMax / tempS);
            int chengJi = tempS * tempX;
            if (tempS == 1 || tempX == 1) {
                return get3BiTm(mtypeBean);
            }
            // String.replace fills only the first matching pair, because its matches cannot
            // overlap. So "N÷N÷N" becomes "12÷3÷N".
            s = s.replace("N÷N", chengJi + "÷" + tempS);
            expressionResult = chengJi / tempS;
        } else if (tmBean.getArrSymbol().contains("×")) {
            tempS = RandomUtils.getRandom(numMin, numMax / 5);
            tempX = RandomUtils.getRandom(numMin, numMax / tempS);
            s = s.replace("N×N", tempS + "×" + tempX);
            expressionResult = tempS * tempX;
        } else if (tmBean.getArrSymbol().contains("-")) {
            // The minuend starts at numMin+1 and the subtrahend stays below it, so the filled pair
            // is always at least 1.
            tempS = RandomUtils.getRandom(numMin + 1, numMax);
            tempX = RandomUtils.getRandom(numMin, tempS - 1);
            s = s.replace("N-N", tempS + "-" + tempX);
            expressionResult = tempS - tempX;
        } else if (tmBean.getArrSymbol().contains("+")) {
            // For a+b+N, a is at most numMax-2 and b is at most numMax-1-a, so a+b ≤ numMax-1 and
            // the last N can still be at least 1.
            if ("N+N+N".equals(s)) {
                tempS = RandomUtils.getRandom(numMin, numMax - 2);
                tempX = RandomUtils.getRandom(numMin, numMax - 1 - tempS);
            } else {
                tempS = RandomUtils.getRandom(numMin, numMax);
                tempX = RandomUtils.getRandom(numMin, numMax);
            }
            s = s.replace("N+N", tempS + "+" + tempX);
            expressionResult = tempS + tempX;
        }


        // noSign is the last operand. The position of the remaining N in the template decides how
        // it is drawn and how it joins the partial value expressionResult.
        int noSign = 0;
        // "N-expr": N must be larger than expressionResult. For "N-3×4" with numMax 20, N is drawn
        // from 13..20, say 15, giving 15-12=3. If expressionResult already reaches numMax, there
        // is no room, so the draw is repeated.
        if (s.contains("N-")) {
            if (expressionResult >= numMax) {
                return get3BiTm(mtypeBean);
            }
            noSign = RandomUtils.getRandom(Math.max(numMin, expressionResult + 1), numMax);
            tmBean.setResult(noSign - expressionResult);
        } else if (s.contains("-N")) {
            noSign = RandomUtils.getRandom(1, expressionResult);
            tmBean.setResult(expressionResult - noSign);
        } else if (s.contains("N+") || s.contains("+N")) {
            if (expressionResult >= numMax) {
                return get3BiTm(mtypeBean);
            }
            noSign = RandomUtils.getRandom(numMin, numMax - expressionResult);
            tmBean.setResult(expressionResult + noSign);
        } else if (s.contains("×N")) {
            noSign = RandomUtils.getRandom(numMin, numMax);
            tmBean.setResult(expressionResult * noSign);
        } else if (s.contains("÷N")) {
            List<Integer> allDivisor = getAllDivisorNot1AndSelf(expressionResult);
            if(allDivisor.size() == 0){
                allDivisor.add(1);
                allDivisor.add(expressionResult);
            }
            Collections.shuffle(allDivisor);
            noSign = allDivisor.get(0);
            tmBean.setResult(expressionResult / noSign);
        }

        // The template now holds only digits and operators, for example "15-3×4".
        s = s.replace("N", noSign + "");

        // Turning every operator into "_" and splitting yields the three operands in display
        // order. Numbers are never negative here, so "-" only ever appears as an operator.
        String[] nT = s.replace("+", "_").replace("-", "_").replace("×", "_").replace("÷", "_").split("_");

        List<Integer> arrNums = new ArrayList<>();
        if (nT != null) {
            for (String aNT : nT) {
                arrNums.add(Integer.parseInt(aNT));
            }
        }
        tmBean.setArrNums(arrNums);
        return tmBean;
    }

    /**
     * Collects every divisor of sourceNum strictly between 1 and sourceNum by trial division up to
     * its square root, adding each divisor together with its cofactor.
     */
    private static List<Integer> getAllDivisorNot1AndSelf(int sourceNum) {
        List<Integer> arrRes = new ArrayList<>();
        // For 12, i=2 adds 2 and 6 and i=3 adds 3 and 4, giving [2,6,3,4]. For 16, i=4 is a square
        // root and is added only once. Primes and numbers below 4 give an empty list.
        for (int i = 2; i * i <= sourceNum; i++) {
            if (i == sourceNum) {
                continue;
            }
            if (sourceNum % i == 0 && i == sourceNum / i) {
                if (!arrRes.contains(i)) {
                    arrRes.add(i);
                }
            } else if (sourceNum % i == 0) {
                if (!arrRes.contains(i)) {
                    arrRes.add(i);
                }
                if (!arrRes.contains(sourceNum / i)) {
                    arrRes.add(sourceNum / i);
                }
            }
        }
        return arrRes;
    }

    /**
     * Picks a one-operator generator from the available symbols and retries until that generator
     * returns a non-null question.
     */
    private static TmBean get2BiTm(MtypeBean mType) {
        TmBean tmBean;
        if (!mType.getArrSymbol().contains("÷")) {//没有整除
            if (mType.getArrSymbol().contains("×")) {//有乘
                tmBean = randomTm_cheng(mType);//获取乘法题目
            } else {
                tmBean = randomTm_jia_jian(mType);//获取加减法题目
            }
            if (tmBean == null) {//如果生成失败，重新生成
                return get2BiTm(mType);
            }
        } else {//有除法
            // With several symbols, picking × gives a multiplication and any other pick gives a
            // division question.
            if (mType.getArrSymbol().size() > 1) {//加减乘除里面选了好多
                int i = RandomUtils.getRandom(0, mType.getArrSymbol().size() - 1);
                String symbol = mType.getArrSymbol().get(i);
                if (symbol.equals("×")) {//随机选中了乘号
                    tmBean = randomTm_cheng(mType);
                } else {//随机到除号
                    tmBean = randomTm_chu(mType);
                }
            } else {//只有除法
                tmBean = randomTm_chu(mType);
            }
            if (tmBean == null) {//如果不符合要求，重新生成
                return get2BiTm(mType);
            }
        }
        return tmBean;
    }

    /**
     * 随机出一个除法题目
     */
    private static TmBean randomTm_chu(MtypeBean mtypeBean) {
        // Builds a÷b with a whole-number quotient by drawing the divisor and quotient first and
        // multiplying them to get the dividend.
        List<MtypeBean.NumAreaBean> numAreaBeans = mtypeBean.getNumRanges();

        // When both operand limits are 10 or less, a fixed table of exact divisions within 10 is
        // used instead.
        if(numAreaBeans.get(0).getMax() <= 10 && numAreaBeans.get(1).getMax() <= 10){
            return randomTm_chu_1_1();
        }

        TmBean tmBean = new TmBean();
        // With maxNum 20, a divisor x=6 gives a quotient s drawn from 1..20/6=3. If s is 3, the
        // dividend is 18 and the question is 18÷6=3.
        int x = RandomUtils.getRandom(mtypeBean.getNumRanges().get(1).getMin(),mtypeBean.getNumRanges().get(1).getMax());//除数
        //商
        int s = RandomUtils.getRandom(mtypeBean.getResultRange().getMin(),mtypeBean.getNumRanges().get(0).getMax()/x);

        //被除数，商乘以除数
        int bf = x*s;
        if (bf >= mtypeBean.getNumRanges().get(0).getMin() && bf <= mtypeBean.getNumRanges().get(0).getMax()) {
            List<Integer> arrNums = new ArrayList<>();
            arrNums.add(bf);
            arrNums.add(x);
            tmBean.setArrNums(arrNums);
            List<String> arr = new ArrayList<>();
            arr.add("÷");
            tmBean.setArrSymbol(arr);
            tmBean.setResult(s);
            return tmBean;
        }
        return null;
    }

    /**
     * Every pair a÷b with a in 1..10 and b dividing a; shuffling the list and taking the first
     * entry picks one of them at random.
     */
    private static TmBean randomTm_chu_1_1(){
        List<String> list = new ArrayList<>();
        list.add("1÷1");
        list.add("2÷1");
        list.add("2÷2");
        list.add("3÷1");
        list.add("3÷3");
        list.add("4÷1");
        list.add("4÷2");
        list.add("4÷4");
        list.add("5÷1");
        list.add("5÷5");
        list.add("6÷1");
        list.add("6÷2");
        list.add("6÷3");
        list.add("6÷6");
        list.add("7÷1");
        list.add("7÷7");
        list.add("8÷1");
        list.add("8÷2");
        list.add("8÷4");
        list.add("8÷8");
        list.add("9÷1");
        list.add("9÷3");
        list.add("9÷9");
        list.add("10÷1");
        list.add("10÷2");
        list.add("10÷5");
        list.add("10÷10");

        Collections.shuffle(list);

        TmBean tmBean = new TmBean();
        String s = list.get(0);
        String[] ss = s.split("÷");
        int bf = Integer.parseInt(ss[0]);
        int cs = Integer.parseInt(ss[1]);
        List<Integer> arrN = new ArrayList<>();
        arrN.add(bf);
        arrN.add(cs);

        tmBean.setArrNums(arrN);
        List<String> arr = new ArrayList<>();
        arr.add("÷");
        tmBean.setArrSymbol(arr);
        tmBean.setResult(bf/cs);

        return tmBean;
    }

    /**
     * 随机出乘法题目
     */
    private static TmBean randomTm_cheng(MtypeBean mType) {
        // Multiplies one random number from each range. There are two ranges on this path, and the
        // product is not checked against the result range.
        TmBean tmBean = new TmBean();
        List<Integer> arrNums = new ArrayList<>();
        for (MtypeBean.NumAreaBean naBean : mType.getNumRanges()) {
            int i = RandomUtils.getRandom(naBean.getMin(),naBean.getMax());
            arrNums.add(i);
        }
        tmBean.setArrNums(arrNums);
        List<String> arr = new ArrayList<>();
        arr.add("×");
        tmBean.setArrSymbol(arr);
        int result = tmBean.getArrNums().get(0);
        for (int j = 1; j < tmBean.getArrNums().size(); j++) {
            result = result * tmBean.getArrNums().get(j);
        }
        tmBean.setResult(result);
        // Rejects the draw only when both of the first two factors are 100 or more. With ranges
        // capped at 100, that is 100×100.
        if (tmBean.getArrNums().get(0) >= 100 && tmBean.getArrNums().get(1) >= 100) {
            return null;
        } else {
            return tmBean;
        }
    }


    /**
     *
     *随机生成一道加减法题目
     * @param mType 题目设置
     */
    private static TmBean randomTm_jia_jian(MtypeBean mType) {
        // Builds an addition or subtraction question left to right, then rejects any whose result
        // falls outside the result range.
        TmBean tmBean = new TmBean();
        List<String> arrS = mType.getArrSymbol();
        // Shuffles the symbol list returned by getArrSymbol in place, then copies it so the
        // question keeps its own order.
        if (mType.getArrSymbol().size() > 1) {
            Collections.shuffle(arrS);
        }
        List<String> as = new ArrayList<>();
        for (String o : arrS) {
            as.add(o);
        }
        tmBean.setArrSymbol(as);
        List<Integer> arrNums = new ArrayList<>();

        for (int i = 0; i < mType.getNumRanges().size(); i++) {
            MtypeBean.NumAreaBean numAreaBean = mType.getNumRanges().get(i);
            if (i == 0) {
                int r = RandomUtils.getRandom(numAreaBean.getMin(),numAreaBean.getMax());
                arrNums.add(r);
            }else{
                String symbol;
                // When there are fewer symbols than gaps between numbers, the first symbol is
                // reused.
                if(i - 1 < tmBean.getArrSymbol().size()){
                    symbol = tmBean.getArrSymbol().get(i - 1);
                }else{
                    symbol = tmBean.getArrSymbol().get(0);
                }
                //如果是减号，新产生的数不大于上一个数
                if (symbol.equals("-")) {
                    // After a minus, the new number is no larger than the one before it, so with
                    // two numbers the difference is never negative.
                    int r = RandomUtils.getRandom(numAreaBean.getMin(),Math.min(arrNums.get(arrNums.size() - 1),numAreaBean.getMax()));
                    arrNums.add(r);
                } else {
                    int r = RandomUtils.getRandom(numAreaBean.getMin(),numAreaBean.getMax());
                    arrNums.add(r);
                }
            }
        }
        tmBean.setArrNums(arrNums);
        int result = tmBean.getArrNums().get(0);
        // Applies the symbols strictly in order with no precedence; this is enough because only +
        // and - reach this method from get2BiTm.
        for (int i = 1; i < tmBean.getArrNums().size(); i++) {
            String symbol = tmBean.getArrSymbol().get(0);
            if(i - 1 < tmBean.getArrSymbol().size()){
                symbol = tmBean.getArrSymbol().get(i - 1);
            }
            int num = tmBean.getArrNums().get(i);
            if (symbol.equals("+")) {
                result += num;
            } else if (symbol.equals("-")) {
                result -= num;
            } else if (symbol.equals("×")) {
                result = result * num;
            }
        }
        tmBean.setResult(result);
        // With maxNum 10, 7+5=12 or 4-4=0 returns null, and get2BiTm then draws again.
        if (mType.getResultRange() != null && (result < mType.getResultRange().getMin() || result > mType.getResultRange().getMax())) {
            return null;
        } else {
            return tmBean;
        }
    }
}
