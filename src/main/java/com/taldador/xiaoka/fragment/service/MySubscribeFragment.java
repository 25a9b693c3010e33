package com.taldador.xiaoka.fragment.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taldador.common.empty.EmptyStateView;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.adapter.service.MySubscribeAdapter;
import com.taldador.xiaoka.base.XFragment;
import com.taldador.xiaoka.customview.RecyclerViewDivider;
import com.taldador.xiaoka.entity.event.PlanUpdateEvent;
import com.taldador.xiaoka.entity.service.CancelResultBean;
import com.taldador.xiaoka.entity.service.IMServiceStatusBean;
import com.taldador.xiaoka.entity.service.MySubscribeBean;
import com.selmetia.imlib.api.TzIMApi;
import com.selmetia.imlib.model.other.IMUserInfo;
import com.selmetia.imlib.model.other.IMUserInfoHandler;
import com.selmetia.imlib.model.session.SessionType;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import app.common.AppSettings;
import app.config.H5Paths;
import app.dialog.CommonDialog;
import app.navigation.Navigator;
import app.presenter.ServiceSubscribePresenter;
import app.view.CountView;
import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class MySubscribeFragment extends XFragment<ServiceSubscribePresenter> implements CountView, TzIMApi {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.empty_view)
    public EmptyStateView emptyView;

    public List<MySubscribeBean> subscribeList;
    public MySubscribeAdapter adapter;

    public boolean refreshing;

    public static MySubscribeFragment newInstance() {
        return new MySubscribeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mysubscribe;
    }

    @Override
    public ServiceSubscribePresenter createPresenter() {
        return new ServiceSubscribePresenter(this);
    }

    @Override
    public void initData() {
        initRecyclerView();
        initListeners();
        checkNetworkAndLoad();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        registerEventBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSuccess(Object data) {
        refreshing = false;
        refreshLayout.finishRefresh();
        List<MySubscribeBean> subscribeBeans = (List<MySubscribeBean>) data;
        if (subscribeBeans != null && subscribeBeans.size() > 0) {
            this.subscribeList.clear();
            this.subscribeList.addAll(subscribeBeans);
            adapter.notifyDataSetChanged();
            refreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }else{
            adapter.notifyDataSetChanged();
            refreshLayout.setVisibility(View.GONE);
            emptyView.setEmptyData("暂无已预约的服务");
        }
    }

    @Override
    public void showCount(Object data) {
        CancelResultBean result = (CancelResultBean) data;
        if (result != null) {
            if (result.isSuccess()) {
                refreshLayout.autoRefresh();
                showToast(getString(R.string.cancel_success));
            } else {
                showCancelFailDialog(result.getFailMsg());
            }
        }
    }

    @Override
    public void showCourse(Object data) {
        if (data instanceof IMServiceStatusBean) {
            IMServiceStatusBean statusBean = (IMServiceStatusBean) data;

            registUserInfo(statusBean.getAccid(), statusBean.getTeacherNickname(), statusBean.getTeacherIcon());
            Navigator.openChatRoomWithUser(activity, statusBean.getAccid(), SessionType.P2P.ordinal(), statusBean.getServiceStatus(), statusBean.getTeacherNickname(), statusBean.getTeacherIcon());
        }
    }

    private void registUserInfo(String accId, String name, String icon) {
        registUserInfoHandler(new IMUserInfoHandler() {
            @Override
            public IMUserInfo onPullUserInfo(String operatorId) {
                if (TextUtils.isEmpty(operatorId)) {
                    return null;
                }
                if (operatorId.equals(AppSettings.getInstance().getAccId())) {
                    return new IMUserInfo(operatorId, AppSettings.getInstance().getHeadImgUrl(), AppSettings.getInstance().getNickName());
                } else if (operatorId.equals(accId)) {
                    return new IMUserInfo(accId, icon, name);
                }
                return null;
            }
        });
    }

    private void initRecyclerView() {
        subscribeList = new ArrayList<>();
        adapter = new MySubscribeAdapter(subscribeList);
        recyclerView.addItemDecoration(new RecyclerViewDivider(activity, RecyclerView.HORIZONTAL, ConvertUtils.dp2px(8.0F), getResources().getColor(R.color.transparent)));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }


    public void initListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });

        emptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkNetworkAndLoad();
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (position < subscribeList.size()) {
                    switch (view.getId()) {
                        case R.id.btn_jump_state:
                            //状态不是3时弹出取消预约对话框,否则查询聊天服务状态
                            if (subscribeList.get(position).getServiceStatus() != 3) {
                                showCancelDialog(subscribeList.get(position).getId());
                            } else {
                                presenter.loadImServiceStatus(subscribeList.get(position).getTeacherUid(), subscribeList.get(position).getId());
                            }
                            break;
                        case R.id.btn_jump_details:
                            Navigator.openWebWithTokenSuffix(activity, H5Paths.SUB_SUCCESS_URL, "&serviceLogId=" + subscribeList.get(position).getId());
                            break;
                    }

                }
            }
        });
    }


    private void showCancelDialog(final String id) {
        new CommonDialog(activity, R.style.MyDialogStyle, new CommonDialog.CommonListener() {
            @Override
            public void onButtonClick(int index) {
                presenter.cancelSubscribe(id);
            }

            @Override
            public void onCancel() {
            }
        })
                .setCancelOptions(false, true)
                .setImage(R.drawable.img_dialog_subscribe, true)
                .setTitles(getString(R.string.cancel_subscribe_title), getString(R.string.cancel_subscribe_tips))
                .setGravities(Gravity.CENTER, Gravity.LEFT)
                .setButtons(getString(R.string.cancel), getString(R.string.confirm), false)
                .show();
    }

    private void showCancelFailDialog(String tips) {
        new CommonDialog(activity, R.style.MyDialogStyle, new CommonDialog.CommonListener() {
            @Override
            public void onButtonClick(int index) {
            }

            @Override
            public void onCancel() {
            }
        })
                .setCancelOptions(false, true)
                .setImage(R.drawable.img_dialog_subscribe, true)
                .setTitles(getString(R.string.cancel_fail), tips)
                .setGravities(Gravity.CENTER, Gravity.LEFT)
                .setButtons("", getString(R.string.know), true)
                .show();
    }


    private void checkNetworkAndLoad() {
        refreshing = true;
        //网络类型不为0时加载数据,否则提示网络错误
        if (NetworkUtils.getNetworkType(activity) != 0) {
            refreshLayout.setVisibility(View.GONE);
            emptyView.setEmptyState(1);
            refreshData();
        } else {
            refreshLayout.setVisibility(View.GONE);
            emptyView.setEmptyState(4);
            showToast(getString(R.string.str_network_error));
        }
    }

    @Override
    public void handleError(String err_code, String msg) {
        super.handleError(err_code, msg);
        refreshLayout.finishRefresh();
        if (refreshing) {
            refreshLayout.setVisibility(View.GONE);
            emptyView.setEmptyState(3);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventNewData(PlanUpdateEvent event) {
        if (event.getActivityId() == 5000) {
            refreshData();
        }
    }


    private void refreshData() {
        presenter.loadSubscribes();
    }
}
