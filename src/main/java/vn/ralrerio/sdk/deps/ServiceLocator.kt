/*
 * A process-wide registry mapping classes to objects, Lazy holders or factory lambdas. The
 * companion creates one locator when it is first initialized and exposes it as both shared and
 * instance.
 */
package vn.ralrerio.sdk.deps

class ServiceLocator {

    companion object {
        val shared: ServiceLocator

        var instance: ServiceLocator? = null

        init {
            if (instance == null) {
                synchronized(ServiceLocator::class) {
                    if (instance == null) {
                        instance = ServiceLocator()
                    }
                }
            }
            shared = instance!!
        }
    }

    val factories = mutableMapOf<Class<*>, () -> Any>()
    val singletons = mutableMapOf<Class<*>, Any>()
    /**
     * Singletons are checked before factories: a Lazy is unwrapped, building its value on first
     * use, while a factory runs on every call; with neither, NoSuchElementException is thrown.
     */
    fun <T> resolve(clazz: Class<T>): T {
        singletons[clazz]?.let {
            // Lazy singletons are created on first access
            val instance = if (it is Lazy<*>) it.value else it
            @Suppress("UNCHECKED_CAST")
            if (instance != null) return instance as T
        }
        @Suppress("UNCHECKED_CAST")
        return factories[clazz]?.invoke() as? T
            ?: throw NoSuchElementException()
    }
}
