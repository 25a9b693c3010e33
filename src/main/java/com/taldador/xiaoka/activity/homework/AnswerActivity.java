package com.taldador.xiaoka.activity.homework;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.taldador.common.utils.SpUtil;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.adapter.StateFragmentAdapter;
import com.taldador.xiaoka.base.XBaseActivity;
import com.taldador.xiaoka.customview.NoScrollViewPager;
import com.taldador.xiaoka.entity.anwser.CommentListBean;
import com.taldador.xiaoka.entity.anwser.CourseQuestionDetailStrBean;
import com.taldador.xiaoka.entity.anwser.CourseQuestionListBean;
import com.taldador.xiaoka.entity.event.NextQuestionEvent;
import com.taldador.xiaoka.fragment.answer.OptionPictureFragment;
import com.taldador.xiaoka.fragment.homework.answer.OptionTextFragment;
import com.taldador.xiaoka.fragment.homework.answer.OptionVoiceFragment;
import com.taldador.xiaoka.fragment.homework.answer.PictureQuestionFragment;
import com.taldador.xiaoka.fragment.homework.answer.VideoQuestionFragment;
import com.taldador.xiaoka.fragment.homework.answer.VoiceQuestionFragment;
import com.taldador.xiaoka.fragment.homework.answer.WriteQuestionFragment;

import app.common.JsonUtils;
import app.common.LogUtil;
import app.dialog.QuestionDialog;
import app.mvp.BasePresenter2;
import app.util.KeyboardUtils2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关卡练习: a level's questions (extras "list" and "levelId", Navigator.openAnswer), one page per
 * question kind, in a pager that a page can lock while it records (setSwipeEnabled). The last
 * question viewed is remembered per level and shown first next time.
 */
