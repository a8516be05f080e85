/*
 * Holds the app's shared constants and one lookup method. String keys name method types, ad
 * scenes, groups, lock types and lock scenes, next to operator symbols and integer tags. Every
 * field is a static final read through the class name, so this class holds no mutable state. The
 * Mtype catalog works with getMtypeName, which turns any Mtype key into its Chinese label by
 * running a chain of equals tests and falling back to an empty string. Keys match by string value,
 * so changing a value here stops getMtypeName from matching the old string.
 */
package com.lz.localgamessxl.bean;

/**
 * Every member is static, and the nested classes are static too, so none of them needs a Config
 * instance.
 */
public class Config {
    // 微信
    public static final String WeChatPackageName = "com.tencent.mm";
    // qq
    public static final String WEIXINAPPPACKAGEQQ = "com.tencent.mobileqq";
    // QQ空间
    public static final String QZONE_PAGE = "com.qzone";

    /**
     * Each of the four operator symbols is a single character. Division and multiplication use the
     * Unicode signs ÷ and ×, not the ASCII / and *, so any text compared with or split on them
     * must hold the same characters. Minus is the ASCII hyphen-minus.
     */
    public static final String STING_SYMBOL_ADD = "+";
    public static final String STING_SYMBOL_DIVID = "÷";
    public static final String STING_SYMBOL_CUT = "-";
    public static final String STING_SYMBOL_MUL = "×";

    /**
     * The app id and key values are compile-time constants, so javac copies them into every class
     * that reads them; after changing one, those classes must be rebuilt too.
     */
    public static final String ali_appid = "YOUR_ALI_APP_ID";

    public static final String wx_appid = "YOUR_WX_APP_ID";

    public static final String wx_appkey = "YOUR_WX_APP_KEY";

    /**
     * The tags are consecutive ints starting at 10000. Each value must stay distinct, so that a
     * check against one tag never matches another; a new tag needs a number not already taken.
     */
    public static final int TAG_UNREGISTER = 10000;   // 未注册
    public static final int TAG_BUY_VIP = 10001;       // 购买VIP
    public static final int TAG_SAVE_SS_SETTTING = 10002;   // 保存 SS 设置
    /**
     * These two symbol keys are plain identifiers, not the operator characters above. They never
     * equal STING_SYMBOL_ADD or STING_SYMBOL_CUT.
     */
    public static final String SYMBOL_CUT_TEN = "jian_10"; // 退十法符号
    public static final String SYMBOL_ADD_TEN = "jia_10"; // 凑十法符号

    /**
     * These mtype_ keys form a set apart from the Mtype catalog, and their values differ. For
     * example, MTYPE_ADD_COUZHENGFA is "mtype_jia_couzhengfa" while Mtype.dnj_ssjq_czf is
     * "dnj_ssjq_czf". As a result, getMtypeName returns an empty string for every key in this
     * group.
     */
    public static final String MTYPE_CUT_QIUCHAZHIJIANFA = "mtype_jian_qiuchazhijianfa"; // 求差直减法
    public static final String MTYPE_CUT_QIUCHAFENJIEFA = "mtype_jian_qiuchafenjiefa"; // 求差分解法
    public static final String MTYPE_CUT_JIAJIANMANSUANFA = "mtype_jian_jiajianmansuanfa"; // 加减满算法
    public static final String MTYPE_CUT_JIAKUOHAOFA = "mtype_jian_jiakuohaofa"; // 加括号法

    /**
     * Add keys share the prefix mtype_jia_ and subtract keys share mtype_jian_. A prefix test
     * without the trailing underscore, such as startsWith("mtype_jia"), would match both groups.
     */
    public static final String MTYPE_ADD_COUZHENGFA = "mtype_jia_couzhengfa"; // 凑整法
    public static final String MTYPE_ADD_JIZHUNSHUFA = "mtype_jia_jizhunshufa"; // 基准数法
    public static final String MTYPE_ADD_XIANCOUHOUJIAN = "mtype_jia_xiancouhoujian"; // 先凑后减
    public static final String MTYPE_ADD_DENGCHASHULIE = "mtype_jia_dengchashulie"; // 等差数列

