/*
 * Upload callbacks: start, percentage progress, final URL on success, or a failure message.
 */
package com.taldador.downlib.upload;

public interface OssCallback {
    public void onStart();
    public void onProgress(int progress);
    public void onSuccess(String fileUrl);
    public void onFailure(String message);
}
