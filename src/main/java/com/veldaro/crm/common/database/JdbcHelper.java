/*
 * Static helpers that close JDBC result sets, statements and connections while swallowing
 * SQLException, plus a lookup of a table's column names and SQL type codes from database metadata.
 * getField closes the metadata result set it opens in its finally block, but the caller keeps and
 * closes the connection.
 */
package com.veldaro.crm.common.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

public final class JdbcHelper {

    public static void closeResultSet(ResultSet rs) {
        //关闭结果集
        try {
            // Null is allowed and skipped, and a SQLException from close is swallowed, so these
            // can sit in finally blocks.
            if (rs != null)
                rs.close();
            rs = null;
        } catch (SQLException e) {
            //ignore
        }

    }

    public static void closeStatement(Statement st) {
        //关闭Statement
        try {
            if (st != null)
                st.close();
            st = null;
        } catch (SQLException e) {
            //ignore
        }
    }

    public static void closePreparedStatement(PreparedStatement psta) {
        try {
            if (psta != null)
                psta.close();
            psta = null;
        } catch (SQLException e) {
            //ignore
        }
    }

    public static void closeConnection(Connection con) {
        try {
            if (con != null)
                con.close();
            con = null;
        } catch (SQLException e) {
            //ignore
        }
    }

    public static Map getField(Connection con, String tableName) throws SQLException {
        ResultSet types = null;
        try {
            String oraTemp = con.getMetaData().getUserName();
            // Both the schema (the connection's user name) and the table name are upper-cased, so
            // a lower-case table argument still matches upper-case identifiers.
            types = con.getMetaData().getColumns(con.getCatalog(), oraTemp.toUpperCase(), tableName.toUpperCase(), null);
            Map map = new HashMap();
            if (!types.next()) { // 按用户名作schema查不到时，不限定schema再查
                closeResultSet(types);
                types = con.getMetaData().getColumns(con.getCatalog(), null, tableName.toUpperCase(), null);
                while (types.next()) {
                    // Keys are column names and values are Integer java.sql.Types codes; if
                    // neither pass finds a column, the map is empty.
                    map.put(types.getString("COLUMN_NAME"), new Integer(types.getInt("DATA_TYPE")));
                }

            } else {
                // The first row was already consumed by the test above, so do-while records it
                // before advancing.
                do {
                    map.put(types.getString("COLUMN_NAME"), new Integer(types.getInt("DATA_TYPE")));
                } while (types.next());
            }
            return map;
        } finally {
            closeResultSet(types);
        }
    }


}
