/*
 * Shows a level's homework questions as one page per question and lets a completed answer be
 * reopened for editing. initView reads the level from the intent and initData asks the presenter
 * for the question list. showSchedule hands the list to initPages, which parses each question's
 * JSON, builds a page by type, restores the last viewed question from the local database and sets
 * the modify button. EventBus events drive moving to the next or previous question, file picking
 * and the teacher booking dialog. Booking goes loadServiceDesc, then onSuccess, then the dialog,
 * then loadQuestionCount, then onSuccess again.
 */
package com.taldador.xiaoka.activity.homework;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.KeyboardUtils;
import com.taldador.databaselib.DataBaseApplication;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.adapter.StateFragmentAdapter;
import com.taldador.xiaoka.base.XBaseActivity;
import com.taldador.xiaoka.customview.NoScrollViewPager;
import com.taldador.xiaoka.customview.TzTitleBarView;
import com.taldador.xiaoka.entity.anwser.CommentListBean;
import com.taldador.xiaoka.entity.anwser.CourseOptionListBean;
import com.taldador.xiaoka.entity.anwser.CourseQuestionDetailStrBean;
import com.taldador.xiaoka.entity.anwser.CourseQuestionListBean;
import com.taldador.xiaoka.entity.evaluation.EvaluationParamBean;
import com.taldador.xiaoka.entity.evaluation.ServiceDescBean;
import com.taldador.xiaoka.entity.event.FileSelectEvent;
import com.taldador.xiaoka.entity.event.NextQuestionEvent;
import com.taldador.xiaoka.entity.event.SubscribeTeacherEvent;
import com.taldador.xiaoka.entity.event.homework.ModifyAnswerEvent;
import com.taldador.xiaoka.fragment.homework.evaluation.MaterialEvaluationFragment;
import com.taldador.xiaoka.fragment.homework.evaluation.OptionPictureEvaluationFragment;
import com.taldador.xiaoka.fragment.homework.evaluation.OptionTextEvaluationFragment;
import com.taldador.xiaoka.fragment.homework.evaluation.OptionVoiceEvaluationFragment;
import com.taldador.xiaoka.fragment.homework.evaluation.PictureEvaluationFragment;
import com.taldador.xiaoka.fragment.homework.evaluation.VideoEvaluationFragment;
import com.taldador.xiaoka.fragment.homework.evaluation.VoiceEvaluationFragment;
import com.taldador.xiaoka.fragment.homework.evaluation.WriteEvaluationFragment;

import app.common.JsonUtils;
import app.common.LogUtil;
import app.db.entity.DownloadEntity2;
import app.db.entity.HomeWorkEntity;
import app.navigation.Navigator;
import app.dialog.SubscribeDialog;
import app.presenter.QuestionPresenter;
import app.view.ScheduleView;
import app.core.main.utils.FileManagerUtils;
import app.util.KeyboardUtils2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 答题卷
 */
public class EvaluationActivity extends XBaseActivity<QuestionPresenter> implements ScheduleView {
    @BindView(R.id.viewPager)
    public NoScrollViewPager viewPager;
    /**
     * One page per question whose type builds a page, in question order. It is created in initData
     * and filled in initPages before the adapter gets it.
     */
    public List<Fragment> fragments;
    /**
     * Filled only by showSchedule from the presenter's result. Stays null until the list arrives,
     * which every helper checks before using it.
     */
    public List<CourseQuestionListBean> questions;
    public EvaluationParamBean paramBean;
    public String levelId;

    /**
     * Index of the page on screen. The page change listener, next and previous events and
     * restoreBrowseHistory change it, and saveBrowseHistory persists it on pause.
     */
    public int currentIndex;
    /**
     * Set in initPages to the list size and used for the position label given to each page. For
     * example, the third of eight questions gets "3/8".
     */
    public int questionCount;
    /**
     * Turned on only through the title bar's right button. Back and the title bar's back turn it
     * off through setModifying, and a NextQuestionEvent clears it without posting an event.
     */
    public boolean isModifying = false; //是否编辑模式
    @BindView(R.id.title_view)
    public TzTitleBarView titleView;
    public TextView rightTextView;
    /**
     * Set when the last question is already complete at load, or once the booking dialog is
     * cancelled or confirmed. teacherEvent only requests the service description while this is
     * false.
     */
    public boolean lastCompleted;
    public ServiceDescBean serviceDesc;
    public SubscribeDialog serviceDialog; //预约老师弹窗
    /**
     * Saved when a file pick starts, because onActivityResult forwards this stored code rather
     * than the code it receives.
     */
    public int requestCode;

