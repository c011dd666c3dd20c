package com.veldaro.crm.common.database;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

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

			// The stream is read to its end as text in the default encoding.
			ps.setCharacterStream(pos, new InputStreamReader(in));
		} else if (value != null) {
			ps.setString(pos, String.valueOf(value));
		} else {
			ps.setNull(pos, Types.CLOB);
		}
	}
}
