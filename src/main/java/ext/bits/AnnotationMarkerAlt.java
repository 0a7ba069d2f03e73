package ext.bits;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import yi.c1_2;
import yi.g1_2;

import zi.f;

/**
 * Member-less marker that may only annotate annotation declarations; CLASS retention keeps it out
 * of runtime reflection.
 */
@zi.c_2
@zi.e_2(
        value = zi.a_2.BINARY
)
@Documented
@g1_2(
        version = "1.8"
)
@f(
        allowedTargets = {zi.b_2.ANNOTATION_CLASS}
)
@c1_2
@Retention(RetentionPolicy.CLASS)
@Target(
        {ElementType.ANNOTATION_TYPE}
)
public @interface AnnotationMarkerAlt {
}
