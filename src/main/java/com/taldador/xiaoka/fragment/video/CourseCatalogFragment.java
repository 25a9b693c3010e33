/*
 * Shows a course's levels as a horizontal list, together with the practice progress of the level
 * at currentIndex. A VideoDetailEvent stores the course id and asks the presenter for the course
 * tree. onSuccess flattens the tree into levelList, moves to the last-learned level on a match,
 * and requests that level's questions. showNotice receives the questions, posts the attachments
 * and the level over EventBus, highlights the level and updates the progress text. When every
 * question is complete it may request a coin reward, and the reward result arrives in showDetail.
 * Level clicks, NoticeCatalogEvent and onSuccess all change currentIndex before loadQuestion, and
 * showNotice applies its response to whatever level currentIndex then points at.
 */
package com.taldador.xiaoka.fragment.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldador.xiaoka.R;
import com.taldador.xiaoka.adapter.CourseCatalogAdapter;
import com.taldador.xiaoka.base.XFragment;
import com.taldador.xiaoka.customview.RecyclerViewDivider;
import com.taldador.xiaoka.entity.anwser.AttachListBean;
import com.taldador.xiaoka.entity.anwser.CourseQuestionListBean;
import com.taldador.xiaoka.entity.anwser.CourseQuestionMainBean;
import com.taldador.xiaoka.entity.event.CatalogEvent;
import com.taldador.xiaoka.entity.event.CourseAttachEvent;
import com.taldador.xiaoka.entity.event.NoticeCatalogEvent;
import com.taldador.xiaoka.entity.event.VideoDetailEvent;
import com.taldador.xiaoka.entity.event.VideoSendStateEvent;
import com.taldador.xiaoka.entity.request.CoinParamBean;
import com.taldador.xiaoka.entity.study.CourseLevelBean;
import com.taldador.xiaoka.entity.study.coin.CompleteCoinBean;
import com.taldador.xiaoka.entity.study.node.CourseRootNode;

import com.blankj.utilcode.util.ConvertUtils;
import app.common.ImageLoader;
import app.common.LogUtil;
import app.navigation.Navigator;
import app.presenter.CoursePresenter;
import app.view.NoticeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程目录
 */
public class CourseCatalogFragment extends XFragment<CoursePresenter> implements NoticeView {

