package app.drawing.tools

import android.graphics.Rect

/**
 * Abstract base for drawing tools with default property implementations.
 *
 * Provides sensible defaults so subclasses only override what they need.
 */
abstract class BaseTool : Brush {
  override var strokeWidth: Float = 20f
  override var alpha: Int = 255
    set(value) {
      // Out-of-range values are clamped, so 300 becomes 255 and -5 becomes 0.
      field = value.coerceIn(0, 255)
    }

  /**
   * Only exactly 255 counts as opaque. Every lower clamped value is translucent.
   */
  override val isTranslucent: Boolean
    get() = alpha < 255

  override val size: Float
    get() = strokeWidth

  override val isDynamic: Boolean
    get() = true

  override val isErasing: Boolean
    get() = false

  override fun prepare(stroke: Brush.Stroke, canvas: Rect) {
  }

  /** Changes the tool color; tools without a color ignore it. */
  open fun applyColor(color: Int) {
  }
}