    /**
     * Division values begin with mtype_divid_ and multiplication values begin with mtype_cheng_,
     * so the four arithmetic groups can be told apart by prefix.
     */
    public static final String MTYPE_DIVID_RENYISHUCHUYI5OR25 = "mtype_divid_renyishuchuyi5or25"; // 任意数除以5 或者25 法
    public static final String MTYPE_DIVID_JIAKUOHAOFA = "mtype_divid_jiakuohaofa"; // 加括号法
    public static final String MTYPE_DIVID_JIAOHUANCHUSHUFA = "mtype_divid_jiaohuanchushufa"; // 交换除数法
    public static final String MTYPE_DIVID_SHANGBUBIANFA = "mtype_divid_shangbubianfa"; // 商不变法

    public static final String MTYPE_MUL_SHIJICHENGSHIJI = "mtype_cheng_shijichengshiji"; // 十几乘十几
    public static final String MTYPE_MUL_SHIJICHENGYIRENYISHU = "mtype_cheng_shijichengyirenyishu"; // 十几乘以任意数
    public static final String MTYPE_MUL_SHIWEISAME_GEWEIHUBU = "mtype_cheng_shiweisame_geweihubu"; // 十位相同，个位互补
    public static final String MTYPE_MUL_SHIWEIHUBU_GEWEISAME = "mtype_cheng_shiweihubu_geweisame"; // 个位相同，十位互补
    public static final String MTYPE_MUL_YIBAILINGJICHENGYIBAILINGJI = "mtype_cheng_yibailingjichengyibailingji"; // 一百零几乘一百零几
    public static final String MTYPE_MUL_11CHENGYIRENYISHU = "mtype_cheng_11chengyirenyishu"; // 11乘以任意数

    /**
     * The two mode keys are not in the Mtype catalog either, so getMtypeName gives an empty string
     * for them.
     */
    public static final String MTYPE_SS_TIME = "mtype_ss_time"; // 计时模式
    public static final String MTYPE_SS_CNT = "mtype_ss_cnt"; // 计数模式


    // 广告场景
    public static class AdScene {
        /**
         * Ad scene values are short string codes. splash1 and splash2 carry the same note but hold
         * different values, so equals treats them as separate scenes.
         */
        public static final String splash1 = "kp1"; // 开屏
        public static final String splash2 = "kp2"; // 开屏
        /**
         * end_cp and start_cp use their field name as their value, while the other scene keys use
         * shorter codes; callers must match the value, not the field name.
         */
        public static final String end_cp = "end_cp";
        public static final String start_cp = "start_cp";
        /**
         * tishi and free_tishi hold different codes ("ts" and "mfts"), so one never matches the
         * other.
         */
        public static final String tishi = "ts";
        public static final String free_tishi = "mfts";
        public static final String jiesuo = "js";
        public static final String xxl = "xxl";
        public static final String jihuo = "jh";    // 激活
    }

    /**
     * Every TLScene value starts with tl_. TL_PRINT's value adds a free_ segment, so it does not
     * mirror its field name.
     */
    public static class TLScene {
        public static final String TL_SDS = "tl_sds";
        public static final String TL_QS = "tl_qs";
        public static final String TL_KXS = "tl_kxs";
        public static final String TL_SS = "tl_ss";
        public static final String TL_PRINT = "tl_free_print";
    }

    /**
     * Each Group value is its field name in lower case and carries the group_ prefix.
     */
    public static class Group {
        public static final String GROUP_SDS = "group_sds";
        public static final String GROUP_KXS = "group_kxs";
        public static final String GROUP_QS = "group_qs";
        public static final String GROUP_SS = "group_ss";
    }

    /**
     * Lock types are numeric strings, so they are compared with equals as text; "1" and "2" never
     * match each other.
     */
    public static class LockType {
        public static final String TYPE_AD = "1";
        public static final String TYPE_VIP = "2";
    }

    /**
     * LockScene values equal their field names, and they are the same codes that follow the tl_
     * and group_ prefixes above (for example, tl_sds and group_sds).
     */
    public static class LockScene  {
        public static final String sds = "sds";
        public static final String kxs = "kxs";
    }


