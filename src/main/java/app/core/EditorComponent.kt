/*
 * Builds the editor screen's managers and places them into EditorActivity or
 * EditorCollageActivity. EditorModule holds lazily created shared objects: the step histories, a
 * bitmap cache, a draw-state history and a retouch manager. Four Lazy fields build the text,
 * cutout, add-image and fit managers through ComponentProvider, and the id passed to each provider
 * picks the constructor. Every one of these managers gets the module's EditHistory and BitmapCache
 * instances. Within one component they therefore share a single history and cache with the
 * PhotoEditor builder.
 */
package app.core

import android.content.Context
import androidx.activity.ComponentActivity
import autocut.AutoCutStepManager
import com.lanbetec.addimage.AddImageManager
import com.lanbetec.matting.manager.CutoutManager
import com.lanbetec.photo.component.retouch.RetouchManager
import com.lanbetec.photoeditor.PhotoEditor
import com.lanbetec.photoeditor.cache.BitmapCache
import com.lanbetec.photoeditor.fit.FitManager
import com.lanbetec.photoeditor.step.EditHistory
import app.adjust.history.HistoryManager
import app.depth.DepthStateHistory
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity
import gallery.photogallery.pictures.vault.album.activity.edit.EditorInjector
import gallery.photogallery.pictures.vault.album.activity.edit.collage.EditorCollageActivity
import me.selnotec.imaging.Gallery2TextManager
import photoeditor.adjust.state.AdjustHistory
import selection.SelectionTracker

/**
 * The editor screen's component, written by hand as the generated one would be (the build has no
 * annotation processor): it builds the screen's managers once and puts them into the activity.
 */
class EditorComponent(
    @JvmField val activity: ComponentActivity
) : EditorInjector {
    /**
     * One module per component, so the shared instances last as long as this component.
     */
    @JvmField
    val module = EditorModule(activity)

    /**
     * Kotlin's default lazy is synchronized. The manager is built on the first read of value and
     * then reused, so later injections get the same instance.
     */
    @JvmField
    val textManagerProvider: Lazy<Gallery2TextManager> =
        lazy { ComponentProvider<Gallery2TextManager>(module, this, 1).get() }
    @JvmField
    val cutoutManagerProvider: Lazy<CutoutManager> =
        lazy { ComponentProvider<CutoutManager>(module, this, 2).get() }
    @JvmField
    val addImageManagerProvider: Lazy<AddImageManager> =
        lazy { ComponentProvider<AddImageManager>(module, this, 3).get() }
    @JvmField
    val photoFitManagerProvider: Lazy<FitManager> =
        lazy { ComponentProvider<FitManager>(module, this, 4).get() }

    override fun inject(activity: EditorActivity) {
        injectEditorActivity(activity)
    }

    /**
     * Reading each value creates the object on first use. The builder's arguments force the
     * module's histories and cache into existence, and the managers below then reuse them.
     */
    fun injectEditorActivity(editorActivity: EditorActivity) {
        // 通过依赖注入将对象放入Activity
        editorActivity.editorBuilder = PhotoEditor.CompositeBuilder(
            module.editStepManagerProvider.value,
            module.adjustStepManagerProvider.value,
            module.curveStepManagerProvider.value,
            module.hslStepManagerProvider.value,
            module.partStepManagerProvider.value,
            module.bitmapCacheProvider.value
        )
        editorActivity.textManager = textManagerProvider.value
        editorActivity.cutoutManager = cutoutManagerProvider.value
        editorActivity.retouchManager = module.retouchManagerProvider.value
        editorActivity.addImageManager = addImageManagerProvider.value
        editorActivity.fitEditor = photoFitManagerProvider.value
    }

    /**
     * The collage screen gets a plain Builder and no managers. Used on the same component, it
     * shares the module's histories and cache with the editor screen.
     */
    fun injectCollageActivity(collageActivity: EditorCollageActivity) {
        // 设置 photoEditorBuilder
        collageActivity.photoEditorBuilder = PhotoEditor.Builder(
            module.editStepManagerProvider.value,
            module.adjustStepManagerProvider.value,
            module.curveStepManagerProvider.value,
            module.hslStepManagerProvider.value,
            module.partStepManagerProvider.value,
            module.bitmapCacheProvider.value
        )
    }

    /** The objects one editor screen shares: its histories, bitmap cache and retouch manager. */
    class EditorModule(context: Context) {
        /**
         * Each provider creates its object once, on the first read of value.
         */
        @JvmField val editStepManagerProvider = lazy { EditHistory() }
        @JvmField val adjustStepManagerProvider = lazy { HistoryManager() }
        @JvmField val curveStepManagerProvider = lazy { DepthStateHistory() }
        @JvmField val hslStepManagerProvider = lazy { SelectionTracker() }
        @JvmField val partStepManagerProvider = lazy { AdjustHistory() }
        @JvmField val bitmapCacheProvider = lazy { BitmapCache(context, 20, false) }
        /**
         * Of the shown code, only the cutout manager (id 2) reads this one.
         */
        @JvmField val drawStateHistoryProvider = lazy { AutoCutStepManager() }
        /**
         * This one is read straight from the module rather than through a ComponentProvider.
         */
        @JvmField val retouchManagerProvider = lazy { RetouchManager() }
    }

    /**
     * Builds a new instance on every get call. Reuse comes only from the Lazy fields that wrap it.
     */
    class ComponentProvider<T>(
        @JvmField val module: EditorModule,
        @JvmField val editorComponent: EditorComponent,
        @JvmField val componentId: Int
    ) {

        /**
         * The cast to T is unchecked because of erasure. A provider typed as FitManager but given
         * id 1 would fail only where the value is used as a FitManager.
         */
        @Suppress("UNCHECKED_CAST")
        fun get(): T {
            // This cast runs for every id, including id 1, which does not use the host. It throws
            // ClassCastException if the application does not implement EditorHost.
            val host = editorComponent.activity.application as EditorHost
            when (componentId) {
                1 -> return Gallery2TextManager(
                    module.editStepManagerProvider.value,
                    module.bitmapCacheProvider.value
                ) as T

                2 -> return CutoutManager(
                    host,
                    module.editStepManagerProvider.value,
                    module.bitmapCacheProvider.value,
                    module.drawStateHistoryProvider.value
                ) as T

                3 -> return AddImageManager(
                    host,
                    module.editStepManagerProvider.value,
                    module.bitmapCacheProvider.value
                ) as T

                4 -> return FitManager(
                    host,
                    module.editStepManagerProvider.value,
                    module.bitmapCacheProvider.value
                ) as T
            }
            // An id outside 1 to 4, for example 5, raises an AssertionError carrying that id.
            throw AssertionError(componentId)
        }
    }
}
