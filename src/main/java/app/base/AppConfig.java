package app.base;

import com.ga.editor.basecommon.AppType;

/**
 * Process-wide flags. Only needRefresh is volatile, for visibility across threads.
 */
public final class AppConfig {

  public static final AppType appType = AppType.GALLERY2;

  public static boolean vipEnabled;
  public static boolean adEnabled;
  public static boolean guideShown;
  public static volatile boolean needRefresh;

}
