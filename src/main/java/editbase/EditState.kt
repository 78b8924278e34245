package editbase

/** Where a tool's editor view stands: set up on its bitmaps, or changed since. */
enum class EditState { INITIALIZED, UPDATED }
