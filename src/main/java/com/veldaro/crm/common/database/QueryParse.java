/*
 * Singleton that turns named query definitions into SQL text using request or Map parameters.
 * Regular definitions are read from map and common ones from cmap, both filled by the inherited
 * getSetting with the crmconf/jdbcSql.xml name. Each public entry looks the name up, and on a miss
 * rereads the configuration and looks once more. reRead uses the servlet context when
 * setServletContextEvent has been called and the standalone loader otherwise. createPrepared
 * builds a prepared form: conditions with a value get [key] markers, which are then swapped for ?
 * while the matching values are collected in order as args.
 */
package com.veldaro.crm.common.database;

import com.veldaro.crm.util.GetHttpValue;
import com.veldaro.crm.util.GetMapValue;
import com.veldaro.crm.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContextEvent;
import javax.servlet.http.HttpServletRequest;

public class QueryParse extends SqlParse {
    private final static String FILENAME = "crmconf/jdbcSql.xml";
    private final static String DEFINE_QUERY = "query";
    private final static String DEFINE_COMMON_QUERY = "cquery";
    private final static String DIR_LIST = "dirlist";
    /**
     * Created eagerly at class load; the private constructor keeps this the only instance, so map,
     * cmap and e are shared by all callers.
     */
    private static QueryParse sqlParse = new QueryParse();
    /**
     * Null until setServletContextEvent is called; reRead checks it to choose how configuration is
     * loaded.
     */
    private ServletContextEvent e = null;

    private QueryParse() {
    }// 单态模式

    public static SqlParse getInstance() {
        return sqlParse;
    }

    public void setServletContextEvent(ServletContextEvent e) {
        this.e = e;
        // Loads the configuration at once, so definitions are available before the first query.
        getSetting(DIR_LIST, DEFINE_COMMON_QUERY, FILENAME, e);
    }

    public String parseCommonSQL(String primaryTable, String queryName, HttpServletRequest request) {
        Map m = (Map) GetMapValue.getObjectValue(cmap, queryName);
        if (m == null) {
            m = (Map) GetMapValue.getObjectValue(cmap, queryName);
            if (m == null) {
                // A miss triggers a full reread, so a name added to the file after startup is
                // found without calling refresh.
                reRead();
                m = (Map) GetMapValue.getObjectValue(cmap, queryName);
            }
        }
        // Conditions are resolved against the request before the base class assembles the SQL for
        // primaryTable.
        m = super.parseCondition(m, request);
        return super.parseCommonSQL(primaryTable, m);
    }

    /**
     * Same lookup as the request version, but parameter values come from a plain Map.
     */
    public String parseCommonSQL(String primaryTable, String queryName, Map request) {
        Map m = (Map) GetMapValue.getObjectValue(cmap, queryName);
        if (m == null) {
            m = (Map) GetMapValue.getObjectValue(cmap, queryName);
            if (m == null) {
                reRead();
                m = (Map) GetMapValue.getObjectValue(cmap, queryName);
            }
        }
        m = super.parseCondition(m, request);
        return super.parseCommonSQL(primaryTable, m);
    }

    /**
     * Unlike parseCommonSQL, this looks in map, not cmap.
     */
    public String parseSQL(String queryName, HttpServletRequest request) {
        Map m = (Map) GetMapValue.getObjectValue(map, queryName);
        if (m == null) {
            m = (Map) GetMapValue.getObjectValue(map, queryName);
            if (m == null) {
                reRead();
                m = (Map) GetMapValue.getObjectValue(map, queryName);
            }
        }
        m = super.parseCondition(m, request);
        return super.parseSQL(m);
    }

    public String parseSQL(String queryName, Map request) {
        Map m = (Map) GetMapValue.getObjectValue(map, queryName);
        if (m == null) {
            m = (Map) GetMapValue.getObjectValue(map, queryName);
            if (m == null) {
                reRead();
                m = (Map) GetMapValue.getObjectValue(map, queryName);
            }
        }
        m = super.parseCondition(m, request);
        return super.parseSQL(m);
    }

    /**
     * 构造预处理语句
     *
     * @param packName 查询名
     * @param request 条件参数
     * @return 包含"sql"和"args"的Map
     */
    public Map createPrepared(String packName, Map request) {
        Map m = (Map) GetMapValue.getObjectValue(map, packName);

        if (m == null) {
            m = (Map) GetMapValue.getObjectValue(map, packName);
            if (m == null) {
                reRead();
                m = (Map) GetMapValue.getObjectValue(map, packName);
            }
        }
        // Conditions with a value become [key] markers, and request receives their possibly
        // %-wrapped values, so the scan below reads the bound values from the caller's own map.
        m = parseConditionForPrepared(m, request);
        String sql = super.parseSQL(m);
        List args = new ArrayList();
        // Each [word] marker becomes ?, and args gets request's value for that word in marker
        // order; a key used twice is bound twice. Example: "NAME like [NAME] and ID=[ID]" with
        // NAME=%ab% and ID=7 gives "NAME like ? and ID=?" and args [%ab%, 7].
        Pattern p = Pattern.compile("(\\[)(\\w+)(\\])");
        Matcher matcher = p.matcher(sql);
        StringBuffer sb = new StringBuffer();

        while (matcher.find()) {
            matcher.appendReplacement(sb, "?");
            String key = matcher.group(2);
            args.add(request.get(key));
        }
        sql = matcher.appendTail(sb).toString();
        Map map = new HashMap();
        map.put("sql", sql);
        // Args are returned as an Object[] under "args", next to the rewritten text under "sql".
        map.put("args", args.toArray());
        return map;
    }

