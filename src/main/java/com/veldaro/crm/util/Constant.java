/*
 * Declares an empty class with no fields or methods.
 */
package com.veldaro.crm.util;

public class Constant {

}
