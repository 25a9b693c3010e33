/*
 * Binds one course-level row in an expandable node list: a numbered title, a cover image, a
 * duration in minutes and a state label. The label is chosen in order from playing, locked,
 * finished and pending. Row taps send the level id and lock state to the listener given at
 * construction, so the caller decides how to treat locked levels. Rows use view type 2, which
 * keeps them apart from the parent rows of type 1.
 */
package app.ui.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.entity.study.CourseLevelBean;

import app.common.ImageLoader;
import app.util.CommonUtils;

import org.jetbrains.annotations.NotNull;

public class CourseChildNodeProvider extends BaseNodeProvider {
    /**
     * May be null; taps are then ignored.
     */
    public OnChildClickListener listener;

    public CourseChildNodeProvider(OnChildClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_course_node_child;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @NotNull BaseNode item) {
        final CourseLevelBean entity = (CourseLevelBean) item;
        TextView title = helper.getView(R.id.tv_title);
        // getSort is zero-based, so one is added before padding: sort 4 with name "Intro" shows
        // "05 Intro".
        title.setText(padSort(entity.getSort() + 1) + entity.getName());
        ImageView cover = helper.getView(R.id.img_cover);
        ImageLoader.loadPlain(getContext(),entity.getCcFirstImage(),cover);

        TextView duration = helper.getView(R.id.tv_time);
        // Seconds are divided by 60 with integer division, so partial minutes are dropped: 150
        // seconds shows "2分钟".
        duration.setText(CommonUtils.parseDurationToSeconds(entity.getCcDuration()) / 60 + "分钟");

        helper.getView(R.id.cardView).setAlpha(0.7f);

        TextView tvState = helper.getView(R.id.tv_state);
        // Recycled holders may keep the lock icon and the overlay from an earlier row, so both are
        // hidden on every bind; only the locked branch shows them again.
        helper.getView(R.id.iv_unlock).setVisibility(View.GONE);
        helper.getView(R.id.cardView).setVisibility(View.GONE);

        //当前正在学习
        if (entity.isPlaying()) {
            helper.getView(R.id.lt_animationView).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_state , "正在学习");
            tvState.setTextColor(context.getResources().getColor(R.color.color_theme_bule));
        } else {
            helper.getView(R.id.lt_animationView).setVisibility(View.GONE);
            tvState.setTextColor(context.getResources().getColor(R.color.color_tips));
            //未解锁
            if (entity.getLockState() == 1) {
                helper.getView(R.id.iv_unlock).setVisibility(View.VISIBLE);
                helper.getView(R.id.cardView).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_state , "未解锁");
                //已完成
            } else if (entity.getStatus() == 2) {
                helper.setText(R.id.tv_state , "已学完");
                //待完成
            } else {
                helper.setText(R.id.tv_state , "待完成");
            }
        }

        // The listener is attached on each bind and captures this row's entity, so a recycled view
        // reports the level it currently shows.
        helper.getView(R.id.child_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChildClick(entity.getId(), entity.getLockState());
                }
            }
        });

    }

    /**
     * Numbers below 10 get one leading zero (9 becomes "09 ", 12 stays "12 "). The trailing space
     * separates the number from the name.
     */
    private String padSort(int sort) {
        // 两位序号，不足补零
        if (sort < 10) {
            return "0" + sort + " ";
        } else {
            return sort + " ";
        }
    }

    public interface OnChildClickListener {
        void onChildClick(String levelId, int locked);
    }
}