    @BindView(R.id.img_work_bg)
    public ImageView imgWorkBg;
    @BindView(R.id.tv_title_num)
    public TextView tvTitleNum;
    @BindView(R.id.tv_work_desc)
    public TextView tvWorkDesc;
    @BindView(R.id.btnGo)
    public TextView btnGo;
    @BindView(R.id.rel_catalog_title)
    public RelativeLayout relCatalogTitle;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_all_course)
    public TextView tvAllCourse;

    /**
     * Set true in restoreState and cleared after the first non-empty tree load, so the initial
     * highlight and scroll happen once.
     */
    public boolean firstLoad;
    public CourseCatalogAdapter adapter;
    /**
     * Holds every level of every root node in tree order. The adapter wraps this same list, so it
     * is cleared and refilled in place rather than replaced.
     */
    public List<CourseLevelBean> levelList;

    /**
     * Replaced by each showNotice response; it feeds the progress count and the list handed to the
     * answer screen.
     */
    public List<CourseQuestionListBean> questionList;
    public List<CourseRootNode> rootNodes;
    /**
     * The current course id; updateDataList reuses it to reload the tree.
     */
    public String detailId;
    /**
     * Reset to 0 for each new course and set just before completeCoinTask, so showDetail can pick
     * the matching reward message.
     */
    public int coinType;//1章节完成2目标完成3课程完成
    /**
     * The last question response; requestCoinReward reads its levelId and completion flags.
     */
    public CourseQuestionMainBean questionMain;
    public int currentIndex;//当前播放的索引
    public LinearLayoutManager layoutManager;
    /**
     * Filled from the fragment arguments and emptied after the location toast, so that toast shows
     * only once.
     */
    public String lastLearnLevelId = "";//上次正在学习的关卡ID

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_catalog;
    }

    @Override
    public CoursePresenter createPresenter() {
        return new CoursePresenter(this);
    }

    @Override
    public void initData() {
        // Registration comes first so the fragment can receive VideoDetailEvent. initAdapters
        // needs the bound recyclerView, so views must already be bound.
        registerEventBus();
        //初始化关卡列表
        initAdapters();
    }

    /**
     * A bean with an empty id is ignored. Otherwise the index goes back to 0 before the tree
     * loads, and onSuccess may then move it to the last-learned level.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initDataList(VideoDetailEvent event) {
        if (event.getBean() == null)
            return;
        if (!TextUtils.isEmpty(event.getBean().getId())) {
            coinType = 0;
            currentIndex = 0;
            detailId = event.getBean().getId();
            presenter.loadCourseTree(event.getBean().getId());
        }
    }

    /**
     * Any exception, including a failed cast, is only printed. Steps already taken, such as the
     * posted attachment event, stay done.
     */
    @Override
    public void showNotice(Object o) {
        try {
            CourseQuestionMainBean bean = (CourseQuestionMainBean) o;
            //发送附件列表
            postAttachEvent(bean.getAttachList());

            // This guards against currentIndex pointing past a list that was reloaded with fewer
            // levels.
            if (levelList != null && currentIndex < levelList.size()) {
                CourseLevelBean levelBean = levelList.get(currentIndex);
                //更新当前视频状态
                levelBean.setVideoState(bean.getVideoState());
                //发送当前关卡
                postLevelEvent(levelBean);
                //显示自动定位的关卡
                if (!TextUtils.isEmpty(lastLearnLevelId)) {
                    showToast("已为您定位至上次学习位置");
                    lastLearnLevelId = "";
                }
            }
            //选中课程
            selectLevel(currentIndex);

            // An empty or null question list replaces the previous questionList and shows zero
            // progress.
            questionList = bean.getListNew();
            // refreshProgress reads questionList.size() directly, so it runs only when the list is
            // non-null and non-empty.
            if (questionList != null && questionList.size() > 0) {
                refreshProgress();
            } else {
                tvTitleNum.setText("0题 / 共0题");
                btnGo.setText("去练习");
            }
            questionMain = bean;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flattening example: root nodes with level lists of sizes 3 and 2 give a levelList of 5.
     * Their sort values are 0,1,2,0,1, because sort is the index within each node. If the fourth
     * level added matches lastLearnLevelId, currentIndex becomes 3. A null or empty result changes
     * nothing and posts no event.
     */
    @Override
    public void onSuccess(Object object) {
        rootNodes = (List<CourseRootNode>) object;
        if (rootNodes != null && rootNodes.size() > 0) {
            levelList.clear();
            for (int i = 0; i < rootNodes.size(); i++) {
                // Nodes without levels are skipped, so they take no slots in levelList.
                if (rootNodes.get(i).getLevelList() == null || rootNodes.get(i).getLevelList().size() <= 0) {
                    continue;
                }
                for (int j = 0, length = rootNodes.get(i).getLevelList().size(); j < length; j++) {
                    levelList.add((CourseLevelBean) rootNodes.get(i).getLevelList().get(j));
                    ((CourseLevelBean) rootNodes.get(i).getLevelList().get(j)).setSort(j);
                    //更新当前索引
                    if (((CourseLevelBean) rootNodes.get(i).getLevelList().get(j)).getId().equals(lastLearnLevelId)) {
                        // size() - 1 is the flat index of the level just appended.
                        currentIndex = levelList.size() - 1;
                    }
                }
            }
            if (firstLoad) {
                selectLevel(currentIndex);
                firstLoad = false;
            }

            // The question request leads back into showNotice for this index.
            if (levelList.size() > 0 && (currentIndex < levelList.size())) {
                presenter.loadQuestion(levelList.get(currentIndex).getId());
            }
            // Subscribers receive the whole tree after each successful non-empty load.
            EventBus.getDefault().post(new CatalogEvent(false, rootNodes));
        }
    }

    /**
     * A reward toast appears only for a positive coin amount. The amount is formatted into the
     * string resource that matches coinType, and coinType 0 or any other value shows nothing.
     */
    @Override
    public void showDetail(Object object) {
        CompleteCoinBean bean = (CompleteCoinBean) object;
        if (bean != null && bean.getMiaowCoin() > 0) {
            switch (coinType) {
                case 1:
                    showToast(String.format(getString(R.string.coin_chapter_reward), bean.getMiaowCoin()));
                    break;
                case 2:
                    showToast(String.format(getString(R.string.coin_target_reward), bean.getMiaowCoin()));
                    break;
                case 3:
                    showToast(String.format(getString(R.string.coin_finish_reward), bean.getMiaowCoin()));
                    break;
            }
        }
    }

    /**
     * Another component picks a level by id. An unknown id, or the id of the level already
     * current, does nothing. The playing highlight is updated later, when showNotice calls
     * selectLevel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIndex(NoticeCatalogEvent event) {
        for (int i = 0; i < levelList.size(); i++) {
            if (levelList.get(i).getId().equals(event.getId()) && i != currentIndex) {
                adapter.notifyDataSetChanged();
                currentIndex = i;
                presenter.loadQuestion(levelList.get(i).getId());
            }
        }
    }


    /**
     * The reported video state is copied into questionMain and the tree is reloaded. That chain
     * ends in loadQuestion and showNotice for currentIndex.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDataList(VideoSendStateEvent event) {
        LogUtil.info("vi", "---------更新作业=" + event.getId());
        if (questionMain != null) {
            questionMain.setVideoState(event.getVideoState());
        }
        presenter.loadCourseTree(detailId);
    }

    /**
     * The adapter is built around levelList itself; later refills only need notifyDataSetChanged.
     */
    private void initAdapters() {
        levelList = new ArrayList();
        adapter = new CourseCatalogAdapter(levelList);
        // This adds a transparent 12dp gap between level items.
        recyclerView.addItemDecoration(new RecyclerViewDivider(context, LinearLayoutManager.VERTICAL, ConvertUtils.dp2px(12f), getResources().getColor(R.color.transparent)));
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        /// 关卡点击
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The bounds check covers a click delivered while the list was being refilled.
            if (position < levelList.size()) {
                //是否未解锁
                if (levelList.get(position).getLockState() == 1) {
                    showToast(getString(R.string.lock_tips));
                    return;
                }
                // The index changes here, but the highlight moves only when the question response
                // reaches showNotice.
                currentIndex = position;
                //刷新列表，传递更新列表关卡ID
                presenter.loadQuestion(levelList.get(position).getId());
            }
        });
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Runs on each view setup. It sets the static label and background, reads lastLearnLevelId
        // from the Bundle built by newInstance, and arms firstLoad.
        tvAllCourse.setText("全部");
        ImageLoader.loadResourceImage(context, R.drawable.img_online_work_bg, imgWorkBg);
        if (getArguments() != null) {
            lastLearnLevelId = getArguments().getString("lastLearnLevelId");
        }
        firstLoad = true;
    }

    /**
     * tv_all_course opens the catalog by posting the current index and level id, and only when the
     * tree is non-empty and the index is valid. cons_work opens the answer screen only for a
     * passed level and a non-empty question list.
     */
    @OnClick({R.id.tv_all_course, R.id.cons_work})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all_course:
                // 总目录
                if (rootNodes == null || rootNodes.size() < 1) {
                    showToast("视频数据为空");
                    return;
                }
                //关卡不为空，才打开目录页
                if (levelList != null && (currentIndex < levelList.size())) {
                    EventBus.getDefault().post(new CatalogEvent(currentIndex, levelList.get(currentIndex).getId(), true));
                    return;
                }
                break;
            case R.id.cons_work:
                //未解锁，显示提示
                if (levelList != null && currentIndex < levelList.size()) {
                    // Any lock state other than 2 blocks entry, including 1, which the item click
                    // treats as locked.
                    if (levelList.get(currentIndex).getLockState() != 2) {//未通过关卡
                        showToast("视频未解锁哦~");
                        return;
                    }
                }
                //作业列表为空
                if (questionList == null || questionList.size() <= 0) {
                    showToast("数据获取失败");
                    return;
                }
                if (levelList != null && (currentIndex < levelList.size())) {
                    //跳转列表详情
                    Navigator.openAnswer(getActivity(), questionList, levelList.get(currentIndex).getId());
                }
                break;
        }
    }

    /**
     * Both lists are emptied and dropped. rootNodes is emptied but keeps its reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != levelList) {
            levelList.clear();
            levelList = null;
        }
        if (null != questionList) {
            questionList.clear();
            questionList = null;
        }
        if (rootNodes != null) {
            rootNodes.clear();
        }
    }

    /**
     * Marks exactly one level as playing. An out-of-range position leaves every flag unchanged.
     */
    private void selectLevel(int position) {
        if (levelList == null || position >= levelList.size()) return;
        for (int i = 0; i < levelList.size(); i++) {//选中课程
            if (i == position)
                levelList.get(i).setPlaying(true);
            else
                levelList.get(i).setPlaying(false);
        }
        // An offset of 0 scrolls the chosen level to the start edge of the horizontal list.
        layoutManager.scrollToPositionWithOffset(position, 0);
        adapter.notifyDataSetChanged();
    }

    /**
     * The id travels in the arguments Bundle, which restoreState reads back.
     */
    public static CourseCatalogFragment newInstance(String lastLearnLevelId) {
        CourseCatalogFragment fragment = new CourseCatalogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("lastLearnLevelId", lastLearnLevelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A reward is requested only when the response belongs to the current level and its video
     * state is 1. Course completion (type 3, courseId) wins over module completion (type 2,
     * moduleId), which wins over level completion (type 1, levelId). For example, isLastStudy 0
     * with isModuleLastStudy 1 sends type 2. isLastStudy 2 with isModuleLastStudy 0 sends nothing.
     */
    private void requestCoinReward() {
        if (currentIndex < levelList.size() &&
                questionMain != null && questionMain.getLevelId().equals(levelList.get(currentIndex)
                .getId())) {//当前关卡页面才获取
            if (questionMain.getVideoState() != 1) {
                return;
            }
            if (questionMain.getIsLastStudy() == 1) {//课程完成奖励
                coinType = 3;
                presenter.completeCoinTask(new CoinParamBean(questionMain.getCourseId(), 3));
            } else if (questionMain.getIsModuleLastStudy() == 1) {//目标完成奖励
                coinType = 2;
                presenter.completeCoinTask(new CoinParamBean(questionMain.getModuleId(), 2));
            } else if (questionMain.getIsLastStudy() != 2 && questionMain.getIsModuleLastStudy() != 2) {//等级完成奖励
                coinType = 1;
                presenter.completeCoinTask(new CoinParamBean(questionMain.getLevelId(), 1));
            }
        }
    }

    /**
     * Counts questions whose complete flag is exactly 1; a null or empty list gives 0.
     */
    private int countCompleted() {
        if (questionList == null || questionList.size() <= 0) {
            return 0;
        }
        int num = 0;
        for (int i = 0; i < questionList.size(); i++) {
            if (questionList.get(i).getComplete() == 1) {
                num++;
            }
        }
        return num;
    }

    /**
     * For example, 3 of 5 complete shows "3题 / 共5题" with "去练习". At 5 of 5 the button reads "回顾练习"
     * and a coin reward is requested.
     */
    private void refreshProgress() {
        int completedNum = countCompleted();
        tvTitleNum.setText(completedNum + "题 / 共" + questionList.size() + "题");
        if (completedNum == questionList.size()) {
            btnGo.setText("回顾练习");
            requestCoinReward();
        } else {
            btnGo.setText("去练习");
        }
    }

    private void postLevelEvent(CourseLevelBean bean) {
        // The level bean itself is the event, so subscribers take CourseLevelBean directly.
        EventBus.getDefault().post(bean);
    }

    private void postAttachEvent(List<AttachListBean> attachList) {
        // The event is sticky, so a subscriber that registers later still receives the latest
        // attachment list; each post replaces the previous sticky event of this type.
        EventBus.getDefault().postSticky(new CourseAttachEvent(attachList));
    }
}
