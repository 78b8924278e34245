package binding

/** androidx ViewBinding under the name the bottom-sheet bindings import; the binding implements getRoot(). */
interface ViewBindingRoot : androidx.viewbinding.ViewBinding
