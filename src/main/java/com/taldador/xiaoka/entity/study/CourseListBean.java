package com.taldador.xiaoka.entity.study;

import java.io.Serializable;

/**
 * Element of the course level list; CourseListPresenter hands the list on as an Object and no
 * screen reads a field of it.
 */
public class CourseListBean implements Serializable {
}
