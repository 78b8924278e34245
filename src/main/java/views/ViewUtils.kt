package views

/** The view helpers object, under the name EditorActivity imports. */
typealias ViewUtils = com.selvovan.util.ViewUtils
