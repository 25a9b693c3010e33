/*
 * Gives TextView text colour to a leading part of a string, or builds a SpannableString whose
 * first characters are enlarged and bold. Each range starts at index 0 and must end within the
 * string length. SPAN_EXCLUSIVE_INCLUSIVE lets text typed at a span's end take its colour.
 */
package com.taldador.xiaoka.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * 功能：改变文字颜色
 */

public class  TextColorUtil {

    public static void loginColor(TextView textView, String textStr) {
        SpannableStringBuilder builder = new SpannableStringBuilder(textStr);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#A8B0C5"));

        // Colours only the first character, so textStr needs at least one character.
        builder.setSpan(foregroundColorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        textView.setText(builder);
    }
    public static void chapterColor(TextView textView, String textStr,int size) {
        SpannableStringBuilder builder = new SpannableStringBuilder(textStr);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#3C4458"));
        // size is the number of leading characters coloured and must not exceed the text length.
        builder.setSpan(foregroundColorSpan, 0, size, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(builder);
    }
    public static void codeColor(TextView textView, String textStr) {
        // Colours everything up to and including the first "s": "60s后重发" colours "60s". With no
        // "s", the TextView keeps its current text.
        if(textStr!=null&&textStr.contains("s")){
            SpannableStringBuilder builder = new SpannableStringBuilder(textStr);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#456EFF"));
            builder.setSpan(foregroundColorSpan, 0, textStr.indexOf("s")+1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            textView.setText(builder);
        }
    }

    public static SpannableString spannableTextZoom(String targetStr, int scale) {
        SpannableString spannableString = new SpannableString(targetStr);
        // The true flag makes 22 a dip size. The first scale characters are enlarged and made
        // bold.
        spannableString.setSpan(new AbsoluteSizeSpan(22, true), 0, scale, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, scale, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
