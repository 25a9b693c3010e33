/*
 * Holds the credentials used to join a video call channel: nonce, user id, token, timestamp, app
 * id, channel id, a private key and a list of gslb strings. Two fields each come under two
 * spellings, and their getters resolve the pair into one value. The setters write only the appid
 * and privateMapKey spellings, so appId and privateKey can be filled only by direct field access.
 * Implementing Serializable lets an instance be written whole through Java serialization.
 */
package com.example.p2pvideocall.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class VideoSignAuth implements Serializable {

    public String nonce;
    public String userId;
    public String token;
    public long timeStamp;

    // appid takes precedence over appId when set
    public String appId;
    public String appid;
    public String channelId;
    // privateMapKey takes precedence over privateKey when set
    public String privateKey;
    public String privateMapKey;
    public List<String> gslb;


    /**
     * A null or empty appid falls back to appId, so the result can still be null when both are
     * unset.
     */
    public String getAppid() {
        return TextUtils.isEmpty(appid) ? appId : appid;
    }

    public String getChannelId() {
        return channelId;
    }

    public List<String> getGslb() {
        return gslb;
    }

    public String getNonce() {
        return nonce;
    }

    public String getPrivateMapKey() {
        return TextUtils.isEmpty(privateMapKey) ? privateKey : privateMapKey;
    }


    public long getTimeStamp() {
        return timeStamp;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }


    /**
     * Writes only appid, so a non-empty value set here hides any appId.
     */
    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setGslb(List<String> gslb) {
        this.gslb = gslb;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setPrivateMapKey(String privateMapKey) {
        this.privateMapKey = privateMapKey;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    /**
     * Prints the raw appid and privateMapKey fields, not the resolved getter values, so a value
     * held only in appId or privateKey shows as null here.
     */
    @Override
    public String toString() {
        return "AllSignAuth{" +
                "nonce='" + nonce + '\'' +
                ", userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", timeStamp=" + timeStamp +
                ", appid='" + appid + '\'' +
                ", channelId='" + channelId + '\'' +
                ", privateMapKey='" + privateMapKey + '\'' +
                ", gslb=" + gslb +
                '}';
    }
}
