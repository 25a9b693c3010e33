/*
 * Shows a file message's name, icon and size, and lets the user either download the file into the
 * app's external files directory or open the copy already there. onCreate sets the storage root
 * first. initData then parses the "json_data" extra into the display fields and the expected local
 * path, and updateDownLoadStyle picks the button label by whether that path exists. The button
 * label alone decides what a tap does: "打开文件" opens filePath, and any other label runs
 * downloadApk. The download's success callback checks the same path again, so the label turns to
 * open.
 */
package com.netease.nim.uikit.business.session.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.chatroom.activity.UI;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nim.uikit.util.FileIcons;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

import app.util.FileOpenUtils;

/**
 * 文件消息详情
 */

public class MsgFileDetailActivity extends UI {

    /**
     * Parsed from the launch JSON. filePath is the expected local copy, built as
     * sdkStorageRootPath plus "/" plus the trimmed display name, or empty when the name gives no
     * usable file name.
     */
    public String filePath = "", extension = "", displayName = "", downUrl = "";
    public String sdkStorageRootPath = "";
    public long fileSize = 0;

    public ImageView ivFileIcon;
    public TextView tvFileName, tvFileSize, tvBtn;
    public TextView mTvPublishTime, tv_title;

    /**
     * Created in onCreate, shown while a download runs, and dismissed by either download callback.
     */
    public ProgressDialog progressDialog;


    private void initData() {
        Intent intent = getIntent();
        try {
            // Fields are assigned in order and every exception is swallowed, so a failure part-way
            // keeps the values already read and leaves defaults for the rest. filePath is set
            // last.
            JSONObject jsonObject = JSON.parseObject(intent.getStringExtra("json_data"));
            displayName = jsonObject.getString("displayName");
            extension = jsonObject.getString("extension");
            downUrl = jsonObject.getString("url");
            fileSize = jsonObject.getLong("size");
            String fileName = localFileName(displayName);
            // Needs sdkStorageRootPath to be set already, which onCreate does before calling here.
            // Example: root /x/files and displayName "a/b.pdf" give /x/files/b.pdf.
            filePath = fileName == null ? "" : sdkStorageRootPath + "/" + fileName;
        } catch (Exception e) {
            // 解析失败时保持默认值
        }
    }

    /**
     * 取文件名的最后一段作为本地文件名，不能作为文件名时返回 null
     */
    private static String localFileName(String name) {
        // Backslashes become slashes first so both separators split the path, and File.getName
        // keeps the last segment. For example, "..\docs\report.pdf" gives "report.pdf".
        // String.valueOf turns a null name into "null".
        String fileName = new File(String.valueOf(name).replace('\\', '/')).getName();
        // Empty, "." and ".." are rejected because they name no file inside the storage directory.
        if (fileName.isEmpty() || ".".equals(fileName) || "..".equals(fileName)) {
            return null;
        }
        return fileName;
    }

    private void initDisplay() {
        // The icon is chosen from the display name, not from the extension field.
        int res = FileIcons.smallIcon(displayName);
        ivFileIcon.setImageResource(res);
        tvFileName.setText(displayName);
        // fileSize is 0 when parsing failed before the size was read.
        tvFileSize.setText(FileUtil.formatFileSize(fileSize));
    }

    /**
     * jsonData must carry the displayName, extension, url and size keys that initData reads.
     */
    public static void startActivity(Context context, String jsonData) {

        Intent intent = new Intent();
        intent.setClass(context, MsgFileDetailActivity.class);
        intent.putExtra("json_data", jsonData);
        context.startActivity(intent);
    }

    public long publicTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_file);
        ivFileIcon = (ImageView) findView(R.id.iv_file_icon);
        tvFileSize = (TextView) findView(R.id.tv_file_size);
        tvFileName = (TextView) findView(R.id.tv_file_name);
        mTvPublishTime = (TextView) findView(R.id.tv_file_name);
        tvBtn = (TextView) findView(R.id.tv_btn);
        tv_title = (TextView) findView(R.id.tv_title);
        tv_title.setText("详情");

        // Must run before initData, which builds filePath from this root. Downloads are written to
        // the same directory.
        sdkStorageRootPath = getExternalFilesDir(null).getAbsolutePath();
        initData();
        initDisplay();
        // Sets the first button label from whether the file was already downloaded.
        updateDownLoadStyle(filePath);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("下载中...");
        progressDialog.setCanceledOnTouchOutside(false);

        findView(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label doubles as the download state, so this string must match the one set
                // in updateDownLoadStyle.
                if ("打开文件".equals(tvBtn.getText().toString())) {
                    FileOpenUtils.openFile(MsgFileDetailActivity.this, filePath);
                } else {
                    downloadApk();
                }

            }
        });
    }


    /**
     * 更新按钮文字
     */
    private void updateDownLoadStyle(String path) {
        // Only existence is checked, so any file already sitting at this path counts as
        // downloaded.
        if (new File(path).exists()) {
            tvBtn.setText("打开文件");
        } else {
            tvBtn.setText("下载文件");
        }
    }


    /**
     * 直接下载文件
     */
    public void downloadApk() {
        // These guards run before the dialog is shown, so an empty URL or an unusable name ends
        // with only a toast.
        if (TextUtils.isEmpty(downUrl)) {
            Toast.makeText(this, "文件下载地址为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Uses the same trimming as initData, so the saved file lands exactly at filePath.
        final String fileName = localFileName(displayName);
        if (fileName == null) {
            Toast.makeText(this, "文件下载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // When external storage is not mounted, nothing is fetched and only a toast is shown.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // A dialog cannot be shown on an activity whose window is going away. Both callbacks
            // guard dismiss in the same way.
            if (!MsgFileDetailActivity.this.isFinishing()) {
                progressDialog.show();
            }
            OkHttpUtils
                    .get()
                    .url(downUrl)
                    .build()
                    .execute(new FileCallBack(sdkStorageRootPath, "/"+fileName) {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(MsgFileDetailActivity.this, "文件下载失败", Toast.LENGTH_SHORT).show();
                            if (!MsgFileDetailActivity.this.isFinishing()) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void inProgress(float progress, long total, int id) {
                        }

                        @Override
                        public void onResponse(File file, int id) {
                            Toast.makeText(MsgFileDetailActivity.this, "下载成功", Toast.LENGTH_SHORT).show();
                            // Checks filePath again so the label becomes "打开文件" and the next tap
                            // opens the file.
                            updateDownLoadStyle(filePath);
                            if (!MsgFileDetailActivity.this.isFinishing()) {
                                progressDialog.dismiss();
                            }
                        }

                    });
        } else {
            Toast.makeText(MsgFileDetailActivity.this, "没有sdcard，请安装上再试", Toast.LENGTH_SHORT).show();
        }
    }

}
