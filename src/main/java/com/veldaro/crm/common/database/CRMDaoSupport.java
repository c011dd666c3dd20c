/*
 * Implements IOperateDB on top of Spring's JdbcTemplate, turning ICommonBean instances, table and
 * condition strings, and named query keys into SQL for insert, update, delete, select, paging,
 * sequences and stored procedure calls. Parameters are bound by setValue, which picks a typed
 * PreparedStatement setter from the column's JDBC type as reported by getColumnInfo. Query results
 * go through getBean, which copies each row of a ResultSet into a DefaultCommonBean and wraps BLOB
 * and CLOB values. Paged reads use PageSupport to derive a limited statement and a count
 * statement, run the count separately, and store the total on the returned bean with setCount.
 * DataAccessException thrown by the template is mostly rethrown as CRMDaoException.
 */
package com.veldaro.crm.common.database;

import com.veldaro.crm.common.database.store.Parameter;
import com.veldaro.crm.common.database.support.AbstractDelByIdPreparedStatementCallback;
import com.veldaro.crm.common.database.support.AbstractDelPreparedStatementCallback;
import com.veldaro.crm.common.database.support.AbstractPreparedStatementCallback;
import com.veldaro.crm.common.database.support.AbstractPreparedStatementCreator;
import com.veldaro.crm.common.database.support.BlobImpl;
import com.veldaro.crm.common.database.support.ClobImpl;
import com.veldaro.crm.common.database.support.ProcCallableStatementCallback;
import com.veldaro.crm.common.database.support.ProcCallableStatementCreator;
import com.veldaro.crm.common.database.support.ResultSetExtractorCallBack;
import com.veldaro.crm.common.exception.CRMDaoException;
import com.veldaro.crm.util.GetMapValue;
import com.veldaro.crm.util.HJItemMap;
import com.veldaro.crm.util.StringUtils;

import java.io.IOException;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * Declares no fields of its own, so each operation uses the JdbcTemplate and DataSource configured
 * on the JdbcDaoSupport parent, and an instance needs its DataSource set before use.
 */
public class CRMDaoSupport extends JdbcDaoSupport implements IOperateDB {

	public void close() {
		// 连接由 Spring 管理，无需显式关闭
	}

	/**
	 * 取表的列类型，所用连接在finally中释放
	 */
	private Map getColumnInfo(String tableName) throws SQLException {
		// Callers cast the map's values to Integer JDBC type codes from java.sql.Types and look
		// them up by column name, mostly upper-cased. The connection comes from the DataSource
		// through JdbcDaoSupport, so it can take part in a Spring-managed transaction.
		Connection con = getConnection();
		try {
			return TableDefine.getInstance().getColumnInfo(tableName, con);
		} finally {
			DataSourceUtils.releaseConnection(con, getDataSource());
		}
	}

	/**
	 * Adds one batch entry per bean row. For row k it walks the column names in iterator order,
	 * binds each value at positions 1, 2, 3 and so on, then calls addBatch. Binding relies on that
	 * order matching the placeholders of the statement from bean.getSQL(INSERT). A column missing
	 * from the table metadata aborts with CRMDaoException before the row is batched.
	 */
	protected void setInsertValue(final ICommonBean bean, final PreparedStatement ps)
			throws SQLException {
		if (logger.isDebugEnabled())
			logger.info("setInsertValue() start.");

		Map map = getColumnInfo(bean.getTable());

		for (int k = 0; k < bean.getRows(); k++) {
			// The position restarts for each row because each batch entry is a fresh set of
			// parameters.
			int pspos = 0;
			String key;
			final Iterator it = bean.getColumnNames();
			while (it.hasNext()) {
				// Because the name is upper-cased first, a quoted name such as "name" is looked up
				// as NAME once the quotes are removed.
				key = ((String) it.next()).toUpperCase();

				Object typeObject = null;
				// 带双引号的列名去掉引号后再查找
				if (key.charAt(0) != '"') {
					typeObject = map.get(key);
				} else {
					// Drops the first and last characters, so the quoted key "ORDER" is looked up
					// as ORDER.
					typeObject = map.get(key.substring(1, key.length() - 1));
				}

				if (typeObject == null)
					throw new CRMDaoException(new StringBuffer("表：").append(bean.getTable())
							.append(" 字段").append(key).append("不存在").toString());

				int type = ((Integer) typeObject).intValue();

				// The pre-increment makes the first column bind at position 1, since JDBC
				// positions are 1-based.
				setValue(ps, bean.getObject(k, key), ++pspos, type);
			}

			ps.addBatch();
		}

		if (logger.isDebugEnabled())
			logger.info("setInsertValue() end.");
	}

