/*
 * Marks beans that ComponentFactory configures at startup through the three-argument
 * loadXmlConfig. Such a bean receives the servlet context, the application context and the web
 * application context.
 */
package com.veldaro.crm.common.waf;

import javax.servlet.ServletContext;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.WebApplicationContext;

public interface IBeanConfigue extends InitializingBean
{
  public void loadXmlConfig();
/**
 * 加载配置方法
 */
  public void loadXmlConfig(ServletContext servletContext,ApplicationContext factory,WebApplicationContext webApplicationContext);
}
