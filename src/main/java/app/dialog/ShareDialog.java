/*
 * Bottom-anchored dialog that shows a user's clock-in card: avatar, name, date, monthly and total
 * counts, an optional reward tip and a rotating share text. The user can save the card or share it
 * as an image through WxShare. Each save or share button sets shareType, then asks for storage
 * permission; once every permission is granted, handleShareType renders the card layout to a PNG
 * in the DCIM folder and acts on the type. Type 2 swaps the share row for a copy-text row, whose
 * buttons reuse that saved file and share it with mode 2. ShareCallback hears the close button and
 * each completed action.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makeramen.roundedimageview.RoundedImageView;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.entity.ClockInfo;

import app.common.ImageLoader;
import app.toast.ToastUtil;
import app.util.AnalyticsTracker;
import app.util.AppUpgradeHelper;
import app.util.DateTimeUtils;
import com.blankj.utilcode.util.ImageUtils;
import app.util.WxShare;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog {

    public ImageView closeButton;

    public RoundedImageView avatarView;

    public TextView nameView;

    public TextView dateView;

    public TextView monthDayView;

    public TextView totalDaysView;

    public TextView shareTipView;

    public RelativeLayout contentLayout;

    public LinearLayout shareLayout;

    public LinearLayout copyLayout;

    public TextView contentView;

    /**
     * Written by handleShareType after permission is granted. The copy-row buttons return silently
     * while it is null or its file is missing.
     */
    public File savedFile = null;

    /**
     * Index into shareTexts of the text shown; it wraps back to 0 after the last entry.
     */
    public int textIndex = 0;

    /**
     * Set by the tapped button (4 for ic_wechat_save, 1 for ic_wechat_friend, 2 for
     * ic_wechat_daka) and read only later, in handleShareType, once permission is answered.
     */
    public int shareType;

    public ClockInfo clockInfo;

    /**
     * Cast from the constructor's context, so the ClockInfo constructor throws ClassCastException
     * unless it is given an Activity.
     */
    public Activity activity;

    /**
     * Copy of the clock info's share texts. When that list is null or empty this stays empty, and
     * neither initViews nor the change button set any text.
     */
    public List<String> shareTexts = new ArrayList<>();

    public interface ShareCallback {

        void onClose();

        void onAction();

    }

    public ShareCallback callback;

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    public ShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Uses MyDialogStyle. clockInfo must be non-null, because its share list is read here and its
     * other fields in initViews; the other constructors leave clockInfo and activity null.
     */
    public ShareDialog(@NonNull Context context, ClockInfo clockInfo) {
        this(context, R.style.MyDialogStyle);
        shareTexts = new ArrayList<>();
        activity = ((Activity) context);
        this.clockInfo = clockInfo;
        if (this.clockInfo.getShareTextList() != null && this.clockInfo.getShareTextList().size() > 0) {
            shareTexts.addAll(this.clockInfo.getShareTextList());
        }
    }

    /**
     * 保存图片
     * @param bitmap
     */
    private File saveBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        /**
         * 参数1：压缩格式，参数2：压缩质量(可选0-100)，参数3：目标输出流
         */
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        String name = "share_" + System.currentTimeMillis() + ".png";
        File file = new File(PathUtils.getExternalDcimPath(), name);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;
    }

    /**
     * Called from onCreate after initViews, because it looks up views in the inflated layout.
     */
    private void bindListeners() {

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareDialog.this.dismiss();
                if (callback != null) {
                    callback.onClose();
                }
            }
        });

        // Saving skips the WeChat check. The two share buttons below return, after a toast, when
        // WeChat is not installed, and never ask for permission in that case.
        findViewById(R.id.ic_wechat_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareType = 4;
                requestStoragePermission();
            }
        });

        findViewById(R.id.ic_wechat_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isWeChatInstalled()) {
                    return;
                }
                shareType = 1;
                requestStoragePermission();
            }
        });

        findViewById(R.id.ic_wechat_daka).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isWeChatInstalled()) {
                    return;
                }
                shareType = 2;
                requestStoragePermission();
            }
        });

        // Cycles the share text. With 3 texts, index 2 becomes 3, which exceeds the last index 2,
        // so it wraps to 0.
        findViewById(R.id.tvChange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareTexts.size() > 0) {
                    textIndex++;
                    if (textIndex > shareTexts.size() - 1) {
                        textIndex = 0;
                    }

                    contentView.setText(shareTexts.get(textIndex));
                }
            }
        });

        // Both copy-row buttons rely on the file saved by an earlier handleShareType, and call
        // onAction before sharing with mode 2.
        findViewById(R.id.btCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (savedFile == null || !savedFile.exists()) {
                    return;
                }
                if (callback != null) {
                    callback.onAction();
                }
                WxShare.getInstance(activity).shareImage(savedFile, 2);
            }
        });

        // Copies the text currently shown to the clipboard and shows a toast before sharing the
        // same saved image.
        findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (savedFile == null || !savedFile.exists()) {
                    return;
                }
                if (callback != null) {
                    callback.onAction();
                }
                ClipboardUtils.copyText(contentView.getText().toString());
                showToast(activity.getResources().getString(R.string.copy_success));
                WxShare.getInstance(activity).shareImage(savedFile, 2);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        // Non-cancelable, so only the close button dismisses this dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_clock);

        closeButton = findViewById(R.id.ivExit);
        avatarView = findViewById(R.id.imgHead);
        nameView = findViewById(R.id.tvUserName);
        dateView = findViewById(R.id.tvDate);
        monthDayView = findViewById(R.id.tvCurrentMonthDay);
        totalDaysView = findViewById(R.id.tvAccumulativeDay);
        contentLayout = findViewById(R.id.rlContent);
        shareLayout = findViewById(R.id.llShare);
        shareTipView = findViewById(R.id.tvShareTip);
        copyLayout = findViewById(R.id.llCopyWriting);
        contentView = findViewById(R.id.tvContent);

        if (shareTexts.size() > 0) {
            contentView.setText(shareTexts.get(textIndex));
        }

        ImageLoader.loadAvatar(activity, clockInfo.getHeadimgurl(), avatarView);
        nameView.setText(clockInfo.getNickname());
        dateView.setText(DateTimeUtils.getDateText());
        // The counts are turned into text with toString, so a null count from clockInfo throws
        // here.
        monthDayView.setText(clockInfo.getMonthClockCount().toString());
        totalDaysView.setText(clockInfo.getTotalClockCount().toString());

        // The tip uses INVISIBLE rather than GONE, so its space stays reserved and the card layout
        // keeps the same size.
        if (clockInfo.isShowReward()) {
            shareTipView.setVisibility(View.VISIBLE);
            shareTipView.setText(
                String.format(activity.getResources().getString(R.string.tv_share_reward), clockInfo.getShareMiaoCoin())
            );
        } else {
            shareTipView.setVisibility(View.INVISIBLE);
        }

        // Full app screen width, content height, anchored to the bottom of the screen.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ScreenUtils.getAppScreenWidth();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.IOSAnimStyle);
    }

    /**
     * Checks for the WeChat package through AppUpgradeHelper and shows a toast when it is absent.
     */
    private boolean isWeChatInstalled() {

        boolean isWxInstall = AppUpgradeHelper.getInstance().isAppInstalled("com.tencent.mm", activity);

        if (!isWxInstall) {
            showToast("暂未检测到可分享的应用");
            return false;
        }

        return true;
    }

    /**
     * Runs only from onGranted. It captures contentLayout as a bitmap and saves it for every type,
     * including type 2, whose copy buttons later share that file.
     */
    private void handleShareType() {
        savedFile = saveBitmap(ImageUtils.view2Bitmap(contentLayout));

        switch (shareType) {
            case 1:

                // When the write failed, type 1 returns with no toast and no callback.
                if (savedFile == null || !savedFile.exists()) { return; }

                if (callback != null) {
                    callback.onAction();
                }

                WxShare.getInstance(activity).shareImage(savedFile, 1);
                break;

            case 2:
                AnalyticsTracker
                        .getInstance()
                        .trackPopUp("Copied bullet", "Shared bullet", "");
                // Swaps the rows so the copy-text buttons replace the share icons; nothing is
                // shared yet at this step.
                shareLayout.setVisibility(View.GONE);
                copyLayout.setVisibility(View.VISIBLE);

                break;

            case 4:

                if (savedFile == null || !savedFile.exists()) {
                    showToast(activity.getResources().getString(R.string.save_fail));
                    return;
                }

                if (callback != null) {
                    callback.onAction();
                }

                // Broadcasts a media scan for the saved file's URI so the image shows up in the
                // device gallery.
                Intent saveIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + savedFile.getAbsolutePath()));
                activity.sendBroadcast(saveIntent);
                showToast(activity.getResources().getString(R.string.save_success));

                break;

            default:
                break;
        }

    }

    /**
     * Requests the storage group through XXPermissions, and handleShareType runs only when every
     * requested permission is granted. A permanent denial also opens the permission settings page
     * for the denied permissions; other denials and partial grants only show a toast.
     */
    public void requestStoragePermission() {
        XXPermissions
                .with(activity)
                .permission(
                        Permission.Group.STORAGE
                ).request(new OnPermissionCallback() {
            @Override
            public void onDenied(List<String> permissionsToRequest, boolean hasPermanentlyDenied) {
                if (hasPermanentlyDenied) {

                    showToast(activity.getResources().getString(R.string.storage_permission));

                    XXPermissions.startPermissionActivity(
                            activity,
                            permissionsToRequest
                    );

                } else {
                    showToast(activity.getResources().getString(R.string.storage_permission));
                }
            }

            @Override
            public void onGranted(List<String> grantedPermission, boolean isAllGranted) {
                if (isAllGranted) {
                    handleShareType();
                } else {
                    showToast(activity.getResources().getString(R.string.storage_permission));
                }
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        bindListeners();
    }

    /**
     * 显示toast
     * @param msg
     */
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    public ShareDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
