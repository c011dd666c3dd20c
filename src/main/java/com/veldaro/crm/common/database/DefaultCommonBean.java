/*
 * Keeps rows of values for one table in memory, reads them back by column name with type
 * conversion, and builds insert and update statement text. Callers call addRow before each row's
 * values. On the first row, addValue registers each upper-cased name at the next position; later
 * rows append their values by position into a DefaultRowObject. Per-row parameter values for a
 * where string with named placeholders go through addCondition into one map per row in
 * conditionObjects. getSQL(UPDATE) parses the placeholders into items, and getCondition(int) then
 * uses them to pair each parameterized field with its value.
 */
package com.veldaro.crm.common.database;

import com.veldaro.crm.common.exception.CRMDaoException;
import com.veldaro.crm.util.HJItemMap;
import com.veldaro.crm.util.StringUtils;

import java.sql.Blob;
import java.sql.Clob;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * DefaultCommonBean类实现了ICommonBean接口。
 * 
 */
public final class DefaultCommonBean implements ICommonBean
{
	/** UID */
	private static final long serialVersionUID = -6460364489138835227L;

    /**
     * 定义的要操作的表的名字
     */
    private String tableName;

    /**
     * 列名称和位置的对应表,列的名字作为键
     */
    private Map columnMap;
    
    /**
     * Holds the upper-cased names of the parameterized fields found in the condition, each mapped
     * to its order of appearance. Every setCondition rebuilds it, and it stays null until the
     * first one.
     */
    private Map conditionColumnMap;

    /**
     * 表中列的名字对象的数组
     */
    private Object[] columnNames;
    
    /**
     * 对象集合，每个元素是一个Map
     */
    private List conditionObjects = new ArrayList();

    /**
     * 列的集合大小
     */
    private int size = 0;

    /**
     * DefaultRowObject集合，里面的每个元素都代表一个表的一行数据
     */
    private List rowObjects = new ArrayList();

    /**
     * DefaultRowObject对象，代表表中的一行数据
     */
    private RowObject rowObject = null;

    /**
     * 前台传入的条件比较字符串
     */
    private String condition;

    /**
     * 存放前台传入的条件里的属性名和对应属性值
     */
    private Map conditionMap;

    /**
     * 从condition条件中解析出的占位符信息
     */
    private HJItemMap[] items;

    /**默认初始容量**/
    static final int DEFAULT_INITIAL_CAPACITY = 16;
  
    /**
     * A number held only for count and setCount; it is not tied to getRows or to the stored rows.
     */
    private int count = 0;
    
    /**
     * Query text stored for callers; getSQL does not read it.
     */
    private String querySql =  null;
    
    
    public String getQuerySql()
    {
        return querySql;
    }
    
    public void setQuerySql(String querySql)
    {
        this.querySql = querySql;
    }

    /**
     * CommonBean构造函数。
     * @param tableName 要操作的表的名称
     */
    public DefaultCommonBean(String tableName)
    {

        // A null or empty name is rejected before any state is set, so a constructed bean always
        // has a table name.
        if (tableName == null || tableName.length() == 0)
        {
            throw new CRMDaoException("表名称不能是空");
        }
        this.tableName = tableName;
        columnMap = new HashMap();
    }
    
    /**
     * 含条件的CommonBean构造函数。
     * @param tableName 要操作的表的名称
     * @param condition 前台传入的字符串，表明要生成PreparedStatement时的sql语句里的where条件，样式为：
     * table1.col1=?col1? and table2.col2=?col2?，其中?col1?这样的占位符在生成sql语句时
     * 用?替換。
     */
    public DefaultCommonBean(String tableName, String condition)
    {
        this(tableName);
        // Parses the condition at once into conditionColumnMap. The placeholders used for binding
        // are parsed again later by getSQL(UPDATE).
        this.setCondition(condition);

    }    
    
    /**
     * 增加新的类型为DefaultRowObject的对象，
     * 代表表的一行数据。
     */
    public void addRow()
    {
        rowObject = new DefaultRowObject();
        // Appends at index getRows(), which is the end of the list, and makes this row the target
        // of addValue until the next addRow.
        rowObjects.add(getRows(), rowObject);
        // With a non-empty condition, dropping the current map makes the next addCondition start a
        // fresh map for this row instead of adding to the previous row's map.
        if (StringUtils.isNotEmpty(condition))
        {
            conditionMap = null;
        }
    }
    
  
    