    /**
     * Each key in Mtype has a value identical to its field name, and each has its own branch in
     * getMtypeName. The dnj_, znj_ and gnj_ prefixes split the keys into the three bands noted
     * below, and the ssjq_ and kslx_ segments split each band into its two kinds of practice.
     */
    public static class Mtype {
        // 低年级巧算
        public static final String dnj_ssjq_jfjhl = "dnj_ssjq_jfjhl"; // 加法交换律
        public static final String dnj_ssjq_jfjhel = "dnj_ssjq_jfjhel"; // 加法结合律
        public static final String dnj_ssjq_csf = "dnj_ssjq_csf"; // 凑十法
        /**
         * posf and psf differ by one letter but are separate keys with separate labels, so a typo
         * between them still matches a valid but wrong type.
         */
        public static final String dnj_ssjq_posf = "dnj_ssjq_posf"; // 破十法
        public static final String dnj_ssjq_psf = "dnj_ssjq_psf"; // 平十法
        public static final String dnj_ssjq_czf = "dnj_ssjq_czf"; // 凑整法
        public static final String dnj_ssjq_jzsf = "dnj_ssjq_jzsf"; // 基准数法
        public static final String dnj_ssjq_jkhf = "dnj_ssjq_jkhf"; // 加括号法

        // 中年级巧算
        public static final String znj_ssjq_xchj = "znj_ssjq_xchj"; // 先凑后减
        public static final String znj_ssjq_jjmsf = "znj_ssjq_jjmsf"; // 加减满算法
        public static final String znj_ssjq_dcsl = "znj_ssjq_dcsl"; // 等差数列
        public static final String znj_ssjq_glfz = "znj_ssjq_glfz"; // 规律分组
        public static final String znj_ssjq_qczjf = "znj_ssjq_qczjf"; // 求差直减法
        public static final String znj_ssjq_cf_sdjg = "znj_ssjq_cf_sdjg"; // 四大金刚
        public static final String znj_ssjq_cf_lxjg = "znj_ssjq_cf_lxjg"; // 两小金刚

        /**
         * The multiplication tricks share the cf_ segment inside the znj_ssjq_ keys, which helps
         * find them together.
         */
        public static final String znj_ssjq_cf_11_any = "znj_ssjq_cf_11_any"; // 11乘以任意数
        public static final String znj_ssjq_cf_1n_any = "znj_ssjq_cf_1n_any"; // 十几乘以任意数
        public static final String znj_ssjq_cf_1n_1n = "znj_ssjq_cf_1n_1n"; // 十几乘十几
        public static final String znj_ssjq_cf_10n_10n = "znj_ssjq_cf_10n_10n"; // 一百零几乘一百零几

        /**
         * These two keys differ only in their last digit, and each maps to its own label.
         */
        public static final String znj_ssjq_cf_tslwsxc1 = "znj_ssjq_cf_tslwsxc1"; // 特殊两位数相乘1
        public static final String znj_ssjq_cf_tslwsxc2 = "znj_ssjq_cf_tslwsxc2"; // 特殊两位数相乘2

        /**
         * Division tricks use the chu_ segment, while the kslx keys use chufa_. A search for
         * "chu_" misses the chufa_ keys, although a search for "chu" finds both.
         */
        public static final String znj_ssjq_chu_sbbf = "znj_ssjq_chu_sbbf"; // 商不变法
        public static final String znj_ssjq_chu_jhcsf = "znj_ssjq_chu_jhcsf"; // 交换除数法
        public static final String znj_ssjq_chu_any_5or25 = "znj_ssjq_chu_any_5or25"; // 任意数除以5或25
        public static final String znj_ssjq_chu_jkhf = "znj_ssjq_chu_jkhf"; // 除法结合律

        // 高年级巧算
        public static final String gnj_ssjq_lxxxf = "gnj_ssjq_lxxxf"; // 裂项相消法
        public static final String gnj_ssjq_fscffpl = "gnj_ssjq_fscffpl"; // 分数乘法分配律
        public static final String gnj_ssjq_zhwzsjs = "gnj_ssjq_zhwzsjs"; // 转化为整数计算
        public static final String gnj_ssjq_cffpl = "gnj_ssjq_cffpl"; // 乘法分配律
        public static final String gnj_ssjq_tqgys = "gnj_ssjq_tqgys"; // 提取公因数
        public static final String gnj_ssjq_lypfcgs = "gnj_ssjq_lypfcgs"; // 利用平方差公式

        // 口算练习
        public static final String dnj_kslx_add_cut_1_5 = "dnj_kslx_add_cut_1_5"; // 1~5加减法

        public static final String dnj_kslx_add_cut_6_10 = "dnj_kslx_add_cut_6_10"; // 6~10加减法

