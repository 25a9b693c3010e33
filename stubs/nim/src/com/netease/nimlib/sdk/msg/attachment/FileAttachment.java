// Stand-in for the NetEase NIM IM SDK (not served by any registry): a file carried by a message.
// The sender's copy has the local path; the cloud keeps the uploaded bytes under url, and
// MsgService.downloadAttachment writes them to getPathForSave() (the thumbnail to
// getThumbPathForSave()) in the SDK's storage folder.
package com.netease.nimlib.sdk.msg.attachment;

import com.netease.nimlib.sdk.NimCloud;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class FileAttachment implements MsgAttachment, Cloneable {
    protected String path;
    protected long size;
    protected String md5;
    protected String url;
    protected String displayName;
    protected String extension;
    protected long expire;
    protected String nosTokenSceneKey = "nim_default_im";
    protected boolean forceUpload;

    public String getPath() {
        if (path != null && !path.isEmpty()) {
            return path;
        }
        String save = getPathForSave();
        return save != null && new File(save).exists() ? save : null;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Where a download of this file goes: the SDK's file folder, named by the file's md5; a file
     * not read yet (no md5) stays where it is.
     */
    public String getPathForSave() {
        return md5 == null ? path : new File(NimCloud.get().storageDir("file"), md5).getPath();
    }

    public String getThumbPathForSave() {
        return md5 == null ? null : new File(NimCloud.get().storageDir("thumb"), md5).getPath();
    }

    /** The thumbnail once it is on this device, else null. */
    public String getThumbPath() {
        String thumb = getThumbPathForSave();
        return thumb != null && new File(thumb).exists() ? thumb : null;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /** The name the file is kept under in the cloud and in the save folder (its md5). */
    public String getFileName() {
        return md5;
    }

    public long getExpire() {
        return expire;
    }

    public String getNosTokenSceneKey() {
        return nosTokenSceneKey;
    }

    public boolean isForceUpload() {
        return forceUpload;
    }

    /** The receiver's copy: the same cloud file, without the sender's local path. */
    public FileAttachment copyForReceiver() {
        try {
            FileAttachment copy = (FileAttachment) super.clone();
            copy.path = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    protected void save(JSONObject json) throws JSONException {
        json.put("url", url).put("md5", md5).put("size", size).put("name", displayName).put("ext", extension);
    }

    @Override
    public String toJson(boolean send) {
        try {
            JSONObject json = new JSONObject();
            save(json);
            if (!send && path != null) {
                json.put("path", path);
            }
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
