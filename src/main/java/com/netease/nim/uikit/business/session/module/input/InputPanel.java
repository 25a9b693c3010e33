/*
 * Wires a session's input bar to the views it finds by id. The constructor finds the views, then
 * installs listeners, then adds one tap target per BaseAction; this order matters because each
 * step uses what the previous one set up. Typed text goes to container.proxy.sendMessage with the
 * question flag and is cleared only when the proxy accepts it. The keyboard, emoji picker and
 * action panel are kept mutually exclusive: opening one hides the others and calls
 * proxy.onInputPanelExpand, and collapse closes all three. The emoji button does nothing until
 * roomOnClick gives it a listener.
 */
package com.netease.nim.uikit.business.session.module.input;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.emoji.EmoticonPickerView;
import com.netease.nim.uikit.business.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * The input of a session: the text box with its send button, the emoji picker and the actions
 * ("more") panel. In a live class's room (roomOnClick) the emoji button and the question mark
 * switch question mode instead: a text sent then asks the teacher.
 */
public class InputPanel implements IEmoticonSelectedListener {

    /**
     * Shared session data; its proxy sends the messages and is told when a panel expands.
     */
    public Container container;
    public View view;
    /**
     * May be null or empty, which hides the more button.
     */
    public List<BaseAction> actions;

    public View textInputLayout;
    public TextView inputTipView;
    public EditText messageEditText;
    public ImageView emojiButtonInInputBar;
    public View moreFunctionButtonInInputBar;
    public View sendMessageButtonInInputBar;
    public EmoticonPickerView emoticonPickerView;
    /**
     * The actions panel, in a LinearLayout.
     */
    public LinearLayout scrPluginViewPage;
    /**
     * Optional second question toggle; every use checks it for null.
     */
    public ImageView iv_stu_answer;

    /**
     * Question mode: the next text sent asks the teacher.
     */
    public boolean mIsWen;
    public boolean isPortrait = true;
    /**
     * Set while the input switches between keyboard and panels, so the next hide request is skipped.
     */
    public boolean isChangeInput;
    /**
     * Read by the emoji button at click time to choose between question mode and the picker.
     */
    public boolean isRoom;

    public InputPanel(Container container, View view, List<BaseAction> actions) {
        this.container = container;
        this.view = view;
        this.actions = actions;
        // Order matters: the listeners need the views from initViews, and initActions adds items
        // to the panel found there.
        initViews();
        initTouchListener();
        initActions();
    }

    public void initViews() {
        textInputLayout = view.findViewById(R.id.textMessageLayout);
        inputTipView = view.findViewById(R.id.tv_input_tip);
        messageEditText = view.findViewById(R.id.editTextMessage);
        emojiButtonInInputBar = view.findViewById(R.id.emoji_button);
        moreFunctionButtonInInputBar = view.findViewById(R.id.buttonMoreFuntionInText);
        sendMessageButtonInInputBar = view.findViewById(R.id.buttonSendMessage);
        emoticonPickerView = view.findViewById(R.id.emoticon_picker_view);
        scrPluginViewPage = view.findViewById(R.id.actionsLayout);
        // Runs once here so the send button starts hidden for an empty box;
        // sendMessageButtonInInputBar is looked up first because this call uses it.
        setEditTextBg(messageEditText);
    }

