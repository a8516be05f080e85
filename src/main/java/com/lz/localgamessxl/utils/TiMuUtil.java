/*
 * Builds random arithmetic practice questions as LxTimuBean objects. Each bean holds the question
 * text and its answer, stored as an integer or decimal string, a numerator/denominator pair, or a
 * quotient with a remainder, and tagged with a tmType value from 0 to 4. Callers either ask
 * generateTmByCnt for a list or ask getTiMuBean for one question, by level number or by scene id.
 * The string overload sends each id to one generator, and the "_zh" ids first resolve to a random
 * unlocked exercise id through LockUtil. Every generator receives the previous question and calls
 * itself again when its new text equals that question's text. Small helpers compute a greatest
 * common divisor, a divisor list, fraction reduction and trailing-zero removal for the generators.
 */
package com.lz.localgamessxl.utils;

import android.text.TextUtils;

import com.lz.localgamessxl.bean.FenShu;
import com.lz.localgamessxl.bean.LxTimuBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TiMuUtil {


    /**
     * Returns cnt questions for one scene id. Each question is generated with the entry added just
     * before it as the comparison target, so neighbouring entries differ in text. A cnt of zero or
     * below skips the loop and returns an empty list.
     */
    public static List<LxTimuBean> generateTmByCnt(String sceneId, int cnt) {
        List<LxTimuBean> lvList = new ArrayList<>();
        // The loop ends only when the list holds cnt entries. A null result adds nothing, so the
        // next pass simply draws again.
        while (lvList.size() < cnt) {
            LxTimuBean tmBean = null;
            // Passing the last added entry lets the generator detect a repeat and regenerate. The
            // first entry has nothing to compare against, so it gets null.
            if (lvList.size() > 0) {
                tmBean = getTiMuBean(sceneId, lvList.get(lvList.size() - 1));
            } else {
                tmBean = getTiMuBean(sceneId, null);
            }
            if (tmBean != null) {
                lvList.add(tmBean);
            }
        }
        return lvList;
    }


    /**
     * Picks a random scene id from the list for the given level and delegates to the string
     * overload, so the question can come from any ssjq or kslx id of that level. tmType 0 and 1
     * select the first two lists; any other value, negative ones included, selects the third.
     */
    public static LxTimuBean getTiMuBean(int tmType, LxTimuBean lastTmBean) {
        String sceneId = "";
        // Level-0 candidates, mixing ssjq technique ids with kslx exercise ids. Every entry needs
        // a matching branch in getTiMuBean(String, LxTimuBean), because an id without one produces
        // null.
        String[] dnjSsjqArr = new String[]{
                "dnj_ssjq_jfjhl",
                "dnj_ssjq_jfjhel",
                "dnj_ssjq_csf",
                "dnj_ssjq_posf",
                "dnj_ssjq_psf",
                "dnj_ssjq_czf",
                "dnj_ssjq_jzsf",
                "dnj_ssjq_jkhf",
                "dnj_kslx_add_cut_1_5",
                "dnj_kslx_add_cut_6_10",
                "dnj_kslx_add_cut_10_hh",
                "dnj_kslx_add_20_bjw",
                "dnj_kslx_add_20_jw",
                "dnj_kslx_cut_20_btw",
                "dnj_kslx_cut_20_tw",
                "dnj_kslx_add_cut_20_hh",
                "dnj_kslx_add_cut_100_zheng10",
                "dnj_kslx_add_100_2w_1w_zheng10",
                "dnj_kslx_cut_100_2w_1w_zheng10",
                "dnj_kslx_add_100_2w_bjw",
                "dnj_kslx_add_100_2w_jw",
                "dnj_kslx_cut_100_2w_btw",
                "dnj_kslx_cut_100_2w_tw",
                "dnj_kslx_add_cut_100",
                "dnj_kslx_cfb99",
                "dnj_kslx_cfb99_add_cut_hh",
                "dnj_kslx_chufa99",
                "dnj_kslx_chufa99_add_cut_hh",
                "dnj_kslx_chufa_ys",
                "dnj_kslx_add_cut_zheng100_zheng1000",
        };

        // Level-1 candidates, built the same way as the level-0 list.
        String[] znjSsjqArr = new String[]{
                "znj_ssjq_xchj",
                "znj_ssjq_jjmsf",
                "znj_ssjq_dcsl",
                "znj_ssjq_glfz",
                "znj_ssjq_qczjf",
                "znj_ssjq_cf_sdjg",
                "znj_ssjq_cf_lxjg",
                "znj_ssjq_cf_11_any",
                "znj_ssjq_cf_1n_any",
                "znj_ssjq_cf_1n_1n",
                "znj_ssjq_cf_10n_10n",
                "znj_ssjq_cf_tslwsxc1",
                "znj_ssjq_cf_tslwsxc2",
                "znj_ssjq_chu_sbbf",
                "znj_ssjq_chu_jhcsf",
                "znj_ssjq_chu_any_5or25",
                "znj_ssjq_chu_jkhf",
                "znj_kslx_add_cut_2w",
                "znj_kslx_add_cut_3w",
                "znj_kslx_cf_dw_1w",
                "znj_kslx_chufa_2w_1w",
                "znj_kslx_chufa_3w_1w",
                "znj_kslx_cf_2w_zheng10",
                "znj_kslx_cf_2w_2w",
                "znj_kslx_cf_3w_zheng10",
                "znj_kslx_chufa_3w_zheng10",
                "znj_kslx_add_xs10_1w",
                "znj_kslx_cut_xs10_1w",
                "znj_kslx_add_xs10_2w",
                "znj_kslx_cut_xs10_2w",
        };

        // Candidates for every tmType other than 0 and 1.
        String[] gnjZseTmIdArr = new String[]{
                "gnj_ssjq_lxxxf",
                "gnj_ssjq_fscffpl",
                "gnj_ssjq_zhwzsjs",
                "gnj_ssjq_cffpl",
                "gnj_ssjq_tqgys",
                "gnj_ssjq_lypfcgs",
                "gnj_kslx_chufa_zhengshu_m10",
                "gnj_kslx_cf_xs_m10",
                "gnj_kslx_cf_xs_zhengshu1w",
                "gnj_kslx_chufa_xs_zhengshu1w",
                "gnj_kslx_add_fs",
                "gnj_kslx_cut_fs",
                "gnj_kslx_add_cut_fs_hh",
                "gnj_kslx_cf_fs",
                "gnj_kslx_chufa_fs",
                "gnj_kslx_cf_chufa_fs_hh",
        };

        // Each index is drawn between 0 and length - 1 of the chosen array, so adding or removing
        // ids needs no change in this switch.
        switch (tmType) {
            case 0:
                sceneId = dnjSsjqArr[RandomUtils.getRandom(0, dnjSsjqArr.length - 1)];
                break;
            case 1:
                sceneId = znjSsjqArr[RandomUtils.getRandom(0, znjSsjqArr.length - 1)];
                break;
            default:
                sceneId = gnjZseTmIdArr[RandomUtils.getRandom(0, gnjZseTmIdArr.length - 1)];
                break;
        }

        // The previous question is passed through so that whichever generator runs can avoid
        // repeating it.
        LxTimuBean bean = getTiMuBean(sceneId, lastTmBean);
        return bean;
    }


    /**
     * For one of the three "_zh" ids, returns the kslx ids of that level that LockUtil reports as
     * unlocked, in list order. Any other id, or a level with nothing unlocked, gives an empty
     * list.
     */
    private static List<String> getKslxZhUnlockScene(String sceneId) {
        List<String> unLockScene = new ArrayList<>();

        // These arrays hold the same kslx ids as the arrays in getTiMuBean(int). A new kslx
        // exercise has to be added in both places to be reachable both from the level pick and
        // from the "_zh" mix.
        String[] dnjKslxArr = new String[]{
                "dnj_kslx_add_cut_1_5",
                "dnj_kslx_add_cut_6_10",
                "dnj_kslx_add_cut_10_hh",

                "dnj_kslx_add_20_bjw",
                "dnj_kslx_add_20_jw",
                "dnj_kslx_cut_20_btw",
                "dnj_kslx_cut_20_tw",
                "dnj_kslx_add_cut_20_hh",


                "dnj_kslx_add_cut_100_zheng10",
                "dnj_kslx_add_100_2w_1w_zheng10",
                "dnj_kslx_cut_100_2w_1w_zheng10",
                "dnj_kslx_add_100_2w_bjw",
                "dnj_kslx_add_100_2w_jw",
                "dnj_kslx_cut_100_2w_btw",
                "dnj_kslx_cut_100_2w_tw",
                "dnj_kslx_add_cut_100",
                "dnj_kslx_cfb99",
                "dnj_kslx_cfb99_add_cut_hh",
                "dnj_kslx_chufa99",
                "dnj_kslx_chufa99_add_cut_hh",
                "dnj_kslx_chufa_ys",
                "dnj_kslx_add_cut_zheng100_zheng1000",
        };

        String[] znjKslxArr = new String[]{
                "znj_kslx_add_cut_2w",
                "znj_kslx_add_cut_3w",
                "znj_kslx_cf_dw_1w",
                "znj_kslx_chufa_2w_1w",
                "znj_kslx_chufa_3w_1w",
                "znj_kslx_cf_2w_zheng10",
                "znj_kslx_cf_2w_2w",
                "znj_kslx_cf_3w_zheng10",
                "znj_kslx_chufa_3w_zheng10",
                "znj_kslx_add_xs10_1w",
                "znj_kslx_cut_xs10_1w",
                "znj_kslx_add_xs10_2w",
                "znj_kslx_cut_xs10_2w",
        };

        String[] gnjKslxArr = new String[]{
                "gnj_kslx_chufa_zhengshu_m10",
                "gnj_kslx_cf_xs_m10",
                "gnj_kslx_cf_xs_zhengshu1w",
                "gnj_kslx_chufa_xs_zhengshu1w",
                "gnj_kslx_add_fs",
                "gnj_kslx_cut_fs",
                "gnj_kslx_add_cut_fs_hh",

                "gnj_kslx_cf_fs",
                "gnj_kslx_chufa_fs",
                "gnj_kslx_cf_chufa_fs_hh",
        };

        // zhArr stays null for any id other than the three "_zh" ids, and the null check below
        // then skips the loop.
        String[] zhArr = null;
        if ("dnj_kslx_zh".equals(sceneId)) {
            zhArr = dnjKslxArr;
        } else if ("znj_kslx_zh".equals(sceneId)) {
            zhArr = znjKslxArr;
        } else if ("gnj_kslx_zh".equals(sceneId)) {
            zhArr = gnjKslxArr;
        }

        if (zhArr != null && zhArr.length > 0) {
            for (String id : zhArr) {
                // Each id costs one LockUtil lookup, so the returned list reflects the unlock
                // state at the moment of the call.
                if (LockUtil.checkUnLockStatus(id).isUnlock()) {
                    unLockScene.add(id);
                }
            }
        }
        return unLockScene;
    }

    /**
     * Maps a scene id to the generator that builds its question, passing the previous question
     * along for the repeat check. Returns null for an unrecognised id and for a "_zh" id whose
     * level has no unlocked exercise, so callers such as generateTmByCnt must cope with null.
     */
    public static LxTimuBean getTiMuBean(String sceneId, LxTimuBean lastTmBean) {
        LxTimuBean bean = null;

        if ("dnj_kslx_zh".equals(sceneId) || "znj_kslx_zh".equals(sceneId) || "gnj_kslx_zh".equals(sceneId)) {//模块综合

            // A "_zh" id expands to the unlocked kslx ids of its level. None of those ids is
            // itself a "_zh" id, so the recursive call below goes only one level deep.
            List<String> useSceneIdList = getKslxZhUnlockScene(sceneId);
            if (useSceneIdList == null || useSceneIdList.size() <= 0) {
                bean = null;
            } else {
                // With three unlocked ids, for instance, the index is drawn between 0 and 2 and
                // the chosen id is dispatched through this same method.
                int index = RandomUtils.getRandom(0, useSceneIdList.size() - 1);
                bean = getTiMuBean(useSceneIdList.get(index), lastTmBean);
            }
        } else if ("dnj_kslx_add_cut_1_5".equals(sceneId)) {//加减  1-5
            bean = getKslxDnjAdd_cut_1_5TiMuBean(lastTmBean);
        } else if ("dnj_kslx_add_cut_6_10".equals(sceneId)) {//加减  6-10
            bean = getKslxDnjAdd_cut_6_10TiMuBean(lastTmBean);
        } else if ("dnj_kslx_add_cut_10_hh".equals(sceneId)) {//加减  10混合
            bean = getKslxDnjAdd_cut_10_hhTiMuBean(lastTmBean);
        } else if ("dnj_kslx_add_20_bjw".equals(sceneId)) {//加减  20不进位加
            bean = getKslxDnjAdd_20_bjwTiMuBean(lastTmBean);
        } else if ("dnj_kslx_add_20_jw".equals(sceneId)) {//加减  20进位加
            bean = getKslxDnjAdd_20_jwTiMuBean(lastTmBean);
        } else if ("dnj_kslx_cut_20_btw".equals(sceneId)) {//加减  20不退位减
            bean = getKslxDnjCut_20_btwTiMuBean(lastTmBean);
        } else if ("dnj_kslx_cut_20_tw".equals(sceneId)) {//加减  20退位减
            bean = getKslxDnjCut_20_twTiMuBean(lastTmBean);
        } else if ("dnj_kslx_add_cut_20_hh".equals(sceneId)) {//加减  20混合
            bean = getKslxDnjAdd_cut_20_hhTiMuBean(lastTmBean);
        } else if ("dnj_kslx_add_cut_100_zheng10".equals(sceneId)) {//加减  100以内整十数
            bean = getKslxDnjAdd_cut_100_zheng10TiMuBean(lastTmBean);
        } else if ("dnj_kslx_add_100_2w_1w_zheng10".equals(sceneId)) {//加减  100以内两位数加一位数或整十数
            bean = getKslxDnjAdd_100_2w_1w_zheng10TiMuBean(lastTmBean);
        } else if ("dnj_kslx_cut_100_2w_1w_zheng10".equals(sceneId)) {//加减  100以内两位数减一位数或整十数
            bean = getKslxDnjCut_100_2w_1w_zheng10TiMuBean(lastTmBean);
        } else if ("dnj_kslx_add_100_2w_bjw".equals(sceneId)) {//加减  100两位数不进位加
            bean = getKslxDnjAdd_100_2w_bjwTiMuBean(lastTmBean);
        } else if ("dnj_kslx_add_100_2w_jw".equals(sceneId)) {//加减  100两位数进位加法
            bean = getKslxDnjAdd_100_2w_jwTiMuBean(lastTmBean);
        } else if ("dnj_kslx_cut_100_2w_btw".equals(sceneId)) {//加减  100两位数不退位减
            bean = getKslxDnjCut_100_2w_btwTiMuBean(lastTmBean);
        } else if ("dnj_kslx_cut_100_2w_tw".equals(sceneId)) {//加减  100两位数退位减
            bean = getKslxDnjCut_100_2w_twTiMuBean(lastTmBean);
        } else if ("dnj_kslx_add_cut_100".equals(sceneId)) {//加减  100
            bean = getKslxDnjAdd_cut_100TiMuBean(lastTmBean);
        } else if ("dnj_kslx_cfb99".equals(sceneId)) {//乘法  九九乘法表内
            bean = getKslxDnjCfb99TiMuBean(lastTmBean);
        } else if ("dnj_kslx_cfb99_add_cut_hh".equals(sceneId)) {//乘法  九九乘法 + 加减混合
            bean = getKslxDnjCfb99_add_cut_hhTiMuBean(lastTmBean);
        } else if ("dnj_kslx_chufa99".equals(sceneId)) {//除法  九九乘法表内
            bean = getKslxDnjChufa99TiMuBean(lastTmBean);
        } else if ("dnj_kslx_chufa99_add_cut_hh".equals(sceneId)) {//除法  九九乘法 + 加减混合
            bean = getKslxDnjChufa99_add_cut_hhTiMuBean(lastTmBean);
        } else if ("dnj_kslx_chufa_ys".equals(sceneId)) {//除法  有余数的除法
            bean = getKslxDnjChufa_ysTiMuBean(lastTmBean);
        } else if ("dnj_kslx_add_cut_zheng100_zheng1000".equals(sceneId)) {//加减  整百整千
            bean = getKslxDnjAdd_cut_zheng100_zheng1000TiMuBean(lastTmBean);

        } else if ("znj_kslx_add_cut_2w".equals(sceneId)) {//加减 两位数加减
            bean = getKslxZnjAdd_cut_2wTiMuBean(lastTmBean);
        } else if ("znj_kslx_add_cut_3w".equals(sceneId)) {//加减 三位数加减
            bean = getKslxZnjAdd_cut_3wTiMuBean(lastTmBean);
        } else if ("znj_kslx_cf_dw_1w".equals(sceneId)) {//乘法 两位数或三位数乘一位数
            bean = getKslxZnjCf_dw_1wTiMuBean(lastTmBean);
        } else if ("znj_kslx_chufa_2w_1w".equals(sceneId)) {//除法 两位数除一位数
            bean = getKslxZnjChufa_2w_1wTiMuBean(lastTmBean);
        } else if ("znj_kslx_chufa_3w_1w".equals(sceneId)) {//除法 三位数除一位数
            bean = getKslxZnjChufa_3w_1wTiMuBean(lastTmBean);
        } else if ("znj_kslx_cf_2w_zheng10".equals(sceneId)) {//乘法 两位数乘整十数
            bean = getKslxZnjCf_2w_zheng10TiMuBean(lastTmBean);
        } else if ("znj_kslx_cf_2w_2w".equals(sceneId)) {//乘法 两位数乘两位数
            bean = getKslxZnjCf_2w_2wTiMuBean(lastTmBean);
        } else if ("znj_kslx_cf_3w_zheng10".equals(sceneId)) {//乘法 三位数乘整十数
            bean = getKslxZnjCf_3w_zheng10TiMuBean(lastTmBean);
        } else if ("znj_kslx_chufa_3w_zheng10".equals(sceneId)) {//除法 三位数除整十数
            bean = getKslxZnjChufa_3w_zheng10TiMuBean(lastTmBean);
        } else if ("znj_kslx_add_xs10_1w".equals(sceneId)) {//加减 一位小数加
            bean = getKslxZnjAdd_xs10_1wTiMuBean(lastTmBean);
        } else if ("znj_kslx_cut_xs10_1w".equals(sceneId)) {//加减 一位小数减
            bean = getKslxZnjCut_xs10_1wTiMuBean(lastTmBean);
        } else if ("znj_kslx_add_xs10_2w".equals(sceneId)) {//加减 两位小数加
            bean = getKslxZnjAdd_xs10_2wTiMuBean(lastTmBean);
        } else if ("znj_kslx_cut_xs10_2w".equals(sceneId)) {//加减 两位小数减
            bean = getKslxZnjCut_xs10_2wTiMuBean(lastTmBean);


        } else if ("gnj_kslx_chufa_zhengshu_m10".equals(sceneId)) {//除法 除数是10的次方
            bean = getKslxGnjChufa_zhengshu_m10TiMuBean(lastTmBean);
        } else if ("gnj_kslx_cf_xs_m10".equals(sceneId)) {//乘法 小数乘10的次方
            bean = getKslxGnjCf_xs_m10TiMuBean(lastTmBean);
        } else if ("gnj_kslx_cf_xs_zhengshu1w".equals(sceneId)) {//乘法 小数乘一位整数
            bean = getKslxGnjCf_xs_zhengshu1wTiMuBean(lastTmBean);
        } else if ("gnj_kslx_chufa_xs_zhengshu1w".equals(sceneId)) {//除法 小数除以一位整数
            bean = getKslxGnjChufa_xs_zhengshu1wTiMuBean(lastTmBean);
        } else if ("gnj_kslx_add_fs".equals(sceneId)) {//分数加法
            bean = getKslxGnjAdd_fsTiMuBean(lastTmBean);
        } else if ("gnj_kslx_cut_fs".equals(sceneId)) {//分数减法
            bean = getKslxGnjCut_fsTiMuBean(lastTmBean);
        } else if ("gnj_kslx_add_cut_fs_hh".equals(sceneId)) {//分数加减混合
            bean = getKslxGnjAdd_cut_fs_hhTiMuBean(lastTmBean);
        } else if ("gnj_kslx_cf_fs".equals(sceneId)) {//分数乘法
            bean = getKslxGnjCf_fsTiMuBean(lastTmBean);
        } else if ("gnj_kslx_chufa_fs".equals(sceneId)) {//分数除法
            bean = getKslxGnjChufa_fsTiMuBean(lastTmBean);
        } else if ("gnj_kslx_cf_chufa_fs_hh".equals(sceneId)) {//乘除法混合
            bean = getKslxGnjCf_chufa_fs_hhTiMuBean(lastTmBean);

        } else if ("dnj_ssjq_jfjhl".equals(sceneId) || "dnj_ssjq_jfjhel".equals(sceneId) || "dnj_ssjq_csf".equals(sceneId)
                || "dnj_ssjq_posf".equals(sceneId) || "dnj_ssjq_psf".equals(sceneId) || "dnj_ssjq_czf".equals(sceneId)
                || "dnj_ssjq_jzsf".equals(sceneId) || "dnj_ssjq_jkhf".equals(sceneId) ||
                "znj_ssjq_xchj".equals(sceneId) || "znj_ssjq_jjmsf".equals(sceneId) || "znj_ssjq_dcsl".equals(sceneId)
                || "znj_ssjq_glfz".equals(sceneId) || "znj_ssjq_qczjf".equals(sceneId) || "znj_ssjq_cf_sdjg".equals(sceneId)
                || "znj_ssjq_cf_lxjg".equals(sceneId) || "znj_ssjq_cf_11_any".equals(sceneId) || "znj_ssjq_cf_1n_any".equals(sceneId)
                || "znj_ssjq_cf_1n_1n".equals(sceneId) || "znj_ssjq_cf_10n_10n".equals(sceneId) || "znj_ssjq_cf_tslwsxc1".equals(sceneId)
                || "znj_ssjq_cf_tslwsxc2".equals(sceneId) || "znj_ssjq_chu_sbbf".equals(sceneId) || "znj_ssjq_chu_jhcsf".equals(sceneId)
                || "znj_ssjq_chu_any_5or25".equals(sceneId) || "znj_ssjq_chu_jkhf".equals(sceneId) ||
                "gnj_ssjq_lxxxf".equals(sceneId) || "gnj_ssjq_fscffpl".equals(sceneId) || "gnj_ssjq_zhwzsjs".equals(sceneId)
                || "gnj_ssjq_cffpl".equals(sceneId) || "gnj_ssjq_tqgys".equals(sceneId) || "gnj_ssjq_lypfcgs".equals(sceneId)) {
            // Every ssjq id goes to createSsjqTm, which branches on the id a second time to build
            // the question.
            bean = createSsjqTm(sceneId, lastTmBean);
        }


        // Stays null when sceneId matched none of the branches above.
        return bean;
    }


    /**
     * Builds one ssjq question by branching on the scene id. Most branches leave the text in
     * timuString and an integer answer in jieGuo; the shared tail then checks them against the
     * previous question and stores them. The four branches lxxxf, fscffpl, zhwzsjs and cffpl fill
     * the bean themselves, run their own repeat check and return early.
     */
    private static LxTimuBean createSsjqTm(String sceneId, LxTimuBean lastTmBean) {
        String timuString = "";
        // jieGuo is written into the bean only by the shared tail, so branches that return early
        // never use it.
        int jieGuo = 0;//整数型结果

        int int_1 = 0;
        int int_2 = 0;
        int int_3 = 0;
        int int_4 = 0;
        int int_5 = 0;
        float float_1 = 0;
        float float_2 = 0;
        // ramdom is reused within a branch for unrelated draws. In the dcsl branch, for example,
        // it first holds the common difference and then the five-or-six-term choice.
        int ramdom = 0;

        LxTimuBean tmBean = new LxTimuBean();
        // Example: a draw of 3 gives the pair 3 and 7. The middle addend comes from 1..9 without 3
        // and 7, say 4, giving "3 + 4 + 7 = " with answer 14. A draw of 5 makes both pair values
        // 5, so only one candidate is removed.
        if ("dnj_ssjq_jfjhl".equals(sceneId)) {//凑十的连加：a + x + (10 - a)
            ramdom = RandomUtils.getRandom(1, 9);
            int_1 = ramdom;
            int_2 = 10 - ramdom;
            // Removing at most two of the nine values leaves at least seven candidates, so get(0)
            // after the shuffle always has an element.
            List<Integer> randomList = new ArrayList<>();
            for (int i = 1; i <= 9; i++) {
                if (i == int_1 || i == int_2) {
                    continue;
                }
                randomList.add(i);
            }
            Collections.shuffle(randomList);//重新洗牌

            timuString = int_1 + " + " + randomList.get(0) + " + " + int_2 + " = ";
            jieGuo = int_1 + randomList.get(0) + int_2;
            tmBean.setTmType(0);
        } else if ("dnj_ssjq_jfjhel".equals(sceneId)) {//凑十的连加：x + a + (10 - a)
            ramdom = RandomUtils.getRandom(1, 9);
            int_1 = ramdom;
            int_2 = 10 - ramdom;
            List<Integer> randomList = new ArrayList<>();
            for (int i = 1; i <= 9; i++) {
                if (i == int_1 || i == int_2) {
                    continue;
                }
                randomList.add(i);
            }
            Collections.shuffle(randomList);//重新洗牌

            timuString = randomList.get(0) + " + " + int_1 + " + " + int_2 + " = ";
            jieGuo = randomList.get(0) + int_1 + int_2;
            tmBean.setTmType(0);
        } else if ("dnj_ssjq_csf".equals(sceneId)) {//20以内的进位加法
            // The lower bound 11 - int_1 on the second addend makes every sum at least 11. For
            // int_1 = 4, int_2 comes from 7..9 and the sum from 11 to 13.
            int_1 = RandomUtils.getRandom(2, 9);
            int_2 = RandomUtils.getRandom(11 - int_1, 9);

            timuString = int_1 + " + " + int_2 + " = ";
            jieGuo = int_1 + int_2;
            tmBean.setTmType(0);
        } else if ("dnj_ssjq_posf".equals(sceneId)) {//20以内的退位减法
            int_1 = RandomUtils.getRandom(11, 18);
            // Drawing int_2 from int_1 - 9 up to 9 keeps the difference at most 9. It also makes
            // int_2 larger than int_1's ones digit, so the subtraction always borrows. Example: 14
            // gives int_2 from 5 to 9 and answers from 9 down to 5.
            int_2 = RandomUtils.getRandom(int_1 - 9, 9);

            timuString = int_1 + " - " + int_2 + " = ";
            jieGuo = int_1 - int_2;
            tmBean.setTmType(0);
        } else if ("dnj_ssjq_psf".equals(sceneId)) {//20以内的退位减法
            // Builds its question exactly like the previous branch.
            int_1 = RandomUtils.getRandom(11, 18);
            int_2 = RandomUtils.getRandom(int_1 - 9, 9);

            timuString = int_1 + " - " + int_2 + " = ";
            jieGuo = int_1 - int_2;
            tmBean.setTmType(0);
        } else if ("dnj_ssjq_czf".equals(sceneId)) {//凑整10或100的连加

            int maxNum = 10;
            // An odd draw from 1..100 switches the target sum from 10 to 100, so parity alone
            // picks the target.
            int mod = RandomUtils.getRandom(1, 100);
            if (mod % 2 != 0) {
                maxNum = 100;
            }
            // int_1 and int_2 always add up to maxNum. With maxNum 100, a draw of 37 gets 63 as
            // its partner.
            int_1 = RandomUtils.getRandom(1, maxNum - 1);
            int_2 = maxNum - int_1;

            // The third number comes from 1..maxNum-1 without the pair values, so the answer is
            // always maxNum + int_3.
            List<Integer> randomList = new ArrayList<>();
            for (int i = 1; i < maxNum; i++) {
                if (i == int_1 || i == int_2) {
                    continue;
                }
                randomList.add(i);
            }
            Collections.shuffle(randomList);//重新洗牌
            int_3 = randomList.get(0);

            // A second odd draw swaps int_1 and int_3. Unswapped, the text reads "a + x + (maxNum
            // - a)" with the pair split apart; swapped, it reads "x + a + (maxNum - a)" with the
            // pair adjacent. The sum is the same either way.
            mod = RandomUtils.getRandom(1, 100);
            if (mod % 2 != 0) {
                int t = int_1;
                int_1 = int_3;
                int_3 = t;
            }

            timuString = int_1 + " + " + int_3 + " + " + int_2 + " = ";
            jieGuo = int_1 + int_3 + int_2;
            tmBean.setTmType(0);
        } else if ("dnj_ssjq_jzsf".equals(sceneId)) {//接近同一整十数的五个数连加


            // The base int_1 is one of 10, 20, 30, 40 or 50 and is never printed. The five addends
            // each lie 1 to 5 above or below it.
            int_1 = RandomUtils.getRandom(1, 5);
            int_1 = int_1 * 10;//得到10的整数倍

            int_2 = RandomUtils.getRandom(1, 5);
            // Each offset gets its own sign draw. With base 30 the question might read "28 + 33 +
            // 27 + 31 + 35 = ", with answer 154.
            int_2 = int_1 + int_2 * (RandomUtils.getRandom(0, 1) == 0 ? 1 : -1);

            int_3 = RandomUtils.getRandom(1, 5);
            int_3 = int_1 + int_3 * (RandomUtils.getRandom(0, 1) == 0 ? 1 : -1);

            int_4 = RandomUtils.getRandom(1, 5);
            int_4 = int_1 + int_4 * (RandomUtils.getRandom(0, 1) == 0 ? 1 : -1);

            int_5 = RandomUtils.getRandom(1, 5);
            int_5 = int_1 + int_5 * (RandomUtils.getRandom(0, 1) == 0 ? 1 : -1);

            int int_6 = RandomUtils.getRandom(1, 5);
            int_6 = int_1 + int_6 * (RandomUtils.getRandom(0, 1) == 0 ? 1 : -1);

            timuString = int_2 + " + " + int_3 + " + " + int_4 + " + " + int_5 + " + " + int_6 + " = ";
            jieGuo = int_2 + int_3 + int_4 + int_5 + int_6;
            tmBean.setTmType(0);
        } else if ("dnj_ssjq_jkhf".equals(sceneId)) {//从一百多的数里连减几个和为100的数

            // The first number is 101..199 and the subtracted numbers always total exactly 100, so
            // the answer is int_1 - 100.
            int_1 = RandomUtils.getRandom(101, 199);
            if (RandomUtils.getRandom(0, 1) == 0) {
                // Two-term form: int_2 from 1..99 and its partner 100 - int_2.
                int_2 = RandomUtils.getRandom(1, 99);
                int_3 = 100 - int_2;
                timuString = int_1 + " - " + int_2 + " - " + int_3 + " = ";
                jieGuo = int_1 - int_2 - int_3;
            } else {
                // The bounds cap int_2 + int_3 at 90 and int_2 + int_3 + int_4 at 95, so int_5 is
                // at least 5 and every subtrahend is positive. Example: 20, 30 and 40 leave int_5
                // = 10, and "156 - 20 - 30 - 40 - 10 = " answers 56.
                int_2 = RandomUtils.getRandom(1, 50);
                int_3 = RandomUtils.getRandom(1, 90 - int_2);
                int_4 = RandomUtils.getRandom(1, 95 - int_2 - int_3);
                int_5 = 100 - int_2 - int_3 - int_4;
                timuString = int_1 + " - " + int_2 + " - " + int_3 + " - " + int_4 + " - " + int_5 + " = ";
                jieGuo = int_1 - int_2 - int_3 - int_4 - int_5;
            }

            tmBean.setTmType(0);
        } else if ("znj_ssjq_xchj".equals(sceneId)) {//接近同一整十数的三个数连加

            // Same near-a-ten construction as the five-term branch, cut to three addends. Base 40
            // could give "38 + 43 + 41 = ", with answer 122.
            int_1 = RandomUtils.getRandom(1, 5);
            int_1 = int_1 * 10;//得到10的整数倍

            int_2 = RandomUtils.getRandom(1, 5);
            int_2 = int_1 + int_2 * (RandomUtils.getRandom(0, 1) == 0 ? 1 : -1);


            int_3 = RandomUtils.getRandom(1, 5);
            int_3 = int_1 + int_3 * (RandomUtils.getRandom(0, 1) == 0 ? 1 : -1);

            int_4 = RandomUtils.getRandom(1, 5);
            int_4 = int_1 + int_4 * (RandomUtils.getRandom(0, 1) == 0 ? 1 : -1);

            timuString = int_2 + " + " + int_3 + " + " + int_4 + " = ";
            jieGuo = int_2 + int_3 + int_4;
            tmBean.setTmType(0);
        } else if ("znj_ssjq_jjmsf".equals(sceneId)) {//把100或1000分成两个数后相减

            // The whole is 100 or 1000, picked by one draw.
            int_1 = RandomUtils.getRandom(0, 1) == 0 ? 100 : 1000;

            // Draws up to 100 times from the upper half of the whole and stops at the first value
            // not ending in 0. If all 100 draws end in 0, the last one is kept.
            for (int i = 0; i < 100; i++) {
                int_2 = RandomUtils.getRandom(int_1 / 2 + 1, int_1 - 1);
                if (int_2 % 10 > 0) {
                    break;
                }
            }
            // Because int_2 lies above half the whole, int_3 is the smaller part, and the answer 2
            // × int_2 - int_1 is positive. Example: 637 from 1000 gives "637 - 363 = ", with
            // answer 274.
            int_3 = int_1 - int_2;
            timuString = int_2 + " - " + int_3 + " = ";
            jieGuo = int_2 - int_3;
            tmBean.setTmType(0);
        } else if ("znj_ssjq_dcsl".equals(sceneId)) {//“等差数列”求和
            ramdom = RandomUtils.getRandom(1, 3);//公差
            // With common difference d, the first term's bound 50 - 6d keeps even the sixth term,
            // first + 5d, at most 50 - d.
            int_1 = RandomUtils.getRandom(1, 50 - (ramdom * 6));//首项
            int_2 = int_1 + ramdom;
            int_3 = int_1 + ramdom * 2;
            int_4 = int_1 + ramdom * 3;
            int_5 = int_1 + ramdom * 4;
            int sixValue = int_1 + ramdom * 5;

            // A fresh draw chooses five or six terms. With d = 2 and first term 7, the five-term
            // form reads "7 + 9 + 11 + 13 + 15 = " and answers 55.
            ramdom = RandomUtils.getRandom(0, 1);
            if (ramdom == 0) {
                timuString = int_1 + " + " + int_2 + " + " + int_3 + " + " + int_4 + " + " + int_5 + " = ";
                jieGuo = int_1 + int_2 + int_3 + int_4 + int_5;
            } else {
                timuString = int_1 + " + " + int_2 + " + " + int_3 + " + " + int_4 + " + " + int_5 + " + " + sixValue + " = ";
                jieGuo = int_1 + int_2 + int_3 + int_4 + int_5 + sixValue;
            }
            tmBean.setTmType(0);
        } else if ("znj_ssjq_glfz".equals(sceneId)) {//“高斯分组”求和
            //例：23  -  20  + 17  -  14 + 11  -  8 + 5  -  2 =

            ramdom = RandomUtils.getRandom(1, 3);//公差
            // The eight terms fall by d each step, from int_1 down to int_1 - 7d. The lower bound
            // 7d on int_1 keeps the last term at zero or above.
            int ramdom2 = 7 * ramdom;
            int_1 = RandomUtils.getRandom(ramdom2, 50);//首项
            int_2 = int_1 - ramdom;
            int_3 = int_1 - ramdom * 2;
            int_4 = int_1 - ramdom * 3;
            int_5 = int_1 - ramdom * 4;
            int ramdom3 = int_1 - ramdom * 5;
            int ramdom4 = int_1 - ramdom * 6;
            int ramdom5 = int_1 - ramdom2;

            // Signs alternate starting with minus, so each pair such as int_1 - int_2 equals d and
            // the answer is always 4d. The 23 ... 2 example above, with d = 3, gives 12.
            timuString = int_1 + " - " + int_2 + " + " + int_3 + " - " + int_4 + " + " + int_5 + " - " + ramdom3 + " + " + ramdom4 + " - " + ramdom5 + " = ";
            jieGuo = int_1 - int_2 + int_3 - int_4 + int_5 - ramdom3 + ramdom4 - ramdom5;
            tmBean.setTmType(0);
        } else if ("znj_ssjq_qczjf".equals(sceneId)) {//退位减法：被减数的个位不大于减数的个位
            // The minuend is 101..198 with a ones digit of 1..8. The subtrahend is a two-digit
            // number whose ones digit runs from the minuend's ones digit up to 9. Example: 143
            // with a subtrahend ending in 3..9, say 57, answers 86. A subtrahend of at most 99
            // keeps the answer positive.
            int_1 = RandomUtils.getRandom(10, 19) * 10 + RandomUtils.getRandom(1, 8);
            int_2 = RandomUtils.getRandom(1, 9) * 10 + RandomUtils.getRandom(int_1 % 10, 9);

            timuString = int_1 + " - " + int_2 + " = ";
            jieGuo = int_1 - int_2;
            tmBean.setTmType(0);
        } else if ("znj_ssjq_cf_sdjg".equals(sceneId)) {//因数分解后凑整：2×5、4×25、8×125、16×625
            // Each group holds factor lists whose products are the same power of ten: 10 in the
            // first group, then 100, 1000 and 10000.
            int[][][] listData = new int[][][]{
                    new int[][]{
                            new int[]{2, 5},
                    },
                    new int[][]{
                            new int[]{4, 25},
                            new int[]{2, 2, 25},
                    },
                    new int[][]{
                            new int[]{8, 125},
                            new int[]{2, 4, 125},
                    },
                    new int[][]{
                            new int[]{16, 625},
                            new int[]{2, 8, 625},
                            new int[]{4, 4, 625},
                    },
            };
            // A group is chosen first and then one list inside it, so groups with more lists do
            // not get more picks at the group level.
            int[][] ttArray = listData[RandomUtils.getRandom(0, 3)];//先获取行   0-3

            int[] params = ttArray[RandomUtils.getRandom(0, ttArray.length - 1)];//再获取行个列表   0-length-1

            //组装参数，第一个因数乘一个随机数
            String params2Content = "";
            jieGuo = 1;
            for (int i = 0; i < params.length; i++) {
                int item = params[i];
                if (i == 0) {
                    // Only the first factor is scaled by 2..9, so the answer is that multiplier
                    // times the group's power of ten. List {2, 4, 125} with multiplier 6 prints
                    // "12 × 4 × 125 = " and answers 6000.
                    item = item * RandomUtils.getRandom(2, 9);
                } else {
                    params2Content = params2Content + " × ";
                }
                params2Content = params2Content + item;
                jieGuo = jieGuo * item;
            }
            timuString = params2Content + " = ";
            tmBean.setTmType(0);
        } else if ("znj_ssjq_cf_lxjg".equals(sceneId)) {//利用乘法运算规律来简算（凑成111或1001）
            // int_2 starts at 11 because the middle branch keeps it. The first branch overwrites
            // it, and the last branch sets it to a multiple of 11.
            int_2 = 11;
            // Three forms rest on 3 × 37 = 111 and 7 × 11 × 13 = 1001. The middle form needs two
            // separate draws: the first must be nonzero and the second zero.
            if (RandomUtils.getRandom(0, 1) == 0) {
                ramdom = RandomUtils.getRandom(2, 4);
                // Example: ramdom 2 gives int_1 = 6 and int_2 from 2 to 5, say 5, so "6 × 5 × 37 =
                // " answers 1110. The bound 10 / ramdom keeps int_1 × int_2 at most 30.
                int_1 = ramdom * 3;
                int_2 = RandomUtils.getRandom(2, 10 / ramdom);
                int_3 = 37;
            } else if (RandomUtils.getRandom(0, 1) == 0) {
                // int_1 = 7k, with 11 and 13 as the other factors, so the answer is 1001k.
                int_1 = RandomUtils.getRandom(2, 9) * 7;
                int_3 = 13;
            } else {
                // Here 11 carries the multiplier k, again giving 1001k. For example, "7 × 33 × 13
                // = " answers 3003.
                int_2 = RandomUtils.getRandom(2, 9) * 11;
                int_3 = 13;
                int_1 = 7;
            }

            timuString = int_1 + " × " + int_2 + " × " + int_3 + " = ";
            jieGuo = int_1 * int_2 * int_3;
            tmBean.setTmType(0);
        } else if ("znj_ssjq_cf_11_any".equals(sceneId)) {//乘数是11的乘法
            // The other factor is 11..999 and is placed before or after 11 at random. The answer
            // does not depend on that order.
            ramdom = RandomUtils.getRandom(11, 999);

            if (RandomUtils.getRandom(0, 1) == 0) {
                timuString = "11 × " + ramdom + " = ";
            } else {
                timuString = ramdom + " × 11 = ";
            }
            jieGuo = ramdom * 11;
            tmBean.setTmType(0);
        } else if ("znj_ssjq_cf_1n_any".equals(sceneId)) {//乘数在11---19内的乘法 A * B (其中B在11~19内)
            // Same two-orders pattern, but the small factor is drawn from 11..19.
            ramdom = RandomUtils.getRandom(11, 19);
            int_1 = RandomUtils.getRandom(11, 999);

            if (RandomUtils.getRandom(0, 1) == 0) {
                timuString = ramdom + " × " + int_1 + " = ";
            } else {
                timuString = int_1 + " × " + ramdom + " = ";
            }

            jieGuo = ramdom * int_1;
            tmBean.setTmType(0);
        } else if ("znj_ssjq_cf_1n_1n".equals(sceneId)) {//两个11~19内的数相乘
            int_1 = RandomUtils.getRandom(11, 19);
            int_2 = RandomUtils.getRandom(11, 19);

            timuString = int_1 + " × " + int_2 + " = ";
            jieGuo = int_1 * int_2;
            tmBean.setTmType(0);
        } else if ("znj_ssjq_cf_10n_10n".equals(sceneId)) {//两个101~109内的数相乘
            // Both factors are 101..109. For example, "103 × 107 = " answers 11021.
            int_1 = RandomUtils.getRandom(101, 109);
            int_2 = RandomUtils.getRandom(101, 109);

            timuString = int_1 + " × " + int_2 + " = ";
            jieGuo = int_1 * int_2;
            tmBean.setTmType(0);
        } else if ("znj_ssjq_cf_tslwsxc1".equals(sceneId)) {//十位相同、个位相加得10的两位数相乘
            // Example: tens 30 and ones 4 give "34 × 36 = ", with answer 1224. A ones draw of 5
            // makes both factors 35.
            int_1 = (RandomUtils.getRandom(1, 9)) * 10;//两位数十位值
            int_2 = RandomUtils.getRandom(1, 9);//两位数个位值
            int_3 = (10 - int_2);//另一个两位数个位值

            int_2 = int_1 + int_2;
            int_3 = int_1 + int_3;

            timuString = int_2 + " × " + int_3 + " = ";
            jieGuo = int_2 * int_3;
            tmBean.setTmType(0);
        } else if ("znj_ssjq_cf_tslwsxc2".equals(sceneId)) {//个位相同、十位相加得10的两位数相乘
            int_1 = (RandomUtils.getRandom(1, 9)) * 10;//两位数十位值
            int_2 = RandomUtils.getRandom(1, 9);//两位数个位值

            int_3 = int_1 + int_2;//一个两位数
            // 100 - int_1 gives the complementary tens while the ones digit stays the same. int_1
            // = 30 with int_2 = 4 yields "34 × 74 = ", answering 2516; int_1 = 50 makes both
            // factors equal.
            int_4 = 100 - int_1 + int_2;//另一个两位数

            timuString = int_3 + " × " + int_4 + " = ";
            jieGuo = int_3 * int_4;
            tmBean.setTmType(0);
        } else if ("znj_ssjq_chu_sbbf".equals(sceneId)) {//除数是25或125的除法
            // Each group holds one pair of a divisor and its complement to a power of ten. Only
            // the pair's first element is read, and it becomes the divisor.
            int[][][] listData = new int[][][]{
                    new int[][]{
                            new int[]{25, 4},
                    },
                    new int[][]{
                            new int[]{125, 8},
                    },
            };
            int[][] ttArray = listData[RandomUtils.getRandom(0, 1)];
            int_1 = ttArray[RandomUtils.getRandom(0, ttArray.length - 1)][0];//除数
            // The dividend is 2..9 times the divisor times 10 or 100, so the division is exact and
            // the answer is that multiplier times the power of ten. Example: 3 × 125 × 100 gives
            // "37500 ÷ 125 = ", with answer 300.
            int_2 = RandomUtils.getRandom(2, 9) * int_1 * (int) Math.pow(10, RandomUtils.getRandom(1, 2));//被除数

            timuString = int_2 + " ÷ " + int_1 + " = ";
            jieGuo = int_2 / int_1;
            tmBean.setTmType(0);
        } else if ("znj_ssjq_chu_jhcsf".equals(sceneId)) {//连除，第一个除数是25或125
            // Both branches make int_2 a multiple of its divisor: 100 and 1000 are multiples of
            // 25, and 500 is a multiple of 125.
            if (RandomUtils.getRandom(0, 1) == 0) {
                int_1 = 25;
                int_2 = RandomUtils.getRandom(1, 5) * (int) Math.pow(10, RandomUtils.getRandom(2, 3));
            } else {
                int_1 = 125;
                int_2 = RandomUtils.getRandom(1, 10) * 500;
            }
            ramdom = RandomUtils.getRandom(2, 20);
            // The dividend is int_2 times a second divisor from 2..20, so both integer divisions
            // are exact. Example: 125, int_2 = 1500 and ramdom 6 give "9000 ÷ 125 ÷ 6 = "; 9000 /
            // 125 = 72 and 72 / 6 = 12.
            int beiChuShu = int_2 * ramdom;

            timuString = beiChuShu + " ÷ " + int_1 + " ÷ " + ramdom + " = ";
            jieGuo = beiChuShu / int_1 / ramdom;
            tmBean.setTmType(0);
        } else if ("znj_ssjq_chu_any_5or25".equals(sceneId)) {//除数是5或25
            int_1 = RandomUtils.getRandom(0, 1) == 0 ? 5 : 25;
            // The quotient is drawn first, from 100 / int_1 + 1 to 100 / int_1 + 11, which keeps
            // the dividend above 100. That gives dividends 105..155 for divisor 5 and 125..375 for
            // divisor 25.
            int_2 = RandomUtils.getRandom(100 / int_1 + 1, 100 / int_1 + 11);//随机得到一个结果

            timuString = (int_1 * int_2) + " ÷ " + int_1 + " = ";
            jieGuo = (int_1 * int_2) / int_1;
            tmBean.setTmType(0);
        } else if ("znj_ssjq_chu_jkhf".equals(sceneId)) {//连除两个乘积为10、100或1000的数
            int maxCiMi = RandomUtils.getRandom(1, 3);//10的次幂
            int_1 = (int) Math.pow(10, maxCiMi);//两个除数的乘积
            // findDivisors leaves out 1 and the number itself, so both divisors are at least 2 and
            // the list is never empty for 10, 100 or 1000. For 100 the list is 2, 50, 4, 25, 5,
            // 20, 10, and either member of a pair can come first.
            List<Integer> int_list_1 = findDivisors(int_1);//数1的因数

            Collections.shuffle(int_list_1);//重新洗牌
            int_2 = int_list_1.get(RandomUtils.getRandom(0, int_list_1.size() - 1));//数2
            int_3 = int_1 / int_2;//数3


            ramdom = RandomUtils.getRandom(2, 20);//随机得到一个结果
            // The dividend is the divisor product times ramdom, so dividing by int_2 and then by
            // int_3 is exact. Example: 4 and 25 with ramdom 7 give "700 ÷ 4 ÷ 25 = ", with answer
            // 7.
            int beiChuShu = int_2 * int_3 * ramdom;

            timuString = beiChuShu + " ÷ " + int_2 + " ÷ " + int_3 + " = ";
            jieGuo = beiChuShu / int_2 / int_3;
            tmBean.setTmType(0);


        } else if ("gnj_ssjq_lxxxf".equals(sceneId)) {//利用相邻关系的裂项
            // Both forms are telescoping sums whose answer is a fraction. The answer is stored in
            // result_fz and result_fm with tmType 2.
            if (RandomUtils.getRandom(0, 1) == 0) {
                //{1/(N*(N+1))}+{1/((N+1)*(N+2))}+...+{1/((N+M)*(N+M+1))} = (M+1)/(N*(N+M+1))

                ramdom = RandomUtils.getRandom(1, 5);//N
                int ramdom2 = RandomUtils.getRandom(2, 6);//M

                timuString = "";
                // Each term 1/((N+i)(N+i+1)) equals 1/(N+i) - 1/(N+i+1), so the M + 1 terms
                // collapse to 1/N - 1/(N+M+1). Example, N = 2 and M = 2: "{1/6} + {1/12} + {1/20}"
                // sums to 18/60, and the formula gives 3/10.
                for (int i = 0; i <= ramdom2; i++) {
                    if (i > 0) {
                        timuString = timuString + " + ";
                    }
                    // Products are formed in float and cast back to int. With N ≤ 5 and M ≤ 6 the
                    // largest is 11 × 12 = 132, which a float holds exactly.
                    float tempFms = ramdom + i;
                    float tempFzs = (ramdom + i) + 1;
                    tempFms = tempFms * tempFzs;
                    timuString = timuString + "{1/" + (int) tempFms + "}";
                }


                //结果计算
                String fs = (ramdom2 + 1) + "/" + (ramdom * (ramdom2 + ramdom + 1));
                //分数约分
                fs = fsYueFen(fs);
                // fsYueFen returns "numerator/denominator" for input containing "/", so the split
                // always yields two parts.
                String[] fsArray = fs.split("/");

                tmBean.setResult_fz(fsArray[0]);
                tmBean.setResult_fm(fsArray[1]);
                tmBean.setTmType(2);
            } else {
                //1 - {(2N+1)/(N*(N+1))} + {(2N+3)/((N+1)*(N+2))} - ...

                ramdom = RandomUtils.getRandom(2, 3);//N
                int ramdom2 = RandomUtils.getRandom(2, 6);//M

                // Each term (2k+1)/(k(k+1)) equals 1/k + 1/(k+1). With alternating signs the inner
                // values cancel, leaving 1 - 1/N plus or minus 1/(N+M+1). Example, N = 2 and M =
                // 2: "1 - {5/6} + {7/12} - {9/20}" gives 18/60 = 3/10.
                timuString = "1";
                for (int i = 0; i <= ramdom2; i++) {
                    if (i % 2 == 0) {
                        timuString = timuString + " - ";
                    } else {
                        timuString = timuString + " + ";
                    }

                    float tempFms = ramdom + i;
                    tempFms = tempFms * (tempFms + 1);
                    timuString = timuString + "{" + ((ramdom + i) + (ramdom + i + 1)) + "/" + (int) tempFms + "}";
                }


                //结果计算
                int fangziFz = 0;
                String fs = "";

                // Both cases share the denominator N(N+M+1). The numerator is (N+M+1)(N-1) - N for
                // even M and (N+M+1)(N-1) + N for odd M. N = 2, M = 3 gives (6 + 2)/12, reduced to
                // 2/3.
                if (ramdom2 % 2 == 0) {
                    fangziFz = (ramdom + ramdom2 + 1) * (ramdom - 1);
                    fangziFz = fangziFz - ramdom;
                    fs = fangziFz + "/" + (ramdom * (ramdom + ramdom2 + 1));
                } else {
                    fangziFz = (ramdom + ramdom2 + 1) * (ramdom - 1);
                    fangziFz = fangziFz + ramdom;
                    fs = fangziFz + "/" + (ramdom * (ramdom + ramdom2 + 1));
                }

                //分数约分
                fs = fsYueFen(fs);
                String[] fsArray = fs.split("/");

                tmBean.setResult_fz(fsArray[0]);
                tmBean.setResult_fm(fsArray[1]);

                tmBean.setTmType(2);

            }
            // This branch returns before the shared tail, so it stores its own text and repeats
            // the duplicate check itself. Its text carries no " = " suffix.
            tmBean.setTimuString(timuString);
            if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())
                    && lastTmBean.getTimuString().equals(tmBean.getTimuString())) {//当前题目和之前题目一样
                return createSsjqTm(sceneId, lastTmBean);
            }
            return tmBean;
        } else if ("gnj_ssjq_fscffpl".equals(sceneId)) {//分数乘法分配律的简算
            // Both forms reduce to a/b. The first is a/b × (c/d + (d-c)/d). In the second,
            // a×c/(b×d) + a×(d-c)/(d×b) = a×d/(b×d).
            if (RandomUtils.getRandom(0, 1) == 0) {
                //a/b × c/d + a/b × (d-c)/d = a/b

                for (int i = 0; i < 100; i++) {
                    int_1 = RandomUtils.getRandom(1, 5);
                    int_2 = RandomUtils.getRandom(int_1 + 1, 9);

                    int_3 = RandomUtils.getRandom(1, 5);
                    int_4 = RandomUtils.getRandom(int_3 + 1, 9);
                    int_5 = int_4 - int_3;

                    if (int_1 < int_2 && int_3 < int_4 && int_5 < int_4) {
                        break;
                    }
                }
                // Each printed fraction is reduced first. a = 2, b = 6, c = 1, d = 3 prints "{1/3}
                // × {1/3} + {1/3} × {2/3}", and the answer is 1/3.
                timuString = "{" + fsYueFen(int_1 + "/" + int_2) + "} × {" + fsYueFen(int_3 + "/" + int_4) + "} + {" + fsYueFen(int_1 + "/" + int_2) + "} × {" + fsYueFen(int_5 + "/" + int_4) + "}";
                String fs = int_1 + "/" + int_2;
                fs = fsYueFen(fs);
                String[] fsList = fs.split("/");
                tmBean.setResult_fz(fsList[0]);
                tmBean.setResult_fm(fsList[1]);

                tmBean.setTmType(2);

            } else {
                //a/b × c/d + a/d × (d-c)/b = a/b

                for (int i = 0; i < 100; i++) {
                    int_1 = RandomUtils.getRandom(1, 5);
                    int_2 = RandomUtils.getRandom(int_1 + 1, 9);

                    int_3 = RandomUtils.getRandom(1, 5);
                    int_4 = RandomUtils.getRandom(int_3 + 1, 9);
                    int_5 = int_4 - int_3;

                    // The extra conditions make a/d and (d-c)/b, the swapped fractions printed in
                    // this form, proper fractions.
                    if (int_1 < int_2 && int_3 < int_4 && int_1 < int_4 && int_5 < int_2) {
                        break;
                    }
                }

                // Example: a = 1, b = 4, c = 2, d = 5 prints "{1/4} × {2/5} + {1/5} × {3/4}". That
                // is 2/20 + 3/20, which reduces to the stored answer 1/4.
                timuString = "{" + fsYueFen(int_1 + "/" + int_2) + "} × {" + fsYueFen(int_3 + "/" + int_4) + "} + {" + fsYueFen(int_1 + "/" + int_4) + "} × {" + fsYueFen(int_5 + "/" + int_2) + "}";
                String fs = int_1 + "/" + int_2;
                fs = fsYueFen(fs);
                String[] fsList = fs.split("/");
                tmBean.setResult_fz(fsList[0]);
                tmBean.setResult_fm(fsList[1]);

                tmBean.setTmType(2);
            }
            tmBean.setTimuString(timuString);
            if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())
                    && lastTmBean.getTimuString().equals(tmBean.getTimuString())) {//当前题目和之前题目一样
                return createSsjqTm(sceneId, lastTmBean);
            }
            return tmBean;

        } else if ("gnj_ssjq_zhwzsjs".equals(sceneId)) {//小数乘法凑整，例：0.25×3.5=
            timuString = "";
            BigDecimal big1 = null;
            BigDecimal big2 = null;

            // Each pair multiplies to a power of ten, in order 1, 10, 10, 100, 100 and 1000.
            float[][] int_list = new float[][]{
                    new float[]{0.5f, 2f},
                    new float[]{2.5f, 4f},
                    new float[]{1.25f, 8f},
                    new float[]{6.25f, 16f},
                    new float[]{12.5f, 8f},
                    new float[]{62.5f, 16f},
            };
            int index = RandomUtils.getRandom(0, 5);
            float_1 = int_list[index][0];
            // The partner is scaled by a tenth from 0.2 to 1.0, so the product is that tenth of
            // the pair's power of ten. A scale of 0.5 on {2.5, 4} gives "2.5 × 2 = ".
            float_2 = RandomUtils.getRandom(2, 10) / 10f;
            float_2 = int_list[index][1] * float_2;

            int float_2Int = (int) float_2;

            // A whole-valued second factor prints as an int, without ".0".
            if (float_2 - float_2Int == 0) {//为整数
                timuString = float_1 + " × " + float_2Int;
            } else {
                timuString = float_1 + " × " + float_2;
            }


            timuString = timuString + " = ";
            tmBean.setTimuString(timuString);
            // The factors go through their float text into BigDecimal, so the product is computed
            // in decimal rather than binary float arithmetic.
            big1 = new BigDecimal(float_1 + "");
            big2 = new BigDecimal(float_2 + "");
            BigDecimal result = big1.multiply(big2);
            // A whole product, such as 5.00 from the example, is stored as "5" with tmType 0.
            // Otherwise it is formatted with exactly the decimals it needs and tagged with tmType
            // 3.
            if (result.stripTrailingZeros().scale() <= 0) {
                tmBean.setResult(result.intValue() + "");
                tmBean.setTmType(0);
            } else {
                tmBean.setResult(String.format("%." + result.stripTrailingZeros().scale() + "f", result) + "");
                tmBean.setTmType(3);
            }
            if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())
                    && lastTmBean.getTimuString().equals(tmBean.getTimuString())) {//当前题目和之前题目一样
                return createSsjqTm(sceneId, lastTmBean);
            }
            return tmBean;
        } else if ("gnj_ssjq_cffpl".equals(sceneId)) {//乘9.9或10.1，利用乘法分配律简算
            //例：5.2*10.1
            float_1 = RandomUtils.getRandom(1, 99) + RandomUtils.getRandom(1, 9) / 10f;

            if (RandomUtils.getRandom(0, 1) == 0) {
                float_2 = 9.9f;
            } else {
                float_2 = 10.1f;
            }

            timuString = float_1 + " × " + float_2;
            tmBean.setTimuString(timuString);

            // BigDecimal is built from the float text, so a factor printing as 5.2 times 10.1
            // multiplies exactly to 52.52, which is stored as "52.52".
            BigDecimal big1 = new BigDecimal(float_1 + "");
            BigDecimal big2 = new BigDecimal(float_2 + "");

            BigDecimal result = big1.multiply(big2);

            if (result.stripTrailingZeros().scale() <= 0) {
                tmBean.setResult(result.intValue() + "");
            } else {
                tmBean.setResult(String.format("%." + result.stripTrailingZeros().scale() + "f", result) + "");
            }

            // tmType is 3 here whether or not the product is whole, unlike the previous branch.
            tmBean.setTmType(3);
            if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())
                    && lastTmBean.getTimuString().equals(tmBean.getTimuString())) {//当前题目和之前题目一样
                return createSsjqTm(sceneId, lastTmBean);
            }
            return tmBean;
        } else if ("gnj_ssjq_tqgys".equals(sceneId)) {//提取公因数简算
            //例：5×16+2×50=
            // ccCiMi is 10 or 100, and cc is a multiple of it.
            int ccCiMi = (int) Math.pow(10, RandomUtils.getRandom(1, 2));

            // cc is 30..90 in tens or 100..900 in hundreds. Starting the tens case at 30 keeps cc
            // / mm - 1 at least 2 even for mm = 9, so ChengShu always has a range to draw from.
            int cc = (ccCiMi == 10 ? RandomUtils.getRandom(3, 9) : RandomUtils.getRandom(1, 9)) * ccCiMi;

            int chuShu = RandomUtils.getRandomFromWeiShu(1, 2);//公因数
            int mm = RandomUtils.getRandom(2, 9);
            int bcs = chuShu * mm;
            // Capping ChengShu at cc / mm - 1 leaves bcss = cc - mm × ChengShu at least mm, so the
            // first product never gets a zero or negative factor.
            int ChengShu = RandomUtils.getRandom(2, cc / mm - 1);
            int bcss = cc - mm * ChengShu;

            // chuShu × bcss + ChengShu × chuShu × mm equals chuShu × cc, so the answer is the
            // common factor times cc. Example: chuShu 5, mm 2, cc 30, ChengShu 4 give "5 × 22 + 4
            // × 10 = ", with answer 150.
            timuString = chuShu + " × " + bcss + " + " + ChengShu + " × " + bcs + " = ";
            jieGuo = chuShu * bcss + ChengShu * bcs;
            tmBean.setTmType(0);
        } else if ("gnj_ssjq_lypfcgs".equals(sceneId)) {//利用平方差公式简算
            //例子  a^2-b^2
            ramdom = RandomUtils.getRandom(3, 20);
            // b lies within 10 below a and is at least 2, so a² - b² is positive. 13 and 7 give
            // "{13^2} - {7^2}", answering 120 with tmType 4.
            int_1 = RandomUtils.getRandom(Math.max(2, ramdom - 10), ramdom - 1);

            timuString = "{" + ramdom + "^2} - {" + int_1 + "^2}";
            jieGuo = ramdom * ramdom - int_1 * int_1;
            tmBean.setTmType(4);
        }


        // Shared tail for the integer branches. The local text is compared before it is stored,
        // and an equal text regenerates with the same id.
        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(timuString)) {//当前题目和之前题目一样
                try {
                    // The catch rethrows the same exception and the finally block is empty, so an
                    // exception propagates just as it would without the try.
                    return createSsjqTm(sceneId, lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }

        // Text and answer are stored only after the repeat check passes.
        tmBean.setTimuString(timuString);
        tmBean.setResult(jieGuo + "");
        return tmBean;
    }


    /**
     * 加减法API
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxDnjAdd_cut_1_5TiMuBean(LxTimuBean lastTmBean) {
        // Addition or subtraction within 5. Addition draws val1 from 1..4 and val2 up to 5 - val1,
        // so the sum never exceeds 5. Subtraction draws val2 below val1, so the answer is at least
        // 1.
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(0);

        // RandomUtils.isRandom decides the operation. The same flag pattern picks between forms
        // throughout the kslx generators.
        boolean isAdd = RandomUtils.isRandom();
        if (isAdd) {
            int val1 = RandomUtils.getRandomInt(1, 4);
            int val2 = RandomUtils.getRandomInt(1, 5 - val1);
            tm.setTimuString(val1 + " + " + val2 + " = ");
            tm.setResult((val1 + val2) + "");
        } else {
            // 5-2 = 3
            int val1 = RandomUtils.getRandomInt(2, 5);
            int val2 = RandomUtils.getRandomInt(1, val1 - 1);
            tm.setTimuString(val1 + " - " + val2 + " = ");
            tm.setResult((val1 - val2) + "");
        }

        // Repeat check used by every kslx generator: when the previous question has identical
        // text, the method calls itself with the same previous question until the text differs.
        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxDnjAdd_cut_1_5TiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }

        return tm;
    }

    /**
     * 加减法API
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxDnjAdd_cut_6_10TiMuBean(LxTimuBean lastTmBean) {
        // Every addition here sums to 7..10. A first addend of 1..4 pairs with a second of at
        // least 6, and one of 6..9 pairs with a second of up to 10 - val1. Example: val1 = 3
        // allows val2 of 6 or 7.
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(0);

        boolean isAdd = RandomUtils.isRandom();
        if (isAdd) {
            int val1 = 0;
            int val2 = 0;
            if (RandomUtils.isRandom()) {
                val1 = RandomUtils.getRandomInt(1, 4);
            } else {
                val1 = RandomUtils.getRandomInt(6, 9);
            }

            if (val1 > 5) {
                val2 = RandomUtils.getRandomInt(1, 10 - val1);
            } else {
                val2 = RandomUtils.getRandomInt(6, 10 - val1);
            }

            int result = val1 + val2;
            tm.setTimuString(val1 + " + " + val2 + " = ");
            tm.setResult(result + "");
        } else {
            // Subtraction starts from 6..10 and removes 1..val1 - 1, so the answer stays at least
            // 1.
            int val1 = RandomUtils.getRandomInt(6, 10);
            int val2 = RandomUtils.getRandomInt(1, val1 - 1);
            tm.setTimuString(val1 + " - " + val2 + " = ");
            tm.setResult((val1 - val2) + "");
        }

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxDnjAdd_cut_6_10TiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }

        return tm;
    }

    /**
     * 加减法API
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxDnjAdd_cut_10_hhTiMuBean(LxTimuBean lastTmBean) {

        // Three-number chain within 10. The first two numbers give a running result between 1 and
        // 10, and the third step is chosen so the final answer also stays between 1 and 10.
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(0);

        String timuString = "";
        int result = 0;

        boolean isAdd = RandomUtils.isRandom();
        if (isAdd) {
            // 3 + 4 + 2 =
            int val1 = RandomUtils.getRandomInt(1, 9);
            int val2 = RandomUtils.getRandomInt(1, 10 - val1);
            result = val1 + val2;
            timuString = val1 + " + " + val2;
        } else {
            // 10-6-3 =
            int val1 = RandomUtils.getRandomInt(2, 10);
            int val2 = RandomUtils.getRandomInt(1, val1 - 1);
            result = val1 - val2;
            timuString = val1 + " - " + val2;
        }

        int val3 = 0;
        // A running result of 1 can only be added to, and 10 can only be reduced; any other value
        // may go either way within 1..10. Example: 10 - 6 gives 4, then adding at most 6 or
        // subtracting at most 3 keeps the answer in range.
        if (result == 1) {
            val3 = RandomUtils.getRandomInt(1, 9);
            result = result + val3;
            timuString = timuString + " + " + val3 + " = ";
        } else if (result == 10) {
            val3 = RandomUtils.getRandomInt(1, 9);
            result = result - val3;
            timuString = timuString + " - " + val3 + " = ";
        } else {
            if (RandomUtils.isRandom()) {
                val3 = RandomUtils.getRandomInt(1, 10 - result);
                result = result + val3;
                timuString = timuString + " + " + val3 + " = ";
            } else {
                val3 = RandomUtils.getRandomInt(1, result - 1);
                result = result - val3;
                timuString = timuString + " - " + val3 + " = ";
            }
        }

        // The text already ends in " = " from the third step, so it is stored as built.
        tm.setTimuString(timuString);
        tm.setResult((result) + "");
        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxDnjAdd_cut_10_hhTiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }

        return tm;
    }

    /**
     * 加减法API 20不进位加
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxDnjAdd_20_bjwTiMuBean(LxTimuBean lastTmBean) {
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(0);
        // d1 is 10..18 and d2 is at most 19 - d1, so the ones digits never sum past 9 and the sum
        // is at most 19. For instance, 13 allows d2 up to 6.
        int d1 = RandomUtils.getRandomInt(10, 18);
        int d2 = RandomUtils.getRandomInt(1, 19 - d1);

        tm.setTimuString(d1 + " + " + d2 + " = ");
        tm.setResult((d1 + d2) + "");

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxDnjAdd_20_bjwTiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }

    /**
     * 加减法API 20进位加
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxDnjAdd_20_jwTiMuBean(LxTimuBean lastTmBean) {
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(0);
        int d1 = RandomUtils.getRandomInt(1, 9);
        // Drawing d2 from 10 - d1 to 9 forces the ones to reach at least 10, so every sum carries.
        // d1 = 4 gives d2 from 6 to 9 and sums 10..13.
        int d2 = RandomUtils.getRandomInt(10 - d1, 9);

        tm.setTimuString(d1 + " + " + d2 + " = ");
        tm.setResult((d1 + d2) + "");

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxDnjAdd_20_jwTiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }

    /**
     * 加减法API 20不退位减
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxDnjCut_20_btwTiMuBean(LxTimuBean lastTmBean) {
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(0);
        int d1 = RandomUtils.getRandomInt(11, 19);
        // d1 is 11..19 and d2 is at most d1's ones digit, so no borrowing is needed and answers
        // run from 10 to 18. 17, for instance, allows d2 from 1 to 7.
        int d2 = RandomUtils.getRandomInt(1, d1 % 10);

        tm.setTimuString(d1 + " - " + d2 + " = ");
        tm.setResult((d1 - d2) + "");

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxDnjCut_20_btwTiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }

    /**
     * 加减法API 20退位减
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxDnjCut_20_twTiMuBean(LxTimuBean lastTmBean) {
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(0);
        int d1 = RandomUtils.getRandomInt(10, 18);
        // d2 exceeds d1's ones digit, so every subtraction borrows. d1 stops at 18, so its ones
        // digit is at most 8 and the range d1 % 10 + 1..9 is never empty. Example: 14 allows d2
        // from 5 to 9.
        int d2 = RandomUtils.getRandomInt(d1 % 10 + 1, 9);

        tm.setTimuString(d1 + " - " + d2 + " = ");
        tm.setResult((d1 - d2) + "");

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxDnjCut_20_twTiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }

    /**
     * 加减法API 20混合加减
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxDnjAdd_cut_20_hhTiMuBean(LxTimuBean lastTmBean) {
        // Same three-number scheme as the within-10 chain, widened to 20: the running result stays
        // between 1 and 20 after each step.
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(0);

        String timuString = "";
        int result = 0;

        boolean isAdd = RandomUtils.isRandom();
        if (isAdd) {
            // 3 + 4 + 2 =
            int val1 = RandomUtils.getRandomInt(1, 19);
            int val2 = RandomUtils.getRandomInt(1, 20 - val1);
            result = val1 + val2;
            timuString = val1 + " + " + val2;
        } else {
            // 10-6-3 =
            int val1 = RandomUtils.getRandomInt(2, 20);
            int val2 = RandomUtils.getRandomInt(1, val1 - 1);
            result = val1 - val2;
            timuString = val1 + " - " + val2;
        }

        int val3 = 0;
        // Here the edge values are 1, which can only grow, and 20, which can only shrink.
        if (result == 1) {
            val3 = RandomUtils.getRandomInt(1, 19);
            result = result + val3;
            timuString = timuString + " + " + val3 + " = ";
        } else if (result == 20) {
            val3 = RandomUtils.getRandomInt(1, 19);
            result = result - val3;
            timuString = timuString + " - " + val3 + " = ";
        } else {
            if (RandomUtils.isRandom()) {
                val3 = RandomUtils.getRandomInt(1, 20 - result);
                result = result + val3;
                timuString = timuString + " + " + val3 + " = ";
            } else {
                val3 = RandomUtils.getRandomInt(1, result - 1);
                result = result - val3;
                timuString = timuString + " - " + val3 + " = ";
            }
        }

        tm.setTimuString(timuString);
        tm.setResult((result) + "");
        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxDnjAdd_cut_20_hhTiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }

        return tm;
    }

    /**
     * 加减法API 100以内整十数加减
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxDnjAdd_cut_100_zheng10TiMuBean(LxTimuBean lastTmBean) {
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(0);
        boolean isAdd = RandomUtils.isRandom();
        if (isAdd) {
            // Tens-only addition and subtraction within 100, with bounds written in tens. A first
            // addend of 30 allows a second from 10 to 70; a minuend of 80 allows a subtrahend from
            // 10 to 70.
            int val1 = RandomUtils.getRandomInt(1, 9) * 10;
            int val2 = RandomUtils.getRandomInt(1, 10 - val1 / 10) * 10;
            tm.setTimuString(val1 + " + " + val2 + " = ");
            tm.setResult((val1 + val2) + "");
        } else {
            int val1 = RandomUtils.getRandomInt(2, 10) * 10;
            int val2 = RandomUtils.getRandomInt(1, val1 / 10 - 1) * 10;
            tm.setTimuString(val1 + " - " + val2 + " = ");
            tm.setResult((val1 - val2) + "");
        }

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxDnjAdd_cut_100_zheng10TiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }

    /**
     * 加减法API 100以内两位数加一位数或整十数
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxDnjAdd_100_2w_1w_zheng10TiMuBean(LxTimuBean lastTmBean) {
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(0);

        int d1 = 0;
        int d2 = 0;
        // Two forms: a two-digit number plus one digit, capped so the sum is at most 100, or a
        // two-digit number plus a whole ten. Example: 47 in the second form allows 10..50, for
        // sums up to 97.
        if (RandomUtils.isRandom()) {
            d1 = RandomUtils.getRandomInt(10, 99);
            d2 = RandomUtils.getRandomInt(1, Math.min(9, 100 - d1));
        } else {
            d1 = RandomUtils.getRandomInt(10, 90);
            d2 = RandomUtils.getRandomInt(1, 9 - d1 / 10) * 10;
        }

        // This text has double spaces around the operators and the equals sign, unlike most
        // generators.
        tm.setTimuString(d1 + "  +  " + d2 + "  =  ");
        tm.setResult((d1 + d2) + "");

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxDnjAdd_100_2w_1w_zheng10TiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }

    /**
     * 加减法API 100以内两位数减一位数或整十数
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxDnjCut_100_2w_1w_zheng10TiMuBean(LxTimuBean lastTmBean) {
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(0);

        int d1 = 0;
        int d2 = 0;
        // Either one digit 1..9 is taken from 10..99, or a whole ten below d1 is taken. For 40 the
        // ten comes from (39 / 10) = 3, so 10..30, and the answer stays positive either way.
        if (RandomUtils.isRandom()) {
            d1 = RandomUtils.getRandomInt(10, 99);
            d2 = RandomUtils.getRandomInt(1, 9);
        } else {
            d1 = RandomUtils.getRandomInt(11, 99);
            d2 = RandomUtils.getRandomInt(1, (d1 - 1) / 10) * 10;
        }

        int result = d1 - d2;

        tm.setTimuString(d1 + " - " + d2 + " = ");
        tm.setResult((result) + "");

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxDnjCut_100_2w_1w_zheng10TiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }

    /**
     * 加减法API 100两位数不进位加法
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxDnjAdd_100_2w_bjwTiMuBean(LxTimuBean lastTmBean) {
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(0);
        // 例：44 + 53 =

        int d1_ge = RandomUtils.getRandomInt(1, 8);
        // Digits are mixed across the numbers: _d1 takes d2_ge as tens and d1_ge as ones, and _d2
        // takes d2_shi as tens and d1_shi as ones. Because d1_ge + d1_shi ≤ 9 and d2_ge + d2_shi ≤
        // 9, neither column carries. Digits 4, 4, 3, 5 give "44 + 53 = ", with answer 97.
        int d2_ge = RandomUtils.getRandomInt(1, 8);

        int d1_shi = RandomUtils.getRandomInt(1, 9 - d1_ge);
        int d2_shi = RandomUtils.getRandomInt(1, 9 - d2_ge);

        int _d1 = d2_ge * 10 + d1_ge;
        int _d2 = d2_shi * 10 + d1_shi;

        tm.setTimuString(_d1 + " + " + _d2 + " = ");
        tm.setResult((_d1 + _d2) + "");

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxDnjAdd_100_2w_bjwTiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }

    /**
     * 加减法API 100两位数进位加法
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxDnjAdd_100_2w_jwTiMuBean(LxTimuBean lastTmBean) {
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(0);
        // 例：56 + 37 =
        int d1_ge = RandomUtils.getRandomInt(1, 9);
        // The ones digits sum to at least 10, forcing a carry. The tens digits sum to at most 8,
        // so the sum with the carry stays within 99; 56 + 37 = 93 is one possible draw.
        int d1_shi = RandomUtils.getRandomInt(1, 7);
        int d2_ge = RandomUtils.getRandomInt(10 - d1_ge, 9);
        int d2_shi = RandomUtils.getRandomInt(1, 8 - d1_shi);

        int _d1 = d1_shi * 10 + d1_ge;
        int _d2 = d2_shi * 10 + d2_ge;

        tm.setTimuString(_d1 + " + " + _d2 + " = ");
        tm.setResult((_d1 + _d2) + "");

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxDnjAdd_100_2w_jwTiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }

    /**
     * 加减法API 100两位数不退位减
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxDnjCut_100_2w_btwTiMuBean(LxTimuBean lastTmBean) {
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(0);

        // Built backwards: d1 and d2 have digit sums under 10 in both columns, and d3 = d1 + d2.
        // "d3 - d2" then needs no borrowing and answers d1. d1 = 35 and d2 = 42 give "77 - 42 = ",
        // with answer 35.
        int d1_ge = RandomUtils.getRandomInt(1, 8);
        int d1_shi = RandomUtils.getRandomInt(1, 8);
        int d1 = d1_shi * 10 + d1_ge;

        int d2_ge = RandomUtils.getRandomInt(1, 9 - d1_ge);
        int d2_shi = RandomUtils.getRandomInt(1, 9 - d1_shi);
        int d2 = d2_shi * 10 + d2_ge;

        int d3 = d1 + d2;
        tm.setTimuString(d3 + " - " + d2 + " = ");
        tm.setResult((d3 - d2) + "");

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxDnjCut_100_2w_btwTiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }

    /**
     * 加减法API 100两位数退位减
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxDnjCut_100_2w_twTiMuBean(LxTimuBean lastTmBean) {
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(0);

        // Also built backwards, but the ones digits of d1 and d2 sum to 10 or more, so d3's ones
        // digit is smaller than d2's and "d3 - d2" must borrow. Tens sums of at most 8 keep d3
        // within 99. 56 and 37 give "93 - 37 = ", with answer 56.
        int d1_ge = RandomUtils.getRandomInt(1, 9);
        int d1_shi = RandomUtils.getRandomInt(1, 7);
        int d1 = d1_shi * 10 + d1_ge;

        int d2_ge = RandomUtils.getRandomInt(10 - d1_ge, 9);
        int d2_shi = RandomUtils.getRandomInt(1, 8 - d1_shi);
        int d2 = d2_shi * 10 + d2_ge;

        int d3 = d1 + d2;
        tm.setTimuString(d3 + " - " + d2 + " = ");
        tm.setResult((d3 - d2) + "");

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxDnjCut_100_2w_twTiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }


    /**
     * 加减法API 100加减
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxDnjAdd_cut_100TiMuBean(LxTimuBean lastTmBean) {
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(0);
        boolean isAdd = RandomUtils.isRandom();
        if (isAdd) {
            // Addition keeps the sum at most 100 and subtraction keeps the answer at least 1; both
            // forms can reach 100 at the top.
            int val1 = RandomUtils.getRandomInt(1, 99);
            int val2 = RandomUtils.getRandomInt(1, 100 - val1);
            tm.setTimuString(val1 + " + " + val2 + " = ");
            tm.setResult((val1 + val2) + "");
        } else {
            int val1 = RandomUtils.getRandomInt(2, 100);
            int val2 = RandomUtils.getRandomInt(1, val1 - 1);
            tm.setTimuString(val1 + " - " + val2 + " = ");
            tm.setResult((val1 - val2) + "");
        }

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxDnjAdd_cut_100TiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }

    /**
     * 乘法 九九乘法表内
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxDnjCfb99TiMuBean(LxTimuBean lastTmBean) {
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(0);

        // Both factors come from 1..9, covering the whole table including the ×1 facts.
        int val1 = RandomUtils.getRandomInt(1, 9);
        int val2 = RandomUtils.getRandomInt(1, 9);

        tm.setTimuString(val1 + " × " + val2 + " = ");
        tm.setResult((val1 * val2) + "");

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxDnjCfb99TiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }

    /**
     * 乘法 九九乘法表内的乘法 + 混合加减法
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxDnjCfb99_add_cut_hhTiMuBean(LxTimuBean lastTmBean) {
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(0);

        // Four forms pair one table product with a number up to 100: product plus val3, product
        // minus val3, val3 plus product, and val3 minus product. The minus forms bound val3 so the
        // answer stays positive.
        int result = 0;
        if (RandomUtils.isRandom()) {
            if (RandomUtils.isRandom()) {
                int val1 = RandomUtils.getRandomInt(1, 9);
                int val2 = RandomUtils.getRandomInt(1, 9);
                int val3 = RandomUtils.getRandomInt(1, 100);
                result = val1 * val2 + val3;
                tm.setTimuString(val1 + " × " + val2 + " + " + val3 + " = ");
            } else {
                int val1 = RandomUtils.getRandomInt(1, 9);
                int val2 = 0;
                // With val1 = 1 the second factor starts at 2, so the product is at least 2 and
                // val3 from 1..val - 1 has a non-empty range.
                if (val1 == 1) {
                    val2 = RandomUtils.getRandomInt(2, 9);
                } else {
                    val2 = RandomUtils.getRandomInt(1, 9);
                }
                int val = val1 * val2;
                int val3 = RandomUtils.getRandomInt(1, val - 1);
                result = val - val3;
                tm.setTimuString(val1 + " × " + val2 + " - " + val3 + " = ");
            }
        } else {
            if (RandomUtils.isRandom()) {
                int val1 = RandomUtils.getRandomInt(1, 9);
                int val2 = RandomUtils.getRandomInt(1, 9);
                int val3 = RandomUtils.getRandomInt(1, 100);
                result = val1 * val2 + val3;
                tm.setTimuString(val3 + " + " + val1 + " × " + val2 + " = ");
            } else {

                int val1 = RandomUtils.getRandomInt(1, 9);
                int val2 = RandomUtils.getRandomInt(1, 9);
                int val = val1 * val2;
                // val3 is drawn above the product, up to 100; 9 × 9 = 81 leaves val3 from 82 to
                // 100.
                int val3 = RandomUtils.getRandomInt(val + 1, 100);
                result = val3 - val;
                tm.setTimuString(val3 + " - " + val1 + " × " + val2 + " = ");
            }
        }


        // Each branch already set the text; only the answer is stored here.
        tm.setResult((result) + "");

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxDnjCfb99_add_cut_hhTiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }

    /**
     * 除法API
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxDnjChufa99TiMuBean(LxTimuBean lastTmBean) {
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(0);

        // Built from a multiplication fact so the division is exact: 7 and 8 make the text "56  ÷
        // 8  =  ", answering 7.
        int val1 = RandomUtils.getRandomInt(1, 9);
        int val2 = RandomUtils.getRandomInt(1, 9);
        int val3 = val1 * val2;

        tm.setTimuString(val3 + "  ÷  " + val2 + "  =  ");
        tm.setResult(val1 + "");

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxDnjChufa99TiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }

    /**
     * 除法API  除法 + 加减混合
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxDnjChufa99_add_cut_hhTiMuBean(LxTimuBean lastTmBean) {
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(0);

        // Division counterpart of the multiplication mix. val2 is overwritten with the product, so
        // val2 / val1 recovers the drawn factor exactly.
        int result = 0;
        if (RandomUtils.isRandom()) {
            if (RandomUtils.isRandom()) {
                int val1 = RandomUtils.getRandomInt(1, 9);
                int val2 = RandomUtils.getRandomInt(1, 9);
                val2 = val1 * val2;
                int val3 = RandomUtils.getRandomInt(1, 100);
                result = val2 / val1 + val3;
                tm.setTimuString(val2 + " ÷ " + val1 + " + " + val3 + " = ");
            } else {
                int val1 = RandomUtils.getRandomInt(1, 9);
                // The second factor starts at 2 here, so the quotient is at least 2 and
                // subtracting 1..quotient - 1 leaves a positive answer.
                int val2 = RandomUtils.getRandomInt(2, 9);
                val2 = val1 * val2;
                int val3 = RandomUtils.getRandomInt(1, val2 / val1 - 1);
                result = val2 / val1 - val3;
                tm.setTimuString(val2 + " ÷ " + val1 + " - " + val3 + " = ");
            }
        } else {
            if (RandomUtils.isRandom()) {
                int val1 = RandomUtils.getRandomInt(1, 9);
                int val2 = RandomUtils.getRandomInt(1, 9);
                val2 = val1 * val2;
                int val3 = RandomUtils.getRandomInt(1, 100);
                result = val2 / val1 + val3;
                tm.setTimuString(val3 + " + " + val2 + " ÷ " + val1 + " = ");
            } else {

                int val1 = RandomUtils.getRandomInt(1, 9);
                int val2 = RandomUtils.getRandomInt(1, 9);
                val2 = val1 * val2;
                // val3 lies above the quotient, so "val3 - quotient" stays positive.
                int val3 = RandomUtils.getRandomInt(val2 / val1 + 1, 100);
                result = val3 - val2 / val1;
                tm.setTimuString(val3 + " - " + val2 + " ÷ " + val1 + " = ");
            }
        }


        tm.setResult((result) + "");

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxDnjChufa99_add_cut_hhTiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }

    /**
     * 除法课时练习  有余数的除法
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxDnjChufa_ysTiMuBean(LxTimuBean lastTmBean) {
        LxTimuBean tm = new LxTimuBean();
        // Division with a remainder. The quotient val1 is 2..100, the divisor val2 is 2..1000 /
        // (val1 + 1), and the remainder is 1..val2 - 1. The dividend val1 × val2 + remainder stays
        // below (val1 + 1) × val2, which is at most 1000.
        tm.setTmType(1);//题目类型，1：有余数类型
        int val1 = RandomUtils.getRandomInt(2, 100);
        int val2 = RandomUtils.getRandomInt(2, 1000 / (val1 + 1));
        int yuShu = RandomUtils.getRandomInt(1, val2 - 1);

        // The text has no " = ". Quotient and remainder are stored separately: 9, 7 and 3 give "66
        // ÷ 7", with result 9 and remainder 3.
        tm.setTimuString((val1 * val2 + yuShu) + " ÷ " + val2);
        tm.setResult(val1 + "");
        tm.setYs("" + yuShu);

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxDnjChufa_ysTiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }

    /**
     * 加减法API 整百加减
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxDnjAdd_cut_zheng100_zheng1000TiMuBean(LxTimuBean lastTmBean) {
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(0);
        boolean isAdd = RandomUtils.isRandom();
        if (isAdd) {
            // Whole hundreds from 100 to 9000, so a sum can reach 18000. Subtraction keeps the
            // subtrahend at least one hundred below the minuend.
            int val1 = RandomUtils.getRandomInt(1, 90) * 100;
            int val2 = RandomUtils.getRandomInt(1, 90) * 100;
            tm.setTimuString(val1 + " + " + val2 + " = ");
            tm.setResult((val1 + val2) + "");
        } else {
            int val1 = RandomUtils.getRandomInt(2, 90) * 100;
            int val2 = RandomUtils.getRandomInt(1, val1 / 100 - 1) * 100;
            tm.setTimuString(val1 + " - " + val2 + " = ");
            tm.setResult((val1 - val2) + "");
        }

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxDnjAdd_cut_zheng100_zheng1000TiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }

    /**
     * 加减法API 两位数加减
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxZnjAdd_cut_2wTiMuBean(LxTimuBean lastTmBean) {
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(0);
        boolean isAdd = RandomUtils.isRandom();
        if (isAdd) {
            // Two-digit addition has no cap on the sum. Subtraction keeps val2 at least 10 and
            // below val1, which is why val1 starts at 11.
            int val1 = RandomUtils.getRandomInt(10, 99);
            int val2 = RandomUtils.getRandomInt(10, 99);
            tm.setTimuString(val1 + " + " + val2 + " = ");
            tm.setResult((val1 + val2) + "");
        } else {
            int val1 = RandomUtils.getRandomInt(11, 99);
            int val2 = RandomUtils.getRandomInt(10, val1 - 1);
            tm.setTimuString(val1 + " - " + val2 + " = ");
            tm.setResult((val1 - val2) + "");
        }

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxZnjAdd_cut_2wTiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }

    /**
     * 加减法API 三位数加减
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxZnjAdd_cut_3wTiMuBean(LxTimuBean lastTmBean) {
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(0);
        boolean isAdd = RandomUtils.isRandom();
        if (isAdd) {
            // Same pattern with three-digit numbers; subtraction starts at 101 so that val2 from
            // 100..val1 - 1 is non-empty.
            int val1 = RandomUtils.getRandomInt(100, 999);
            int val2 = RandomUtils.getRandomInt(100, 999);
            tm.setTimuString(val1 + " + " + val2 + " = ");
            tm.setResult((val1 + val2) + "");
        } else {
            int val1 = RandomUtils.getRandomInt(101, 999);
            int val2 = RandomUtils.getRandomInt(100, val1 - 1);
            tm.setTimuString(val1 + " - " + val2 + " = ");
            tm.setResult((val1 - val2) + "");
        }

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxZnjAdd_cut_3wTiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }

    /**
     * 乘法 两位数或三位数乘一位数
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxZnjCf_dw_1wTiMuBean(LxTimuBean lastTmBean) {
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(0);
        // The initial values are replaced on both paths, making the first factor two-digit
        // (10..99) or three-digit (100..999).
        int ranFlg1 = -1;
        int ranFlg2 = 10;
        if (RandomUtils.isRandom()) {
            ranFlg1 = 10;
            ranFlg2 = 99;
        } else {
            ranFlg1 = 100;
            ranFlg2 = 999;
        }

        int val1 = RandomUtils.getRandomInt(ranFlg1, ranFlg2);
        int val2 = RandomUtils.getRandomInt(1, 9);
        tm.setTimuString(val1 + " × " + val2 + " = ");
        tm.setResult((val1 * val2) + "");

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxZnjCf_dw_1wTiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }

    /**
     * 除法 两位数除一位数
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxZnjChufa_2w_1wTiMuBean(LxTimuBean lastTmBean) {
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(0);

        int val1 = RandomUtils.getRandomInt(1, 9);
        // ceil(10 / val1) is the smallest quotient giving a two-digit dividend, and 99 / val1 is
        // the largest. val1 = 7 yields quotients 2..14 and dividends 14..98; val1 = 1 gives
        // dividends 10..99.
        int val4 = (int) Math.ceil(10f / val1);
        int val2 = RandomUtils.getRandomInt(val4, 99 / val1);
        val2 = val1 * val2;

        int val3 = val2 / val1;

        tm.setTimuString(val2 + " ÷ " + val1 + " = ");
        tm.setResult(val3 + "");

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxZnjChufa_2w_1wTiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }

    /**
     * 除法 三位数除一位数
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxZnjChufa_3w_1wTiMuBean(LxTimuBean lastTmBean) {
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(0);

        int val1 = RandomUtils.getRandomInt(1, 9);

        // Same scheme for three digits: val1 = 7 gives quotients 15..142 and dividends 105..994.
        int val4 = (int) Math.ceil(100f / val1);//保证被除数是三位数
        int val2 = RandomUtils.getRandomInt(val4, 999 / val1);
        val2 = val1 * val2;

        int val3 = val2 / val1;

        tm.setTimuString(val2 + " ÷ " + val1 + " = ");
        tm.setResult(val3 + "");

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxZnjChufa_3w_1wTiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }

    /**
     * 乘法 两位数乘整十数
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxZnjCf_2w_zheng10TiMuBean(LxTimuBean lastTmBean) {
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(0);

        // A two-digit number times a whole ten 10..90; for instance "47 × 30 = " answers 1410.
        int val1 = RandomUtils.getRandomInt(10, 99);
        int val2 = RandomUtils.getRandomInt(1, 9);
        val2 = val2 * 10;
        tm.setTimuString(val1 + " × " + val2 + " = ");
        tm.setResult((val1 * val2) + "");


        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxZnjCf_2w_zheng10TiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }

    /**
     * 乘法 两位数乘两位数
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxZnjCf_2w_2wTiMuBean(LxTimuBean lastTmBean) {
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(0);

        int val1 = RandomUtils.getRandomInt(10, 99);
        int val2 = RandomUtils.getRandomInt(10, 99);
        tm.setTimuString(val1 + " × " + val2 + " = ");
        tm.setResult((val1 * val2) + "");

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxZnjCf_2w_2wTiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }

    /**
     * 乘法 三位数乘整十数
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxZnjCf_3w_zheng10TiMuBean(LxTimuBean lastTmBean) {
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(0);

        // A three-digit number times a whole ten; for instance "125 × 40 = " answers 5000.
        int val1 = RandomUtils.getRandomInt(100, 999);
        int val2 = RandomUtils.getRandomInt(1, 9);
        val2 = val2 * 10;
        tm.setTimuString(val1 + " × " + val2 + " = ");
        tm.setResult((val1 * val2) + "");

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxZnjCf_3w_zheng10TiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }

    /**
     * 除法 三位数除整十数
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxZnjChufa_3w_zheng10TiMuBean(LxTimuBean lastTmBean) {
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(0);

        int val1 = RandomUtils.getRandomInt(1, 9);
        // The divisor is a whole ten. 30 gives quotients from ceil(100 / 30) = 4 up to 999 / 30 =
        // 33, so dividends run from 120 to 990.
        val1 = val1 * 10;

        int val4 = (int) Math.ceil(100f / val1);
        int val2 = RandomUtils.getRandomInt(val4, 999 / val1);
        val2 = val1 * val2;

        int val3 = val2 / val1;

        tm.setTimuString(val2 + " ÷ " + val1 + " = ");
        tm.setResult(val3 + "");

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxZnjChufa_3w_zheng10TiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }

    /**
     * 加减法API 一位小数加
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxZnjAdd_xs10_1wTiMuBean(LxTimuBean lastTmBean) {
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(3);

        // Math.random adds a fraction in [0, 1) to a digit 0..9. The sum is clamped to 0.1..9.9
        // and then rounded to one decimal.
        double d1 = Math.min(9.9, Math.max(0.1, RandomUtils.getRandomInt(0, 9) + Math.random()));
        double d2 = Math.min(9.9, Math.max(0.1, RandomUtils.getRandomInt(0, 9) + Math.random()));
        BigDecimal bigNumberOne = new BigDecimal(d1 + "");
        BigDecimal bigNumberTwo = new BigDecimal(d2 + "");
        bigNumberOne = bigNumberOne.setScale(1, BigDecimal.ROUND_HALF_UP);//设置小数点后有1位
        bigNumberTwo = bigNumberTwo.setScale(1, BigDecimal.ROUND_HALF_UP);//设置小数点后有1位

        // A value that rounds to a whole number, such as 4.96 to 5.0, fails isXiaoShu and the
        // method starts over before the repeat check.
        if (!isXiaoShu(bigNumberOne.toString()) || !isXiaoShu(bigNumberTwo.toString())) {
            return getKslxZnjAdd_xs10_1wTiMuBean(lastTmBean);
        }

        BigDecimal result = bigNumberOne.add(bigNumberTwo);

        // The answer keeps BigDecimal's scale of 1, so 1.5 + 2.5 is stored as "4.0". The text has
        // no " = ".
        tm.setTimuString(bigNumberOne.toString() + " + " + bigNumberTwo.toString());
        tm.setResult(result.toString() + "");

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxZnjAdd_xs10_1wTiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }

    /**
     * 加减法API 一位小数减
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxZnjCut_xs10_1wTiMuBean(LxTimuBean lastTmBean) {
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(3);

        // The minuend is at least 0.2, so a subtrahend of at least 0.1 fits below it.
        double d1 = Math.min(9.9, Math.max(0.2, RandomUtils.getRandomInt(0, 9) + Math.random()));
        BigDecimal bigNumberOne = new BigDecimal(d1 + "");
        bigNumberOne = bigNumberOne.setScale(1, BigDecimal.ROUND_HALF_UP);//设置小数点后有1位

        // d2 is a random share of d1 - 0.1, floored at 0.1. d1 - 0.1 already has one decimal, so
        // rounding cannot lift d2 above it and the answer is at least 0.1; 5.3 allows d2 up to
        // 5.2.
        double d2 = Math.max(0.1, bigNumberOne.subtract(new BigDecimal("0.1")).doubleValue() * Math.random());
        BigDecimal bigNumberTwo = new BigDecimal(d2 + "");
        bigNumberTwo = bigNumberTwo.setScale(1, BigDecimal.ROUND_HALF_UP);//设置小数点后有1位

        if (!isXiaoShu(bigNumberOne.toString()) || !isXiaoShu(bigNumberTwo.toString())) {
            return getKslxZnjCut_xs10_1wTiMuBean(lastTmBean);
        }

        BigDecimal result = bigNumberOne.subtract(bigNumberTwo);

        tm.setTimuString(bigNumberOne.toString() + " - " + bigNumberTwo.toString());
        tm.setResult(result.toString() + "");

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxZnjCut_xs10_1wTiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }

    /**
     * 加减法API 两位小数加
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxZnjAdd_xs10_2wTiMuBean(LxTimuBean lastTmBean) {
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(3);

        // Two-decimal version of the one-decimal addition. isXiaoShu lets a value like 3.40 pass,
        // and its text keeps both digits, while 4.00 is rejected and redrawn.
        double d1 = Math.min(9.99, Math.max(0.01, RandomUtils.getRandomInt(0, 9) + Math.random()));
        double d2 = Math.min(9.99, Math.max(0.01, RandomUtils.getRandomInt(0, 9) + Math.random()));
        BigDecimal bigNumberOne = new BigDecimal(d1 + "");
        BigDecimal bigNumberTwo = new BigDecimal(d2 + "");
        bigNumberOne = bigNumberOne.setScale(2, BigDecimal.ROUND_HALF_UP);//设置小数点后有2位
        bigNumberTwo = bigNumberTwo.setScale(2, BigDecimal.ROUND_HALF_UP);//设置小数点后有2位

        if (!isXiaoShu(bigNumberOne.toString()) || !isXiaoShu(bigNumberTwo.toString())) {
            return getKslxZnjAdd_xs10_2wTiMuBean(lastTmBean);
        }

        BigDecimal result = bigNumberOne.add(bigNumberTwo);

        tm.setTimuString(bigNumberOne.toString() + " + " + bigNumberTwo.toString());
        tm.setResult(result.toString() + "");

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxZnjAdd_xs10_2wTiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }

    /**
     * 加减法API 两位小数减
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxZnjCut_xs10_2wTiMuBean(LxTimuBean lastTmBean) {
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(3);

        // The minuend is at least 0.02, so a subtrahend of at least 0.01 fits below it.
        double d1 = Math.min(9.99, Math.max(0.02, RandomUtils.getRandomInt(0, 9) + Math.random()));
        BigDecimal bigNumberOne = new BigDecimal(d1 + "");
        bigNumberOne = bigNumberOne.setScale(2, BigDecimal.ROUND_HALF_UP);//设置小数点后有2位

        // Same share-and-round approach at two decimals: 3.47 allows d2 up to 3.46, so the answer
        // is at least 0.01.
        double d2 = Math.max(0.01, bigNumberOne.subtract(new BigDecimal("0.01")).doubleValue() * Math.random());
        BigDecimal bigNumberTwo = new BigDecimal(d2 + "");
        bigNumberTwo = bigNumberTwo.setScale(2, BigDecimal.ROUND_HALF_UP);//设置小数点后有2位

        if (!isXiaoShu(bigNumberOne.toString()) || !isXiaoShu(bigNumberTwo.toString())) {
            return getKslxZnjCut_xs10_2wTiMuBean(lastTmBean);
        }

        BigDecimal result = bigNumberOne.subtract(bigNumberTwo);

        tm.setTimuString(bigNumberOne.toString() + " - " + bigNumberTwo.toString());
        tm.setResult(result.toString() + "");

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxZnjCut_xs10_2wTiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }

    /**
     * 除法 整数除以10的次方
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxGnjChufa_zhengshu_m10TiMuBean(LxTimuBean lastTmBean) {
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(3);

        // An integer 1..99999 is divided by 10, 100, 1000 or 10000. Division by a power of ten
        // always terminates, so BigDecimal.divide without a rounding mode gives the exact decimal,
        // e.g. 3405 ÷ 100 = 34.05.
        int zheng = RandomUtils.getRandomInt(1, 99999);
        BigDecimal zhengBigDe = new BigDecimal(zheng + "");
        BigDecimal bigmi_10 = new BigDecimal("10").pow(RandomUtils.getRandomInt(1, 4));
        BigDecimal result = zhengBigDe.divide(bigmi_10);

        tm.setTimuString(zhengBigDe.toString() + " ÷ " + bigmi_10.toString());
        // subZeroAndDot trims any trailing zeros and dot from the quotient text, so a whole
        // quotient such as 3400 ÷ 100 is stored as "34".
        tm.setResult(subZeroAndDot(result.toString()) + "");

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxGnjChufa_zhengshu_m10TiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }

    /**
     * 乘法课时练习   小数乘10的次方
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxGnjCf_xs_m10TiMuBean(LxTimuBean lastTmBean) {
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(3);

        double xiaoShu = Math.min(9.99, Math.max(0.01, RandomUtils.getRandomInt(0, 9) + Math.random()));
        BigDecimal bigNumberOne = new BigDecimal(xiaoShu + "");
        // The decimal keeps 1 or 2 places, chosen at random; values that round to a whole number
        // are redrawn below.
        bigNumberOne = bigNumberOne.setScale(RandomUtils.getRandomInt(1, 2), BigDecimal.ROUND_HALF_UP);//设置小数点后有1到2位

        if (!isXiaoShu(bigNumberOne.toString())) {
            return getKslxGnjCf_xs_m10TiMuBean(lastTmBean);
        }

        BigDecimal bigmi_10 = new BigDecimal("10").pow(RandomUtils.getRandomInt(1, 4));
        // The product keeps the decimal's scale: 3.45 × 100 = 345.00, which subZeroAndDot stores
        // as "345".
        BigDecimal result = bigNumberOne.multiply(bigmi_10);

        // The factor text is trimmed too, so 2.50 with scale 2 prints as "2.5".
        tm.setTimuString(subZeroAndDot(bigNumberOne.toString()) + " × " + bigmi_10.toString());
        tm.setResult(subZeroAndDot(result.toString()) + "");

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxGnjCf_xs_m10TiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }

    /**
     * 乘法课时   小数乘一位整数
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxGnjCf_xs_zhengshu1wTiMuBean(LxTimuBean lastTmBean) {
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(3);

        double xiaoShu = Math.min(9.99, Math.max(0.01, RandomUtils.getRandomInt(0, 9) + Math.random()));
        BigDecimal bigNumberOne = new BigDecimal(xiaoShu + "");
        bigNumberOne = bigNumberOne.setScale(RandomUtils.getRandomInt(1, 2), BigDecimal.ROUND_HALF_UP);//设置小数点后有1到2位

        if (!isXiaoShu(bigNumberOne.toString())) {
            return getKslxGnjCf_xs_zhengshu1wTiMuBean(lastTmBean);
        }

        int zheng = RandomUtils.getRandomInt(1, 9);
        BigDecimal zhengBigNumber = new BigDecimal(zheng + "");
        // The product keeps two places when the factor has two: 2.35 × 4 = 9.40, stored as "9.4".
        BigDecimal result = bigNumberOne.multiply(zhengBigNumber);

        tm.setTimuString(subZeroAndDot(bigNumberOne.toString()) + " × " + zhengBigNumber.toString());
        tm.setResult(subZeroAndDot(result.toString()) + "");

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxGnjCf_xs_zhengshu1wTiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }

    /**
     * 除法课时   小数除以一位整数
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxGnjChufa_xs_zhengshu1wTiMuBean(LxTimuBean lastTmBean) {
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(3);

        int val1 = 0;
        int val2 = 0;

        // The dividend is built as val1 × val2, a multiple of the divisor val1. The first path
        // gives products up to 10; the second gives two-digit products 10..99.
        if (RandomUtils.getRandomInt(1, 2) == 1) {
            val1 = RandomUtils.getRandomInt(1, 4);
            val2 = RandomUtils.getRandomInt(1, 10 / val1);
        } else {
            val1 = RandomUtils.getRandomInt(1, 9);
            int minJiaShu = (int) Math.ceil(10f / val1);
            val2 = RandomUtils.getRandomInt(minJiaShu, 99 / val1);
        }

        int beiChuShu = val1 * val2;
        BigDecimal bigDecimal_1 = null;
        // Products below 10 become tenths, e.g. 6 becomes 0.6. Larger ones become tenths or
        // hundredths, e.g. 42 becomes 4.2 or 0.42.
        if (beiChuShu < 10) {
            bigDecimal_1 = new BigDecimal(beiChuShu + "").divide(new BigDecimal("10"));
        } else {
            BigDecimal bigmi_10 = new BigDecimal("10").pow(RandomUtils.getRandomInt(1, 2));
            bigDecimal_1 = new BigDecimal(beiChuShu + "").divide(bigmi_10);
        }

        // A whole dividend, such as 10 divided by 10, fails isXiaoShu and the method restarts.
        if (!isXiaoShu(bigDecimal_1.toString())) {
            return getKslxGnjChufa_xs_zhengshu1wTiMuBean(lastTmBean);
        }

        BigDecimal zhengBigNumber = new BigDecimal(val1 + "");
        // The dividend equals val1 × val2 ÷ 10^k, so the quotient is val2 ÷ 10^k and the exact
        // divide terminates. "0.42 ÷ 7" answers "0.06".
        BigDecimal result = bigDecimal_1.divide(zhengBigNumber);

        tm.setTimuString(subZeroAndDot(bigDecimal_1.toString()) + " ÷ " + val1);
        tm.setResult(subZeroAndDot(result.toString()) + "");

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxGnjChufa_xs_zhengshu1wTiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }

    /**
     * 分数加法
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxGnjAdd_fsTiMuBean(LxTimuBean lastTmBean) {
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(2);
        // The loops visit every proper fraction with denominator 2..9. The skipped pairs are
        // exactly those not in lowest terms, leaving 27 reduced fractions. The same list is
        // rebuilt in each fraction generator.
        List<FenShu> allFenShu = new ArrayList<>();
        for (int i = 2; i <= 9; i++) {
            for (int j = 1; j < i; j++) {
                FenShu fenShu = new FenShu();
                fenShu.setFenmu(i);
                fenShu.setFenzi(j);
                if (i == 4 && j == 2) {
                    continue;
                }
                if (i == 6 && (j == 2 || j == 3 || j == 4)) {
                    continue;
                }
                if (i == 8 && (j == 2 || j == 4 || j == 6)) {
                    continue;
                }
                if (i == 9 && (j == 3 || j == 6)) {
                    continue;
                }
                allFenShu.add(fenShu);
            }
        }

        FenShu fs1 = allFenShu.get(RandomUtils.getRandomInt(0, allFenShu.size() - 1));
        int fz1 = fs1.getFenzi();
        int fm1 = fs1.getFenmu();

        int fzz = 0;
        int fmm = 0;
        List<FenShu> canGoinSelectList = new ArrayList<>();
        // The second fraction may be any whose sum with the first stays below 1, tested by
        // cross-multiplication. For 8/9 nothing qualifies, since even 1/9 makes exactly 1, and the
        // method starts over.
        for (int i = 0; i < allFenShu.size(); i++) {
            FenShu fs12 = allFenShu.get(i);
            int fz2 = fs12.getFenzi();
            int fm2 = fs12.getFenmu();

            fzz = fz1 * fm2 + fz2 * fm1;
            fmm = fm2 * fm1;

            if (fzz < fmm) {
                canGoinSelectList.add(fs12);
            }
        }

        if (canGoinSelectList.size() <= 0) {
            return getKslxGnjAdd_fsTiMuBean(lastTmBean);
        }

        FenShu fs2 = canGoinSelectList.get(RandomUtils.getRandomInt(0, canGoinSelectList.size() - 1));
        tm.setTimuString("{" + fz1 + "/" + fm1 + "} + {" + fs2.getFenzi() + "/" + fs2.getFenmu() + "}");

        // The sum is taken over the product of the denominators and then reduced by the gcd. 1/2 +
        // 1/3 gives 5/6, and 1/4 + 1/4 gives 8/16, reduced to 1/2.
        fmm = fm1 * fs2.getFenmu();
        fzz = fz1 * fs2.getFenmu() + fs2.getFenzi() * fm1;

        int yue = findMaxDivisor(fmm, fzz);
        fzz = fzz / yue;
        fmm = fmm / yue;

        // The answer is stored as separate numerator and denominator strings, with no " = " in the
        // text.
        tm.setResult_fz(fzz + "");
        tm.setResult_fm(fmm + "");

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxGnjAdd_fsTiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }

    /**
     * 分数减法
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxGnjCut_fsTiMuBean(LxTimuBean lastTmBean) {
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(2);
        List<FenShu> allFenShu = new ArrayList<>();
        for (int i = 2; i <= 9; i++) {
            for (int j = 1; j < i; j++) {
                FenShu fenShu = new FenShu();
                fenShu.setFenmu(i);
                fenShu.setFenzi(j);
                if (i == 4 && j == 2) {
                    continue;
                }
                if (i == 6 && (j == 2 || j == 3 || j == 4)) {
                    continue;
                }
                if (i == 8 && (j == 2 || j == 4 || j == 6)) {
                    continue;
                }
                if (i == 9 && (j == 3 || j == 6)) {
                    continue;
                }
                allFenShu.add(fenShu);
            }
        }

        FenShu fs1 = allFenShu.get(RandomUtils.getRandomInt(0, allFenShu.size() - 1));
        int fz1 = fs1.getFenzi();
        int fm1 = fs1.getFenmu();

        int fzz = 0;
        int fmm = 0;
        List<FenShu> canGoinSelectList = new ArrayList<>();
        for (int i = 0; i < allFenShu.size(); i++) {
            FenShu fs12 = allFenShu.get(i);
            int fz2 = fs12.getFenzi();
            int fm2 = fs12.getFenmu();

            // Candidates are strictly smaller than the first fraction, so the difference is
            // positive and findMaxDivisor gets a non-zero numerator. 1/9 has no smaller fraction
            // in the list and forces a restart.
            if (fz1 * fm2 > fz2 * fm1) {
                canGoinSelectList.add(fs12);
            }
        }

        if (canGoinSelectList.size() <= 0) {
            return getKslxGnjCut_fsTiMuBean(lastTmBean);
        }

        FenShu fs2 = canGoinSelectList.get(RandomUtils.getRandomInt(0, canGoinSelectList.size() - 1));
        tm.setTimuString("{" + fz1 + "/" + fm1 + "} - {" + fs2.getFenzi() + "/" + fs2.getFenmu() + "}");

        fmm = fm1 * fs2.getFenmu();
        // Example: 3/4 - 1/2 gives (6 - 4)/8 = 2/8, reduced to 1/4.
        fzz = fz1 * fs2.getFenmu() - fs2.getFenzi() * fm1;

        int yue = findMaxDivisor(fmm, fzz);
        fzz = fzz / yue;
        fmm = fmm / yue;

        tm.setResult_fz(fzz + "");
        tm.setResult_fm(fmm + "");

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxGnjCut_fsTiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }

    /**
     * 分数加法 + 减法
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxGnjAdd_cut_fs_hhTiMuBean(LxTimuBean lastTmBean) {
        // Three fractions joined by two operators. Each step's candidates keep the running value
        // strictly between 0 and 1, so the final answer is a positive proper fraction.
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(2);
        List<FenShu> allFenShu = new ArrayList<>();
        for (int i = 2; i <= 9; i++) {
            for (int j = 1; j < i; j++) {
                FenShu fenShu = new FenShu();
                fenShu.setFenmu(i);
                fenShu.setFenzi(j);
                if (i == 4 && j == 2) {
                    continue;
                }
                if (i == 6 && (j == 2 || j == 3 || j == 4)) {
                    continue;
                }
                if (i == 8 && (j == 2 || j == 4 || j == 6)) {
                    continue;
                }
                if (i == 9 && (j == 3 || j == 6)) {
                    continue;
                }
                allFenShu.add(fenShu);
            }
        }

        FenShu fs1 = allFenShu.get(RandomUtils.getRandomInt(0, allFenShu.size() - 1));
        int fz1 = fs1.getFenzi();
        int fm1 = fs1.getFenmu();

        int fzz = 0;
        int fmm = 0;
        List<FenShu> canGoinSelectList = new ArrayList<>();
        String fh_1 = "-";
        String fh_2 = "-";
        if (RandomUtils.isRandom()) {//+
            fh_1 = "+";
            for (int i = 0; i < allFenShu.size(); i++) {
                FenShu fs12 = allFenShu.get(i);
                int fz2 = fs12.getFenzi();
                int fm2 = fs12.getFenmu();

                fzz = fz1 * fm2 + fz2 * fm1;
                fmm = fm2 * fm1;

                if (fzz < fmm) {
                    canGoinSelectList.add(fs12);
                }
            }
        } else {//-
            fh_1 = "-";
            for (int i = 0; i < allFenShu.size(); i++) {
                FenShu fs12 = allFenShu.get(i);
                int fz2 = fs12.getFenzi();
                int fm2 = fs12.getFenmu();

                if (fz1 * fm2 > fz2 * fm1) {
                    canGoinSelectList.add(fs12);
                }
            }
        }

        if (canGoinSelectList.size() <= 0) {
            return getKslxGnjAdd_cut_fs_hhTiMuBean(lastTmBean);
        }
        //条件二
        FenShu fs2 = canGoinSelectList.get(RandomUtils.getRandomInt(0, canGoinSelectList.size() - 1));
        // The first two fractions are combined and reduced here. The third fraction is tested
        // against that reduced value.
        fmm = fm1 * fs2.getFenmu();
        if ("+".equals(fh_1)) {
            fzz = fz1 * fs2.getFenmu() + fm1 * fs2.getFenzi();
        } else {
            fzz = fz1 * fs2.getFenmu() - fm1 * fs2.getFenzi();
        }

        int yue = findMaxDivisor(fmm, fzz);
        fzz = fzz / yue;
        fmm = fmm / yue;
        //条件三
        List<FenShu> canGoinSelectList2 = new ArrayList<>();
        if (RandomUtils.isRandom()) {
            fh_2 = "+";
            for (int i = 0; i < allFenShu.size(); i++) {
                FenShu fs12 = allFenShu.get(i);
                int fz2 = fs12.getFenzi();
                int fm2 = fs12.getFenmu();

                // Cross-multiplied form of fzz/fmm + fz2/fm2 < 1.
                if (fzz * fm2 + fz2 * fmm < fm2 * fmm) {
                    canGoinSelectList2.add(fs12);
                }
            }
        } else {
            fh_2 = "-";
            for (int i = 0; i < allFenShu.size(); i++) {
                FenShu fs12 = allFenShu.get(i);
                int fz2 = fs12.getFenzi();
                int fm2 = fs12.getFenmu();

                // Cross-multiplied form of fz2/fm2 < fzz/fmm, which keeps the final difference
                // positive.
                if (fzz * fm2 > fz2 * fmm) {
                    canGoinSelectList2.add(fs12);
                }
            }
        }

        if (canGoinSelectList2.size() <= 0) {
            return getKslxGnjAdd_cut_fs_hhTiMuBean(lastTmBean);
        }

        FenShu fs3 = canGoinSelectList2.get(RandomUtils.getRandomInt(0, canGoinSelectList2.size() - 1));
        tm.setTimuString("{" + fz1 + "/" + fm1 + "} " + fh_1 + " {" + fs2.getFenzi() + "/" + fs2.getFenmu() + "} " + fh_2 + " {" + fs3.getFenzi() + "/" + fs3.getFenmu() + "}");

        if ("+".equals(fh_2)) {
            // The third fraction is combined over the product of the denominators and reduced
            // again below.
            fzz = fzz * fs3.getFenmu() + fmm * fs3.getFenzi();
        } else {
            fzz = fzz * fs3.getFenmu() - fmm * fs3.getFenzi();
        }
        fmm = fmm * fs3.getFenmu();

        yue = findMaxDivisor(fmm, fzz);
        fzz = fzz / yue;
        fmm = fmm / yue;
        tm.setResult_fz(fzz + "");
        tm.setResult_fm(fmm + "");

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxGnjAdd_cut_fs_hhTiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }

    /**
     * 分数乘法
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxGnjCf_fsTiMuBean(LxTimuBean lastTmBean) {
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(2);
        List<FenShu> allFenShu = new ArrayList<>();
        for (int i = 2; i <= 9; i++) {
            for (int j = 1; j < i; j++) {
                FenShu fenShu = new FenShu();
                fenShu.setFenmu(i);
                fenShu.setFenzi(j);
                if (i == 4 && j == 2) {
                    continue;
                }
                if (i == 6 && (j == 2 || j == 3 || j == 4)) {
                    continue;
                }
                if (i == 8 && (j == 2 || j == 4 || j == 6)) {
                    continue;
                }
                if (i == 9 && (j == 3 || j == 6)) {
                    continue;
                }
                allFenShu.add(fenShu);
            }
        }

        // Two independent picks, which may be the same fraction. A product of two proper fractions
        // is proper and positive, so no filter is needed: 2/3 × 3/4 gives 6/12, reduced to 1/2.
        FenShu fs1 = allFenShu.get(RandomUtils.getRandomInt(0, allFenShu.size() - 1));
        FenShu fs2 = allFenShu.get(RandomUtils.getRandomInt(0, allFenShu.size() - 1));
        int fz1 = fs1.getFenzi();
        int fm1 = fs1.getFenmu();

        int fz2 = fs2.getFenzi();
        int fm2 = fs2.getFenmu();

        tm.setTimuString("{" + fz1 + "/" + fm1 + "} × {" + fz2 + "/" + fm2 + "}");

        int fmm = fm1 * fm2;
        int fzz = fz1 * fz2;

        int yue = findMaxDivisor(fmm, fzz);
        fzz = fzz / yue;
        fmm = fmm / yue;

        tm.setResult_fz(fzz + "");
        tm.setResult_fm(fmm + "");

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxGnjCf_fsTiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }

    /**
     * 分数除法
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxGnjChufa_fsTiMuBean(LxTimuBean lastTmBean) {
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(2);
        List<FenShu> allFenShu = new ArrayList<>();
        for (int i = 2; i <= 9; i++) {
            for (int j = 1; j < i; j++) {
                FenShu fenShu = new FenShu();
                fenShu.setFenmu(i);
                fenShu.setFenzi(j);
                if (i == 4 && j == 2) {
                    continue;
                }
                if (i == 6 && (j == 2 || j == 3 || j == 4)) {
                    continue;
                }
                if (i == 8 && (j == 2 || j == 4 || j == 6)) {
                    continue;
                }
                if (i == 9 && (j == 3 || j == 6)) {
                    continue;
                }
                allFenShu.add(fenShu);
            }
        }

        FenShu fs1 = allFenShu.get(RandomUtils.getRandomInt(0, allFenShu.size() - 1));
        int fz1 = fs1.getFenzi();
        int fm1 = fs1.getFenmu();

        int fz2 = 0;
        int fm2 = 0;
        List<FenShu> canGoinSelectList = new ArrayList<>();
        for (int i = 0; i < allFenShu.size(); i++) {
            FenShu fs12 = allFenShu.get(i);
            fz2 = fs12.getFenzi();
            fm2 = fs12.getFenmu();

            // The divisor must be strictly larger than the first fraction, keeping the quotient
            // below 1. 8/9, the largest fraction in the list, has no candidate and restarts the
            // method.
            if (fz1 * fm2 < fz2 * fm1) {
                canGoinSelectList.add(fs12);
            }
        }

        if (canGoinSelectList.size() <= 0) {
            return getKslxGnjChufa_fsTiMuBean(lastTmBean);
        }

        FenShu fs2 = canGoinSelectList.get(RandomUtils.getRandomInt(0, canGoinSelectList.size() - 1));

        tm.setTimuString("{" + fz1 + "/" + fm1 + "} ÷ {" + fs2.getFenzi() + "/" + fs2.getFenmu() + "}");

        // Dividing multiplies by the reciprocal: 1/2 ÷ 3/4 gives 4/6, reduced to 2/3.
        int fmm = fm1 * fs2.getFenzi();
        int fzz = fz1 * fs2.getFenmu();

        int yue = findMaxDivisor(fmm, fzz);
        fzz = fzz / yue;
        fmm = fmm / yue;

        tm.setResult_fz(fzz + "");
        tm.setResult_fm(fmm + "");

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxGnjChufa_fsTiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }

    /**
     * 分数乘法 + 除法
     *
     * @param lastTmBean
     * @return
     */
    private static LxTimuBean getKslxGnjCf_chufa_fs_hhTiMuBean(LxTimuBean lastTmBean) {
        // A multiplication step accepts any fraction, while a division step accepts only a divisor
        // above the current value. Both keep the running value below 1.
        LxTimuBean tm = new LxTimuBean();
        tm.setTmType(2);
        List<FenShu> allFenShu = new ArrayList<>();
        for (int i = 2; i <= 9; i++) {
            for (int j = 1; j < i; j++) {
                FenShu fenShu = new FenShu();
                fenShu.setFenmu(i);
                fenShu.setFenzi(j);
                if (i == 4 && j == 2) {
                    continue;
                }
                if (i == 6 && (j == 2 || j == 3 || j == 4)) {
                    continue;
                }
                if (i == 8 && (j == 2 || j == 4 || j == 6)) {
                    continue;
                }
                if (i == 9 && (j == 3 || j == 6)) {
                    continue;
                }
                allFenShu.add(fenShu);
            }
        }

        FenShu fs1 = allFenShu.get(RandomUtils.getRandomInt(0, allFenShu.size() - 1));
        int fz1 = fs1.getFenzi();
        int fm1 = fs1.getFenmu();

        int fzz = 0;
        int fmm = 0;
        List<FenShu> canGoinSelectList = new ArrayList<>();
        String fh_1 = "÷";
        String fh_2 = "÷";

        FenShu fs2 = null;
        FenShu fs3 = null;
        if (RandomUtils.isRandom()) {
            fh_1 = "×";
            // A multiplication step puts one random fraction into the candidate list, so the
            // selection below always has an element.
            canGoinSelectList.add(allFenShu.get(RandomUtils.getRandomInt(0, allFenShu.size() - 1)));
        } else {
            fh_1 = "÷";
            for (int i = 0; i < allFenShu.size(); i++) {
                FenShu fs12 = allFenShu.get(i);
                int fz2 = fs12.getFenzi();
                int fm2 = fs12.getFenmu();

                if (fz1 * fm2 < fz2 * fm1) {
                    canGoinSelectList.add(fs12);
                }
            }
        }

        if (canGoinSelectList.size() <= 0) {
            return getKslxGnjCf_chufa_fs_hhTiMuBean(lastTmBean);
        }
        //条件二
        fs2 = canGoinSelectList.get(RandomUtils.getRandomInt(0, canGoinSelectList.size() - 1));

        // The first step, multiply or divide, is reduced before the third fraction is chosen.
        if ("×".equals(fh_1)) {
            fmm = fm1 * fs2.getFenmu();
            fzz = fz1 * fs2.getFenzi();
        } else {
            fmm = fm1 * fs2.getFenzi();
            fzz = fz1 * fs2.getFenmu();
        }

        int yue = findMaxDivisor(fmm, fzz);
        fzz = fzz / yue;
        fmm = fmm / yue;
        //条件三
        List<FenShu> canGoinSelectList2 = new ArrayList<>();
        if (RandomUtils.isRandom()) {
            fh_2 = "×";
            canGoinSelectList2.add(allFenShu.get(RandomUtils.getRandomInt(0, allFenShu.size() - 1)));
        } else {
            fh_2 = "÷";
            for (int i = 0; i < allFenShu.size(); i++) {
                FenShu fs12 = allFenShu.get(i);
                int fz2 = fs12.getFenzi();
                int fm2 = fs12.getFenmu();

                // The divisor test runs against the reduced first-step result, so the final
                // quotient stays below 1.
                if (fzz * fm2 < fz2 * fmm) {
                    canGoinSelectList2.add(fs12);
                }
            }
        }

        if (canGoinSelectList2.size() <= 0) {
            return getKslxGnjCf_chufa_fs_hhTiMuBean(lastTmBean);
        }

        fs3 = canGoinSelectList2.get(RandomUtils.getRandomInt(0, canGoinSelectList2.size() - 1));
        tm.setTimuString("{" + fz1 + "/" + fm1 + "} " + fh_1 + " {" + fs2.getFenzi() + "/" + fs2.getFenmu() + "} " + fh_2 + " {" + fs3.getFenzi() + "/" + fs3.getFenmu() + "}");

        // The third fraction multiplies directly or by its reciprocal, then the result is reduced.
        if ("×".equals(fh_2)) {
            fmm = fmm * fs3.getFenmu();
            fzz = fzz * fs3.getFenzi();
        } else {
            fmm = fmm * fs3.getFenzi();
            fzz = fzz * fs3.getFenmu();
        }

        yue = findMaxDivisor(fmm, fzz);
        fzz = fzz / yue;
        fmm = fmm / yue;
        tm.setResult_fz(fzz + "");
        tm.setResult_fm(fmm + "");

        if (lastTmBean != null && !TextUtils.isEmpty(lastTmBean.getTimuString())) {
            if (lastTmBean.getTimuString().equals(tm.getTimuString())) {//当前题目和之前题目一样
                try {
                    return getKslxGnjCf_chufa_fs_hhTiMuBean(lastTmBean);
                } catch (Exception e) {
                    throw e;
                } finally {

                }
            }
        }
        return tm;
    }


    /**
     * 是否是小数
     *
     * @param value
     * @return
     */
    public static boolean isXiaoShu(String value) {
        // Trims trailing zeros first, so "2.50" counts as a decimal and "3.00" does not; text
        // without a dot never counts.
        value = subZeroAndDot(value);
        return value.contains(".");
    }

    /**
     * 去掉小数点后末尾的0
     *
     * @param s
     * @return
     */
    public static String subZeroAndDot(String s) {
        // Trimming runs only when a dot appears after the first character, so integer text like
        // "120" keeps its zeros. "3.400" becomes "3.4" and "5.00" becomes "5".
        if (s.indexOf(".") > 0) {
            // The end-anchored pattern removes the whole run of trailing zeros. The next line
            // drops a dot left at the end.
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }


    /**
     * 求两个数的最大公约数
     *
     * @param num1
     * @param num2
     * @return
     */
    public static int findMaxDivisor(int num1, int num2) {
        // Euclid's algorithm on absolute values, recursing with the smaller value and the
        // remainder. (12, 18) takes 18 % 12 = 6, then 12 % 6 = 0, and returns 6. Callers here pass
        // positive values; a zero in the smaller position would make the remainder step divide by
        // zero.
        int tempBig = 0;
        int tempSmall = 0;
        if (num1 > num2) {
            tempBig = Math.abs(num1);
            tempSmall = Math.abs(num2);
        } else {
            tempBig = Math.abs(num2);
            tempSmall = Math.abs(num1);
        }
        int temp = tempBig % tempSmall;
        if (temp == 0) {
            return tempSmall;
        } else {
            return findMaxDivisor(tempSmall, temp);
        }

    }

    /**
     * 计算出所有因数（不含1和本身）
     *
     * @param i1
     */
    public static List<Integer> findDivisors(int i1) {
        // Collects divisors in pairs up to the square root, listing each partner right after its
        // small divisor and adding a square root only once. 100 gives 2, 50, 4, 25, 5, 20, 10; a
        // prime, or any value below 4, gives an empty list.
        List<Integer> list = new ArrayList<>();
        for (int i = 2; i <= Math.sqrt(i1); i++) {
            if (i1 % i == 0) {
                list.add(i);
                int i2 = i1 / i;
                if (i != i2) {
                    list.add(i2);
                }
            }
        }
        return list;
    }

    /**
     * Reduces a "numerator/denominator" string to lowest terms, so "6/8" becomes "3/4". Text
     * without "/" is returned unchanged, and both parts must parse as integers.
     */
    private static String fsYueFen(String fs) {
        if (!fs.contains("/")) {
            return fs;
        }
        String[] fsArray = fs.split("/");
        int fzfs = Integer.parseInt(fsArray[0]);
        int fmfs = Integer.parseInt(fsArray[1]);

        int bsYue = findMaxDivisor(fzfs, fmfs);
        if (bsYue > 1) {
            fzfs = fzfs / bsYue;
            fmfs = fmfs / bsYue;
        }
        return fzfs + "/" + fmfs;
    }


}
