/*
 * InputPanel implements this; the picker calls onEmojiSelected with a code such as "[微笑]".
 */
package com.netease.nim.uikit.business.session.emoji;

/**
 * Hears what was picked in the emoticon picker.
 */
public interface IEmoticonSelectedListener {
    void onEmojiSelected(String key);

    void onStickerSelected(String categoryName, String stickerName, String title);
}
