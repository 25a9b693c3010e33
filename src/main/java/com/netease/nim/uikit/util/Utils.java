/*
 * Static helpers for building image URLs and for asking the user for Android runtime permissions.
 * handlePermission checks the grants with RxPermissions and calls back at once if all are held.
 * Otherwise it shows an explanation dialog, requests on confirm, and after a denial either sends
 * the user to the app's system settings page or shows a toast. The dialog and toast text comes
 * from getPermissionDes, which joins the getStr labels.
 */
package com.netease.nim.uikit.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.SelectBlueDialog;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

public class Utils {

    /**
     * Null or empty input gives "". A value starting with "http" (which also covers "https") is
     * returned unchanged. Any other value is appended to the fixed host, adding a slash only when
     * it is missing, so "a/b.png" and "/a/b.png" both become host + "/a/b.png".
     */
    public static String getImgUrl(String img) {
        if (TextUtils.isEmpty(img)) {
            return "";
        }
        if (!img.startsWith("http")) {
            if (img.startsWith("/")) {
                img = "https://res.media-host.example" + img;
            } else {
                img = "https://res.media-host.example/" + img;
            }
        }
        return img;
    }


    /**
     * 获取权限文字描述
     */
    public static String getPermissionDes(String... permissions) {
        // A null or zero-length varargs array yields an empty description.
        if (permissions == null) return "";
        if (permissions.length < 1) return "";
        List<String> list = new ArrayList<>(permissions.length);
        int writeCount = 0;
        for (String permission : permissions) {
            if (writeCount > 1 && permission.contains("READ_EXTERNAL_STORAGE") || permission.contains("WRITE_EXTERNAL_STORAGE")) {
                writeCount++;
                continue;
            }
            list.add(permission);
        }

        // max is the last index, so the loop returns right after the last label and never adds a
        // trailing "和". For example, CAMERA and RECORD_AUDIO give "相机权限和录音权限". If the list ends up
        // empty, the loop is skipped and "" is returned.
        int max = list.size() - 1;
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            b.append(getStr(list.get(i)));
            if (i == max) {
                return b.toString();
            } else {
                b.append("和");
            }
        }
        return "";
    }


    /**
     * Matching uses substrings, so full names such as "android.permission.CAMERA" work. An
     * unrecognised or empty permission maps to "".
     */
    public static String getStr(String permission) {
        if (TextUtils.isEmpty(permission)) return "";
        if (permission.contains("CAMERA")) return "相机权限";
        if (permission.contains("READ_CONTACTS")) return "通讯录权限";
        if (permission.contains("READ_EXTERNAL_STORAGE") || permission.contains("WRITE_EXTERNAL_STORAGE"))
            return "存储权限";
        if (permission.contains("RECORD_AUDIO")) return "录音权限";
        if (permission.contains("READ_PHONE_STATE")) return "电话状态权限";
        if (permission.contains("ACCESS_FINE_LOCATION")) return "精准位置权限";
        if (permission.contains("ACCESS_COARSE_LOCATION")) return "粗略位置权限";
        if (permission.contains("ACCESS_BACKGROUND_LOCATION"))
            return "后台位置权限";
        return "";
    }


    public static void goAppSettingDetail(Context c) {
        try {
            // Opens this package's application details screen in system settings. Any exception,
            // for example when no activity can handle the intent, is caught and replaced by a
            // toast.
            Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            i.setData(Uri.fromParts("package", c.getPackageName(), null));
            c.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(c, "自动跳转失败，请自行到设置中开启", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 判断是否拥有相关权限，没有则先弹窗说明再申请
     */
    public static void handlePermission(Activity context, String content, Action<Boolean> callBack, String... permissions) {
        // For a null or finishing activity nothing happens and the callback is not invoked.
        if (context == null) return;
        if (context.isFinishing()) return;

        RxPermissions rxPermissions = new RxPermissions(context);
        // has stays true only if every requested permission is already granted. With no
        // permissions passed it stays true, so the callback runs immediately.
        boolean has = true;
        for (String p : permissions) {
            if (!rxPermissions.isGranted(p)) {
                has = false;
            }
        }
        if (has) {
            if (callBack!=null){
                // The callback only ever receives true. Denial or cancelling simply never invokes
                // it.
                callBack.call(true);
            }
        } else {
            SelectBlueDialog dialog = new SelectBlueDialog(context, R.style.CustomDialog);
            dialog.setContent(content);
            dialog.setCancleText("取消", ContextCompat.getColor(context, R.color.blue1));
            dialog.setSureText("我知道了", ContextCompat.getColor(context, R.color.blue1));
            dialog.setOnPositiveListener(v -> {
                dialog.dismiss();
                // RxPermissions emits a single combined result here, which is true only when all
                // requested permissions were granted.
                rxPermissions.request(permissions)
                        .subscribe(b -> {
                            if (b) {
                                if (callBack!=null){
                                    callBack.call(true);
                                }
                            } else {
                                // A false rationale result after a denial means the system will
                                // not show the prompt again, so the user is directed to settings.
                                // A true result means an ordinary denial, and a retry toast is
                                // shown instead.
                                rxPermissions.shouldShowRequestPermissionRationale(context, permissions).subscribe(aBoolean -> {
                                    if (!aBoolean) {
                                        SelectBlueDialog dialog1 = new SelectBlueDialog(context, R.style.CustomDialog);
                                        dialog1.setTitleColor(R.color.EB4B35);
                                        dialog1.setTitle("权限提示");
                                        dialog1.setSureText("去设置", ContextCompat.getColor(context, R.color.blue1));
                                        dialog1.setCancleText("取消", ContextCompat.getColor(context, R.color.blue1));
                                        // Html.fromHtml renders the permission names in red inside
                                        // the dialog text.
                                        dialog1.setContent(Html.fromHtml("检测到您未开启<font color=\'#DB3A32\'> " + getPermissionDes(permissions) + "</font>，请手动开启"));
                                        dialog1.setOnPositiveListener(viewx -> {
                                            dialog1.dismiss();
                                            goAppSettingDetail(context);
                                        });
                                        dialog1.setOnNegateListener(vieww -> {
                                            dialog1.dismiss();
                                        });
                                        dialog1.show();
                                    } else {
                                        Toast.makeText(context, "请允许" + getPermissionDes(permissions) + "后重试！", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }
                        });
            });
            // Cancelling the explanation dialog dismisses it without requesting anything or
            // invoking the callback.
            dialog.setOnNegateListener(v -> {
                dialog.dismiss();
            });
            dialog.show();
        }
    }

}
