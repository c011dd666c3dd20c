/*
 * Spring callback run after the creator has bound and registered parameters: it executes the
 * procedure and copies each OUT and INOUT result back into its parameter object.
 */
package com.veldaro.crm.common.database.support;

import com.veldaro.crm.common.database.store.Parameter;

import java.sql.CallableStatement;
import java.sql.SQLException;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.CallableStatementCallback;

public class ProcCallableStatementCallback implements CallableStatementCallback {

	private Parameter[] parameters;
	private int outCount;

	public ProcCallableStatementCallback(Parameter[] parameters, int outCount) {
		this.parameters = parameters;
		this.outCount = outCount;
	}

	/* (non-Javadoc)
	 * @see org.springframework.jdbc.core.CallableStatementCallback#doInCallableStatement(java.sql.CallableStatement)
	 */
	public Object doInCallableStatement(CallableStatement callStat) throws SQLException, DataAccessException {

		callStat.execute();

		// outCount must equal the number of OUT and INOUT parameters, or the array below is too
		// short or ends in nulls.
		if (outCount == 0) {
			return null;
		}

		Parameter[] outParameters = new Parameter[outCount];
		// The field is reused as the write index, so it ends at the count of output parameters
		// found.
		outCount = 0;

		if (parameters != null && parameters.length > 0) {

			// i is the 1-based JDBC position. Example: for IN, OUT and INOUT parameters, slot 0
			// gets getObject(2) and slot 1 gets getObject(3).
			for (int i = 1; i <= parameters.length; i++) {
				if ((parameters[i - 1].getParameterType() == Parameter.OUT_TYPE)
						|| (parameters[i - 1].getParameterType() == Parameter.INOUT_TYPE)) {
					outParameters[outCount] = parameters[i - 1];
					// The returned array holds the same parameter objects the caller passed in,
					// now updated by setValue.
					outParameters[outCount++].setValue(callStat.getObject(i));
				}
			}
			return outParameters;
		}

		return outParameters;
	}
}
