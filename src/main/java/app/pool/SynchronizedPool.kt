/*
 * Wraps SimplePool's acquire and release in one shared lock, so the duplicate check and insert in
 * release run as one step.
 */
package app.pool

open class SynchronizedPool(maxPoolSize: Int) : SimplePool(maxPoolSize) {
    @JvmField
    val lock = Any()

    override fun release(instance: Any): Boolean {
        return synchronized(lock) {
            super.release(instance)
        }
    }

    override fun acquire(): Any? {
        return synchronized(lock) {
            super.acquire()
        }
    }
}