    /**
     * Returns the field's own list, so changes a caller makes show up in getCondition(int).
     */
    public List getConditionObjects() {
		return conditionObjects;
	}

	public Map getConditionObject(int i)
	{
		// Throws IndexOutOfBoundsException when fewer than i+1 condition maps were added.
		return (Map)conditionObjects.get(i);
	}


	/**
     * 往刚定义的一行数据里添加一个对象，对象为对应的列名称取值
     * @param columnName 表的列名称
     * @param value 列名称表的内容
     */
    public void addValue(String columnName, Object value)
    {

        // Names are compared upper-cased, so name and NAME are the same column.
        if (StringUtils.isEmpty(columnName))
        {
            throw new CRMDaoException("不能传入为空的列名！");
        }
        boolean exist = existColumnName(columnName.toUpperCase());
        // Only the first row defines columns; on any later row the name must already be
        // registered. The value is still appended by position, so each later row must add its
        // values in the same order as the first row, or they are read back under other names.
        if (rowObjects.size() > 1 && !exist)
        {
            throw new CRMDaoException(new StringBuffer("名称是").append(columnName).append("的列不存在").toString());
        }

        // While the first row is filled, each new name gets the next position: addValue("a",1)
        // then addValue("b",2) maps A to 0 and B to 1 and leaves size at 2. With no row added yet,
        // rowObject is null and the append below throws NullPointerException.
        if (rowObjects.size() == 1)
        {//添加进列表
            if (exist)
            {
                throw new CRMDaoException(new StringBuffer("名称是").append(columnName).append("的列已经存在").toString());
            }
            columnMap.put(columnName.toUpperCase(), new Integer(size++));
        }

        rowObject.addObject(value);

    }

	public void addColumnName(String columnName, int pos) 
	    {
	        
	        // The name enters columnMap, so getSQL and getColumnNames include it, but size is left
	        // unchanged, so getCols does not count it.
	        boolean exist = existColumnName(columnName.toUpperCase());
	        if (exist)
	        {
	            throw new CRMDaoException(new StringBuffer("名称是").append(columnName).append("的列已经存在").toString());
	        }        
	        columnMap.put(columnName.toUpperCase(), new Integer(pos++));
	    }


    public void addValue(String columnName, byte value)
    {
        // Each primitive overload boxes its value and delegates to addValue(String, Object), so
        // the same checks apply.
        addValue(columnName, new Byte(value));
    }

    public void addValue(String columnName, short value)
    {
        addValue(columnName, new Short(value));
    }

    public void addValue(String columnName, int value)
    {
        addValue(columnName, new Integer(value));
    }

    public void addValue(String columnName, long value)
    {
        addValue(columnName, new Long(value));
    }

    public void addValue(String columnName, float value)
    {
        addValue(columnName, new Float(value));
    }

    public void addValue(String columnName, double value)
    {
        addValue(columnName, new Double(value));
    }

    public int getCols()
    {
        // Counts only the columns registered through addValue on the first row.
        return size;
    }

    public String getColumnName(int pos)
    {
        // The array is built from the map's keys on the first call and kept afterwards. Its order
        // is HashMap iteration order, not the positions stored as map values.
        if (columnNames == null)
        {
            columnNames = columnMap.keySet().toArray();
        }
        return columnNames[pos].toString();
    }

    public Iterator getColumnNames()
    {
        // Iterates the same key set, in the same order, that getSQL uses to lay out columns and
        // placeholders.
        return columnMap.keySet().iterator();
    }

