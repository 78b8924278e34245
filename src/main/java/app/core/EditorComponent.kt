package app.core

import com.lanbetec.addimage.AddImageManager
import com.lanbetec.matting.manager.CutoutManager
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import com.lanbetec.photoeditor.PhotoEditor
import com.lanbetec.photoeditor.fit.FitManager
import com.google.common.collect.ImmutableMap
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity
import gallery.photogallery.pictures.vault.album.activity.edit.collage.EditorCollageActivity
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity
import me.selnotec.imaging.Gallery2TextManager
import holder.EmptyHolder

class EditorComponent(
    parentComponent: CallbackWrapper,
    @JvmField val module: BaseGestureDetector,
    @JvmField val activity: BaseAppActivity
) : AppLogger() {
    init {
        id.a_2.a(ComponentProvider<EmptyHolder>(parentComponent, module, this, 0))
    }

    @JvmField
    val textManagerProvider: id.b_2<Gallery2TextManager> =
        id.a_2.a(ComponentProvider(parentComponent, module, this, 1))
    @JvmField
    val cutoutManagerProvider: id.b_2<CutoutManager> =
        id.a_2.a(ComponentProvider(parentComponent, module, this, 2))
    @JvmField
    val addImageManagerProvider: id.b_2<AddImageManager> =
        id.a_2.a(ComponentProvider(parentComponent, module, this, 3))
    @JvmField
    val photoFitManagerProvider: id.b_2<FitManager> =
        id.a_2.a(ComponentProvider(parentComponent, module, this, 4))

    override fun buildConfig(): ed.b_2 {
        val internal: ImmutableMap<Any, Any> = ImmutableMap.of<Any, Any>()
        val processor = StoryUtils(9)
        return ed.b_2(internal, processor)
    }

    override fun injectEditorActivity(editorActivity: EditorActivity) {
        // 通过依赖注入将对象放入Activity
        editorActivity.editorBuilder = PhotoEditor.CompositeBuilder(
            module.editStepManagerProvider.get(),
            module.adjustStepManagerProvider.get(),
            module.curveStepManagerProvider.get(),
            module.hslStepManagerProvider.get(),
            module.partStepManagerProvider.get(),
            module.bitmapCacheProvider.get()
        )
        editorActivity.textManager = textManagerProvider.get()
        editorActivity.cutoutManager = cutoutManagerProvider.get()
        editorActivity.retouchManager = module.retouchManagerProvider.get()
        editorActivity.addImageManager = addImageManagerProvider.get()
        editorActivity.fitEditor = photoFitManagerProvider.get()
    }

    override fun injectCollageActivity(collageActivity: EditorCollageActivity) {
        // 设置 photoEditorBuilder
        collageActivity.photoEditorBuilder = PhotoEditor.Builder(
            module.editStepManagerProvider.get(),
            module.adjustStepManagerProvider.get(),
            module.curveStepManagerProvider.get(),
            module.hslStepManagerProvider.get(),
            module.partStepManagerProvider.get(),
            module.bitmapCacheProvider.get()
        )
    }

    class ComponentProvider<T>(
        @JvmField val parentComponent: CallbackWrapper,
        @JvmField val module: BaseGestureDetector,
        @JvmField val editorComponent: EditorComponent,
        @JvmField val componentId: Int
    ) : id.b_2<T> {

        override fun get(): T {
            when (componentId) {
                0 -> return EmptyHolder() as T
                1 -> return Gallery2TextManager(
                    module.editStepManagerProvider.get(),
                    module.bitmapCacheProvider.get()
                ) as T

                2 -> return CutoutManager(
                    parentComponent.configModule.config as CacheConfig,
                    module.editStepManagerProvider.get(),
                    module.bitmapCacheProvider.get(),
                    module.drawStateHistoryProvider.get()
                ) as T

                3 -> return AddImageManager(
                    parentComponent.configModule.config as CacheConfig,
                    module.editStepManagerProvider.get(),
                    module.bitmapCacheProvider.get()
                ) as T

                4 -> return FitManager(
                    parentComponent.configModule.config as CacheConfig,
                    module.editStepManagerProvider.get(),
                    module.bitmapCacheProvider.get()
                ) as T
            }
            throw AssertionError(componentId)
        }
    }
}
