/*
 * Forwards a message to Logger2.info and reports any throwable from it through GLog.logFatal, so
 * the caller never sees a logging failure.
 */
package com.ga.editor.basecommon.baseUtil;

import app.logging.Logger2;

@Deprecated(since = "直接使用 XLogUtils")

public class LogUtils {

    @Deprecated(since = "直接使用 XLogUtils 提供的方法")
    public static void writeLog(String msg) {
        try {
            Logger2.info(msg);
        } catch (Throwable e) {
            GLog.logFatal(e);
        }
    }
}
