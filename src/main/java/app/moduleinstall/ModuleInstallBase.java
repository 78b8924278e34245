/*
 * An empty final subclass of zag that adds no members or behavior.
 */
package app.moduleinstall;

import com.google.android.gms.common.moduleinstall.internal.zag;

public final class ModuleInstallBase extends zag {
}
