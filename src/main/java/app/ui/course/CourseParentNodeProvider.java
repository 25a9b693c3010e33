/*
 * Binds the header row of each course section and expands or collapses its children on tap. The
 * arrow is rotated 180 degrees while the section is expanded. A full bind sets that rotation
 * instantly. After a tap, the adapter delivers payload 110 and the payload bind animates the same
 * rotation. Rows use view type 1.
 */
package app.ui.course;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.entity.study.node.CourseRootNode;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CourseParentNodeProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_course_node_parent;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseNode item) {
        CourseRootNode entity = (CourseRootNode) item;
        helper.setText(R.id.tv_title, entity.getName());
        helper.setImageResource(R.id.iv_open, R.drawable.ic_triangle_down);
        // mutate() gives this view its own drawable state, so the alpha of 76 out of 255 (about
        // 30%) does not spread to other views that share the same background.
        helper.getView(R.id.liner_main).getBackground().mutate().setAlpha(76);
        // A full bind must not animate: a recycled header has to show the correct arrow at once.
        animateArrow(helper, item, false);
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
        //点击时展开或折叠二级菜单
        getAdapter().expandOrCollapse(position, true, true, 110);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @NotNull BaseNode item, @NotNull List<?> payloads) {
        // Payloads that are not the Integer 110 are ignored, and an empty list changes nothing.
        for (Object payload : payloads) {
            if (payload instanceof Integer && (int) payload == 110) {
                animateArrow(helper, item, true);
            }
        }
    }

    private void animateArrow(BaseViewHolder helper, BaseNode item, boolean shouldAnimate) {
        // The item must be a CourseRootNode or the cast throws; only its isExpanded state is read.
        BaseExpandNode rootNode = (CourseRootNode) item;
        ImageView arrow = helper.getView(R.id.iv_open);
        if (rootNode.isExpanded()) {
            if (shouldAnimate) {
                // Turns over 200 ms with deceleration to 180 degrees when expanded, or back to 0
                // when collapsed.
                ViewCompat.animate(arrow).setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(180f)
                        .start();
            } else {
                arrow.setRotation(180f);
            }
        } else {
            if (shouldAnimate) {
                ViewCompat.animate(arrow).setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(0f)
                        .start();
            } else {
                arrow.setRotation(0f);
            }
        }
    }
}
