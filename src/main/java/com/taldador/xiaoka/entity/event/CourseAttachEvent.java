/*
 * Stores the caller's list itself, not a copy, so any later change the sender makes to it is seen
 * by the receiver too.
 */
package com.taldador.xiaoka.entity.event;

import com.taldador.xiaoka.entity.anwser.AttachListBean;

import java.util.List;

/**
 * Hands the attachments of the current level to the materials page; the list is passed by
 * reference and may be null.
 */
public class CourseAttachEvent {//EventBus

    public List<AttachListBean> attachList;

    public List<AttachListBean> getAttachList() {
        return attachList;
    }

    public CourseAttachEvent(List<AttachListBean> attachList) {
        this.attachList = attachList;
    }
}