    public String getSQL(int opType)
    {
        //StringBuffer: used to manipulate the string
        StringBuffer sql = new StringBuffer(300);

        if (opType == INSERT)
        {

            // Columns and ? marks are written in columnMap's key iteration order, so values must
            // be bound in the order getColumnNames returns. With columns NAME and AGE the text is
            // insert into T (NAME,AGE) values (?,?), or the same with the two names swapped.
            sql.append("insert into ").append(getTable()).append(" (");

            StringBuffer temp = new StringBuffer(60);

        	Iterator it = columnMap.keySet().iterator();
            
        	while (it.hasNext())
            {
                sql.append(it.next()).append(',');
                temp.append("?,");
            }
            //delete the last ","
            sql.deleteCharAt(sql.length() - 1);
            // Drops the trailing comma of the placeholders. With no columns, temp is empty and
            // this throws StringIndexOutOfBoundsException.
            temp.deleteCharAt(temp.length() - 1);
            sql.append(") values (").append(temp).append(")");
            //返回sql语句
            return sql.toString();
        }
        else if (opType == UPDATE)
        {
            sql.append("update ").append(getTable()).append(" set ");
        	Iterator it = columnMap.keySet().iterator();
            while (it.hasNext())
            {
                sql.append(it.next()).append("=?,");
            }
            sql.deleteCharAt(sql.length() - 1);
            // Without a condition there is no where clause, so the statement updates every row of
            // the table.
            if (condition != null && condition.length() != 0)
            {
                sql.append(" where ");
                // The parsed placeholders are kept in items for getCondition(int). Until an update
                // with a condition has been built, items stays null and getCondition(int) returns
                // no pairs.
                items = RegEx.findWhereFieldName(condition);
                StringBuffer temp = new StringBuffer();
                String where = condition;
                // items[1] lists the placeholder names. A null result or a null items[1] leaves
                // the condition text unchanged.
                if (items != null && items[1] != null)
                {
                    for (int i = 0; i < items[1].length(); i++)
                    {
                    	 temp.setLength(0);
                    	 temp.append("\\?").append(items[1].item(i).name()).append("\\?");
                    	 // Each named placeholder such as ?id? is replaced by a plain ?. The
                    	 // condition field itself keeps its names, so a later call parses it again.
                    	 where = where.replaceFirst(temp.toString(), "\\?");
                    	                 	
                    }
                }
                // For orderid='1' and id=?id? the appended clause is orderid='1' and id=?.
                sql.append(where);
            }
            return sql.toString();
        }
        else if (opType == DELETE)
        {
            // DELETE, SELECT and any other type return null; the text started in these branches is
            // not returned.
            sql.append("delete from ").append(getTable());
        }
        else if (opType == SELECT)
        {
            sql.append("selete * from ").append(getTable());

        }
        //返回null
        return null;
    }

    public String getTable()
    {
        return tableName;
    }

    public boolean existColumnName(String columnName)
    {
        // Keys are upper-cased, so callers must pass an upper-cased name. addValue does so; a call
        // with name in lower case would not match.
        return columnMap.containsKey(columnName);
    }
   
    public boolean existConditionColumnName(String columnName)
    {
        // Throws NullPointerException before the first setCondition, because the map is created
        // there.
        return conditionColumnMap.containsKey(columnName);
    }

    /**
     * 获取列名称name所对应的字符串
     * @param row 哪一行，从０開始
     * @param name 列名称
     * @return  name所对应的字符串
     */
    public String getString(int row, String name)
    {

        // The checks run in order: no rows, a row index past the end, then an unknown column. A
        // negative row passes them and fails in rowObjects.get.
        if (getRows() == 0)
        {
            throw new CRMDaoException("CommonBean中没有数据");
        }

        if (row >= getRows())
        {
            throw new CRMDaoException("行标已超过结果集的最大行数");
        }

        String fieldName = name.toUpperCase();

        if (!this.columnMap.containsKey(fieldName))
        {
            throw new CRMDaoException(new StringBuffer(fieldName).append("字段不存在").toString());
        }

        RowObject myRow = (RowObject) rowObjects.get(row);
        int col = ((Integer) columnMap.get(fieldName)).intValue();
        Object result = myRow.getColumnObject(col);
        // A null value reads as an empty string, which getInt, getLong, getDouble and getFloat
        // turn into 0.
        if (result == null)
        {
            return "";
        }
        // Timestamps and SQL dates are formatted as yyyy-MM-dd through getStringDate, which looks
        // the value up again through getDate, so any time of day is dropped. An
        // oracle.sql.TIMESTAMP matches neither test and falls through to String.valueOf.
        if (result instanceof java.sql.Timestamp)
        {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            return getStringDate(row,name,dateFormat);
        }
         
        if(result instanceof java.sql.Date)
        {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            return getStringDate(row,name,dateFormat);            
        }
        
        // Any other type, such as a number, becomes its toString text.
        return String.valueOf(myRow.getColumnObject(col));
    }

