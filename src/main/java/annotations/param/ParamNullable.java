package annotations.param;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 可空参数注解类
 * 
 * 注意：
 * - 只能标注在参数上
 * - 仅在编译时生效，不会包含在字节码中
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.SOURCE)
public @interface ParamNullable {
}
