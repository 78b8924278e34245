package task

/** Reports a cutout screen event: (page, event key). */
typealias CutoutTask = (String, String) -> Unit
