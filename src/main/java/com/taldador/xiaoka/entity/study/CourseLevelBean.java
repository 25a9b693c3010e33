/*
 * Node entity for a course hierarchy displayed through the adapter library's node tree: it extends
 * BaseNode, and since getChildNode returns null each instance acts as a leaf. Gson fills lesson
 * data such as ids, names, durations, cover images, lock information, sort order, status and
 * learned seconds from the matching keys. videoState and isPlaying carry no @SerializedName and
 * are read and written through their own accessors. The two image getters substitute a default for
 * a null or empty value, so callers never get null from them.
 */
package com.taldador.xiaoka.entity.study;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 课程层级节点实体类
 */
public class CourseLevelBean extends BaseNode implements Serializable{

    @SerializedName("ccDuration")
    public String ccDuration;

    @SerializedName("ccFirstImage")
    public String ccFirstImage;

    @SerializedName("ccVid")
    public String ccVid;

    @SerializedName("duration")
    public String duration;

    @SerializedName("firstImage")
    public String firstImage;

    @SerializedName("id")
    public String id;

    @SerializedName("latelyLearn")
    public int latelyLearn;

    /**
     * Stored as a long, so large second counts are held without int overflow.
     */
    @SerializedName("learnedSecond")
    public long learnedSecond;

    @SerializedName("lockState")
    public int lockState;

    @SerializedName("lockWay")
    public String lockWay;

    @SerializedName("name")
    public String name;

    @SerializedName("sort")
    public int sort;

    @SerializedName("status")
    public int status;

    @SerializedName("moduleId")
    public String moduleId;

    public int videoState;

    public boolean isPlaying;

    public String getCcDuration() {
        return ccDuration;
    }

    /**
     * Returns the literal placeholder imgurl_error when ccFirstImage is null or empty, so image
     * loaders always get a non-empty string; for example, ccFirstImage=null gives imgurl_error,
     * while a real URL is returned unchanged.
     */
    public String getCcFirstImage() {
        return TextUtils.isEmpty(ccFirstImage) ? "imgurl_error" : ccFirstImage;
    }

    public String getCcVid() {
        return ccVid;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * Unlike getCcFirstImage, a null or empty firstImage becomes the empty string rather than a
     * placeholder, so callers must still check for emptiness before loading.
     */
    public String getFirstImage() {
        return TextUtils.isEmpty(firstImage) ? "" : firstImage;
    }

    public String getId() {
        return id;
    }

    public int getLatelyLearn() {
        return latelyLearn;
    }

    public long getLearnedSecond() {
        return learnedSecond;
    }

    public int getLockState() {
        return lockState;
    }

    public String getLockWay() {
        return lockWay;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setCcDuration(String ccDuration) {
        this.ccDuration = ccDuration;
    }

    public void setCcFirstImage(String ccFirstImage) {
        this.ccFirstImage = ccFirstImage;
    }

    public void setCcVid(String ccVid) {
        this.ccVid = ccVid;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFirstImage(String firstImage) {
        this.firstImage = firstImage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatelyLearn(int latelyLearn) {
        this.latelyLearn = latelyLearn;
    }

    public void setLearnedSecond(long learnedSecond) {
        this.learnedSecond = learnedSecond;
    }

    public void setLockState(int lockState) {
        this.lockState = lockState;
    }

    public void setLockWay(String lockWay) {
        this.lockWay = lockWay;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getVideoState() {
        return videoState;
    }

    public void setVideoState(int videoState) {
        this.videoState = videoState;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    /**
     * Returning null gives this node no children in the BaseNode tree; nesting nodes under it
     * would require returning a list here.
     */
    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
