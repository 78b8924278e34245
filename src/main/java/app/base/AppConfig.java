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
  /** Debug builds log more; this build is a release one. */
  public static boolean debug;
  public static volatile boolean needRefresh;
  /** Columns of the staggered home grid (1 or 2), as the home menu last set them. */
  public static int staggerCount;
  /** Set while a long list task (such as the organise screen's delete) runs. */
  public static boolean isTaskRunning;
  /** A spare process-wide value the similar-photos list reads when it rebinds a row. */
  public static int flag;

}
