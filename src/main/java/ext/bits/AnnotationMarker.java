/*
 * Declares an opt-in requirement marker that may only annotate other annotation types; Kotlin code
 * using the marked API must opt in, with the default warning level since none is set. Class-file
 * retention keeps it out of runtime reflection.
 */
package ext.bits;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.RequiresOptIn;
import kotlin.SinceKotlin;


@kotlin.annotation.MustBeDocumented
@kotlin.annotation.Retention(
        value = kotlin.annotation.AnnotationRetention.BINARY
)
@Documented
@SinceKotlin(
        version = "1.8"
)
@kotlin.annotation.Target(
        allowedTargets = {kotlin.annotation.AnnotationTarget.ANNOTATION_CLASS}
)
@RequiresOptIn
@Retention(RetentionPolicy.CLASS)
@Target(
        {ElementType.ANNOTATION_TYPE}
)
public @interface AnnotationMarker {
}
