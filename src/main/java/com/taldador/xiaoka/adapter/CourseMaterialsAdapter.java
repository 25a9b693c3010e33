/*
 * Lists course attachments, each with a download control driven by an external DownloadManage.
 * Each bind records the row's progress bar and download icon under its layout position. Progress
 * and state callbacks arrive by URL, so they are mapped back to an index and update the on-screen
 * views directly. The icon's click handler checks the network, a running-download limit and the
 * item's state, then starts, stops or resumes through the manager. Starting asks for storage
 * permission first, and off Wi-Fi it asks the user to confirm. Clicks do nothing until
 * setDownloadManager is called.
 */
package com.taldador.xiaoka.adapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldador.downlib.down.DownloadManage;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.customview.BGAProgressBar;
import com.taldador.xiaoka.entity.anwser.AttachListBean;

import app.util.NetworkUtils;
import app.toast.ToastUtil;
import app.common.ImageLoader;
import app.dialog.CommonDialog;
import app.util.CommonUtils;
import app.base.tools.util.ProgressBarUtil;

import com.hjq.permissions.XXPermissions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CourseMaterialsAdapter extends BaseQuickAdapter<AttachListBean, BaseViewHolder> {
    /**
     * Assigned on every bind, so it is null until the first row has been bound; the click handler
     * and dialog read it.
     */
    public Context context;
    /**
     * Position-keyed views for the rows currently bound. convert fills this map, and
     * updateProgress and updateDownState read it.
     */
    public Map<Integer, BGAProgressBar> progressBars = new HashMap<>();
    public Map<Integer, ImageView> downloadIcons = new HashMap<>();
    /**
     * The same list given to the base adapter. findPositionByUrl searches it, so its indexes must
     * match the adapter's positions.
     */
    public List<AttachListBean> attachList;
    public DownloadManage downloadManager;
    public OnItemClickListener listener;

    public CourseMaterialsAdapter(@Nullable List<AttachListBean> data) {
        super( R.layout.item_course_materials,data);
        attachList = data;
    }

    /**
     * Drops every cached row view. Until rows are bound again, later callbacks update only the
     * beans.
     */
    public void clearCaches() {
        if (progressBars != null)
            progressBars.clear();
        if (downloadIcons != null)
            downloadIcons.clear();

    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, AttachListBean bean) {
        context=getContext();
        String fileExt= CommonUtils.getFileTypeName(bean.getName());
        int fileIcon = CommonUtils.getFileIconRes(fileExt);
        ImageLoader.loadResourceImage(getContext(), fileIcon, (ImageView) holder.getView( R.id.iv_up_format));
        holder.setText( R.id.tv_up_title, bean.getName());
        // An empty size string is parsed as 0; a non-numeric one throws NumberFormatException.
        holder.setText( R.id.tv_up_size, CommonUtils.formatFileSize(Double.parseDouble(TextUtils.isEmpty(bean.getSize()) ? ""+0 : bean.getSize())));

        holder.getView( R.id.main_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the layout position read at click time, not the one at bind time.
                if (listener != null)
                    listener.onItemClick(holder.getLayoutPosition());
            }
        });
        BGAProgressBar progressBar = holder.getView( R.id.progressBar);
        ImageView downIcon = holder.getView( R.id.iv_down_icon);
        // A recycled row's views are dropped from their old position entry before being put at the
        // new one, so each map holds only views still bound at each position.
        progressBars.values().remove(progressBar);
        downloadIcons.values().remove(downIcon);
        // Both maps are keyed by the same layout position that findPositionByUrl returns for the
        // item.
        progressBars.put(holder.getLayoutPosition(), progressBar);
        downloadIcons.put(holder.getLayoutPosition(), downIcon);

        // 进度为100时视为下载完成
        if (bean.getProgress() == 100) {
            // A progress of 100 forces the finished state, whatever state the bean held before.
            // The bar is not updated, but state 4 hides it below.
            bean.setDownState(4);
        } else {
            progressBar.setProgress(bean.getProgress());
        }
        // Sets icon and bar for the bean's state. A state not handled in the switch leaves the
        // recycled views as they were.
        updateDownloadState(bean.getDownState(), progressBar, downIcon);
        downIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until setDownloadManager has been called.
                if (downloadManager == null)
                    return;
                // 首先判断是否有网络
                if (NetworkUtils.getNetworkType(context) == 0) {
                    ToastUtil.showToast(context.getResources().getString(R.string.str_network_error));
                    return;
                }

                // With four or more downloads running, this click is refused. A row in state 2 is
                // exempt so it can still be stopped.
                if (bean.getDownState() != 2 && downloadManager.downRuningTotal() > 3) {
                    ToastUtil.showToast(context.getResources().getString(R.string.max_down_total));
                    return;
                }

                // State 2 stops and state 3 resumes. States 0, 5 and 4 all start a fresh download
                // after the Wi-Fi check, and any other state does nothing.
                switch (bean.getDownState()) {
                    case 0:
                        // 非WiFi网络下先弹窗提示
                        if (NetworkUtils.getNetworkType(getContext())!= ConnectivityManager.TYPE_WIFI) {
                            showNetworkDialog(bean.getUrl(), bean.getName());
                        } else {
                            startDownload(bean.getUrl(), bean.getName());
                        }
                        break;
                    case 2:
                        downloadManager.stop(bean.getUrl(), bean.getName());
                        break;
                    case 5:
                        // 非WiFi网络下先弹窗提示
                        if (NetworkUtils.getNetworkType(getContext())!= ConnectivityManager.TYPE_WIFI) {
                            showNetworkDialog(bean.getUrl(), bean.getName());
                        } else {
                            startDownload(bean.getUrl(), bean.getName());
                        }
                        break;
                    case 3:
                        downloadManager.resume(bean.getUrl(), bean.getName());
                        break;
                    case 4:
                        // 非WiFi网络下先弹窗提示
                        if (NetworkUtils.getNetworkType(getContext())!= ConnectivityManager.TYPE_WIFI) {
                            showNetworkDialog(bean.getUrl(), bean.getName());
                        } else {
                            startDownload(bean.getUrl(), bean.getName());
                        }
                        break;
                }
            }
        });
    }

    private void showNetworkDialog(String url, String name) {
        // Only onButtonClick starts the download; onCancel does nothing.
        CommonDialog dialog = new CommonDialog(context, R.style.MyDialogStyle, new CommonDialog.CommonListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onButtonClick(int which) {
                startDownload(url, name);
            }
        });

        dialog.setCancelOptions(false, true)
                .setImage(R.drawable.img_dialog_flow_tip,true)
                .setTitles(context.getResources().getString(R.string.no_wifi_title),context.getResources().getString(R.string.no_wifi_down_tip))
                .setButtons(context.getResources().getString(R.string.cancel),context.getResources().getString(R.string.confirm), false)
                .show();
    }

    /**
     * Requests the storage permission group first. The manager starts only when every requested
     * permission is granted; otherwise the storage_permission message is shown.
     */
    public void startDownload(String url, String name) {
                XXPermissions.with(getContext())
                        .permission(com.hjq.permissions.Permission.Group.STORAGE)
                        .request(new com.hjq.permissions.OnPermissionCallback() {
                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                ToastUtil.showToast(getContext().getString(R.string.storage_permission));
                            }

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    downloadManager.start(url, name);
                                } else {
                                    ToastUtil.showToast(getContext().getString(R.string.storage_permission));
                                }
                            }
                        });
    }

    /**
     * Linear search returning the first item whose URL equals the given one, or -1. It is
     * synchronized on the adapter, like updateProgress, and an item with a null URL would throw
     * here.
     */
    private synchronized int findPositionByUrl(String url) {
        for (int i = 0; i < attachList.size(); i++) {
            if (attachList.get(i).getUrl().equals(url)) {
                return i;
            }
        }
        return -1;
    }

    public void setDownloadManager(DownloadManage downloadManager) {
    this.downloadManager=downloadManager;
    }



    /**
     * Maps a state number to bar visibility and icon. State 1 changes only the bar, state 5
     * changes only the icon, and unknown states change nothing.
     */
    private void updateDownloadState(int downloadStatus, ProgressBar progressBar, ImageView downloadIcon) {
        switch (downloadStatus) {
            case 0:
                progressBar.setVisibility(View.INVISIBLE);
                downloadIcon.setImageResource(R.drawable.ic_download);
                break;
            case 1:
                progressBar.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case 2:
                progressBar.setVisibility(View.VISIBLE);
                downloadIcon.setImageResource(R.drawable.ic_cancel);
                break;
            case 5:
                downloadIcon.setImageResource(R.drawable.ic_retry_download);
                break;
            case 4:
                progressBar.setVisibility(View.INVISIBLE);
                downloadIcon.setImageResource(R.drawable.ic_download_finish);
                break;
            case 3:
                progressBar.setVisibility(View.VISIBLE);
                downloadIcon.setImageResource(R.drawable.ic_download);
                break;
        }

    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Any progress report marks the item as downloading and updates the bar bound at its index; if
     * no bar is bound there, only the item is updated.
     */
    public synchronized void updateProgress(String url, int total) {
        int index = findPositionByUrl(url);
        // findPositionByUrl only returns indexes inside the list or -1, so the pair of checks
        // passes for any found item.
        if (index != -1 && index < attachList.size()) {
            AttachListBean bean = attachList.get(index);

            // The value is stored as the item's progress. convert treats 100 as finished, so a
            // report of 100 becomes state 4 on the next bind.
            bean.setProgress(total);
            bean.setDownState(2);
            BGAProgressBar bar = progressBars.get(index);
            if (bar != null) {
                // The bar is set at once and then animated to the same value.
                bar.setProgress(total);

                ProgressBarUtil.setProgressAnimated(bar,total);
            }
        }
    }

    /**
     * Not synchronized, unlike updateProgress. It stores the new state, and for state 4 also sets
     * progress to 100 so a later bind keeps the finished look.
     */
    public void updateDownState(String url, int total, int status) {
        int index = findPositionByUrl(url);
        if (index != -1 && index < attachList.size()) {
            AttachListBean bean = attachList.get(index);

            if (status == 4) {
                bean.setProgress(100);
            }

            bean.setDownState(status);
            // The row is refreshed only when both its bar and its icon are cached at this index.
            // Otherwise only the bean changes, and the next bind shows it.
            if (progressBars.get(index) != null && downloadIcons.get(index) != null) {
                updateDownloadState(status, progressBars.get(index), downloadIcons.get(index));
            }
        }
    }
}
