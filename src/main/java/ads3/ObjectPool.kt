package ads3

// The ObjectPool class provides methods for acquiring and releasing objects.
open class ObjectPool {

    // Backing storage of the pooled instances.
    @JvmField
    val items: Any

    // Number of instances currently held in the pool.
    @JvmField
    var poolSize: Int = 0

    constructor() {
        items = arrayOfNulls<Any>(60)
    }

    // Set the maximum number of items that can be stored in the pool.
    constructor(maxPoolSize: Int) {
        if (maxPoolSize <= 0) throw IllegalArgumentException("The max pool size must be > 0")
        items = arrayOfNulls<Any>(maxPoolSize)
    }

    // Acquire the most recently released item from the object pool.
    @Suppress("UNCHECKED_CAST")
    fun <T> acquire(): T? {
        // Check if there are objects available for acquisition.
        if (poolSize > 0) {
            val lastPooledIndex = poolSize - 1
            val array = items as Array<Any?>

            // Retrieve an object from the pool and clear its slot.
            val item = array[lastPooledIndex] as T
            array[lastPooledIndex] = null
            poolSize--
            return item
        }
        return null
    }

    // Release an instance back to the object pool.
    fun release(instance: Any): Boolean {
        // Check if the instance is already present in the pool.
        if (isInPool(instance)) {
            // Throw an exception if the instance is already in the pool.
            throw IllegalStateException("Already in the pool!")
        }
        val array = items as Array<Any?>
        if (poolSize < array.size) {
            // Add the instance to the pool if there is space.
            array[poolSize] = instance
            poolSize++
            // Release is successful and the instance is added to the pool.
            return true
        }
        // Release failed, instance was not added to the pool.
        return false
    }

    // Check if an object pool contains a specific instance.
    private fun isInPool(instance: Any): Boolean {
        val array = items as Array<Any?>
        for (i in 0 until poolSize) {
            if (array[i] === instance) {
                return true
            }
        }
        return false
    }
}
