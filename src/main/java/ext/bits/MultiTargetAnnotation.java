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
 * Member-less annotation for types, fields, methods, parameters, constructors, locals and
 * annotation types; CLASS retention keeps it in class files but out of runtime reflection.
 */
@zi.c_2
@zi.e_2(
        value = zi.a_2.BINARY
)
@Documented
@g1_2(
        version = "1.9"
)
@f(
        allowedTargets = {zi.b_2.CLASS, zi.b_2.ANNOTATION_CLASS, zi.b_2.PROPERTY, zi.b_2.FIELD, zi.b_2.LOCAL_VARIABLE, zi.b_2.VALUE_PARAMETER, zi.b_2.CONSTRUCTOR, zi.b_2.FUNCTION, zi.b_2.PROPERTY_GETTER, zi.b_2.PROPERTY_SETTER, zi.b_2.TYPEALIAS}
)
@c1_2(
   level = c1_2.a_2.ERROR
)
@Retention(RetentionPolicy.CLASS)
@Target(
        {ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER, ElementType.CONSTRUCTOR, ElementType.LOCAL_VARIABLE, ElementType.ANNOTATION_TYPE}
)
public @interface MultiTargetAnnotation {
}
