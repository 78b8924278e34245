package com.ga.editor.basecommon.bottom

import android.content.Context
import android.os.Build
import androidx.core.view.d0_2
import androidx.core.view.z_2
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import java.lang.ref.WeakReference

class HideNavigationDialogHelper(
    private val dialog: BaseBottomSheetHideNavigationDialog,
    private val context: Context
) {

    private var job: Job? = null

    // Hides the navigation bar again every 500 ms for as long as the dialog is showing.
    suspend fun hideNavigationCompat(dialogWeak: WeakReference<BottomSheetDialog?>) {
        // Reading the dialog only through the weak reference lets the loop stop once the dialog is
        // dismissed or collected, and the loop never keeps the dialog alive.
        if (dialogWeak.get()?.isShowing != true) return

        delay(500)
        while (true) {
            dialog.window?.apply {
                val viewCompat = z_2(decorView)
                // On API 30 and above the controller is built from the window's insetsController.
                val coreController = if (Build.VERSION.SDK_INT >= 30) {
                    d0_2.d_2(insetsController, viewCompat).also { it.c = this }
                } else {
                    d0_2.c_2(this, viewCompat)
                }
                coreController.e()
                coreController.b(2)
            }
            if (dialogWeak.get()?.isShowing != true) return

            delay(500)
        }
    }
}
