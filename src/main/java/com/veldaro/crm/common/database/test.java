/*
 * Thread that, 100 times, asks the shared QueryParse instance for the testin query with userID 2,
 * wraps the result with PageSupport.getLimitString, and sleeps 10 ms between rounds.
 */
package com.veldaro.crm.common.database;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

class test extends Thread {
    private String name = null;
    FileOutputStream file = null;
    HashMap map = new HashMap();

    public test(String name, FileOutputStream file) {
        this.name = name;
        this.file = file;
    }

    public void run() {
        for (int i = 0; i < 100; i++) {
            try {
                Map map = new HashMap();
                map.put("userID", "2");
                String sql = QueryParse.getInstance().parseSQL("testin", map);
                PageSupport page = new PageSupport();
                sql = page.getLimitString(sql, true, 1, 10);

                Thread.sleep(10);
            } catch (Exception e) {
                // A failure is printed with the stream and the thread's name, and the loop goes on
                // to the next round.
                System.out.println(file.toString() + name + e.getMessage());
            }

        }
    }
}
