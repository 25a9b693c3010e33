/*
 * Holds one option text string, readable through the public field or through its getter and
 * setter.
 */
package com.netease.nim.uikit.business.session.module;

public class StuAnswerBean {
    public String  optionContent;

    public String getOptionContent() {
        return optionContent;
    }

    public void setOptionContent(String optionContent) {
        this.optionContent = optionContent;
    }
}
