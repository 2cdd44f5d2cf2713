package app.pool

/** An object pool: SimplePool and SynchronizedPool implement it. */
interface Pool {
    fun acquire(): Any?

    fun release(instance: Any): Boolean
}
