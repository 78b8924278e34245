/*
 * Keeps a process-wide handle to the running Application. attachBaseContext stores it once the
 * base context is attached, after running the startup installer, and then loads persisted URI
 * permissions into the shared permission list. getInstance returns the stored handle. If that is
 * still null, it asks ActivityThread for the current application through reflection and caches the
 * result. getContext and getAppContext both forward to getInstance.
 */
package app.base;

import android.app.Application;
import android.content.Context;

import com.ga.editor.basecommon.baseUtil.PermissionUtils;
import com.ga.editor.basecommon.baseUtil.SystemUtil;
import com.ga.editor.basecommon.baseUtil.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import startup.ContextInitializer;

public class BaseApplication extends Application {
  public static Application instance;

  public static Application getInstance() {
    if (instance != null) {
      return instance;
    }
    // This fallback serves callers that run before attachBaseContext has set the field; if the
    // reflective lookup fails, the stack trace is printed and null is returned.
    if (instance == null) {
      try {
        Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
        Method currentApplicationMethod = activityThreadClass.getMethod("currentApplication");
        instance = (Application) currentApplicationMethod.invoke(null, null);
      } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException |
               ClassNotFoundException e) {
        e.printStackTrace();
      }
    }
    return instance;
  }

  // The same application under the names other callers use
  public static Application getContext() {
    return getInstance();
  }

  public static Application getAppContext() {
    return getInstance();
  }

  @Override
  public void attachBaseContext(Context base) {
    try {
      super.attachBaseContext(base);
      ContextInitializer.install(this);
      // The field is set only after ContextInitializer.install returns, so if install throws,
      // instance stays unset here and getInstance must use reflection.
      BaseApplication.instance = this;
      PermissionUtils.permissionList.addAll(Utils.getPersistedUriList(this));
    } catch (Throwable e) {
      e.getMessage();
      // Any failure during attach sets this flag and is otherwise swallowed, so startup goes on.
      SystemUtil.immersiveFlag = true;
    }
  }

}
