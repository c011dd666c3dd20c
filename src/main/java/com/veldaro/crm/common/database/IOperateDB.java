/*
 * Declares database operations around ICommonBean. Inserts and updates take one bean or an array
 * of beans; deletes and selects take a table or define name with a condition and a map of values.
 * Further methods cover stored procedures, sequences, ids, and commit, rollback and close.
 */
package com.veldaro.crm.common.database;

import com.veldaro.crm.common.database.store.Parameter;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public interface IOperateDB {
	public int insert(ICommonBean commonBean);

	public int insert(ICommonBean[] commonBeans);
	
	public int update(ICommonBean commonBean);
	
	public int update(ICommonBean[] commonBeans);

	public int delete(String tableName, String condition, Map conditionWhere);
	
	public int delete(String tableName,String condition,String tablePrimaryKey);

	public ICommonBean select(String tableName, String condition, Map conditionWhere);
	
	/**
	 * Each overload taking start and end adds these two int bounds to the matching form without
	 * them.
	 */
	public ICommonBean select(String defineName,String conditionStr,Map conditionWhere,int start,int end);
	
	public ICommonBean select(String orderId);
	
	public ICommonBean select(String orderId,int start,int end);
	
	public ICommonBean selectByDefine(String selectName, Map objectValues);
	
	public ICommonBean selectByDefine(String selectName, Map objectValues,int start,int end);
	
	public ICommonBean selectByDefine(String selectName, HttpServletRequest request);
	
	public ICommonBean selectByDefine(String selectName, HttpServletRequest request,int start,int end);
	
	public int execute(String orderId);
	
	public Parameter[] storeProcedure(String procedureName, Parameter[] param);
	
	public long getSequence(String sequenceName);
	
	public String getId(String tableName);
	
	public void commit();

	public void rollback();

	public void close();

	/**
	 * Takes a define name, a map of values and two index bounds; the form below omits the bounds.
	 */
	public ICommonBean selectByDefineWithPrepared(String defineName,
			Map hashmap, int indexStart, int indexEnd);

	public ICommonBean selectByDefineWithPrepared(String defineName,
			Map hashmap);

	public ICommonBean select(String sql, Object[] objects);
}
