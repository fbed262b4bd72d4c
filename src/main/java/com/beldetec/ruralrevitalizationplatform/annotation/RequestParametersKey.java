/*
 * Field-only annotation retained at runtime; reflection can read the value to get the request
 * parameter name for the field.
 */
package com.beldetec.ruralrevitalizationplatform.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface RequestParametersKey {
    //接口请求参数名称(成员变量进行设置，默认值为空字符串即成员变量名)
    String value() default "";
}
