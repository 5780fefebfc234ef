/*
 * Runtime-retained container annotation that groups several Range values in one array.
 */
package com.evlato.sdk.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Ranges {
    Range[] value();
}
