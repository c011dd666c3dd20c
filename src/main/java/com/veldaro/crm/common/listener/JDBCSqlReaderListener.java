/*
 * On startup, passes the servlet context event to the SqlParse instance from
 * QueryParse.getInstance. Shutdown does nothing.
 */
package com.veldaro.crm.common.listener;

import com.veldaro.crm.common.database.QueryParse;
import com.veldaro.crm.common.database.SqlParse;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class JDBCSqlReaderListener implements ServletContextListener {

	private boolean isInit = false;

	/**
	 * The event goes to the shared instance, so later callers of QueryParse.getInstance see it.
	 */
	protected void init(ServletContextEvent event) {
		SqlParse parse = QueryParse.getInstance();
		parse.setServletContextEvent(event);
	}

	public void contextInitialized(ServletContextEvent event) {
		if (isInit) {
			return;
		}
		init(event);
	}

	public void contextDestroyed(ServletContextEvent event) {
	}
}
