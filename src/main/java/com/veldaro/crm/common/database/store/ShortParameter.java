package com.veldaro.crm.common.database.store;

import java.sql.Types;

public class ShortParameter extends AbstractParameter {
	
    private static final long serialVersionUID = -750320200612160003L;
     
    private Short value ;
	
	public ShortParameter(int parameterType) {
		super(parameterType);
	}
	
	public ShortParameter(short value,int parameterType) {
		super(parameterType);
		// The short is boxed here. The one-argument constructor leaves the value null, and the
		// creator binds it as SQL NULL.
		this.value = new Short(value);
	}

	/* (non-Javadoc)
	 * @see com.veldaro.crm.common.database.store.Parameter#getSQLType()
	 */
	public int getSQLType() {
		// SMALLINT is paired with Short both in setValue and in the creator's setShort branch.
		return Types.SMALLINT;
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
		// A value that is not a Short throws ClassCastException.
		this.value = (Short)value;
	}
	
	/**实现模板方法接口
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
