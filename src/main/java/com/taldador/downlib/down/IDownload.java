/*
 * Download operations keyed by file URL; the file name sets the local file to write.
 */
package com.taldador.downlib.down;

public interface IDownload {

    public void start(final String fileUrl, String fileName);

    public void stop(final String fileUrl, String fileName);

    public void reStart(final String fileUrl, String fileName);

    public void resume(final String fileUrl, String fileName);
}
