/*
 * What a transition host supplies: a RecyclerView, an ImageView and a lookup of a nullable view id
 * by name.
 */
package com.lib.magictransition

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

interface MagicTransitionHost {

    val recyclerView: RecyclerView
    val imageView: ImageView

    fun getViewIdByName(viewName: String): Int?
}
