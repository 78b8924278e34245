/*
 * Holds a mutable progress, starting at 0, and a label for the enhance screen.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.enhance.vm

import jallavan.cleaner.framework.base.BaseViewModel

class EnhanceEffectViewModel : BaseViewModel() {
    var progress: Int = 0
    var label = ""
}
