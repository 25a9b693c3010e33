/*
 * Shows the attachments of a video course, with per-item download state and tap-to-preview.
 * initData must run after the views are bound: it builds the list and adapter, routes item clicks
 * to a file preview, creates a download manager whose callbacks push progress and state codes into
 * the adapter, and then registers for events. Each CourseAttachEvent replaces the list contents,
 * copies saved download progress from the local database onto the items, and either hides the
 * empty view or configures it. onDestroy releases the list, the download manager and the adapter
 * caches.
 */
package com.taldador.xiaoka.fragment.video;

import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.arialyy.aria.core.task.DownloadTask;
import com.previewlibrary.ZoomMediaLoader;
import com.taldador.common.empty.EmptyView;
import com.taldador.databaselib.DataBaseApplication;
import com.taldador.downlib.FilePath;
import com.taldador.downlib.down.DownloadManage;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.adapter.CourseMaterialsAdapter;
import com.taldador.xiaoka.base.XFragment;
import com.taldador.xiaoka.entity.anwser.AttachListBean;
import com.taldador.xiaoka.entity.event.CourseAttachEvent;

import app.common.LogUtil;
import app.db.entity.DownloadEntity2;
import app.presenter.LiveCoursePresenter;
import app.view.CourseView;
import app.util.PreviewHelper;
import ui.widget.ZoomImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * describe : 视频课程资料页
 */
public class CourseMaterialsFragment extends XFragment<LiveCoursePresenter> implements CourseView {
    @BindView(R.id.rv_materials)
    public RecyclerView rvMaterials;
    @BindView(R.id.emptyView)
    public EmptyView emptyView;
    @BindView(R.id.nestScroll)
    public NestedScrollView nestScroll;

    public List<AttachListBean> attachList;
    public CourseMaterialsAdapter adapter;
    public DownloadManage downloadManage;

    /**
     * The same list instance is given to the adapter and later changed in place with clear and
     * addAll, so the adapter sees new rows once notifyDataSetChanged is called.
     */
    private void initRecyclerView() {
        attachList = new ArrayList<>();
        adapter = new CourseMaterialsAdapter(attachList);
        rvMaterials.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rvMaterials.setAdapter(adapter);
    }

    public static CourseMaterialsFragment newInstance() {
        CourseMaterialsFragment fragment = new CourseMaterialsFragment();
        return fragment;
    }

    /**
     * Each attachment is looked up in the download table by its URL, and a found record's progress
     * is copied onto the bean; attachments with no record keep the progress they already carry.
     */
    private void fillDownloadProgress(List<AttachListBean> attachList) {
        for (AttachListBean attach : attachList) {
            DownloadEntity2 tn = DataBaseApplication.database.downloadDao().findByUrl(attach.getUrl());
            if (tn != null) {
                attach.setProgress(tn.getProgress());
            }
        }
    }

    //获取下载管理器
    public void initDownloadManage() {
        // Every callback finds the adapter row by task key. The last argument of updateDownState
        // is a state code: 2 for start and resume, 3 for stop, 4 for complete, 5 for fail, 6 for
        // wait. onTaskCancel leaves the row as it was.
        downloadManage = new DownloadManage(getActivity(), 3, new DownloadManage.OnDownloadListener() {
            @Override
            public void onTaskStart(DownloadTask task) {
                adapter.updateDownState(task.getKey(), task.getPercent(), 2);
            }

            @Override
            public void onTaskStop(DownloadTask task) {
                adapter.updateDownState(task.getKey(), task.getPercent(), 3);
            }

            @Override
            public void onTaskCancel(DownloadTask task) {
            }

            @Override
            public void onTaskFail(DownloadTask task) {
                // Only this callback checks for a null task or entity; if either is null, no
                // message is shown and the row keeps its old state.
                if (null != task && null != task.getEntity()) {
                    onShowMessage("下载失败,请重新下载!");
                    adapter.updateDownState(task.getKey(), task.getPercent(), 5);
                }
            }

            @Override
            public void onTaskComplete(DownloadTask task) {
                // On completion the percent is fixed at 100 instead of being read from the task.
                adapter.updateDownState(task.getKey(), 100, 4);
                LogUtil.error("u", "---填空下载完成=");
            }

            @Override
            public void onTaskRunning(DownloadTask task) {
                // While running, only the percent is pushed and the state code is left unchanged.
                adapter.updateProgress(task.getKey(), task.getPercent());
            }

            @Override
            public void onTaskWait(DownloadTask task) {
                adapter.updateDownState(task.getKey(), task.getPercent(), 6);
            }

            @Override
            public void onTaskResume(DownloadTask task) {
                adapter.updateDownState(task.getKey(), task.getPercent(), 2);
            }
        });
    }

    public void initAdapterListener() {
        adapter.setItemClickListener(new CourseMaterialsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The local path is plain concatenation of the download directory and the
                // attachment name, so with a name of notes.pdf it is the directory string followed
                // directly by notes.pdf. Both that path and the remote URL are passed, and
                // position indexes attachList directly.
                PreviewHelper.previewFile(FilePath.DOWNLOAD_FILE_DIR + attachList.get(position).getName(),
                        attachList.get(position).getUrl(), activity);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_materials;
    }

    @Override
    public void initData() {
        // Order matters: the adapter must exist before the click listener and setDownloadManager
        // use it, and the manager must exist before it is handed over; registering for events
        // comes last, once attachList exists.
        initRecyclerView();
        initAdapterListener();
        initDownloadManage();
        adapter.setDownloadManager(downloadManage);
        registerEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initDataList(CourseAttachEvent event) {
        // A null or empty attachment list takes the else branch, which clears the rows and
        // configures the empty view with error type 2 and the materials_empty text.
        if (event.getAttachList() != null && event.getAttachList().size() > 0) {
            attachList.clear();
            attachList.addAll(event.getAttachList());
            fillDownloadProgress(attachList);
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
        } else {
            attachList.clear();
            adapter.notifyDataSetChanged();
            emptyView.setErrorType(2);
            emptyView.setImNoDate(false, getString(R.string.materials_empty));
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        //结合图片加载框架
        ZoomMediaLoader.getInstance().init(new ZoomImageLoader());
    }


    /**
     * The presenter result is ignored; in this class the rows are filled only by initDataList.
     */
    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every step is null-checked because onDestroy can run without initData having created
        // these objects.
        if (attachList != null) {
            attachList.clear();
            attachList = null;
        }
        if (downloadManage != null) {
            downloadManage.destroy();
        }
        if (adapter != null) {
            adapter.clearCaches();
        }
    }

    @Override
    public LiveCoursePresenter createPresenter() {
        // The presenter is given this fragment as its CourseView.
        return new LiveCoursePresenter(this);
    }
}
