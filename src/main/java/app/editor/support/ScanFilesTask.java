/*
 * Runnable that passes a list of files to ScanFileUtil.scanFiles with the application instance.
 */
package app.editor.support;

import android.app.Application;

import app.base.BaseApplication;

import com.ga.editor.basecommon.baseUtil.ScanFileUtil;

import java.util.ArrayList;

public final class ScanFilesTask implements Runnable {
    public final int mode;
    public final ArrayList files;

    public ScanFilesTask(ArrayList arrayList, int i) {
        this.mode = i;
        this.files = arrayList;
    }

    @Override
    public final void run() {
        // Mode 0 passes the instance even when it is null; every other mode skips the scan if it
        // is null.
        switch(this.mode) {
            case 0:
                ScanFileUtil.scanFiles(BaseApplication.getInstance(), this.files);
                break;
            default:
                Application application = BaseApplication.getInstance();
                if (application != null) {
                    ScanFileUtil.scanFiles(application, this.files);
                }
        }

    }
}
