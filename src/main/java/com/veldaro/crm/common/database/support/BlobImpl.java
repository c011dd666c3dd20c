package com.veldaro.crm.common.database.support;

import java.sql.SQLException;

import javax.sql.rowset.serial.SerialBlob;

/**
 * A Blob over a detached copy of the bytes, so the bean outlives the ResultSet.
 */
public class BlobImpl extends SerialBlob {

    private static final long serialVersionUID = 1L;

    /**
     * SerialBlob copies the array, so later changes to data are not seen by this Blob.
     */
    public BlobImpl(byte[] data) throws SQLException {
        super(data);
    }
}
