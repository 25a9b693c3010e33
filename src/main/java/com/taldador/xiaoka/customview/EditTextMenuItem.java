/*
 * An AppCompat EditText that notifies a single optional listener when the user picks Paste from
 * the text context menu.
 */
package com.taldador.xiaoka.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextMenuItem extends AppCompatEditText {

    public OnPasteListener pasteListener;

    public EditTextMenuItem(Context context) {
        super(context);
    }

    public EditTextMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextMenuItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The listener fires before super performs the paste, so it sees the text as it was before
     * insertion; the return value is always super's.
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        switch (id){
            case android.R.id.paste:
                if (null != pasteListener){
                    pasteListener.onPaste();
                }
                break;
        }

        return super.onTextContextMenuItem(id);
    }

    /**
     * Replaces any earlier listener; passing null turns notification off.
     */
    public void setTextContextMenuItem(OnPasteListener pasteListener){
        this.pasteListener = pasteListener;
    }

    public interface OnPasteListener{
        void onPaste();
    }
}
