/*
 * UI helpers with no shared state. Video watch records are kept as JSON strings in the
 * "sp_video_record" SharedPreferences store, which can be read back as beans or cleared. Images
 * open in ImageLookActivity through GPreviewBuilder, and tablets are detected by both screen
 * layout and physical size. The class also builds the picture selector's style object, opens a
 * local file after checking its download record, and wakes the screen. previewFile sends picture
 * types to previewSingleImage and every other type to FileOpenUtils. Failures in the preview and
 * wake paths are caught, and are then logged or dropped.
 */
package app.util;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.luck.picture.lib.tools.ScreenUtils;
import com.previewlibrary.GPreviewBuilder;
import com.taldador.databaselib.DataBaseApplication;
import com.taldador.playerlib.bean.LearnedSecondBean;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.activity.ImageLookActivity;
import com.taldador.xiaoka.entity.ThumbViewBean;

import app.common.JsonUtils;
import app.common.LogUtil;
import app.db.entity.DownloadEntity2;
import app.toast.ToastUtil;

import com.blankj.utilcode.util.SPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 预览工具类
 */
public class PreviewHelper {


    /**
     * 清空本地缓存的视频记录
     */
    public static void clearVideoRecords() {
        LogUtil.error("zz", "---------上传成功，清空视频记录");
        // With true, SPUtils commits the clear at once instead of applying it in the background.
        SPUtils.getInstance("sp_video_record").clear(true);
    }

    /**
     * 获取本地保存的视频记录
     *
     * @return 返回视频记录
     */
    public static List<LearnedSecondBean> getVideoRecords() {
        // Every value in this store is assumed to be a String: the cast in the loop throws
        // ClassCastException if any other type was saved.
        Map map = SPUtils.getInstance("sp_video_record").getAll();
        List<LearnedSecondBean> videoRecords = new ArrayList<>();
        LogUtil.error("zz", "---------视频本地记录=" + map.toString());
        for (String string : (Collection<String>) map.values()) {
            // Values that parse to null are skipped and do not stop the rest from loading.
            LearnedSecondBean temp = JsonUtils.fromJson2(string, LearnedSecondBean.class);
            if (temp != null) {
                videoRecords.add(temp);
            }
        }
        // An empty store gives an empty list, not null.
        return videoRecords;
    }

    /**
     * 单图预览
     *
     * @param url     图片地址
     * @param context 用于启动预览的 Activity
     */
    public static void previewSingleImage(String url, Context context) {
        // A null or empty url does nothing.
        if (!TextUtils.isEmpty(url)) {
            try {
                //使用本地路径
                List<ThumbViewBean> lists = new ArrayList<ThumbViewBean>();
                ThumbViewBean bean = new ThumbViewBean(url);
                Rect rect = new Rect();
                // Left equals right and top equals bottom, giving a zero-size rectangle at the
                // screen centre. It serves as the image's source bounds because there is no
                // thumbnail view to measure.
                rect.left = com.blankj.utilcode.util.ScreenUtils.getScreenWidth() / 2;
                rect.top = com.blankj.utilcode.util.ScreenUtils.getScreenHeight() / 2;
                rect.right = com.blankj.utilcode.util.ScreenUtils.getScreenWidth() / 2;
                rect.bottom = com.blankj.utilcode.util.ScreenUtils.getScreenHeight() / 2;
                bean.setBounds(rect);
                lists.add(bean);
                // The context is cast to Activity. A different context throws ClassCastException
                // here, which the catch below only logs.
                GPreviewBuilder.from((Activity) context)
                        .to(ImageLookActivity.class)
                        .setData(lists)
                        .setCurrentIndex(0)
                        .setSingleFling(true)
                        .setBack(false)                                              //旋转屏幕的时候，马上关闭预览图是否启用此功能
                        .setType(GPreviewBuilder.IndicatorType.Dot)
                        .setIsScale(true)
                        .start();

            } catch (Exception e) {
                LogUtil.error("z", "----单图预览异常");
            }

        }
    }

    /**
     * 是否平板
     */
    public static boolean isTablet(Context context) {
        // A device counts as a tablet only if both the configured screen layout and the measured
        // physical diagonal say it is large.
        return (isLargeScreenLayout(context) && isLargeDisplay(context));
    }

