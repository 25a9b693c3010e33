/*
 * Shows a level's homework questions one per page in a pager and remembers which question was
 * viewed last. initView takes the question list and level id from the launching Intent. initData
 * then goes through each question: it parses the question's comment and detail JSON into its bean,
 * appends a fragment chosen by question type, and checks whether that question was the last one
 * viewed. mCurrentIndex is shared by the page listener, the next-question event, the jump dialog
 * and saveBrowsingIds. On every onPause, saveBrowsingIds writes the current question's id through
 * SpUtil, so the next opening resumes on that question.
 */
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

import com.taldador.common.mvp.BaseMvpPresenter;
import com.taldador.common.utils.MLog;
import com.taldador.common.utils.SpUtil;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.adapter.StateFragmentAdapter;
import com.taldador.xiaoka.base.XBaseActivity;
import com.taldador.xiaoka.customview.NoScrollViewPager;
import com.taldador.xiaoka.dialog.DialogQuestion;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.JsonUtils;
import app.util.KeyboardUtils2;

public class AnswerActivity extends XBaseActivity {


    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivRight)
    ImageView ivRight;

    /**
     * Holds at most one fragment per question, in list order; a question whose type or option kind
     * matches no case adds none, so this can be shorter than mList.
     */
    private List<Fragment> mFragmentList;
    private List<CourseQuestionListBean> mList;
    private String mLevelId;
    /**
     * Page on screen; taken from the stored history before the adapter is attached, then kept in
     * step with the pager by onPageSelected.
     */
    private int mCurrentIndex;

    @Override
    protected BaseMvpPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // The unchecked cast relies on the bean list put under "list" by
        // IntentManager.toAnswerActivity; if the extra is missing, mList stays null, and
        // initHttpData and the jump dialog then do nothing.
        mList = (List<CourseQuestionListBean>) getIntent().getSerializableExtra("list");
        mLevelId = getIntent().getStringExtra("levelId");

        registerEventBus();

        viewPager.setCanSwipe(true);

    }

    /**
     * 禁止滑动
     * @param canSwipe
     */
    public void setSwipeEnabled(boolean canSwipe) {
        viewPager.setCanSwipe(canSwipe);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void next(NextQuestionEvent event) {
        // Advances only when the event asks for the next page and the current page is not the
        // last; with three pages, index 1 moves to 2, while index 2 stays put.
        if (event.isNext() && mCurrentIndex != mFragmentList.size() - 1) {
            if (mCurrentIndex < mFragmentList.size()) {
                viewPager.setCurrentItem(++mCurrentIndex);
            }
        }
    }

    @Override
    protected void initListener() {
        //ViewPager页面切换监听事件
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps mCurrentIndex equal to the visible page however it changed (swipe, next
                // event or dialog jump) and hides any open soft keyboard.
                mCurrentIndex = i;
                KeyboardUtils2.hideKeyboard(AnswerActivity.this);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void initData() {
        mFragmentList = new ArrayList<>();
        mCurrentIndex = 0;
        initHttpData();
    }

    private void initHttpData() {
        if (mList == null) {
            return;
        }
        // Comments are parsed into the bean before its fragment is created, and setBrowsingIndex
        // may replace mCurrentIndex with this index.
        for (int i = 0; i < mList.size(); i++) {

            formatComment(i);

            showCurrentFragment(mList.get(i).getType(), i);

            setBrowsingIndex(i);
        }
        viewPager.setAdapter(new StateFragmentAdapter(getSupportFragmentManager(), mFragmentList));
        // Keeping as many pages alive as there are questions means no question page is destroyed
        // and recreated while paging.
        viewPager.setOffscreenPageLimit(mList.size());
        viewPager.setCurrentItem(mCurrentIndex);
    }

    /**
     * 找到最后浏览的
     *
     * @param index
     */
    private void setBrowsingIndex(int index) {
        // The stored value for the level is a JSON list of question ids whose last entry is the
        // one viewed most recently, and only that entry is compared. Example: with ["12","7"]
        // stored and id 7 at index 3, mCurrentIndex becomes 3. Errors are swallowed and leave
        // mCurrentIndex unchanged.
        try {
            String data = SpUtil.getInstance().getLastHomeworkIdK(mLevelId);
            if (!TextUtils.isEmpty(data)) {
                List<String> list = JsonUtils.parseStringList(data);
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(list.size() - 1).equals(mList.get(index).getId() + "")) {
                            mCurrentIndex = index;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 保存浏览的Ids
     */
    private void saveBrowsingIds() {
        MLog.e("-----记录下标=" + mCurrentIndex);
        // Nothing is saved when there are no questions or the index points past the list.
        if (mList == null || mList.size() < 1 || mCurrentIndex >= mList.size()) {
            return;
        }
        try {
            String data = SpUtil.getInstance().getLastHomeworkIdK(mLevelId);
            MLog.e("-----记录=" + data);
            if (!TextUtils.isEmpty(data)) {
                List<String> list = JsonUtils.parseStringList(data);
                // A stored value that parses to null or to an empty list is left as it is, and
                // nothing is written.
                if (list != null && list.size() > 0) {
                    // Moves the current id to the end: matching entries are removed and the id is
                    // appended, so ["7","12"] with current id 7 becomes ["12","7"], which
                    // setBrowsingIndex reads back next time.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).equals(mList.get(mCurrentIndex).getId() + "")) {
                            list.remove(i);
                        }
                    }
                    list.add(mList.get(mCurrentIndex).getId() + "");
                    String s = JsonUtils.toJson2(list);
                    MLog.e("-----更新记录=" + s);
                    SpUtil.getInstance().saveLastHomeworkIdV(mLevelId, s);
                }
            } else {
                List<String> list = new ArrayList<>();
                list.add(mList.get(mCurrentIndex).getId() + "");
                String s = JsonUtils.toJson2(list);
                MLog.e("-----新记录=" + s);
                SpUtil.getInstance().saveLastHomeworkIdV(mLevelId, s);
            }
        } catch (Exception e) {

        }

    }

    /**
     * 解析评论
     */
    private void formatComment(int index) {
        try {
            // A missing or empty comment string leaves the bean's comments as they were; a
            // non-empty parsed list replaces them, and parse errors are only printed.
            if (!TextUtils.isEmpty(mList.get(index).getCommentStr())) {
                //如果字段不为空
                List<CommentListBean> commentBeanList = JsonUtils.parseArrayList(mList.get(index).getCommentStr(), CommentListBean.class);
                if (commentBeanList != null && commentBeanList.size() > 0) {
                    //我们姑且不去管CommentBean字段里面的数据，总之，commentBeanList是一个List
                    //接下来我们将从服务器拿到的评论List传递下去
                    mList.get(index).setComments(commentBeanList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过类型显示当前的fragment
     *
     * @param type
     */
    private void showCurrentFragment(int type, int index) {
        // Types 5 and 6 are option questions whose fragment depends on the options; 10, 13, 14, 15
        // and 16 parse the detail first and then add their fragment; any other type gets no page.
        // The label passed first is the position, e.g. "2/5" for index 1 of five questions.
        switch (type) {
            case 5:
                formatOptionDetail(index, 5);
                break;
            case 6:
                formatOptionDetail(index, 6);
                break;
            case 10://看图说话
                formatDetail(index);
                mFragmentList.add(PictureQuestionFragment.newInstance((index + 1) + "/" + mList.size(), mLevelId, 10, mList.get(index)));
                break;
            case 13://写话
                formatDetail(index);
                mFragmentList.add(WriteQuestionFragment.newInstance((index + 1) + "/" + mList.size(), mLevelId, 13, mList.get(index)));
                break;
            case 14:
                formatDetail(index);
                mFragmentList.add(WriteQuestionFragment.newInstance((index + 1) + "/" + mList.size(), mLevelId, 14, mList.get(index)));
                break;
            case 15://自拍视频
                formatDetail(index);
                mFragmentList.add(VideoQuestionFragment.newInstance((index + 1) + "/" + mList.size(), mLevelId, 15, mList.get(index)));
                break;
            case 16://录音
                formatDetail(index);
                mFragmentList.add(VoiceQuestionFragment.newInstance((index + 1) + "/" + mList.size(), mLevelId, 16, mList.get(index)));
                break;
        }
    }

    /**
     * 选择题
     *
     * @param index 下标
     */
    private void formatOptionDetail(int index, int type) {
        try {
            CourseQuestionDetailStrBean detailStrBean = JsonUtils.fromJson2(mList.get(index).getDetail(), CourseQuestionDetailStrBean.class);
            // The parse result is stored, null included, before the checks below; a question
            // without options gets no page.
            mList.get(index).setDetailStrBean(detailStrBean);
            if (detailStrBean == null || detailStrBean.getOptionList() == null || detailStrBean.getOptionList().size() <= 0) {
                return;
            }
            // Only the first option's attachment type chooses the fragment; a value other than "",
            // "1" or "2" adds no page.
            if ("".equals(detailStrBean.getOptionList().get(0).getAdjunctType())) {
                //选项类型（空:文本; 1:图片; 2:语音）
                mFragmentList.add(OptionTextFragment.newInstance((index + 1) + "/" + mList.size(), mLevelId, type, mList.get(index)));
            } else if ("1".equals(detailStrBean.getOptionList().get(0).getAdjunctType())) {
                mFragmentList.add(OptionPictureFragment.newInstance((index + 1) + "/" + mList.size(), mLevelId, type, mList.get(index)));
            } else if ("2".equals(detailStrBean.getOptionList().get(0).getAdjunctType())) {
                mFragmentList.add(OptionVoiceFragment.newInstance((index + 1) + "/" + mList.size(), mLevelId, type, mList.get(index)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            MLog.e("testzz----------选项题型解析异常");
        }
    }

    /**
     * 解析Detail
     */
    private void formatDetail(int index) {
        try {
            // This runs before the fragment is created, so the bean given to newInstance already
            // carries the parsed detail; if parsing throws, the bean is not updated but the page
            // is still added.
            CourseQuestionDetailStrBean detailStrBean = JsonUtils.fromJson2(mList.get(index).getDetail(), CourseQuestionDetailStrBean.class);
            mList.get(index).setDetailStrBean(detailStrBean);
        } catch (Exception e) {
            e.printStackTrace();
            MLog.e("testzz----------其他题型解析异常");
        }
    }

    /**
     * Created on the first open and then reused; setData runs only at creation, so later openings
     * show the list and index given the first time.
     */
    private DialogQuestion dialogQuestion;

    @OnClick({R.id.ivBack, R.id.ivRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack://返回
                finish();
                break;
            case R.id.ivRight:
                dialogQuestion();
                break;
        }
    }

    private void dialogQuestion() {
        if (mList == null || mList.size() < 1) {
            return;
        }
        if (dialogQuestion == null) {
            dialogQuestion = new DialogQuestion(activity, R.style.MyDialogStyle, new DialogQuestion.OnDialogListener() {
                @Override
                public void onConfirm(int index) {
                    if (index < mList.size()) {
                        viewPager.setCurrentItem(index, false);
                    }
                }
            }).setData(mList, mCurrentIndex).showX();
        } else {
            if (!dialogQuestion.isShowing()) {
                dialogQuestion.showX();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the video player consumes the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Video is stopped and the position saved every time the screen leaves the foreground, not
        // just when it is destroyed.
        Jzvd.releaseAllVideos();
        try{
            saveBrowsingIds();
        }catch (Exception e){

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On touch down, a tap outside the focused view hides the soft keyboard before the event
        // is dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils2.isTouchOutside(v, ev)) {
                KeyboardUtils2.hideKeyboardFromToken(v.getWindowToken(), this);
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Reached only when no view consumed the event, which matches the default Activity
        // dispatch order.
        return onTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // A showing dialog is dismissed before super.onDestroy so its window is not leaked along
        // with the activity.
        if (dialogQuestion != null && dialogQuestion.isShowing()) {
            dialogQuestion.dismiss();
        }
        super.onDestroy();
        if (mList != null) {
            mList.clear();
            mList = null;
        }
        if (mFragmentList != null) {
            mFragmentList.clear();
            mFragmentList = null;
        }
    }
}
