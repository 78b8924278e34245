package binding

typealias LayoutBinding = v2.a_2
