/*
 * Both values are fixed by the constructor and read back through the getters. videoState is passed
 * as a raw int with no check on its range.
 */
package com.taldador.xiaoka.entity.event;

/**
 * Reports the video state of a level (id is the level id) so the catalog can update and reload.
 */
public class VideoSendStateEvent {//EventBus

    public String id;
    public int videoState;

    public String getId() {
        return id;
    }

    public int getVideoState() {
        return videoState;
    }

    public VideoSendStateEvent(String id, int videoState) {
        this.id = id;
        this.videoState = videoState;
    }
}
