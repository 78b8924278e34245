package com.ga.editor.basecommon.baseUtil;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

import app.base.BaseApplication;

public class MemoryUtils {

    // Free bytes on external storage; 100 when unknown or not positive
    public static long getAvailableStorage() {
        try {
            File sdcard_dir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcard_dir.getPath());
            long blockSize = sf.getBlockSizeLong();
            long availCount = sf.getAvailableBlocksLong();
            long resultSize = availCount * blockSize;
            // A negative product, for example from an overflowing multiply, falls back to
            // getFreeBytes.
            if (resultSize < 0) {
                resultSize = sf.getFreeBytes();
            }
            // A zero reading also becomes 100, so callers cannot tell 100 apart from a real
            // 100-byte result.
            return resultSize > 0 ? resultSize : 100;
        } catch (Exception e) {
            e.printStackTrace();
            return 100;
        } catch (Error e) {
            e.printStackTrace();
            return 100;
        }
    }

    // Free RAM in bytes, as ActivityManager reports it for the application's context
    public static long getAvailableRam() {
        return MobileUtils.getAvailMemory(BaseApplication.getInstance());
    }
}
