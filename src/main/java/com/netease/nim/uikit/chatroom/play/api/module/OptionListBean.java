/*
 * One answer option: description text and an int canOption, which an unset instance holds as 0
 * while the sample sends -1.
 */
package com.netease.nim.uikit.chatroom.play.api.module;

public class OptionListBean {
    public String description;
    public int canOption;

    public int getCanOption() {
        return canOption;
    }

    public void setCanOption(int canOption) {
        this.canOption = canOption;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
