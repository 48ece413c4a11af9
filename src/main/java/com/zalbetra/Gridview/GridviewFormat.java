/*
 * Holds per-column and per-class formatters and applies them to a cell value: a formatter
 * registered for the column index wins, otherwise the value's class and then its superclasses are
 * searched, and a value with no formatter comes back unchanged. Both add methods return this, so
 * registrations can be chained.
 */
package com.zalbetra.Gridview;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GridviewFormat
{
    private final Log log = LogFactory.getLog(GridviewFormat.class);
    private final HashMap<Integer, Formatter> formatterHashMap =new HashMap<>();
    private final HashMap<Class<?>, Formatter> classFormatter =new HashMap<>();

    public GridviewFormat add(Class<?> clas, Formatter formatter)
    {   //Formatlamak için gerkeli olan kalsların bağlanması gerçekleşir.
        log.info("Format Eklendi:"+clas.getName());
        classFormatter.put(clas, formatter);
        return this;
    }

    public GridviewFormat add(int index, Formatter formatter)
    {   //Belirtilen sütun indeksine formatlayıcı bağlanır.
        log.info("Format Ekelendi:"+index);
        formatterHashMap.put(index,formatter);
        return this;
    }

    /**
     * Follows superclasses but not interfaces; for an Integer with a formatter only on Number,
     * Integer misses and Number matches, and going past Object ends in null.
     */
    private Formatter getClassFormatter(Class<?> columnClass)
    {
        if (columnClass == null) return null;
        Formatter o = classFormatter.get(columnClass);
        if (o != null) return o;
        return getClassFormatter(columnClass.getSuperclass());
    }

    public Object format(int index,Object o)
    {   //Gelen veriyi formatlar.
        Formatter formatter= formatterHashMap.get(index);
        // A null value skips the class search, but an index formatter still receives it.
        if (formatter==null && o!=null) formatter=getClassFormatter(o.getClass());
        return  formatter==null?o :formatter.format(o);
    }
}
