/*
 * Converts numbers to Chinese numerals. toChineseNumber takes the absolute value of a BigDecimal,
 * splits its plain string at the decimal point, renders the integer part through intToChinese, and
 * then reads each fractional digit one by one after 点. It puts 负 in front at the end for negative
 * input. intToChinese joins each decimal digit to a unit chosen by its position and then tidies
 * the zeros with regex replacements. formatPart wraps that result in a 第…部分 label.
 */
package app.util;

import java.math.BigDecimal;

/**
 * 中文数字话工具
 * 
 * <ul>提供的方法
 * <li>int 整型转中文</li>
 * <li>BigDecimal 转中文</li>
 * <li>转为 "第【一二】部分" 格式的字串</li>
 * </ul>
 */
public class ChineseNumbers {
    
    /**
     * Indexed by digit value, so DIGITS[7] is 七.
     */
    public final static String[] DIGITS = { "零", "一", "二", "三", "四", "五", "六", "七", "八", "九" };
    /**
     * Indexed by digit position counted from the right: 0 is ones, 4 is 万, 8 is 亿. The twelve
     * entries cover the ten digits an int can have.
     */
    public final static String[] UNITS = { "", "十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千" };
    
    public static final String POINT_SIGN = "点";
    public static final String NEGATIVE_SIGN = "负";

    public static String toChineseNumber(BigDecimal number){
        if (number == null){
            // Null input yields 零 instead of throwing.
            return DIGITS[0];
        }
        StringBuffer buffer = new StringBuffer();
        //去掉正负号
        String numberStr = number.abs().stripTrailingZeros().toPlainString();
        String[] numarr = numberStr.split("\\.");
        buffer.append(intToChinese(Integer.parseInt(numarr[0])));
        // Only a non-empty fraction adds 点 plus one digit name per character, so 3.05 gives 三点零五.
        if (numarr.length == 2){
            buffer.append(POINT_SIGN);
            char a[] = numarr[1].toCharArray();
            for (int i=0; i<a.length; i++) {
                int num = Integer.parseInt(String.valueOf(a[i]));
                buffer.append(DIGITS[num]);
            }
        }
        // The sign is read from the original value because numberStr was built from abs().
        if (number.signum() == -1){
            buffer.insert(0, NEGATIVE_SIGN);
        }
        return buffer.toString();
    }
    
    /**
     * 将数字转化为汉语
     * 
     * @return 汉语
     */
    public static String intToChinese(int number) {
        // Zero needs its own return because the loop below would not run and the string would be
        // empty.
        if (number == 0) {
            return DIGITS[0];
        }
        StringBuffer buffer = new StringBuffer();
        boolean isNegative = false; // 是否是负数
        if (number < 0) {
            isNegative = true;
            number = number * -1;
        }
        int i = 0;
        while (number > 0) {
            int curNicknum = number % 10;
            // Digits are taken from the lowest one up and prepended with their unit. For 1005 this
            // builds 一千零百零十五. The replacements then turn 零百 and 零十 into 零, and collapse 零零 to 零,
            // giving 一千零五.
            buffer.insert(0, DIGITS[curNicknum] + UNITS[i]);
            number = number / 10;
            i++;
        }
        if (isNegative) {
            buffer.insert(0, NEGATIVE_SIGN);
        }
        //部分正则替换
        return buffer.toString().replaceAll("零[千百十]", "零")
                .replaceAll("零+万", "万")
                .replaceAll("零+亿", "亿")
                .replaceAll("亿万", "亿零")
                .replaceAll("零+", "零")
                .replaceAll("零$", "");
    }

    /** 格式化分部分字串 */
    public static String formatPart(int number, String part) {
        // formatPart(3, "x") gives "第三部分: x". For 10 the output is 第一十部分, because no rule removes
        // a leading 一.
        return "第" + intToChinese(number) + "部分: " + part;
    }
    
}
