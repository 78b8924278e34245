/*
 * Builds a bottom-sheet permission prompt whose texts depend on the permission type. For nearby
 * devices, the texts also depend on whether the device runs API 33 or later. The constructor fills
 * the texts, mirrors the animation for right-to-left layouts, and wires the icon and title click
 * handlers. initData then blocks outside touches, cancel and back. dismiss calls onDismissAction
 * only when callbackOnDismiss is true.
 */
package com.lanbetec.photo.component.transfer.ui.dialog

import android.app.Activity
import android.os.Build
import android.os.Bundle
import app.theme.ClickHandler
import click.ViewClickHandler
import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog
import com.lanbetec.photo.component.transfer.databinding.DialogNearbyPermissionBinding

/**
 * Dialog requesting nearby devices or camera permission, with button texts and message adapted to the SDK version.
 */
class NearbyPermissionDialog(
    val hostActivity: Activity,
    permissionType: PermissionType,
    val onConfirm: (() -> Unit)?,
    val onDismissAction: (() -> Unit)?,
    titleBackgroundRes: Int?
) : BaseBottomSheetHideNavigationDialog<DialogNearbyPermissionBinding>(hostActivity) {

    /**
     * Defaults to false, so a plain dismiss skips onDismissAction until some code sets this flag.
     */
    var callbackOnDismiss = false

    init {
        when (permissionType) {
            PermissionType.NEARBY_DEVICES -> {
                // TIRAMISU is API 33. Only the cancel and confirm texts differ between the two
                // branches; the message uses the same resource in both.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    binding.cancelText.text = context.getString(2131886966)
                    binding.confirmText.text = context.getString(2131887655)
                    binding.messageText.text = context.getString(2131887061)
                } else {
                    binding.cancelText.text = context.getString(2131886795)
                    binding.confirmText.text = context.getString(2131887658)
                    binding.messageText.text = context.getString(2131887061)
                }
            }

            PermissionType.CAMERA -> {
                binding.cancelText.text = context.getString(2131886259)
                binding.confirmText.text = context.getString(2131886168)
                binding.messageText.text = context.getString(2131886170)
            }
        }

        // A scaleX of -1 mirrors the animation horizontally when the host uses a right-to-left
        // layout; 1 keeps it as drawn.
        binding.animationView.scaleX =
            if (hostActivity.resources.configuration.layoutDirection == android.util.LayoutDirection.RTL) -1f else 1f

        binding.iconImage.setOnClickListener(ClickHandler(this, 12))

        // A null titleBackgroundRes keeps the layout's own title background.
        titleBackgroundRes?.let {
            binding.titleText.setBackgroundResource(it)
        }
        binding.titleText.setOnClickListener(ViewClickHandler(this, 10))
    }

    override fun dismiss() {
        super.dismiss()
        // The base dismiss runs first, so the action runs after the dialog is already dismissed.
        if (callbackOnDismiss) {
            onDismissAction?.invoke()
        }
    }

    override fun initViews() {
        // Not implemented
    }

    override fun initData(savedInstanceState: Bundle?) {
        // With cancel and outside touch off and backBlocked set, the dialog is not closed by
        // tapping outside or by the cancel path.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        backBlocked = true
    }
}
