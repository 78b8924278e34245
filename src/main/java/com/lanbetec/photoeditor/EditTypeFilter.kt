/*
 * Predicate over edit types; as a fun interface, a lambda can implement it.
 */
package com.lanbetec.photoeditor

import com.lanbetec.photoeditor.step.EditType

fun interface EditTypeFilter {
    fun accepts(editType: EditType): Boolean
}
