/*
 * Builds the service home screen: a horizontal row of service categories, a vertical list of
 * course services, a remaining-count label and an unread-message badge, filled by
 * ServiceHomePresenter through the WeekView callbacks. loadAllData sends three independent
 * requests, which come back in showMonth (counts), showYear (categories) and showSummary
 * (courses). Tapping a course stores its index and asks for that course's types, and showWeek
 * turns them into a CourseTypeDialog that opens a web page. The badge starts from the creation
 * argument and follows TzIMReceiveEvent posts.
 */
package com.taldador.xiaoka.fragment.service;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.activity.service.IMChatListActivity;
import com.taldador.xiaoka.adapter.service.CourseServiceAdapter;
import com.taldador.xiaoka.adapter.service.ServiceTopAdapter;
import com.taldador.xiaoka.base.XFragment;
import com.taldador.xiaoka.customview.RecyclerViewDivider;
import com.taldador.xiaoka.entity.event.tzim.TzIMReceiveEvent;
import com.taldador.xiaoka.entity.service.CourseServiceBean;
import com.taldador.xiaoka.entity.service.CourseTypeBean;
import com.taldador.xiaoka.entity.service.ServiceNumBean;
import com.taldador.xiaoka.entity.service.ServiceTopBean;

import app.config.H5Paths;
import app.common.AppSettings;
import app.common.ImageLoader;
import app.common.LogUtil;
import app.navigation.Navigator;
import app.dialog.CourseTypeDialog;
import app.presenter.ServiceHomePresenter;
import app.view.WeekView;
import app.util.AnalyticsTracker;
import app.util.NetworkUtils;
import app.util.TextStyler;

