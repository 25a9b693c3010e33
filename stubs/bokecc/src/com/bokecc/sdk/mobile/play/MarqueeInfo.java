/*
 * Stand-in for the BokeCC video SDK (com.bokecc.sdk.mobile.play.MarqueeInfo): the marquee (moving
 * watermark) of a play response: loop, type, its text or image, and its movement. The vendor jar is
 * obfuscated, so the nested beans and their setters keep its short names: a is the image (e url,
 * f width, d height), b the text (e content, f font size, d colour).
 */
package com.bokecc.sdk.mobile.play;

import java.util.List;

public class MarqueeInfo {

    /** The marquee's image. */
    public static class a {
        private String imageUrl;
        private int width;
        private int height;

        public void e(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void f(int width) {
            this.width = width;
        }

        public void d(int height) {
            this.height = height;
        }
    }

    /** The marquee's text. */
    public static class b {
        private String content;
        private int fontSize;
        private String color;

        public void e(String content) {
            this.content = content;
        }

        public void f(int fontSize) {
            this.fontSize = fontSize;
        }

        public void d(String color) {
            this.color = color;
        }
    }

    private int loop;
    private String type;
    private b textBean;
    private a imageBean;
    private List<MarqueeAction> action;

    public void setLoop(int loop) {
        this.loop = loop;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTextBean(b textBean) {
        this.textBean = textBean;
    }

    public void setImageBean(a imageBean) {
        this.imageBean = imageBean;
    }

    public void setAction(List<MarqueeAction> action) {
        this.action = action;
    }
}
