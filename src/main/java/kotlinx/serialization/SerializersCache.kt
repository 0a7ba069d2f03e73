/*
 * Defines four serializer caches: plain and parametrized classes, each in a non-null and a
 * nullable variant. Two lookup functions choose the variant by isNullable. Each cache's factory
 * finds a serializer with serializerOrNull or parametrizedSerializerOrNull, and the nullable
 * variants wrap that result with .nullable.
 */
package kotlinx.serialization

import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.internal.ParametrizedSerializerCache
import kotlinx.serialization.internal.SerializerCache
import kotlinx.serialization.internal.createCache
import kotlinx.serialization.internal.createParametrizedCache
import kotlinx.serialization.modules.EmptySerializersModule

// Serializers looked up by class, cached as found.
@JvmField
internal val SERIALIZERS_CACHE: SerializerCache<out Any> = createCache { it.serializerOrNull() }

// Same lookup, wrapped into a nullable serializer.
@Suppress("UNCHECKED_CAST")
@JvmField
internal val SERIALIZERS_CACHE_NULLABLE: SerializerCache<Any?> = createCache {
  // When no serializer is found this stays null, so no nullable wrapper is made.
  val serializer = it.serializerOrNull() as KSerializer<Any>?
  serializer?.nullable
}

// Serializers for parametrized classes, built from the serializers of the type arguments.
@JvmField
internal val PARAMETRIZED_SERIALIZERS_CACHE: ParametrizedSerializerCache<out Any> =
createParametrizedCache { clazz, types ->
  val unifiedType = EmptySerializersModule().serializersForParameters(types, true)!!
  // unifiedType holds the type-argument serializers, looked up in an empty module; the !! throws
  // if that lookup returns null.
  clazz.parametrizedSerializerOrNull(types, unifiedType)
}

// Same lookup for parametrized classes, wrapped into a nullable serializer.
@Suppress("UNCHECKED_CAST")
@JvmField
internal val PARAMETRIZED_SERIALIZERS_CACHE_NULLABLE: ParametrizedSerializerCache<Any?> =
createParametrizedCache { clazz, types ->
  val unifiedType = EmptySerializersModule().serializersForParameters(types, true)!!
  // The cast lets .nullable apply to the found serializer; a null result is passed through.
  val serializer = clazz.parametrizedSerializerOrNull(types, unifiedType) as KSerializer<Any>?
  serializer?.nullable
}

@Suppress("UNCHECKED_CAST")
internal fun findCachedSerializer(clazz: KClass<Any>, isNullable: Boolean): KSerializer<Any?>? =
  if (!isNullable) {
    // The non-null cache is typed out Any, so its result is cast to the nullable-serializer type
    // that both branches return.
    SERIALIZERS_CACHE.get(clazz) as KSerializer<Any?>?
  } else {
    SERIALIZERS_CACHE_NULLABLE.get(clazz)
  }

@Suppress("UNCHECKED_CAST")
internal fun findParametrizedCachedSerializer(
    clazz: KClass<Any>,
    types: List<KType>,
    isNullable: Boolean,
): Result<KSerializer<Any?>?> = if (!isNullable) {
  // The Result carries either a serializer, possibly null, or a failure; the cast only changes its
  // declared type.
  PARAMETRIZED_SERIALIZERS_CACHE.get(clazz, types) as Result<KSerializer<Any?>?>
} else {
  PARAMETRIZED_SERIALIZERS_CACHE_NULLABLE.get(clazz, types)
}
