/*
 * Mutable holder for the data needed to join and play a live room; the RTC engine reads its room
 * id from it.
 */
package app.live.http;

import com.phone.solrelin.common.SolreLinBitType;

public class RoomInfo {
    public String roomId; //直播间id
    public String userId;
    /**
     * Not set by the constructor, so it stays null until setBitType is called.
     */
    public SolreLinBitType bitType; //视频码率
    public String url; //播放器播放的url
    public int role;  //角色
    public String sign;  //签名
    public String token;   //直播间token

    /**
     * After the two ids the parameters run sign, url, token, role, which differs from the field
     * order, so arguments of the same String type are easy to swap unnoticed.
     */
    public RoomInfo(
            String roomId,
            String userId,
            String sign,
            String url,
            String token,
            int role

    ) {
        this.roomId = roomId;
        this.userId = userId;
        this.sign = sign;
        this.url = url;
        this.token = token;
        this.role = role;

    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public SolreLinBitType getBitType() {
        return bitType;
    }

    public String getUrl() {
        return url;
    }

    public int getRole() {
        return role;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSign() {
        return sign;
    }

    public void setToken(String token) {
        this.token = token;
    }


    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBitType(SolreLinBitType bitType) {
        this.bitType = bitType;
    }


    public void setUrl(String url) {
        this.url = url;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

}
