/*
 * Loads SQL definitions from XML files and turns a stored SQL template, plus request or map
 * values, into a finished SQL string. getSetting reads a config file that names a scan root and
 * comma-separated include patterns. scanDir collects the matching files below that root, and each
 * file's "query" and "cquery" definitions are merged into map and cmap. At query time
 * parseCondition either fills each condition fragment's first ? with a supplied value or replaces
 * the fragment with 1=1. parseSQL or parseCommonSQL then put those fragments into the ?key?
 * placeholders of the "select" text. Each getSetting call clears both maps before it rebuilds
 * them.
 */
package com.veldaro.crm.common.database;

import org.apache.tools.ant.types.selectors.SelectorUtils;
import com.veldaro.crm.util.GetHttpValue;
import com.veldaro.crm.util.GetMapValue;
import com.veldaro.crm.util.MultiMap;
import com.veldaro.crm.util.StringUtils;
import com.veldaro.crm.util.XMLTool;
import com.veldaro.crm.util.web.Global;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class SqlParse {

    protected final Log logger = LogFactory.getLog(this.getClass());
    /**
     * Filled by getSetting with what getDefine yields for the "query" elements of every scanned
     * file, and cleared at the start of each load.
     */
    MultiMap map = new MultiMap(100);
    /**
     * Counterpart of map for the "cquery" elements; it is also passed into every getDefine call,
     * including the one that reads the main config file.
     */
    MultiMap cmap = new MultiMap(20);
    /**
     * Only read and written through getDir and setDir; the scan root actually used comes from the
     * config file.
     */
    private String dir = null;
    /**
     * Ant-style file name patterns; getSetting overwrites this field with the config's includes
     * list, so a value from setIncludes lasts only until the next load.
     */
    private String[] includes = null;

    /**
     * Used to build paths under the base directory, so that they use the host file system's
     * separator.
     */
    public static String FILE_SEPARATOR = System.getProperty("file.separator");
    /**
     * Set only through setExcludes; a file whose name matches any pattern here is skipped even if
     * it matched an include.
     */
    private String[] excludes = null;
    private XMLTool xml = new XMLTool();

    /**
     * Loads definitions from WEB-INF/classes of the running web application; fileName is the
     * config file and queryType is passed to getDefine when reading it. A missing config file
     * raises FileNotFoundException, which the catch below wraps in a RuntimeException.
     */
    void getSetting(String queryType, String queryCommonType, String fileName,
                    ServletContextEvent e) {
        try {
            ServletContext ctx = e.getServletContext();
            String prefix = ctx.getRealPath("WEB-INF");
            // getRealPath may or may not end with a separator, so trimming one and then appending
            // one always leaves exactly one; for example, /srv/app/WEB-INF/ and /srv/app/WEB-INF
            // both become /srv/app/WEB-INF/.
            if (prefix.endsWith("/") || prefix.endsWith("\\"))
                prefix = prefix.substring(0, prefix.length() - 1);
            prefix += FILE_SEPARATOR;

            File fi = new File(prefix + "classes" + FILE_SEPARATOR + fileName);
            if (!fi.exists())
                throw new java.io.FileNotFoundException(fi.getAbsolutePath()
                                                        + "文件不存在!");
            // Cleared before parsing, so a reload drops definitions whose files are gone; if the
            // load fails after this point, the maps hold only what was read so far.
            map.clear();
            cmap.clear();

            MultiMap multiMap = xml.getDefine(fi, queryType, cmap);
            List fileList = new ArrayList();
            String scanroot = (String) multiMap.get("dirs", "dir");

            // Backslashes in the configured root are turned into the host separator and a leading
            // separator is dropped, so the root resolves under classes; for example, \sql\defs
            // becomes sql/defs on Unix.
            if (scanroot.indexOf("\\") != -1) {
                scanroot = scanroot.replace("\\", FILE_SEPARATOR);
            }
            if (scanroot.startsWith(FILE_SEPARATOR)) {
                scanroot = scanroot.substring(FILE_SEPARATOR.length(), scanroot
                        .length());
            }
            File root = new File(prefix + "classes" + FILE_SEPARATOR
                                 + scanroot);
            System.out.println(root.getAbsoluteFile());
            // The pieces are not trimmed, so a space after a comma becomes part of the pattern
            // that follows it.
            includes = ((String) multiMap.get("dirs", "includes")).split(",");
            if (includes != null) {
                for (int i = 0; i < includes.length; i++) {
                    System.out.println(includes[i]);
                }

            }
            // A missing root only prints a message and throws nothing, so both maps stay empty
            // after this load.
            if (root.exists()) {
                if (root.isDirectory()) {
                    scanDir(root, fileList, (String) multiMap.get("dirs", "dir"));

                    Iterator iterator = fileList.iterator();
                    File subfile = null;
                    while (iterator.hasNext()) {
                        String filename = String.valueOf(iterator.next());
                        System.out.println(filename);
                        subfile = new File(filename);
                        // Files are merged in the order scanDir found them, so for a key defined
                        // in two files the later file's putAll runs last.
                        map.putAll(xml.getDefine(subfile, "query", cmap));
                        cmap.putAll(xml.getDefine(subfile, "cquery", cmap));
                    }
                }

            } else {
                System.out.println("目录不存在[" + prefix + "]");
            }

        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            throw new java.lang.RuntimeException("加载SQL配置文件出错!", ex);
        }

    }

    /**
     * Variant for use outside a servlet container: the base directory comes from the
     * jdbc.config.root setting instead of WEB-INF/classes, and the config file's existence is only
     * printed, not checked.
     */
    void getSetting(String queryType, String queryCommonType, String fileName) {

        try {
            String prefix = Global.getString("jdbc.config.root");
            // Backslashes become / and a trailing / is removed, so C:\cfg\ turns into C:/cfg
            // before the separator and fileName are appended.
            if (prefix.indexOf("\\") != -1) {
                prefix = prefix.replace("\\", "/");
            }

            if (prefix.endsWith("/"))
                prefix = prefix.substring(0, prefix.length() - 1);

            File fi = new File(prefix + FILE_SEPARATOR + fileName);

            map.clear();
            cmap.clear();
            System.out.println(fi.exists());
            MultiMap multiMap = xml.getDefine(fi, queryType, cmap);
            List fileList = new ArrayList();
            String scanroot = (String) multiMap.get("dirs", "dir");
            if (scanroot.indexOf("\\") != -1) {
                scanroot = scanroot.replace("\\", "/");
            }
            if (scanroot.startsWith("/")) {
                scanroot = scanroot.substring(1, scanroot.length());
            }
            File root = new File(prefix + FILE_SEPARATOR + scanroot);
            includes = ((String) multiMap.get("dirs", "includes")).split(",");
            if (root.exists()) {
                if (root.isDirectory()) {
                    scanDir(root, fileList, (String) multiMap.get("dirs", "dir"));

                    Iterator iterator = fileList.iterator();
                    File subfile = null;
                    while (iterator.hasNext()) {
                        String filename = String.valueOf(iterator.next());
                        System.out.println(filename);
                        subfile = new File(filename);
                        // The return value of getDefine is discarded here; map and cmap are handed
                        // over as its third argument instead of being merged with putAll.
                        xml.getDefine(subfile, "query", map);
                        xml.getDefine(subfile, "cquery", cmap);
                    }
                }

            } else {
                System.out.println("目录不存在[" + prefix + "]");
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw new java.lang.RuntimeException("加载SQL配置文件出错!", e);
        }

    }

    /**
     * 获取查询SQL
     * @param name String 查询名称
     * @return Map
    */
    Map getQuery(MultiMap map, String name) {
        // Takes the map to search as an argument, so it works with either map or cmap; the entry
        // is cast to Map, so an entry of another type fails with ClassCastException.
        return (Map) map.get(name);
    }


    /**
     *  解析查询条件到哈希映射
     *  @param request HttpServletRequest 。
     *  @return Map
     */
    Map parseCondition(Map m, HttpServletRequest request) {
        // m maps each condition name to an SQL fragment containing one ?, plus a "select" entry
        // that holds the statement text; a null m or request gives null.
        if (m == null || request == null) {
            return null;
        }

        Iterator keySet = m.keySet().iterator();
        Map result = new HashMap();
        while (keySet.hasNext()) {
            String key = (String) keySet.next();
            // The statement text is copied unchanged; the match here ignores case, but parseSQL
            // later removes only the exact key "select".
            if (key.equalsIgnoreCase("select")) {
                result.put(key, m.get(key));
                continue;
            }
            // A non-empty request parameter wins over a request attribute of the same name. The
            // value fills the first ?, and quoteReplacement keeps any $ or \ in it literal; for
            // example, fragment user_id = ? with parameter 2 gives user_id = 2.
            if (!StringUtils.isEmpty(GetHttpValue.getParameter(request, key))) {
                String field = (String) m.get(key);
                field = field.replaceFirst("\\?", Matcher.quoteReplacement(
                                           GetHttpValue.getParameter(request, key)));
                result.put(key, field);
            } else if (!StringUtils
                       .isEmpty(GetHttpValue.getAttribute(request, key))) {
                String field = (String) m.get(key);
                field = field.replaceFirst("\\?", Matcher.quoteReplacement(
                                           GetHttpValue.getAttribute(request, key)));
                result.put(key, field);
            } else {
                // When no value is supplied, the fragment becomes 1=1, which keeps the surrounding
                // clause valid while dropping that condition; for example, where ?userID? and
                // ?name? can become where user_id = 2 and 1=1.
                result.put(key, "1=1");
            }
        }
        return result;
    }


    /**
     *  解析查询条件到哈希映射
     *  @param request Map 。
     *  @return Map
     */
    Map parseCondition(Map m, Map request) {
        // Same as the request version, except that values are looked up only in the given map,
        // through GetMapValue.
        if (m == null || request == null) {
            return null;
        }

        Iterator keySet = m.keySet().iterator();
        Map result = new HashMap();
        while (keySet.hasNext()) {
            String key = (String) keySet.next();
            if (key.equalsIgnoreCase("select")) {
                result.put(key, m.get(key));
                continue;
            }
            if (!StringUtils.isEmpty(GetMapValue.getValue(request, key))) {
                String field = (String) m.get(key);
                field = field.replaceFirst("\\?", Matcher.quoteReplacement(
                                           GetMapValue.getValue(request, key)));
                result.put(key, field);
            } else {
                result.put(key, "1=1");
            }
        }
        return result;
    }




    /**
     * Builds the final SQL from a map produced by parseCondition. The "select" entry is removed
     * and its whitespace collapsed by replace; then each remaining key's fragment replaces the
     * first ?key? in it. For example, select * from t where ?userID? with userID mapped to user_id
     * = 2 gives select * from t where user_id = 2. A null or empty map gives null.
     */
    String parseSQL(Map condition) {
        if (condition == null || condition.size() == 0) {
            return null;
        }

        // remove changes the caller's map, so the same map passed a second time no longer has its
        // select text.
        String sql = replace((String) condition.remove("select"));
        Iterator keySet = condition.keySet().iterator();
        StringBuffer sb = new StringBuffer(100);
        while (keySet.hasNext()) {
            String key = (String) keySet.next();
            String content = (String) condition.get(key);
            sb.setLength(0);
            // The escapes make the regex match the literal ?key? placeholder, and replaceFirst
            // changes only its first occurrence.
            sb.append("\\?").append(key).append("\\?");
            sql = sql.replaceFirst(sb.toString(), Matcher.quoteReplacement(content));
        }
        return sql;
    }

    /**
     * Same as parseSQL, but first puts tableName in place of the first # in the select text; an
     * empty tableName or an empty condition map gives null.
     */
    String parseCommonSQL(String tableName, Map condition) {
        if (StringUtils.isEmpty(tableName)) {
            return null;
        }
        if (condition == null || condition.size() == 0) {
            return null;
        }

        String sql = (String) condition.remove("select");
        // The table name goes in before whitespace is collapsed, and only the first # is replaced.
        sql = sql.replaceFirst("#", tableName);
        sql = replace(sql);
        Iterator keySet = condition.keySet().iterator();
        StringBuffer sb = new StringBuffer(100);
        while (keySet.hasNext()) {
            String key = (String) keySet.next();
            String content = (String) condition.get(key);
            sb.setLength(0);
            sb.append("\\?").append(key).append("\\?");
            sql = sql.replaceFirst(sb.toString(), Matcher.quoteReplacement(content));
        }
        return sql;
    }

    /**
     * 扫描对应目录下的所有文件
     * @param dir File
     * @param fileList List
     */

    private void scanDir(File dir, List fileList, String rootPath) {

        // Walks the tree depth-first: files of this directory are added before any subdirectory is
        // entered. Patterns are matched, ignoring case, against the bare file name only, so a
        // pattern such as *.xml matches at every depth.
        File[] sub = dir.listFiles();
        List subDirList = new ArrayList(sub.length);
        for (int i = 0; i < sub.length; i++) {
            if (sub[i].exists()) {
                if (sub[i].isDirectory()) {
                    subDirList.add(sub[i]);
                } else {
                    if (sub[i].isFile()) {
                        boolean valid = true;
                        String relativePath = sub[i].getName();

                        // With no include patterns every file counts as included; otherwise at
                        // least one pattern must match.
                        if ( (includes != null) && (includes.length > 0)) {
                            valid = false;
                            for (int m = 0; m < includes.length; m++) {
                                if (SelectorUtils.matchPath(includes[m],
                                        relativePath, false)) {
                                    valid = true;
                                    break;
                                }
                            }
                        }
                        if (valid) {
                            // Excludes are checked only for files that passed the includes, and
                            // they override them.
                            if ( (excludes != null) && (excludes.length > 0)) {
                                for (int n = 0; n < excludes.length; n++) {
                                    if (SelectorUtils.matchPath(excludes[n],
                                            relativePath, false)) {
                                        valid = false;
                                        break;
                                    }
                                }
                            }
                        }
                        if (valid) {
                            fileList.add(sub[i]);
                        }
                    }
                }
            }
        }

        for (int j = 0; j < subDirList.size(); j++) {
            scanDir( (File) subDirList.get(j), fileList, rootPath);
        }
    }


    public abstract void refresh();

    /**
     * Public query API for subclasses; these overloads take a query id, while the package-private
     * helpers above work on template and condition maps.
     */
    public abstract String parseSQL(String id, HttpServletRequest request);


    public abstract Map createPrepared(String id, Map condition);

    public abstract Map createPrepared(String id, HttpServletRequest request);

    public abstract String parseSQL(String id, Map condition);

    public abstract String parseCommonSQL(String id, String table,
                                          HttpServletRequest request);

    public abstract String parseCommonSQL(String id, String table,
                                          Map condition);

    /**
     * Collapses each run of whitespace, including tabs and newlines, into one space; for example,
     * select *\n   from t becomes select * from t. A null argument fails in matcher.
     */
    protected String replace(String argStr) {
        String regEx = "\\s+";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(argStr);
        return m.replaceAll(" ");
    }

    public abstract void setServletContextEvent(ServletContextEvent servletContextEvent);

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String[] getExcludes() {
        return excludes;
    }

    public void setExcludes(String[] excludes) {
        this.excludes = excludes;
    }

    public String[] getIncludes() {
        return includes;
    }

    public void setIncludes(String[] includes) {
        this.includes = includes;
    }


}
