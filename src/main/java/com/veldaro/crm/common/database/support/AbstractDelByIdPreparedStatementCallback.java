/*
 * Spring callback for a delete keyed by a single string value: a subclass binds the value into the
 * statement, then the statement is queued once and run as a batch.
 */
package com.veldaro.crm.common.database.support;

import com.veldaro.crm.util.StringUtils;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.PreparedStatementCallback;

/**
 * 抽象的批量删除
 *
 */
public abstract class AbstractDelByIdPreparedStatementCallback implements PreparedStatementCallback {
    
    private String tableName;
    
    private String columnName;
    
    private String value;
    
    public AbstractDelByIdPreparedStatementCallback(String tableName,String columnName,String value) {
        this.tableName = tableName;
        this.columnName = columnName;
        this.value = value;
    }
    
    /* (non-Javadoc)
     * @see org.springframework.jdbc.core.PreparedStatementCallback#doInPreparedStatement(java.sql.PreparedStatement)
     */
    public Object doInPreparedStatement(PreparedStatement ps)throws SQLException,DataAccessException {

       
        // An empty value skips binding, yet the statement is still batched and executed.
        if (!StringUtils.isEmpty(value)) {
            setValues(tableName, columnName, ps,value);
        }
        ps.addBatch();
        // The result is the number of batched commands, here 1, not the number of deleted rows.
        return new Integer(ps.executeBatch().length);
    }

    protected abstract void setValues(String tableName,String columnName, PreparedStatement ps, String value) throws SQLException, DataAccessException;
}
