/*
 * Wraps one CourseDetailBean. The constructor stores it by reference and setBean can replace it; a
 * null bean is accepted and returned as is.
 */
package com.taldador.xiaoka.entity.event;

import com.taldador.xiaoka.entity.study.CourseDetailBean;

public class VideoDetailEvent {

    public CourseDetailBean bean;

    public CourseDetailBean getBean() {
        return bean;
    }

    public void setBean(CourseDetailBean bean) {
        this.bean = bean;
    }

    public VideoDetailEvent (CourseDetailBean bean) {
        this.bean = bean;
    }
}
