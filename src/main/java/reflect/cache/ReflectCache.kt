/*
 * Holds one shared, mutable cache of up to three reflective Method handles, with a shared all-null
 * instance.
 */
package reflect.cache

import java.lang.reflect.Method

/**
 * 反射方法的缓存。
 */
object ReflectCache {

    class MethodSet(val primary: Method?, val secondary: Method?, val tertiary: Method?)

    /** 三个方法均为空的常驻实例 */
    @JvmField
    val EMPTY = MethodSet(null, null, null)

    /** 已缓存的方法组 */
    @JvmField
    var cache: MethodSet? = null
}
