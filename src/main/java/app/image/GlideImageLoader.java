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

import g.h.a.b_2;
import g.h.a.i_2;
import g.h.a.s.g_2;
import g.h.a.s.h_2;
import g.h.a.s.k.p_2;
import app.im.kit.R;

public class GlideImageLoader implements IZoomMediaLoader {
    public h_2 requestOptions = new h_2()
            .m()
            .x0(R.drawable.img_hodle)
            .y(R.drawable.img_hodle)
            .z0(Priority.HIGH);

    @Override
    public void clearMemory(@NonNull Context context) {
        b_2.e(context).c();
    }

    @Override
    public void displayGifImage(@NonNull Fragment context, @NonNull String url, ImageView imageView, @NonNull final MySimpleTarget target) {

    }

    @Override
    public void displayImage(@NonNull Fragment context, @NonNull String url, ImageView imageView, @NonNull final MySimpleTarget target) {
        ((i_2) b_2.G(context)
                .m()
                .a(url)
                .y(R.drawable.img_hodle))
                .n1(new g_2<Bitmap>() {

                    @Override
                    public boolean a(@Nullable GlideException e, Object model, p_2<Bitmap> requestTarget, boolean isFirstResource) {
                        // The GlideException is dropped and the target always gets null. Returning
                        // false lets Glide still finish the failed request on imageView.
                        target.onLoadFailed(null);
                        return false;
                    }

                    @Override
                    public boolean b(Bitmap resource, Object model, p_2<Bitmap> requestTarget, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide still set the bitmap into imageView; the
                        // target is only told the load is done.
                        target.onResourceReady();
                        return false;
                    }
                }).l1(imageView);
    }

    @Override
    public void onStop(@NonNull Fragment context) {
        // Stops requests tied to this fragment; they are not cleared.
        b_2.G(context).onStop();
    }
}
