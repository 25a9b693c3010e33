// Stand-in for ZoomPreviewPicture (com.previewlibrary.enitity.IThumbViewInfo): one picture handed
// to the preview: its URL or path, the on-screen bounds of its thumbnail (where the preview grows
// from) and a video URL. It travels to GPreviewActivity in the intent, hence Parcelable.
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {

    String getUrl();

    Rect getBounds();

    String getVideoUrl();
}
