/*
 * Leaf entry for the course tree adapter that only carries a title set at construction.
 */
package com.taldador.xiaoka.entity.study.node;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class CourseItemNode extends BaseNode {


    public String title;
    public CourseItemNode(String title){
        this.title=title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    @Nullable
    public List<BaseNode> getChildNode() {
        // Returning null marks this node as having no children to expand.
        return null;
    }
}
