package com.veldaro.crm.util;

import java.io.File;

import org.w3c.dom.Element;

/**
 * The root element of a parsed XML file.
 */
public class XMLRoot {
	private Element root;

	public XMLRoot(File file) throws HJXMLException {
		// Parsing happens here, so a bad file fails construction with HJXMLException.
		root = new XMLTool().getRootElement(file);
	}

	public Element getRoot() {
		return root;
	}
}
