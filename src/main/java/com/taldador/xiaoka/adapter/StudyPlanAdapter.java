/*
 * Feeds a RecyclerView from a list of plan beans, where each bean's show type selects one of four
 * row kinds: an ordinary plan row (0), an add-plan header (3), a finished-today header (4) and a
 * study-time progress header (5). onCreateViewHolder inflates the layout for the type and wraps it
 * in the matching holder, whose fields Butter Knife fills. onBindViewHolder reads the same type
 * back, casts the holder and fills it from the bean at that position. User actions are not handled
 * here; they are forwarded to the single OnPlanActionListener, with the position when a row is
 * involved.
 */
package com.taldador.xiaoka.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.customview.BGAProgressBar;
import com.taldador.xiaoka.customview.SlideDistanceLayout;
import com.taldador.xiaoka.entity.study.ToDayStudyBean;

import app.common.ImageLoader;
import app.util.CommonUtils;
import app.util.TextStyler;

import java.util.List;

/**
 * @desc 学习计划适配器 - 使用多类型ViewHolder支持
 */
public class StudyPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The context is used only for image loading, while row views are inflated from the parent's
     * context.
     */
    public Context context;
    /**
     * The adapter keeps the caller's list object itself, so edits to it appear in rows once the
     * caller notifies the adapter. A null list counts as empty in getItemCount.
     */
    public List<ToDayStudyBean.PlanListBean> planList;
    /**
     * This may stay null. Each click handler checks it and does nothing when no listener is set.
     */
    public OnPlanActionListener listener;

    
    /**
     * 计算进度百分比
     * @param planStudyTimeProgress 已经完成时长
     * @param targetTimeProgress    计划时长
     */
    private int calcProgressPercent(int planStudyTimeProgress,int targetTimeProgress) {

        // 未学习或没有设置计划时长
        if (planStudyTimeProgress == 0 || targetTimeProgress == 0){
            // Returning 0 early also keeps a target of 0 away from the division below.
            return  0;
        }
        else
        {
            // Integer arithmetic truncates: 30 studied of a 45 target gives 3000 / 45 = 66. Study
            // past the target gives more than 100; for example, 60 of 45 gives 133.
            return (planStudyTimeProgress * 100) / targetTimeProgress;
        }

    }

    public StudyPlanAdapter(Context context, List<ToDayStudyBean.PlanListBean> planList) {
        this.context = context;
        this.planList = planList;
    }

    /**
     * This can be set after the adapter is attached, because the handlers read the field when a
     * click happens, not when the row is bound.
     */
    public void setListener(OnPlanActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return planList == null ? 0 : planList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean decides the row kind. Only 0, 3, 4 and 5 have layouts and binding branches.
        return planList.get(position).getItemShowType();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Reading the type again tells which holder class was created for this position, so the
        // casts below match it.
        int viewType = getItemViewType(position);

        switch (viewType) {
            case 0:
                // 普通计划
                NormalViewHolder normalHolder = (NormalViewHolder) holder;
                ImageLoader.loadPlain(context, planList.get(position).getCover(),normalHolder.ivCover);
                normalHolder.tvTtile.setText(planList.get(position).getCourseName());

                // With 3 chapters learned out of 10, the text is 3章/共10章. The slash sits at index
                // 2, and that index is passed to TextStyler as the end of the prefix.
                String str = planList.get(position).getLearnedLevelCount()+"章/共"+planList.get(position).getTotalLevelCount()+"章";
                TextStyler.setDarkPrefixColor(normalHolder.tvChapter, str, str.indexOf("/"));

                // Status decides first: any nonzero status shows 已完成. With status 0, planStatus 0
                // shows 未完成 and any other planStatus shows 已完成.
                if (planList.get(position).getStatus() == 0){
                    if (planList.get(position).getPlanStatus() != 0){
                        normalHolder.tvState.setText("已完成");
                    }
                    else {
                        normalHolder.tvState.setText("未完成");
                    }
                }else {
                    normalHolder.tvState.setText("已完成");
                }
                normalHolder.btnStudy.setText("去学习");
                // Listeners are set again on every bind and capture this bind's position. The
                // delete callback also receives the row's SwipeMenuLayout.
                normalHolder.rightLottieView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onDeleteClick(position, normalHolder.swipeMenuLayout);
                        }
                    }
                });
                normalHolder.ivCalendar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onCalendarClick(position);
                        }
                    }
                });
                // Tapping the row body and tapping the study button both report onItemClick for
                // the same position.
                normalHolder.itemContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onItemClick(position);
                        }
                    }
                });
                normalHolder.btnStudy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onItemClick(position);
                        }
                    }
                });

                // Each scroll callback from SlideDistanceLayout reloads delete.json into the
                // Lottie view and plays it once, since a repeat count of 0 means no repeats. The
                // offset value is not used.
                normalHolder.relMain.setOnScrollListener(new SlideDistanceLayout.OnScrollListener() {
                    @Override
                    public void onScrolled(float offset) {
                        normalHolder.rightLottieView.setAnimation("delete.json");
                        normalHolder.rightLottieView.setRepeatCount(0);
                        normalHolder.rightLottieView.playAnimation();

                    }
                });

                break;

            case 3:
                // 头部: 添加计划

                HeaderAddViewHolder headerAddViewHolder = (HeaderAddViewHolder) holder;
                // The add header shows the bean's tip string on its button, while clicks are taken
                // on the surrounding linerAdd layout.
                headerAddViewHolder.btnAddPlan.setText(planList.get(position).getTipStr());
                headerAddViewHolder.linerAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onAddPlanClick();
                        }
                    }
                });
                break;

            case 4:
                // 头部: 你已完成今天的学习计划啦
                HeaderFinishViewHolder headerFinishViewHolder = (HeaderFinishViewHolder) holder;
                // Only the background image is loaded and made clickable. tvShare is left as the
                // layout defines it.
                ImageLoader.loadResourceImage(context,R.drawable.img_finish_plan,headerFinishViewHolder.imgBg);
                headerFinishViewHolder.imgBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onFinishClick();
                        }
                    }
                });
                break;

            case 5:
                // 头部: 学习进度百分比
                HeaderTimeViewHolder headerTimeViewHolder = (HeaderTimeViewHolder) holder;

                // The formatted minutes ratio is searched for its first 分, and createBoldLargeText
                // receives that index. The same two progress values feed both this text and the
                // bar below.
                String str1 = CommonUtils.formatMinutesRatio(planList.get(position).getPlanStudyTimeProgress(),planList.get(position).getTargetTimeProgress());
                int index = str1.indexOf("分");
                headerTimeViewHolder.tvStudyTime.setText(TextStyler.createBoldLargeText(str1, index));
                // The bar gets a whole-number percent from calcProgressPercent, which is 0 when
                // either value is 0.
                headerTimeViewHolder.progressBar.setProgress(calcProgressPercent(planList.get(position).getPlanStudyTimeProgress(),planList.get(position).getTargetTimeProgress()));
                // The share text is hidden every time this header is bound.
                headerTimeViewHolder.tvStudyShare.setVisibility(View.GONE);

                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // These cases must stay in step with onBindViewHolder, which casts the holder by the same
        // type.
        switch (viewType) {
            case 0:
                // 普通计划
                View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_plan_normal, parent, false);
                holder = new NormalViewHolder(normalView);
                break;

            case 3:
                // 头部: 添加计划
                View headerAddView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_plan_header_add, parent, false);
                holder = new HeaderAddViewHolder(headerAddView);
                break;

            case 4:
                // 头部: 你已完成今天的学习计划啦
                View headerFinishView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_plan_header_finish, parent, false);
                holder = new HeaderFinishViewHolder(headerFinishView);
                break;

            case 5:
                // 头部: 学习进度百分比
                View headerTimeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_plan_header_time, parent, false);
                holder = new HeaderTimeViewHolder(headerTimeView);
                break;
        }

        return holder;
    }

    // ViewHolder 定义

    /**
     * 普通计划列表项 ViewHolder
     */
    public static class NormalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.right_view)
        public LottieAnimationView rightLottieView;

        @BindView(R.id.swipeMenuLayout)
        public SwipeMenuLayout swipeMenuLayout;

        @BindView(R.id.main)
        public SlideDistanceLayout  relMain;

        @BindView(R.id.content)
        public RelativeLayout  itemContent;

        @BindView(R.id.ivCover)
        public ImageView ivCover;

        @BindView(R.id.tvTtile)
        public TextView tvTtile;

        @BindView(R.id.ivCalendar)
        public ImageView ivCalendar;

        @BindView(R.id.tvChapter)
        public TextView tvChapter;

        @BindView(R.id.tvState)
        public TextView tvState;

        @BindView(R.id.btnStudy)
        public Button btnStudy;

        public NormalViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the fields through
            // StudyPlanAdapter$NormalViewHolder_ViewBinding. Its returned Unbinder is dropped, so
            // the fields stay set for the holder's whole life.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 头部: 添加计划 ViewHolder
     */
    public static class HeaderAddViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btn_add_plan)
        public TextView btnAddPlan;

        @BindView(R.id.linerAdd)
        public LinearLayout linerAdd;

        public HeaderAddViewHolder(View itemView) {
            super(itemView);
            // Binding happens once, when the holder is created, so onBindViewHolder only sets text
            // and listeners.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 头部: 你已完成今天的学习计划啦 ViewHolder
     */
    public static class HeaderFinishViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgBg)
        public ImageView imgBg;

        @BindView(R.id.tvShare)
        public TextView tvShare;

        public HeaderFinishViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * 头部: 学习进度百分比 ViewHolder
     */
    public static class HeaderTimeViewHolder extends RecyclerView.ViewHolder {
        /**
         * tvDayTxt is bound, but this adapter never writes to it, so it keeps whatever text the
         * layout gives it.
         */
        @BindView(R.id.tvDayTxt)
        public TextView tvDayTxt;

        @BindView(R.id.tvStudyTime)
        public TextView tvStudyTime;

        @BindView(R.id.tvStudyShare)
        public TextView tvStudyShare;

        @BindView(R.id.progressBar)
        public BGAProgressBar progressBar;

        public HeaderTimeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 计划操作监听器
     */
    public interface OnPlanActionListener {
        // 添加计划
        void onAddPlanClick();

        // 完成头部的点击
        void onFinishClick();

        // 删除
        void onDeleteClick(int position, SwipeMenuLayout swipeMenuLayout);

        // 日期选择
        void onCalendarClick(int position);

        // 点击Item
        void onItemClick(int position);

    }
}
