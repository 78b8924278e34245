/*
 * Switches the composite editor into enhance mode and, when asked, opens an enhance page for the
 * latest non-enhance step. Whether a cached enhanced bitmap exists for that step's key decides the
 * route: the effect activity is launched through the result launcher, or else the coordinator
 * opens its own enhance page.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import com.lanbetec.photo.component.edit.composite.CompositePhotoEditor
import com.lanbetec.photoeditor.enhance.EnhanceBitmapCache
import com.lanbetec.photoeditor.step.EditType

import gallery.photogallery.pictures.vault.album.activity.edit.enhance.EnhanceEffectActivity

class LaunchEnhanceModeAction(
    private val coordinator: EditOperateCoordinator,
    private val launchEnhancePage: Boolean
) {
    suspend operator fun invoke() {
        val manager = coordinator.enhanceManager()
        (coordinator.activity.photoEditor as CompositePhotoEditor).setEditType(EditType.ENHANCE, null)
        // Without the flag, only the edit type changes and no page opens.
        if (!launchEnhancePage) return
        val sourceKey = manager.keyFor(manager.findLastNonEnhanceStep())
        // An activeType of 0 checks only the cache entry with the false flag, 1 checks only the
        // true-flag entry, and any other value accepts either one.
        val hasExisting = when (manager.activeType) {
            0 -> EnhanceBitmapCache.getEdited(sourceKey, false) != null
            1 -> EnhanceBitmapCache.getEdited(sourceKey, true) != null
            else -> {
                EnhanceBitmapCache.getEdited(sourceKey, false) != null ||
                    EnhanceBitmapCache.getEdited(sourceKey, true) != null
            }
        }
        if (hasExisting) {
            val intent = EnhanceEffectActivity.IntentFactory.createIntent(
                coordinator.activity,
                manager.activeType,
                manager.pendingKey,
                1
            )
            coordinator.activity.editResultLauncher.launch(intent)
        } else {
            coordinator.openEnhancePage(coordinator.activity, manager.pendingKey, false)
        }
    }
}
