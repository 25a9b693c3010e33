/*
 * Plain data holder for five text values, reachable as public fields or through getters and
 * setters that read and assign them with no checks or defaults, so each value is null until set.
 */
package com.netease.nim.uikit.chatroom.module;

public class AddWeChatBean {

    public String buttonContent;

    public String guideLanguage;

    /**
     * Kept as text; nothing here parses it into a number or a time.
     */
    public String showTime;

    public String teacherWeChat;

    public String titleContent;

    public String getButtonContent() {
        return buttonContent;
    }

    public String getGuideLanguage() {
        return guideLanguage;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getTeacherWeChat() {
        return teacherWeChat;
    }

    public String getTitleContent() {
        return titleContent;
    }

    public void setButtonContent(String buttonContent) {
        this.buttonContent = buttonContent;
    }

    public void setGuideLanguage(String guideLanguage) {
        this.guideLanguage = guideLanguage;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setTeacherWeChat(String teacherWeChat) {
        this.teacherWeChat = teacherWeChat;
    }

    public void setTitleContent(String titleContent) {
        this.titleContent = titleContent;
    }
}
