/*
 * Wraps Glide to load remote URLs, URIs and drawable resources into ImageViews, each method fixing
 * its own mix of placeholder, error image, crop, rounding, cross-fade and memory-cache policy. It
 * also clears and measures caches and saves pictures to the gallery. Saving runs from
 * downloadImage, which has Glide fetch the file, through saveImage to saveBitmapToGallery, which
 * copies the file into the DCIM folder and asks the media scanner to index it. Cache size is
 * measured by walking a folder under the app cache directory with getFolderSize and formatting the
 * byte total with formatSize.
 */
package app.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.taldador.xiaoka.R;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import com.blankj.utilcode.util.PathUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.math.BigDecimal;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * @Description 图片加载工具类
 *
 */

public class ImageLoader {

    /**
     * 加载Uri指定的图片
     * @param context 上下文
     * @param uri 图片Uri
     * @param imageView 目标ImageView
     * @param placeholderRes 占位图资源ID
     */
    public static void loadUri(Context context, Uri uri, ImageView imageView, int placeholderRes) {
        // Centre-crops the URI's image to the view bounds and shows placeholderRes while loading;
        // no separate error drawable is set.
        Glide.with(context)
                .load(uri)
                .centerCrop()
                .dontAnimate()
                .placeholder(placeholderRes)
                .into(imageView);
    }

    /**
     * 加载URL指定的图片并按指定尺寸调整大小
     * @param context 上下文
     * @param url 图片URL
     * @param width 目标宽度
     * @param height 目标高度
     * @param placeholderRes 占位图资源ID
     * @param imageView 目标ImageView
     */
    public static void loadSized(Context context, String url, int width, int height, int placeholderRes, ImageView imageView) {
        // override(width, height) asks Glide for an image of that pixel size instead of the view's
        // measured size; for example, 200 and 200 give a 200 by 200 request.
        Glide.with(context)
                .load(url)
                .dontAnimate()
                .placeholder(placeholderRes)
                .dontAnimate()
                .override(width, height)
                .into(imageView);
    }

    /**
     * 保存图片到相册
     * @param context 上下文
     * @param path 图片路径
     * @param name 图片名称(不含扩展名)
     */
    public static void saveImage(Context context,String path,String name) {
        // This only delegates. path must name a readable local file, because saveBitmapToGallery
        // copies the bytes rather than decoding an image.
        saveBitmapToGallery(context, path, name);
    }

