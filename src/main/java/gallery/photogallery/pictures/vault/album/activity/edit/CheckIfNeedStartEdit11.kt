package gallery.photogallery.pictures.vault.album.activity.edit

import android.os.Bundle

import androidx.lifecycle.lifecycleScope

import com.lanbetec.photoeditor.step.EditType

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

import kotlinx.coroutines.launch

import prefs.PreferenceStore

/** Enters enhance mode only on a fresh start, not when restoring saved state. */
internal suspend fun EditOperateCoordinator.checkIfNeedStartEdit11(savedInstanceState: Bundle?) { if (savedInstanceState == null) { PreferenceStore.mark(CommonHelper.decodeString("", "")); setCurrentEditType(EditType.ENHANCE); lifecycleOwner.lifecycleScope.launch { LaunchEnhanceModeAction(this@checkIfNeedStartEdit11, false)() } } }
