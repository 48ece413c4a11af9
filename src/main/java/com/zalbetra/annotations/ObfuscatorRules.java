/*
 * Declares an annotation whose only element, value, holds an array of Rule.
 */
package com.zalbetra.annotations;

public @interface ObfuscatorRules {
  Rule[] value();
}
