/*
 * Package-private per-row callback; ResultBuilder.ReadData passes it each projected row as it is
 * read.
 */
package com.zalbetra.Gridview;

interface ResultListener<T>
{
    void Read(T rowData);
}
