/*
 * Static helpers wrap Glide requests that load into an ImageView. Each helper fixes one mix of
 * source (URL, resource id, file path, Uri), crop, optional circle or rounded-corner transform,
 * placeholder and error drawable, and memory-cache choice. The rest handles cache upkeep. Memory
 * clearing runs only on the main thread. Disk clearing is moved off the main thread and can take a
 * callback. Cache size is a recursive byte count of one folder, turned into a readable unit
 * string. No state is shared; each call builds its own request.
 */
package com.taldador.common.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.taldador.common.R;

import java.io.File;
import java.math.BigDecimal;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoader {

    /**
     * 加载网络图片,不做裁剪处理
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载视频封面
     */
    public static void loadVideoCover(Context context, String url, ImageView imageView) {
        // The scale type is set on the view before the request starts; CENTER shows the drawable
        // centred at its own size without scaling it to the view.
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        // frame() takes microseconds, so 1000 * 1000 asks for the video frame at one second in;
        // the same drawable shows while loading and on failure.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                                .frame(1000 * 1000)
                                .centerCrop()
                                .error(R.drawable.img_hodle)
                                .placeholder(R.drawable.img_hodle))
                .into(imageView);
    }


    /**
     * 加载本地图片
     */
    public static void loadImageLocal(Context context, Integer url, ImageView imageView) {
        // centerInside scales the resource to fit inside the view without cropping, unlike the
        // resource loaders further down, which use centerCrop.
        Glide.with(context).load(url).centerInside().into(imageView);
    }

    /**
     * 加载SD卡下的图片
     */
    public static void loadImageSD(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).centerCrop().into(imageView);
    }

    /**
     * 加载网络图片,使用内存缓存
     */
    public static void loadImageCache(final Context context, String path, ImageView imageView) {
        // skipMemoryCache(false) lets a repeat load of the same path be served from memory;
        // AUTOMATIC leaves Glide to choose what to write to disk based on the source.
        Glide.with(context)
                .load(path)
                .centerCrop()
                .dontAnimate()//禁用动画
                .transition(DrawableTransitionOptions.withCrossFade(500))//渐变动画
                .placeholder(R.drawable.img_hodle)
                .error(R.drawable.img_hodle)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView);
    }

    /**
     * 加载网络圆形图片
     */
    public static void loadCircleImage(final Context context, String path, ImageView imageView) {
        // This is the same as loadCircleCache except for skipMemoryCache(true). The circular
        // result is neither served from nor kept in memory, so every load decodes again from disk
        // or network.
        Glide.with(context)
                .load(path)
                .centerCrop()
                .dontAnimate()//禁用动画
                .transition(DrawableTransitionOptions.withCrossFade(500))//渐变动画
                .placeholder(R.drawable.img_hodle)
                .error(R.drawable.img_hodle)
                .transform(new CircleCrop())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView);
    }


    /**
     * 加载网络圆形图片放缓存
     */
    public static void loadCircleCache(final Context context, String path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .centerCrop()
                .dontAnimate()//禁用动画
                .transition(DrawableTransitionOptions.withCrossFade(500))//渐变动画
                .placeholder(R.drawable.img_hodle)
                .error(R.drawable.img_hodle)
                .transform(new CircleCrop())
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView);
    }


    /**
     * 加载网络圆角图片
     */
    public static void loadImageCorners(final Context context, String path, int dp, ImageView imageView) {
        // dp reaches RoundedCorners unchanged as its radius, with no unit conversion here; the
        // only difference from loadImageCornersCache is skipping the memory cache.
        Glide.with(context)
                .load(path)
                .centerCrop()
                .dontAnimate()//禁用动画
                .transition(DrawableTransitionOptions.withCrossFade(500))//渐变动画
                .placeholder(R.drawable.img_hodle)
                .error(R.drawable.img_hodle)
                .transform(new RoundedCorners(dp))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView);
    }

    /**
     * 加载网络圆角图片放缓存
     */
    public static void loadImageCornersCache(final Context context, String path, int dp, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .centerCrop()
                .dontAnimate()//禁用动画
                .transition(DrawableTransitionOptions.withCrossFade(500))//渐变动画
                .placeholder(R.drawable.img_hodle)
                .error(R.drawable.img_hodle)
                .transform(new RoundedCorners(dp))
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView);
    }


    /**
     * 加载圆角图片
     */
    public static void loadImageCorners(final Context context, String path, int dp, RoundedCornersTransformation.CornerType cornerType, ImageView imageView) {
        // The wasabeef transformation gets a margin of 0 and rounds only the corners that
        // cornerType selects, for example just the top pair.
        Glide.with(context)
                .load(path)
                .centerCrop()
                .dontAnimate()//禁用动画
                .transition(DrawableTransitionOptions.withCrossFade(500))//渐变动画
                .transform(new RoundedCornersTransformation(dp, 0, cornerType))
                .placeholder(R.drawable.img_hodle)
                .error(R.drawable.img_hodle)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView);
    }

    /**
     * 加载圆角图片同时放缓存
     */
    public static void loadImageCornersCache(final Context context, String path, int dp, RoundedCornersTransformation.CornerType cornerType, ImageView imageView) {
        // This is the cornerType overload with memory caching switched on, mirroring the method
        // above.
        Glide.with(context)
                .load(path)
                .centerCrop()
                .dontAnimate()//禁用动画
                .transition(DrawableTransitionOptions.withCrossFade(500))//渐变动画
                .transform(new RoundedCornersTransformation(dp, 0, cornerType))
                .placeholder(R.drawable.img_hodle)
                .error(R.drawable.img_hodle)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView);
    }


    /**
     * 加载本地图片
     *
     * @param resId   本地图片 id
     * @param res     占位图
     */
    public static void loadImageLocal(Context context, Integer resId, ImageView imgView, int res) {
        // The caller chooses the placeholder drawable here, where the network loaders above fix
        // it.
        Glide.with(context).load(resId).centerCrop().dontAnimate().placeholder(res).into(imgView);
    }

    /**
     * 加载本地图片  不带渐变动画
     *
     * @param resId   本地图片 id
     */
    public static void loadImagelocal(Context context, Integer resId, ImageView imgView) {
        Glide.with(context).load(resId).centerCrop().dontAnimate().into(imgView);
    }

    /**
     * 加载图片  Uri  不带渐变动画
     *
     * @param uri     图片 Uri
     * @param res     占位图
     */
    public static void LoadImageUri(Context context, Uri uri, ImageView imgView, int res) {
        Glide.with(context).load(uri).centerCrop().dontAnimate().placeholder(res).into(imgView);
    }

    /**
     * 加载网络图片 可以设置缩略图大小
     *
     * @param path    网络图片路径
     * @param res     占位图
     */
    public static void LoadImageWithSize(Context context, String path, int width, int height, int res, ImageView imgView) {
        // override() decodes at width by height pixels instead of the view's size; with no crop
        // set, into() picks a transformation from the view's scale type.
        Glide.with(context).load(path).dontAnimate().placeholder(res).dontAnimate().override(width, height).into(imgView);

    }

    /**
     * 清理内存缓存,仅在主线程中执行
     */
    public static boolean clearMemoryCache(Context context) {
        // Returns true only when the clear ran. Off the main thread it does nothing and returns
        // false, because Glide's clearMemory must be called on the main thread.
        boolean result = false;
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 清理磁盘缓存,在主线程调用时放到子线程中执行
     */
    public static boolean clearFileCache(final Context context, final CacheCallback callback) {
        try {
            // clearDiskCache must not run on the main thread, so from there the work moves to a
            // new thread and true is returned at once, before the clear finishes.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                        if (callback != null) {
                            // This runs on the worker thread, so a callback that touches views has
                            // to post back to the main thread itself.
                            callback.onCacheCallback();
                        }
                    }
                }).start();
            } else {
                // Already off the main thread, so the clear runs synchronously and the callback
                // fires on the caller's thread.
                Glide.get(context).clearDiskCache();
                if (callback != null) {
                    callback.onCacheCallback();
                }
            }
            return true;
        } catch (Exception e) {
            // Only failures on the calling thread reach here; an exception inside the spawned
            // thread is not caught by this block.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 清理缓存回调
     */
    public interface CacheCallback{
        /**
         * Called after the disk cache is cleared, on whichever thread did the clearing.
         */
        void onCacheCallback();
    }

    /**
     * 获取缓存大小
     */
    public static String getCacheSize(Context context) {
        try {
            // Measures only the GlideCacheFolder directory under the app cache dir. If it is
            // missing, listFiles returns null, getFolderSize catches that and gives 0, and the
            // result is "0.0Byte" rather than the failure text.
            return getFormatSize(getFolderSize(new File(context.getCacheDir() + "/GlideCacheFolder")));
        } catch (Exception e) {
            e.printStackTrace();
            return "获取失败";
        }
    }

    /**
     * 获取文件夹大小
     *
     * @param file File实例
     * @return long 单位为字节
     */
    private static long getFolderSize(File file) throws Exception {
        // Sums file lengths recursively, in bytes. Any error inside, including a null listing for
        // a missing or unreadable directory, is swallowed and the total counted so far is
        // returned.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     */
    private static String getFormatSize(double size) {
        // Each step divides by 1024 and stops at the first unit whose value is below 1. Example:
        // 1536 bytes gives kiloByte 1.5 and megaByte about 0.0015, so the result is "1.50KB". Byte
        // counts are not rounded: 500 becomes "500.0Byte".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Double.toString gives the short decimal form, so HALF_UP rounds the printed value
            // rather than the double's full binary expansion.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        // Sizes of 1024 GB and above end here, shown in terabytes rounded to two places.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