    public void initTouchListener() {
        messageEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press matters: touching the box while the picker shows swaps it for the
                // keyboard.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isEmojiLayout();
                }
                // Not consuming the event lets the EditText still place the cursor and take focus.
                return false;
            }
        });
        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including restoreText's clearing and emoji insertion, so
                // the send button tracks the text.
                setEditTextBg(messageEditText);
            }
        });
        sendMessageButtonInInputBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTextMessageSendButtonPressed();
            }
        });
        moreFunctionButtonInInputBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleActionPanel();
            }
        });
    }

    private void initActions() {
        // With no actions there is no more button; a null list also skips building the panel.
        moreFunctionButtonInInputBar.setVisibility(actions == null || actions.isEmpty() ? View.GONE : View.VISIBLE);
        if (actions == null) {
            return;
        }
        for (final BaseAction action : actions) {
            // Attached before any tap, so the action's getActivity has a container.
            action.setContainer(container);
            TextView item = new TextView(view.getContext());
            item.setText(action.titleId);
            item.setCompoundDrawablesWithIntrinsicBounds(0, action.iconResId, 0, 0);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onClick();
                }
            });
            // Zero width with weight 1 splits the row evenly, so four actions get a quarter each.
            scrPluginViewPage.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * In a room (true) the emoji button and the question mark switch question mode; elsewhere the
     * emoji button opens the emoji picker.
     */
    public void roomOnClick(boolean isRoom) {
        this.isRoom = isRoom;
        emojiButtonInInputBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field, not the captured parameter, so a later roomOnClick call changes
                // the behaviour.
                if (InputPanel.this.isRoom) {
                    switchQuestion();
                } else {
                    toggleEmojiLayout();
                }
            }
        });
        if (iv_stu_answer != null) {
            iv_stu_answer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchQuestion();
                }
            });
        }
    }

    private void switchQuestion() {
        // Each toggle flips the mode, swaps both icons and the hint, and opens the keyboard so the
        // user can type at once.
        mIsWen = !mIsWen;
        emojiButtonInInputBar.setImageResource(mIsWen ? R.mipmap.icon_wen_white : R.mipmap.icon_wen_normal);
        messageEditText.setHint(mIsWen ? "提问吧~" : "互动吧~");
        if (iv_stu_answer != null) {
            iv_stu_answer.setImageResource(mIsWen ? R.mipmap.icon_wen_start : R.mipmap.icon_wen_start_grey);
        }
        switchToTextLayout(true);
    }

    /**
     * Shows the text box (inputVisibility) or, in its place, the tip of why the user can't write
     * (tipVisibility), e.g. while he is muted.
     */
    public void initChatInput(int inputVisibility, int tipVisibility) {
        textInputLayout.setVisibility(inputVisibility);
        inputTipView.setVisibility(tipVisibility);
        // Hiding the text box also hides the keyboard and emoji picker, since nothing remains to
        // type into.
        if (inputVisibility != View.VISIBLE) {
            hideInputMethod(false);
            hideEmojiLayout(false);
        }
    }

    @Override
    public void onEmojiSelected(String key) {
        Editable editable = messageEditText.getText();
        // getSelectionStart is -1 when there is no cursor, so the code is then inserted at 0.
        int start = Math.max(messageEditText.getSelectionStart(), 0);
        editable.insert(start, key);
        // Re-sets the whole text through MoonUtil, so the new code and every earlier one show as
        // pictures.
        MoonUtil.identifyFaceExpression(view.getContext(), messageEditText, editable.toString(), android.text.style.ImageSpan.ALIGN_BOTTOM);
        // Replacing the text resets the cursor, so it is put back after the inserted code: cursor
        // 3 plus "[微笑]" (4 chars) gives 7, capped at the text length.
        messageEditText.setSelection(Math.min(start + key.length(), messageEditText.getText().length()));
    }

    /**
     * The kit's picker offers emoji only; a session that has stickers sends them here.
     */
    @Override
    public void onStickerSelected(String categoryName, String stickerName, String title) {
    }

    public void onTextMessageSendButtonPressed() {
        String text = messageEditText.getText().toString();
        // Blank or whitespace-only text is not sent and stays in the box.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        // The box is cleared only when the proxy reports the message sent, so a refused text stays
        // for another try; mIsWen tells the proxy the message is a question.
        if (container.proxy.sendMessage(createTextMessage(text), mIsWen)) {
            restoreText(true);
        }
    }

    public IMMessage createTextMessage(String text) {
        // Built by MessageBuilder for this session's account and session type.
        return MessageBuilder.createTextMessage(container.account, container.sessionType, text);
    }

    /**
     * The text box was touched: the emoji picker gives way to the keyboard.
     */
    public void isEmojiLayout() {
        // When the picker is hidden, the touch changes nothing here.
        if (emoticonPickerView.getVisibility() == View.VISIBLE) {
            switchToTextLayout(true);
        }
    }

    /**
     * The send button shows while there is text.
     */
    public void setEditTextBg(EditText editText) {
        boolean empty = TextUtils.isEmpty(editText.getText().toString());
        // The box background switches together with the button.
        editText.setBackgroundResource(empty ? R.drawable.nim_input_edit_bg : R.drawable.nim_input_edit_bg_focus);
        sendMessageButtonInInputBar.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    public void hideInputMethod(boolean delay) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the keyboard through the box's window token; clearing focus afterwards makes
            // collapse's hasFocus test report the box as closed.
            imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
        }
        messageEditText.clearFocus();
    }

    public void hideEmojiLayout(boolean delay) {
        emoticonPickerView.setVisibility(View.GONE);
    }

    public void hideActionPanel() {
        scrPluginViewPage.setVisibility(View.GONE);
    }

    private void toggleEmojiLayout() {
        if (emoticonPickerView.getVisibility() == View.VISIBLE) {
            // A second tap on the emoji button closes the picker and returns to the keyboard.
            switchToTextLayout(true);
        } else {
            isChangeInput = true;
            hideInputMethod(false);
            hideActionPanel();
            // Passing this makes onEmojiSelected receive the picked code.
            emoticonPickerView.show(this);
            container.proxy.onInputPanelExpand();
        }
    }

    private void toggleActionPanel() {
        if (scrPluginViewPage.getVisibility() == View.VISIBLE) {
            // A second tap on more just hides the panel; unlike the emoji toggle, no keyboard
            // appears.
            hideActionPanel();
        } else {
            isChangeInput = true;
            hideInputMethod(false);
            hideEmojiLayout(false);
            // Keyboard and picker are hidden first, so only the action panel is open.
            scrPluginViewPage.setVisibility(View.VISIBLE);
            container.proxy.onInputPanelExpand();
        }
    }

    /**
     * Closes the panels and puts the cursor in the text box, with the keyboard if showKeyboard.
     */
    public void switchToTextLayout(boolean showKeyboard) {
        // Both panels close before focus moves, so the keyboard and the panels are not open
        // together.
        hideEmojiLayout(false);
        hideActionPanel();
        messageEditText.requestFocus();
        if (showKeyboard) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(messageEditText, InputMethodManager.SHOW_IMPLICIT);
            }
            // Expansion is reported only when the keyboard is requested.
            container.proxy.onInputPanelExpand();
        }
    }

    public void restoreText(boolean clearText) {
        if (clearText) {
            // setText fires afterTextChanged, which already updates the button; the call below
            // also covers clearText being false.
            messageEditText.setText("");
        }
        setEditTextBg(messageEditText);
    }

    /**
     * Closes keyboard and panels; true when something was open.
     */
    public boolean collapse() {
        // Read before anything is hidden; checked afterwards it would always be false. For
        // example, with only the keyboard open the box has focus, so this returns true.
        boolean open = emoticonPickerView.getVisibility() == View.VISIBLE || scrPluginViewPage.getVisibility() == View.VISIBLE
                || messageEditText.hasFocus();
        hideInputMethod(false);
        hideEmojiLayout(false);
        hideActionPanel();
        return open;
    }
}
