/*
 * Fixed external-storage paths for upload records and for downloads, the latter split per stored
 * user phone.
 */
package com.taldador.downlib;

import android.os.Environment;

import app.util.SpUtils;

public class FilePath {

    public static final String OSS_UP_RECORD_DIR=Environment.getExternalStorageDirectory().getAbsolutePath()+"/xiaoka/oss_record";
    /**
     * Computed once when the class loads, so a later change to the stored phone does not move this
     * directory.
     */
    public static final String DOWNLOAD_FILE_DIR=Environment.getExternalStorageDirectory().getAbsolutePath()+"/xiaoka/download/"+ getUserPhone();



    public static String getUserPhone(){
        // The result ends in a slash so a file name can be appended directly; with no stored phone
        // it is 1000/.
        return SpUtils.getInstance().getString("user_phone","1000")+"/";
    }
}
