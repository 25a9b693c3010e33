/*
 * Works out the size to show thumbnails at and recognises GIFs by type or extension; ImageSize is
 * the plain width and height pair that the sizing returns.
 */
package com.netease.nim.uikit.common.util.media;

import android.text.TextUtils;

public class ImageUtil {

    public static class ImageSize {
        public int width;
        public int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * The size to show a picture at: its aspect kept, the longer edge at most maxEdge and the shorter
     * at least minEdge (a very long picture is cut to maxEdge then). An unknown size gives a square of
     * minEdge.
     */
    public static ImageSize getThumbnailDisplaySize(float srcWidth, float srcHeight, float maxEdge, float minEdge) {
        if (srcWidth <= 0 || srcHeight <= 0) {
            return new ImageSize((int) minEdge, (int) minEdge);
        }
        float width = srcWidth;
        float height = srcHeight;
        float longer = Math.max(width, height);
        // First the picture shrinks so its longer edge fits: 600x300 with maxEdge 200 becomes
        // 200x100.
        if (longer > maxEdge) {
            float scale = maxEdge / longer;
            width *= scale;
            height *= scale;
        }
        float shorter = Math.min(width, height);
        if (shorter < minEdge) {
            // Then it grows so the shorter edge reaches minEdge, with each edge capped at maxEdge.
            // For 1000x100 with max 300 and min 100, the first step gives 300x30 and this step
            // gives 300x100, so the aspect is no longer kept.
            float scale = minEdge / shorter;
            width = Math.min(width * scale, maxEdge);
            height = Math.min(height * scale, maxEdge);
        }
        return new ImageSize((int) width, (int) height);
    }

    /**
     * Whether the type or extension given names a GIF.
     */
    public static boolean isGif(String extension) {
        // "gif", "GIF" and "image/gif" all match, since only the end of the lower-cased text is
        // checked.
        return !TextUtils.isEmpty(extension) && extension.toLowerCase().endsWith("gif");
    }
}