    /* (non-Javadoc)
     * @see com.veldaro.crm.common.database.ICommonBean#getInt(int, java.lang.String)
     */
    public int getInt(int row, String columnName)
    {
        // A null column gives 0. Other text must parse as a whole int, so a value whose text is
        // 3.0 throws NumberFormatException here while getDouble returns 3.0.
        return Integer.parseInt(StringUtils.isEmpty(getString(row, columnName)) ? "0" : getString(row, columnName));
    }

    /*
     * (non-Javadoc)
     * @see com.veldaro.crm.common.database.ICommonBean#getLong(int, java.lang.String)
     */
    public long getLong(int row, String columnName)
    {
        // Follows the same rule as getInt: empty text gives 0, and otherwise the text must be a
        // whole number within long range.
        return Long.parseLong(StringUtils.isEmpty(getString(row, columnName)) ? "0" : getString(row, columnName));
    }

    /*
     * (non-Javadoc)
     * @see com.veldaro.crm.common.database.ICommonBean#getDouble(int, java.lang.String)
     */
    public double getDouble(int row, String columnName)
    {
        // Empty text gives 0.0; text such as 12.5 parses directly.
        return Double.parseDouble(StringUtils.isEmpty(getString(row, columnName)) ? "0" : getString(row, columnName));
    }

    /*
     * (non-Javadoc)
     * @see com.veldaro.crm.common.database.ICommonBean#getFloat(int, java.lang.String)
     */
    public float getFloat(int row, String columnName)
    {
        return Float.parseFloat(StringUtils.isEmpty(getString(row, columnName)) ? "0" : getString(row, columnName));
    }
    
    /**
     * 获取日期字符串
     * @param row 哪一行
     * @param name 列名称
     * @param dateFormat 日期格式
     * @return 列名称对应的日期字符串
     */
    public String getStringDate(int row, String name,SimpleDateFormat dateFormat)
    {
        // A null value gives an empty string rather than a formatted date. The caller supplies the
        // format object.
        Date date = getDate(row,name);
        if(date == null)
        {
            return "";
        }
        return dateFormat.format(date);
    }
    
    /**
     * 获取日期
     * @param row 哪一行
     * @param name 列名称
     * @return Date 列名称对应的日期
     */
    public Date getDate(int row, String name)
    {
        
        // Unlike getString, this method does no row count check; an out-of-range row throws
        // IndexOutOfBoundsException from rowObjects.get.
        String fieldName = name.toUpperCase();

        if (!this.columnMap.containsKey(fieldName))
        {
            throw new CRMDaoException(new StringBuffer(fieldName).append("字段不存在").toString());
        }

        RowObject myRow = (RowObject) rowObjects.get(row);
        int col = ((Integer) columnMap.get(fieldName)).intValue();
        Object result = myRow.getColumnObject(col);
        if (result == null)
        {
            return null;
        }   
        // Each supported type becomes a java.util.Date with the same millisecond time. Any other
        // non-null type throws CRMDaoException.
        if (result instanceof java.sql.Timestamp)
        {
           return new Date(((java.sql.Timestamp) result).getTime());
        }
        else if(result instanceof oracle.sql.TIMESTAMP)
        {
               try 
                {
                    // timestampValue may throw SQLException, which is printed and rethrown as the
                    // unchecked CRMDaoException.
                    return new Date(((oracle.sql.TIMESTAMP) result).timestampValue().getTime());
                } 
               catch (SQLException  e) 
                {
                    e.printStackTrace();
                    throw new CRMDaoException("不是合法的时间戳类型");
                }
        }
        else if(result instanceof java.sql.Date)
        {
            return new Date(((java.sql.Date) result).getTime());
        }
        else
        {
            throw new CRMDaoException("不是合法的日期类型");
        }        
    }       

