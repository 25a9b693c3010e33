/*
 * Int codes for question kinds, each with a matching label constant, for example
 * QUESTION_TYPE_SINGLE_OPTION 5 pairs with QUESTION_TYPE_SINGLE_OPTION_TEXT. The codes are not
 * consecutive (5, 6, 10, 13 to 16).
 */
package com.taldador.xiaoka.constants;

public class QuestionType {

    /**题目**/
    public static final int QUESTION_TYPE_DRAW = 10;
    public static final int QUESTION_TYPE_SINGLE_OPTION = 5;
    public static final int QUESTION_TYPE_MULTIPLE_OPTION = 6;
    public static final int QUESTION_TYPE_WRITE = 14;
    public static final int QUESTION_TYPE_ANSWER = 13;
    public static final int QUESTION_TYPE_VIDEO = 15;
    public static final int QUESTION_TYPE_VOICE = 16;
    /**
     * Display labels, one for each int code above and in the same order.
     */
    public static final String QUESTION_TYPE_DRAW_TEXT = "绘画题";
    public static final String QUESTION_TYPE_SINGLE_OPTION_TEXT = "单选题";
    public static final String QUESTION_TYPE_MULTIPLE_OPTION_TEXT = "多选题";
    public static final String QUESTION_TYPE_WRITE_TEXT = "填空题";
    public static final String QUESTION_TYPE_ANSWER_TEXT = "问答题";
    public static final String QUESTION_TYPE_VIDEO_TEXT = "视频题";
    public static final String QUESTION_TYPE_VOICE_TEXT = "录音题";


}
