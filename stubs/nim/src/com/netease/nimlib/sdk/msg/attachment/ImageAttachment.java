// Stand-in for the NetEase NIM IM SDK (not served by any registry): a picture carried by a message
// (its size in pixels; the cloud's thumbnail of it is the picture itself).
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageAttachment extends FileAttachment {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getThumbUrl() {
        return url;
    }

    public boolean isHdImage() {
        return false;
    }

    @Override
    protected void save(JSONObject json) throws JSONException {
        super.save(json);
        json.put("w", width).put("h", height);
    }
}
