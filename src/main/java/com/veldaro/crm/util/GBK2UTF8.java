/*
 * An Ant task that re-encodes text files in place. execute collects the files under destDir whose
 * names end with one of the suffixes in format. It skips those that SinoDetect reports as already
 * in destEncoding or as OTHER. The rest are read line by line as srcEncoding, and the text is
 * written in destEncoding to a .tmp file that is moved over the original. Lines are rejoined with
 * \n, so every line, the last included, ends with \n.
 */
package com.veldaro.crm.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.util.FileUtils;

public class GBK2UTF8 extends Task {

    /**
     * Comma-separated name suffixes; the default empty string splits into one empty suffix, which
     * every name ends with, so all files match.
     */
    private String format = "";

    private String srcEncoding = "";

    private String destEncoding = "";

    /**
     * Both the directory scanned and the place the results end up, since each file is rewritten at
     * its own path.
     */
    private String destDir = "";

    /**
     * Static, so it is shared by all instances and recursion levels. execute empties it, then
     * getAllFilesOfDir appends to it and returns this same list.
     */
    private static List list = new ArrayList();

    private static Log log = org.apache.commons.logging.LogFactory.getLog(GBK2UTF8.class);

    public String getDestDir() {
        return destDir;
    }

    /**
     * Ant calls this setter for the destDir attribute of the task element, as it does the other
     * setters for their attributes.
     */
    public void setDestDir(String destDir) {
        this.destDir = destDir;
    }

    public void execute() throws BuildException {
        super.execute();

        // Cleared first because the static list still holds files from any earlier run.
        list.clear();
        // getAllFilesOfDir returns this same list object, so the assignment does not switch lists.
        list = getAllFilesOfDir(getDestDir());
        StringBuffer tempSb = new StringBuffer();
        BufferedReader bfr = null;
        BufferedWriter osw = null;
        String temp = null;
        int hasRead = 0;
        String fileEncoding = null;
        boolean flag=false;
        File tmp = null;
        for (int i = 0; i < list.size(); i++) {
            flag=true;
            try {
                 fileEncoding = SinoDetect.getFileEncoding((File) list
                                .get(i));
                 // files already in the target encoding or of unknown encoding are skipped
                 if(fileEncoding.equalsIgnoreCase(this.getDestEncoding())||fileEncoding.equals("OTHER")){
                        flag=false;
                        continue;
                 }

                // The file is decoded with the configured srcEncoding, not the encoding just
                // detected.
                bfr = new BufferedReader(new InputStreamReader(
                                new FileInputStream((File) list.get(i)),
                                this.getSrcEncoding()));
                    temp = bfr.readLine();
                    while (temp!= null) {
                        tempSb.append(temp);
                        tempSb.append("\n");
                        temp = bfr.readLine();
                    }
                    bfr.close();
                if (flag) {

                    System.out.println(list.get(i));

                    File file = (File) list.get(i);
                    // A file that cannot be written is deleted here, so the later move places the
                    // new text at that path without replacing anything.
                    if (!file.canWrite()) {
                        file.delete();

                    }
                }

                // The text is written beside the file first and then moved over it, so a failed
                // write leaves a writable file as it was.
                tmp = new File(((File) list.get(i)).getPath() + ".tmp");
                osw = new BufferedWriter(new OutputStreamWriter(
                              new FileOutputStream(tmp),
                                this.getDestEncoding()));
                osw.write(tempSb.toString(), 0, tempSb.toString().length());
                osw.flush();
                osw.close();
                Files.move(tmp.toPath(), ((File) list.get(i)).toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                // An IOException is logged with an empty message and fails the task.
                log.error("", e);
                throw new BuildException(e);
            } finally {
                // The buffer is renewed per file so text from one file never carries into the
                // next.
                tempSb = new StringBuffer();
                FileUtils.close(bfr);
                FileUtils.close(osw);
                // After a successful move tmp no longer exists; the delete only removes a leftover
                // from a failed write.
                if (tmp != null)
                    tmp.delete();
            }

        }
    }

    /**
     * Plain case-sensitive suffix match on the name: with format "java,jsp", A.java and Ajava
     * match but A.JAVA does not.
     */
    private boolean isProperFormat(File file) {
        String[] strs = this.getFormat().split(",");
        int len = strs.length;
        for (int i = 0; i < len; i++) {
            if (file.getName().endsWith(strs[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks the tree depth-first, adding absolute File objects to the static list; the return
     * value of each recursive call is ignored because every level fills the same list.
     */
    private List getAllFilesOfDir(String dir) {
        File file = new File(dir);
        // A missing directory stops the task with a RuntimeException.
        if (!file.exists()) {
            throw new RuntimeException("\u7f01\u6b0f\u56ad\u9428\u52ed\u6d30\u8930\u66da\u7b09\u701b\u6a3a\u6e6a\u951b?");
        }

        File[] files = file.listFiles();

        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile() && isProperFormat(files[i])) {
                list.add(files[i].getAbsoluteFile());
            } else if (files[i].isDirectory()) {

                getAllFilesOfDir(files[i].getAbsolutePath());
            }
        }

        return list;
    }

    public String getSrcEncoding() {
        return srcEncoding;
    }

    public void setSrcEncoding(String srcEncoding) {
        this.srcEncoding = srcEncoding;
    }

    public String getDestEncoding() {
        return destEncoding;
    }

    public void setDestEncoding(String destEncoding) {
        this.destEncoding = destEncoding;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
