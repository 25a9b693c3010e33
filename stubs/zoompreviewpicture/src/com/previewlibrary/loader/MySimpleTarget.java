// Stand-in for ZoomPreviewPicture (com.previewlibrary.loader.MySimpleTarget): how an
// IZoomMediaLoader tells a preview page that its picture has loaded or failed.
package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

public interface MySimpleTarget {

    void onResourceReady();

    /** errorDrawable, when not null, is shown in place of the picture. */
    void onLoadFailed(Drawable errorDrawable);
}
