/*
 * Starts the example web app in a mock servlet context: JDBCSqlReaderListener first, then
 * ContextLoaderListener with the app's context plus web-test.xml. The test then checks the
 * component factory, a defined query and the dao bean. Shutting down must close the context,
 * remove it from the servlet context and leave ComponentFactory refusing lookups.
 */
package com.veldaro.crm.common.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.veldaro.crm.common.database.BeanChangeEXT;
import com.veldaro.crm.common.database.IOperateDB;
import com.veldaro.crm.common.database.QueryParse;
import com.veldaro.crm.common.waf.ComponentFactory;
import com.veldaro.crm.common.waf.IBeanConfigue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;

import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.WebApplicationContext;

/**
 * The two listeners start and stop the example web app as its web.xml registers them.
 */
public class WebStartTest {
    /**
     * The three-argument loadXmlConfig only saves the WebApplicationContext it receives in a
     * static field, so the test can compare it with the one stored in the servlet context.
     */
    public static class Configured implements IBeanConfigue {
        static WebApplicationContext configuredWith;

        public void afterPropertiesSet() {
        }

        public void loadXmlConfig() {
        }

        public void loadXmlConfig(ServletContext sc, ApplicationContext factory, WebApplicationContext wac) {
            configuredWith = wac;
        }
    }

    @Test
    public void listenersStartTheExampleAndShutdownClearsTheFactory() {
        // The file: base lets paths such as /WEB-INF/applicationContext.xml resolve inside the
        // example folder.
        MockServletContext sc = new MockServletContext("file:example/webapp");
        sc.addInitParameter("contextConfigLocation", "/WEB-INF/applicationContext.xml classpath:web-test.xml");
        ServletContextEvent event = new ServletContextEvent(sc);
        new JDBCSqlReaderListener().contextInitialized(event);
        ContextLoaderListener listener = new ContextLoaderListener();
        listener.contextInitialized(event);

        assertTrue(ComponentFactory.isInitialized());
        assertSame(sc.getAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE), Configured.configuredWith);
        Map map = new HashMap();
        map.put("userID", "1");
        // With only userID given, the custa and custb clauses turn into 1=1.
        assertEquals("select * from customer where 1=1 and 1=1 and owner_id = 1 ", QueryParse.getInstance().parseSQL("testin", map));
        MockHttpServletRequest request = new MockHttpServletRequest(sc);
        request.addParameter("name", "o");
        IOperateDB dao = (IOperateDB) ComponentFactory.getBean("dao");
        List rows = BeanChangeEXT.change(dao.selectByDefine("customerByName", request));
        assertEquals(3, rows.size());
        // Column names come back upper case, and the first of the three customers matching o is
        // Bob.
        assertEquals("Bob", ((Map) rows.get(0)).get("NAME"));

        listener.contextDestroyed(event);
        // contextDestroyed has closed the context the configurer received.
        assertFalse(((ConfigurableApplicationContext) Configured.configuredWith).isActive());
        assertNull(sc.getAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE));
        try {
            ComponentFactory.getBean("dao");
            fail();
        } catch (RuntimeException e) {
            assertEquals("ComponentFactory没有初始化,请先初始化", e.getMessage());
        }
    }
}
