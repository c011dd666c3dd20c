package com.veldaro.crm.common.database.store;

import java.sql.Types;

public class ByteParameter extends AbstractParameter {
	
    private static final long serialVersionUID = -750320200612160002L;
    
    private Byte value ;
	   
	/**
	 * The value stays null. As an IN_TYPE or INOUT_TYPE parameter the creator binds it as SQL
	 * NULL.
	 */
	public ByteParameter(int parameterType) {
		super(parameterType);
	}
	
	public ByteParameter(byte value,int parameterType) {
		super(parameterType);
		// The byte is boxed so that getValue can return it as an Object. The creator unboxes it
		// again for setByte.
		this.value = new Byte(value);

	}

	/* (non-Javadoc)
	 * @see com.veldaro.crm.common.database.store.Parameter#getSQLType()
	 */
	public int getSQLType() {
		return Types.TINYINT;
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
		// A value that is not a Byte throws ClassCastException. The driver returns TINYINT out
		// values through getObject, and this cast must match what comes back.
		this.value = (Byte)value;
	}
	
	/**实现模板方法接口
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
