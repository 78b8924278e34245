package animutils

/** The animator-value reader, under the name the fit panel imports. */
typealias AnimatorValues = anim.AnimatorValues
