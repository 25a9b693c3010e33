// Stand-in for SVGAPlayer (com.opensource.svgaplayer.SVGAVideoEntity): an animation that
// SVGAParser has read. The stand-in renders nothing, so it only keeps the file's bytes and the
// key it was read under.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    private final byte[] mData;
    private final String mCacheKey;

    SVGAVideoEntity(byte[] data, String cacheKey) {
        mData = data;
        mCacheKey = cacheKey;
    }
}
