/*
 * Holds the root application context and servlet context in static fields for global bean lookup.
 * initApplicationContextInWebContext sets them once, then calls loadXmlConfig on every bean
 * implementing IBeanConfigue. getBean throws until that initialization has finished, and destroy
 * makes it throw again.
 */
package com.veldaro.crm.common.waf;

import javax.servlet.ServletContext;

import org.springframework.context.ApplicationContext;
import org.springframework.web.context.WebApplicationContext;

public class ComponentFactory
{
  private static boolean initialized = false;
  private static ApplicationContext applicationContext = null;
  private static ServletContext ctx = null;

  public static Object getBean(String id)
  {
    if (!initialized) {
      throw new RuntimeException("ComponentFactory没有初始化,请先初始化");
    }
    return getApplicationContext().getBean(id);
  }

  public static ApplicationContext getApplicationContext() {
    return applicationContext;
  }

  private static void initIncluded(WebApplicationContext wac)
  {
    // Every bean definition is fetched, so each one is instantiated here.
    String[] beanNames = applicationContext.getBeanDefinitionNames();
    for (int i = 0; i < beanNames.length; i++) {
      Object bean = applicationContext.getBean(beanNames[i]);

      if (bean instanceof IBeanConfigue) {
          try {
            IBeanConfigue cfg = (IBeanConfigue)bean;
            // A failure in one bean's loadXmlConfig is dropped, so the loop goes on to the next
            // bean.
            cfg.loadXmlConfig(ctx, applicationContext, wac);
          } catch (Throwable t) {
          }
        }
    }
  }

  public static synchronized void initApplicationContextInWebContext(ServletContext sc, WebApplicationContext wac)
  {
    if (initialized) return;
    ctx = sc;
    applicationContext = wac;

    initIncluded(wac);
    // This flag is set only after initIncluded returns, so ComponentFactory.getBean called from
    // inside loadXmlConfig still throws.
    initialized = true;
  }

  public static synchronized boolean isInitialized() {
    return initialized;
  }

  public static synchronized void destroy() {
    applicationContext = null;
    initialized = false;
  }

  public static void setApplicationContext(ApplicationContext context)
  {
    applicationContext = context;
  }
}
