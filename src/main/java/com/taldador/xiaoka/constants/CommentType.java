/*
 * String codes for comment kinds; text, picture and voice equal the comment codes in
 * CourseConstant, plus a separate header code.
 */
package com.taldador.xiaoka.constants;

public class CommentType {
    /**评论**/
    public static final String COMMENT_TYPE_TEXT = "1";
    public static final String COMMENT_TYPE_PICTURE = "2";
    public static final String COMMENT_TYPE_VOICE = "3";
    public static final String COMMENT_TYPE_HEADER = "99";
}
