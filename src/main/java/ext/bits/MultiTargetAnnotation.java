/*
 * Declares an opt-in requirement marker at ERROR level, so Kotlin code using a declaration marked
 * with it fails to compile unless it opts in. Unlike the annotation-only markers it may mark
 * classes, fields, methods, parameters, constructors, local variables and annotation types, and on
 * the Kotlin side also properties, their accessors and type aliases.
 */
package ext.bits;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.RequiresOptIn;
import kotlin.SinceKotlin;


/**
 * Class-file retention on both the Kotlin and Java sides keeps the marker in compiled output for
 * the compiler's opt-in check while hiding it from runtime reflection.
 */
@kotlin.annotation.MustBeDocumented
@kotlin.annotation.Retention(
        value = kotlin.annotation.AnnotationRetention.BINARY
)
@Documented
@SinceKotlin(
        version = "1.9"
)
@kotlin.annotation.Target(
        allowedTargets = {kotlin.annotation.AnnotationTarget.CLASS, kotlin.annotation.AnnotationTarget.ANNOTATION_CLASS, kotlin.annotation.AnnotationTarget.PROPERTY, kotlin.annotation.AnnotationTarget.FIELD, kotlin.annotation.AnnotationTarget.LOCAL_VARIABLE, kotlin.annotation.AnnotationTarget.VALUE_PARAMETER, kotlin.annotation.AnnotationTarget.CONSTRUCTOR, kotlin.annotation.AnnotationTarget.FUNCTION, kotlin.annotation.AnnotationTarget.PROPERTY_GETTER, kotlin.annotation.AnnotationTarget.PROPERTY_SETTER, kotlin.annotation.AnnotationTarget.TYPEALIAS}
)
@RequiresOptIn(
   level = RequiresOptIn.Level.ERROR
)
@Retention(RetentionPolicy.CLASS)
@Target(
        {ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER, ElementType.CONSTRUCTOR, ElementType.LOCAL_VARIABLE, ElementType.ANNOTATION_TYPE}
)
public @interface MultiTargetAnnotation {
}