    /**
     * 构造预处理语句，条件参数取自请求：先取参数，参数为空时取属性
     *
     * @param packName 查询名
     * @param request 请求
     * @return 包含"sql"和"args"的Map
     */
    public Map createPrepared(String packName, HttpServletRequest request) {
        // Only keys present in the definition are copied from the request, and the Map overload
        // then repeats the lookup on those values.
        Map m = (Map) GetMapValue.getObjectValue(map, packName);
        if (m == null) {
            reRead();
            m = (Map) GetMapValue.getObjectValue(map, packName);
        }
        Map values = new HashMap();
        for (Iterator it = m.keySet().iterator(); it.hasNext(); ) {
            String key = (String) it.next();
            values.put(key, GetHttpValue.getValue(request, key));
        }
        return createPrepared(packName, values);
    }

    /**
     * 将条件转换为预处理形式，参数位置以[键名]标记
     *
     * @param m 条件定义
     * @param request 条件参数
     * @return 转换后的条件
     */
    private Map parseConditionForPrepared(Map m, Map request) {
        // A null definition or null parameter map yields null.
        if (m == null || request == null) return null;
        Map result = new HashMap();
        // Matches each ? together with any quote or % characters directly around it, so '%?%' is
        // replaced whole by the marker.
        Pattern p = Pattern.compile("(['%]*)(\\?)([%']*)");
        Matcher matcher = null;
        for (Iterator it = m.keySet().iterator(); it.hasNext(); ) {
            String key = (String) it.next();
            // The select entry is copied unchanged; every other key is treated as a condition.
            if (key.equalsIgnoreCase("select"))
                result.put(key, m.get(key));
            else {
                // A condition whose parameter is empty becomes the always-true 1=1, so it no
                // longer filters.
                if (!StringUtils.isEmpty(GetMapValue.getValue(request, key))) {
                    String field = (String) m.get(key);
                    String value = GetMapValue.getValue(request, key);

                    // 值（含括号、比较符或order by的也一样）作为参数绑定；
                    // 只有连接词，以及in列表、order by条件中的值按文本替换
                    if (value.trim().toLowerCase().matches("in|not in|null|and|or") || // and or not in是连接条件
                            field.toLowerCase().indexOf("order by") != -1 ||
                            field.toLowerCase().indexOf(" in ") != -1) { // 使SQL中的？替换成指的内容
                        // Only the first ? is replaced, and quoteReplacement makes $ and \ in the
                        // value literal rather than group references.
                        field = field.replaceFirst("\\?", Matcher.quoteReplacement(value));
                        result.put(key, field);
                    }
                    else {
                        // Example: key NAME, field "NAME like '%?%'", value ab; group 1 is '% and
                        // group 3 is %', so the field becomes "NAME like [NAME]" and the value
                        // %ab%.
                        matcher = p.matcher(field);
                        StringBuffer sb = new StringBuffer();
                        while (matcher.find()) {
                            // Every ? in the field gets the same [key] marker, so one value binds
                            // to all of them.
                            matcher.appendReplacement(sb, new StringBuffer("[").append(key).append("]").toString());
                            String g = matcher.group(1);
                            if (g.matches(".?%"))
                                value = new StringBuffer("%").append(value).toString();
                            g = matcher.group(3);
                            if (g.matches("%.?"))
                                value = new StringBuffer(value).append("%").toString();
                        }
                        matcher.appendTail(sb).toString();
                        if (sb.length() > 0) field = sb.toString();
                        // The adjusted value is written back into the caller's map so
                        // createPrepared can bind it.
                        request.put(key, value);
                        result.put(key, field);
                    }
                } else result.put(key, "1=1");
            }
        }
        return result;
    }

    /**
     * 手工清空缓冲区重读配置文件
     */
    public void refresh() {
        logger.info("开始清除普通查询语句.");
        // Both caches are emptied before the reread, so definitions removed from the file do not
        // linger.
        map.clear();
        logger.info("清除普通查询语句成功.");

        logger.info("开始清除共通查询语句.");
        cmap.clear();
        logger.info("清除共通查询语句成功.");

        reRead();
    }

    protected Class getChildClass() {
        return QueryParse.class;
    }

    /**
     * 重新读配置文件
     */
    protected void reRead() {
        if (e != null) {
            logger.info("在容器中读取SQL配置开始....");
            getSetting(DIR_LIST, DEFINE_COMMON_QUERY, FILENAME, e);
            logger.info("在容器中读取SQL配置完成....");
        } else {
            logger.info("读取测试环境中读取SQL配置开始....");
            getSetting(DIR_LIST, DEFINE_COMMON_QUERY, FILENAME);
            logger.info("读取测试环境中读取SQL配置完成 ....");
        }
    }

    public static void main(String[] args) {
        // Passes an in-list value for the testin definition and prints the resulting SQL.
        SqlParse query = QueryParse.getInstance();
        Map map = new HashMap();
        map.put("CUSTA", "('a','b')");
        map.put("CUSTB", "('a','b')");
        String sql = query.parseSQL("testin", map);
        System.out.println(sql);
    }
}
