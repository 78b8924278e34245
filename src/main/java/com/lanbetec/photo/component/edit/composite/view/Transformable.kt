package com.lanbetec.photo.component.edit.composite.view

import android.graphics.Matrix
import android.view.View

/**
 * Interface indicating that the content of this layout can be transformed.
 */
interface Transformable<T : View> {
    /**
     * Whether the transformed content is fully fit, described by this view.
     */
    fun isFitMode(): Boolean

    /**
     * Receives the parent's current transform. Each implementation decides how to apply it to its
     * content.
     */
    fun applyParentMatrix(parentMatrix: Matrix)

    /**
     * View to be transformed.
     */
    val view: T
}