        public static final String dnj_kslx_add_cut_10_hh = "dnj_kslx_add_cut_10_hh"; // 10以内加减法混合

        public static final String dnj_kslx_add_20_bjw = "dnj_kslx_add_20_bjw"; // 20以内不进位加法

        public static final String dnj_kslx_add_20_jw = "dnj_kslx_add_20_jw"; // 20以内进位加法

        public static final String dnj_kslx_cut_20_btw = "dnj_kslx_cut_20_btw"; // 20以内不退位减法

        public static final String dnj_kslx_cut_20_tw = "dnj_kslx_cut_20_tw"; // 20以内退位减法

        public static final String dnj_kslx_add_cut_20_hh = "dnj_kslx_add_cut_20_hh"; // 20以内加减法混合

        public static final String dnj_kslx_add_cut_100_zheng10 = "dnj_kslx_add_cut_100_zheng10"; // 100以内整十数加减法

        public static final String dnj_kslx_add_100_2w_1w_zheng10 = "dnj_kslx_add_100_2w_1w_zheng10"; // 100以内两位数加一位数、整十数

        public static final String dnj_kslx_cut_100_2w_1w_zheng10 = "dnj_kslx_cut_100_2w_1w_zheng10"; // 100以内两位数减一位数、整十数

        public static final String dnj_kslx_add_100_2w_bjw = "dnj_kslx_add_100_2w_bjw"; // 100以内两位数加法（不进位）

        public static final String dnj_kslx_add_100_2w_jw = "dnj_kslx_add_100_2w_jw"; // 100以内两位数加法（进位）

        public static final String dnj_kslx_cut_100_2w_btw = "dnj_kslx_cut_100_2w_btw"; // 100以内两位数减法（不退位）

        public static final String dnj_kslx_cut_100_2w_tw = "dnj_kslx_cut_100_2w_tw"; // 100以内两位数减法（退位）

        public static final String dnj_kslx_add_cut_100 = "dnj_kslx_add_cut_100"; // 100以内加减法

        public static final String dnj_kslx_cfb99 = "dnj_kslx_cfb99"; // 九九乘法表

        public static final String dnj_kslx_cfb99_add_cut_hh = "dnj_kslx_cfb99_add_cut_hh"; // 九九乘法与加减混合

        public static final String dnj_kslx_chufa99 = "dnj_kslx_chufa99"; // 九九除法

        public static final String dnj_kslx_chufa99_add_cut_hh = "dnj_kslx_chufa99_add_cut_hh"; // 九九除法与加减混合

        public static final String dnj_kslx_chufa_ys = "dnj_kslx_chufa_ys"; // 有余数的除法

        public static final String dnj_kslx_add_cut_zheng100_zheng1000 = "dnj_kslx_add_cut_zheng100_zheng1000"; // 整百、整千数加减法

        /**
         * Each band ends with a _zh key (dnj_kslx_zh, znj_kslx_zh, gnj_kslx_zh), and each has its
         * own label in getMtypeName.
         */
        public static final String dnj_kslx_zh = "dnj_kslx_zh"; // 低年段口算综合练习


        // 中年级口算练习

        public static final String znj_kslx_add_cut_2w = "znj_kslx_add_cut_2w"; // 两位数加减法

        public static final String znj_kslx_add_cut_3w = "znj_kslx_add_cut_3w"; // 三位数加减法

        public static final String znj_kslx_cf_dw_1w = "znj_kslx_cf_dw_1w"; // 多位数乘一位数乘法

        public static final String znj_kslx_chufa_2w_1w = "znj_kslx_chufa_2w_1w"; // 两位数除以一位数

        public static final String znj_kslx_chufa_3w_1w = "znj_kslx_chufa_3w_1w"; // 三位数除以一位数

        public static final String znj_kslx_cf_2w_zheng10 = "znj_kslx_cf_2w_zheng10"; // 两位数乘整十数

        public static final String znj_kslx_cf_2w_2w = "znj_kslx_cf_2w_2w"; // 两位数乘两位数

        public static final String znj_kslx_cf_3w_zheng10 = "znj_kslx_cf_3w_zheng10"; // 三位数乘整十数

        public static final String znj_kslx_chufa_3w_zheng10 = "znj_kslx_chufa_3w_zheng10"; //  三位数除以整十数

        public static final String znj_kslx_add_xs10_1w = "znj_kslx_add_xs10_1w"; // 10以内一位小数加法

