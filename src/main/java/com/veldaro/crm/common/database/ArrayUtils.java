/*
 * Arrays.copyOf pads added slots with null and drops elements past a shorter newLength.
 */
package com.veldaro.crm.common.database;

import java.util.Arrays;

/**
 * Array helpers for DefaultRowObject.
 */
public class ArrayUtils {
    /**
     * 返回长度为newLength的新数组，原有元素位置不变
     */
    public static Object[] expand(Object[] array, int newLength) {
        return Arrays.copyOf(array, newLength);
    }
}
