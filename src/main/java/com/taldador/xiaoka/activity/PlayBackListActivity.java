/*
 * Lists all live playbacks and opens one after a server check. Both kinds of result arrive in
 * onSuccess: a List refills the list, and a CourseCheckBean answers a tap on an item. initData
 * builds the RecyclerView before the first load, because the result handlers write into dataList
 * and adapter. Later loads come from pull-to-refresh, taps on the empty view and the dialog's
 * button. A tap saves the item's courseId and asks the presenter for its status; status 0 opens
 * the playback web page and 1 or 2 shows a dialog.
 */
package com.taldador.xiaoka.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taldador.common.empty.EmptyView;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.adapter.PlayBackAdapter;
import com.taldador.xiaoka.base.XBaseActivity;
import com.taldador.xiaoka.customview.RecyclerViewDivider;
import com.taldador.xiaoka.entity.live.CourseCheckBean;
import com.taldador.xiaoka.entity.live.PlayBackBean;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.blankj.utilcode.util.ConvertUtils;
import app.dialog.CommonDialog;
import app.presenter.PlaybackPresenter;
import app.view.DetailView;
import app.config.H5Paths;
import app.common.AppSettings;
import app.navigation.Navigator;
import app.util.NetworkUtils;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

/**
 * 回放
 */

public class PlayBackListActivity extends XBaseActivity<PlaybackPresenter>
        implements DetailView {
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.emptyView)
    public EmptyView emptyView;

    public int pageIndex = 1;
    public int pageSize = 10;
    public List<PlayBackBean> dataList;
    public PlayBackAdapter adapter;
    /**
     * Saved when an item is tapped and read when the CourseCheckBean for it arrives, to build the
     * playback URL.
     */
    public String courseId;


    @Override
    public int getLayoutId() {
        return R.layout.activity_playback_list;
    }

    @Override
    public PlaybackPresenter createPresenter() {
        return new PlaybackPresenter(this);
    }

    @Override
    public void initListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@org.jetbrains.annotations.NotNull RefreshLayout refreshlayout) {
                // Pull-to-refresh skips the network check and calls the presenter directly.
                requestPlayBackList();
            }
        });

        emptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view retries the network check and the load.
                checkNetworkAndLoad();
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvTitle.setText("全部回放");
    }

    @Override
    public void initData() {
        initRecyclerView();
        checkNetworkAndLoad();
    }

    @Override
    public void handleError(String type, String errorMsg) {
        super.handleError(type, errorMsg);
        // Stops the refresh spinner and switches the empty view to type 3.
        mRefreshLayout.finishRefresh();
        emptyView.setErrorType(3);
    }

    @OnClick(R.id.ivBack)
    public void onClick() {
        finish();
    }

    private void initRecyclerView() {
        dataList = new ArrayList<>();
        adapter = new PlayBackAdapter(dataList);
        recyclerView.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL,
                ConvertUtils.dp2px(5f), getResources().getColor(R.color.transparent)));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new SlideInUpAnimator());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Positions outside dataList are ignored, so a tap on a row with no backing item
                // sends no check.
                if (position < dataList.size()) {
                    courseId = dataList.get(position).getCourseId();
                    // The second argument 2 is passed with every check from this screen; the
                    // answer comes back in onSuccess as a CourseCheckBean.
                    presenter.checkCourseStatus(courseId, 2);
                }
            }
        });
    }

    private void checkNetworkAndLoad() {
        // Any network type other than 0 starts a load. Both branches hide the list, which becomes
        // visible again only when onSuccess gets a non-empty list.
        if (NetworkUtils.getNetworkType(this) != 0) {
            mRefreshLayout.setVisibility(View.GONE);
            emptyView.setErrorType(1);
            requestPlayBackList();
        } else {
            mRefreshLayout.setVisibility(View.GONE);
            emptyView.setErrorType(4);
            showToast(getString(R.string.str_network_error));
        }
    }

    private void requestPlayBackList() {
        presenter.loadPlayBackList();
    }

    @Override
    public void onSuccess(Object object) {
        // Runs for either kind of result before the type checks.
        onHideLoading();
        if (object instanceof List) {
            // Any List result is treated as a full page of PlayBackBean items.
            List<PlayBackBean> playBackBeans = (List<PlayBackBean>) object;
            if (playBackBeans != null && playBackBeans.size() > 0) {
                // The list is cleared and refilled in place, so dataList stays the same instance
                // that initRecyclerView gave the adapter.
                dataList.clear();
                dataList.addAll(playBackBeans);
                adapter.notifyDataSetChanged();
                mRefreshLayout.finishRefresh();
                mRefreshLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                // An empty or null list still clears the old items and shows the empty view as
                // type 2 with the no-data text.
                dataList.clear();
                adapter.notifyDataSetChanged();
                mRefreshLayout.setVisibility(View.GONE);
                emptyView.setErrorType(2);
                emptyView.setImNoDate(true, getString(R.string.empty_date));
            }
        }

        if(object instanceof  CourseCheckBean){
            CourseCheckBean bean= (CourseCheckBean) object;
            if(bean.getStatus()==0){
                // Example: token "abc" and courseId "42" give LIVE_PLAYBACK_URL followed by
                // "?token=abc&courseId=42".
                String courseUrl = H5Paths.LIVE_PLAYBACK_URL+"?token="+ AppSettings.getInstance().getToken()+ "&courseId="+ courseId ;
                Navigator.openWeb(activity,courseUrl);

            }else if(bean.getStatus()==1){
                showCourseDialog(getString(R.string.course_revoke));
            }else if(bean.getStatus()==2){
                showCourseDialog(getString(R.string.course_overtime));
            }
        }
    }


    private void showCourseDialog(String content ) {
        new CommonDialog(activity, R.style.MyDialogStyle, new CommonDialog.CommonListener() {
            @Override
            public void onButtonClick(int flag) {
                // The button handler runs later, so it first checks that the views are still bound
                // before touching them.
                if (mRefreshLayout != null) {
                    if (dataList != null && dataList.size() > 0) {
                        recyclerView.scrollToPosition(0);
                    }
                    // autoRefresh triggers the OnRefreshListener set in initListener, which
                    // reloads the list from the top.
                    mRefreshLayout.autoRefresh();
                }
            }

            @Override
            public void onCancel() {

            }
        })
                .setCancelOptions(false,true)
                .setImage(R.drawable.img_dialog_course_invisible, true)
                .setTitles(content,getString(R.string.dialog_ask_teacher))
                .setGravities(Gravity.CENTER,Gravity.CENTER)
                .setButtons("", getString(R.string.know), true)
                .show();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy; a later result that reached onSuccess would find dataList
        // null.
        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }
    }
}
