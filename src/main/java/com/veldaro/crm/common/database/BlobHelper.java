package com.veldaro.crm.common.database;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

import oracle.sql.BLOB;

/**
 * Blob类型操作帮助类
 */
public class BlobHelper {
	/**
	 * 设置Blob数据
	 * 
	 * @param ps PreparedStatement
	 * @param value Blob数据
	 * @param pos 参数位置
	 * @throws SQLException 数据库访问异常
	 * @throws IOException io异常
	 */
	public static void setValue(PreparedStatement ps, Object value, int pos)
			throws SQLException, IOException {
		// A stream is read to its end, whatever available() reports.
		if (value instanceof InputStream) {
			InputStream input = (InputStream) value;
			ps.setBinaryStream(pos, input);
		} else if (value instanceof byte[]) {
			byte[] data = (byte[]) value;
			InputStream input = new ByteArrayInputStream(data);
			ps.setBinaryStream(pos, input, data.length);
		} else if (value instanceof Blob) {
			ps.setBlob(pos, (Blob) value);
		} else if (value == null) {
			ps.setNull(pos, Types.BLOB);
		}
	}

	/**
	 * 获取Blob数据
	 * 
	 * @param o Blob数据
	 * @throws SQLException 数据库访问异常
	 * @throws IOException io异常
	 * @return byte[]
	 */
	public static byte[] getValue(Object o) throws SQLException, IOException {
		BufferedInputStream in = null;
		try {
			// The object must be an Oracle BLOB; any other type fails here with
			// ClassCastException.
			BLOB b = (BLOB) o;
			in = new BufferedInputStream(b.getBinaryStream());
			// The buffer is sized from the BLOB length cast to int, and is read until it is full.
			byte[] buffer = new byte[(int) b.length()];
			new DataInputStream(in).readFully(buffer);
			return buffer;
		} finally {
			if (in != null) {
				in.close();
			}
		}
	}

}
