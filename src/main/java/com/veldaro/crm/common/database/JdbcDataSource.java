/*
 * Holds a driver class name, JDBC URL, user and password, and opens a new DriverManager connection
 * on every getConnection call with auto-commit switched off, so callers must commit or roll back
 * themselves. The five-argument constructor checks each setting through its setter, while the
 * one-argument constructor leaves them null until the setters or reBuild(Properties) fill them.
 * The login timeout and log writer are only stored and returned; connection creation never reads
 * them.
 */
package com.veldaro.crm.common.database;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.sql.DataSource;

public class JdbcDataSource implements DataSource {

    /**
     * Seconds, zero by default; only getLoginTimeout reads it back.
     */
    private int timeout=0;
    private PrintWriter pw;
    private String url;
    private String driver;
    private String user;
    private String password;
    /**
     * Name fixed at construction and only read by getDataSourceName.
     */
    private String dataSourceName;

    public JdbcDataSource(String dataSourceName){
        this.dataSourceName=dataSourceName;
    }

    /**
     * The setters run in this order, so an unloadable driver fails before the URL, user or
     * password are checked, and any failure aborts construction with a plain Exception.
     */
    public JdbcDataSource(String dataSourceName,String driverName,String url,String user,String passWord) throws Exception {
        this.dataSourceName=dataSourceName;
        setDriver(driverName);
        setUrl(url);
        setUser(user);
        setPassword(passWord);
    }

    /**
     * True only for null or zero length; a string of spaces passes as a value.
     */
    private boolean isNull(String s){
        if(s==null || s.length()==0){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 注册JDBC指定数据库的驱动
     *
     * @param driverName 字符串型，要注册的驱动类名
     * @throws Exception 驱动名为空或驱动不存在时抛异常
     */

    public void setDriver(String driverName) throws Exception {
        if (isNull(driverName)) {
            throw new Exception("driverName is not null");
        }
        try {
            // Loading the class lets a JDBC driver register itself with DriverManager; a missing
            // class is reported as driver not exist and the previous driver value stays.
            Class.forName(driverName);
        } catch (ClassNotFoundException e) {
            throw new Exception("driver not exist");
        }
        this.driver = driverName;
    }

    public String getDriver() {
        return driver;
    }

    /**
     * 设置JDBC的链接
     * jdbc:<子协议>:[子名称] 链接
     * @param url 字符串型，数据库链接字符串
     *            如：分别使用JDBC连接Oracle数据库的Thin数据库API和OCI数据库API，则对应的JDBC连接URL为：
     *            Jdbc:oracle:thin@myhost:1521:orcl
     *            Jdbc:oracle:oci8@orcl
     *            典型的MySQL语句为：
     *
     *            jdbc:mysql://[host:port]/dbName[?参数名1]=[参数值1][&参数名2]=[参数值2]...
     *            实例如下用于创建选定数据库的JDBC-ODBC数据库连接：
     *            jdbc:odbc://myhost:1521
     * @throws Exception url为空时抛异常
     */
    public void setUrl(String url) throws Exception {
        // Only emptiness is checked; a malformed URL fails later, in DriverManager.getConnection.
        if (isNull(url)) {
            throw new Exception("url Is Null");
        }
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * 设置JDBC数据库用户
     *
     * @param userName 字符串型，数据库用户名
     * @throws Exception 用户名为空抛异常 userName Is Null
     */

    public void setUser(String userName) throws Exception {
        if (isNull(userName))
            throw new Exception("userName Is Null");
        user = userName;
    }

    public String getUser() {
        return user;
    }

    /**
     * 设置JDBC数据库连接密码
     *
     * @param passWord 字符串型，数据库连接密码
     * @throws Exception 连接密码为空抛异常 password Is Null
     */

    public void setPassword(String passWord) throws Exception {
        if (isNull(passWord))
            throw new Exception("password Is Null");
        password = passWord;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public int getLoginTimeout() throws SQLException {
        return timeout;
    }
    @Override
    public void setLoginTimeout(int seconds) throws SQLException {
        // Zero is accepted and is also the default.
        if(seconds<0) throw new SQLException("timeoutError");
        timeout=seconds;
    }
    @Override
    public java.io.PrintWriter getLogWriter() throws SQLException {
        return pw;
    }
    @Override
    public void setLogWriter(java.io.PrintWriter out) throws SQLException {
        pw=out;
    }
    /**
     * 创建数据库链接
     *
     * @return 非自动提交的数据库链接
     */
    @Override
    public Connection getConnection() throws SQLException {
        // The driver class is loaded and instantiated again on every call. Reflection failures are
        // rethrown as SQLException carrying only the message, while a SQLException from
        // DriverManager passes through unchanged.
        try{
            //注册驱动程序
            Class.forName(driver).newInstance();
            //链接数据库
            Connection tempcon=DriverManager.getConnection(url,user,password);
            //设置非自动提交
            tempcon.setAutoCommit(false);
            // The caller owns the returned connection: it must close it and, with auto-commit off,
            // commit or roll back its work.
            return tempcon;
        }catch(InstantiationException e){
            //异常处理
            throw new SQLException(e.getMessage());
        }catch(IllegalAccessException e){
            //异常处理
            throw new SQLException(e.getMessage());
        }catch(ClassNotFoundException e){
            //异常处理
            throw new SQLException(e.getMessage());
        }
    }
    /**
     * 创建数据库链接
     * @param userName 链接用户名
     * @param passWord 链接密码
     * @return 非自动提交的数据库链接
     */
    @Override
    public Connection getConnection(String userName,String passWord) throws SQLException {
        // The given credentials are passed as they are, without the empty checks the setters
        // apply, and the stored user and password stay unchanged.
        try{
            //注册驱动程序
            Class.forName(driver).newInstance();
            //链接
            Connection tempcon=DriverManager.getConnection(url,userName,passWord);
            tempcon.setAutoCommit(false);
            return tempcon;
        }catch(InstantiationException e){
            //异常处理
            throw new SQLException(e.getMessage());
        }catch(IllegalAccessException e){
            //异常处理
            throw new SQLException(e.getMessage());
        }catch(ClassNotFoundException e){
            //异常处理
            throw new SQLException(e.getMessage());
        }
    }

    @Override
    public Object unwrap(Class iface) throws SQLException {
        // Only this object itself can be unwrapped; any other interface raises SQLException.
        if (iface.isInstance(this))
            return this;
        throw new SQLException("not a wrapper for " + iface.getName());
    }

    @Override
    public boolean isWrapperFor(Class iface) throws SQLException {
        return iface.isInstance(this);
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        // Parent logger is not supported, so callers always get SQLFeatureNotSupportedException.
        throw new SQLFeatureNotSupportedException();
    }

    public String getDataSourceName(){
        return dataSourceName;
    }

    public void reBuild(Context con){
    }

    public void reBuild(Properties props){
        // Overwrites all four settings from the keys url, driver, user and password without the
        // setter checks. A missing key becomes null, and the driver class is first loaded at the
        // next getConnection.
        url=props.getProperty("url");
        driver = props.getProperty("driver");
        user = props.getProperty("user");
        password = props.getProperty("password");
    }

}
