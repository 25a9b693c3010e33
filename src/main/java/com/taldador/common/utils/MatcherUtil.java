/*
 * Static regex checks: one accepts exactly 11 digits that start with 1 followed by 3 to 9, and one
 * accepts 1 to 6 characters in the range U+4E00 to U+9FA5.
 */
package com.taldador.common.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则匹配工具类
 */

public class MatcherUtil {

    //中文正则
    public final static String REGEX_CHINESE = "^[\u4e00-\u9fa5]{1,6}$";


    /**
     * 匹配手机格式是否正确
     *
     * @return 是否验证通过
     */
    public static boolean matcherPhone(String phone) {
        // matches() needs the whole string to fit, so a leading +86, spaces or dashes make the
        // check fail.
        String rex = "[1][3456789]\\d{9}";
        Pattern pattern = Pattern.compile(rex);
        Matcher matcher = pattern.matcher(phone);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    /**
     * 判断名字是否为中文
     */
    public static boolean isChinese(String param) {
        boolean result = Pattern.matches(REGEX_CHINESE, param);
        return result;
    }
}
