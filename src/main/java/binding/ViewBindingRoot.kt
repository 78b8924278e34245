package binding

/** A binding that implements getRoot(), as v2.ViewBinding. */
interface ViewBindingRoot : v2.ViewBinding