    /**
     * 清除磁盘缓存
     * @param context 上下文
     * @param callback 清除结果回调
     * @return 清除操作是否成功启动
     */
    public static boolean clearDiskCache(Context context, Callback2 callback) {
        try {
            // Glide's disk cache must not be cleared on the main thread. From the main looper the
            // work moves to a new thread, true is returned before clearing finishes, and the
            // callback later runs on that worker thread. From any other thread the cache is
            // cleared synchronously and the callback fires before the method returns.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // 主线程执行
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                        if(callback != null)
                         callback.onCleared();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
                if(callback != null)
                callback.onCleared();
            }

            return true;
        } catch (Exception e) {
            // Only failures raised while starting the work land here; an exception inside the
            // spawned thread never reaches this block.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 清除内存缓存
     * @param context 上下文
     * @return 清除操作是否成功启动
     */
    public static boolean clearMemoryCache(Context context) {
        try {
            // Glide's memory cache may only be cleared on the main thread, so a call from any
            // other thread returns false without clearing anything.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 获取缓存大小
     * @param context 上下文
     * @return 格式化后的缓存大小字符串
     */
    public static String getCacheSize(Context context) {
        try {
            // Measures the GlideCacheFolder directory under the app cache dir. A missing folder
            // sums to 0, which formatSize shows as "0.0Byte".
            return formatSize(getFolderSize(new File(context.getCacheDir() + "/GlideCacheFolder")));
        } catch (Exception e) {
            e.printStackTrace();

            return "获取失败";
        }
    }

    /**
     * 计算文件夹大小
     * @param file 文件夹或文件
     * @return 大小(字节)
     * @throws Exception 如果获取失败
     */
    public static long getFolderSize(File file)throws Exception {
        long size = 0;
        try {
            // listFiles returns null for a plain file or a missing path, so the loop then throws
            // and the catch returns the total so far, for example 0 for a missing folder.
            // Subfolders are summed recursively.
            File[] fileList = file.listFiles();
            for (File aFileList : fileList) {
                if (aFileList.isDirectory()) {
                    size = size + getFolderSize(aFileList);

                } else {
                    size = size + aFileList.length();

                }

            }
        } catch (Exception e) {
            // Any exception is printed and the partial total is returned instead of being
            // rethrown.
            e.printStackTrace();

        }
        return size;
    }

    /**
     * 将字节大小转换为友好显示格式
     * @param size 字节大小
     * @return 格式化后的字符串(如"1.23MB")
     */
    public static String formatSize(double size) {
        // Divides by 1024 step by step and reports the first unit whose value falls below 1024,
        // rounded half-up to two decimals. For example, 1536 gives 1.5 KB, printed "1.50KB", and
        // 5242880 gives "5.00MB". Under 1024 bytes the raw double is concatenated unrounded, so
        // 500 prints "500.0Byte".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Building the BigDecimal from Double.toString gives the short decimal form, so
            // rounding works on 1.5 rather than on the double's full binary expansion.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // Values of 1024 GB and above end here; this branch builds the BigDecimal directly from
        // the double and then rounds the same way.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * 加载头像图片，带默认图和错误图
     * @param context 上下文
     * @param url 头像URL
     * @param imageView 目标ImageView
     */
    public static void loadAvatar(Context context, String url, ImageView imageView) {
        // The same default avatar shows both while loading and on failure; AUTOMATIC lets Glide
        // decide what to keep on disk for this source.
        Glide.with(context)
                .load(url)
                .centerCrop()
                .placeholder(R.drawable.ic_avatar_default)
                .error(R.drawable.ic_avatar_default)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView);
    }

    /**
     * 加载图片，带淡入动画效果
     * @param context 上下文
     * @param url 图片URL
     * @param imageView 目标ImageView
     */
    public static void loadImageFade(Context context, String url, ImageView imageView) {
        // Same chain as loadPlaceholderCrossFade plus CircleCrop, so the centre-cropped image is
        // clipped to a circle; the cross-fade lasts 500 ms.
        Glide.with(context)
                .load(url)
                .centerCrop()
                .dontAnimate()
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .placeholder(R.drawable.img_hodle)
                .error(R.drawable.img_hodle)
                .transform(new CircleCrop())
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView);
    }

    /**
     * 加载图片，带淡入动画效果
     * @param context 上下文
     * @param url 图片URL
     * @param imageView 目标ImageView
     */
    public static void loadImageFadeAnimated(Context context, String url, ImageView imageView) {
        // Identical to loadImageFade except for skipMemoryCache(true), so the circled bitmap is
        // neither read from nor stored in memory, and each call reloads from the disk cache or the
        // network.
        Glide.with(context)
                .load(url)
                .centerCrop()
                .dontAnimate()
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .placeholder(R.drawable.img_hodle)
                .error(R.drawable.img_hodle)
                .transform(new CircleCrop())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView);
    }

    /**
     * 加载普通图片，无特殊效果
     * @param context 上下文
     * @param url 图片URL
     * @param imageView 目标ImageView
     */
    public static void loadPlain(Context context, String url, ImageView imageView) {
        // Uses Glide's defaults only, with no placeholder, error image or explicit crop.
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /**
     * 加载带默认占位图和错误图的图片
     * @param context 上下文
     * @param url 图片URL
     * @param imageView 目标ImageView
     * @param placeholderRes 占位图资源ID
     */
    public static void loadWithPlaceholder(Context context, String url, ImageView imageView, int placeholderRes) {
        // One resource serves as both placeholder and error image, and no transform is set, so
        // Glide picks its default fit from the view's scale type.
        Glide.with(context)
                .load(url)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView);
    }

    /**
     * 使用交叉淡入效果加载图片
     * @param context 上下文
     * @param url 图片URL
     * @param imageView 目标ImageView
     */
    public static void loadPlaceholderCrossFade(Context context, String url, ImageView imageView) {
        // Centre-crops with a 500 ms cross-fade and uses img_hodle as both placeholder and error
        // image; the memory cache stays on.
        Glide.with(context)
                .load(url)
                .centerCrop()
                .dontAnimate()
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .placeholder(R.drawable.img_hodle)
                .error(R.drawable.img_hodle)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView);
    }

