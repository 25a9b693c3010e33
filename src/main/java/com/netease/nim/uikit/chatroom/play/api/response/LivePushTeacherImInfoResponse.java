/*
 * Response that adds one nested data block to the common fields of BaseResponse. Its DataBean
 * carries just the teacherId string.
 */
package com.netease.nim.uikit.chatroom.play.api.response;

/**
 * IM info of the teacher who pushes the stream; the live room reads only teacherId.
 */
public class LivePushTeacherImInfoResponse extends BaseResponse {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String teacherId;

        public String getTeacherId() {
            return teacherId;
        }
    }
}
