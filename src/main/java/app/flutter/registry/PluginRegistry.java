/*
 * Keeps a registry of engine plugins keyed by plugin class, with one shared binding built from the
 * engine's executor and the given context. The add method attaches each new plugin to that binding
 * and also indexes it in the typed maps for every aware interface it implements. All five maps use
 * the plugin's runtime class as key, so each class is held at most once. The add work is wrapped
 * in a trace section that is closed in a finally block.
 */
package app.flutter.registry;

import android.content.Context;
import android.os.Trace;

import activityplugin.ActivityBinding;
import activityplugin.ActivityPlugin;
import engineplugin.EnginePlugin;
import executor.EngineExecutor;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import providerplugin.ProviderPlugin;
import receiverplugin.ReceiverPlugin;
import serviceplugin.ServicePlugin;
import tracing.TraceHelper;

import java.util.HashMap;
import java.util.Objects;

public final class PluginRegistry {
   /**
    * Holds every registered plugin; the other four maps hold subsets of it under the same class
    * key.
    */
   public final HashMap plugins = new HashMap<>();
   public final HashMap activityAwarePlugins = new HashMap<>();
   public final HashMap serviceAwarePlugins = new HashMap<>();
   public final HashMap contentProviderAwarePlugins = new HashMap<>();
   public final HashMap broadcastReceiverAwarePlugins = new HashMap<>();
   public final io.flutter.embedding.engine.a_2 engine;
   public final EnginePlugin.Binding pluginBinding;


   /**
    * Every plugin added later is attached to the one binding created here, which carries the
    * context and the engine's executor.
    */
   public PluginRegistry(Context context, io.flutter.embedding.engine.a_2 engine) {
      this.engine = engine;
      EngineExecutor executor = engine.c;
      CommonHelper helper = engine.g.a;
      this.pluginBinding = new EnginePlugin.Binding(context, executor);
   }

   public final void add(EnginePlugin flutterPlugin) {
      TraceHelper.beginSection("FlutterEngineConnectionRegistry#add " + flutterPlugin.getClass().getSimpleName()); // Activate Flutter trace.
      try {
         // A second plugin of a class already present is neither attached nor indexed, so the
         // first instance stays registered.
         if (this.plugins.containsKey(flutterPlugin.getClass())) {
            Objects.toString(flutterPlugin);
            Objects.toString(this.engine);
         } else {
            Objects.toString(flutterPlugin);
            // The plugin is stored before attach runs, so it is already in the map during its own
            // attach call.
            this.plugins.put(flutterPlugin.getClass(), flutterPlugin);
            flutterPlugin.attach(this.pluginBinding);

            // These checks are independent rather than chained, so a plugin implementing both
            // ActivityPlugin and ServicePlugin lands in both maps.
            if (flutterPlugin instanceof ActivityPlugin) {
               ActivityPlugin activityAware = (ActivityPlugin)flutterPlugin;
               this.activityAwarePlugins.put(flutterPlugin.getClass(), activityAware);
            }

            if (flutterPlugin instanceof ServicePlugin) {
               ServicePlugin serviceAware = (ServicePlugin)flutterPlugin;
               this.serviceAwarePlugins.put(flutterPlugin.getClass(), serviceAware);
            }

            if (flutterPlugin instanceof ProviderPlugin) {
               ProviderPlugin contentProviderAware = (ProviderPlugin)flutterPlugin;
               this.contentProviderAwarePlugins.put(flutterPlugin.getClass(), contentProviderAware);
            }

            if (flutterPlugin instanceof ReceiverPlugin) {
               ReceiverPlugin broadcastReceiverAware = (ReceiverPlugin)flutterPlugin;
               this.broadcastReceiverAwarePlugins.put(flutterPlugin.getClass(), broadcastReceiverAware);
            }

         }
      } finally {
         // Runs even if attach throws, so the section opened at the top of add is always closed.
         Trace.endSection();
      }
   }

   public static final class PluginBinding implements ActivityBinding {

   }
}
