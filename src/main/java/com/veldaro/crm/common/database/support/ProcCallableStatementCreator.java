/*
 * Builds a CallableStatement from the given call text and walks the parameters in order, using
 * each array index plus one as the JDBC position. OUT parameters are only registered; INOUT
 * parameters are registered and also bound; IN parameters are only bound. A null value becomes
 * setNull with the parameter's SQL type, and any other value goes through the setter that matches
 * getSQLType.
 */
package com.veldaro.crm.common.database.support;

import com.veldaro.crm.common.database.store.Parameter;

import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

import org.springframework.jdbc.core.CallableStatementCreator;

public class ProcCallableStatementCreator implements  CallableStatementCreator {

    private String storeProcedureName;
    private Parameter[] parameters;
    private String sql;
    
	public ProcCallableStatementCreator(String storeProcedureName,Parameter[] parameters,String sql) {
		this.storeProcedureName = storeProcedureName;
		this.parameters = parameters;
		this.sql = sql;
	}

	/* (non-Javadoc)
	 * @see org.springframework.jdbc.core.CallableStatementCreator#createCallableStatement(java.sql.Connection)
	 */
	public CallableStatement createCallableStatement(Connection con)throws SQLException {
		// The statement is opened before binding, so every failure path below must close it.
		CallableStatement callStat = con.prepareCall(sql);
		try {
		int outCount = 0;

		if (parameters != null) {
			if (parameters.length > 0) {

				for (int i = 1; i <= parameters.length; i++) {
					// An OUT parameter gets no value; its type from getSQLType is registered for
					// reading after execution.
					if (parameters[i - 1].getParameterType() == Parameter.OUT_TYPE) {
						callStat.registerOutParameter(i, (parameters[i - 1].getSQLType()));
						outCount++;
					} else {
						// INOUT_TYPE is both registered and bound.
						if (parameters[i - 1].getParameterType() == Parameter.INOUT_TYPE) {
							outCount++;
							callStat.registerOutParameter(i, (parameters[i - 1]
									.getSQLType()));
						}

						// A null value binds SQL NULL of the parameter's type; otherwise each
						// primitive branch unboxes the value.
						if (parameters[i - 1].getValue() == null)
							callStat.setNull(i, parameters[i - 1].getSQLType());
						else switch (parameters[i - 1].getSQLType()) {
							// Each cast needs the value class the matching parameter type stores,
							// e.g. Types.INTEGER expects an Integer from IntParameter, or a
							// ClassCastException is thrown.
							case Types.TINYINT:
								callStat.setByte(i, ((Byte) parameters[i - 1].getValue()).byteValue());
								break;
							case Types.BIGINT:
								callStat.setLong(i, ((Long) parameters[i - 1].getValue()).longValue());
								break;
							case Types.INTEGER:
								callStat.setInt(i, ((Integer) parameters[i - 1].getValue()).intValue());
								break;
							case Types.SMALLINT:
								callStat.setShort(i, ((Short) parameters[i - 1].getValue()).shortValue());
								break;
							case Types.FLOAT:
								callStat.setFloat(i, ((Float) parameters[i - 1].getValue()).floatValue());
								break;
							case Types.DOUBLE:
								callStat.setDouble(i, ((Double) parameters[i - 1].getValue()).doubleValue());
								break;
							case Types.VARCHAR:
								callStat.setString(i, (String) parameters[i - 1].getValue());
								break;
							case Types.DATE:
								callStat.setDate(i, (Date) parameters[i - 1].getValue());
								break;
							case Types.TIME:
								callStat.setTime(i, (Time) parameters[i - 1].getValue());
								break;
							case Types.TIMESTAMP:
								callStat.setTimestamp(i, (Timestamp) parameters[i - 1].getValue());
								break;
							case Types.BLOB:
								callStat.setBlob(i, (Blob) parameters[i - 1].getValue());
								break;
							case Types.CLOB:
								callStat.setClob(i, (Clob) parameters[i - 1].getValue());
								break;
							// The cast requires a String value here, or ClassCastException is
							// thrown.
							default:
							// 其他类型统一按字符串设定
								callStat.setString(i, (String) parameters[i - 1].getValue());
								break;
						}
					}
				}
				return callStat;
			}
		}
		} catch (Exception ex) {
			// The caller never receives a statement that failed during binding, so it is closed
			// here before the exception is rethrown.
			callStat.close();
			throw ex;
		}
		// Reached when parameters is null or empty, leaving a statement with nothing bound.
		return callStat;
	}

}
