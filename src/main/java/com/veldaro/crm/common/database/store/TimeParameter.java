/*
 * Holds a java.sql.Time for a Types.TIME procedure parameter, built from any java.util.Date; the
 * creator binds it with setTime or setNull, and the callback stores OUT and INOUT results through
 * setValue.
 */
package com.veldaro.crm.common.database.store;

import java.sql.Time;
import java.sql.Types;
import java.util.Date;

public class TimeParameter extends AbstractParameter {
	
    private static final long serialVersionUID = -750320200612160010L;
    
    private Time value;
	
	public TimeParameter(int parameterType) {
		super(parameterType);
	}
	
	public TimeParameter(Date value,int parameterType) {
		super(parameterType);
		if(value != null) {
			// Only the millisecond value is carried over, so a Timestamp argument loses its
			// nanosecond part.
			this.value = new Time(value.getTime());
		}else {
			this.value = null;
		}
	}
	
	/* (non-Javadoc)
	 * @see com.veldaro.crm.common.database.store.Parameter#getSQLType()
	 */
	public int getSQLType() {
		return Types.TIME;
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
		// Throws ClassCastException unless the driver returns a java.sql.Time or null.
		this.value = (Time)value;
	}
	
	/**实现模板方法接口
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
