/*
 * Defines integer question type codes and Chinese display labels for question kinds. They are
 * separate constants, and nothing here maps a code to a label.
 */
package app.constants;

public class QuestionTypes {

    /**
     * The codes are neither consecutive nor in name order. For example, TYPE_CODE_D is 15 and
     * TYPE_CODE_E is 14, so compare against the constants rather than ranges.
     */
    public static final int TYPE_CODE_A = 5;

    public static final int TYPE_CODE_B = 6;

    public static final int TYPE_CODE_C = 16;

    public static final int TYPE_CODE_D = 15;

    public static final int TYPE_CODE_E = 14;

    public static final int TYPE_CODE_F = 10;

    public static final int TYPE_CODE_G = 13;

    public static final int TYPE_CODE_H = 17;

    /**
     * The labels read: single choice, multiple choice, recording, video, fill in the blank,
     * drawing, question and answer, and material.
     */
    public static final String SINGLE_CHOICE_LABEL = "单选题";

    public static final String MULTI_CHOICE_LABEL = "多选题";

    public static final String RECORDING_LABEL = "录音题";

    public static final String VIDEO_LABEL = "视频题";

    public static final String FILL_BLANK_LABEL = "填空题";

    public static final String DRAWING_LABEL = "绘画题";

    public static final String QA_LABEL = "问答题";

    public static final String MATERIAL_LABEL = "材料题";

}
