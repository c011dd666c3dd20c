/*
 * Turns each row of an ICommonBean into a map from column name to that row's value, and collects
 * one map per row in row order. Column names come from getColumnName for positions 0 up to
 * getCols.
 */
package com.veldaro.crm.common.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeanChangeEXT {

    /**
     * <p>
     * 将ICommonBean里面的数据转化为List中的MAP，方便EXT显示
     * </p>
     * 
     * 
     * @param bean
     */
    public static List change(ICommonBean bean) {
        List result = new ArrayList();

        // 遍历所有行
        for (int i = 0; i < bean.getRows(); i++) {
            // 每行的MAP
            Map rowMap = new HashMap();
            for (int j = 0; j < bean.getCols(); j++) {
            	String fieldName = bean.getColumnName(j);
                rowMap.put(fieldName, bean.getObject(i, fieldName));
            }

            result.add(rowMap);
        }

        return result;
    }
}
