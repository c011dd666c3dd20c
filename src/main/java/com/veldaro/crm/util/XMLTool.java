/*
 * Reads XML configuration into lists, maps and multi-key maps. Each public reader first parses a
 * file, stream or InputSource into a DOM root through a getRootElement overload. It then collects
 * every element with a given tag name anywhere below that root and turns their attributes or text
 * into the result. Several readers store the parsed root in the element field, replacing the
 * previous one, and clear resets it. Parser, I/O and SAX failures are all rethrown as
 * HJXMLException carrying only the original message text.
 */
package com.veldaro.crm.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XMLTool {

	/**
	 * Root of the last document parsed by getListDefine, getListMapDefine, getChildNodes(String,
	 * String), getSetting or getParameter. Each of those reads it straight after setting it, and
	 * it stays referenced until the next parse or clear.
	 */
	private Element element = null;

	/**
	 * Turns off external entities and external DTD loading where the parser
	 * supports these features.
	 */
	private static void disableExternalEntities(DocumentBuilderFactory dbf) {
		setFeatureIfSupported(dbf,
				"http://xml.org/sax/features/external-general-entities", false);
		setFeatureIfSupported(dbf,
				"http://xml.org/sax/features/external-parameter-entities", false);
		setFeatureIfSupported(dbf,
				"http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	}

	/**
	 * Both exceptions are swallowed so that a parser lacking a feature still produces a working
	 * factory. In that case the feature keeps the parser's default.
	 */
	private static void setFeatureIfSupported(DocumentBuilderFactory dbf,
			String feature, boolean value) {
		try {
			dbf.setFeature(feature, value);
		} catch (ParserConfigurationException e) {
			// parser does not know the feature
		} catch (AbstractMethodError e) {
			// parser predates JAXP 1.3
		}
	}

	/**
	 * Package-private entry point used by every File- and String-path reader. normalize merges
	 * adjacent text nodes, so when a caller reads getFirstChild().getNodeValue() it gets the whole
	 * text run rather than a fragment. The error message places the file name directly before the
	 * text, with no separator.
	 */
	Element getRootElement(File file) throws HJXMLException {
		DocumentBuilder db = null;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			disableExternalEntities(dbf);
			db = dbf.newDocumentBuilder();
			Document doc = db.parse(file);
			doc.getDocumentElement().normalize();

			return doc.getDocumentElement();
		} catch (ParserConfigurationException e) {
			throw new HJXMLException(file.getName() + "xml文档建立错误: "
					+ e.getMessage());
		} catch (IOException e) {
			throw new HJXMLException(file.getName() + "xml文档建立错误: "
					+ e.getMessage());
		} catch (SAXException e) {
			throw new HJXMLException(file.getName() + "xml文档建立错误: "
					+ e.getMessage());
		}
	}

	/**
	 * Factory class name tried by the stream and InputSource parsers below.
	 */
	static final String DefaultDocumentBuilderFactory = "org.apache.crimson.jaxp.DocumentBuilderFactoryImpl";

	/**
	 * If the named factory class loads, the javax.xml.parsers.DocumentBuilderFactory system
	 * property is set to it. That changes the factory that DocumentBuilderFactory.newInstance
	 * picks for every later call in the JVM, including the File overload above. If the class is
	 * absent, the JAXP default lookup applies.
	 */
	private Element getRootElement(InputSource in) throws HJXMLException {
		DocumentBuilder db = null;
		try {
			try {
				Class.forName(DefaultDocumentBuilderFactory);
				System.setProperty("javax.xml.parsers.DocumentBuilderFactory",
						DefaultDocumentBuilderFactory);
			} catch (ClassNotFoundException e) {
				// Do nothing
			}
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			disableExternalEntities(dbf);
			db = dbf.newDocumentBuilder();
			Document doc = db.parse(in);
			doc.getDocumentElement().normalize();
			return doc.getDocumentElement();
		} catch (ParserConfigurationException e) {
			throw new HJXMLException("xml流建立错误: " + e.getMessage());
		} catch (IOException e) {
			throw new HJXMLException("xml流建立错误: " + e.getMessage());
		} catch (SAXException e) {
			throw new HJXMLException("xml流建立错误: " + e.getMessage());
		}
	}

	/**
	 * Same steps as the InputSource overload, including setting the factory system property, but
	 * it parses a raw byte stream.
	 */
	private Element getRootElement(InputStream in) throws HJXMLException {
		DocumentBuilder db = null;
		try {
			try {
				Class.forName(DefaultDocumentBuilderFactory);
				System.setProperty("javax.xml.parsers.DocumentBuilderFactory",
						DefaultDocumentBuilderFactory);
			} catch (ClassNotFoundException e) {
				// Do nothing
			}
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			disableExternalEntities(dbf);
			db = dbf.newDocumentBuilder();
			Document doc = db.parse(in);
			doc.getDocumentElement().normalize();
			return doc.getDocumentElement();
		} catch (ParserConfigurationException e) {
			throw new HJXMLException("xml流建立错误: " + e.getMessage());
		} catch (IOException e) {
			throw new HJXMLException("xml流建立错误: " + e.getMessage());
		} catch (SAXException e) {
			throw new HJXMLException("xml流建立错误: " + e.getMessage());
		}
	}

	/**
	 * getElementsByTagName searches the whole subtree in document order, so nested elements with
	 * the same tag are returned as well. The root itself is never included.
	 */
	private NodeList getChildNodes(Element parentNode, String childName) {
		return parentNode.getElementsByTagName(childName);
	}

	/**
	 * Returns the name and value attributes as a two-element array, using "" for a missing
	 * attribute, so neither slot is ever null. The node must be an element, because getAttributes
	 * returns null for other node types.
	 */
	private String[] getString(Node node) {
		String[] value = new String[2];
		Node n = node.getAttributes().getNamedItem("name");
		if (n != null) {
			value[0] = n.getNodeValue();
		} else {
			value[0] = "";
		}
		n = node.getAttributes().getNamedItem("value");
		if (n != null) {
			value[1] = n.getNodeValue();
		} else {
			value[1] = "";
		}
		return value;
	}

	/*
	 * 
	 * <exts> <ext>class</ext> <ext>jsp</ext> </exts>
	 */
	public List getListDefine(File file, String defineName)
			throws HJXMLException {
		// Takes only the first child node of each matched element, which is its text when
		// normalized. An empty element such as <ext/> has no first child and is skipped, so the
		// list can be shorter than the match count.
		element = getRootElement(file);
		NodeList l = getChildNodes(element, defineName);
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < l.getLength(); i++) {
			Node child = l.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE
					&& child.getFirstChild() != null) {
				list.add(child.getFirstChild().getNodeValue());
			}
		}
		return list;
	}

	public List getListDefine(String file, String defineName)
			throws HJXMLException {
		return getListDefine(new File(file), defineName);
	}

	/**
	 * Builds one map per matched element, so the array length equals the match count. Each map is
	 * keyed by a direct child's tag name and holds that child's leading text, or "" when the child
	 * is empty. For example, <row><a>1</a><b/></row> gives {a=1, b=""}. A repeated child tag keeps
	 * the last value.
	 */
	private Map[] getMapDefine(Element element, String defineName)
			throws HJXMLException {
		NodeList l = getChildNodes(element, defineName);
		HashMap[] map = new HashMap[l.getLength()];
		for (int i = 0; i < l.getLength(); i++) {
			map[i] = new HashMap();
			Node child = l.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				NodeList childList = child.getChildNodes();
				for (int j = 0; j < childList.getLength(); j++) {
					Node cchild = childList.item(j);
					if (cchild == null
							|| cchild.getNodeType() == Node.ELEMENT_NODE) {
						if (cchild.getFirstChild() != null) {
							map[i].put(cchild.getNodeName(), cchild
									.getFirstChild().getNodeValue());
						} else {
							map[i].put(cchild.getNodeName(), "");
						}
					}
				}
			}
		}
		return map;
	}

	/**
	 * Each matched element needs a name attribute. Each direct child element is stored with
	 * put(nameValue, childTag, text), where text is the child's leading text or "". Matches
	 * sharing a name therefore write into the same first key.
	 */
	private MultiMap getMultiMapDefine(Element element, String defineName)
			throws HJXMLException {
		NodeList l = getChildNodes(element, defineName);
		MultiMap map = new MultiMap(100);
		for (int i = 0; i < l.getLength(); i++) {
			Node child = l.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				Node name = child.getAttributes().getNamedItem("name");
				NodeList childList = child.getChildNodes();
				for (int j = 0; j < childList.getLength(); j++) {
					Node cchild = childList.item(j);
					if (cchild == null
							|| cchild.getNodeType() == Node.ELEMENT_NODE) {
						if (cchild.getFirstChild() != null) {
							map
									.put(name.getNodeValue(), cchild
											.getNodeName(), cchild
											.getFirstChild().getNodeValue());
						} else {
							map.put(name.getNodeValue(), cchild.getNodeName(),
									"");
						}
					}
				}
			}
		}
		return map;
	}

	/**
	 * Reads a three-level layout: matched element with a name attribute, section children such as
	 * head, and item elements carrying name, value and optional other attributes. Each section
	 * becomes a HashMap from item name to either the value string or, when other is present, the
	 * array {value, other}. It is stored via put(nameAttr, sectionTag, map). The main method below
	 * reads the head section this way.
	 */
	private MultiMap[] getMultiDefine(Element element, String defineName)
			throws HJXMLException {
		NodeList l = getChildNodes(element, defineName);
		MultiMap[] map = new MultiMap[l.getLength()];
		for (int i = 0; i < l.getLength(); i++) {
			map[i] = new MultiMap();
			Node child = l.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				NodeList childList = child.getChildNodes();
				for (int j = 0; j < childList.getLength(); j++) {
					Node cchild = childList.item(j);
					if (cchild == null
							|| cchild.getNodeType() == Node.ELEMENT_NODE) {
						NodeList cchildList = cchild.getChildNodes();
						// A section with no child nodes at all is skipped. Whitespace between tags
						// counts as a child node, so a section holding only whitespace still gets
						// stored as an empty map.
						if (cchildList.getLength() != 0) {
							HashMap resultMap = new HashMap();
							for (int k = 0; k < cchildList.getLength(); k++) {
								Node ccchild = cchildList.item(k);
								if (ccchild == null
										|| ccchild.getNodeType() == Node.ELEMENT_NODE) {
									Node n = ccchild.getAttributes()
											.getNamedItem("name");
									Node n1 = ccchild.getAttributes()
											.getNamedItem("value");
									Node n2 = ccchild.getAttributes()
											.getNamedItem("other");
									if (n2 == null) {
										resultMap.put(n.getNodeValue(), n1
												.getNodeValue());
									} else {
										String[] temp = new String[2];
										temp[0] = n1.getNodeValue();
										temp[1] = n2.getNodeValue();
										resultMap.put(n.getNodeValue(), temp);
									}
								}
							}
							// keyName[0] is "" when the matched element has no name attribute, and
							// then all such sections share the empty first key.
							String[] keyName = this.getString(child);
							map[i].put(keyName[0], cchild.getNodeName(),
									resultMap);
						}
					}
				}
			}
		}
		return map;
	}

	public MultiMap[] getMultiDefine(String file, String defineName)
			throws HJXMLException {
		return getMultiDefine(getRootElement(new File(file)), defineName);
	}

	public MultiMap getMultiMapDefine(String fileName, String defineName)
			throws HJXMLException {
		return getMultiMapDefine(getRootElement(new File(fileName)), defineName);
	}

	public MultiMap getMultiMapDefine(File file, String defineName)
			throws HJXMLException {
		return getMultiMapDefine(getRootElement(file), defineName);
	}

	public Map[] getMapDefine(InputSource in, String defineName)
			throws HJXMLException {
		return getMapDefine(this.getRootElement(in), defineName);
	}

	/**
	 * For each matched element, stores its value attribute under (name, "select") and each child
	 * element's value under (name, childName). Each element's entries are then merged into
	 * superMap, which must not be null. A name already present under "select" in superMap stops
	 * the load with a RuntimeException. Because the merge happens after every element, this check
	 * catches duplicates from earlier calls and also from earlier elements in the same file.
	 */
	public MultiMap getDefine(File file, String defineName, MultiMap superMap)
			throws HJXMLException {
		NodeList l = getChildNodes(getRootElement(file), defineName);
		MultiMap map = new MultiMap();
		for (int i = 0; i < l.getLength(); i++) {
			Node child = l.item(i);
			String[] result = getString(child);
			if (result[0] != null) {
				StringReader sr = new StringReader(result[1]);
				BufferedReader reader = new BufferedReader(sr);
				StringBuffer sb = new StringBuffer();
				try {
					String line = null;
					// Each line of the value attribute is followed by one space, so value "x" is
					// stored as "x " and a value with a line break inside becomes the lines joined
					// by spaces.
					while ((line = reader.readLine()) != null) {
						sb.append(line).append(" ");
					}
				} catch (IOException e) {
					e.printStackTrace();
					throw new RuntimeException(e);
				}

				if (superMap.containsKey(result[0], "select")) {
					throw new RuntimeException("加载" + file.getAbsolutePath()
							+ "时" + "出现错误! " + file.getName()
							+ "有重复的name, name=" + result[0] + "与之前加载的name冲突!");
				}
				map.put(result[0], "select", sb.toString());

				for (Node next = child.getFirstChild(); next != null; next = next
						.getNextSibling()) {
					if (next.getNodeType() == Node.ELEMENT_NODE) {
						Node n = next.getAttributes().getNamedItem("name");
						Node n1 = next.getAttributes().getNamedItem("value");
						Node n2 = next.getAttributes().getNamedItem("other");
						// With an other attribute the stored text is other followed directly by
						// value. For example, other="t." and value="x" give "t.x".
						if (n2 == null) {
							map.put(result[0], n.getNodeValue(), n1
									.getNodeValue());
						} else {
							map.put(result[0], n.getNodeValue(), n2
									.getNodeValue()
									+ n1.getNodeValue());
						}
					}
				}

				// Copies the whole working map each time, so entries from earlier elements are put
				// into superMap again with the same values.
				superMap.putAll(map);
			}
		}
		return map;
	}

	/**
	 * Same layout as the File overload, but the select value is stored unchanged, with no trailing
	 * space. There is no duplicate check and no superMap.
	 */
	public MultiMap getDefine(InputStream is, String defineName)
			throws HJXMLException {
		NodeList l = getChildNodes(getRootElement(is), defineName);
		MultiMap map = new MultiMap();
		for (int i = 0; i < l.getLength(); i++) {
			Node child = l.item(i);
			String[] result = getString(child);
			if (result[0] != null) {
				map.put(result[0], "select", result[1]);
				for (Node next = child.getFirstChild(); next != null; next = next
						.getNextSibling()) {
					if (next.getNodeType() == Node.ELEMENT_NODE) {
						Node n = next.getAttributes().getNamedItem("name");
						Node n1 = next.getAttributes().getNamedItem("value");
						Node n2 = next.getAttributes().getNamedItem("other");
						if (n2 == null) {
							map.put(result[0], n.getNodeValue(), n1
									.getNodeValue());
						} else {
							map.put(result[0], n.getNodeValue(), n2
									.getNodeValue()
									+ n1.getNodeValue());
						}
					}
				}
			}
		}
		return map;
	}

	public MultiMap getDefine(String fileName, String defineName,
			MultiMap superMap) throws HJXMLException {
		return getDefine(new File(fileName), defineName, superMap);
	}

	/**
	 * Uses the first matched element whose name attribute equals requestName, ignoring case, and
	 * returns straight away with its select value and child entries in one flat map. If nothing
	 * matches, the map is empty.
	 */
	public Map getDefine(XMLRoot xmlRoot, String defineName, String requestName)
			throws HJXMLException {
		Element element = xmlRoot.getRoot();
		NodeList l = element.getElementsByTagName(defineName);
		HashMap map = new HashMap();

		for (int i = 0; i < l.getLength(); i++) {
			Node child = l.item(i);
			String[] result = getString(child);
			if (result[0] != null && result[0].equalsIgnoreCase(requestName)) {
				map.put("select", result[1]);
				for (Node next = child.getFirstChild(); next != null; next = next
						.getNextSibling()) {
					if (next.getNodeType() == Node.ELEMENT_NODE) {
						Node n = next.getAttributes().getNamedItem("name");
						Node n1 = next.getAttributes().getNamedItem("value");
						Node n2 = next.getAttributes().getNamedItem("other");
						if (n2 == null) {
							map.put(n.getNodeValue(), n1.getNodeValue());
						} else {
							map.put(n.getNodeValue(), n2.getNodeValue()
									+ n1.getNodeValue());
						}
					}
				}
				return map;
			}
		}
		return map;
	}

	/**
	 * Every matched element has the tag defineName, so the map holds at most that one key,
	 * carrying the last match's full descendant text from getTextContent. It is empty when nothing
	 * matches.
	 */
	public Map getDefine(XMLRoot xmlRoot, String defineName) throws HJXMLException {
		// 多个不支持
		Element element = xmlRoot.getRoot();
		NodeList l = element.getElementsByTagName(defineName);
		HashMap map = new HashMap();
		for (int i = 0; i < l.getLength(); i++) {
			Node child = l.item(i);
			// The element's text goes under its tag name, so a later element of the same name
			// replaces an earlier one.
			map.put(child.getNodeName(), child.getTextContent());
		}
		return map;
	}


	public ListMap getListMapDefine(String fileName, String defineName)
			throws HJXMLException {
		return this.getListMapDefine(new File(fileName), defineName);
	}

	/**
	 * For each child element of each matched element, collects that child's attributes and then
	 * the attributes of its own element children into one HJItemMapImp. That object is appended
	 * under the matched element's name via putList. For example, <field a="1"><opt b="2"/></field>
	 * yields the pairs a=1 and b=2. The initial size comes only from the child's own attribute
	 * count.
	 */
	public ListMap getListMapDefine(File file, String defineName)
			throws HJXMLException {
		element = getRootElement(file);
		NodeList l = getChildNodes(element, defineName);
		ListMap map = new ListMap(100);
		for (int i = 0; i < l.getLength(); i++) {
			Node child = l.item(i);
			String[] result = getString(child);
			if (result[0] != null) {
				for (Node next = child.getFirstChild(); next != null; next = next
						.getNextSibling()) {
					if (next.getNodeType() == Node.ELEMENT_NODE) {

						NamedNodeMap nodeMap = next.getAttributes();

						HJItemMapImp hjItemMap = new HJItemMapImp(nodeMap
								.getLength());
						for (int j = 0; j < nodeMap.getLength(); j++) {
							Node nn = nodeMap.item(j);
							hjItemMap.add(nn.getNodeName(), nn.getNodeValue());
						}

						NodeList childList = next.getChildNodes();

						if (childList.getLength() != 0) {

							for (int j = 0; j < childList.getLength(); j++) {
								Node nextChild = childList.item(j);
								if (nextChild.getNodeType() == Node.ELEMENT_NODE) {
									NamedNodeMap nodeMapChild = nextChild
											.getAttributes();

									for (int k = 0; k < nodeMapChild
											.getLength(); k++) {
										Node nn = nodeMapChild.item(k);
										hjItemMap.add(nn.getNodeName(), nn
												.getNodeValue());
									}
								}
							}
						}
						map.putList(result[0], hjItemMap);
					}
				}
			}
		}
		return map;
	}



	/**
	 * Parses the file, keeps its root in the element field, and returns all matching descendants.
	 * The NodeList stays tied to that document.
	 */
	public NodeList getChildNodes(String fileName, String childName)
			throws Exception {
		element = getRootElement(new File(fileName));
		return element.getElementsByTagName(childName);
	}

	/**
	 * Reads only direct element children of n. When a tag repeats, the later child replaces the
	 * earlier one.
	 */
	public Map getValue(Node n) {
		Map map = new HashMap();
		for (Node node = n.getFirstChild(); node != null; node = node
				.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				// Only the first child node's value is taken, so mixed content yields just its
				// leading part. An empty element gives "".
				map.put(node.getNodeName(), node.getFirstChild() == null ? "" : node
						.getFirstChild().getNodeValue());
			}
		}
		return map;
	}

	public Map getSetting(String fileName, String attrName)
			throws HJXMLException {
		return getSetting(new File(fileName), attrName);
	}

	/**
	 * Maps each matched element's name attribute to its value attribute. Since getString never
	 * returns null, every match is stored: a missing name becomes the key "", and a repeated name
	 * keeps the last value.
	 */
	public Map getSetting(InputStream in, String attrName)
			throws HJXMLException {
		Map map = new HashMap();
		element = getRootElement(in);
		NodeList l = getChildNodes(element, attrName);
		for (int i = 0; i < l.getLength(); i++) {
			Node node = l.item(i);
			String[] result = getString(node);
			if (result[0] != null) {
				map.put(result[0], result[1]);
			}
		}
		return map;
	}


	public Map getSetting(File file, String attrName) throws HJXMLException {
		Map map = new HashMap();
		element = getRootElement(file);
		NodeList l = getChildNodes(element, attrName);
		for (int i = 0; i < l.getLength(); i++) {
			Node node = l.item(i);
			String[] result = getString(node);
			if (result[0] != null) {
				map.put(result[0], result[1]);
			}
		}
		return map;
	}


	/**
	 * Picks one matched element, then maps the name attribute to the value attribute for each of
	 * its direct element children. When flag is true, it picks the first match whose name equals
	 * parameter, ignoring case, and returns an empty map if none does. When flag is false, it
	 * picks the first match regardless of name. No match for attrName at all raises
	 * HJXMLException. For example, <db name="main"><p name="url" value="u"/></db> with flag true
	 * and parameter "MAIN" gives {url=u}.
	 */
	private Map getParameter(Element element, String attrName, String parameter, boolean flag)
			throws HJXMLException {
		Map map = new HashMap();
		NodeList l = getChildNodes(element, attrName);
		if (l == null || l.getLength() <= 0) {
			throw new HJXMLException(attrName + "属性不存在");
		}
		Node tmpNode = null;
		if (flag) {
			for (int i = 0; i < l.getLength(); i++) {
				Node node = l.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					String[] result = getString(node);
					if (result[0].equalsIgnoreCase(parameter)) {
						tmpNode = node;
						break;
					}
				}
			}
		} else {
			tmpNode = l.item(0);
		}
		if (tmpNode != null) {
			for (Node node = tmpNode.getFirstChild(); node != null; node = node
					.getNextSibling()) {
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					String[] result = getString(node);
					if (result[0] != null) {
						map.put(result[0], result[1]);
					}
				}
			}
		}
		return map;
	}

	public Map getParameter(String fileName,String attrName, String parameter,boolean flag)
			throws HJXMLException {
		return this.getParameter(new File(fileName), attrName, parameter, flag);
	}
	
	/**
	 * 得到一个参数
	 */
	public Map getParameter(File file, String attrName, String parameter,
			boolean flag) throws HJXMLException {
		element = getRootElement(file);
		return getParameter(element, attrName, parameter, flag);
	}

	public Map getParameter(InputStream in, String attrName, String parameter,
			boolean flag) throws HJXMLException {
		element = getRootElement(in);
		return getParameter(element, attrName, parameter, flag);
	}

	public Map getParameter(InputSource in, String attrName, String parameter,
			boolean flag) throws HJXMLException {
		element = getRootElement(in);
		return getParameter(element, attrName, parameter, flag);
	}

	/**
	 * Drops the reference to the last parsed root so the document can be reclaimed. Later reads
	 * are unaffected, because each one parses its source again.
	 */
	public void clear() {
		element = null;
	}

	/**
	 * Reads excelrepdefine.xml from the working directory through getMultiDefine. For each result
	 * it prints one key from its keySet, then every item name from that key's head section.
	 */
	public static void main(String args[]) {
		XMLTool xml = new XMLTool();
		try {
			MultiMap[] map = xml
					.getMultiDefine("excelrepdefine.xml", "repdefine");
			for (int i = 0; i < map.length; i++) {
				MultiMap m = map[i];
				Iterator it = m.keySet().iterator();
				String name = (String) it.next();
				System.out.println(name);
				Map mm = (Map) m.get(name, "head");
				for (Iterator kk = mm.keySet().iterator(); kk.hasNext();) {
					System.out.println(kk.next());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
