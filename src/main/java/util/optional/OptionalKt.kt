package util.optional

import java.util.Optional

/**
 * 判断结果，把单个结果变成序列
 */
@SinceKotlin("1.8")
fun <T> Optional<out T>.toSequence(): Sequence<T> = if (isPresent) sequenceOf(get()) else emptySequence()

/**
 * defaultValue is evaluated even when a value is present.
 */
@SinceKotlin("1.8")


fun <T> Optional<out T>.getOrDefault(defaultValue: T): T =
    if (isPresent) get() else defaultValue


/**
 * The lambda runs only when empty.
 */
@SinceKotlin("1.8")
fun <T> Optional<out T>.getOrElse(defaultValue: () -> T): T =
    if (isPresent) get() else defaultValue()

/**
 * Returns the value if present, or `null` if the value is empty.
 */
@SinceKotlin("1.8")
fun <T> Optional<T>.getOrNull(): T? {
    // Yields null when empty.
    return this.orElse(null)
}

/**
 * Appends the value to the given [destination] collection if present.
 *
 * @return the destination collection after appending the value.
 */
@SinceKotlin("1.8")
fun <T, C : MutableCollection<in T>> Optional<T>.toCollection(destination: C): C {
    // When empty, destination is returned unchanged.
    if (isPresent) {
        destination.add(this.get())
    }
    return destination
}

/**
 * Returns a single list of the contained value, if present, or an empty list if it is empty.
 */
@SinceKotlin("1.8")
fun <T> Optional<out T>.toList(): List<T> =
    if (isPresent) listOf(get()) else emptyList()

/**
 * Returns a single set of the contained value, if present, or an empty set if it is empty.
 */
@SinceKotlin("1.8")
fun <T> Optional<out T>.toSet(): Set<T> {
    return if (isPresent) setOf(get()) else emptySet()
}
