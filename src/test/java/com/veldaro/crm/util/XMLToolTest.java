/*
 * Checks an XML definition loader against the example report file and against small documents
 * written to a temporary folder. The tests cover grouped definitions read into MultiMaps, lists of
 * column items, and named queries. They also cover element text and the error raised when a name
 * is loaded twice into one MultiMap.
 */
package com.veldaro.crm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLToolTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File write(String xml) throws IOException {
		File f = tmp.newFile();
		FileOutputStream out = new FileOutputStream(f);
		out.write(xml.getBytes("UTF-8"));
		out.close();
		return f;
	}

	@Test
	public void multiDefineReadsTheExampleReportDefinition() throws Exception {
		MultiMap[] maps = new XMLTool().getMultiDefine("example/excelrepdefine.xml", "repdefine");
		assertEquals(1, maps.length);
		Map head = (Map) maps[0].get("customerList", "head");
		assertEquals("编号", head.get("ID"));
		// NAME holds the label followed by its alignment, while ID holds only a plain label
		// string.
		String[] name = (String[]) head.get("NAME");
		assertEquals("客户名称", name[0]);
		assertEquals("left", name[1]);
		assertEquals("name", ((Map) maps[0].get("customerList", "body")).get("NAME"));
	}

	@Test
	public void listMapDefineAppendsEachChildUnderItsParentName() throws Exception {
		File f = write("<defs><table name='t'><col name='a' width='10'><fmt pattern='x'/></col>"
				+ "<col name='b'/></table><table name='t'><col name='c'/></table></defs>");
		List list = (List) new XMLTool().getListMapDefine(f, "table").get("t");
		// Two tables share the name t, so columns a and b from the first and c from the second are
		// appended to one list.
		assertEquals(3, list.size());
		HJItemMap first = (HJItemMap) list.get(0);
		assertEquals("10", first.item("WIDTH").stringValue());
		// The pattern attribute of the nested fmt element is merged into its col's item, and WIDTH
		// finds width despite the case.
		assertEquals("x", first.item("pattern").stringValue());
		assertEquals("c", ((HJItemMap) list.get(2)).item("name").stringValue());
	}

	@Test
	public void defineFromXMLRootFindsTheNamedQueryAndPrependsOther() throws Exception {
		File f = write("<q><query name='one' value='select 1'/><query name='Two' value='select ?k?'>"
				+ "<item name='k' value='=?' other='t.id'/></query></q>");
		Map m = new XMLTool().getDefine(new XMLRoot(f), "query", "two");
		assertEquals("select ?k?", m.get("select"));
		// The item's other value t.id is prepended to its value =?, giving t.id=?. The query
		// itself was found by name ignoring case.
		assertEquals("t.id=?", m.get("k"));
		assertTrue(new XMLTool().getDefine(new XMLRoot(f), "query", "none").isEmpty());
	}

	@Test
	public void elementTextIsReadFromFilledAndEmptyElements() throws Exception {
		File f = write("<q><title>CRM</title><note/></q>");
		XMLTool xml = new XMLTool();
		Map values = xml.getValue(new XMLRoot(f).getRoot());
		assertEquals("CRM", values.get("title"));
		assertEquals("", values.get("note"));
		assertEquals("CRM", xml.getDefine(new XMLRoot(f), "title").get("title"));
	}

	@Test
	public void aNameLoadedBeforeStopsTheLoad() throws Exception {
		File f = write("<q><query name='a' value='select 1'/></q>");
		MultiMap all = new MultiMap();
		XMLTool xml = new XMLTool();
		xml.getDefine(f, "query", all);
		// The stored select value gains a trailing space after the attribute's text.
		assertEquals("select 1 ", all.get("a", "select"));
		try {
			// Loading the same file again into the same MultiMap meets name a a second time and
			// throws.
			xml.getDefine(f, "query", all);
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().indexOf("name=a") != -1);
		}
	}
}
