/*
 * An injection qualifier without members; having no @Retention, reflection cannot see it at
 * runtime.
 */
package marker.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
@javax.inject.Qualifier
public @interface KeptMember {

}
