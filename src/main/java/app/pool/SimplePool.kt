/*
 * Holds up to maxPoolSize reusable objects in a fixed array used as a stack. acquire returns the
 * most recently released instance, or null when the pool is empty.
 */
package app.pool

open class SimplePool(maxPoolSize: Int) : Pool {
    @JvmField
    val items: Array<Any?>
    @JvmField
    var size = 0

    override fun acquire(): Any? {
        if (size > 0) {
            val lastPooledIndex: Int = size - 1
            val instance = items[lastPooledIndex]
            items[lastPooledIndex] = null
            size--
            return instance
        }
        return null
    }

    override fun release(instance: Any): Boolean {
        // Identity check: releasing an object already in the pool throws IllegalStateException.
        check(!isInPool(instance)) { "Already in the pool!" }
        // When full, the instance is not kept and false is returned, e.g. with size 2, releasing
        // a, b, then c returns false for c, and acquire then returns b.
        return if (size < items.size) {
            items[size] = instance
            size++
            true
        } else {
            false
        }
    }

    fun isInPool(instance: Any): Boolean {
        for (i in 0 until size) {
            if (items[i] === instance) {
                return true
            }
        }
        return false
    }

    init {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        items = arrayOfNulls(maxPoolSize)
    }
}
