/*
 * Event holding one boolean flag, set by the constructor and changeable through the public field
 * or the setter.
 */
package com.taldador.commonlib.event;

public class VideoCallEvent {

    public VideoCallEvent(boolean isVideoCallIng){
        this.isVideoCallIng = isVideoCallIng;
    }

    public boolean isVideoCallIng;

    public boolean isVideoCallIng() {
        return isVideoCallIng;
    }

    public void setVideoCallIng(boolean videoCallIng) {
        isVideoCallIng = videoCallIng;
    }
}
