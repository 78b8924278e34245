package com.ga.editor.basecommon.bottom

import android.content.Context
import android.os.Build
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import java.lang.ref.WeakReference

class HideNavigationDialogHelper(
    @JvmField val dialog: BaseBottomSheetHideNavigationDialog<*>,
    @JvmField val context: Context
) {

    @JvmField
    var job: Job? = null

    // Starts the hiding loop in the given scope (the host activity's lifecycle scope).
    fun launchHide(scope: CoroutineScope, dialogWeak: WeakReference<BottomSheetDialog?>): Job =
        scope.launch { hideNavigationCompat(dialogWeak) }

    // Hides the navigation bar again every 500 ms for as long as the dialog is showing.
    suspend fun hideNavigationCompat(dialogWeak: WeakReference<BottomSheetDialog?>) {
        // Reading the dialog only through the weak reference lets the loop stop once the dialog is
        // dismissed or collected, and the loop never keeps the dialog alive.
        if (dialogWeak.get()?.isShowing != true) return

        delay(500)
        while (true) {
            dialog.window?.apply {
                // On API 30 and above the controller works through the window's insetsController.
                val coreController = WindowInsetsControllerCompat(this, decorView)
                coreController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                coreController.hide(WindowInsetsCompat.Type.navigationBars())
            }
            if (dialogWeak.get()?.isShowing != true) return

            delay(500)
        }
    }
}
