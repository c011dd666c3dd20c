/*
 * Keeps one map of bean definitions per name in a static map. A lookup of an unknown name returns
 * null, and setting an existing name replaces its map.
 */
package com.veldaro.crm.common.waf;

import java.util.HashMap;
import java.util.Map;

public class BeanDefinitionsHolder
{
  private static Map all = new HashMap();

  public static Map getBeanDefinitions(String beanDefinitionName)
  {
    return (Map)all.get(beanDefinitionName);
  }

  public static void setBeanDefinitions(String beanDefinitionName, Map beanDefinitions)
  {
    all.put(beanDefinitionName, beanDefinitions);
  }
}