        public static final String znj_kslx_cut_xs10_1w = "znj_kslx_cut_xs10_1w"; // 10以内一位小数减法

        public static final String znj_kslx_add_xs10_2w = "znj_kslx_add_xs10_2w"; // 10以内两位小数加法

        public static final String znj_kslx_cut_xs10_2w = "znj_kslx_cut_xs10_2w"; // 10以内两位小数减法

        public static final String znj_kslx_zh = "znj_kslx_zh"; // 中年段口算综合练习

        // 高年级口算练习
        public static final String gnj_kslx_chufa_zhengshu_m10 = "gnj_kslx_chufa_zhengshu_m10"; // 整数除以10的倍数

        public static final String gnj_kslx_cf_xs_m10 = "gnj_kslx_cf_xs_m10"; // 小数乘以10的倍数

        public static final String gnj_kslx_cf_xs_zhengshu1w = "gnj_kslx_cf_xs_zhengshu1w"; // 小数乘一位整数

        public static final String gnj_kslx_chufa_xs_zhengshu1w = "gnj_kslx_chufa_xs_zhengshu1w"; // 小数除以一位整数

        public static final String gnj_kslx_add_fs = "gnj_kslx_add_fs"; // 分数加法

        public static final String gnj_kslx_cut_fs = "gnj_kslx_cut_fs"; // 分数减法

        public static final String gnj_kslx_add_cut_fs_hh = "gnj_kslx_add_cut_fs_hh"; // 分数加减混合

        public static final String gnj_kslx_cf_fs = "gnj_kslx_cf_fs"; // 分数乘法

        public static final String gnj_kslx_chufa_fs = "gnj_kslx_chufa_fs"; // 分数除法

        public static final String gnj_kslx_cf_chufa_fs_hh = "gnj_kslx_cf_chufa_fs_hh"; // 分数乘除混合

        public static final String gnj_kslx_zh = "gnj_kslx_zh"; // 高年段口算综合练习

    }

