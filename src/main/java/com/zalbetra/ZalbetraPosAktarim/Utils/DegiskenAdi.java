/*
 * Marks a field or method with a database name, an optional file name and a required flag, kept at
 * runtime so reflection can read them.
 */
package com.zalbetra.ZalbetraPosAktarim.Utils;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface DegiskenAdi {

    String veritabaniAdi();

    String dosyaAdi() default "";

    boolean required() default false;
}
