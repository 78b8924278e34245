package binding

/** androidx ViewBinding under the name the debug bindings import; the binding implements getRoot(). */
interface RootViewBinding : androidx.viewbinding.ViewBinding
