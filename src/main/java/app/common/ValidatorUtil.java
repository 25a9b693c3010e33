/*
 * Static whole-string regex checks for names and mobile numbers.
 */
package app.common;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidatorUtil {
    /**
     * 中文姓名表达式
     */
    public static final String CHINESE_NAME_PATTERN = "^[\u4e00-\u9fa5]{1,6}$";


    /**
     * 判断姓名是否为中文姓名
     *
     * @param name 姓名
     * @return true，符合,false，不符合
     */
    public static boolean isChineseName(String name) {
        return Pattern.matches(CHINESE_NAME_PATTERN, name);
    }

    public static boolean isMobileNum(String number) {
        // Eleven digits: a 1, then one of 3-9, then nine more. matches() needs the full string, so
        // "13812345678" passes and "12812345678" or a 12-digit number fails.
        String MOBILE = "[1][3456789]\\d{9}";
        Pattern p = Pattern.compile(MOBILE);
        Matcher m = p.matcher(number);
        if (m.matches()) return true;
        else return false;
    }
}
