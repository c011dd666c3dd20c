package com.veldaro.crm.util;

import java.io.File;
import java.io.IOException;

import org.mozilla.universalchardet.UniversalDetector;

/**
 * Guesses the encoding of a file, such as "UTF-8" or "GB18030", or "OTHER" when it cannot tell.
 */
public class SinoDetect {
	public static String getFileEncoding(File file) throws IOException {
		String encoding = UniversalDetector.detectCharset(file);
		// A null result means nothing was recognized. GBK2UTF8 skips files reported as "OTHER".
		return encoding == null ? "OTHER" : encoding;
	}
}
