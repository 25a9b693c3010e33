/*
 * Shows comments as a multi-type list of header, text, image, voice, video and attachment rows,
 * chosen by each bean's item type. Image clicks, voice clicks, video state changes and attachment
 * clicks all go to one ActionListener with the position and a type string. Attachment rows drive
 * downloads through a DownloadManage, which must be set before the download icon is used. Their
 * progress bars and icons are cached by position, so updateProgress and updateDownloadState, keyed
 * by the item's content, can redraw one row without rebinding it.
 */
package com.taldador.xiaoka.adapter.answer;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldador.downlib.down.DownloadManage;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.customview.BGAProgressBar;
import com.taldador.xiaoka.customview.video.AGVideo;
import com.taldador.xiaoka.entity.anwser.CommentListBean;

import app.common.ImageLoader;
import app.common.LogUtil;
import app.toast.ToastUtil;
import app.util.CommonUtils;
import app.base.tools.util.ProgressBarUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.Permission;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentAdapter extends BaseMultiItemQuickAdapter<CommentListBean, BaseViewHolder> {

    /**
     * The type string is the row's view type. Only voice rows pass their animation view; every
     * other row passes null.
     */
    public ActionListener listener;

    //key=position, value=BGAProgressBar
    public Map<Integer, BGAProgressBar> progressBars;
    //key=position, value=ImageView
    public Map<Integer, ImageView> downloadIcons;


    /**
     * This is the list the base adapter shows, and indexOfContent searches it to map a download
     * key back to a row index.
     */
    public List<CommentListBean> data;
    /**
     * When this is null, download icon clicks are logged and ignored.
     */
    public DownloadManage mDownloadManage;


    public CommentAdapter(@Nullable List<CommentListBean> data) {
        super(data);
        // The type codes are 99 for the header, 1 text, 2 image, 3 voice, 4 video and 5
        // attachment, with -1 for an empty row.
        addItemType(Integer.parseInt("99"), R.layout.item_option_comment_header);
        addItemType(Integer.parseInt("1"), R.layout.item_option_comment_text);
        addItemType(Integer.parseInt("2"), R.layout.item_option_comment_img);
        addItemType(Integer.parseInt("3"), R.layout.item_option_comment_voice);
        addItemType(Integer.parseInt("4"), R.layout.item_option_comment_video);
        addItemType(Integer.parseInt("5"), R.layout.item_option_comment_material);
        addItemType(-1, R.layout.nim_message_item_empty);
        progressBars = new HashMap<>();
        downloadIcons = new HashMap<>();
        this.data = data;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CommentListBean item) {


        // The header and empty rows need no binding, so no case handles them.
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_comment_text, item.getContent());
                break;
            case 2:
                ImageLoader.loadPlain(getContext(), item.getContent(), (ImageView) helper.getView(R.id.img_comment_picture));
                helper.getView(R.id.img_comment_picture).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // getLayoutPosition is read at click time, so the reported position is
                            // the one the holder shows now.
                            listener.onItemAction(null,helper.getLayoutPosition(), "2");
                        }
                    }
                });
                break;
            case 3:
                // Voice rows only show their duration. Playback is left to the listener, which
                // receives this animation view.
                final LottieAnimationView view_vioce = helper.getView(R.id.view_vioce);
                helper.getView(R.id.liner_vioce).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemAction( view_vioce,helper.getLayoutPosition(), "3");
                        }
                    }
                });
                helper.setText(R.id.tv_vioce_time, CommonUtils.formatSecondsText(item.getDuration()));
                break;
            case 4:
                AGVideo view_video = helper.getView(R.id.video_view);

                // Every play state change is reported with type "4"; the new state value is not
                // passed on.
                view_video.setOnJzPlayStateListener(new AGVideo.PlayStateListener() {
                    @Override
                    public void onPlayStateChanged(int publishPlaying) {
                         if (listener != null) {
                            listener.onItemAction(null,helper.getLayoutPosition(), "4");
                        }
                    }
                });
                // The same content URL serves as both the video source and the poster image, and
                // the title is empty.
                view_video.setUp(item.getContent(),"");
                ImageLoader.loadCentered(getContext(),  item.getContent(), view_video.posterImageView);

                break;
            case 5:
                // The name and size come from the "name" and "size" query parameters of the
                // content URL, and the name's extension picks the file-type icon.
                String fileExtension= CommonUtils.getUrlParamValue( item.getContent(),"name");
                String fileType = CommonUtils.getFileTypeName(fileExtension);
                ImageLoader.loadResourceImage(getContext(), CommonUtils.getFileIconRes(fileType), (ImageView) helper.getView(R.id.iv_up_format));
                helper.setText(R.id.tv_up_title, CommonUtils.getUrlParamValue(item.getContent(), "name"));
                helper.setText(R.id.tv_up_size, CommonUtils.formatSizeFromParam(item.getContent(), "size"));
                final RelativeLayout rel_file = helper.getView(R.id.rel_file);
                rel_file.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemAction(null,helper.getLayoutPosition(), "5");
                        }
                    }
                });
                BGAProgressBar mProgressBar = helper.getView(R.id.progressBar);
                ImageView iv_down_icon = helper.getView(R.id.iv_down_icon);
                // Holders are recycled, so these views may still be cached under the position they
                // showed before. Removing them by value first stops updates for that old row from
                // drawing on this one.
                progressBars.values().remove(mProgressBar);
                downloadIcons.values().remove(iv_down_icon);
                progressBars.put(helper.getLayoutPosition(), mProgressBar);
                downloadIcons.put(helper.getLayoutPosition(), iv_down_icon);
                // A stored progress of 100 forces state 4 (finished) before the icon is drawn.
                // Otherwise the bar shows the saved progress.
                if (item.getProgress() == 100) {
                    item.setDownState(4);
                } else {
                    mProgressBar.setProgress(item.getProgress());
                }
                updateDownloadIcon(item.getDownState(), mProgressBar, iv_down_icon);
                iv_down_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDownloadManage == null) {
                            LogUtil.error("u", "---mDownloadManage=null");
                            return;
                        }

                        // The state is read from the bean at click time, so it includes changes
                        // made by updateProgress and updateDownloadState since binding. State 1
                        // has no case, so a click while waiting does nothing.
                        switch (item.getDownState()) {
                            case 0://暂未下载
                                LogUtil.error("u", "---item下载=" + item.getContent());
                                startDownloadWithPermission(item);
                                break;
                            case 2://下载中--》暂停
                                mDownloadManage.stop(item.getContent(), "");
                                break;
                            case 3://已暂停
                                mDownloadManage.resume(item.getContent(), "");
                                break;
                            case 4:// 下载完成
                             case  5:// 下载失败
                                 // Finished and failed files are both started over, using the
                                 // "name" parameter as the file name.
                                 mDownloadManage.reStart(item.getContent(), CommonUtils.getUrlParamValue(item.getContent(),"name"));
                                break;
                        }
                    }
                });
                break;
        }


    }
    /**
     * Returns the index of the first row whose content equals the key, or -1 if none does, so
     * duplicates resolve to the earliest row. It locks the adapter, as updateProgress does.
     */
    private synchronized int indexOfContent(String content) {
        int result = -1;
        for (int i = 0; i < data.size(); i++) {

            if (data.get(i).getContent().equals(content)) {
                result = i;
                break;
            }
        }
        return result;
    }
    /**
     * States 0, 3 and 5 only set the download icon and leave the bar's visibility as it was. State
     * 2 shows the bar with the stop icon, 1 shows only the bar, and 4 shows the finish icon and
     * hides the bar.
     */
    private void updateDownloadIcon(int downState, ProgressBar pb, ImageView iv_start) {

        switch (downState) {
            case 0:
            case 5:
                iv_start.setImageResource(R.drawable.ic_download);
                break;
            case 3:
                iv_start.setImageResource(R.drawable.ic_download);
                break;
            case 2:
                pb.setVisibility(View.VISIBLE);
                iv_start.setImageResource(R.drawable.ic_stop_down);
                break;
            case 1://等待就显示为下载中
                pb.setVisibility(View.VISIBLE);
                break;
            case 4:
                iv_start.setImageResource(R.drawable.ic_download_finish);
                pb.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }

    }

    /**
     * 开始下载
     */
    public void startDownloadWithPermission(CommentListBean item) {

        // The download starts only when every permission in the storage group is granted. A
        // denial, or a partial grant, shows the same toast.
        XXPermissions.with(getContext())
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> deniedPermissions, boolean isAlways) {
                        ToastUtil.showToast(getContext().getString(R.string.storage_permission));
                    }

                    @Override
                    public void onGranted(List<String> grantedPermissions, boolean isAll) {
                        if (isAll) {
                            mDownloadManage.start(item.getContent(), CommonUtils.getUrlParamValue(item.getContent(),"name"));
                        } else {
                            ToastUtil.showToast(getContext().getString(R.string.storage_permission));
                        }
                    }

                });

    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }


    /**
     * Each progress report stores the progress and marks the item as downloading (state 2) in the
     * bean, so a later bind shows it even when no view is cached.
     */
    public synchronized void updateProgress(String key, int progress) {

        int index = indexOfContent(key);
        if (index == -1 || index >= data.size()) {
            return;
        }
        CommentListBean courseList = data.get(index);
        courseList.setProgress(progress);
        courseList.setDownState(2);
        // Skips the view update if no progress bar was cached for this index, for example after the
        // caches were cleared and before the row is bound again.
        BGAProgressBar mPb = progressBars.get(index);
        if (mPb == null) {
            return;
        }
        mPb.setProgress(progress);
        ProgressBarUtil.setProgressAnimated(mPb, progress);

    }

    public void setDownloadManage(DownloadManage mDownloadManage) {
        this.mDownloadManage = mDownloadManage;
    }

    /**
     * State 4 also records progress 100, so a later bind keeps the row finished. The cached views
     * are redrawn only when both a bar and an icon are cached for that index.
     */
    public void updateDownloadState(String key, int progress, int downState) {

        int index = indexOfContent(key);
        if (index == -1 || index >= data.size()) {
            return;
        }
        CommentListBean courseList = data.get(index);
        if (downState == 4) {
            courseList.setProgress(100);
        }
        courseList.setDownState(downState);
        if (progressBars.get(index) != null && downloadIcons.get(index) != null) {
            updateDownloadIcon(downState, progressBars.get(index), downloadIcons.get(index));
        }
    }
    public   interface  ActionListener{
        public  void   onItemAction( LottieAnimationView view,int position, String type);
    }
    //清空缓存map
    public void clearViewCaches() {
        // After clearing, progress and state updates change only the beans until rows are bound
        // again and register their views.
        if (progressBars != null) {
            progressBars.clear();
        }
        if (downloadIcons != null) {
            downloadIcons.clear();
        }
    }
}
