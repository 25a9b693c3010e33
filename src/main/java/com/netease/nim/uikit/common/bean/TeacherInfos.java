package com.netease.nim.uikit.common.bean;

import java.io.Serializable;

/**
 * Main teacher of a course (mainTeacherInfo of CourseBean); nothing reads a field of it.
 * Serializable because CourseBean is.
 */
public class TeacherInfos implements Serializable {
}
