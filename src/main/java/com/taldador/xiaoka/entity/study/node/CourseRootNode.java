/*
 * Top-level course entry that Gson fills from the JSON keys id, name, sort, courseId and
 * levelList, and that the node adapter can expand into its level entries. Its children are rebuilt
 * from levelList on every getChildNode call, so levelList is the only source of truth and
 * childNode holds just the last copy handed out.
 */
package com.taldador.xiaoka.entity.study.node;

import com.google.gson.annotations.SerializedName;
import com.taldador.xiaoka.entity.study.CourseLevelBean;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class CourseRootNode extends BaseExpandNode implements Serializable {

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("sort")
    public int sort;
    @SerializedName("courseId")
    public String courseId;
    @SerializedName("levelList")
    public List<CourseLevelBean> levelList;
    public List<BaseNode> childNode;

    @Override
    @Nullable
    public List<BaseNode> getChildNode() {
        // A fresh list each call copies levelList into the BaseNode-typed list; this works only if
        // CourseLevelBean is a BaseNode.
        childNode = new ArrayList<>();
        // ArrayList.addAll throws NullPointerException when given null, so levelList must be set,
        // even to an empty list, before the adapter asks for children.
        childNode.addAll(levelList);

        return childNode;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getId() {
        return id;
    }

    public List<CourseLevelBean> getLevelList() {
        return levelList;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }


    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevelList(List<CourseLevelBean> levelList) {
        this.levelList = levelList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

}
