package com.applovin.impl.sdk

import android.app.Activity
import android.content.Intent
import android.view.Window
import androidx.activity.ComponentActivity
import app.base.ToggleListener
import com.ga.editor.basecommon.baseUtil.hideSystemBars
import com.ga.editor.basecommon.baseUtil.hideActivitySystemBars
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeListCallback
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.FitHelper
import gallery.photogallery.pictures.vault.album.activity.guide.PermissionGuideActivity
import gallery.photogallery.pictures.vault.album.activity.guide.StoryGuideActivity
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel
import gallery.photogallery.pictures.vault.album.utils.SdcardPermissionHelper
import listener.ActionCallback

/** The app's own main-thread lambdas (not AppLovin's), chosen by [kind]. */
class MainThreadTask(private val target: Any?, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            // A dismissed hide-navigation sheet hands the bars back hidden to its host's window.
            2 -> (target as Window).hideSystemBars()
            // An arrange move met an SD card folder without access: ask for it.
            6 -> {
                val activity = (target as ArrangeListCallback).activity
                SdcardPermissionHelper().showSdcardSheet(activity, ToggleListener { })
            }
            10 -> (target as FitHelper).hideSpinner()
            // The guide pager takes the size worked out just before the post.
            14 -> {
                val activity = target as StoryGuideActivity
                val params = activity.viewPager.layoutParams
                params.width = activity.pagerWidth
                params.height = activity.pagerHeight
                activity.viewPager.layoutParams = params
            }
            20 -> (target as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
            21 -> hideActivitySystemBars(target as ComponentActivity)
            // After the all-files settings screen opens, the guide shows how to turn access on.
            22 -> {
                val activity = target as Activity
                activity.startActivity(Intent(activity, PermissionGuideActivity::class.java))
            }
            23 -> (target as ActionCallback).onAction()
            // Moving out of the vault met an SD card folder without access: ask for it.
            26 -> {
                val viewModel = target as PrivateViewModel
                val activity = viewModel.activity ?: return
                viewModel.fileHelper.showSdcardSheet(activity, ToggleListener { })
            }
            else -> throw IllegalStateException("no MainThreadTask runnable of kind $kind")
        }
    }
}
