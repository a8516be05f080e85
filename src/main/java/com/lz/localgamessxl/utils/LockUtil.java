/*
 * Decides whether a feature, keyed by a funcid, is locked, and runs the unlock flow.
 * checkUnLockStatus builds a LockPointBean from the lock config held by the running IndexActivity
 * and from VIP eligibility. unLockScene takes that bean and either lets the action go ahead,
 * subject to a tili check on the scene from getTiliScene, or shows a float that leads to the czVip
 * click. The caller hears back through IUnlockSuccess with code 0 or 1.
 */
package com.lz.localgamessxl.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.lz.localgamessxl.activity.IndexActivity;
import com.lz.localgamessxl.bean.ClickBean;
import com.lz.localgamessxl.bean.LockPointBean;
import com.lz.localgamessxl.interfac.IOnBtnClick;
import com.lz.localgamessxl.interfac.IOnGetTLStatus;
import com.lz.localgamessxl.interfac.IUnlockSuccess;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;

public class LockUtil {

    /**
     *
     * 返回解锁对象
     */
    public static LockPointBean checkUnLockStatus(String funcid){

        // Starts as unlocked. Each early return below (no IndexActivity, empty funcid, no config
        // for funcid) therefore leaves the feature open with no lock type set.
        LockPointBean lockPointBean = new LockPointBean();
        lockPointBean.setScene(funcid);
        lockPointBean.setUnlock(true);

        IndexActivity indexActivity = (IndexActivity)AppManager.getInstance().getActivity(IndexActivity.class);

        if(indexActivity == null){
            return lockPointBean;
        }

        if(indexActivity != null && !TextUtils.isEmpty(funcid)){

            // Lock config lives on the IndexActivity instance, so results depend on that activity
            // being registered in AppManager.
            LockPointBean pointBean = indexActivity.getUnLockBean(funcid);

            if(pointBean == null)
                return lockPointBean;

            String locktype = pointBean.getLocktype();

            if("1".equals(locktype)){//类型1按类型2处理

                locktype = "2";

            }

            if("1".equals(locktype)){
                int installVerisonCode = SharedPreferencesUtil.getInstance(indexActivity).getInstallVerisonCode();

                if(installVerisonCode > 0 && installVerisonCode <= 1021){
                    return lockPointBean;
                }

            }

            // The possibly remapped type is what callers see, so a config of "1" reaches them as
            // "2".
            lockPointBean.setLocktype(locktype);

            // For type "2", the unlock state follows VIP eligibility alone. Any other type,
            // including null, keeps the unlocked default.
            if("2".equals(locktype)){

                //可否使用Vip
                if(UserAccountUtil.canUseVip(indexActivity)){
                    lockPointBean.setUnlock(true);
                }else{

                    lockPointBean.setUnlock(false);

                }
            }

            if("1".equals(locktype)){

                if(UserAccountUtil.canUseVip(indexActivity)){//可否使用Vip
                    lockPointBean.setUnlock(true);
                }else{

                    lockPointBean.setUnlock(SharedPreferencesUtil.getInstance(indexActivity).getUnLockStatus(funcid));

                }

            }

        }

        return lockPointBean;

    }

    public static void unLockScene(Activity context, FrameLayout adContainer, LockPointBean pointBean, IUnlockSuccess iOnSuccess){

        // Missing input counts as a pass: the caller gets code 0 and is not blocked.
        if(context == null || pointBean == null || TextUtils.isEmpty(pointBean.getScene())){
            if(iOnSuccess != null)
                iOnSuccess.onSuccess(0);
            return;
        }

        String funcid = pointBean.getScene();
        String scene = getTiliScene(funcid);

        if(pointBean.isUnlock()){//已经解锁,使用体力获取

            // The funcid is stored as unlocked before the tili check, so it is saved even when the
            // tili float is shown next.
            SharedPreferencesUtil.getInstance(context).setUnLockStatus(funcid,true);//点亮

            if(TiLiUtil.hasTili(context,scene)){//有体力，既可使用

                if(iOnSuccess != null)
                    iOnSuccess.onSuccess(0);//对外回调action

            }else{

                // On this path the callback fires only from onGoVip, which reports 1 and then
                // dispatches a czVip click.
                FloatShowUtil.showGetTiLiFloat(context, adContainer, new IOnGetTLStatus() {
                    @Override
                    public void onGoVip() {
                        if(iOnSuccess != null)
                            iOnSuccess.onSuccess(1);
                        ClickBean clickBean = new ClickBean();
                        clickBean.setMethod("czVip");
                        ClickUtil.click(context,clickBean);
                    }

                });

            }

        }else{

            // A locked feature ends on the VIP route: a click in the unlock float reports 1, then
            // runs a czVip click through ClickUtil.
            FloatShowUtil.showUnLockFloat(context, adContainer, new IOnBtnClick() {
                @Override
                public void onClick(Object... actions) {

                    if(iOnSuccess != null)
                        iOnSuccess.onSuccess(1);

                    ClickBean clickBean = new ClickBean();
                    clickBean.setMethod("czVip");
                    ClickUtil.click(context,clickBean);

                }

            });

        }

    }




    /**
     * Example: funcid "abc" gives the tili scene "tl_abc".
     */
    public static String getTiliScene(String subType){
        return  "tl_"+subType;//获取体力场景
    }


}
