/*
 * Static helpers that start the app's screens. Each one builds an explicit Intent for one
 * activity, puts the arguments that activity reads as extras, and calls startActivity on the given
 * context. Extra keys are plain strings shared with the receiving screens, so a key renamed here
 * must be renamed where it is read; AnswerActivity, for example, reads "list" and "levelId". Only
 * the login and home helpers add FLAG_ACTIVITY_NEW_TASK; the others start the target in the
 * caller's task with no flags.
 */
package com.taldador.xiaoka;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.taldador.xiaoka.activity.HomeActivity;
import com.taldador.xiaoka.activity.ShareActivity;
import com.taldador.xiaoka.activity.WebActivity;
import com.taldador.xiaoka.activity.login.AccountLoginActivity;
import com.taldador.xiaoka.activity.login.BindWxActivity;
import com.taldador.xiaoka.activity.login.InputCodeActivity;
import com.taldador.xiaoka.activity.login.LoginActivity;
import com.taldador.xiaoka.activity.login.LoginPhoneActivity;
import com.taldador.xiaoka.activity.mine.SuggestActivity;
import com.taldador.xiaoka.activity.homework.AnswerActivity;
import com.taldador.xiaoka.activity.video.VideoStudyAcitvity;
import com.taldador.xiaoka.entity.anwser.CourseQuestionListBean;

import java.io.Serializable;
import java.util.List;

public class IntentManager {

    /**
     * 登录页面
     * @param context
     */
    public static void toLoginActivity(Context context){
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets this be called from a non-Activity context such as the application
        // context, since Android requires that flag when an activity is started from outside an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void toLoginPhoneActivity(Context context,int type,String wxCode){
        Intent intent = new Intent(context, LoginPhoneActivity.class);
        intent.putExtra("type",type);
        // wxCode is added only when it is non-null and non-empty, so the receiver sees the extra
        // as absent rather than as an empty string.
        if(!TextUtils.isEmpty(wxCode)) {
            intent.putExtra("wxCode", wxCode);
        }
        context.startActivity(intent);
    }

    public static void toInputCodeActivity(Context context,int type,String wxCode,String phone,String showPhone){
        Intent intent = new Intent(context, InputCodeActivity.class);
        intent.putExtra("type",type);
        // Unlike toLoginPhoneActivity, wxCode is put unconditionally here, so a null value arrives
        // as a null extra.
        intent.putExtra("wxCode", wxCode);
        intent.putExtra("phone", phone);
        intent.putExtra("showPhone", showPhone);
        context.startActivity(intent);
    }


    public static void toBindWxActivity(Context context,int type, String captcha, String phone){
        Intent intent = new Intent(context, BindWxActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("captcha", captcha);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    public static void toWebActivity(Context context,String url){
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    public static void toHomeActivity(Context context){
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void toAnswerActivity(Context context, List<CourseQuestionListBean> list, String mLevelId){
        Intent intent = new Intent(context, AnswerActivity.class);
        Bundle bundle = new Bundle();
        // The cast needs the caller's List to be a Serializable implementation such as ArrayList,
        // or a ClassCastException is thrown here; its elements must be serializable too for the
        // extras to be written.
        bundle.putSerializable("list",(Serializable) list);
        bundle.putString("levelId",mLevelId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void toVideoStudyActivity(Context context, String courseId, String levelId, int position){
        Intent intent = new Intent(context, VideoStudyAcitvity.class);
        Bundle bundle = new Bundle();
        bundle.putString("courseId",courseId);
        bundle.putString("levelId",levelId);
        // The position is stored under "activityIndex", so the receiving screen must read that
        // key.
        bundle.putInt("activityIndex",position);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void toShareAcivity(Context context){
        context.startActivity(new Intent(context, ShareActivity.class));
    }

    public static void toTestLoginActivity(Context context) {
        context.startActivity(new Intent(context, AccountLoginActivity.class));
    }

    public static void toSuggestActivity(Context context){
        context.startActivity(new Intent(context, SuggestActivity.class));
    }
}
