/*
 * Copies the user detail of a login response into AppSettings: token, uid, nickname with avatar,
 * IM account token, account id and app key, followed by the phone. loginInfo and its
 * getUserDetail() must both be non-null, or the first call throws.
 */
package app.util;

import android.text.TextUtils;

import com.taldador.xiaoka.entity.login.LoginInfoBean;

import app.common.AppSettings;

public class LoginHelper {

    public static void saveLogin(LoginInfoBean loginInfo){
        //保存登录信息、登录凭证
        AppSettings.getInstance().setToken(loginInfo.getUserDetail().getToken());
        AppSettings.getInstance().setUserId(loginInfo.getUserDetail().getUid());
        AppSettings.getInstance().setUserInfo(loginInfo.getUserDetail().getNickname(),loginInfo.getUserDetail().getHeadImg());
        AppSettings.getInstance().setAccToken(loginInfo.getUserDetail().getAccToken());
        AppSettings.getInstance().setAccId(loginInfo.getUserDetail().getAccid());
        AppSettings.getInstance().setImAppKey(loginInfo.getUserDetail().getAppKey());
        //手机号为空时，使用uid
        if (TextUtils.isEmpty(loginInfo.getUserDetail().getPhone())){
            AppSettings.getInstance().setUserPhone(loginInfo.getUserDetail().getUid());
        }else {
            AppSettings.getInstance().setUserPhone(loginInfo.getUserDetail().getPhone());
        }
    }
}
