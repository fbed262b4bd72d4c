/*
 * Field-only marker retained at runtime, so reflection can read its value and tell whether the
 * field is excluded from request parameters.
 */
package com.beldetec.ruralrevitalizationplatform.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface RequestParametersIgnore {
    //是否忽略生成请求数据字典(成员变量进行设置，默认值为true)
    boolean value() default true;
}
