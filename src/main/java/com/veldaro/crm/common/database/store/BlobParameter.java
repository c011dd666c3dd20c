/*
 * Wraps a java.sql.Blob as a procedure parameter reported as Types.BLOB; the creator binds a
 * non-null value with setBlob, and the callback writes an OUT or INOUT result back through
 * setValue.
 */
package com.veldaro.crm.common.database.store;

import java.sql.Blob;
import java.sql.Types;

/**
 * Blob类型
 * 
 */
public class BlobParameter extends AbstractParameter {
	
    private static final long serialVersionUID = -750320200612160010L;
    
    private Blob value ;
	
	public BlobParameter(int parameterType) {
		super(parameterType);
	}
	
	public BlobParameter(Blob value,int parameterType) {
		super(parameterType);
		this.value = value;
	}

	/* (non-Javadoc)
	 * @see com.veldaro.crm.common.database.store.Parameter#getSQLType()
	 */
	public int getSQLType() {
		return Types.BLOB;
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
		// Throws ClassCastException unless the value from getObject is a Blob or null.
		this.value = (Blob)value;
	}
	
	/**实现模板方法接口
	 */
	public Object clone() throws CloneNotSupportedException {
		// Object.clone copies the field reference, so a clone shares the same Blob.
		return super.clone();
	}

}
