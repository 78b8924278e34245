package com.ga.editor.basecommon

/** The app's flavour, which picks the editor's text screen, fonts and colours. */
enum class AppType {
    GALLERY1,
    GALLERY2;

    companion object {
        /** The first flavour, as some screens name it. */
        @JvmField
        val PRIMARY = GALLERY1

        @JvmField
        val TYPE_1 = GALLERY1
    }
}
