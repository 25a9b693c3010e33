// Stand-in for ZoomPreviewPicture (com.previewlibrary.GPreviewBuilder): builds the intent that
// opens the picture preview (GPreviewActivity or the subclass given to to()) with the pictures,
// the first one shown and the preview's options, and starts it.
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no drag, duration or full-screen options, unlike ZoomPreviewPicture's builder, which offers
 * setDrag, setDuration and setFullscreen.
 */
public class GPreviewBuilder {

    /** How the preview shows which picture is on screen: dots, or "2/5". */
    public enum IndicatorType {
        Dot, Number
    }

    static final String KEY_DATA = "imagePaths";
    static final String KEY_POSITION = "position";
    static final String KEY_TYPE = "type";
    static final String KEY_SINGLE_FLING = "isSingleFling";
    static final String KEY_SCALE = "isScale";
    static final String KEY_BACK = "isBack";

    private final Activity mActivity;
    private final Intent mIntent = new Intent();

    private GPreviewBuilder(Activity activity) {
        mActivity = activity;
        mIntent.setClass(activity, GPreviewActivity.class);
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    /** The preview activity to start (a GPreviewActivity). */
    public GPreviewBuilder to(Class<?> className) {
        mIntent.setClass(mActivity, className);
        return this;
    }

    /** As to(Class), with extras that the activity reads from its intent. */
    public GPreviewBuilder to(Class<?> className, Bundle bundle) {
        mIntent.setClass(mActivity, className);
        mIntent.putExtras(bundle);
        return this;
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> imgUrls) {
        mIntent.putParcelableArrayListExtra(KEY_DATA, new ArrayList<Parcelable>(imgUrls));
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int currentIndex) {
        mIntent.putExtra(KEY_POSITION, currentIndex);
        return this;
    }

    /** true: a tap on the picture closes the preview. */
    public GPreviewBuilder setSingleFling(boolean isSingleFling) {
        mIntent.putExtra(KEY_SINGLE_FLING, isSingleFling);
        return this;
    }

    /** true: when the screen turns (the activity is made again), the preview closes at once. */
    public GPreviewBuilder setBack(boolean isBack) {
        mIntent.putExtra(KEY_BACK, isBack);
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        mIntent.putExtra(KEY_TYPE, type);
        return this;
    }

    /** true: the first picture grows out of its thumbnail's bounds. */
    public GPreviewBuilder setIsScale(boolean isScale) {
        mIntent.putExtra(KEY_SCALE, isScale);
        return this;
    }

    public void start() {
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(0, 0);
    }
}
