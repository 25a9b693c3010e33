/*
 * Keeps offline decryption keys for protected videos in a thread-safe map, one key per video id.
 */
package vod.storage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 受保护（.pcm）视频的离线解密密钥，按视频 id 保存。
 */
public class CacheHelper {

    private final Map<String, String> keys = new ConcurrentHashMap<>();

    public void save(String videoId, String key) {
        keys.put(videoId, key);
    }
}
