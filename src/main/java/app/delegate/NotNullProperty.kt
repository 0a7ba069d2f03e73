/*
 * Delegate that holds a value assigned through the property and throws IllegalStateException,
 * naming that property, if it is read before any assignment.
 */
package app.delegate

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class NotNullProperty<T : Any> : ReadWriteProperty<Any?, T> {
    /**
     * Null here only means never assigned, because setValue accepts non-null T, so once set it
     * stays set.
     */
    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return value
            ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }

    override fun toString(): String {
        return "NotNullProperty(${ if (this.value != null) "value=${this.value}" else "value not initialized yet" })"
    }

}
