/*
 * Keeps a fixed list of emoji characters addressed by index. getEmoji gives the text to put in a
 * message, and getEmojiDrawable gives a Drawable that paints the same character for the picker
 * grid, so the two stay matched by index.
 */
package app.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 表情面板的表情：Unicode 表情字符，消息里按文字发送和显示；面板格子里把字符画成图
 */
public class EmojiUtils {

    private static final String[] EMOJIS = {
            "😀", "😁", "😂", "😃", "😄", "😅", "😆", "😉", "😊",
            "😋", "😎", "😍", "😘", "😗", "😙", "😚", "🙂", "🤗",
            "🤔", "😐", "😑", "😶", "🙄", "😏", "😣", "😥", "😮",
            "😯", "😪", "😫", "😴", "😌", "😛", "😜", "😝", "😒",
            "😓", "😔", "😕", "🙃", "😲", "🙁", "😖", "😞", "😟",
            "😤", "😢", "😭", "😦", "😧", "😨", "😩", "😬", "😰",
            "😱", "😳", "😵", "😡", "😠", "😷", "👍", "👏", "🙏",
            "💪", "👌", "✌", "🌹", "❤", "🎉", "⭐", "☀", "🍎"
    };

    public static int getEmojiCount() {
        return EMOJIS.length;
    }

    /**
     * An index outside 0 to getEmojiCount() - 1 throws ArrayIndexOutOfBoundsException, and
     * getEmojiDrawable has the same range.
     */
    public static String getEmoji(int index) {
        return EMOJIS[index];
    }

    public static Drawable getEmojiDrawable(Context context, int index) {
        // 24 dp turned into pixels: at density 2 the text size is 48 px.
        return new EmojiDrawable(EMOJIS[index], 24 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 把一个表情字符画在格子中间
     */
    private static class EmojiDrawable extends Drawable {
        private final String emoji;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        EmojiDrawable(String emoji, float textSize) {
            this.emoji = emoji;
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // ascent is negative and descent positive, so this puts the glyph's middle on the
            // centre line: with ascent -20 and descent 5 the baseline sits 7.5 px below the
            // centre.
            float baseline = bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(emoji, bounds.exactCenterX(), baseline, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            // Leaves some room around the glyph: a 48 px text size gives 57 px, since 57.6 is cut
            // down.
            return (int) (paint.getTextSize() * 1.2f);
        }

        @Override
        public int getIntrinsicHeight() {
            return (int) (paint.getTextSize() * 1.2f);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Only the glyph's pixels are painted, so the rest of the bounds stays see-through.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
