/*
 * Spring callback for a delete described by a table name, a condition map and item maps: a
 * subclass binds these into the statement, which is then queued once and run as a batch.
 */
package com.veldaro.crm.common.database.support;

import com.veldaro.crm.util.HJItemMap;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.PreparedStatementCallback;

/**
 * 抽象的删除
 *
 */
public abstract class AbstractDelPreparedStatementCallback implements PreparedStatementCallback {
    
    private HJItemMap[] items;
    
    private Map conditions;
    
    private String tableName;
    
    public AbstractDelPreparedStatementCallback(String tableName,Map conditions,HJItemMap[] items) {
        this.items = items;
        this.conditions = conditions;
        this.tableName = tableName;
    }
    
	/**
	 * Leaves items null, so doInPreparedStatement skips setValues and runs the statement unbound.
	 */
	public AbstractDelPreparedStatementCallback() {
		super();
	}
    
    /* (non-Javadoc)
     * @see org.springframework.jdbc.core.PreparedStatementCallback#doInPreparedStatement(java.sql.PreparedStatement)
     */
    public Object doInPreparedStatement(PreparedStatement ps)throws SQLException,DataAccessException {
       
        if (items != null) {
            setValues(tableName, conditions, ps,items);
        }
        ps.addBatch();
        // The length of the update-count array counts batched commands, which is 1 here, not
        // affected rows.
        return new Integer(ps.executeBatch().length);
    }

    protected abstract void setValues(String tableName,Map conditions, PreparedStatement ps, HJItemMap[] items) throws SQLException, DataAccessException;
}
