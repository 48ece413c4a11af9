package com.zalbetra.annotations;

/**
 * One entry of ObfuscatorRules; nothing reads any member, so it has none.
 */
public @interface Rule {
}
