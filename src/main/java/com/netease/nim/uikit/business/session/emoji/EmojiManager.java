/*
 * Defines the kit's emoji as two parallel arrays, code text and drawable resource, plus one
 * precompiled regex that matches any code. A lookup goes from a matched code to its index, then
 * from the index to the picture.
 */
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.netease.nim.uikit.R;

import java.util.regex.Pattern;

/**
 * The kit's emoji: each is written in a message as its code in brackets, e.g. "[微笑]", and shown
 * as its picture.
 */
public class EmojiManager {

    public static final String[] TEXTS = {
            "[微笑]", "[大笑]", "[害羞]", "[疑问]", "[鼓掌]", "[点赞]",
            "[加油]", "[爱心]", "[鲜花]", "[哭泣]", "[再见]", "[OK]"
    };

    /**
     * Index i here is the picture of TEXTS[i], so both arrays must keep the same length and order;
     * if this array is shorter, lookups throw.
     */
    public static final int[] DRAWABLES = {
            R.drawable.nim_emoji_00, R.drawable.nim_emoji_01, R.drawable.nim_emoji_02, R.drawable.nim_emoji_03,
            R.drawable.nim_emoji_04, R.drawable.nim_emoji_05, R.drawable.nim_emoji_06, R.drawable.nim_emoji_07,
            R.drawable.nim_emoji_08, R.drawable.nim_emoji_09, R.drawable.nim_emoji_10, R.drawable.nim_emoji_11
    };

    public static final Pattern pattern = makePattern();

    private static Pattern makePattern() {
        StringBuilder sb = new StringBuilder();
        for (String text : TEXTS) {
            if (sb.length() > 0) {
                sb.append('|');
            }
            // Quoting makes the brackets literal, so the pattern is \Q[微笑]\E|\Q[大笑]\E|… rather
            // than character classes.
            sb.append(Pattern.quote(text));
        }
        return Pattern.compile(sb.toString());
    }

    /**
     * Matches every emoji code in a text.
     */
    public static Pattern getPattern() {
        return pattern;
    }

    public static int getDisplayCount() {
        return TEXTS.length;
    }

    public static String getDisplayText(int index) {
        return TEXTS[index];
    }

    public static Drawable getDisplayDrawable(Context context, int index) {
        // An index outside 0 to getDisplayCount()-1 throws ArrayIndexOutOfBoundsException.
        return context.getResources().getDrawable(DRAWABLES[index]);
    }

    /**
     * The picture of the emoji whose code is text; null for a text that is no emoji's code.
     */
    public static Drawable getDrawable(Context context, String text) {
        // Linear search over the twelve codes, using an exact, case-sensitive match.
        for (int i = 0; i < TEXTS.length; i++) {
            if (TEXTS[i].equals(text)) {
                return getDisplayDrawable(context, i);
            }
        }
        return null;
    }
}
