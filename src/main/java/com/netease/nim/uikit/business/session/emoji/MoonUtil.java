/*
 * Builds SpannableStrings in which every emoji code found by EmojiManager's pattern is drawn as
 * its picture through an ImageSpan, scaled and aligned as given. It then sets them on a text view;
 * one variant first turns HTML <a> tags into clickable links.
 */
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;

/**
 * Writes a text into a text view with its emoji codes shown as their pictures.
 */
public class MoonUtil {

    /**
     * Default picture scale: a 50-pixel drawable is drawn at 30 by 30.
     */
    public static final float DEF_SCALE = 0.6f;

    public static void identifyFaceExpression(Context context, View textView, String value, int align) {
        identifyFaceExpression(context, textView, value, align, DEF_SCALE);
    }

    public static void identifyFaceExpression(Context context, View textView, String value, int align, float scale) {
        SpannableString text = replaceEmoticons(context, value == null ? "" : value, scale, align);
        // Null becomes an empty string; views that are neither EditText nor TextView get no text.
        if (textView instanceof EditText) {
            ((EditText) textView).setText(text);
        } else if (textView instanceof TextView) {
            ((TextView) textView).setText(text);
        }
    }

    /**
     * As identifyFaceExpression, with the text's <a> tags made into links that can be clicked.
     */
    public static void identifyFaceExpressionAndATags(Context context, TextView textView, String value, int align) {
        // Newlines become <br/> because Html.fromHtml treats them as plain whitespace.
        Spanned html = Html.fromHtml(value == null ? "" : value.replace("\n", "<br/>"));
        SpannableString text = new SpannableString(html);
        setEmoticonSpans(context, text, DEF_SCALE, align);
        textView.setText(text);
        // LinkMovementMethod is what makes the URLSpans from <a> tags respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static SpannableString replaceEmoticons(Context context, String value, float scale, int align) {
        SpannableString text = new SpannableString(value);
        setEmoticonSpans(context, text, scale, align);
        return text;
    }

    private static void setEmoticonSpans(Context context, SpannableString text, float scale, int align) {
        Matcher matcher = EmojiManager.getPattern().matcher(text);
        while (matcher.find()) {
            // A code that has no picture keeps its text.
            Drawable d = EmojiManager.getDrawable(context, matcher.group());
            if (d != null) {
                // Bounds are the intrinsic size times scale, truncated: 45 × 0.6 = 27.
                d.setBounds(0, 0, (int) (d.getIntrinsicWidth() * scale), (int) (d.getIntrinsicHeight() * scale));
                // Exclusive at both ends, so text typed at either edge of a code does not become
                // part of the picture.
                text.setSpan(new ImageSpan(d, align), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
