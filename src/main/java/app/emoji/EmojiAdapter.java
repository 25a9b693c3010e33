/*
 * Supplies one page of the emoji grid, starting at startPosition, with up to 28 cells. The last
 * cell of a full page, or the cell just past the final emoji, shows a delete key. The other cells
 * show the emoji drawable for their absolute index.
 */
package app.emoji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.im.kit.R;

public class EmojiAdapter extends BaseAdapter {

    public int startPosition;

    public Context context;

    public EmojiAdapter(Context c, int start) {
        context = c;
        startPosition = start;
    }

    @Override
    public int getCount() {
        // The +1 reserves the delete cell after the last emoji. Example: with 30 emojis and a
        // start of 28, min(3, 28) gives 3 cells: indices 28 and 29 for emojis, plus the delete
        // key.
        return Math.min(EmojiUtils.getEmojiCount() - startPosition + 1, 28);
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return startPosition + i;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new view is inflated on every call, and the recycled view parameter is not reused.
        View v = LayoutInflater.from(context).inflate(R.layout.nim_emoji_item, null);
        ImageView iv = (ImageView) v.findViewById(R.id.imgEmoji);
        int emojiCount = EmojiUtils.getEmojiCount();
        int pos = i + startPosition;
        // 每页最后一格或表情结束处显示删除键
        if (i == 27 || pos == emojiCount) {
            iv.setBackgroundResource(R.mipmap.nim_emoji_del);
        } else if (pos < emojiCount){
            iv.setBackgroundDrawable(EmojiUtils.getEmojiDrawable(context, pos));
        }
        return v;
    }
}
