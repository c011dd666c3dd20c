/*
 * Caches table column information per table name for the whole JVM through one shared instance,
 * loading each table once through JdbcHelper.getField.
 */
package com.veldaro.crm.common.database;

import java.util.concurrent.ConcurrentHashMap;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

public class TableDefine {

    private Map databaseMap;
    private static TableDefine define = new TableDefine();
    public static String DATE_FORMAT = "yyyy-MM-dd";
    public static String TIME_FORMAT = "HH:mm:ss";
    public static String STAMPTIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * A zero-length array used only as the monitor; all tables share this one lock, so first loads
     * of different tables run one at a time.
     */
    private byte[] lock = new byte[0];

    private TableDefine() {
        databaseMap = new ConcurrentHashMap(100);
    }

    public static TableDefine getInstance() {
        return define;
    }

    /**
     * Names are upper-cased, so customer and CUSTOMER share one entry; con is used only when the
     * table is not cached yet, and an SQLException leaves nothing cached.
     */
    public Map getColumnInfo(String tableName, Connection con) throws SQLException{
        String key = tableName.toUpperCase() ;
        if (!databaseMap.containsKey(key)) {
            synchronized(lock) {
                // Checked again under the lock because another thread may have loaded the table
                // while this one waited.
                if(databaseMap.containsKey(key)){
                    return (Map)databaseMap.get(key);
                }
                Map map = JdbcHelper.getField(con,key);
                databaseMap.put(key,map);
                return map;
            }
        }
        return  (Map) databaseMap.get(key);
    }

};
