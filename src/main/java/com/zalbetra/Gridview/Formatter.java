/*
 * Generic one-method conversion from a V value to a T result, which GridviewFormat applies to cell
 * values.
 */
package com.zalbetra.Gridview;

public interface Formatter <T, V>
{
    public T format(V deger);
}
