/*
 * Supplies the image URL, optional video URL and on-screen bounds that the IThumbViewInfo
 * interface asks for, and makes the object Parcelable. Only the url is set by the constructor; the
 * other three stay null until their setters run. writeToParcel and the Parcel constructor must
 * agree field by field on order.
 */
package com.taldador.xiaoka.entity;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.previewlibrary.enitity.IThumbViewInfo;

@SuppressLint("ParcelCreator")
public class ThumbViewBean implements IThumbViewInfo {
    public String user;
    public String videoUrl;
    public String url;
    /**
     * Null until setBounds is called, and getBounds returns it as is.
     */
    public Rect mBounds;

    public ThumbViewBean(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public String getUser() {
        return user;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUser(String user) {
        this.user = user;
    }

    /**
     * Null unless setVideoUrl has been called.
     */
    @Override
    @Nullable
    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public Rect getBounds() {
        return mBounds;
    }

    public void setBounds(Rect bounds) {
        this.mBounds = bounds;
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is url, bounds, user, videoUrl; a new field must be added at the same position
     * here and in the Parcel constructor, or every later read gets the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeParcelable(this.mBounds, flags);
        dest.writeString(this.user);
        dest.writeString(this.videoUrl);
    }

    /**
     * Reads back in exactly the order writeToParcel wrote.
     */
    public ThumbViewBean(Parcel in) {
        this.url = in.readString();
        // Uses Rect's class loader so the parcelled Rect can be rebuilt.
        this.mBounds = in.readParcelable(Rect.class.getClassLoader());
        this.user = in.readString();
        this.videoUrl = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the Parcel constructor.
     */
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
