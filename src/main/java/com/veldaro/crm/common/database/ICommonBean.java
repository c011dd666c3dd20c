package com.veldaro.crm.common.database;

import java.io.Serializable;
import java.sql.Blob;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

/**
 * 定义了可以用来操作数据库的基本接口。
 * 使用此类，可以方便的管理数据库表的操作。
 * 
 */
public interface ICommonBean extends Serializable 
{

	/**插入操作标志**/
    int INSERT = 0;

    /**更新操作标志**/
    int UPDATE = 1;

    /**删除操作标志**/
    int DELETE = 2;

    /**选择操作标志**/
    int SELECT = 3;

    /**
     * 新增一行对象
     */
    void addRow();


    /**
     * 在该行内加入对象
     * @param columnName 列的名称
     * @param value 对象值
     */
    void addValue(String columnName, Object value);

    /**
     * 在该行内加入对象
     * @param columnName 列的名称
     * @param value byte
     */
    void addValue(String columnName, byte value);

    /**
     * 在该行内加入对象
     * @param columnName 　列的名称
     * @param value short
     */
    void addValue(String columnName, short value);

    /**
     * 在该行内加入对象
     * @param columnName 　列的名称
     * @param value int
     */
    void addValue(String columnName, int value);

    /**
     * 在该行内加入对象
     * @param columnName 　列的名称
     * @param value long
     */
    void addValue(String columnName, long value);

    /**
     * 在该行内加入对象
     * @param columnName 　列的名称
     * @param value float
     */
    void addValue(String columnName, float value);

    /**
     * 在该行内加入对象
     * @param columnName 　列的名称
     * @param value double
     */
    void addValue(String columnName, double value);


    /**
     * 获取一行数据里第col列的列名名称
     * @param col 列的位置
     * @return  数据里第col列的列名名称
     */
    String getColumnName(int col);

    /**
     * 获得所有列的名称集合
     * @return 所有列的名称集合
     */
    Iterator getColumnNames();

    /**
     * 得到表的列个数
     * @return 列的个数
     */
    int getCols();

    /**
     * 返回对应数据库的SQL语句，对应不同的opType,返回的SQL语句也会不同，
     * @return 数据库的SQL语句
     */
    String getSQL(int opType);

    /**
     * 得到表的名称
     * @return 表的名字
     */
    String getTable();

    /**
     * 检验table表中是否存在columnName列
     * @param columnName 要检查的列名称
     * @return 是否存在此列
     */
    boolean existColumnName(String columnName);


    /**
     * 增加一个条件并赋值给条件里对应的属性参数
     * @param parameterName
     * @param value
     * 
     */
    void addCondition(String parameterName, Object value);


    /**
     * 获取表中columnName所对应的列的值
     * @param row 增加过的表的行数，注意：比getRows()小
     * @param columnName 列名称
     * @return 列值
     */
    String getString(int row, String columnName);

    /**
     * 获取表中columnName所对应的列的值
     * @param row 增加过的表的行数，注意：比getRows()小
     * @param columnName 列名称
     * @return 列值
     */
    int getInt(int row, String columnName);

    /**
     * 获取表中columnName所对应的列的值
     * @param row 增加过的表的行数，注意：比getRows()小
     * @param columnName 列名称
     * @return 列值
     */
    long getLong(int row, String columnName);

    /**
     * 获取表中columnName所对应的列的值
     * @param row 增加过的表的行数，注意：比getRows()小
     * @param columnName 列名称
     * @return 列值
     */
    double getDouble(int row, String columnName);

    /**
     * 获取表中columnName所对应的列的值
     * @param row 增加过的表的行数，注意：比getRows()小
     * @param columnName 列名称
     * @return 列值
     */
    float getFloat(int row, String columnName);

    /**
     * 读出columnName所对应的列的值
     * @param row 增加过的表的行数，注意：比getRows()小
     * @param columnName 列名称
     * @return 列值
     */
    int getByte(int row, String columnName);

    /**
     * 读出columnName所对应的列的值
     * @param row 增加过的表的行数，注意：比getRows()小
     * @param columnName 列名称
     * @return 列值
     */
    int getShort(int row, String columnName);
    
    /**
     * 读出columnName所对应的列的值
     * @param row 增加过的表的行数，注意：比getRows()小
     * @param columnName 列名称
     * @return 列值
     */
    Blob getBlob(int row, String columnName);
    
    /**
     * 获取日期字符串
     * @param row 哪一行
     * @param name 列名称
     * @param dateFormat 日期格式
     * @return 列名称对应的日期字符串
     */
    String getStringDate(int row, String name,SimpleDateFormat dateFormat);
    
    /**
     * 获取columnName所对应的列的值
     * @param row 增加过的表的行数，注意：比getRows()小
     * @param columnName 列名称
     * @return 列值
     */
    Date getDate(int row, String columnName);

    /**
     * 读出columnName所对应的列的值
     * @param row 增加过的表的行数，注意：比getRows()小
     * @param columnName 列名称
     * @return 列值
     */
    boolean getBoolean(int row, String columnName);

    /**
     * 读出columnName所对应的列的值
     * @param row 增加过的表的行数，注意：比getRows()小
     * @param columnName 列名称
     * @return 列值
     */
    String getClob(int row, String columnName);
    
    /**
     * Returns the raw stored value without converting it. The column name is matched ignoring
     * case.
     */
    Object getObject(int row,String columnName);
    /**
     * 得到表中操作的数据的个数
     * @return 　数据个数
     */
    int getRows();    
    
    
	/**
	 * Holds a count that the caller sets; the bean itself never calculates it.
	 */
	int count();

	void setCount(int count);
	/**
	 * 获得sql查询语句
	 * @return
	 */
	String getQuerySql();
	
	void setQuerySql(String querySql);
	
	/**
	 * Registers a column name at a position the caller gives. A duplicate name throws.
	 */
	void addColumnName(String columnName, int pos);

    /**
     * 查询的条件
     * @param condition 前台传入的字符串，表明要生成PreparedStatement时的sql语句里的where条件，样式为：
     * table1.col1=?col1? and table2.col2=?col2?，其中?col1?这样的占位符在生成sql语句时
     * 用?替換。
     */
    void setCondition(String condition);
	
	/**
	 * Removes rows and condition values but keeps the column definitions.
	 */
	void clear();
	
	/**
	 * Frees all internal state; the bean must not be used afterwards.
	 */
	void release();
	
	/**
	 * 获取某一行条件中的参数名和对应参数值
	 * @param index 条件所在的行号
	 * @return Object[][0]表示参数名，Object[][1]表示参数值
	 */
	Object[][] getCondition(int index);
	

}
