/*
 * Uploads local files to an OSS bucket with resumable uploads and STS credentials, one upload at a
 * time per manager. Calls must come in order: init stores the Application, createUploadConfig
 * stores the credentials and builds the client from them, and startUpload checks its input,
 * cancels any upload still held in ossAsyncTask, then starts a new one. Progress, the final URL
 * and failures reach the caller through OssCallback.
 */
package com.taldador.downlib.upload;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.taldador.databaselib.DataBaseApplication;
import com.taldador.downlib.FilePath;

import app.common.util.FileUtils;
import app.db.entity.UploadEntity;

import java.io.File;

public class OssUploadManage {

    public static OssUploadManage instance;
    public OSS ossClient;
    /**
     * The latest upload task; it is replaced on each start and cancelled by stopUpload or by the
     * next start.
     */
    public OSSAsyncTask ossAsyncTask;
    public static Application application;
    public String bucket;
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String endpoint;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static OssUploadManage getInstance() {
        if (instance == null) {
            instance = new OssUploadManage();
        }
        return instance;
    }

    /**
     * Must run before createUploadConfig, because the client is built with this Application and
     * startUpload falls back to its files directory.
     */
    public static void init(Application app) {
        application = app;
    }

    private void initOssParameter(String bucket, String accessKeyId, String accessKeySecret, String securityToken, String endpoint) {
        this.bucket = bucket;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.endpoint = endpoint;
    }

    private void intOssDir(){
        File file=new File(FilePath.OSS_UP_RECORD_DIR);
        if(!file.exists()){
            file.mkdirs();
        }
    }

    /**
     * Reads the fields set by initOssParameter, so it must run after that call. Calling it again
     * replaces the client.
     */
    private void intOssSTS() {
        OSSCredentialProvider credentialProvider=new OSSStsTokenCredentialProvider(accessKeyId,accessKeySecret,securityToken);
        ClientConfiguration configuration=new ClientConfiguration();
        configuration.setConnectionTimeout(15 * 1000); // 连接超时时间，15秒
        configuration.setSocketTimeout(15 * 1000); // socket超时，15秒
        configuration.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        configuration.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        ossClient=new OSSClient(application,endpoint,credentialProvider,configuration);
    }

    /**
     * Finds the row by uid. If there is none, it inserts one with the key, URL and progress;
     * otherwise it updates only the progress and URL.
     */
    private void updateDataBase(String uid, String fileKey, String url, int progress) {
        UploadEntity entity = DataBaseApplication.database.uploadDao().findByPid(uid);
        if (entity == null) {
            Log.e("test_u", "----上传首次开始记录=" + progress);
            UploadEntity newEntity = new UploadEntity(uid, fileKey, url, progress);
            DataBaseApplication.database.uploadDao().insert(newEntity);
        } else {
            Log.e("test_u", "----更新上传记录=" + progress);
            entity.setProgress(progress);
            entity.setUrl(url);
            DataBaseApplication.database.uploadDao().update(entity);
        }
    }

    /**
     * Must be called after init and before any upload; a later call replaces the credentials and
     * the client.
     */
    public void createUploadConfig(String bucket, String accessKeyId, String accessKeySecret, String securityToken, String endpoint) {
        initOssParameter(bucket, accessKeyId, accessKeySecret, securityToken, endpoint);
        intOssSTS();
        intOssDir();
    }

    /**
     * Only cancels the current upload; the client and credentials are kept.
     */
    public void onDestroy() {
        stopUpload();
    }

    public void startUpload(String uid, String filePath, final OssCallback ossCallback) {

        // A missing path is checked first, then an empty bucket, which means no configuration.
        // Each case is reported through onFailure before onStart is called.
        if (TextUtils.isEmpty(filePath)) {
            ossCallback.onFailure("请选择上传文件");
            return;
        } else if (TextUtils.isEmpty(bucket)) {
            ossCallback.onFailure("鉴权失败,无法上传");
            return;
        }

        String recordDir;
        // This directory holds the resumable-upload records. If creating or reading it throws, the
        // app's internal files directory is used instead.
        try {
            File dir = new File(FilePath.OSS_UP_RECORD_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            recordDir = dir.getAbsolutePath();
        } catch (Exception e) {
            recordDir = application.getFilesDir().getAbsolutePath();
        }

        Log.e("test_z", "记录路径=" + recordDir);
        final File file = new File(filePath);
        if (!file.exists()) {
            ossCallback.onFailure("文件不存在,请重新选择");
            return;
        }

        // Only one upload runs per manager, so a running upload is cancelled first; onFailure
        // shows how its cancellation is filtered.
        if (ossAsyncTask != null) {
            ossAsyncTask.cancel();
        }

        // The key joins the content MD5 and the file name, so uploading the same file again maps
        // to the same object and record; for example, clip.mp4 becomes the MD5, an underscore,
        // then clip.mp4.
        final String fileKey = FileUtils.fileMd5(file) + "_" + file.getName();

        ResumableUploadRequest resumableUploadReq = new ResumableUploadRequest(bucket, fileKey, filePath, recordDir);
        // Uploaded parts are kept on cancel, so a later startUpload of the same file can resume
        // from the record instead of starting over.
        resumableUploadReq.setDeleteUploadOnCancelling(false);

        ossCallback.onStart();
        // Progress is a whole percentage truncated toward zero; for example, 1536 of 4096 bytes
        // gives 37.
        resumableUploadReq.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
            @Override
            public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {

                //currentSize: 已上传的size
                //totalSize: 总共要上传的size大小

                int progress = (int) (100 * currentSize / totalSize);
                Log.e("test_u", "-------上传progress=" + progress + " ---filePath=" + filePath);
                ossCallback.onProgress(progress);
            }
        });

        // The returned task is kept so that stopUpload or the next startUpload can cancel it.
        ossAsyncTask = ossClient.asyncResumableUpload(resumableUploadReq, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
            // The result is the public object URL plus name and size query parameters. & and ? are
            // removed from the name so it cannot split the query; for example, a&b?.jpg of 2048
            // bytes adds ?name=ab.jpg&size=2048.
            @Override
            public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                //fullUrl 拼接
                String fullUrl = ossClient.presignPublicObjectURL(bucket, fileKey) + "?name=" + file.getName().replaceAll("&", "").replaceAll("[?]", "") + "&size=" + file.length();
                Log.e("test_u", "-------上传成功url=" + fullUrl);
                ossCallback.onSuccess(fullUrl);
            }

            @Override
            public void onFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
                // A client error is reported only when its message exists and does not contain
                // cancel, so cancellations stay silent; it is logged either way.
                if (clientException != null) {
                    /*
                     * 本地异常如网络异常等
                     * */
                    if (clientException.getMessage() != null) {
                        if (!clientException.getMessage().contains("cancel")) {
                            ossCallback.onFailure(clientException.getMessage());
                        }
                    }
                    Log.e("test_u", "----上传本地异常=" + clientException.getMessage());
                }

                // 服务异常
                if (serviceException != null) {
                    // Only the error code reaches the caller, and the raw message is just logged.
                    // If both exceptions are present, onFailure can fire twice.
                    String errorCode = serviceException.getErrorCode();
                    String errorMessage = serviceException.getRawMessage();
                    ossCallback.onFailure(errorCode);
                    Log.e("test_u", "-----上传服务异常=" + errorCode + "--" + errorMessage);
                }
            }
        });
    }

    public void stopUpload() {
        // Does nothing if no upload has been started.
        if (ossAsyncTask != null) {
            ossAsyncTask.cancel();
        }
    }
}
