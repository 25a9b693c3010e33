/*
 * Stand-in for the Aliyun player SDK (com.aliyun.player.nativeclass.TrackInfo): one track of the
 * prepared media (a video rendition or an audio track), at its index in MediaInfo's list.
 */
package com.aliyun.player.nativeclass;

public class TrackInfo {

    /** The index that IPlayer.selectTrack takes to go back to automatic selection. */
    public static final int AUTO_SELECT_INDEX = -1;

    /**
     * Only video and audio here; the SDK's Type also has subtitle and VOD kinds.
     */
    public enum Type {
        TYPE_VIDEO,
        TYPE_AUDIO
    }

    public int index;
    public Type mType;
    public int videoHeight;

    public TrackInfo(int index, Type type, int videoHeight) {
        this.index = index;
        this.mType = type;
        this.videoHeight = videoHeight;
    }

    public int getIndex() {
        return index;
    }

    public Type getType() {
        return mType;
    }
}