    /**
     * 加载带圆角的图片
     * @param context 上下文
     * @param url 图片URL
     * @param radius 圆角半径
     * @param imageView 目标ImageView
     */
    public static void loadRoundedImage(Context context, String url, int radius, ImageView imageView) {
        // RoundedCorners(radius) rounds all four corners by radius pixels after the centre crop;
        // the memory cache is skipped.
        Glide.with(context)
                .load(url)
                .centerCrop()
                .dontAnimate()
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .placeholder(R.drawable.img_hodle)
                .error(R.drawable.img_hodle)
                .transform(new RoundedCorners(radius))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView);
    }

    /**
     * 加载带自定义圆角的图片
     * @param context 上下文
     * @param url 图片URL
     * @param radius 圆角半径
     * @param cornerType 圆角类型
     * @param imageView 目标ImageView
     */
    public static void loadRoundedCorners(Context context, String url, int radius,
                                          RoundedCornersTransformation.CornerType cornerType, ImageView imageView) {
        // RoundedCornersTransformation(radius, 0, cornerType) rounds only the corners chosen by
        // cornerType, with a margin of zero; the memory cache is skipped.
        Glide.with(context)
                .load(url)
                .centerCrop()
                .dontAnimate()
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .transform(new RoundedCornersTransformation(radius, 0, cornerType))
                .placeholder(R.drawable.img_hodle)
                .error(R.drawable.img_hodle)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView);
    }

    /**
     * 加载带裁剪的图片
     * @param context 上下文
     * @param url 图片URL
     * @param radius 裁剪半径
     * @param imageView 目标ImageView
     */
    public static void loadCroppedImage(Context context, String url, int radius, ImageView imageView) {
        // Same as loadRoundedImage except that the rounded result may be served from and kept in
        // the memory cache.
        Glide.with(context)
                .load(url)
                .centerCrop()
                .dontAnimate()
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .placeholder(R.drawable.img_hodle)
                .error(R.drawable.img_hodle)
                .transform(new RoundedCorners(radius))
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView);
    }

    /**
     * 使用交叉淡入效果加载带圆角的图片
     * @param context 上下文
     * @param url 图片URL
     * @param radius 圆角半径
     * @param cornerType 圆角类型
     * @param imageView 目标ImageView
     */
    public static void loadRoundedCornersAnimated(Context context, String url, int radius,
                                                  RoundedCornersTransformation.CornerType cornerType, ImageView imageView) {
        // Same request as loadRoundedCorners, option for option.
        Glide.with(context)
                .load(url)
                .centerCrop()
                .dontAnimate()
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .transform(new RoundedCornersTransformation(radius, 0, cornerType))
                .placeholder(R.drawable.img_hodle)
                .error(R.drawable.img_hodle)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView);
    }

    /**
     * 加载应用内资源图片
     * @param context 上下文
     * @param resourceId 资源ID
     * @param imageView 目标ImageView
     */
    public static void loadResourceImage(Context context, Integer resourceId, ImageView imageView) {
        // centerInside scales the drawable down to fit inside the view without cropping and does
        // not enlarge a smaller one.
        Glide.with(context)

                .load(resourceId)
                .centerInside()

                .into(imageView);
    }

    /**
     * 加载带占位图的应用内资源图片
     * @param context 上下文
     * @param resourceId 资源ID
     * @param imageView 目标ImageView
     * @param placeholderRes 占位图资源ID
     */
    public static void loadResourceWithPlaceholder(Context context, Integer resourceId,
                                                   ImageView imageView, int placeholderRes) {
        // Resource counterpart of loadUri: centre-crop, a placeholder and no animation.
        Glide.with(context)
                .load(resourceId)
                .centerCrop()
                .dontAnimate()
                .placeholder(placeholderRes)
                .into(imageView);
    }


    /**
     * 加载URL对应的图片
     * @param context 上下文
     * @param url 图片URL
     * @param imageView 目标ImageView
     */
    public static void loadPlainUrl(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .centerCrop()
                .into(imageView);
    }

    /**
     * 加载图片，忽略加载时抛出的异常
     * @param context 上下文
     * @param url 图片URL
     * @param imageViewAboutView 目标ImageView
     */
    public static void loadSafe(Context context, String url, ImageView imageViewAboutView) {
        try{
            // Exceptions raised while building or starting the request, such as Glide.with on a
            // destroyed Activity, are dropped. Failures of the load itself are reported
            // asynchronously and never reach this catch.
            Glide.with(context)
                    .load(url)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(imageViewAboutView);
        } catch(Exception e){


        }
    }

    /**
     * 加载应用内资源图片
     * @param context 上下文
     * @param resourceId 资源ID
     * @param imageView 目标ImageView
     */
    public static void loadResourceSimple(Context context, Integer resourceId, ImageView imageView) {
        Glide.with(context)
                .load(resourceId)
                .centerCrop()
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 加载居中显示的图片（不缩放）
     * @param context 上下文
     * @param url 图片URL
     * @param imageView 目标ImageView
     */
    public static void loadCentered(Context context, String url, ImageView imageView) {
        // The CENTER scale type is set before loading, but centerCrop in the options scales the
        // bitmap to fill the bounds. frame(1000 * 1000) requests the frame at 1,000,000
        // microseconds, one second in, when the URL is a video.
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        Glide.with(context)

                .load(url)
                .apply(new RequestOptions().frame(1000 * 1000).centerCrop().error(R.drawable.img_hodle).placeholder(R.drawable.img_hodle))
                .into(imageView);
    }

    /**
     * 下载网络图片并保存到本地
     * @param context 上下文
     * @param url 图片URL
     * @param name 保存的文件名(不含扩展名)
     */
    public static void downloadImage(Context context,String url,String name){
        // A null or empty URL stops here with a toast, before any request is made.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("图片地址错误");
            return;
        }
        // downloadOnly fetches the original bytes into Glide's disk cache and hands the listener
        // that File; submit() starts the request without any view target.
        Glide.with(context)
                .downloadOnly()
                .load(url)
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        ToastUtils.showShort("保存失败");
                        // Returning false lets Glide also notify the target in its usual way.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        // resource is the cached original file, so the gallery copy keeps its
                        // source bytes whatever the .png name says.
                        saveImage(context,resource.getAbsolutePath(),name);
                        return false;
                    }
                })
                .submit();
    }

    // 保存图片到系统相册
    public static void saveBitmapToGallery(Context context, String imagePath,String name) {
        String rootDir = PathUtils.getExternalDcimPath();

        // The copy lands in the public DCIM folder as name.png, or under the current time in
        // milliseconds plus .png when name is empty.
        File file = new File(rootDir, (TextUtils.isEmpty(name)?System.currentTimeMillis() + "":name)+".png");
        // 保存图片到 sd卡
        if (com.blankj.utilcode.util.FileUtils.copy(imagePath, file.getAbsolutePath())) {
            // 通知图库刷新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
            ToastUtils.showShort("保存成功");


        } else {
            ToastUtils.showShort("保存失败");

        }
    }
    /**
     * Called once disk clearing ends; when clearDiskCache was called from the main thread, this
     * runs on the worker thread.
     */
    public interface Callback2 {
        void onCleared();
    }
}
