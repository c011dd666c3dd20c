/*
 * Serializable row of column values read and written by integer index, plus addObject for adding a
 * value.
 */
package com.veldaro.crm.common.database;

import java.io.Serializable;

public interface RowObject extends Serializable {
    /**
     * 获得指定序列上的对象
     *
     * @param index 类型:integer
     */
    public Object getColumnObject(int index);

    public void setColumnObject(int index, Object obj);

    public void addObject(Object obj);
}
