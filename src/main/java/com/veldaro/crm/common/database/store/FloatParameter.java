package com.veldaro.crm.common.database.store;

import java.sql.Types;

public class FloatParameter extends AbstractParameter {
	
    private static final long serialVersionUID = -750320200612160006L;
    
    private Float value ;
	
	public FloatParameter(int parameterType) {
		super(parameterType);
	}
	
	public FloatParameter(float value,int parameterType) {
		super(parameterType);
		// The float is boxed here. The one-argument constructor leaves the value null, which binds
		// as SQL NULL.
		this.value = new Float(value);
	}

	/* (non-Javadoc)
	 * @see com.veldaro.crm.common.database.store.Parameter#getSQLType()
	 */
	public int getSQLType() {
		// Types.FLOAT is registered for out values. The value read back is cast to Float in
		// setValue.
		return Types.FLOAT;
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
		// A value that is not a Float throws ClassCastException.
		this.value = (Float)value;
	}
	
	/**实现模板方法接口
	 */
	public Object clone() throws CloneNotSupportedException {
		
		return super.clone();
	}

}
