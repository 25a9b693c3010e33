/*
 * Carries one sent gift through the banner code as plain fields with getters and setters, and can
 * be copied with clone.
 */
package com.netease.nim.uikit.chatroom.widget.gift.bean;

/**
 * A gift someone sent in the room, as its banner shows it: who (id, name, avatar), which gift
 * (id, name, picture), how many, and its combo count.
 */
public class SendGiftBean implements Cloneable {

    public String theGiftId;
    public String theUserId;
    public String userName;
    public String headIcon;
    public String giftName;
    public String giftImg;
    /**
     * theSendGiftSize, doubleHitNum and theGiftCount are separate counts, each 0 until set.
     */
    public int theSendGiftSize;
    public int doubleHitNum;
    public int theGiftCount;

    public String getTheGiftId() {
        return theGiftId;
    }

    public void setTheGiftId(String theGiftId) {
        this.theGiftId = theGiftId;
    }

    public String getTheUserId() {
        return theUserId;
    }

    public void setTheUserId(String theUserId) {
        this.theUserId = theUserId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }

    public int getTheSendGiftSize() {
        return theSendGiftSize;
    }

    public void setTheSendGiftSize(int theSendGiftSize) {
        this.theSendGiftSize = theSendGiftSize;
    }

    public int getDoubleHitNum() {
        return doubleHitNum;
    }

    public void setDoubleHitNum(int doubleHitNum) {
        this.doubleHitNum = doubleHitNum;
    }

    public int getTheGiftCount() {
        return theGiftCount;
    }

    public void setTheGiftCount(int theGiftCount) {
        this.theGiftCount = theGiftCount;
    }

    /**
     * Made public because Object.clone is protected; it works only because the class implements
     * Cloneable, otherwise super.clone would throw CloneNotSupportedException.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // A shallow copy, but every field is a String or an int, so changing the copy's fields
        // never touches the original.
        return super.clone();
    }
}
