/*
 * Presents a bottom sheet for picking between two unlock modes, 0 and 1, starting from the saved
 * lock type. Each option row has a debounced click handler: option one sets mode 0 through
 * DialogActionHandler kind 2, and option two goes to ActionCallback case 4. `refreshSelection` is
 * the single place that turns `selectedMode` into check icons and the enabled state of the second
 * label, so it must run after every change to the mode.
 */
package gallery.photogallery.pictures.vault.album.dialog

import android.app.Activity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.AnalyticsLogger
import app.lifecycle.AppLifecycleTracker
import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.locker.LockerSettings
import gallery.photogallery.pictures.vault.album.adapter.ActionCallback
import gallery.photogallery.pictures.vault.album.databinding.DialogUnlockModeSelectBinding
import gallery.photogallery.pictures.vault.album.utils.setDebouncedClickListener
import gallery.photogallery.pictures.vault.album.activity.enhance.fragment.ClickHandler

class UnlockModeSelectDialog(
    val activity: Activity,
    val listener: ModeSelectListener?
) : BaseBottomSheetHideNavigationDialog<DialogUnlockModeSelectBinding>(activity) {

    interface ModeSelectListener {
        fun onModeSelected()
    }

    /**
     * Only 0 and 1 select a row; any other value selects neither row and disables label2.
     */
    var selectedMode = DEFAULT_MODE
    @JvmField
    var hasPendingChange = false

    init {
        // Loaded before refreshSelection, so the first render shows the saved choice.
        LockerSettings.getSavedLockType().also { selectedMode = it }

        setCancelable(true)
        setCanceledOnTouchOutside(true)

        AnalyticsLogger.logLock(CommonHelper.decodeString("", ""))

        refreshSelection()

        // Option rows use debounced listeners, so rapid repeat taps do not fire twice; option one
        // sets mode 0 and refreshes.
        setDebouncedClickListener(ActionCallback(this, 4), binding.option2Layout)

        setDebouncedClickListener(DialogActionHandler(this, 2), binding.option1Layout)

        binding.label1.setOnClickListener(DispatchingClickListener(this, 0))
        binding.label2.setOnClickListener(ClickHandler(this, 28))
        setOnDismissListener(MultiCaseDismissListener(this, 6))
    }

    /**
     * Recomputes both rows from selectedMode alone. label2 is enabled at full opacity only when a
     * mode is selected, and otherwise drops to half opacity.
     */
    fun refreshSelection() {
        val isOption2Selected = selectedMode == 1
        val isOption1Selected = selectedMode == 0

        applySelection(
            isOption2Selected,
            binding.option2Layout,
            binding.checkIcon2
        )

        applySelection(
            isOption1Selected,
            binding.option1Layout,
            binding.checkIcon1
        )

        val hasSelection = isOption2Selected || isOption1Selected
        binding.label2.isEnabled = hasSelection
        binding.label2.alpha = if (hasSelection) 1f else 0.5f
    }

    companion object {
        const val DEFAULT_MODE = 0

        @JvmStatic
        fun applySelection(
            isSelected: Boolean,
            container: ConstraintLayout,
            icon: AppCompatImageView
        ) {
            // Clearing the tint on selection lets the selected drawable show its own colours,
            // while an unselected icon is tinted and faded to 0.2 alpha.
            container.isSelected = isSelected
            if (isSelected) {
                icon.setImageResource(2131232040)
                icon.imageTintList = null
                icon.alpha = 1f
            } else {
                icon.setImageResource(2131231970)
                icon.imageTintList = AppLifecycleTracker.appContext.getColorStateList(2131100168)
                icon.alpha = 0.2f
            }
        }
    }
}