public class AnswerActivity extends XBaseActivity<BasePresenter2> {

    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivRight)
    ImageView ivRight;

    private List<Fragment> mFragmentList;
    private List<CourseQuestionListBean> mList;
    private String mLevelId;
    private int mCurrentIndex;
    private QuestionDialog questionDialog;

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Without a list the screen stays empty (initPages returns at once).
        mList = (List<CourseQuestionListBean>) getIntent().getSerializableExtra("list");
        mLevelId = getIntent().getStringExtra("levelId");
        // The pages post NextQuestionEvent when an answer is done.
        registerEventBus();
        viewPager.setCanSwipe(true);
    }

    /**
     * 是否可滑动: a page turns swiping off while it records and on again after.
     */
    public void setSwipeEnabled(boolean enabled) {
        viewPager.setCanSwipe(enabled);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void next(NextQuestionEvent event) {
        // Forward only, and never past the last page.
        if (event.isNext() && mCurrentIndex < mFragmentList.size() - 1) {
            viewPager.setCurrentItem(++mCurrentIndex);
        }
    }

    @Override
    protected void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentIndex = position;
                KeyboardUtils2.hideKeyboard(AnswerActivity.this);
            }
        });
    }

    @Override
    protected void initData() {
        mFragmentList = new ArrayList<>();
        mCurrentIndex = 0;
        initPages();
    }

    private void initPages() {
        if (mList == null) {
            return;
        }
        // For each question: its comments, its page, and whether it was the last one viewed.
        for (int i = 0; i < mList.size(); i++) {
            parseComments(i);
            addQuestionFragment(mList.get(i).getType(), i);
            findLastViewed(i);
        }
        viewPager.setAdapter(new StateFragmentAdapter(getSupportFragmentManager(), mFragmentList));
        // Every page stays alive, so an answer begun on one page survives swiping away.
        viewPager.setOffscreenPageLimit(mList.size());
        viewPager.setCurrentItem(mCurrentIndex);
    }

    /**
     * 找到最后浏览的题
     */
    private void findLastViewed(int index) {
        try {
            // The history of a level is a JSON array of question ids, the last one viewed last.
            String data = SpUtil.getInstance().getLastHomeworkIdK(mLevelId);
            if (!TextUtils.isEmpty(data)) {
                List<String> ids = JsonUtils.parseStringList(data);
                if (ids != null && ids.size() > 0 && ids.get(ids.size() - 1).equals(mList.get(index).getId() + "")) {
                    mCurrentIndex = index;
                }
            }
        } catch (Exception e) {
            LogUtil.error("z", "-----浏览记录异常");
        }
    }

    /**
     * 保存浏览的题
     */
    private void saveLastViewed() {
        if (mList == null || mList.size() < 1 || mCurrentIndex >= mList.size()) {
            return;
        }
        try {
            String id = mList.get(mCurrentIndex).getId() + "";
            String data = SpUtil.getInstance().getLastHomeworkIdK(mLevelId);
            List<String> ids = TextUtils.isEmpty(data) ? null : JsonUtils.parseStringList(data);
            if (ids == null) {
                ids = new ArrayList<>();
            }
            // The id moves to the end of the list: it is the one viewed last.
            ids.remove(id);
            ids.add(id);
            SpUtil.getInstance().saveLastHomeworkIdV(mLevelId, JsonUtils.toJson2(ids));
        } catch (Exception e) {
            LogUtil.error("z", "-----记录浏览异常");
        }
    }

    /**
     * 解析评论
     */
    private void parseComments(int index) {
        try {
            if (!TextUtils.isEmpty(mList.get(index).getCommentStr())) {
                List<CommentListBean> comments = JsonUtils.parseArrayList(mList.get(index).getCommentStr(), CommentListBean.class);
                if (comments != null && comments.size() > 0) {
                    mList.get(index).setComments(comments);
                }
            }
        } catch (Exception e) {
            LogUtil.error("z", "-----评论解析异常");
        }
    }

    /**
     * 根据题型添加对应的页面
     */
    private void addQuestionFragment(int type, int index) {
        // Every page title is "position/total", e.g. "3/7".
        String number = (index + 1) + "/" + mList.size();
        switch (type) {
            case 5: //选择题
            case 6:
                addOptionFragment(index, type, number);
                break;
            case 10: //看图说话
                parseDetail(index);
                mFragmentList.add(PictureQuestionFragment.newInstance(number, mLevelId, 10, mList.get(index)));
                break;
            case 13: //写话
            case 14:
                parseDetail(index);
                mFragmentList.add(WriteQuestionFragment.newInstance(number, mLevelId, type, mList.get(index)));
                break;
            case 15: //自拍视频
                parseDetail(index);
                mFragmentList.add(VideoQuestionFragment.newInstance(number, mLevelId, 15, mList.get(index)));
                break;
            case 16: //录音
                parseDetail(index);
                mFragmentList.add(VoiceQuestionFragment.newInstance(number, mLevelId, 16, mList.get(index)));
                break;
        }
    }

    /**
     * 选择题: the first option's kind picks the page (选项类型 空:文本; 1:图片; 2:语音).
     */
    private void addOptionFragment(int index, int type, String number) {
        try {
            CourseQuestionDetailStrBean detail = parseDetail(index);
            if (detail == null || detail.getOptionList() == null || detail.getOptionList().size() <= 0) {
                return;
            }
            String adjunctType = detail.getOptionList().get(0).getAdjunctType();
            if ("".equals(adjunctType)) {
                mFragmentList.add(OptionTextFragment.newInstance(number, mLevelId, type, mList.get(index)));
            } else if ("1".equals(adjunctType)) {
                mFragmentList.add(OptionPictureFragment.newInstance(number, mLevelId, type, mList.get(index)));
            } else if ("2".equals(adjunctType)) {
                mFragmentList.add(OptionVoiceFragment.newInstance(number, mLevelId, type, mList.get(index)));
            }
        } catch (Exception e) {
            LogUtil.error("z", "-----选项题型解析异常");
        }
    }

    /**
     * 解析Detail
     */
    private CourseQuestionDetailStrBean parseDetail(int index) {
        CourseQuestionDetailStrBean detail = null;
        try {
            detail = JsonUtils.fromJson2(mList.get(index).getDetail(), CourseQuestionDetailStrBean.class);
            mList.get(index).setDetailStrBean(detail);
        } catch (Exception e) {
            LogUtil.error("z", "-----题型解析异常");
        }
        return detail;
    }

    @OnClick({R.id.ivBack, R.id.ivRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack: //返回
                finish();
                break;
            case R.id.ivRight: //题目列表
                showQuestionDialog();
                break;
        }
    }

    private void showQuestionDialog() {
        if (mList == null || mList.size() < 1) {
            return;
        }
        if (questionDialog == null) {
            questionDialog = new QuestionDialog(activity, R.style.MyDialogStyle, new QuestionDialog.QuestionListener() {
                @Override
                public void onItemSelected(int index) {
                    if (index < mFragmentList.size()) {
                        viewPager.setCurrentItem(index, false);
                    }
                }
            }).setQuestions(mList, mCurrentIndex);
        } else {
            questionDialog.setSelectedIndex(mCurrentIndex);
        }
        questionDialog.showDialog();
    }

    @Override
    public void onBackPressed() {
        // A video in full screen leaves full screen first.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
        saveLastViewed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch outside the focused input hides the keyboard; the touch still goes on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils2.isTouchOutside(v, ev)) {
                KeyboardUtils2.hideKeyboardFromToken(v.getWindowToken(), this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        if (questionDialog != null && questionDialog.isShowing()) {
            questionDialog.dismiss();
        }
        super.onDestroy();
    }
}
