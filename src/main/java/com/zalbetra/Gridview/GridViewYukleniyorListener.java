/*
 * Callback that Gridview calls after each loaded row, passing the model's current row count.
 */
package com.zalbetra.Gridview;

public interface GridViewYukleniyorListener
{
    void Yuklenen(int value);
}
