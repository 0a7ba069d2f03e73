package ext.bits;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.RequiresOptIn;
import kotlin.SinceKotlin;


/**
 * Same shape as the other annotation-only markers, except that its RequiresOptIn sets level ERROR.
 */
@kotlin.annotation.MustBeDocumented
@kotlin.annotation.Retention(
        value = kotlin.annotation.AnnotationRetention.BINARY
)
@Documented
@SinceKotlin(
        version = "1.3"
)
@kotlin.annotation.Target(
        allowedTargets = {kotlin.annotation.AnnotationTarget.ANNOTATION_CLASS}
)
@RequiresOptIn(
   level = RequiresOptIn.Level.ERROR
)
@Retention(RetentionPolicy.CLASS)
@Target(
   {ElementType.ANNOTATION_TYPE}
)
public @interface ErrorLevelMarker {
}
