/*
 * String codes for answer option kinds; picture and voice match the attachment codes in
 * CourseConstant.
 */
package com.taldador.xiaoka.constants;

public class OptionType {
    /**题目**/
    public static final String OPTION_TYPE_TEXT = "";
    public static final String OPTION_TYPE_PICTURE = "1";
    public static final String OPTION_TYPE_VOICE = "2";
}
