/*
 * Serializable description of an upcoming live chapter: whether a session is live now, plus the
 * next chapter's id, name and start time as Strings.
 */
package com.netease.nim.uikit.common.bean;

import java.io.Serializable;

public class NextLiveChapter implements Serializable {

    /**
     * Defaults to false, so a new instance reads as not live until setLiveIng(true) is called.
     */
    public boolean liveIng;
    public String nextChapterId;
    public String nextChapterName;
    /**
     * The start time is an unparsed String.
     */
    public String nextStartTime;


    public boolean isLiveIng() {
        return liveIng;
    }

    public void setLiveIng(boolean liveIng) {
        this.liveIng = liveIng;
    }

    public String getNextChapterId() {
        return nextChapterId;
    }

    public String getNextChapterName() {
        return nextChapterName;
    }

    public String getNextStartTime() {
        return nextStartTime;
    }

    public void setNextChapterId(String nextChapterId) {
        this.nextChapterId = nextChapterId;
    }

    public void setNextChapterName(String nextChapterName) {
        this.nextChapterName = nextChapterName;
    }

    public void setNextStartTime(String nextStartTime) {
        this.nextStartTime = nextStartTime;
    }
}
