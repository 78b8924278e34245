/*
 * Binary search over the first size elements of sorted Int and Long arrays, plus shared empty
 * arrays.
 */
package app.util6

/**
 * 在前 size 个元素中二分查找 value：找到时返回其下标，否则返回 ~插入点
 */
fun binarySearchInt(size: Int, value: Int, array: IntArray): Int {
    var low = 0
    var high = size - 1
    while (low <= high) {
        // ushr halves the sum as unsigned, so an overflowing low + high still yields the right
        // midpoint.
        val mid = (low + high) ushr 1
        val midVal = array[mid]
        if (midVal < value) {
            low = mid + 1
        } else if (midVal <= value) {
            return mid
        } else {
            high = mid - 1
        }
    }
    // A miss returns minus the insertion point minus one: searching 5 in [1, 3, 7] ends with low
    // 2, returning -3.
    return low.inv()
}

/**
 * 在前 size 个元素中二分查找 value：找到时返回其下标，否则返回 ~插入点
 */
fun binarySearchLong(array: LongArray, size: Int, value: Long): Int {
    var low = 0
    var high = size - 1
    while (low <= high) {
        val mid = (low + high) ushr 1
        val midVal = array[mid]
        if (midVal < value) {
            low = mid + 1
        } else if (midVal <= value) {
            return mid
        } else {
            high = mid - 1
        }
    }
    return low.inv()
}

val EMPTY_INTS = IntArray(0)

/** 可重用的空数组，而不是每次重新分配空数组 */
val EMPTY_LONGS = LongArray(0)

/** 空 Object 数组 */
val EMPTY_OBJECTS = arrayOf<Any>()
