/*
 * Holds a java.sql.Timestamp for a Types.TIMESTAMP procedure parameter, converted from any
 * java.util.Date; the creator binds it with setTimestamp or setNull, and the callback refills it
 * for OUT and INOUT use.
 */
package com.veldaro.crm.common.database.store;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;

public class TimestampParameter extends AbstractParameter {
	
    private static final long serialVersionUID = -750320200612160011L;
    
    private Timestamp value;
	
	public TimestampParameter(int parameterType) {
		super(parameterType);
	}
	
	public TimestampParameter(Date value,int parameterType) {
		super(parameterType);
		if(value != null) {
			// Built from getTime alone, so any nanoseconds a Timestamp argument carried are
			// dropped.
			this.value = new Timestamp(value.getTime());
		}else {
			this.value = null;
		}
	}

	/* (non-Javadoc)
	 * @see com.veldaro.crm.common.database.store.Parameter#getSQLType()
	 */
	public int getSQLType() {
		return Types.TIMESTAMP;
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
		// Throws ClassCastException unless the OUT value is a Timestamp or null.
		this.value = (Timestamp)value;
	}
	
	/**实现模板方法接口
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
