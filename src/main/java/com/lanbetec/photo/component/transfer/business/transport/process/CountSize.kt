/*
 * Holds a count and a size; plus sums both fields into a new instance and leaves the operands
 * unchanged.
 */
package com.lanbetec.photo.component.transfer.business.transport.process

data class CountSize(
    var count: Int = 0, var size: Long = 0L
) {
    operator fun plus(countSize: CountSize): CountSize {
        return CountSize(count = this.count + countSize.count, size = this.size + countSize.size)
    }
}
