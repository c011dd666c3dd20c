/*
 * Holds one row's values by position in an array that starts with 16 slots and grows when full.
 * addObject appends at the next position. getColumnObject and setColumnObject accept only
 * positions already filled, from 0 to the number of values added minus one.
 */
package com.veldaro.crm.common.database;

import com.veldaro.crm.common.exception.CRMDaoException;

/**
 * DefaultRowObject实现RowObject接口,用于存取数据库表的一行数据。
 * 
 */
public class DefaultRowObject implements RowObject
{

	/** UID */
	private static final long serialVersionUID = -3350281455484805597L;

	/**
     * 存储表一行中的所有数据
     */
    private Object[] values;

    /**values数组中的数据个数**/
    private int size;

    /**
     * Each growth sets the length to the old length plus the old length times this factor,
     * truncated: 16 slots become 28, then 49.
     */
    private float loadFactor = 0.75f;

    static final int DEFAULT_INITIAL_CAPACITY = 16;

    /**
     * 创建一个空的DefaultRowObject对象
     */
    public DefaultRowObject()
    {

        this.values = new Object[DEFAULT_INITIAL_CAPACITY];
    }

    /**
     * 获取表一行中，数据列位置为column的对象
     * @param column 第column个数据对象
     * @return 数据列位置为column的对象
     */
    public Object getColumnObject(int column)
    {
        // The bound is the count of values added, not the capacity, so on a new row with 16 empty
        // slots even position 0 is rejected.
        if (column < 0 || column >= size)
        {
            throw new CRMDaoException(new StringBuffer("第").append(column).append("不是合法的列号").toString());
        }
        return values[column];
    }

    /**
     * 设置表一行中，数据列位置为column的对象
     * @param column 列位置
     * @param value 对象
     */
    public void setColumnObject(int column, Object value)
    {
        if (column < 0 || column >= size)
        {
            throw new CRMDaoException("不是合法的列号");
        }
        this.values[column] = value;
    }

    /**
     * 在该行内加入对象,即表的列数据
     * @param value 表的列数据
     */
    public void addObject(Object value)
    {
        if (values == null)
        {
            throw new CRMDaoException("请确认addValue()之前已调用addRow()方法！");
        }
        if (size < values.length)
        {
            this.values[size++] = value;
        }
        else
        {
            //容量不足时扩展数组
            values = ArrayUtils.expand(values, values.length + (int) (values.length * loadFactor));

            //values扩展成功后再在后边部位添加新加入的value
            values[size++] = value;
        }
    }
}
