/*
 * Spring callback that leaves all binding and batching to a subclass and then runs the batch,
 * returning how many commands it held.
 */
package com.veldaro.crm.common.database.support;

import com.veldaro.crm.common.database.ICommonBean;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.PreparedStatementCallback;

/**
 * 抽象的批量
 *
 */
public abstract class AbstractPreparedStatementCallback implements PreparedStatementCallback {
    
    private final ICommonBean bean;
    
    public AbstractPreparedStatementCallback(ICommonBean bean) {
        this.bean = bean;
    }
    
    /* (non-Javadoc)
     * @see org.springframework.jdbc.core.PreparedStatementCallback#doInPreparedStatement(java.sql.PreparedStatement)
     */
    public Object doInPreparedStatement(PreparedStatement ps)throws SQLException,DataAccessException {
        // setValues must call addBatch itself for each row, since nothing else here queues a
        // command; with none, the count is 0.
        setValues(ps,bean);
        return new Integer(ps.executeBatch().length);
    }

    protected abstract void setValues(PreparedStatement ps, ICommonBean bean) throws SQLException, DataAccessException;
}
