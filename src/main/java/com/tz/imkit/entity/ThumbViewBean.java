/*
 * Image or video entry handed to the preview library through IThumbViewInfo, carrying the full
 * URL, an optional thumbnail and video URL, and the on-screen Rect of the source view. It is
 * Parcelable so it can cross Activity boundaries, and writeToParcel and the Parcel constructor
 * form a pair that must stay in step.
 */
package com.tz.imkit.entity;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.previewlibrary.enitity.IThumbViewInfo;

@SuppressLint("ParcelCreator")
public class ThumbViewBean implements IThumbViewInfo {
    public String url;
    public Rect bounds;
    public String thumbUrl;
    public String videoUrl;
    /**
     * Only url is set; bounds, thumbUrl and videoUrl stay null until their setters run.
     */
    public ThumbViewBean(String url) {
        this.url = url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public Rect getBounds() {
        return bounds;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Nullable
    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes url, bounds, thumbUrl, videoUrl in that order; the Parcel constructor reads them in
     * the same order, so reordering one side alone makes fields read the wrong data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeParcelable(this.bounds, flags);
        dest.writeString(this.thumbUrl);
        dest.writeString(this.videoUrl);
    }

    public ThumbViewBean(Parcel in) {
        this.url = in.readString();
        // A null bounds written by writeParcelable reads back as null.
        this.bounds = in.readParcelable(Rect.class.getClassLoader());
        this.thumbUrl = in.readString();
        this.videoUrl = in.readString();
    }

    public static final Parcelable.Creator<ThumbViewBean> CREATOR = new Parcelable.Creator<ThumbViewBean>() {
        @Override
        public ThumbViewBean createFromParcel(Parcel source) {
            return new ThumbViewBean(source);
        }

        @Override
        public ThumbViewBean[] newArray(int size) {
            return new ThumbViewBean[size];
        }
    };
}
