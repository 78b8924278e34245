package drawing

import android.graphics.Paint
import android.graphics.Path
import me.selnotec.imaging.view.image.erase.OptionType

/** One stroke of the eraser on a sticker: its path, the paint it was drawn with, what it did. */
class ErasePath {
    var path: Path = Path()
    var paint: Paint = Paint()
    var width = 0f
    var type: OptionType = OptionType.NONE

    /** The stroke removed pixels rather than restoring them. */
    var erasing: Boolean
        get() = type == OptionType.ERASE
        set(value) {
            type = if (value) OptionType.ERASE else OptionType.NONE
        }

    var optionType: OptionType
        get() = type
        set(value) { type = value }
    var strokeWidth: Float
        get() = width
        set(value) { width = value }
}
