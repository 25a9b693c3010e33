/*
 * Stand-in for the Polyv video SDK (com.easefun.polyvsdk.PolyvDownloaderManager): the download
 * queue's settings (how many downloads run at once).
 */
package com.easefun.polyvsdk;

public class PolyvDownloaderManager {

    private static int downloadQueueCount = 1;

    public static void setDownloadQueueCount(int count) {
        downloadQueueCount = Math.max(1, count);
    }
}
