/*
 * Runtime method annotation that supplies the schedule and metadata the auto-registrar copies into
 * a new job. Only cron is required; the other values fall back to the defaults below.
 */
package com.ixlevia.job.listener;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface XxlRegister {

    String cron();

    String jobDesc() default "default jobDesc";

    String author() default "wms";

    int triggerStatus() default 1;

    String email() default "";

    String routeStrategy() default "SHARDING_BROADCAST";
}
