package com.veldaro.crm.common.database.store;

import java.sql.Types;

public class IntParameter extends AbstractParameter {
	
	private static final long serialVersionUID = -750320200612160004L;
	
	private Integer value ;
	
	public IntParameter(int parameterType) {
		super(parameterType);
	}

	public IntParameter(int value,int parameterType) {
		super(parameterType);
		// The int is boxed here. Without a value the field stays null, and the creator binds SQL
		// NULL for IN_TYPE or INOUT_TYPE.
		this.value = new Integer(value);

	}
	
	/* (non-Javadoc)
	 * @see com.veldaro.crm.common.database.store.Parameter#getSQLType()
	 */
	public int getSQLType() {
		return Types.INTEGER;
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
		// A value that is not an Integer throws ClassCastException. getObject must return an
		// Integer for an INTEGER out parameter.
		this.value = (Integer)value;
	}

	/**实现模板方法接口
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
