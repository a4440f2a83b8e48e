package com.mivaro.statistics.agent.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a static method that stands in for the library call of the same name (or of methodName):
 * the build's instrumentation replaces the app's calls with it.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface ReplaceCallSite {
    String methodName() default "";
}
