/*
 * Declares a documented annotation, kept at runtime, that carries an integer min and max.
 */
package com.evlato.sdk.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Range {
    int min();
    int max();
}
