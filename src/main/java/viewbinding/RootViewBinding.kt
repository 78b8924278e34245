package viewbinding

/** A binding that implements getRoot(), as v2.ViewBinding (the name the debug bindings import). */
interface RootViewBinding : v2.ViewBinding
