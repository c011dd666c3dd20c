package com.veldaro.crm.util;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * The root element of a parsed XML file.
 */
public class XMLRoot {
	private Element root;

	public XMLRoot(File file) throws Exception {
		root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
				.getDocumentElement();
	}

	public Element getRoot() {
		return root;
	}
}