import com.blankj.utilcode.util.ConvertUtils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServiceFragment extends XFragment<ServiceHomePresenter> implements WeekView {
    @BindView(R.id.img_service_bg)
    public ImageView imgServiceBg;
    @BindView(R.id.tv_message_count)
    public TextView tvMessageCount;

    @BindView(R.id.tv_message_max_count)
    public TextView tvMessageMaxCount;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_service)
    public RecyclerView rvService;
    @BindView(R.id.rv_course)
    public RecyclerView rvCourse;
    @BindView(R.id.nestScroll)
    public NestedScrollView nestScroll;
    @BindView(R.id.tv_choice_txt)
    public TextView tvChoiceTxt;
    @BindView(R.id.tv_course_txt)
    public TextView tvCourseTxt;
    @BindView(R.id.tv_surplus_number)
    public TextView tvSurplusNumber;
    @BindView(R.id.tv_surplus)
    public TextView tvSurplus;
    @BindView(R.id.tv_service_desc)
    public TextView tvServiceDesc;

    public ServiceTopAdapter topAdapter;
    public CourseServiceAdapter courseAdapter;
    /**
     * Backing lists shared with their adapters; the result callbacks clear and refill these same
     * instances.
     */
    public List<ServiceTopBean> topServices;
    public List<CourseServiceBean> courseServices;
    /**
     * Last counts result; while it is null or its log path is empty, the service record buttons
     * show a toast.
     */
    public ServiceNumBean serviceNum;

    public List<CourseTypeBean> courseTypes;
    public CourseTypeDialog courseTypeDialog;
    /**
     * Index into courseServices of the tapped course, read later by the dialog listener.
     */
    public int selectedIndex;
    /**
     * Unread count for the badge; it comes from the arguments in onCreate and is replaced by each
     * TzIMReceiveEvent.
     */
    public int msgCount;


    /**
     * Ids are given as raw numbers here; the switch below matches clicks against R.id constants,
     * and a click whose id matches no case does nothing.
     */
    @OnClick({2131296892, 2131297415, 2131297993, 2131296963, 2131297991})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                activity.finish();
                break;

            // The three ids share one case; the inner switch sends the message row to the chat
            // list, and both service record views go to the record page.
            case R.id.rel_msg_count:
            case R.id.iv_service_record:
            case R.id.tv_service_record:
                switch (v.getId()) {
                    case R.id.rel_msg_count:
                        com.blankj.utilcode.util.ActivityUtils.startActivity(IMChatListActivity.class);
                        break;
                    default:
                        AnalyticsTracker.getInstance().trackServiceRecord();
                        // The URL is H5_HOST plus the path from the counts result, followed by
                        // ?token=; with no counts loaded or an empty path, a developing toast
                        // shows instead.
                        if (serviceNum != null && !TextUtils.isEmpty(serviceNum.getToServiceLogUrl())) {
                            String url = H5Paths.H5_HOST + serviceNum.getToServiceLogUrl() + "?token=" + AppSettings.getInstance().getToken();
                            Navigator.openWeb(activity, url);
                        } else {
                            showToast(getString(R.string.developing));
                        }
                }
        }
    }

    /**
     * Puts the badge count into the arguments, and onCreate reads it back from there.
     */
    public static ServiceFragment newInstance(int msgCount) {
        ServiceFragment fragment = new ServiceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("msgCount", msgCount);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ServiceHomePresenter createPresenter() {
        return new ServiceHomePresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments msgCount keeps its default of 0.
        if (getArguments() != null) {
            msgCount = getArguments().getInt("msgCount");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_service;
    }

    @Override
    public void initData() {
        setupRecyclerViews();
        bindListeners();
        loadDataIfOnline();
    }

    /**
     * A network type of 0 sends no request and only shows a toast; the lists stay empty until a
     * pull-to-refresh.
     */
    private void loadDataIfOnline() {
        if (NetworkUtils.getNetworkType(activity) != 0) {
            loadAllData();
        } else {
            showToast(getString(R.string.str_network_error));
        }
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadAllData();
            }
        });

        // Each category tap is tracked before the bounds check. The URL is H5_HOST plus the
        // teacher list path, followed by ?itemId=<id>&token=<token>; an empty path shows a
        // developing toast.
        topAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AnalyticsTracker.getInstance().trackServiceCategory();
                if (position < topServices.size()) {
                    if (!TextUtils.isEmpty(topServices.get(position).getToTeacherListUrl())) {
                        String url = H5Paths.H5_HOST + topServices.get(position).getToTeacherListUrl() + "?itemId=" + topServices.get(position).getId() + "&token=" + AppSettings.getInstance().getToken();
                        Navigator.openWeb(activity, url);
                    } else {
                        showToast(getString(R.string.developing));
                    }
                }
            }
        });

        courseAdapter.setOnItemClickListener(new OnItemClickListener() {


            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position < courseServices.size()) {
                    selectedIndex = position;
                    presenter.loadCourseTypes(courseServices.get(selectedIndex).getCourseTypeId());
                }
            }
        });
    }


    private void setupRecyclerViews() {
        // Starts the outer scroll view at the top; with nested scrolling turned off on both lists,
        // the outer NestedScrollView handles the scrolling.
        nestScroll.scrollTo(0, 0);

        topServices = new ArrayList<>();
        topAdapter = new ServiceTopAdapter(topServices);

        // Transparent 12dp gap between category items, while the course list below uses 6dp
        // between rows.
        RecyclerViewDivider serviceDivider = new RecyclerViewDivider(activity, 1, ConvertUtils.dp2px(12.0F), getResources().getColor(R.color.transparent));

        rvService.addItemDecoration(serviceDivider);
        rvService.setNestedScrollingEnabled(false);
        rvService.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        rvService.setAdapter(topAdapter);

        courseServices = new ArrayList<>();
        courseAdapter = new CourseServiceAdapter(courseServices);
        RecyclerViewDivider courseDivider = new RecyclerViewDivider(activity, 0, ConvertUtils.dp2px(6.0F), getResources().getColor(R.color.transparent));

        rvCourse.addItemDecoration(courseDivider);
        rvCourse.setNestedScrollingEnabled(false);

        rvCourse.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        rvCourse.setAdapter(courseAdapter);
    }

    /**
     * The three requests are independent, and each callback updates only its own part of the
     * screen; the refresh animation ends at whichever list result arrives first.
     */
    private void loadAllData() {
        presenter.loadServiceNum();
        presenter.loadServiceTops();
        presenter.loadCourseServices();
    }

    @Override
    public void showYear(Object o) {
        List<ServiceTopBean> result = (List<ServiceTopBean>) o;
        if (result != null && result.size() > 0) {
            topServices.clear();
            topServices.addAll(result);
            tvChoiceTxt.setVisibility(View.VISIBLE);
        } else {
            tvChoiceTxt.setVisibility(View.GONE);
        }

        topAdapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
    }

    @Override
    public void showMonth(Object o) {
        serviceNum = (ServiceNumBean) o;
        if (serviceNum == null) {
            return;
        }
        tvSurplusNumber.setText(serviceNum.getAvailableCount() + "次");

    }

    @Override
    public void showSummary(Object o) {
        List<CourseServiceBean> result = (List<CourseServiceBean>) o;
        if (result != null && result.size() > 0) {
            courseServices.clear();
            courseServices.addAll(result);
            tvCourseTxt.setVisibility(View.VISIBLE);
        } else {
            tvCourseTxt.setVisibility(View.GONE);
        }
        refreshLayout.finishRefresh();
        courseAdapter.notifyDataSetChanged();
    }

    @Override
    public void showWeek(Object o) {
        courseTypes = (List<CourseTypeBean>) o;
        if (courseTypes != null && courseTypes.size() > 0) {
            showCourseTypeDialog();
        }
    }

    /**
     * 展示选择列表
     */
    private void showCourseTypeDialog() {
        // Any earlier dialog is cleared and dismissed before a new one is built. An entry with
        // mode 1 builds a SUB_TEACHER_URL link with the course's type id, the entry's item id and
        // type=im. Any other mode builds a MY_WORK_URL link with the course id. Both links end
        // with the token.
        if (courseTypes == null || courseTypes.size() < 1) {
            return;
        }
        if (courseTypeDialog != null) {
            courseTypeDialog.clearAndDismiss();
        }

        courseTypeDialog = new CourseTypeDialog(activity, R.style.MyDialogStyle, new CourseTypeDialog.CourseTypeListener() {
            @Override
            public void onItemSelected(int position) {
                if (position < courseTypes.size()) {
                    String url;

                    if (courseTypes.get(position).getMode() == 1) {
                        url = H5Paths.SUB_TEACHER_URL + "?courseTypeId=" + courseServices.get(selectedIndex).getCourseTypeId() + "&serviceItemId=" + courseTypes.get(position).getItemId() + "&type=im" + "&token=" + AppSettings.getInstance().getToken();
                    } else {
                        url = H5Paths.MY_WORK_URL + "?courseId=" + courseServices.get(selectedIndex).getCourseId() + "&serviceItemId=" + courseTypes.get(position).getItemId() + "&token=" + AppSettings.getInstance().getToken();
                    }


                    Navigator.openWeb(activity, url);
                }
            }
        }).setCancelOptions(true, true).setCourseTypes(courseTypes).showDialog();
    }

    @Override
    public void handleError(String url, String errorMsg) {
        super.handleError(url, errorMsg);
        refreshLayout.finishRefresh();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        ImageLoader.loadResourceImage(getContext(), R.drawable.img_my_service, imgServiceBg);
        registerEventBus();
        updateMessageCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgCount(TzIMReceiveEvent event) {
        msgCount = event.getMsgCount();
        updateMessageCount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (topServices != null) {
            topServices.clear();
            topServices = null;
        }
        if (courseServices != null) {
            courseServices.clear();
            courseServices = null;
        }
        if (courseTypes != null) {
            courseTypes.clear();
            courseTypes = null;
        }
    }

    private void updateMessageCount() {
        // Logs a check line under the IM tag, then TextStyler fills both badge views from
        // msgCount.
        LogUtil.error("IM", "消息检测");
        TextStyler.setBadgeCount(tvMessageCount, tvMessageMaxCount, msgCount);
    }
}