    public boolean getBoolean(int row, String columnName)
    {
        // Boolean.valueOf is true only for the text true in any letter case. 1, Y, an empty value
        // and null all give false.
        return Boolean.valueOf(getString(row, columnName)).booleanValue();
    }

    /**
     * 获取列名称　name对应的Clob字符串
     * @param row 第几行数据
     * @param name 列的名称
     * @return clob字符串
     */
    public String getClob(int row, String name)
    {
        String fieldName = name.toUpperCase();

        if (!this.columnMap.containsKey(fieldName))
        {
            throw new CRMDaoException(new StringBuffer(fieldName).append("字段不存在").toString());
        }

        RowObject myRow = (RowObject) rowObjects.get(row);
        int col = ((Integer) columnMap.get(fieldName)).intValue();
        // The cast throws ClassCastException if the column holds anything other than a Clob.
        Clob clob = (Clob) myRow.getColumnObject(col);
        if (clob == null)
        {
            return "";
        }
        try
        {
            // Clob positions start at 1, so this reads the whole content; the long length is
            // narrowed to int.
            return clob.getSubString(1L, (int) clob.length());
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            throw new CRMDaoException("不是合法的clob类型");
        }

    }


    public Object getObject(int row,String columnName)
    {
        String fieldName = columnName.toUpperCase();

        if (!this.columnMap.containsKey(fieldName))
        {
            throw new CRMDaoException(new StringBuffer(fieldName).append("字段不存在").toString());
        }
   
       RowObject myRow = (RowObject) rowObjects.get(row);
       // Returns the stored object with no conversion; null stays null.
       int col = ((Integer) columnMap.get(columnName.toUpperCase())).intValue();
       return myRow.getColumnObject(col);
       
    }

    /*
     * (non-Javadoc)
     * @see com.veldaro.crm.common.database.ICommonBean#getByte(int, java.lang.String)
     */
    public int getByte(int row, String columnName)
    {
        // Unlike getInt, an empty value is not mapped to 0, so a null column throws
        // NumberFormatException. The parsed byte is widened to the int return type.
        return Byte.parseByte(getString(row, columnName));
    }

    /*
     * (non-Javadoc)
     * @see com.veldaro.crm.common.database.ICommonBean#getShort(int, java.lang.String)
     */
    public int getShort(int row, String columnName)
    {
        // Follows the same rule as getByte, but within short range, -32768 to 32767.
        return Short.parseShort(getString(row, columnName));
    }

    /* (non-Javadoc)
     * @see com.veldaro.crm.common.database.ICommonBean#getBlob(int, java.lang.String)
     */
    public Blob getBlob(int row, String columnName)
    {
        // getObject does the lookup; null is returned as null, and any other non-Blob value throws
        // ClassCastException.
        return (Blob) getObject(row,columnName);

    }


    public int getRows()
    {
        // Counts the rows added by addRow since construction or the last clear.
        return rowObjects.size();
    }


    public void addCondition(String parameterName, Object value)
    {

        // A new map is made at most once per row, because addRow resets conditionMap only when a
        // condition string is set. Without a condition, every call fills the same map.
        if (conditionMap == null)
        {
            conditionMap = new HashMap();
            // The map is inserted at the current row's index. addRow must have run first, since
            // index -1 throws, and every earlier row must already have its map. For example, with
            // two rows and nothing added for row 0, add(1, map) on an empty list throws
            // IndexOutOfBoundsException.
            conditionObjects.add(getRows()-1, conditionMap);
        }

        // Names are stored lower-cased to match the lower-cased lookup in getCondition(int).
        conditionMap.put(parameterName.toLowerCase(), value);
    }
    
    
    public void setCondition(String condition)
    {
        this.condition = condition;
        // Every call replaces the map, so earlier condition names are discarded; items is not
        // touched here.
        conditionColumnMap = new HashMap();
        int conditionsize = 0;
        HJItemMap[] citems = RegEx.findWhereFieldName(condition);
        // When RegEx returns null, the map stays empty.
        if (citems == null)
        {
            return;
        }
        Object[] result = getCondition(citems);
        // Entries left null by getCondition are not parameterized and are skipped. The others get
        // positions 0, 1, and so on, in order of appearance.
        for (int i = 0; i < result.length; i++) {
            if (result[i] != null)
            {
                String columnName = result[i].toString();
                boolean exist = existConditionColumnName(columnName);
                if (rowObjects.size() == 1 &&exist)
                {
                    throw new CRMDaoException(new StringBuffer("重复的条件：").append(columnName).toString());
                }
                conditionColumnMap.put(columnName.toUpperCase(), new Integer(conditionsize++));
            } 
        }        
    }

