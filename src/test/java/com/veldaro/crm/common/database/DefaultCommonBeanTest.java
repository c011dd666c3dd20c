/*
 * Checks that a DefaultCommonBean holds twenty columns in each of two rows, and that the first
 * row's columns fix the ones later rows may fill.
 */
package com.veldaro.crm.common.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.veldaro.crm.common.exception.CRMDaoException;

import java.util.Map;

import org.junit.Test;

public class DefaultCommonBeanTest {
    @Test
    public void rowsHoldMoreThanSixteenColumns() {
        DefaultCommonBean bean = new DefaultCommonBean("t");
        for (int row = 0; row < 2; row++) {
            bean.addRow();
            for (int i = 0; i < 20; i++)
                bean.addValue("c" + i, row * 100 + i);
        }
        assertEquals(20, bean.getCols());
        // C19 finds the value stored as c19, and getString turns the int 117 into text; change
        // keys its maps in upper case.
        assertEquals(19, bean.getInt(0, "C19"));
        assertEquals("117", bean.getString(1, "c17"));
        Map second = (Map) BeanChangeEXT.change(bean).get(1);
        assertEquals(Integer.valueOf(116), second.get("C16"));
    }

    @Test
    public void laterRowsMayOnlyUseTheFirstRowsColumns() {
        DefaultCommonBean bean = new DefaultCommonBean("t");
        bean.addRow();
        bean.addValue("a", 1);
        bean.addRow();
        try {
            // The second row cannot add column b, because only a was added to the first row.
            bean.addValue("b", 2);
            fail();
        } catch (CRMDaoException e) {
            assertEquals("名称是b的列不存在", e.getMessage());
        }
    }
}
