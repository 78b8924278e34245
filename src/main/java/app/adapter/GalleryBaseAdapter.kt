/*
 * Abstract base for gallery adapters: holds a context that subclasses must assign, plus two values
 * built on first access without synchronization; subclasses supply data binding and holder
 * creation.
 */
package app.adapter

import android.content.Context
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import gallery.photogallery.pictures.vault.album.activity.edit.EditorValueFactory
import gallery.photogallery.pictures.vault.album.activity.listActivity.ObjectFactory

abstract class GalleryBaseAdapter<T, VH : BaseViewHolder> {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    protected val lazyFirst by lazy(LazyThreadSafetyMode.NONE, ObjectFactory(5))
    protected open val lazySecond by lazy(LazyThreadSafetyMode.NONE, EditorValueFactory(11))

    abstract fun bindData()

    abstract fun createHolder(): BaseViewHolder
}
