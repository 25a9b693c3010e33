/*
 * Holds one quiz question: its text, an id, an integer show time and a list of selectable options.
 * The nested OptionListBean holds each option's text, an integer id and a selection flag. Both
 * classes are plain data holders whose fields are public and also reachable through getter and
 * setter pairs.
 */
package com.netease.nim.uikit.business.session.module;

import java.util.List;

/**
 * 实体类
 *
 */
public class AskAnsWerBean {
    public String content;
    /**
     * A boxed Long, so it stays null until set, and unboxing that null into a long throws.
     */
    public Long questionId;
    public List<OptionListBean> optionList;
    /**
     * Stays 0 when never set.
     */
    public int showTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Long questionId) {
        this.questionId = questionId;
    }

    public List<OptionListBean> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<OptionListBean> optionList) {
        this.optionList = optionList;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public static class OptionListBean {
        public String optionContent;
        public int optionId;
        /**
         * False until setSelect is called. Its accessor pair is isSelect/setSelect, so bean-style
         * tools see a property named "select".
         */
        public boolean isSelect;

        public String getOptionContent() {
            return optionContent;
        }

        public void setOptionContent(String optionContent) {
            this.optionContent = optionContent;
        }

        public int getOptionId() {
            return optionId;
        }

        public void setOptionId(int optionId) {
            this.optionId = optionId;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
