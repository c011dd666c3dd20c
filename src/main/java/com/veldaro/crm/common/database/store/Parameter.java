package com.veldaro.crm.common.database.store;

import java.io.Serializable;

/**
 * The getSQLType value of each parameter chooses the setter in ProcCallableStatementCreator. The
 * parameter's position in the array is its 1-based JDBC index.
 */
public interface Parameter extends Serializable, Cloneable {


  /**定义传入参数
    */
   public static final int IN_TYPE = 0;
   
   /**定义传出参数
    */
   public static final int OUT_TYPE = 1;
   
   /**定义传入传出参数
    */
   public static final int INOUT_TYPE = 2;
   
   /**得到参数的元数据类型,与java.sql.Types对应
    * @return java.sql.Types中的匹配类型值
    * @see java.sql.Types
    */
   public int getSQLType();
   
   /**
    * 得到参数所属类型
    * @return 类型
    */
   public int getParameterType();
   
   /**
    * 得到接口的对象
    * @return 对象
    */
   public Object getValue();
   
   /**
    * 设置接口的对象,只有OUT_TYPE和INOUT_TYPE才调用该方法
    * @param value 对象
    */
   public void setValue(Object value);
   
}
