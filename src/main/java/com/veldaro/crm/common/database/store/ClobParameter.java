package com.veldaro.crm.common.database.store;

import java.sql.Clob;
import java.sql.Types;

public class ClobParameter extends AbstractParameter {
	
    private static final long serialVersionUID = -750320200612160009L;
    
    private Clob value ;

	/**模板方法类构造函数
	 * @param parameterType 参数的类型
	 */
	public ClobParameter(int parameterType) {
		super(parameterType);
	}

	/**模板方法类构造函数
	 * @param value 值对象
	 * @param parameterType 参数的类型
	 */
	public ClobParameter(Clob value,int parameterType) {
		super(parameterType);
		this.value = value;
	}
	
	/* (non-Javadoc)
	 * @see com.veldaro.crm.common.database.store.Parameter#getSQLType()
	 */
	public int getSQLType() {
		return Types.CLOB;
	}

	/* (non-Javadoc)
	 * @see com.veldaro.crm.common.database.store.Parameter#getValue()
	 */
	public Object getValue() {
		return value;
	}

	/* (non-Javadoc)
	 * @see com.veldaro.crm.common.database.store.Parameter#setValue(java.lang.Object)
	 */
	public void setValue(Object value) {
		// A non-Clob value throws ClassCastException. A null value is stored as it is.
		this.value = (Clob)value;
	}

	/**实现模板方法接口
	 */
	public Object clone() throws CloneNotSupportedException {
		// This is a shallow copy: the clone and the original share one Clob.
		return super.clone();
	}

}