    public static boolean isLargeScreenLayout(Context context) {
        // The size bits of screenLayout are masked out. LARGE and XLARGE both pass the comparison.
        int size = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isLargeDisplay(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        //大屏适配  (平板类型)
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Width and height in inches are pixels divided by dpi. The diagonal then follows from
        // Pythagoras. For 1200×1920 pixels at 240 dpi on both axes: 5 and 8 inches, sqrt(25+64) ≈
        // 9.43, which is at least 6, so the display counts as large.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        return Math.sqrt(x + y) >= 6;
    }


    /**
     * Each call returns a new style object, so changing one does not change styles already handed
     * out.
     */
    public static PictureSelectorUIStyle createPictureStyle() {
        PictureSelectorUIStyle previewSelectorStyle = new PictureSelectorUIStyle();
        previewSelectorStyle.picture_statusBarChangeTextColor = true;
        previewSelectorStyle.picture_statusBarBackgroundColor = Color.parseColor("#FFFFFF");
        previewSelectorStyle.picture_container_backgroundColor = Color.parseColor("#000000");
        previewSelectorStyle.picture_navBarColor = Color.parseColor("#FFFFFF");
        previewSelectorStyle.picture_check_style = R.drawable.picture_checkbox_selector;
        previewSelectorStyle.picture_top_leftBack = R.drawable.picture_icon_back_arrow;
        previewSelectorStyle.picture_top_titleRightTextColor = new int[]{Color.parseColor("#000000"), Color.parseColor("#000000")};
        previewSelectorStyle.picture_top_titleRightTextSize = 14;
        previewSelectorStyle.picture_top_titleTextSize = 18;//标题字体大小
        //标题上下箭头图标
        previewSelectorStyle.picture_top_titleArrowUpDrawable = R.drawable.picture_icon_orange_arrow_up;
        previewSelectorStyle.picture_top_titleArrowDownDrawable = R.drawable.picture_icon_orange_arrow_down;
        previewSelectorStyle.picture_top_titleTextColor = Color.parseColor("#000000");
        previewSelectorStyle.picture_top_titleBarBackgroundColor = Color.parseColor("#FFFFFF");
        previewSelectorStyle.picture_album_textSize = 16;
        previewSelectorStyle.picture_album_backgroundStyle = R.drawable.picture_item_select_bg;
        previewSelectorStyle.picture_album_textColor = Color.parseColor("#4d4d4d");
        previewSelectorStyle.picture_album_checkDotStyle = R.drawable.picture_orange_oval;
        previewSelectorStyle.picture_bottom_previewTextSize = 14;
        previewSelectorStyle.picture_bottom_previewTextColor = new int[]{Color.parseColor("#9b9b9b"), Color.parseColor("#FA632D")};
        previewSelectorStyle.picture_bottom_preview_editorTextSize = 14;
        previewSelectorStyle.picture_bottom_preview_editorTextColor = Color.parseColor("#FFFFFF");
        previewSelectorStyle.picture_bottom_completeRedDotTextSize = 12;
        previewSelectorStyle.picture_bottom_completeTextSize = 14;
        previewSelectorStyle.picture_bottom_completeRedDotTextColor = Color.parseColor("#FFFFFF");
        previewSelectorStyle.picture_bottom_completeRedDotBackground = R.drawable.picture_num_oval;
        previewSelectorStyle.picture_bottom_completeTextColor = new int[]{Color.parseColor("#9b9b9b"), Color.parseColor("#FA632D")};
        previewSelectorStyle.picture_bottom_barBackgroundColor = Color.parseColor("#FFFFFF");
        previewSelectorStyle.picture_adapter_item_camera_backgroundColor = Color.parseColor("#999999");
        previewSelectorStyle.picture_adapter_item_camera_textColor = Color.parseColor("#FFFFFF");
        previewSelectorStyle.picture_adapter_item_camera_textSize = 14;
        previewSelectorStyle.picture_adapter_item_camera_textTopDrawable = R.drawable.picture_icon_camera;
        previewSelectorStyle.picture_adapter_item_textSize = 12;
        previewSelectorStyle.picture_adapter_item_textColor = Color.parseColor("#FFFFFF");
        previewSelectorStyle.picture_adapter_item_video_textLeftDrawable = R.drawable.picture_icon_video;
        previewSelectorStyle.picture_adapter_item_audio_textLeftDrawable = R.drawable.picture_icon_audio;
        previewSelectorStyle.picture_bottom_originalPictureTextSize = 14;
        previewSelectorStyle.picture_bottom_originalPictureCheckStyle = R.drawable.picture_original_wechat_checkbox;
        previewSelectorStyle.picture_bottom_originalPictureTextColor = Color.parseColor("#000000");
        previewSelectorStyle.picture_bottom_previewNormalText = R.string.picture_preview_num;
        previewSelectorStyle.picture_bottom_completeDefaultText = R.string.picture_please_select;
        previewSelectorStyle.picture_bottom_completeNormalText = R.string.picture_completed;
        previewSelectorStyle.picture_adapter_item_camera_text = R.string.picture_take_picture;
        previewSelectorStyle.picture_top_titleRightDefaultText = R.string.picture_cancel;
        previewSelectorStyle.picture_top_titleRightNormalText = R.string.picture_cancel;
        previewSelectorStyle.picture_bottom_previewDefaultText = R.string.picture_preview;
        previewSelectorStyle.isCompleteReplaceNum = true;
        // The bar heights are set only when PictureAppMaster has an app context. Otherwise those
        // two fields keep whatever the PictureSelectorUIStyle constructor gave them.
        Context context = PictureAppMaster.getInstance().getAppContext();
        if (context != null) {
            // 48 dp and 45 dp are converted to pixels for the top and bottom bars.
            previewSelectorStyle.picture_top_titleBarHeight = ScreenUtils.dip2px(context, 48);
            previewSelectorStyle.picture_bottom_barHeight = ScreenUtils.dip2px(context, 45);
        }
        return previewSelectorStyle;
    }

    /**
     * 预览文件
     *
     * @param filepath 文件路径
     * @param downUrl  指定url是判断文件是否下载完成。
     */
    public static void previewFile(String filepath, String downUrl, Context context) {
        LogUtil.error("u", "----预览filepath=" + filepath + "----downUrl=" + downUrl);
        try {
            // The file's existence is checked before its download record. A missing file shows
            // file_not_exist without a database lookup.
            File f = new File(filepath);
            if (f.exists()) {
                // The download record is looked up by downUrl. If there is no record, the file is
                // treated as complete. If there is a record, only progress 100 counts as complete,
                // so 99 shows file_incomplete.
                DownloadEntity2 entity = DataBaseApplication.database.downloadDao().findByUrl(downUrl);
                if (null == entity || 100 == entity.getProgress()) {
                    String type = CommonUtils.getFileTypeName(filepath);
                    // Only the type name "picture" opens the in-app image preview. Every other
                    // type goes to FileOpenUtils, and a false return shows file_cannot_open.
                    if (type.equals("picture")) {
                        previewSingleImage(filepath, context);
                    } else {
                        if (!FileOpenUtils.openFile(context, f.getAbsolutePath())) {
                            ToastUtil.showToast(context.getResources().getString(R.string.file_cannot_open));
                        }
                    }
                } else {
                    ToastUtil.showToast(context.getResources().getString(R.string.file_incomplete));
                }
            } else {
                ToastUtil.showToast(context.getResources().getString(R.string.file_not_exist));
            }
        } catch (Exception e) {
            // Any exception here is only logged, including the NullPointerException that new File
            // throws for a null path.
            LogUtil.error("z", "----预览异常=" + filepath);
        }
    }


    /**
     * 唤醒手机
     *
     * @param context Context
     */
    public static void wakeScreen(Context context) {
        // Every exception in this method is swallowed, so failures such as a missing wake-lock
        // permission leave the screen as it was.
        try {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("unLock");
            // The keyguard is disabled before the screen is woken, and this method never
            // re-enables it.
            lock.disableKeyguard();

            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            boolean isScreenOn = pm.isInteractive();
            // The wake lock is taken only when the device is not interactive.
            // ACQUIRE_CAUSES_WAKEUP turns the screen on at the moment of acquire.
            if (!isScreenOn) {
                PowerManager.WakeLock wl = pm.newWakeLock(
                        PowerManager.ACQUIRE_CAUSES_WAKEUP
                                | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
                // The 45000 ms timeout caps how long the lock can be held. Here release follows
                // right after acquire, so the lock is held only briefly.
                wl.acquire(45000); // 点亮屏幕
                wl.release(); // 任务结束后释放
            }
        } catch (Exception e) {

        }
    }
}
