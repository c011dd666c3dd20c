/*
 * Holds a java.sql.Date for a Types.DATE procedure parameter; the creator binds it with setDate or
 * setNull, and the callback refills it for OUT and INOUT use.
 */
package com.veldaro.crm.common.database.store;

import java.sql.Date;

public class DateParameter extends AbstractParameter {
	

	private static final long serialVersionUID = -750320200612160008L;
	
	private Date value;
	
	public DateParameter(int parameterType) {
		super(parameterType);
	}
	
	public DateParameter(java.util.Date value,int parameterType) {
		super(parameterType);
		if(value != null) {
			// Any java.util.Date subclass is converted through its millisecond value, so a
			// Timestamp argument becomes a plain sql Date.
			this.value = new Date(value.getTime());
		}else {
			this.value = null;
		}
	}

	/* (non-Javadoc)
	 * @see com.veldaro.crm.common.database.store.Parameter#getSQLType()
	 */
	public int getSQLType() {

		return java.sql.Types.DATE;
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
		// Throws ClassCastException unless the driver's OUT value is a java.sql.Date or null.
		this.value = (Date)value;
	}
	
	/**实现模板方法接口
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
}
