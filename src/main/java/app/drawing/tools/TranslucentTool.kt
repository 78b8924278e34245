package app.drawing.tools

/**
 * Tool that always reports itself as translucent.
 */
class TranslucentTool : StringLookup() {
  /**
   * Reported translucent regardless of any other state of this tool.
   */
  override val isTranslucent: Boolean
    get() = true
}
