/*
 * Connects the preview library's image-loading interface to Glide. displayImage loads a URL as a
 * bitmap into the given ImageView and reports success or failure to the preview library's target.
 * clearMemory and onStop pass through to Glide's memory cache and to the fragment's request
 * manager.
 */
package app.image;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import app.im.kit.R;

public class GlideImageLoader implements IZoomMediaLoader {
    /**
     * Shared options: centre crop, the same drawable for placeholder and error, and high load
     * priority.
     */
    public RequestOptions requestOptions = new RequestOptions()
            .centerCrop()
            .placeholder(R.drawable.img_hodle)
            .error(R.drawable.img_hodle)
            .priority(Priority.HIGH);

    @Override
    public void clearMemory(@NonNull Context context) {
        Glide.get(context).clearMemory();
    }

    @Override
    public void displayGifImage(@NonNull Fragment context, @NonNull String url, ImageView imageView, @NonNull final MySimpleTarget target) {

    }

    /**
     * Glide.with(fragment) ties the request to the fragment's lifecycle, so it pauses and clears
     * along with that fragment.
     */
    @Override
    public void displayImage(@NonNull Fragment context, @NonNull String url, ImageView imageView, @NonNull final MySimpleTarget target) {
        ((RequestBuilder) Glide.with(context)
                .asBitmap()
                .load(url)
                .error(R.drawable.img_hodle))
                .listener(new RequestListener<Bitmap>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> requestTarget, boolean isFirstResource) {
                        // Failure is reported to the target with a null drawable. Returning false
                        // lets Glide still put the error drawable into the ImageView.
                        target.onLoadFailed(null);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> requestTarget, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide set the bitmap into the ImageView itself; the
                        // target is only notified.
                        target.onResourceReady();
                        return false;
                    }
                }).into(imageView);
    }

    @Override
    public void onStop(@NonNull Fragment context) {
        // Pauses this fragment's pending Glide requests.
        Glide.with(context).onStop();
    }
}
