/*
 * Sealed set of fit-editing actions: choosing and applying background and fit types, color picks,
 * colors absorbed for a page type, border color index and night mode changes. It also covers step
 * actions such as undo, reset, confirm, done and dismiss. Actions that carry data are data classes
 * compared by value, and those without data are singleton objects.
 */
package editor.state

import gallery.photogallery.pictures.vault.album.activity.edit.fit.model.FitBgType
import gallery.photogallery.pictures.vault.album.activity.edit.fit.model.FitType
import gallery.photogallery.pictures.vault.album.activity.edit.fit.model.PageType
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

sealed class FitAction {

    /**
     * Cancel is not its own subtype but a getter that returns Done, so code matching on FitAction
     * cannot tell a cancel apart from a done.
     */
    companion object {
        /** Leaves an open pattern detail, dropping its choice (as its done button does). */
        val Cancel: FitAction get() = Done
    }

    data class BgApplyType(val type: FitBgType) : FitAction()

    data class BgSelectType(val type: FitBgType) : FitAction()

    /**
     * Each payload-free object defines equals by type and returns a fixed hashCode, so equality
     * and hashing stay consistent for every reference to it.
     */
    object Undo : FitAction() {
        override fun equals(other: Any?): Boolean = other is Undo
        override fun hashCode(): Int = 370631478
        override fun toString(): String = CommonHelper.decode("", "")
    }

    object Reset : FitAction() {
        override fun equals(other: Any?): Boolean = other is Reset
        override fun hashCode(): Int = 70157654
        override fun toString(): String = CommonHelper.decode("", "")
    }

    data class Color(val color: Int?, val apply: Boolean) : FitAction()

    data class AbsorbColor(val color: Int, val pageType: PageType) : FitAction()

    object Confirm : FitAction() {
        override fun equals(other: Any?): Boolean = other is Confirm
        override fun hashCode(): Int = -1438616842
        override fun toString(): String = CommonHelper.decode("", "")
    }

    data class FitSelectType(val type: FitType) : FitAction()

    object Done : FitAction() {
        override fun equals(other: Any?): Boolean = other is Done
        override fun hashCode(): Int = 1921527715
        override fun toString(): String = CommonHelper.decode("", "")
    }

    object Dismiss : FitAction() {
        override fun equals(other: Any?): Boolean = other is Dismiss
        override fun hashCode(): Int = -682178766
        override fun toString(): String = CommonHelper.decode("", "")
    }

    data class ShowAbsorbView(val pageType: PageType) : FitAction()

    data class BorderColorSelect(val index: Int) : FitAction()

    data class NightModeChange(val isNightMode: Boolean) : FitAction()
}
