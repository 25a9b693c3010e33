package app.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

public class TextStyler {

    /**
     * 设置文本：前 prefixLength 个字符为深色，剩余部分保持默认色
     *
     * @param tv           目标 TextView（自动调用 setText）
     * @param fullText     完整文本
     * @param prefixLength 深色部分长度（从文本开头计算）
     */
    public static void setDarkPrefixColor(TextView tv, String fullText, int prefixLength) {
        // prefixLength must lie within fullText, or setSpan throws.
        SpannableStringBuilder styledText = new SpannableStringBuilder(fullText);
        styledText.setSpan(
                new ForegroundColorSpan(Color.parseColor("#3C4458")),
                0, prefixLength,
                SpannableString.SPAN_EXCLUSIVE_INCLUSIVE
        );
        tv.setText(styledText);
    }

    /**
     * 设置文本：从开头到"s"（含）为蓝色高亮，超出部分保持默认色
     *
     * 规则：
     *   - 文本包含"s"：高亮从开头到第一个"s"（含）
     *   - 文本不含"s"或为null：不处理
     *
     * @param tv   目标 TextView（自动调用 setText）
     * @param text 完整文本
     */
    public static void setBlueUntilSecond(TextView tv, String text) {
        // Text without "s" is never set on the view, so the old text remains.
        if (text != null && text.contains("s")) {
            SpannableStringBuilder styledText = new SpannableStringBuilder(text);
            styledText.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#456EFF")),
                    0, text.indexOf("s") + 1,
                    SpannableString.SPAN_EXCLUSIVE_INCLUSIVE
            );
            tv.setText(styledText);
        }
    }

    /**
     * 设置文本：首个字符为灰色，剩余部分保持默认色
     *
     * @param tv           目标 TextView（自动调用 setText）
     * @param text         完整文本
     */
    public static void setGrayFirstChar(TextView tv, String text) {
        // Empty or null text makes the 0..1 span fail.
        SpannableStringBuilder styledText = new SpannableStringBuilder(text);
        styledText.setSpan(
                new ForegroundColorSpan(Color.parseColor("#A8B0C5")),
                0, 1,
                SpannableString.SPAN_EXCLUSIVE_INCLUSIVE
        );
        tv.setText(styledText);
    }

    /**
     * 显示数字角标，支持99+溢出
     *
     * 规则：
     *   - num <= 0：隐藏两个view
     *   - 1 <= num <= 99：显示数字view，隐藏更多view
     *   - num > 99：显示"99+"文字view，隐藏数字view
     *
     * @param tvNum  用于显示数字（1-99）的 TextView
     * @param tvMore 用于显示"99+"文字的 TextView
     * @param num    要显示的数字（<= 0时两个view均隐藏）
     */
    public static void setBadgeCount(TextView tvNum, TextView tvMore, int num) {
        if (num <= 0) {
            tvNum.setVisibility(View.GONE);
            tvMore.setVisibility(View.GONE);
        } else if (num > 99) {
            tvNum.setVisibility(View.GONE);
            tvMore.setVisibility(View.VISIBLE);
            tvMore.setText("99+");
        } else {
            tvMore.setVisibility(View.GONE);
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText(num + "");
        }
    }

    /**
     * 创建前 N 个字符为大且加粗的 SpannableString
     *
     * setSpan(AbsoluteSizeSpan(22, true)) + setSpan(StyleSpan(BOLD))，flag 为 EXCLUSIVE_EXCLUSIVE
     *
     * @param fullText 完整文本
     * @param charCount 大加粗字符数（从文本开头计）
     * @return SpannableString，可直接 setText
     */
    public static SpannableString createBoldLargeText(String fullText, int charCount) {
        SpannableString spannableString = new SpannableString(fullText);
        spannableString.setSpan(
                new AbsoluteSizeSpan(22, true),
                0, charCount,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        spannableString.setSpan(
                new StyleSpan(android.graphics.Typeface.BOLD),
                0, charCount,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return spannableString;
    }
}
