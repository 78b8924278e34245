package app.transport2

/**
 * Represents the result of a transport.
 *
 * @param transportTotalSize The total size of the data transported.
 */
class TransportResult(val transportTotalSize: Long = 0) {

    /**
     * Equality and hash depend only on transportTotalSize, which defaults to 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransportResult) return false

        if (this.transportTotalSize != other.transportTotalSize) return false
        return true
    }

    override fun hashCode(): Int {
        return transportTotalSize.hashCode()
    }

    override fun toString(): String {
        return "TransportResult(transportTotalSize=$transportTotalSize)"
    }
}
