package com.veldaro.crm.common.database.support;

import java.sql.Clob;
import java.sql.SQLException;

import javax.sql.rowset.serial.SerialClob;

/**
 * A Clob over a detached copy of the text, so the bean outlives the ResultSet.
 */
public class ClobImpl extends SerialClob {

    private static final long serialVersionUID = 1L;

    /**
     * The whole text is read here, so the source Clob must still be readable.
     */
    public ClobImpl(Clob clob) throws SQLException {
        super(clob);
    }
}
