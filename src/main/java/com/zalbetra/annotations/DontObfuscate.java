/*
 * Declares a marker annotation with no elements, placed on its own declaration.
 */
package com.zalbetra.annotations;

@DontObfuscate
public @interface DontObfuscate {
}
