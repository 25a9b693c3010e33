package com.taldador.xiaoka.entity.study.node;

import g.i.a.c.a.g.d.b_2;

import java.util.List;

import q.d.a.e_2;

/**
 * Leaf node of the course tree: it never has children.
 */
public class CourseItemNode extends b_2 {


    public String title;
    public CourseItemNode(String title){
        this.title=title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    @e_2
    public List<b_2> getChildNode() {
        return null;
    }
}
