/*
 * Handles a permission dialog's three outcomes by routing to PermissionHelper. Showing the dialog
 * requests all-files access, dismissing runs the stored action, and cancelling asks
 * PermissionHelper to show the permission dialog, passing the handler's current dialog. The five
 * untyped slots are filled by either constructor and cast back in each callback, and those casts
 * match the types the second constructor stores.
 */
package app.permission.flow

import app.util8.AppUtils
import com.ga.editor.basecommon.mvpvm.BaseActivity
import gallery.photogallery.pictures.vault.album.dialog.BasePermissionRequireDialog
import gallery.photogallery.pictures.vault.album.dialog.DialogCallback
import gallery.photogallery.pictures.vault.album.transfer.StoragePermissionHandlerImpl
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper
import gallery.photogallery.pictures.vault.album.viewmodel.SwitchableCallback
import java.io.File

// The fields hold different kinds of values depending on which constructor was used.
class PermissionDialogListener : DialogCallback {
    @JvmField
    val action: Any?

    @JvmField
    val viewModel: Any?

    @JvmField
    val activity: Any?

    @JvmField
    val permissionHandler: Any?

    @JvmField
    val extra: Any?

    constructor(file: File?, callback: SwitchableCallback?, source: Any?, target: Any?, prefs: AppUtils?) {
        // Here the slots receive a File, a SwitchableCallback, a source and a target entry and an
        // AppUtils.
        this.action = file
        this.viewModel = callback
        this.activity = source
        this.permissionHandler = target
        this.extra = prefs
    }

    constructor(
        onGranted: Function0<Unit>?,
        activity: BaseActivity<*, *, *>?,
        permissionHandler: StoragePermissionHandlerImpl?,
        onDenied: Function0<Unit>?,
        requestId: String?
    ) {
        // In this layout viewModel holds the on-denied function and extra holds the request id;
        // onShow and onCancel read them back from those slots.
        this.action = onGranted
        this.activity = activity
        this.permissionHandler = permissionHandler
        this.viewModel = onDenied
        this.extra = requestId
    }

    @Suppress("UNCHECKED_CAST")
    override fun onShow() {
        // The request code is shared state on PermissionHelper rather than on this listener, so it
        // is set again before each request.
        PermissionHelper.requestCode = 1
        val callback = StoragePermissionCallbackB(
            permissionHandler as StoragePermissionHandlerImpl?,
            viewModel as Function0<Unit>?,
            extra as String?
        )
        PermissionHelper.requestAllFilesAccess(
            activity as BaseActivity<*, *, *>?,
            callback
        )
    }

    override fun onDismiss() {
        // A null action makes dismissing do nothing.
        val function0 = action as Function0<*>?
        if (function0 != null) {
            function0.invoke()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCancel() {
        // This is a non-null cast, so cancelling throws if no handler was stored.
        val handlerImpl = permissionHandler as StoragePermissionHandlerImpl
        // Passes the dialog the handler refers to, or null when the handler holds no reference or
        // the reference is empty.
        val existingDialog = if (handlerImpl.dialogRef != null)
            handlerImpl.dialogRef?.get() as BasePermissionRequireDialog?
        else
            null
        val callback = StoragePermissionCallbackA(
            handlerImpl,
            viewModel as Function0<Unit>?
        )
        PermissionHelper.showPermissionDialog(
            activity as BaseActivity<*, *, *>?,
            existingDialog,
            callback
        )
    }
}