	/**
	 * Binds the SET values first and the WHERE values after them in one running position count,
	 * then batches the row. For example, two updated columns and one condition pair bind at
	 * positions 1 and 2 for the values and 3 for the condition. Here the value column names are
	 * looked up as given, while the condition column names are upper-cased.
	 */
	protected void setUpdateValue(final ICommonBean bean, final PreparedStatement ps)
			throws SQLException {
		if (logger.isDebugEnabled())
			logger.info("setUpdateValue() start.");

		Map map = getColumnInfo(bean.getTable());

		for (int k = 0; k < bean.getRows(); k++) {
			int pspos = 0;
			String key;

			for (Iterator it = bean.getColumnNames(); it.hasNext();) {
				key = (String) it.next();

				Object typeObject = null;
				// 带双引号的列名去掉引号后再查找
				if (key.charAt(0) != '"') {
					typeObject = map.get(key);
				} else {
					typeObject = map.get(key.substring(1, key.length() - 1));
				}

				if (typeObject == null)
					throw new CRMDaoException(new StringBuffer("设置values()出错，表：").append(
							bean.getTable()).append(" 字段").append(key).append("不存在").toString());

				int type = ((Integer) typeObject).intValue();

				setValue(ps, bean.getObject(k, key), ++pspos, type);
			}

			// Each condition entry is a pair: index 0 holds the column name and index 1 the value.
			// A null array means the row has no bound WHERE values.
			Object[][] condition = bean.getCondition(k);
			if (condition != null) {
				for (int i = 0; i < condition.length; i++) {
					Object typeObject = map.get(condition[i][0].toString().toUpperCase());
					if (typeObject == null)
						throw new CRMDaoException(new StringBuffer("where条件设值错误，表：").append(
								bean.getTable()).append(" 字段").append(
								condition[i][0].toString()).append("不存在").toString());
					int type = ((Integer) typeObject).intValue();
					setValue(ps, condition[i][1], ++pspos, type);
				}
			}

			ps.addBatch();
		}
		if (logger.isDebugEnabled())
			logger.info("setUpdateValue() end.");
	}

	/**
	 * Runs the bean's INSERT text through JdbcTemplate.execute. The anonymous callback supplies
	 * the binding step, and the Integer the callback returns becomes the result.
	 */
	public int insert(final ICommonBean bean) throws CRMDaoException {

		if (logger.isDebugEnabled())
			logger.info("insert() start.");

		String sql = bean.getSQL(ICommonBean.INSERT);
		if (logger.isDebugEnabled())
			logger.info(new StringBuffer("insert sql= ").append(sql).toString());

		Integer i = null;
		try {
			i = (Integer) getJdbcTemplate().execute(sql,
					new AbstractPreparedStatementCallback(bean) {
						protected void setValues(final PreparedStatement ps, final ICommonBean bean)
								throws SQLException {
							setInsertValue(bean, ps);
						}
					});
		} catch (DataAccessException ex) {
			throw new CRMDaoException(ex);
		}

		if (logger.isDebugEnabled())
			logger.info("insert() end.");

		return i.intValue();
	}

	/**
	 * Inserts each bean as its own execution and sums the results. An empty array returns 0, and
	 * the first failing bean stops the loop after the earlier beans have run.
	 */
	public int insert(ICommonBean[] bean) throws CRMDaoException {
		if (logger.isDebugEnabled())
			logger.info("insert() ICommonBean[] start.");

		int count = 0;

		for (int i = 0; i < bean.length; i++) {

			count += insert(bean[i]);
		}
		if (logger.isDebugEnabled())
			logger.info("insert() ICommonBean[] end.");

		return count;
	}

