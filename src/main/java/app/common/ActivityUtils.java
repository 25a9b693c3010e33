/*
 * Static helpers that build an explicit Intent for a target Activity class, optionally attach a
 * Bundle of extras, and then start it, start it for a result, or finish the calling Activity with
 * RESULT_OK and those extras.
 */
package app.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class ActivityUtils {

    // 启动普通 Activity
    public static void startActivity(Activity context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }

    // 启动 Activity for result
    public static void startActivityForResult(Activity context, Class<?> cls, int requestCode) {
        Intent intent = new Intent(context, cls);
        context.startActivityForResult(intent, requestCode);
    }

    // 启动 Activity 并传递数据
    public static void startActivityForResultWithBundle(Activity context, Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        // The bundle is passed straight to putExtras with no null check, so callers pass a
        // non-null bundle here; startActivityWithBundle is the variant that skips a null one.
        intent.putExtras(bundle);
        context.startActivityForResult(intent, requestCode);
    }

    // 启动 Activity 并传递数据
    public static void startActivityWithBundle(Activity context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    // 结束当前 Activity 并返回结果
    public static void finishWithResult(Activity context, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // The result is set before finish() so that the calling Activity receives RESULT_OK
        // together with these extras in onActivityResult.
        context.setResult(Activity.RESULT_OK, intent);
        context.finish();
    }


    /**
     * 拨打电话
     * @param phone 电话号码
     */
    private void dialPhone(Activity context,final String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + phone));
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        context.startActivity(intent);
    }
}