    /**
     * 是否显示修改按钮
     */
    private void refreshSubmitButton() {
        // Nothing to show before the list loads or when the index is past the end.
        if (questions == null || currentIndex >= questions.size()) {
            return;
        }
        int type = questions.get(currentIndex).getType();
        //是否显示修改按钮
        if (type == 5 || type == 6 || type == 14) { //这些题型直接不显示
            setSubmitVisible(false);
        } else {
            // For every other type, the button shows only when the question is complete and the
            // server allows updates, so both flags must equal 1.
            if (questions.get(currentIndex).getComplete() == 1 && questions.get(currentIndex).getUpdateBtnShow() == 1) {
                setSubmitVisible(true);
            } else {
                setSubmitVisible(false);
            }
        }
    }

    /**
     * 设置右上角修改按钮是否可见
     */
    private void setSubmitVisible(boolean visible) {
        // rightTextView is only assigned in initView. INVISIBLE hides the button but keeps its
        // space in the title bar.
        if (rightTextView != null)
            rightTextView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 记录浏览下标
     */
    private void saveBrowseHistory() {
        LogUtil.error("z", "-----\u8bb0\u5f55\u4e0b\u6807=" + currentIndex);
        //记录当前作业的位置
        if (questions == null || questions.size() < 1) {
            return;
        }
        if (currentIndex >= questions.size()) {
            return;
        }
        try {
            // Deleting any existing row and then inserting keeps one row per level and work id.
            // The numeric work id becomes a string with + "" so it matches the entity's string
            // field.
            HomeWorkEntity homeWork = DataBaseApplication.database.homeWorkDao().findByLevelAndWork(levelId, questions.get(currentIndex).getCourseLevelWorkId() + "");
            if (homeWork != null) {
                DataBaseApplication.database.homeWorkDao().delete(homeWork);
            }
            DataBaseApplication.database.homeWorkDao().insert(new HomeWorkEntity(levelId, questions.get(currentIndex).getCourseLevelWorkId() + ""));
        } catch (Exception e) {
            // Failures are only logged so that onPause can always complete.
            LogUtil.error("z", "---------\u8bb0\u5f55\u4e0b\u6807\u5f02\u5e38");
        }
    }

    /**
     * 浏览记录-查询
     */
    private void restoreBrowseHistory() {
        try {
            if (questions == null || questions.size() < 1) {
                return;
            }
            // Only the last entry returned for the level is matched. For example, if it holds "42"
            // and the work ids are 17, 42 and 55, currentIndex becomes 1. With no match,
            // currentIndex keeps its value, which is 0 from initData.
            List<HomeWorkEntity> homeWorks = DataBaseApplication.database.homeWorkDao().findByLevelId(levelId);
            LogUtil.error("z", "-set--homeWorks=" + homeWorks);
            if (homeWorks != null && homeWorks.size() > 0) {
                for (int i = 0; i < questions.size(); i++) {
                    if (homeWorks.get(homeWorks.size() - 1).getWorkId().equals(questions.get(i).getCourseLevelWorkId() + "")) {
                        currentIndex = i;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.error("z", "\u6d4f\u89c8\u8bb0\u5f55\u5f02\u5e38");
        }
    }

    /**
     * 根据题型添加对应的页面
     */
    private void addQuestionFragment(int type, int index) {
        // A type not listed here adds no page.
        switch (type) {
            case 5: //5、选择题
                addOptionFragment(index, 5);
                break;
            case 6: //6、选择题
                addOptionFragment(index, 6);
                break;
            case 10: //10、照片
                // The detail is parsed first so the question passed to the page already carries
                // its parsed detail bean.
                parseDetail(index);
                fragments.add(PictureEvaluationFragment.newInstance(
                        (index + 1) + "/" + questionCount, levelId, "", 10, questions.get(index)));
                break;
            case 13: //13、文字
                parseDetail(index);
                fragments.add(WriteEvaluationFragment.newInstance(
                        (index + 1) + "/" + questionCount, levelId, "", 13, questions.get(index)));
                break;
            // Uses the same writing page as type 13 but passes 14 as the type.
            case 14:
                parseDetail(index);
                fragments.add(WriteEvaluationFragment.newInstance(
                        (index + 1) + "/" + questionCount, levelId, "", 14, questions.get(index)));
                break;
            case 15: //15、视频
                parseDetail(index);
                fragments.add(VideoEvaluationFragment.newInstance(
                        (index + 1) + "/" + questionCount, levelId, "", 15, questions.get(index)));
                break;
            case 16: //16、语音
                parseDetail(index);
                fragments.add(VoiceEvaluationFragment.newInstance(
                        (index + 1) + "/" + questionCount, levelId, "", 16, questions.get(index)));
                break;
            case 17: //17、教材
                parseDetail(index);
                fragments.add(MaterialEvaluationFragment.newInstance(
                        (index + 1) + "/" + questionCount, levelId, "", 17, questions.get(index)));
                break;
        }
    }

    /**
     * 显示服务弹窗
     */
    private void showServiceDialog() {
        // Built-in item text is used when no description has been loaded from the server.
        if (serviceDesc == null) {
            serviceDesc = new ServiceDescBean();
            serviceDesc.setItemName("1v1\u4f5c\u4e1a\u8f85\u5bfc");
            serviceDesc.setDesc("\u00b715\u5206\u949f\u5728\u7ebf\u5145\u5206\u4ea4\u6d41");
        }
        SubscribeDialog dialog = new SubscribeDialog(activity, R.style.MyDialogStyle, new SubscribeDialog.SubscribeListener() {
            @Override
            public void onCancel(SubscribeDialog dialog) {
                // Cancelling or confirming both set lastCompleted, so later teacher events do not
                // ask for the description again.
                lastCompleted = true;
            }

            @Override
            public void onConfirm(SubscribeDialog dialog) {
                lastCompleted = true;
                // The dialog is kept so onSuccess can dismiss it once the count request answers.
                serviceDialog = dialog;
                // The answer comes back through onSuccess as an Integer.
                presenter.loadQuestionCount(paramBean.getItemId());
            }
        });
        dialog.setCancelFlags(false, false).setItem(
                serviceDesc.getItemName(),
                serviceDesc.getDesc()
        ).show();
    }

    /**
     * 应用下载文件的进度
     */
    private void applyCommentProgress(List<CommentListBean> commentListBeans) {
        // Each comment's content is looked up as a download URL. Comments with no matching
        // download record keep their existing progress.
        for (CommentListBean item : commentListBeans) {
            DownloadEntity2 entity = DataBaseApplication.database.downloadDao().findByUrl(item.getContent());
            if (entity != null) {
                item.setProgress(entity.getProgress());
            }
        }
    }

    /**
     * 解析批改意见
     */
    private void parseComments(int index) {
        try {
            // Empty comment strings are skipped. A parse failure is logged, and the question keeps
            // whatever comments it already had.
            if (!TextUtils.isEmpty(questions.get(index).getCommentStr())) {
                //解析批改意见
                List<CommentListBean> commentListBeans = JsonUtils.parseArrayList(questions.get(index).getCommentStr(), CommentListBean.class);
                // An empty parse result is not stored on the question.
                if (commentListBeans != null && commentListBeans.size() > 0) {
                    //应用下载文件的进度
                    applyCommentProgress(commentListBeans);
                    questions.get(index).setComments(commentListBeans);
                }
            }
        } catch (Exception e) {
            LogUtil.error("z", "---------\u8bc4\u8bba\u89e3\u6790\u5f02\u5e38");
        }
    }

    /**
     * 解析通用试题格式
     */
    private void parseDetail(int index) {
        try {
            // If parsing throws, setDetailStrBean is not called for this question.
            CourseQuestionDetailStrBean detailStrBean = JsonUtils.fromJson2(questions.get(index).getDetail(), CourseQuestionDetailStrBean.class);
            questions.get(index).setDetailStrBean(detailStrBean);
        } catch (Exception e) {
            LogUtil.error("z", "----------\u5176\u4ed6\u9898\u578b\u89e3\u6790\u5f02\u5e38");
        }
    }

    /**
     * 添加选项题试题格式
     */
    private void addOptionFragment(int index, int type) {
        try {
            CourseQuestionDetailStrBean detailStrBean = JsonUtils.fromJson2(questions.get(index).getDetail(), CourseQuestionDetailStrBean.class);
            questions.get(index).setDetailStrBean(detailStrBean);
            // A question with a missing detail or no options gets no page.
            if (detailStrBean != null && detailStrBean.getOptionList() != null && detailStrBean.getOptionList().size() > 0) {
                // Only the first option's adjunct type chooses the page: "", "1" or "2". Any other
                // value adds no page.
                if ("".equals(((CourseOptionListBean) detailStrBean.getOptionList().get(0)).getAdjunctType())) { //文
                    fragments.add(OptionTextEvaluationFragment.newInstance((index + 1) + "/" + questionCount,
                            levelId, "", type, questions.get(index)));
                } else if ("1".equals(((CourseOptionListBean) detailStrBean.getOptionList().get(0)).getAdjunctType())) { //图片
                    fragments.add(OptionPictureEvaluationFragment.newInstance((index + 1) + "/" + questionCount,
                            levelId, "", type, questions.get(index)));
                } else if ("2".equals(((CourseOptionListBean) detailStrBean.getOptionList().get(0)).getAdjunctType())) { //语音
                    fragments.add(OptionVoiceEvaluationFragment.newInstance((index + 1) + "/" + questionCount,
                            levelId, "", type, questions.get(index)));
                }
            }
        } catch (Exception e) {
            LogUtil.error("z", "\u89e3\u6790\u9009\u62e9\u9898\u578b\u5f02\u5e38");
        }
    }

    /**
     * 初始化题型
     */
    private void initPages() {
        // An empty list leaves the pager without an adapter.
        if (questions == null || questions.size() < 1) {
            return;
        }
        questionCount = questions.size();
        for (int i = 0; i < questionCount; i++) {
            // Comments are parsed before the page is created so that each page receives its
            // question with comments already attached.
            parseComments(i); //解析批改意见
            addQuestionFragment(questions.get(i).getType(), i);
        }
        viewPager.setAdapter(new StateFragmentAdapter(getSupportFragmentManager(), fragments));
        // Setting the limit to the question count keeps every page alive in the pager instead of
        // destroying pages away from the current one.
        viewPager.setOffscreenPageLimit(questionCount);
        // The saved position is restored after the adapter is set, so setCurrentItem can move to
        // it.
        restoreBrowseHistory();
        viewPager.setCurrentItem(currentIndex);
        //刷新最后一题的状态
        if (questions.get(questionCount - 1).getComplete() == 1) {
            lastCompleted = true;
        }
        refreshSubmitButton();
    }

    /**
     * 设置编辑状态
     */
    private void setModifying(boolean modify) {
        // Both branches post ModifyAnswerEvent with the mode flag and a "current/total" label.
        // Cancelling shows the button again without rechecking the type rules in
        // refreshSubmitButton.
        isModifying = modify;
        if (modify) { //主动修改
            setSubmitVisible(false);
            EventBus.getDefault().post(new ModifyAnswerEvent(true, (currentIndex + 1) + "/" + questions.size()));
        } else { //取消
            setSubmitVisible(true);
            EventBus.getDefault().post(new ModifyAnswerEvent(false, (currentIndex + 1) + "/" + questions.size()));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluation;
    }

    @Override
    public QuestionPresenter createPresenter() {
        return new QuestionPresenter(this);
    }

    @Override
    public void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentIndex in step with the shown page, including changes made through
                // setCurrentItem.
                currentIndex = position;
                //隐藏键盘
                KeyboardUtils2.hideKeyboard(EvaluationActivity.this);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void showSchedule(Object object) {
        // The presenter's schedule result is cast to the question list without a check.
        questions = (List<CourseQuestionListBean>) object;
        initPages();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleView.setMyClickListener(true, new TzTitleBarView.OnTitleBarClickListener() {
            @Override
            public void onBack() {
                // The title bar's back first leaves modify mode and only closes the screen when
                // not modifying.
                if (isModifying) {
                    setModifying(false);
                } else {
                    finish();
                }
            }

            @Override
            public void onRightClick(int id) {
                setModifying(true);
            }
        });
        rightTextView = titleView.getRightText();//获取右上角Text
        setSubmitVisible(false);
        //参数解析
        paramBean = (EvaluationParamBean) getIntent().getSerializableExtra("paramBean");
        if (paramBean != null) {
            levelId = paramBean.getLevelId();
        }
        //EventBus注册
        registerEventBus();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On touch down, the keyboard is hidden when the touch falls outside the focused view,
        // then the event goes through normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils2.isTouchOutside(v, ev)) { //空区域按下，隐藏输入法
                KeyboardUtils2.hideKeyboardFromToken(v.getWindowToken(), this);
            }
            return super.dispatchTouchEvent(ev);
        }
        //必不可少，否则所有的组件都不会有TouchEvent事件了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public void initData() {
        fragments = new ArrayList<>();
        // Starts at the first question. restoreBrowseHistory may move it once the list loads.
        currentIndex = 0;
        //请求接口，加载试题列表
        if (!TextUtils.isEmpty(levelId)) {
            presenter.loadQuestionList(levelId);
        }
    }

    /**
     * 跳到下一题或上一题
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isNextQuestion(NextQuestionEvent event) {
        // An event that arrives while modifying only leaves modify mode and refreshes the button.
        // It neither changes the page nor posts a ModifyAnswerEvent.
        if (isModifying) { //修改编辑状态
            isModifying = false;
            refreshSubmitButton();
            return;
        }
        //正常情况
        if (event.isNext()) {
            // Moving forward is bounded by the number of pages built, not by the number of
            // questions.
            if (currentIndex < fragments.size() - 1) {
                currentIndex++;
                viewPager.setCurrentItem(currentIndex);
                refreshSubmitButton();
            }
        } else {
            if (currentIndex != 0) {
                currentIndex--;
                viewPager.setCurrentItem(currentIndex);
                refreshSubmitButton(); //需刷新一次
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.error("z", "---mRequestCode=" + requestCode + "----mRequestCode=" + this.requestCode);
        //传递结果到fragment
        EventBus.getDefault().post(new FileSelectEvent(this.requestCode, resultCode, data));
    }

    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) { //返回非全屏
            return;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed while modifying so that it cancels editing instead of leaving
        // the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && isModifying) {
            LogUtil.error("z", "---onKeyDown=\u653e\u5f03\u4fee\u6539");
            setModifying(false);
            return true; //拦截返回键
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause stops all video players and stores the current question as the level's
        // browse position.
        Jzvd.releaseAllVideos();
        //记录浏览历史
        saveBrowseHistory();
    }

    @Override
    public void onStop() {
        super.onStop();
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void onSuccess(Object object) {
        // An Integer comes from loadQuestionCount. A value of 1 dismisses the dialog and opens the
        // course page if a router name is set, and any other value shows a "not available" toast.
        if (object instanceof Integer) {
            if ((int) object == 1) {
                if (serviceDialog != null) {
                    serviceDialog.dismissIfShowing();
                }
                if (paramBean == null || TextUtils.isEmpty(paramBean.getRouterName())) {
                    showToast(getString(R.string.developing));
                } else {
                    Navigator.openCourseWeb(activity, paramBean);
                }
            } else {
                showToast(getString(R.string.service_not_available));
            }
        }
        //服务状态
        if (object instanceof ServiceDescBean) {
            // A description from the server replaces the built-in text before the dialog is shown.
            serviceDesc = (ServiceDescBean) object;
            showServiceDialog();
        }
    }

    /**
     * 文件选取
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openFileManage(FileSelectEvent object) {
        // Only start events open the file manager.
        if (object.isStart()) {
            requestCode = object.getRequestCode(); //保存请求码
            FileManagerUtils.openFileManager(this, requestCode);
        }
    }

    /**
     * 预约老师事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void teacherEvent(SubscribeTeacherEvent event) {
        refreshSubmitButton(); //提交后,需刷新
        // The service description is requested only until the booking dialog has been answered or
        // the last question was already complete.
        if (!lastCompleted) {
            presenter.loadServiceDesc(paramBean.getItemId());
        }
    }
}
