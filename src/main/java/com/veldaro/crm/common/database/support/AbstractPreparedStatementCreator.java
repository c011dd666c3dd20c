package com.veldaro.crm.common.database.support;

import com.veldaro.crm.util.HJItemMap;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Map;

import org.springframework.jdbc.core.PreparedStatementCreator;

/**
 * Abstract implementation of PreparedStatementCreator interface. 
 * 
 */
public abstract class AbstractPreparedStatementCreator implements PreparedStatementCreator {

	
	private final String sql;
    
    private HJItemMap[] items;
    
    private Map conditions;
    
    private String tableName;
    
    public AbstractPreparedStatementCreator(String sql,HJItemMap[] items,Map conditions,String tableName) {
        this.items = items;
        this.conditions = conditions;
        this.tableName = tableName;
        this.sql = sql;
    }
	/**
	 * @see PreparedStatementCreator#createPreparedStatement(Connection)
	 */
	public PreparedStatement createPreparedStatement(Connection con) throws SQLException {
		// The statement is always prepared. Binding is only skipped when items is null, and
		// conditions and tableName are passed on as they are.
		PreparedStatement ps = con.prepareStatement(sql);
		// When items is null, the SQL must have no placeholders, or running it fails because
		// parameters are not set.
		if (items != null) {
		    try {
		        setConditions(ps,items,conditions,tableName);
		    } catch (Exception ex) {
		        ps.close();
		        throw ex;
		    }
		}
		return ps;
	}
	
	/**
	 * Set the WHERE condition parameters to store into the PreparedStatement.
	 * @param ps the PreparedStatement to store into
	 * @param items the items
	 * @param conditions the conditions
	 * @param tableName the table name
	 */
	protected abstract void setConditions(PreparedStatement ps,HJItemMap[] items,Map conditions,String tableName) throws SQLException;

}
