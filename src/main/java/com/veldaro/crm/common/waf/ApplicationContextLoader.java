/*
 * Builds the Spring root web application context from servlet init parameters, optionally under a
 * parent obtained from a ContextSingletonBeanFactoryLocator. It publishes the context under the
 * root attribute and later hands it to ComponentFactory. The context and parentContextRef fields
 * are shared between init and close, so one loader instance must do both. A static block loads the
 * default strategy properties once, when the class is first used.
 */
package com.veldaro.crm.common.waf;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.servlet.ServletContext;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.access.BeanFactoryLocator;
import org.springframework.beans.factory.access.BeanFactoryReference;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextException;
import org.springframework.context.access.ContextSingletonBeanFactoryLocator;
import org.springframework.core.io.ClassPathResource;
import org.springframework.util.ClassUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.context.ConfigurableWebApplicationContext;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.WebApplicationContext;

public class ApplicationContextLoader
{
  public static final String CONTEXT_CLASS_PARAM = "contextClass";
  public static final String CONFIG_LOCATION_PARAM = "contextConfigLocation";
  public static final String LOCATOR_FACTORY_SELECTOR_PARAM = "locatorFactorySelector";
  public static final String LOCATOR_FACTORY_KEY_PARAM = "parentContextKey";
  private static final String DEFAULT_STRATEGIES_PATH = "ContextLoader.properties";
  /**
   * Filled once by the static block and read only when no contextClass init parameter is given.
   */
  private static final Properties defaultStrategies = new Properties();
  
  private WebApplicationContext context;
  /**
   * Kept so closeWebApplicationContext can release the parent obtained from the locator.
   */
  private BeanFactoryReference parentContextRef;

  public void initContext(ServletContext sc, WebApplicationContext wac) throws BeansException {
    // Once ComponentFactory is initialized, later calls return here and keep the first context,
    // even if a different one is passed.
    if (ComponentFactory.isInitialized()) return;
    ComponentFactory.initApplicationContextInWebContext(sc, wac);
    try
    {
      preInstance();
    }
    catch (Exception e) {
    }
  }
  
  /**
   * Only clears ComponentFactory. Closing the Spring context is left to
   * closeWebApplicationContext, which ContextLoaderListener calls next.
   */
  public void destroyContext(ServletContext sc) throws BeansException
  {
    ComponentFactory.destroy();
  }
  
  private void preInstance()
  {
    ApplicationContext ac = ComponentFactory.getApplicationContext();
    String beanNames = null;
    String excludeNames = null;
    
    Set exclude = null;
    if (excludeNames != null) {
      exclude = new HashSet();
      exclude.addAll(Arrays.asList(excludeNames.split(",")));
    }

    if (beanNames != null)
    {
      if (beanNames.equalsIgnoreCase("all"))
      {
        String[] nameA = ac.getBeanDefinitionNames();
        for (int i = 0; i < nameA.length; i++)
        {
          if ((isSingleton(ac, nameA[i])) && ((exclude == null) || (!exclude.contains(nameA[i])))) {
            try {
              ac.getBean(nameA[i]);
            }
            catch (Throwable t)
            {
            }
          }
        }
      }
      else
      {
        String[] nameA = beanNames.split(",");
        for (int i = 0; i < nameA.length; i++)
        {
          if ((isSingleton(ac, nameA[i])) && ((exclude == null) || (!exclude.contains(nameA[i])))) {
            try {
              ac.getBean(nameA[i]);
            }
            catch (Throwable t) {
            }
          }
        }
      }
    }
  }

  /**
   * Any throwable from the lookup, such as an unknown bean name, counts as not singleton, so that
   * name is skipped instead of failing the loop.
   */
  private boolean isSingleton(ApplicationContext ac, String name) {
    boolean flag = false;
    try {
      flag = ac.isSingleton(name);
    } catch (Throwable t) {
      flag = false;
    }
    return flag;
  }

  public WebApplicationContext initWebApplicationContext(ServletContext servletContext)
    throws BeansException
  {
    long startTime = System.currentTimeMillis();

    servletContext.log("Loading Spring root WebApplicationContext");
    try
    {
      // The parent is resolved first because the new context is created with it. It is null when
      // no locatorFactorySelector parameter is set.
      ApplicationContext parent = loadParentContext(servletContext);
      this.context = createWebApplicationContext(servletContext, parent);
      // ContextLoaderListener reads this attribute back to hand the context to ComponentFactory.
      servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, this.context);

      return this.context; } catch (RuntimeException ex) {
      // On failure the exception itself is stored under the root attribute before it is rethrown,
      // so the listener never reaches initContext.
      servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, ex);

