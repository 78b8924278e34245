package app.drawing.tools

/**
 * Tool that always reports itself as translucent.
 */
abstract class TranslucentTool : BaseTool() {
  /**
   * Reported translucent regardless of any other state of this tool.
   */
  override val isTranslucent: Boolean
    get() = true
}
