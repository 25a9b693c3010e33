/*
 * Builds four single-digit number boxes in a centred row and keeps them in an array indexed by
 * position. Each box's text watcher and key listener capture that index to move focus forward or
 * back. The code is rebuilt each time by joining the box texts in order, so empty boxes simply
 * drop out of the string.
 */
package com.taldador.xiaoka.customview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 验证码输入框：one box per digit; typing moves to the next box, delete moves back; each change
 * and then the full code are handed to the OnCodeFinishListener.
 */
public class VerificationCodeView extends LinearLayout {

    public interface OnCodeFinishListener {
        void onCodeComplete(EditText v, String s);

        void onCodeChanged(EditText v, String s);
    }

    private static final int SIZE = 4;
    private final EditText[] boxes = new EditText[SIZE];
    private OnCodeFinishListener listener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Box side in pixels from 48dp. For example, at density 3 it is 144 px per box, with size
        // / 4 = 36 px margins on each side.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < SIZE; i++) {
            final int index = i;
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            // LengthFilter(1) keeps each box at one character, so s.length() below is only ever 0
            // or 1.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setTextSize(24);
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (listener != null) {
                        // Runs on every edit, including the clears done by setEmpty and by the
                        // delete key, and before any focus move.
                        listener.onCodeChanged(boxes[index], getCode());
                    }
                    // A digit in any box but the last moves focus on. Only a digit in the last box
                    // reports completion, so the reported code can be shorter than four digits if
                    // an earlier box is empty.
                    if (s.length() == 1) {
                        if (index < SIZE - 1) {
                            boxes[index + 1].requestFocus();
                        } else if (listener != null) {
                            listener.onCodeComplete(boxes[index], getCode());
                        }
                    }
                }
            });
            box.setOnKeyListener((v, keyCode, event) -> {
                // Delete pressed in an already empty box clears the previous box and moves focus
                // there. Returning true keeps the key from being handled again, and box 0 is left
                // to default handling.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && boxes[index].length() == 0 && index > 0) {
                    boxes[index - 1].setText("");
                    boxes[index - 1].requestFocus();
                    return true;
                }
                return false;
            });
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 4, 0, size / 4, 0);
            addView(box, lp);
            boxes[i] = box;
        }
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        this.listener = listener;
    }

    public EditText getFirstEdt() {
        return boxes[0];
    }

    /** Clears every box and puts the cursor back in the first. */
    public void setEmpty() {
        // Each setText runs the watcher, so the listener gets four onCodeChanged calls. None of
        // them moves focus, because the length is then 0.
        for (int i = SIZE - 1; i >= 0; i--) {
            boxes[i].setText("");
        }
        boxes[0].requestFocus();
    }

    private String getCode() {
        StringBuilder code = new StringBuilder();
        for (EditText box : boxes) {
            code.append(box.getText());
        }
        return code.toString();
    }
}
