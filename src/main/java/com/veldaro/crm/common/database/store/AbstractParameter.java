/*
 * Base for the typed stored-procedure parameters below: it holds the parameter's direction and
 * accepts only IN_TYPE, OUT_TYPE or INOUT_TYPE, throwing IllegalArgumentException for any other
 * value at construction.
 */
package com.veldaro.crm.common.database.store;

public abstract class AbstractParameter implements Parameter{
	
	int parameterType = 0;

	/**模板方法类构造函数
	 * @param parameterType 参数的类型
	 */
	public AbstractParameter(int parameterType) {
		if(parameterType == IN_TYPE || parameterType == OUT_TYPE || parameterType == INOUT_TYPE) {
			this.parameterType = parameterType;
		}else{
			throw new IllegalArgumentException("不是合法传入传出类型");
		}

	}

	public int getParameterType() {
		return parameterType;
	}

}
