/*
 * Shows the user's course services in a pull-to-refresh list that CourseServicePresenter fills
 * through the StatusView callbacks onSuccess, handleError and showStatus. initData builds the
 * adapter over courseServices, wires the listeners, then starts a full load. Tapping a child view
 * in a row stores its index in selectedPosition and asks the presenter for that course's types.
 * showStatus then opens a CourseTypeDialog, and the chosen entry, together with the selected
 * course, builds the web URL that is opened. A PlanUpdateEvent with activity id 5000 starts a
 * reload that does not show the error page.
 */
package com.taldador.xiaoka.fragment.service;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.taldador.common.empty.EmptyStateView;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.adapter.service.OneServiceAdapter;
import com.taldador.xiaoka.base.XFragment;
import com.taldador.xiaoka.customview.RecyclerViewDivider;
import com.taldador.xiaoka.entity.event.PlanUpdateEvent;
import com.taldador.xiaoka.entity.service.CourseServiceBean;
import com.taldador.xiaoka.entity.service.CourseTypeBean;

import app.config.H5Paths;
import app.common.AppSettings;
import app.navigation.Navigator;
import app.dialog.CourseTypeDialog;
import app.presenter.CourseServicePresenter;
import app.view.StatusView;
import app.util.NetworkUtils;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OneServiceFragment extends XFragment<CourseServicePresenter> implements StatusView {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    public EmptyStateView emptyView;

    /**
     * Backing list shared with the adapter; onSuccess clears and refills this same instance,
     * because the adapter was built over it in setupRecyclerView.
     */
    public List<CourseServiceBean> courseServices;
    public OneServiceAdapter adapter;
    // Set while a full load is running; a failure then shows the error page
    public boolean errorShown;
    /**
     * Types for the course last tapped, set by showStatus and read again by the dialog listener
     * when the user picks an entry.
     */
    public List<CourseTypeBean> courseTypes;
    /**
     * Kept so that a dialog still open can be cleared and dismissed before a new one replaces it.
     */
    public CourseTypeDialog courseTypeDialog;
    /**
     * Index into courseServices of the row that started the type lookup; the dialog listener reads
     * it later, after the types arrive.
     */
    public int selectedPosition;


    public static OneServiceFragment newInstance() {
        OneServiceFragment fragment = new OneServiceFragment();
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_one_service;
    }

    /**
     * Does nothing with no types. When an entry has mode 1, the URL is SUB_TEACHER_URL with the
     * course's type id, the entry's item id and type=im. Any other mode gives MY_WORK_URL with the
     * course id instead. Both URLs end with the current token.
     */
    private void showCourseTypeDialog() {
        if (courseTypes == null || courseTypes.size() < 1) {
            return;
        }
        if (courseTypeDialog != null) {
            courseTypeDialog.clearAndDismiss();
        }

        courseTypeDialog = new CourseTypeDialog(activity, R.style.MyDialogStyle, new CourseTypeDialog.CourseTypeListener() {
            @Override
            public void onItemSelected(int position) {
                // Only a position inside the current types list builds a URL; selectedPosition was
                // range-checked when the row was tapped.
                if (position < courseTypes.size()) {
                    String url;

                    if (courseTypes.get(position).getMode() == 1) {
                        url = H5Paths.SUB_TEACHER_URL + "?courseTypeId=" + courseServices.get(selectedPosition).getCourseTypeId() + "&serviceItemId=" + courseTypes.get(position).getItemId() + "&type=im" + "&token=" + AppSettings.getInstance().getToken();
                    } else {
                        url = H5Paths.MY_WORK_URL + "?courseId=" + courseServices.get(selectedPosition).getCourseId() + "&serviceItemId=" + courseTypes.get(position).getItemId() + "&token=" + AppSettings.getInstance().getToken();
                    }


                    Navigator.openWeb(activity, url);
                }
            }
        }).setCancelOptions(true, true).setCourseTypes(courseTypes).showDialog();
    }

    @Override
    public void initData() {
        setupRecyclerView();
        bindListeners();
        loadInitialData();
    }

    private void setupRecyclerView() {
        courseServices = new ArrayList<>();
        adapter = new OneServiceAdapter(courseServices);

        // Adds a transparent 8dp gap between the vertical rows.
        RecyclerView.ItemDecoration divider = new RecyclerViewDivider(activity, 0, ConvertUtils.dp2px(8.0F), getResources().getColor(R.color.transparent));

        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    public void bindListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });

        // Tapping the empty or error view repeats the full load, so a failure there shows the
        // error state again.
        emptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadInitialData();
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Ignores positions past the current data, so a tap cannot index beyond
                // courseServices.
                if (position < courseServices.size()) {
                    selectedPosition = position;
                    presenter.loadCourseTypes(courseServices.get(selectedPosition).getCourseTypeId());
                }
            }
        });
    }


    /**
     * Sets errorShown and hides the list in both branches. With a nonzero network type it sets the
     * empty view to state 1 and requests data. Otherwise it sets state 4, shows a network toast
     * and sends no request.
     */
    private void loadInitialData() {
        errorShown = true;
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

    /**
     * Pull-to-refresh and the event reload call this directly and leave errorShown unchanged, so a
     * failed refresh after a successful load keeps the current list visible.
     */
    private void refreshData() {
        presenter.loadCourseServices();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        registerEventBus();
    }

    @Override
    public void showStatus(Object o) {
        courseTypes = (List<CourseTypeBean>) o;
        if (courseTypes != null && courseTypes.size() > 0) {
            showCourseTypeDialog();
        }
    }

    @Override
    public void onSuccess(Object o) {
        errorShown = false;
        refreshLayout.finishRefresh();
        List<CourseServiceBean> result = (List<CourseServiceBean>) o;
        if (result != null && result.size() > 0) {
            courseServices.clear();
            courseServices.addAll(result);

            adapter.notifyDataSetChanged();
            refreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            // On a null or empty result the previous items stay in courseServices; only the list
            // is hidden, and the empty view shows a fixed message.
            adapter.notifyDataSetChanged();
            refreshLayout.setVisibility(View.GONE);
            emptyView.setEmptyData("暂无可用课程");
        }
    }

    @Override
    public void handleError(String url, String message) {
        super.handleError(url, message);
        refreshLayout.finishRefresh();
        if (errorShown) {
            refreshLayout.setVisibility(View.GONE);
            emptyView.setEmptyState(3);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventNewData(PlanUpdateEvent event) {
        // Events with any other activity id are ignored.
        if (event.getActivityId() == 5000) {
            refreshData();
        }
    }

    @Override
    public CourseServicePresenter createPresenter() {
        return new CourseServicePresenter(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
