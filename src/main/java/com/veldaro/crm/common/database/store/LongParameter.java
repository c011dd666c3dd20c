package com.veldaro.crm.common.database.store;

import java.sql.Types;

public class LongParameter extends AbstractParameter {
	
    private static final long serialVersionUID = -750320200612160005L;
    
    private Long value ;
   	
	public LongParameter(int parameterType) {
		super(parameterType);
	}
	
	public LongParameter(long value,int parameterType) {
		super(parameterType);
		// The long is boxed here. A null value, from the one-argument constructor, is bound as SQL
		// NULL instead of with setLong.
		this.value = new Long(value);
	}

	/* (non-Javadoc)
	 * @see com.veldaro.crm.common.database.store.Parameter#getSQLType()
	 */
	public int getSQLType() {
		// BIGINT is paired with Long both in setValue and in the creator's setLong branch.
		return Types.BIGINT;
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
		// A value that is not a Long throws ClassCastException.
		this.value = (Long)value;
	}

	/**实现模板方法接口
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