    private Object[] getCondition(HJItemMap[] citems)
    {
        Object[] result = null;
        // Only entries of citems[0] whose string value is "1" are named in the result,
        // lower-cased, at their own index. The array keeps the length of citems[0], with nulls
        // elsewhere, and stays null when citems[0] is empty.
        for (int i = 0; i < citems[0].length(); i++) {
                if (result == null)
                    result = new Object[citems[0].length()];
                if ("1".equals(citems[0].item(i).stringValue())) {
                    result[i] = citems[0].item(i).name().toLowerCase();
                }      
        }
        return result;
    }
    
    public Object[][] getCondition(int index)
    {
        // Returns null when no condition map was added or the map at index is null. An index
        // beyond the list throws IndexOutOfBoundsException.
        if(conditionObjects == null|| conditionObjects.size() == 0)
        {
            return null;
        }
        Map temp = (Map) conditionObjects.get(index);
        if (temp == null)
        {
            return null;
        }
        // The result has one row per placeholder: the parameterized field it stands for, in
        // order, and the value stored under its name.
        Object[][] result = new Object[items == null || items[1] == null ? 0 : items[1].length()][2];
        // i walks every parsed field and j only the flagged ones. If items[0] flags fields a and
        // b, result[0] pairs a with the value stored under items[1]'s first name, and result[1]
        // pairs b with its second. The bound on j also stops the loop once the result is full.
        for (int i = 0, j = 0; j < result.length && i < items[0].length(); i++)
        {
            if ("1".equals(items[0].item(i).stringValue()))
            {
                result[j][0] = items[0].item(i).name().toLowerCase();
                result[j][1] = temp.get(items[1].item(j++).name().toLowerCase());
            }
        }
        
        return result;
    }

    private class Itr implements Iterator 
    {
        int cursor = 0;

        int lastRet = -1;


        public boolean hasNext() {
            if (cursor != getRows())
                return true;
            else
                return false;
        }

        public Object next() {
            return null;

        }

        public void remove() {
            
        }
        final void checkForComodification() {
               
        }
    }

    public void release()
    {
        // After release the lists and maps are null, so getRows, addRow, addValue and the getters
        // throw NullPointerException; the bean cannot be reused.
        this.columnMap.clear();
        columnMap = null;
        this.rowObjects.clear();
        rowObjects = null;
        rowObject = null;
        if(conditionMap != null)
        {
            conditionMap.clear();
        }
        conditionMap = null;
        if(this.conditionColumnMap!= null)
        {
            conditionColumnMap.clear();
        }
        conditionColumnMap = null;
        items = null;
        querySql =null;
    }
    
    public void clear()
    {
        // Removes the rows but keeps the registered columns, size, condition text and the
        // conditionObjects list.
        this.rowObjects.clear();
        rowObject = null;
        if(this.conditionColumnMap!= null)
        {
            this.conditionColumnMap.clear();
        }
        if(conditionMap != null)
        {
            // conditionMap is the same object as the current row's map in conditionObjects, so
            // clearing it also empties that stored map.
            this.conditionMap.clear();
        }
    }
    
    public static void main(String[] args) throws Exception
    {
            // Only constructs a bean, which parses the sample condition through setCondition;
            // nothing is printed.
            DefaultCommonBean bean = new DefaultCommonBean("tablename", "orderid='1' and id=?id?");
                   

    }

    public int count() {
        // Returns the value last given to setCount, or 0 if setCount was never called.
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        
    }
}