	/**
	 * Same flow as insert, but it uses the UPDATE text and setUpdateValue, so WHERE values bind
	 * after the SET values.
	 */
	public int update(final ICommonBean bean) throws CRMDaoException {
		if (logger.isDebugEnabled()) {
			logger.info("update() start.");

		}
		String sql = bean.getSQL(ICommonBean.UPDATE);
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer("update() sql=").append(sql).toString());
		}
		try {
			Integer i = (Integer) getJdbcTemplate().execute(sql,
					new AbstractPreparedStatementCallback(bean) {
						protected void setValues(final PreparedStatement ps, ICommonBean bean)
								throws SQLException {
							setUpdateValue(bean, ps);
						}

					});

			return i.intValue();

		} catch (DataAccessException ex) {
			throw new CRMDaoException(ex);
		}
	}

	/**
	 * Sums the per-bean results; an empty array returns 0.
	 */
	public int update(ICommonBean[] bean) throws CRMDaoException {
		if (logger.isDebugEnabled())
			logger.debug("update() ICommonBean[] start.");

		int count = 0;

		for (int i = 0; i < bean.length; i++) {

			count += update(bean[i]);
		}

		if (logger.isDebugEnabled())
			logger.debug("update() ICommonBean[] end.");

		return count;
	}

	/**
	 * Binds one value at position 1, typed by the column's JDBC type. The column name must match
	 * the metadata key as given, which is why delete upper-cases it before calling. An unknown
	 * column raises SQLException here rather than CRMDaoException.
	 */
	public void setCondition(final String tableName, final String columnName,
			final PreparedStatement ps, final String value) throws SQLException {
		if (logger.isDebugEnabled())
			logger.debug("setCondition()  start.");

		Map map = getColumnInfo(tableName);

		Object typeObject = map.get(columnName);
		if (typeObject == null)
			throw new SQLException(new StringBuffer("字段").append(columnName).append("不存在")
					.toString());

		int type = ((Integer) typeObject).intValue();

		setValue(ps, value, 1, type);

		if (logger.isDebugEnabled())
			logger.debug("setCondition()  end.");

	}

	/**
	 * Builds "delete from <table> where <column> =?" and binds the value through setCondition. The
	 * table and column must be non-empty. An empty or null value drops the WHERE clause, so the
	 * statement removes every row of the table.
	 */
	public int delete(String tableName, String columnName, String value) {
		if (StringUtils.isEmpty(tableName) || StringUtils.isEmpty(columnName))
			throw new CRMDaoException("表名或列名不能为空!");

		StringBuffer sql = new StringBuffer();
		sql.append("delete from ").append(tableName);

		if (!StringUtils.isEmpty(value)) {
			sql.append(" where ");
			sql.append(columnName).append(" =?");
		}

		if (logger.isDebugEnabled())
			logger.info(new StringBuffer("delete sql is ").append(sql.toString()).toString());

		Integer i = null;
		try {
			i = (Integer) getJdbcTemplate().execute(sql.toString(),
					new AbstractDelByIdPreparedStatementCallback(tableName, columnName, value) {
						protected void setValues(final String tableName, final String columnName,
								final PreparedStatement ps, final String value)
								throws SQLException, DataAccessException {
							setCondition(tableName, columnName.toUpperCase(), ps, value);
						}
					});
		} catch (DataAccessException ex) {
			throw new CRMDaoException(ex);
		}

		return i.intValue();
	}

	/**
	 * The condition string's named markers are turned into plain ? by getCondition. The parsed
	 * items then let setCondition bind values from the conditions map in marker order. With an
	 * empty condition there is no WHERE clause and items stays null.
	 */
	public int delete(final String tableName, final String condition, final Map conditions) {
		if (logger.isDebugEnabled())
			logger.debug("delete()  start.");
		StringBuffer sql = new StringBuffer(100);

		sql.append("delete from ").append(tableName);
		HJItemMap[] items = null;
		if (!StringUtils.isEmpty(condition)) {
			items = RegEx.findWhereFieldName(condition);
			sql.append(" where ").append(getCondition(items, condition));
		}

		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer("delete sql=").append(sql.toString()).toString());

		Integer i = null;
		try {
			i = (Integer) getJdbcTemplate().execute(sql.toString(),
					new AbstractDelPreparedStatementCallback(tableName, conditions, items) {
						protected void setValues(final String tableName, final Map conditions,
								final PreparedStatement ps, final HJItemMap[] items)
								throws SQLException, DataAccessException {
							setCondition(tableName, conditions, ps, items);
						}
					});
		} catch (DataAccessException ex) {
			throw new CRMDaoException(ex);
		}

		if (logger.isDebugEnabled())
			logger.debug("delete()  end. ");

		return i.intValue();
	}

	/**
	 * Sends the SQL unchanged through JdbcTemplate.update with no parameters and returns the
	 * affected row count.
	 */
	public int execute(final String sql) {
		if (logger.isDebugEnabled()) {
			logger.debug("execute()  start. ");
			logger.debug(new StringBuffer("sql=").append(sql).toString());
		}
		int result = 0;
		try {
			result = getJdbcTemplate().update(sql);
		} catch (DataAccessException ex) {
			throw new CRMDaoException(ex);
		}
		if (logger.isDebugEnabled())
			logger.debug("execute()  end. ");
		return result;
	}

	/**
	 * Builds "select * from" the table plus the rewritten condition, then lets query bind the map
	 * values and build a bean named after the table.
	 */
	public ICommonBean select(final String tableName, final String condition, final Map conditions) {
		StringBuffer sql = new StringBuffer(100);

		sql.append("select * from ").append(tableName);
		HJItemMap[] items = null;
		if (!StringUtils.isEmpty(condition)) {
			items = RegEx.findWhereFieldName(condition);
			sql.append(" where ").append(getCondition(items, condition));
		}
		ICommonBean cb;
		try {
			cb = query(sql.toString(), tableName, items, conditions);
		} catch (DataAccessException ex) {
			throw new CRMDaoException(ex);
		}
		return cb;
	}

	/**
	 * Evaluates funName as a select expression against Oracle's one-row dual table and returns the
	 * first column of the first row as a string.
	 */
	public String getId(final String funName) {
		if (StringUtils.isEmpty(funName))
			throw new CRMDaoException("函数名不能为空!");

		StringBuffer sql = new StringBuffer(64);
		sql.append("select ").append(funName);
		// Oracle 需要 from dual
		sql.append(" from dual");
		System.out.println(sql.toString());
		try {
			String s = (String) getJdbcTemplate().query(sql.toString(),
					new ResultSetExtractorCallBack("tableName") {
						public Object getResult(final String tableName, final ResultSet set)
								throws SQLException {

							set.next();
							return new String(set.getString(1));
						}
					});
			return s;
		} catch (DataAccessException ex) {
			throw new CRMDaoException(ex);
		}
	}

	/**
	 * PageSupport is initialised with the unpaged text and then yields the limited statement and
	 * the count statement. Both run with the same items and conditions bindings, and the count
	 * result is stored on the bean with setCount.
	 */
	public ICommonBean select(final String tableName, final String condition, final Map conditions,
			int pageNo, int pageSize) {

		StringBuffer sql = new StringBuffer(100);

		sql.append("select * from ").append(tableName);
		HJItemMap[] items = null;
		if (!StringUtils.isEmpty(condition)) {
			items = RegEx.findWhereFieldName(condition);
			sql.append(" where ").append(getCondition(items, condition));
		}

		PageSupport pst = new PageSupport();

		pst.initValue(sql.toString());

		String pagesql = pst.getLimitString(sql.toString(), true, pageNo, pageSize);

		try {
			ICommonBean cb = query(pagesql, tableName, items, conditions);
			int count = getCount(pst.getCountsql(), items, conditions, tableName);
			cb.setCount(count);
			return cb;
		} catch (DataAccessException ex) {
			throw new CRMDaoException(ex);
		}
	}

	/**
	 * Pairs a statement creator, which binds parameters through setCondition, with an extractor
	 * that builds the bean from the whole result set through getBean.
	 */
	private ICommonBean query(final String sql, final String tableName, final HJItemMap[] items,
			final Map conditions) {

		return (ICommonBean) getJdbcTemplate().query(
				new AbstractPreparedStatementCreator(sql, items, conditions, tableName) {
					protected void setConditions(final PreparedStatement ps,
							final HJItemMap[] items, final Map conditions, final String tableName)
							throws SQLException {
						setCondition(tableName, conditions, ps, items);
					}
				}, new ResultSetExtractorCallBack(tableName) {
					public Object getResult(final String tableName, final ResultSet set)
							throws SQLException {
						return getBean(tableName, set);
					}
				});
	}

	/**
	 * Runs raw SQL with no parameters. The resulting bean carries the literal table name
	 * tableName, because no real table is known here.
	 */
	public ICommonBean select(final String sql) {
		ICommonBean cb = null;
		if (logger.isDebugEnabled()) {
			logger.debug("select(String sql)  start.");
			logger.debug(sql);
		}
		try {
			cb = (ICommonBean) getJdbcTemplate().query(sql,
			// 传个修饰变量
					new ResultSetExtractorCallBack("tableName") {
						public Object getResult(final String tableName, final ResultSet set)
								throws SQLException {
							return getBean("tableName", set);
						}
					});

			if (logger.isDebugEnabled()) {
				logger.debug("select(String sql)  end.");
			}
			return cb;
		} catch (DataAccessException ex) {
			throw new CRMDaoException(ex);
		}
	}

	/**
	 * QueryParse turns the request into a map whose sql entry holds the statement with
	 * placeholders and whose args entry holds the Object[] of values. Both are then run through
	 * select(String, Object[]).
	 */
	public ICommonBean selectByDefine(final String queryKey, final HttpServletRequest condition) {
		final Map map;
		if (logger.isDebugEnabled()) {
			logger.debug("selectByDefine()  start. ");
		}
		// 请求中的值作为参数绑定，不拼入SQL
		map = QueryParse.getInstance().createPrepared(queryKey, condition);

		if (logger.isDebugEnabled()) {
			logger.debug(map.get("sql"));
			logger.debug("selectByDefine()  end. ");
		}
		return select((String) map.get("sql"), (Object[]) map.get("args"));
	}

	/**
	 * Paging over request parameters is not available; every call throws
	 * UnsupportedOperationException.
	 */
	public ICommonBean selectByDefine(String queryKey, HttpServletRequest condition, int pageNo,
			int pageSize) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Here QueryParse produces the finished SQL text from the map, so it runs with no bound
	 * parameters.
	 */
	public ICommonBean selectByDefine(String queryKey, Map condition) {
		final String sql;
		if (logger.isDebugEnabled())
			logger.debug("selectByDefine(String queryKey, Map condition)  start.");

		sql = QueryParse.getInstance().parseSQL(queryKey, condition);

		if (logger.isDebugEnabled()) {
			logger.debug(sql);
			logger.debug("selectByDefine(String queryKey, Map condition)  end.");
		}
		return select(sql);
	}

	/**
	 * Runs the count statement before the page statement, stores the total on the page bean, and
	 * keeps the unpaged SQL on it through setQuerySql.
	 */
	public ICommonBean selectByDefine(String queryKey, Map condition, int pageNo, int pagesize) {
		final String sql;
		ICommonBean cb = null;
		if (logger.isInfoEnabled())
			logger.debug("selectByDefine(String queryKey, Map condition,int pageNo, int pagesize)  start. ");

		sql = QueryParse.getInstance().parseSQL(queryKey, condition);

		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer("query sql =").append(sql).toString());

		PageSupport page = new PageSupport();
		page.initValue(sql);

		String pagesql = page.getLimitString(sql, true, pageNo, pagesize);

		String countSql = page.getCountsql();
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer(" count query sql =").append(countSql).toString());
			logger.debug(new StringBuffer(" page query sql =").append(sql).toString());
		}
		int count = getCount(countSql);
		cb = select(pagesql);
		cb.setCount(count);
		// 保留下查询sql语句
		cb.setQuerySql(sql);

		if (logger.isDebugEnabled()) {
			logger.debug("selectByDefine(String queryKey, Map condition,int pageNo, int pagesize)  end. ");
		}

		return cb;
	}

	/**
	 * Pages a caller-supplied SQL string. The total comes from PageSupport's count statement and
	 * the rows from its limited statement.
	 */
	public ICommonBean select(final String sql, final int pageNo, final int pageSize) {
		if (logger.isDebugEnabled()) {
			logger.debug(" select(String sql, int pageNo, int pageSize)  start. ");
			logger.debug(new StringBuffer("select sql=").append(sql).toString());
		}

		PageSupport page = new PageSupport();
		page.initValue(sql);

		String countSql = page.getCountsql();
		int count = getCount(countSql);
		String pagesql = page.getLimitString(sql, true, pageNo, pageSize);

		ICommonBean cb = select(pagesql);
		cb.setCount(count);
		// 保留下查询sql语句
		cb.setQuerySql(sql);
		if (logger.isDebugEnabled()) {
			logger.debug(" select(String sql, int pageNo, int pageSize)  end. ");
		}
		return cb;
	}

	/**
	 * Reads the first column of the first row as an int; a result with no rows gives 0.
	 */
	private int getCount(String countsql) {
		try {
			Integer size = (Integer) getJdbcTemplate().query(countsql,
			// 传个修饰变量
					new ResultSetExtractorCallBack("tableName") {
						public Object getResult(final String tableName, final ResultSet set)
								throws SQLException {
							if (set.next()) {
								return new Integer(set.getInt(1));
							}
							return new Integer(0);

						}
					});
			return size.intValue();
		} catch (org.springframework.dao.DataAccessException e) {
			e.printStackTrace();
			throw new CRMDaoException(e);
		}
	}

	/**
	 * Binds parameters the same way as query, so the count and page statements see the same
	 * values. A DataAccessException thrown here is left for the caller to wrap.
	 */
	private int getCount(final String countsql, final HJItemMap[] items, final Map conditions,
			final String tableName) {
		Integer i = (Integer) getJdbcTemplate().query(
				new AbstractPreparedStatementCreator(countsql, items, conditions, tableName) {
					protected void setConditions(final PreparedStatement ps,
							final HJItemMap[] items, final Map conditions, final String tableName)
							throws SQLException {
						setCondition(tableName, conditions, ps, items);
					}

				}, new ResultSetExtractorCallBack(tableName) {
					public Object getResult(final String tableName, final ResultSet set)
							throws SQLException {
						if (set.next()) {
							return new Integer(set.getInt(1));
						}

						return new Integer(0);
					}
				});
		return i.intValue();
	}

	/**
	 * Builds a JDBC escape call with one ? per parameter and passes the parameters and the number
	 * of outputs to the creator and callback. For example, three parameters give {call
	 * NAME(?,?,?)} and none give {call NAME()}.
	 */
	public Parameter[] storeProcedure(String storeProcedureName, Parameter[] parameters) {
		if (logger.isDebugEnabled()) {
			logger.debug(" storeProcedure  start. ");
			logger.debug(new StringBuffer("storeProcedureName = ").append(storeProcedureName)
					.toString());

		}
		if (storeProcedureName == null || storeProcedureName.length() == 0)
			throw new CRMDaoException("存储过程名称不能为空");

		StringBuffer sql = new StringBuffer(50).append("{call ").append(storeProcedureName).append(
				"(");

		if (parameters != null && parameters.length > 0) {
			for (int i = 0; i < parameters.length; i++)
				sql.append("?,");
		}

		// Removes the comma left after the last ?. With no parameters the last character is the
		// opening parenthesis, so nothing is removed.
		if (sql.charAt(sql.length() - 1) == ',')
			sql.deleteCharAt(sql.length() - 1);

		sql.append(")}");
		if (logger.isDebugEnabled())
			logger.debug(new StringBuffer("storeProcedure = ").append(sql.toString()).toString());

		int outCount = 0;
		try {
			// OUT_TYPE 与 INOUT_TYPE 为需要取回的输出参数
			if (parameters != null && parameters.length > 0) {
				// OUT and INOUT parameters are counted together; for example, two OUT and one
				// INOUT among five parameters give outCount 3.
				for (int i = 1; i <= parameters.length; i++) {
					if (parameters[i - 1].getParameterType() == Parameter.OUT_TYPE)
						outCount++;
					else if (parameters[i - 1].getParameterType() == Parameter.INOUT_TYPE)
						outCount++;
				}
			}

			return (Parameter[]) getJdbcTemplate().execute(
					new ProcCallableStatementCreator(storeProcedureName, parameters, sql.toString()),
					new ProcCallableStatementCallback(parameters, outCount));
		} catch (DataAccessException ex) {
			throw new CRMDaoException(ex);
		}
	}

	/**
	 * Reads sequenceName.nextval from dual, so each call advances the Oracle sequence once and
	 * returns the new value as a long.
	 */
	public long getSequence(String sequenceName) {
		StringBuffer sql = new StringBuffer(60);
		sql.append("select ").append(sequenceName).append(".nextval from dual");

		try {
			Long l = (Long) getJdbcTemplate().query(sql.toString(),
					new ResultSetExtractorCallBack("tableName") {
						public Object getResult(final String tableName, final ResultSet set)
								throws SQLException {

							set.next();
							return new Long(set.getLong(1));
						}
					});
			return l.longValue();
		} catch (DataAccessException ex) {
			throw new CRMDaoException(ex);
		}
	}

	/**
	 * commit and rollback have no body, so calls return without touching any connection.
	 */
	public void commit() {
	}

	public void rollback() {
	}

	/**
	 * 由ResultSet生成TableBean
	 * 
	 * @param tableName
	 *            String
	 * @param set
	 *            ResultSet
	 * @throws SQLException
	 * @return ICommonBean
	 */
	public ICommonBean getBean(String tableName, ResultSet set) throws SQLException {
		if (logger.isDebugEnabled())
			logger.debug("getBean()  start. ");

		// Column names are captured before the cursor moves, so they serve both each row and the
		// empty-result case.
		int colCount = set.getMetaData().getColumnCount();
		Blob blob;
		Clob clob;
		Object o;
		int i, type;
		ResultSetMetaData meta = set.getMetaData();

		String[] columnNames = new String[colCount];
		for (i = 0; i < columnNames.length; i++)
			columnNames[i] = set.getMetaData().getColumnName(i + 1);

		ICommonBean bean = new DefaultCommonBean(tableName);
		// With at least one row, a new bean row is added and filled column by column for each
		// result row. DATE columns are read with getTimestamp, so any time-of-day part is kept.
		if (set.next()) {
			do {
				bean.addRow();
				for (i = 0; i < colCount; i++) {
					type = meta.getColumnType(i + 1);
					if (type == Types.DATE)
						bean.addValue(columnNames[i], set.getTimestamp(i + 1));
					else {
						o = set.getObject(i + 1);
						if (o == null) {
							bean.addValue(columnNames[i], o);
						} else if (o instanceof String) {
							bean.addValue(columnNames[i], o);
						} else if (o instanceof Blob) {
							try {
								// The driver Blob goes through BlobHelper.getValue and is wrapped
								// in BlobImpl; an IOException becomes CRMDaoException.
								blob = new BlobImpl(BlobHelper.getValue(o));
								bean.addValue(columnNames[i], blob);
							} catch (IOException e) {
								e.printStackTrace();
								throw new CRMDaoException(e);
							}
						} else if (o instanceof Clob) {
							// The driver Clob is wrapped in ClobImpl before it is stored in the
							// bean.
							clob = new ClobImpl((Clob) o);
							bean.addValue(columnNames[i], clob);
						} else {
							bean.addValue(columnNames[i], o);
						}

					}
				}
			} while (set.next());
		} else {
			// 初始化ICommonBean，
			// 将列名赋值到bean中
			for (i = 0; i < columnNames.length; i++) {
				// With no rows, the bean still receives each column name with its zero-based
				// index, so callers can read the column list of an empty result.
				bean.addColumnName(columnNames[i], i);
			}
		}
		if (logger.isDebugEnabled())
			logger.debug("getBean()  end. ");
		return bean;
	}

	/**
	 * Picks the PreparedStatement setter from the JDBC type code and converts the value with
	 * ValueHelper or the BLOB and CLOB helpers. A type without a case falls back to setObject with
	 * the value unchanged.
	 */
	private void setValue(PreparedStatement ps, Object value, int pos, int type)
			throws SQLException {
		if (logger.isDebugEnabled())
			logger.debug("setValue() start.");

		switch (type) {
		case Types.BIGINT:
			ps.setLong(pos, ValueHelper.getLongValue(value));
			break;
		case Types.TINYINT:
			ps.setByte(pos, ValueHelper.getByteValue(value));
			break;

		case Types.BLOB:
			try {
				BlobHelper.setValue(ps, value, pos);
			} catch (IOException e) {
				e.printStackTrace();
				// An IOException from the helper is rethrown as SQLException carrying only its
				// message.
				throw new SQLException(e.getMessage());
			}
			break;

		case Types.CHAR:
		case Types.VARCHAR:
			ps.setString(pos, ValueHelper.getStringValue(value));
			break;

		case Types.CLOB:
			try {
				ClobHelper.setValue(ps, value, pos);
			} catch (IOException e) {
				e.printStackTrace();
				throw new SQLException(e.getMessage());
			}
			break;

		// A string longer than 10 characters, such as the 19-character yyyy-MM-dd HH:mm:ss form,
		// is bound as a timestamp. A 10-character yyyy-MM-dd string, or any non-string value, is
		// bound as a date using TableDefine.DATE_FORMAT.
		case Types.DATE:
			// 字符串长度超过日期部分时按时间戳处理
			if (value != null && (value instanceof String)) {
				String v = (String) value;
				if (v.length() > 10) {
					ps.setTimestamp(pos, ValueHelper.getTimestampValue(value,
							"yyyy-MM-dd HH:mm:ss"));
				} else {
					ps.setDate(pos, ValueHelper.getDateValue(value, TableDefine.DATE_FORMAT));
				}
			} else {
				ps.setDate(pos, ValueHelper.getDateValue(value, TableDefine.DATE_FORMAT));
			}
			break;
		case Types.DECIMAL:
		case Types.NUMERIC:
			ps.setBigDecimal(pos, ValueHelper.getBigDecimalValue(value));
			break;

		case Types.DOUBLE:
			ps.setDouble(pos, ValueHelper.getDoubleValue(value));
			break;

		case Types.FLOAT:
			ps.setFloat(pos, ValueHelper.getFloatValue(value));
			break;

		case Types.INTEGER:
			ps.setInt(pos, ValueHelper.getIntValue(value));
			break;

		case Types.SMALLINT:
			ps.setShort(pos, ValueHelper.getShortValue(value));
			break;

		case Types.TIME:
			ps.setTime(pos, ValueHelper.getTimeValue(value, TableDefine.TIME_FORMAT));
			break;
		case Types.TIMESTAMP:
			ps.setTimestamp(pos, ValueHelper.getTimestampValue(value, "yyyy-MM-dd HH:mm:ss"));
			break;
		default:
			ps.setObject(pos, value);

		}

		if (logger.isDebugEnabled()) {
			logger.debug("setValue() end.");
		}
	}

	/**
	 * For each item in items[1], in order, replaces the first remaining ?name? marker with a bare
	 * ?. For example, with an item named id, "ID = ?id?" becomes "ID = ?". In the pattern, \?
	 * escapes the regex meaning of ?, and the replacement \? yields a literal ?.
	 */
	private String getCondition(final HJItemMap[] items, String condition) {
		if (logger.isDebugEnabled())
			logger.debug("getCondition()  start.");

		StringBuffer temp = new StringBuffer();
		if (items[1] != null) {
			for (int i = 0; i < items[1].length(); i++) {
				temp.setLength(0);
				temp.append("\\?").append(items[1].item(i).name()).append("\\?");
				condition = condition.replaceFirst(temp.toString(), "\\?");
			}
		}

		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer("condition=").append(condition).toString());
			logger.debug("getCondition()  end.");
		}

		return condition;
	}

	/**
	 * Walks items[0], and for each item whose value is the string 1 it binds the next parameter.
	 * The type comes from that item's column name, and the value comes from conditions under the
	 * j-th items[1] name. j and pos advance only on such items, so the k-th marked item pairs with
	 * the k-th items[1] entry at position k. A missing value raises CRMDaoException; a missing
	 * column raises SQLException.
	 */
	private void setCondition(final String tableName, final Map conditions,
			final PreparedStatement ps, final HJItemMap[] items) throws SQLException {
		if (logger.isDebugEnabled())
			logger.debug("setCondition()  start.");

		Map map = getColumnInfo(tableName);

		int j = 0, type;
		int pos = 0;
		Object typeObject;
		for (int i = 0; i < items[0].length(); i++) {
			if ("1".equals(items[0].item(i).stringValue())) {
				if (!GetMapValue.containsKey(conditions, items[1].item(j).name().toUpperCase()))
					throw new CRMDaoException(new StringBuffer("请给参数 ").append(items[1].item(j).name())
							.append(" 赋值!").toString());

				typeObject = map.get(items[0].item(i).name().toUpperCase());
				if (typeObject == null)
					throw new SQLException(new StringBuffer("表:").append(tableName).append(" 字段")
							.append(items[0].item(i).name()).append("不存在").toString());

				type = ((Integer) typeObject).intValue();
				setValue(ps, GetMapValue.getObjectValue(conditions, items[1].item(j++).name()),
						++pos, type);
			}
		}

		if (logger.isDebugEnabled())
			logger.debug("setCondition()  end.");
	}

	/**
	 * QueryParse builds a statement with placeholders plus its argument array. With no arguments,
	 * the statement goes to the parameterless select.
	 */
	public ICommonBean selectByDefineWithPrepared(final String queryKey, final Map condition) {

		if (logger.isDebugEnabled()) {
			logger.debug("selectByDefineWithPrepared(String queryKey, Map condition)  start.");
		}
		Map map = QueryParse.getInstance().createPrepared(queryKey, condition);
		String sql = (String) map.get("sql");
		Object[] args = (Object[]) map.get("args");

		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer("prepared statement = [").append(sql).append("]")
					.toString());
			logger.debug(new StringBuffer("argument object[] = ").append(Arrays.asList(args))
					.toString());
		}
		ICommonBean cb = null;

		if (args != null && args.length > 0)
			cb = select(sql, args);
		else
			cb = select(sql);

		if (logger.isDebugEnabled()) {
			logger.debug("selectByDefineWithPrepared(String queryKey, Map condition)  end.");
		}
		return cb;
	}

	/**
	 * Count arguments come from getCountArgs, while the page statement gets the full argument
	 * array. The total is stored with setCount.
	 */
	public ICommonBean selectByDefineWithPrepared(final String queryKey, final Map condition,
			int pageNo, int pageSize) {
		if (logger.isInfoEnabled())
			logger.debug("selectByDefineWithPrepared(String queryKey, Map condition, int pageNo, int pageSize)  start. ");

		Map map = QueryParse.getInstance().createPrepared(queryKey, condition);
		String sql = (String) map.get("sql");
		Object[] args = (Object[]) map.get("args");
		Object[] countArgs = getCountArgs(sql, args);
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer("prepared statement = [").append(sql).append("]")
					.toString());
			logger.debug(new StringBuffer("argument object[] = ").append(Arrays.asList(args))
					.toString());
			logger.debug(new StringBuffer("count argument object[] = ").append(
					Arrays.asList(countArgs)).toString());
		}

		PageSupport page = new PageSupport();
		page.initValue(sql);
		String pagesql = page.getLimitString(sql, true, pageNo, pageSize);
		String countSql = page.getCountsql();
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer(" count query sql =").append(countSql).toString());
			logger.debug(new StringBuffer(" page query sql =").append(pagesql).toString());
		}
		int count = getCount(countSql, countArgs);
		ICommonBean cb = null;
		if (args != null && args.length > 0)
			cb = select(pagesql, args);
		else
			cb = select(pagesql);

		cb.setCount(count);
		if (logger.isDebugEnabled())
			logger.debug("selectByDefineWithPrepared(String queryKey, Map condition, int pageNo, int pageSize)  end. ");
		return cb;
	}

	/**
	 * Binds countArgs by position; a result with no rows gives 0.
	 */
	private int getCount(final String countSql, final Object[] countArgs) {
		try {
			Integer size = (Integer) getJdbcTemplate().query(countSql, countArgs,
					new ResultSetExtractorCallBack("tableName") {
						public Object getResult(final String tableName, final ResultSet set)
								throws SQLException {
							if (set.next()) {
								return new Integer(set.getInt(1));
							}
							return new Integer(0);
						}

					});
			return size.intValue();
		} catch (org.springframework.dao.DataAccessException e) {
			e.printStackTrace();
			throw new CRMDaoException(e);
		}
	}

	/**
	 * order by 子句中含有参数时，计数查询不需要最后一个参数
	 */
	private Object[] getCountArgs(String sql, Object[] args) {
		// Looks only at the text after the first "order by", in lower case; if that text has a ?,
		// the last argument is dropped. For example, "where a=? and b=? order by ?" with args [x,
		// y, z] gives [x, y]. Without such a ?, the same array is returned.
		String s = sql.toLowerCase();
		if (s.indexOf("order by") != -1) {
			String order = s.substring(s.indexOf("order by"));
			if (order.indexOf("?") != -1) {
				Object[] result = new Object[args.length - 1];
				for (int i = 0; i < result.length; i++) {
					result[i] = args[i];
				}
				return result;
			} else
				return args;
		} else
			return args;
	}

	/**
	 * A null or empty array runs the statement without parameters; otherwise JdbcTemplate binds
	 * args by position. Both branches build the bean under the literal table name tableName.
	 */
	public ICommonBean select(final String sql, final Object args[]) {
		ICommonBean cb = null;
		if (logger.isDebugEnabled()) {
			logger.debug("select(String sql, Object[] args)  start.");
			logger.debug(sql);
		}
		try {

			if (args != null && args.length > 0)
				cb = (ICommonBean) getJdbcTemplate().query(sql, args,
				// 传个修饰变量
						new ResultSetExtractorCallBack("tableName") {
							public Object getResult(final String tableName, final ResultSet set)
									throws SQLException {
								return getBean("tableName", set);
							}
						});
			else
				cb = (ICommonBean) getJdbcTemplate().query(sql,
				// 传个修饰变量
						new ResultSetExtractorCallBack("tableName") {
							public Object getResult(final String tableName, final ResultSet set)
									throws SQLException {
								return getBean("tableName", set);
							}
						});

			if (logger.isDebugEnabled()) {
				logger.debug("select(String sql, Object[] args)  end.");
			}
			return cb;
		} catch (DataAccessException ex) {
			throw new CRMDaoException(ex);
		}
	}

}
