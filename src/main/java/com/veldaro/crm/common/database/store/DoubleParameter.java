package com.veldaro.crm.common.database.store;

import java.sql.Types;

public class DoubleParameter extends AbstractParameter {
	
    /**
     * DateParameter declares the same serialVersionUID.
     */
    private static final long serialVersionUID = -750320200612160008L;
    
    private Double value ;
	
	public DoubleParameter(int parameterType) {
		super(parameterType);
	}
	
	public DoubleParameter(double value,int parameterType) {
		super(parameterType);
		// The double is boxed here. IN use with the one-argument constructor leaves the value null,
		// which binds as SQL NULL.
		this.value = new Double(value);
	}
	
	/* (non-Javadoc)
	 * @see com.veldaro.crm.common.database.store.Parameter#getSQLType()
	 */
	public int getSQLType() {
		return Types.DOUBLE;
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
		// A value that is not a Double throws ClassCastException. Out values read with getObject
		// must therefore come back as Double.
		this.value = (Double)value;
	}
	
	/**实现模板方法接口
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
