/*
 * Glide-based image loader for the preview library's zoomable viewer. displayImage loads a path as
 * a bitmap into the given ImageView, shows the placeholder drawable on error, and forwards success
 * or failure to the library's target so the viewer can update its state. The remaining methods
 * clear Glide's memory cache and stop a fragment's requests when the library asks.
 */
package ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;
import com.taldador.xiaoka.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class ZoomImageLoader implements IZoomMediaLoader {

    public RequestOptions requestOptions = new RequestOptions()
            .centerCrop()
            .placeholder(R.drawable.img_hodle)
            .error(R.drawable.img_hodle)
            .priority(Priority.HIGH);

    /**
     * 【关键】加载原图
     */
    @Override
    public void displayImage(@NonNull final Fragment fragment,
                             @NonNull final String path,
                             ImageView imageView,
                             @NonNull final MySimpleTarget target) {
        // Bound to the fragment, so Glide pauses and cancels the request with the fragment's
        // lifecycle.
        Glide.with(fragment)
                .asBitmap()
                .load(path)
                .error(R.drawable.img_hodle)
                .listener(new RequestListener<Bitmap>() {
                    // Returning false lets Glide still show the error drawable; the target is told
                    // of the failure with a null argument.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> glideTarget, boolean isFirstResource) {
                        target.onLoadFailed(null);
                        return false;
                    }

                    // Returning false lets Glide put the bitmap into imageView itself once the
                    // target has been notified.
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> glideTarget, DataSource dataSource, boolean isFirstResource) {
                        target.onResourceReady();
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public void displayGifImage(@NonNull Fragment fragment,
                                @NonNull String path,
                                ImageView imageView,
                                @NonNull final MySimpleTarget target) {

    }

    /**
     * Clears Glide's in-memory caches for the whole app; Glide requires this call on the main
     * thread.
     */
    @Override
    public void clearMemory(@NonNull Context c) {
        Glide.get(c).clearMemory();
    }

    /**
     * Pauses the fragment's Glide requests, as the fragment's own stop would.
     */
    @Override
    public void onStop(@NonNull Fragment fragment) {
        Glide.with(fragment).onStop();
    }
}
