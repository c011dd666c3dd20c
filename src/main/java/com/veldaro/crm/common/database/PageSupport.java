/*
 * Builds Oracle SQL text around a query. initValue stores a count query that wraps the query as a
 * subquery, and getLimitString wraps the query in rownum filters for one page.
 */
package com.veldaro.crm.common.database;

/**
 * Oracle paging of a query: the SQL counting its rows, and the SQL of one page of them.
 */
public class PageSupport {
    private String countsql = null;

    /**
     * 由查询语句生成计数语句，计数不需要order by子句
     */
    public void initValue(String sql) {
        // Only the last order by, found ignoring case, is cut, along with everything after it.
        int pos = sql.toLowerCase().lastIndexOf("order by");
        if (pos != -1)
            sql = sql.substring(0, pos);
        countsql = new StringBuffer("select count(*) from (").append(sql).append(")").toString();
    }

    public String getCountsql() {
        return countsql;
    }

    /**
     * 返回第pageNo页（从1开始）的pageSize行，页的边界直接写入语句
     */
    public String getLimitString(String sql, boolean hasOffset, int pageNo, int pageSize) {
        StringBuffer sb = new StringBuffer(sql.length() + 100);
        if (!hasOffset)
            return sb.append("select * from ( ").append(sql).append(" ) where rownum <= ")
                    .append(pageSize).toString();
        // For pageNo 3 and pageSize 10, end is 30, so the rows kept have rownum_ 21 to 30.
        int end = pageNo * pageSize;
        sb.append("select * from ( select row_.*, rownum rownum_ from ( ").append(sql);
        sb.append(" ) row_ where rownum <= ").append(end);
        sb.append(" ) where rownum_ > ").append(end - pageSize);
        return sb.toString();
    }
}
