package com.veldaro.crm.common.database.support;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.ResultSetExtractor;

/**
 * Spring result-set extractor that forwards the table name given at construction, together with
 * the query's ResultSet, to the subclass's getResult and returns whatever that produces.
 */
public abstract class ResultSetExtractorCallBack implements ResultSetExtractor { 

    private String tableName;
    
    public ResultSetExtractorCallBack(String tableName) {
        this.tableName = tableName;
    }
    
    /* (non-Javadoc)
     * @see org.springframework.jdbc.core.ResultSetExtractor#extractData(java.sql.ResultSet)
     */
    public Object extractData(ResultSet rs)throws SQLException,DataAccessException {
        // The subclass owns all row traversal; the ResultSet is passed on unread.
        return getResult(tableName,rs);
    }

    /**
     * 获取查询结果
     * @param tableName 表名
     * @param rs 结果集
     * @return 查询结果
     * @throws SQLException SQL异常
     */
    public abstract Object getResult(String tableName,ResultSet rs)throws SQLException;
    
}
