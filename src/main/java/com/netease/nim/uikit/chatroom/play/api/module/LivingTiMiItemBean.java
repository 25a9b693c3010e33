/*
 * Holds one quiz question: its content, analysis text, countdown, a showSuc flag, the standard
 * answer, the student's answer, a type, a question id, a list of OptionListBean options and a list
 * of enclosures. Everything except showSuc and the two lists is a string kept as given, with no
 * parsing here.
 */
package com.netease.nim.uikit.chatroom.play.api.module;

import java.util.List;

public class LivingTiMiItemBean {



    /**
     * analysis : 不按布置造成
     * contentEnclosure : [{"type":"1","text":"点击查看大图"}]
     * content : var initApp = function() {var controller = {timer:null,countDown:30,currentIndex:0,init: function() {this.bindEvent();},bindEvent: function() {var _this = this;$('.options').on('click', 'li', function() {_this.currentIndex = +$(this).index() + 1;$('#jsCustomAnswer').val(_this.currentIndex);_this.showAnswer(_this.currentIndex);var customAnswer = $(this).text().replace('1.','').replace('2.','').replace('3.','').replace('4.','');AndroidLive.sendCustomAnswer(customAnswer);});},run: function() {window.clearInterval(this.timer);this.timer = window.setInterval(this.onRun.bind(this), 1000);},onRun: function() {$(".countdown_txt").html(this.countDown);if (this.countDown === 0) {if (!this.currentIndex) {window.clearInterval(this.timer);$('.uni_answer').html($(".options li:last").text());$('.look_analysis').html('超时未答');$('.analysis').addClass('show');this.showAnswer(5);}}this.countDown--;},showAnswer: function(num) {if(this.currentIndex){window.clearInterval(this.timer);}if(num){this.currentIndex = num;}this.rightAnswer = $('input[name="answer"]').val();$('.left_edit').addClass('hide');// 显示解析$('.answer li').removeClass('cur');this.showCorrectRate(this.rightAnswer, num);},showCorrectRate: function(choose, num) {// 设置正确答案$('.right_answer').html(this.rightAnswer);// 查看解析$('.look_analysis').html('查看解析');// 键盘弹起回答$('#jsCustomNum').val(typeof num == 'number' ? num : '');$('.analysis').addClass('show');}};controller.init();};initApp();
     * countDown : 30
     * showSuc : true
     * optionList : [{"description":"按布置造成","canOption":-1},{"description":"按布置造成","canOption":-1},{"description":"按布置造","canOption":-1},{"description":"按布置造成","canOption":-1}]
     * standardAnswer : 按布置造成
     * questionId : e2bb6263e6a8c338
     * studentAnswer :
     * type : 0
     */

    public String analysis;
    /**
     * In the sample content is a block of page script rather than plain question text; this bean
     * stores it unchanged as one string.
     */
    public String content;
    /**
     * countDown is "30" as text; turning it into a timer value needs parsing, and an empty value
     * would throw NumberFormatException while a missing one stays null.
     */
    public String countDown;
    /**
     * A primitive, so an unset flag reads false, never null.
     */
    public boolean showSuc;
    /**
     * In the sample standardAnswer equals the description of three of the four options, so
     * matching it against options by text can match more than one entry.
     */
    public String standardAnswer;
    public String questionId;
    /**
     * studentAnswer arrives empty in the sample, so callers may see "" as well as null.
     */
    public String studentAnswer;
    /**
     * type is the string "0" in the sample; no code here interprets it.
     */
    public String type;
    /**
     * description : 按布置造成
     * canOption : -1
     */

    public List<OptionListBean> optionList;
    /**
     * type : 1
     * text : 点击查看大图
     */

    public List<ContentEnclosureBean> contentEnclosure;

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCountDown() {
        return countDown;
    }

    public void setCountDown(String countDown) {
        this.countDown = countDown;
    }

    public boolean isShowSuc() {
        return showSuc;
    }

    public void setShowSuc(boolean showSuc) {
        this.showSuc = showSuc;
    }

    public String getStandardAnswer() {
        return standardAnswer;
    }

    public void setStandardAnswer(String standardAnswer) {
        this.standardAnswer = standardAnswer;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }

    public void setStudentAnswer(String studentAnswer) {
        this.studentAnswer = studentAnswer;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<OptionListBean> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<OptionListBean> optionList) {
        this.optionList = optionList;
    }

    public List<ContentEnclosureBean> getContentEnclosure() {
        return contentEnclosure;
    }

    public void setContentEnclosure(List<ContentEnclosureBean> contentEnclosure) {
        this.contentEnclosure = contentEnclosure;
    }
}
