/*
 * Lists the activities that handle PROCESS_TEXT for plain text and returns their labels keyed by
 * activity class name. The constructor takes the config's PackageManager and registers itself as
 * the config's resolver. The query runs on the first loadTextProcessors call and its ResolveInfo
 * results are kept, while labels are loaded again on each call.
 */
package platform.compat;

import config.CacheConfig;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import hostaware.HostAware;
import hostaware.HostBinding;

import plugin.Plugin;

import app.flutter.registry.PluginRegistry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ProcessTextResolver implements Plugin, HostAware {
    public HashMap resolveInfos;
    public final PackageManager packageManager;
    public final HashMap labels = new HashMap();

    public ProcessTextResolver(CacheConfig cacheConfig) {
        this.packageManager = cacheConfig.packageManager;
        // This overwrites the config's resolver, so the last instance built on a config is the one
        // registered.
        cacheConfig.resolver = this;
    }

    @Override
    public final void onBinding(Plugin.Binding binding) {
    }

    @Override
    public final void onHostBinding(HostBinding binding) {
        ((PluginRegistry.PluginBinding) binding).getClass();
        throw null;
    }

    public final HashMap loadTextProcessors() {
        PackageManager packageManager = this.packageManager;
        // The query runs once per instance, and later calls reuse the stored results even if
        // installed apps change.
        if (this.resolveInfos == null) {
            this.resolveInfos = new HashMap();
            int i4 = Build.VERSION.SDK_INT;
            Intent type = new Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain");
            List<ResolveInfo> queryIntentActivities;
            // API 33 and later need the flags-object overload; older versions use the int
            // overload.
            if (i4 >= 33) {
                queryIntentActivities = packageManager.queryIntentActivities(type, ApiCompat.defaultResolveFlags());
            } else {
                queryIntentActivities = packageManager.queryIntentActivities(type, 0);
            }
            Iterator<ResolveInfo> it = queryIntentActivities.iterator();
            while (it.hasNext()) {
                ResolveInfo next = it.next();
                String str = next.activityInfo.name;
                next.loadLabel(packageManager).toString();
                // Keys are activity class names, so two activities with the same name in different
                // packages keep only the last one put.
                this.resolveInfos.put(str, next);
            }
        }
        // A new map is returned each call, so callers can change it without touching the stored
        // results.
        HashMap hashMap = new HashMap();
        for (String str2 : (Set<String>) this.resolveInfos.keySet()) {
            hashMap.put(str2, ((ResolveInfo) this.resolveInfos.get(str2)).loadLabel(packageManager).toString());
        }
        return hashMap;
    }
}