    /**
     * Returns the Chinese label for an Mtype key by testing it against each constant in turn,
     * calling equals on the constant. Because the constant is the receiver, a null type never
     * throws; it fails every test and yields "". For example, "znj_ssjq_cf_11_any" matches the
     * sixteenth branch and returns "11乘以任意数", while "mtype_ss_time" fails all 79 tests and returns
     * "".
     */
    public static String getMtypeName(String type) {
        // The empty string is the result for null, for unknown keys and for the mtype_ keys above,
        // so callers cannot tell these cases apart from the return value.
        String mtypeName = "";
        // All keys are distinct, so at most one branch matches, and the order only changes how
        // many comparisons run. A new Mtype key needs its own branch here, or it will map to "".
        if (Mtype.dnj_ssjq_jfjhl.equals(type)) {
            mtypeName = "加法交换律";
        } else if (Mtype.dnj_ssjq_jfjhel.equals(type)) {
            mtypeName = "加法结合律";
        } else if (Mtype.dnj_ssjq_csf.equals(type)) {
            mtypeName = "凑十法";
        } else if (Mtype.dnj_ssjq_posf.equals(type)) {
            mtypeName = "破十法";
        } else if (Mtype.dnj_ssjq_psf.equals(type)) {
            mtypeName = "平十法";
        } else if (Mtype.dnj_ssjq_czf.equals(type)) {
            mtypeName = "凑整法";
        } else if (Mtype.dnj_ssjq_jzsf.equals(type)) {
            mtypeName = "基准数法";
        } else if (Mtype.dnj_ssjq_jkhf.equals(type)) {
            mtypeName = "加括号法";
        } else if (Mtype.znj_ssjq_xchj.equals(type)) {
            mtypeName = "先凑后减";
        } else if (Mtype.znj_ssjq_jjmsf.equals(type)) {
            mtypeName = "加减满算法";
        } else if (Mtype.znj_ssjq_dcsl.equals(type)) {
            mtypeName = "等差数列";
        } else if (Mtype.znj_ssjq_glfz.equals(type)) {
            mtypeName = "规律分组";
        } else if (Mtype.znj_ssjq_qczjf.equals(type)) {
            mtypeName = "求差直减法";
        } else if (Mtype.znj_ssjq_cf_sdjg.equals(type)) {
            mtypeName = "四大金刚";
        } else if (Mtype.znj_ssjq_cf_lxjg.equals(type)) {
            mtypeName = "两小金刚";
        } else if (Mtype.znj_ssjq_cf_11_any.equals(type)) {
            mtypeName = "11乘以任意数";
        } else if (Mtype.znj_ssjq_cf_1n_any.equals(type)) {
            mtypeName = "十几乘以任意数";
        } else if (Mtype.znj_ssjq_cf_1n_1n.equals(type)) {
            mtypeName = "十几乘十几";
        }  else if (Mtype.znj_ssjq_cf_10n_10n.equals(type)) {
            mtypeName = "一百零几乘一百零几";
        } else if (Mtype.znj_ssjq_cf_tslwsxc1.equals(type)) {
            mtypeName = "特殊两位数相乘1";
        } else if (Mtype.znj_ssjq_cf_tslwsxc2.equals(type)) {
            mtypeName = "特殊两位数相乘2";
        } else if (Mtype.znj_ssjq_chu_sbbf.equals(type)) {
            mtypeName = "商不变法";
        } else if (Mtype.znj_ssjq_chu_jhcsf.equals(type)) {
            mtypeName = "交换除数法";
        } else if (Mtype.znj_ssjq_chu_any_5or25.equals(type)) {
            mtypeName = "任意数除以5或25";
        } else if (Mtype.znj_ssjq_chu_jkhf.equals(type)) {
            mtypeName = "除法结合律";
        } else if (Mtype.gnj_ssjq_lxxxf.equals(type)) {
            mtypeName = "裂项相消法";
        } else if (Mtype.gnj_ssjq_fscffpl.equals(type)) {
            mtypeName = "分数乘法分配律";
        } else if (Mtype.gnj_ssjq_zhwzsjs.equals(type)) {
            mtypeName = "转化为整数计算";
        } else if (Mtype.gnj_ssjq_cffpl.equals(type)) {
            mtypeName = "乘法分配律";
        } else if (Mtype.gnj_ssjq_tqgys.equals(type)) {
            mtypeName = "提取公因数";
        } else if (Mtype.gnj_ssjq_lypfcgs.equals(type)) {
            mtypeName = "利用平方差公式";
        } else if (Mtype.dnj_kslx_add_cut_1_5.equals(type)) {
            mtypeName = "1~5加减法";
        } else if (Mtype.dnj_kslx_add_cut_6_10.equals(type)) {
            mtypeName = "6~10加减法";
        } else if (Mtype.dnj_kslx_add_cut_10_hh.equals(type)) {
            mtypeName = "10以内加减法混合";
        } else if (Mtype.dnj_kslx_add_20_bjw.equals(type)) {
            mtypeName = "20以内不进位加法";
        } else if (Mtype.dnj_kslx_add_20_jw.equals(type)) {
            mtypeName = "20以内进位加法";
        } else if (Mtype.dnj_kslx_cut_20_btw.equals(type)) {
            mtypeName = "20以内不退位减法";
        } else if (Mtype.dnj_kslx_cut_20_tw.equals(type)) {
            mtypeName = "20以内退位减法";
        } else if (Mtype.dnj_kslx_add_cut_20_hh.equals(type)) {
            mtypeName = "20以内加减法混合";
        } else if (Mtype.dnj_kslx_add_cut_100_zheng10.equals(type)) {
            mtypeName = "100以内整十数加减法";
        } else if (Mtype.dnj_kslx_add_100_2w_1w_zheng10.equals(type)) {
            mtypeName = "100以内两位数加一位数、整十数";
        } else if (Mtype.dnj_kslx_cut_100_2w_1w_zheng10.equals(type)) {
            mtypeName = "100以内两位数减一位数、整十数";
        } else if (Mtype.dnj_kslx_add_100_2w_bjw.equals(type)) {
            mtypeName = "100以内两位数加法（不进位）";
        } else if (Mtype.dnj_kslx_add_100_2w_jw.equals(type)) {
            mtypeName = "100以内两位数加法（进位）";
        } else if (Mtype.dnj_kslx_cut_100_2w_btw.equals(type)) {
            mtypeName = "100以内两位数减法（不退位）";
        } else if (Mtype.dnj_kslx_cut_100_2w_tw.equals(type)) {
            mtypeName = "100以内两位数减法（退位）";
        } else if (Mtype.dnj_kslx_add_cut_100.equals(type)) {
            mtypeName = "100以内加减法";
        } else if (Mtype.dnj_kslx_cfb99.equals(type)) {
            mtypeName = "九九乘法";
        } else if (Mtype.dnj_kslx_cfb99_add_cut_hh.equals(type)) {
            mtypeName = "九九乘法与加减混合";
        } else if (Mtype.dnj_kslx_chufa99.equals(type)) {
            mtypeName = "九九除法";
        } else if (Mtype.dnj_kslx_chufa99_add_cut_hh.equals(type)) {
            mtypeName = "九九除法与加减混合";
        } else if (Mtype.dnj_kslx_chufa_ys.equals(type)) {
            mtypeName = "有余数的除法";
        } else if (Mtype.dnj_kslx_add_cut_zheng100_zheng1000.equals(type)) {
            mtypeName = "整百、整千数加减法";
        } else if (Mtype.dnj_kslx_zh.equals(type)) {
            mtypeName = "低年段口算综合练习";
        } else if (Mtype.znj_kslx_add_cut_2w.equals(type)) {
            mtypeName = "两位数加减法";
        } else if (Mtype.znj_kslx_add_cut_3w.equals(type)) {
            mtypeName = "三位数加减法";
        } else if (Mtype.znj_kslx_cf_dw_1w.equals(type)) {
            mtypeName = "多位数乘一位数乘法";
        } else if (Mtype.znj_kslx_chufa_2w_1w.equals(type)) {
            mtypeName = "两位数除以一位数";
        } else if (Mtype.znj_kslx_chufa_3w_1w.equals(type)) {
            mtypeName = "三位数除以一位数";
        } else if (Mtype.znj_kslx_cf_2w_zheng10.equals(type)) {
            mtypeName = "两位数乘整十数";
        } else if (Mtype.znj_kslx_cf_2w_2w.equals(type)) {
            mtypeName = "两位数乘两位数";
        } else if (Mtype.znj_kslx_cf_3w_zheng10.equals(type)) {
            mtypeName = "三位数乘整十数";
        } else if (Mtype.znj_kslx_chufa_3w_zheng10.equals(type)) {
            mtypeName = "三位除以整十数";
        } else if (Mtype.znj_kslx_add_xs10_1w.equals(type)) {
            mtypeName = "10以内一位小数加法";
        } else if (Mtype.znj_kslx_cut_xs10_1w.equals(type)) {
            mtypeName = "10以内一位小数减法";
        } else if (Mtype.znj_kslx_add_xs10_2w.equals(type)) {
            mtypeName = "10以内两位小数加法";
        } else if (Mtype.znj_kslx_cut_xs10_2w.equals(type)) {
            mtypeName = "10以内两位小数减法";
        } else if (Mtype.znj_kslx_zh.equals(type)) {
            mtypeName = "中年段口算综合练习";
        } else if (Mtype.gnj_kslx_chufa_zhengshu_m10.equals(type)) {
            mtypeName = "整数除以10的倍数";
        } else if (Mtype.gnj_kslx_cf_xs_m10.equals(type)) {
            mtypeName = "小数乘以10的倍数";
        } else if (Mtype.gnj_kslx_cf_xs_zhengshu1w.equals(type)) {
            mtypeName = "小数乘一位整数";
        } else if (Mtype.gnj_kslx_chufa_xs_zhengshu1w.equals(type)) {
            mtypeName = "小数除以一位整数";
        } else if (Mtype.gnj_kslx_add_fs.equals(type)) {
            mtypeName = "分数加法";
        } else if (Mtype.gnj_kslx_cut_fs.equals(type)) {
            mtypeName = "分数减法";
        } else if (Mtype.gnj_kslx_add_cut_fs_hh.equals(type)) {
            mtypeName = "分数加减混合";
        } else if (Mtype.gnj_kslx_cf_fs.equals(type)) {
            mtypeName = "分数乘法";
        } else if (Mtype.gnj_kslx_chufa_fs.equals(type)) {
            mtypeName = "分数除法";
        } else if (Mtype.gnj_kslx_cf_chufa_fs_hh.equals(type)) {
            mtypeName = "分数乘除混合";
        } else if (Mtype.gnj_kslx_zh.equals(type)) {
            mtypeName = "高年段口算综合练习";
        }

        // The result is never null, so callers can use it without a null check; an empty result is
        // the only sign that the key was not recognized.
        return mtypeName;
    }

}
