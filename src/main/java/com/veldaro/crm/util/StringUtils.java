package com.veldaro.crm.util;

/**
 * String checks used across util and the database classes (isEmpty, isNotEmpty,
 * equalsIgnoreCase). commons-lang does this work, so this class only hands on to it.
 */
public class StringUtils extends org.apache.commons.lang.StringUtils {
}
