/*
 * Small helpers over Math.random for bounded integers, fair coin flips and numbers with a random
 * digit count.
 */
package com.lz.localgamessxl.utils;

public class RandomUtils {

    // 生成[min,max] 之间的随机整数
    public static int getRandom(int min,int max){

        if(max <= min)//非法值
            return  min;

        // Math.random is in [0,1), so scaling by max-min+1 and truncating gives 0..max-min. With
        // min 3 and max 5, the result is 3, 4 or 5 with equal chance.
        int ran = min + (int) (Math.random() * (max -min+1));

        return ran;

    }

    // 生成[min,max] 之间的随机整数
    public static int getRandomInt(int min,int max){

        // Behaves exactly like getRandom.
        if(max <= min)//非法值
            return  min;

        int ran = min + (int) (Math.random() * (max -min+1));

        return ran;

    }

    /**
     *
     * @return 随机结果为真还是假
     */
    public static boolean isRandomTrue(){

        // getRandom(1, 2) yields 1 or 2 with equal chance, so this is a fair flip.
        boolean random = RandomUtils.getRandom(1, 2) == 1 ? true : false;
        return random;

    }

    /**
     * 随机结果为真还是假
     * @return
     */
    public static boolean isRandom(){

        return isRandomTrue();

    }

    /**
     *
     * @param min 位数
     * @param max 位数
     * 从min位数与max位数间生成一个数
     */
    public static int getRandomFromWeiShu(int min,int max){


        // Picks a digit count, then a number with exactly that many digits: a count of 3 gives
        // bounds 100 and 999.
        int weishu = getRandom(min,max);

        int dayu = (int)Math.pow(10,weishu-1);

        int xiaoyu = (int)Math.pow(10,weishu) - 1;

        int ranNum = getRandom(dayu,xiaoyu);

        return ranNum;

    }




}
