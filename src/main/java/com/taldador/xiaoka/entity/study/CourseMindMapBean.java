package com.taldador.xiaoka.entity.study;

import java.io.Serializable;

/**
 * Element of CourseDetailBean.mindMaps; nothing reads a field of it. Serializable because
 * CourseDetailBean is.
 */
public class CourseMindMapBean implements Serializable {
}
