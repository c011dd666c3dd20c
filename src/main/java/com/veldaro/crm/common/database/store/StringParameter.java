/*
 * Holds a String for a Types.VARCHAR procedure parameter; unlike its siblings it turns null into
 * an empty string and stringifies any value given to setValue.
 */
package com.veldaro.crm.common.database.store;

import java.sql.Types;

public class StringParameter extends AbstractParameter {
	
    private static final long serialVersionUID = -750320200612160007L;
    
    private String value ;
	
	public StringParameter(int parameterType) {
		super(parameterType);
	}
	
	public StringParameter(String value,int parameterType) {
		super(parameterType);
		// A null argument here is stored as "" and bound with setString, while the one-argument
		// constructor leaves null, which the creator binds as SQL NULL.
		this.value = value == null ? "" : String.valueOf(value);
	}
	
	/* (non-Javadoc)
	 * @see com.veldaro.crm.common.database.store.Parameter#getSQLType()
	 */
	public int getSQLType() {
		return Types.VARCHAR;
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
		// String.valueOf accepts any OUT object, e.g. an Integer 42 becomes "42", so no
		// ClassCastException can arise.
		this.value = value == null ? "" : String.valueOf(value);
	}
	
	/**实现模板方法接口
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
