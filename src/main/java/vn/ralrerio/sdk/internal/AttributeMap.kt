package vn.ralrerio.sdk.internal

/**
 * A string-keyed map of payload attributes with typed getters. Gson builds it through the no-arg
 * constructor and fills it with put, so JSON numbers arrive as Double.
 */
open class AttributeMap(private val delegate: MutableMap<String, Any?> = LinkedHashMap()) :
    MutableMap<String, Any?> by delegate {

    open fun putValue(key: String, value: Any?): AttributeMap {
        delegate[key] = value
        return this
    }

    fun getString(key: String): String? = get(key)?.toString()

    /**
     * Numbers are truncated, numeric strings are parsed; anything else gives defaultValue.
     */
    fun getInt(key: String, defaultValue: Int?): Int? {
        return when (val value = get(key)) {
            is Number -> value.toInt()
            is String -> value.toIntOrNull() ?: defaultValue
            else -> defaultValue
        }
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return when (val value = get(key)) {
            is Boolean -> value
            is String -> value.toBooleanStrictOrNull() ?: defaultValue
            else -> defaultValue
        }
    }

    /**
     * A nested map is wrapped, so changes through the result reach this map's entry.
     */
    @Suppress("UNCHECKED_CAST")
    fun getValueMap(key: String): AttributeMap? {
        return when (val value = get(key)) {
            is AttributeMap -> value
            is MutableMap<*, *> -> AttributeMap(value as MutableMap<String, Any?>)
            else -> null
        }
    }

    override fun equals(other: Any?): Boolean = this === other || delegate == other

    override fun hashCode(): Int = delegate.hashCode()

    override fun toString(): String = delegate.toString()
}
