package coloractions

import gallery.photogallery.pictures.vault.album.activity.edit.graffiti.GraffitiEditorHelper
import com.lanbetec.photoeditor.graffiti.supportColor

/** Decides whether a tap on a colour of a colour row is taken; [kind] picks the row. */
class ColorClickAction(private val target: Any, private val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean = when (kind) {
        // Graffiti: a colour is taken only while the panel is free and the brush takes colours;
        // in eraser mode the tap switches back to drawing.
        26 -> {
            val helper = target as GraffitiEditorHelper
            if (!helper.isReady || helper.currentStroke?.brushStyle?.supportColor == false) {
                false
            } else {
                helper.startDrawing()
                true
            }
        }
        else -> throw IllegalStateException("no ColorClickAction of kind $kind")
    }
}
