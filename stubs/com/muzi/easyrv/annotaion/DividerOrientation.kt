// Stand-in for the EasyRV RecyclerView library (com.muzi.easyrv), not served by any registry: the
// directions a divider decoration draws in.
package com.muzi.easyrv.annotaion

enum class DividerOrientation { VERTICAL, HORIZONTAL, GRID }
