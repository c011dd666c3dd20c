package com.veldaro.crm.common.database;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sql.CLOB;

/**
 * Clob类型操作帮助类
 */
public class ClobHelper {
	/**
	 * 设置CLOB数据
	 * 
	 * @param ps
	 *            PreparedStatement
	 * @param value
	 *            CLOB数据
	 * @param pos
	 *            参数位置
	 * @throws SQLException
	 *             数据库访问异常
	 * @throws IOException
	 *             io异常
	 */
	public static void setValue(PreparedStatement ps, Object value, int pos)
			throws SQLException, IOException {
		if (value instanceof Clob) {
			ps.setClob(pos, (Clob) value);
		} else if (value instanceof byte[]) {
			byte[] data = (byte[]) value;
			ps.setBytes(pos, data);
		} else if (value instanceof InputStream) {
			InputStream in = (InputStream) value;

			// InputStream转为byte[]
			int len = in.available();
			byte[] b = new byte[len];
			in.read(b);

			// The stream is read into a byte array whose size is set by available(), then copied
			// into an empty Oracle CLOB before binding.
			CLOB clob = CLOB.empty_lob();
			clob.setBytes(b);
			ps.setClob(pos, clob);
		} else if (value instanceof String) {
			// When the value matches none of the branches above, the parameter is left unbound.
			ps.setString(pos, String.valueOf(value));
		}
	}
}
