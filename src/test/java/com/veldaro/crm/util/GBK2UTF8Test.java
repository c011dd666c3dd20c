/*
 * Checks an Ant task that re-encodes text files in two ways. It runs a build file against a
 * temporary folder, and it also calls the task directly with an output charset that cannot be
 * written. Inputs are written as raw bytes, and results are compared as bytes.
 */
package com.veldaro.crm.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GBK2UTF8Test {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final String TEXT = "客户关系管理系统把客户资料、联系记录和销售机会集中保存，"
			+ "销售人员可以随时查询客户的历史订单和服务请求。\n每个部门都能看到同一份客户信息。";

	private File write(File dir, String name, byte[] data) throws Exception {
		File f = new File(dir, name);
		FileOutputStream out = new FileOutputStream(f);
		out.write(data);
		out.close();
		return f;
	}

	@Test
	public void exampleBuildTurnsGbkIntoUtf8AndLeavesUtf8AsItWas() throws Exception {
		File dir = tmp.newFolder();
		File gbk = write(dir, "gbk.txt", TEXT.getBytes("GBK"));
		byte[] utf8 = TEXT.getBytes("UTF-8");
		File utf = write(dir, "utf.java", utf8);
		File other = write(dir, "skip.xml", TEXT.getBytes("GBK"));

		Project project = new Project();
		project.init();
		project.setUserProperty("dir", dir.getAbsolutePath());
		// The relative path resolves against the working directory, so this test must run from the
		// project root.
		ProjectHelper.configureProject(project, new File("example/build.xml"));
		project.executeTarget("reencode");

		// TEXT ends without a newline, so the converted UTF-8 file is expected to hold TEXT plus
		// one trailing newline.
		assertEquals(TEXT + "\n", new String(Files.readAllBytes(gbk.toPath()), "UTF-8"));
		assertArrayEquals(utf8, Files.readAllBytes(utf.toPath()));
		// The .xml file keeps its GBK bytes, so the build's file selection must leave it out.
		assertArrayEquals(TEXT.getBytes("GBK"), Files.readAllBytes(other.toPath()));
	}

	@Test
	public void aFailedWriteLeavesTheFileAndFailsTheTask() throws Exception {
		File dir = tmp.newFolder();
		File gbk = write(dir, "gbk.txt", TEXT.getBytes("GBK"));
		GBK2UTF8 task = new GBK2UTF8();
		task.setProject(new Project());
		task.setDestDir(dir.getAbsolutePath());
		task.setFormat(".txt");
		task.setSrcEncoding("GBK");
		task.setDestEncoding("UTF-9");
		try {
			task.execute();
			fail();
		} catch (BuildException e) {
		}
		assertArrayEquals(TEXT.getBytes("GBK"), Files.readAllBytes(gbk.toPath()));
		// Only the original file remains, so a failed write leaves no partial output file in the
		// folder.
		assertEquals(1, dir.list().length);
	}
}
