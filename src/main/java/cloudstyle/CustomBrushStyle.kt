package cloudstyle

import com.lanbetec.photoeditor.graffiti.MaterialSource

/**
 * The brush whose look the user builds; drawn from its own material, so the colour choice does not apply.
 */
class CustomBrushStyle : MaterialSource {
    override fun getSupportColor(): Boolean = false
}
