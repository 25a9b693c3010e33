/*
 * Receives the emoticon panel's picks: an emoji key, or a sticker's category and name.
 */
package com.tz.imkit.widget.java;

/**
 * 表情面板的选择：表情（删除键为 "/DEL"）或贴图
 */
public interface IEmoticonSelectedListener {
    void onEmojiSelected(String key);

    void onStickerSelected(String categoryName, String stickerName);
}