      throw ex;
    }
    catch (Error err)
    {
      servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, err);

      throw err;
    }
  }

  protected WebApplicationContext createWebApplicationContext(ServletContext servletContext, ApplicationContext parent)
    throws BeansException
  {
    Class contextClass = determineContextClass(servletContext);
    // A class outside ConfigurableWebApplicationContext is rejected because setParent,
    // setServletContext and setConfigLocations below need that interface.
    if (!ConfigurableWebApplicationContext.class.isAssignableFrom(contextClass)) {
      throw new ApplicationContextException(new StringBuffer().append("Custom context class [").append(contextClass.getName()).append("] is not of type ConfigurableWebApplicationContext").toString());
    }

    // BeanUtils creates the instance through the class's no-argument constructor.
    ConfigurableWebApplicationContext wac = (ConfigurableWebApplicationContext)BeanUtils.instantiateClass(contextClass);

    wac.setParent(parent);
    wac.setServletContext(servletContext);

    // When the parameter is absent, no locations are set and the context class keeps its own
    // defaults.
    String configLocation = servletContext.getInitParameter(CONFIG_LOCATION_PARAM);

    if (configLocation != null)
    {
    	// The value is split on commas, semicolons, spaces, tabs and newlines, with tokens trimmed
    	// and empty ones dropped. For example, "a.xml, b.xml;c.xml" becomes the three entries
    	// a.xml, b.xml and c.xml.
    	wac.setConfigLocations(StringUtils.tokenizeToStringArray(configLocation, ",; \t\n"));
    }

    // Refresh loads the bean definitions. Any exception it throws reaches
    // initWebApplicationContext, which records it under the root attribute.
    wac.refresh();
    return wac;
  }

  protected Class determineContextClass(ServletContext servletContext)
    throws ApplicationContextException
  {
    // An explicit contextClass parameter takes priority over the default from
    // ContextLoader.properties.
    String contextClassName = servletContext.getInitParameter(CONTEXT_CLASS_PARAM);

    if (contextClassName != null) {
      try {
        // A missing class becomes an ApplicationContextException that keeps the
        // ClassNotFoundException as its cause.
        return ClassUtils.forName(contextClassName);
      }
      catch (ClassNotFoundException ex) {
        throw new ApplicationContextException(new StringBuffer().append("Failed to load custom context class [").append(contextClassName).append("]").toString(), ex);
      }
    }
    else
    {
      // The default is looked up with the fully qualified name of WebApplicationContext as the
      // property key.
      contextClassName = defaultStrategies.getProperty(WebApplicationContext.class.getName());
      try {
        // Loads through this class's own class loader, whereas the explicit branch uses
        // ClassUtils.forName.
        return Class.forName(contextClassName, true, getClass().getClassLoader());
      }
      catch (ClassNotFoundException ex) {
        throw new ApplicationContextException(new StringBuffer().append("Failed to load default context class [").append(contextClassName).append("]").toString(), ex);
      }
    }
  }

  protected ApplicationContext loadParentContext(ServletContext servletContext)
    throws BeansException
  {
    ApplicationContext parentContext = null;
    String locatorFactorySelector = servletContext.getInitParameter(LOCATOR_FACTORY_SELECTOR_PARAM);

    String parentContextKey = servletContext.getInitParameter(LOCATOR_FACTORY_KEY_PARAM);

    if (locatorFactorySelector != null)
    {
      BeanFactoryLocator locator = ContextSingletonBeanFactoryLocator.getInstance(locatorFactorySelector);

      this.parentContextRef = locator.useBeanFactory(parentContextKey);
      parentContext = (ApplicationContext)this.parentContextRef.getFactory();
    }

    return parentContext;
  }

  public void closeWebApplicationContext(ServletContext servletContext)
  {
    servletContext.log("Closing Spring root WebApplicationContext");
    try {
      // Only a configurable context can be closed through this interface. If initialization
      // failed, context may be null and this step is skipped.
      if ((this.context instanceof ConfigurableWebApplicationContext))
        ((ConfigurableWebApplicationContext)this.context).close();
    }
    finally
    {
      // Running in finally means the parent reference is released and the attribute removed even
      // if close throws.
      if (this.parentContextRef != null)
        this.parentContextRef.release();
      servletContext.removeAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE);
    }
  }

  static
  {
    try
    {
      // The properties file is resolved relative to Spring's ContextLoader class, not this one.
      ClassPathResource resource = new ClassPathResource(
	      DEFAULT_STRATEGIES_PATH, ContextLoader.class);
	      InputStream is = resource.getInputStream();
	      try {
	        defaultStrategies.load(is);
	      }
	      finally
	      {
	        // The stream is closed even if load throws.
	        is.close();
	      }
    }
    catch (IOException ex)
    {
    	// Turning the IOException into IllegalStateException makes class initialization fail, so
    	// no loader can be created without the defaults.
    	throw new IllegalStateException(new StringBuffer().append("Could not load 'ContextLoader.properties': ").append(ex.getMessage()).toString());
    }
  }
}
