/*
 * Drives a two-level course tree. The constructor registers a parent and a child node provider,
 * and getItemType maps each flattened node to a type number by its class, so the matching provider
 * draws each row.
 */
package com.taldador.xiaoka.adapter.node;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.taldador.xiaoka.entity.study.CourseLevelBean;
import com.taldador.xiaoka.entity.study.node.CourseRootNode;

import app.ui.course.CourseChildNodeProvider;
import app.ui.course.CourseParentNodeProvider;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CourseNodeTreeAdapter extends BaseNodeAdapter {
    public static final int DEFAULT_NODE_TYPE = 110;

    public CourseNodeTreeAdapter (CourseChildNodeProvider.OnChildClickListener listener) {
        addNodeProvider(new CourseParentNodeProvider());
        addNodeProvider(new CourseChildNodeProvider(listener));
    }

    @Override
    public int getItemType(@NotNull List<? extends BaseNode> list, int i) {
        // CourseRootNode rows get type 1, CourseLevelBean rows get type 2, and any other node gets
        // -1.
        BaseNode node = list.get(i);
        if(node instanceof CourseRootNode) {
            return 1;
        } else if(node instanceof CourseLevelBean) {
            return 2;
        }
        return -1;
    }
}
