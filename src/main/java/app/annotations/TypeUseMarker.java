package app.annotations;

import cm.QualifierMeta;
import cm.QualifierParents;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Source-only type qualifier for type uses and type parameters.
 */
@Target({ ElementType.TYPE_USE, ElementType.TYPE_PARAMETER })
@QualifierParents({})
@cm.HierarchyDefault
@QualifierMeta
@Retention(RetentionPolicy.SOURCE)
@Documented
public @interface TypeUseMarker {
}
