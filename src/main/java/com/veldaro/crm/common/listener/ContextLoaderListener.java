/*
 * Servlet lifecycle hook that starts and stops the Spring root context through an
 * ApplicationContextLoader, then passes that context to ComponentFactory. Shutdown runs in reverse
 * order: ComponentFactory is cleared first, then the Spring context is closed.
 */
package com.veldaro.crm.common.listener;

import com.veldaro.crm.common.waf.ApplicationContextLoader;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.springframework.web.context.WebApplicationContext;

public class ContextLoaderListener implements ServletContextListener {

  private ApplicationContextLoader loader = null;

  /**
   * Subclasses can override this to supply a different loader; it is called lazily from either
   * lifecycle method.
   */
  protected ApplicationContextLoader newLoader() {
    return new ApplicationContextLoader();
  }

  public void contextInitialized(ServletContextEvent event)
  {
    if (this.loader == null)
      this.loader = newLoader();
    this.loader.initWebApplicationContext(event.getServletContext());
    
    // Reads back the attribute set by the previous call, so initWebApplicationContext must run
    // first.
    this.loader.initContext(event.getServletContext(), (WebApplicationContext)event.getServletContext().getAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE));    
  }

  public void contextDestroyed(ServletContextEvent event) {
    if (this.loader == null)
      this.loader = newLoader();
    this.loader.destroyContext(event.getServletContext());
    this.loader.closeWebApplicationContext(event.getServletContext());
  }
}
