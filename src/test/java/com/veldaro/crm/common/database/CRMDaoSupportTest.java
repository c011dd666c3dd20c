/*
 * Runs CRMDaoSupport against an in-memory H2 database in Oracle mode, built once from the example
 * customer script and a note script. Each test starts from an empty note table. Writes go through
 * the DAO inside the TransactionTemplate, and results are read back through the DAO's select
 * methods or the count helper. The customer rows come from the script and are only read, so
 * several tests depend on them: for example, four customers in all. The static fields are shared
 * by all tests.
 */
package com.veldaro.crm.common.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.veldaro.crm.common.database.store.IntParameter;
import com.veldaro.crm.common.database.store.Parameter;
import com.veldaro.crm.common.database.store.StringParameter;
import com.veldaro.crm.common.exception.CRMDaoException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Time;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sql.BLOB;

import org.h2.tools.SimpleResultSet;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.BadSqlGrammarException;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The DAO jobs on H2 in Oracle mode, which stands in for an Oracle server. The DAO runs on the
 * project's JdbcDataSource (auto-commit off), so writes run in a Spring transaction.
 */
public class CRMDaoSupportTest {
    /**
     * DB_CLOSE_DELAY=-1 keeps the named in-memory database alive while the JVM runs, so the tables
     * made by the scripts stay visible to every later connection.
     */
    private static final String URL = "jdbc:h2:mem:dao;MODE=Oracle;DB_CLOSE_DELAY=-1";
    private static JdbcDataSource ds;
    private static CRMDaoSupport dao;
    private static TransactionTemplate tx;

    /** The stored procedure crm_add(in, out, inout): H2 reads OUT values from the row returned. */
    public static ResultSet add(Integer in, Integer out, String inout) {
        SimpleResultSet rs = new SimpleResultSet();
        rs.addColumn("IN", Types.INTEGER, 10, 0);
        rs.addColumn("OUT", Types.INTEGER, 10, 0);
        rs.addColumn("INOUT", Types.VARCHAR, 40, 0);
        // OUT is in plus one, or null when in is null, and INOUT gets an exclamation mark
        // appended. For in 41 and inout "hi" the row is 41, 42, "hi!", which
        // storedProcedureReturnsOutValues expects.
        rs.addRow(in, in == null ? null : Integer.valueOf(in.intValue() + 1), inout + "!");
        return rs;
    }

    @BeforeClass
    public static void createSchema() throws Exception {
        // The scripts run over a plain DriverManager connection before the DataSource exists.
        // customer.sql is read from the example web app folder relative to the working directory,
        // and note.sql from the class path.
        Connection con = DriverManager.getConnection(URL, "crm", "crm");
        con.createStatement().execute("runscript from 'example/webapp/WEB-INF/customer.sql'");
        con.createStatement().execute("runscript from 'classpath:note.sql'");
        ds = new JdbcDataSource("crm", "org.h2.Driver", URL, "crm", "crm");
        dao = new CRMDaoSupport();
        dao.setDataSource(ds);
        tx = new TransactionTemplate(new DataSourceTransactionManager(ds));
    }

    @Before
    public void emptyNotes() {
        // Empties note before each test, so ids 1 to 3 can be reused and every count starts from
        // zero.
        tx.execute(status -> dao.execute("delete from note"));
    }

    private static DefaultCommonBean note(int id, String title) {
        DefaultCommonBean bean = new DefaultCommonBean("note");
        // The first row's columns fix the bean's columns, which later rows must reuse, as
        // DefaultCommonBeanTest shows.
        bean.addRow();
        bean.addValue("id", id);
        bean.addValue("title", title);
        // Every note gets owner_id 1, which insertWritesEveryRowOfEveryBean counts on.
        bean.addValue("owner_id", 1);
        return bean;
    }

    private static int count(String where, Object... args) {
        // Pastes where into the SQL and binds args to its ? marks. The alias c names the column
        // that getInt reads in row 0.
        return dao.select("select count(*) c from note where " + where, args).getInt(0, "c");
    }

    @Test
    public void insertWritesEveryRowOfEveryBean() {
        DefaultCommonBean two = note(2, "second");
        two.addRow();
        two.addValue("id", 3);
        two.addValue("title", "third");
        two.addValue("owner_id", 1);
        // Two beans, the second with two rows, insert three notes in one transaction, all with
        // owner_id 1.
        tx.execute(status -> dao.insert(new ICommonBean[] {note(1, "first"), two}));
        assertEquals(3, count("owner_id = ?", 1));
        // getString finds TITLE here and lower-case names elsewhere, so the bean's column lookup
        // ignores case.
        assertEquals("third", dao.select("select title from note where id = ?", new Object[] {3}).getString(0, "TITLE"));
    }

    @Test
    public void readsBackDatesClobsAndRowMaps() throws Exception {
        DefaultCommonBean bean = note(1, "typed");
        // Dates, timestamps and times are given as text in the shapes yyyy-MM-dd, yyyy-MM-dd
        // HH:mm:ss and HH:mm:ss, and are read back below in their column types.
        bean.addValue("created", "2020-05-06");
        bean.addValue("updated", "2020-05-06 07:08:09");
        bean.addValue("at_time", "12:30:00");
        bean.addValue("body", "a long text");
        DefaultCommonBean photo = note(2, "photo");
        photo.addValue("photo", new byte[] {1, 2, 3});
        tx.execute(status -> dao.insert(new ICommonBean[] {bean, photo}));

        // This select takes a table name and a condition whose ?id? is filled from the map; the
        // value is the string "1" although id holds numbers.
        ICommonBean row = dao.select("note", "id=?id?", map("id", "1"));
        assertEquals("2020-05-06", row.getString(0, "created"));
        SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        assertEquals("2020-05-06 07:08:09", full.format(row.getDate(0, "updated")));
        // at_time is checked by binding a java.sql.Time in the count rather than by reading it
        // through the bean.
        assertEquals(1, count("at_time = ?", Time.valueOf("12:30:00")));
        // A DATE column read back has midnight as its time part, so the full pattern gives
        // 00:00:00.
        assertEquals("2020-05-06 00:00:00", ((DefaultCommonBean) dao.select(
                "select created from note where id = ?", new Object[] {1})).getStringDate(0, "created", full));
        ICommonBean text = dao.select("select id, body from note where id = ?", new Object[] {1});
        assertEquals("a long text", text.getClob(0, "BODY"));
        assertEquals(1, count("photo is not null"));
        // change turns the bean into a List with one Map per row, keyed by upper-case column
        // names. A size of 2 shows that only the selected columns appear.
        Map first = (Map) BeanChangeEXT.change(dao.select("select id, title from note order by id")).get(0);
        assertEquals("typed", first.get("TITLE"));
        assertEquals(2, first.size());
    }

    @Test
    public void lobsTakeWholeStreamsAndNulls() throws Exception {
        DefaultCommonBean streams = note(1, "streams");
        // Each LOB value is a SequenceInputStream of two parts, and a single read on such a stream
        // returns bytes from its current part only. The checks below show that both parts are
        // stored.
        streams.addValue("body", new SequenceInputStream(new ByteArrayInputStream("a long ".getBytes()),
                new ByteArrayInputStream("text".getBytes())));
        streams.addValue("photo", new SequenceInputStream(new ByteArrayInputStream(new byte[] {1, 2}),
                new ByteArrayInputStream(new byte[] {3, 4})));
        DefaultCommonBean empty = note(2, "empty");
        // Null body and photo are stored as SQL NULL, as the count at the end of this part checks.
        empty.addValue("body", null);
        empty.addValue("photo", null);
        tx.execute(status -> dao.insert(new ICommonBean[] {streams, empty}));
        assertEquals("a long text", dao.select("select body from note where id = ?", new Object[] {1}).getClob(0, "body"));
        assertArrayEquals(new byte[] {1, 2, 3, 4},
                (byte[]) dao.getJdbcTemplate().queryForObject("select photo from note where id = 1", byte[].class));
        assertEquals(1, count("body is null and photo is null"));

        // The BLOB reports length 4 but streams its bytes in two parts, so getValue must keep
        // reading to return all four bytes.
        BLOB chunked = new BLOB() {
            public long length() {
                return 4;
            }

            public InputStream getBinaryStream() {
                return new SequenceInputStream(new ByteArrayInputStream(new byte[] {1, 2}),
                        new ByteArrayInputStream(new byte[] {3, 4}));
            }
        };
        assertArrayEquals(new byte[] {1, 2, 3, 4}, BlobHelper.getValue(chunked));
    }

    @Test
    public void updateSetsColumnsWhereTheConditionHolds() {
        tx.execute(status -> dao.insert(new ICommonBean[] {note(1, "a"), note(2, "b")}));
        // The second constructor argument is the where clause: ?id? takes the value given by
        // addCondition, while addValue names the columns to set.
        DefaultCommonBean one = new DefaultCommonBean("note", "id=?id?");
        one.addRow();
        one.addValue("title", "changed");
        one.addCondition("id", "2");
        DefaultCommonBean other = new DefaultCommonBean("note", "id = ?id?");
        other.addRow();
        other.addValue("owner_id", 9);
        // The condition key is ID in capitals against ?id?, and this clause has spaces around =,
        // yet it still matches note 1.
        other.addCondition("ID", "1");
        tx.execute(status -> dao.update(new ICommonBean[] {one, other}));
        assertEquals(1, count("title = ? and id = ?", "changed", 2));
        // Only owner_id changed on note 1; its title is still a.
        assertEquals(1, count("owner_id = ? and title = ?", 9, "a"));

        // the placeholder binds as title, not as the owner_id before it, and the bean runs twice
        DefaultCommonBean title = new DefaultCommonBean("note", "owner_id=1 and title=?t?");
        title.addRow();
        title.addValue("title", "z");
        title.addCondition("t", "changed");
        tx.execute(status -> dao.update(title));
        tx.execute(status -> dao.update(title));
        // Note 1 now has owner_id 9, so only note 2 (owner 1, title changed) matched the first
        // run. The second run finds no row, because that title is already z.
        assertEquals(1, count("title = ? and id = ?", "z", 2));
    }

    @Test
    public void deleteByConditionOrByColumn() {
        tx.execute(status -> dao.insert(new ICommonBean[] {note(1, "a"), note(2, "b"), note(3, "c")}));
        // Only note 1 has title a and owner 1, so two rows remain.
        tx.execute(status -> dao.delete("note", "title=?t? and owner_id=?o?", map("t", "a", "o", "1")));
        assertEquals(2, count("1=1"));
        // The three-string form names a column and a value; deleting id 3 leaves only note 2.
        tx.execute(status -> dao.delete("note", "id", "3"));
        assertEquals(1, count("id = ?", 2));
        assertEquals(1, count("1=1"));
    }

    @Test
    public void selectsTableRowsAndPagesThem() {
        // The map key TYPE is upper case while the clause uses ?type?, and it still binds. Only
        // Olga is retail with owner 2.
        ICommonBean rows = dao.select("customer", "type=?type? and owner_id=?owner?", map("TYPE", "retail", "owner", "2"));
        assertEquals(1, rows.getRows());
        assertEquals("Olga", rows.getString(0, "name"));

        // Two rows a page, second page: count() reports all 3 matching rows, and getRows() the
        // single row on that page.
        ICommonBean page = dao.select("customer", "owner_id<?o?", map("o", "3"), 2, 2);
        assertEquals(3, page.count());
        assertEquals(1, page.getRows());
    }

    @Test
    public void selectsBySqlWithArgumentsAndPages() {
        assertEquals(4, dao.select("select * from customer").getRows());
        // Read as page 2 of size 3: of four customers in id order, only the fourth falls on that
        // page, while count() still reports 4.
        ICommonBean page = dao.select("select id from customer order by id", 2, 3);
        assertEquals(4, page.count());
        assertEquals(1, page.getRows());
        assertEquals(4, page.getInt(0, "id"));
        ICommonBean args = dao.select("select name from customer where code = ? and id > ?", new Object[] {"a", 1});
        assertEquals("Joan", args.getString(0, "name"));
        // A query with no match gives a bean with zero rows, not null.
        assertEquals(0, dao.select("select name from customer where id = ?", new Object[] {9}).getRows());
    }

    @Test
    public void selectsByDefinedQueries() {
        // CUSTA's value is placed in the configured testin query as a list literal, which gives
        // the two customers with code a.
        assertEquals(2, dao.selectByDefine("testin", map("CUSTA", "('a')")).getRows());
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addParameter("userID", "1");
        request.addParameter("custb", "('company')");
        // With a request, values come from its parameters; userID 1 together with custb narrows
        // the result to Tom.
        ICommonBean byRequest = dao.selectByDefine("testin", request);
        assertEquals(1, byRequest.getRows());
        assertEquals("Tom", byRequest.getString(0, "name"));
        MockHttpServletRequest quoted = new MockHttpServletRequest();
        quoted.addParameter("name", "O'Brien");
        // A quote in the value raises no error and matches no customer.
        assertEquals(0, dao.selectByDefine("customerByName", quoted).getRows());

        // customerByName matches names containing o: page 1 of size 2 holds Bob and one other,
        // while count() is 3.
        ICommonBean page = dao.selectByDefine("customerByName", map("name", "o"), 1, 2);
        assertEquals(3, page.count());
        assertEquals(2, page.getRows());
        assertEquals("Bob", page.getString(0, "name"));
        // Paging a defined query that is given a request is refused with
        // UnsupportedOperationException.
        try {
            dao.selectByDefine("testin", request, 1, 2);
            fail();
        } catch (UnsupportedOperationException e) {
        }
    }

    @Test
    public void selectsByPreparedQueriesWithAnOrderByArgument() {
        // The prepared form binds the value as an argument; of the three matches in id order, the
        // third is Joan.
        ICommonBean rows = dao.selectByDefineWithPrepared("customerByName", map("name", "o"));
        assertEquals(3, rows.getRows());
        assertEquals("Joan", rows.getString(2, "name"));

        // customerFirst takes type and first; with page 1 of size 1, only Olga is on the page out
        // of 2 matching rows.
        ICommonBean page = dao.selectByDefineWithPrepared("customerFirst", map("type", "retail", "first", "Olga"), 1, 1);
        assertEquals(2, page.count());
        assertEquals(1, page.getRows());
        assertEquals("Olga", page.getString(0, "name"));
    }

    @Test
    public void storedProcedureReturnsOutValues() {
        // Only OUT and INOUT parameters come back, in their order. The IN 41 is left out, so
        // out[0] is 42 and out[1] is hi!.
        Parameter[] out = dao.storeProcedure("crm_add", new Parameter[] {new IntParameter(41, Parameter.IN_TYPE),
                new IntParameter(Parameter.OUT_TYPE), new StringParameter("hi", Parameter.INOUT_TYPE)});
        assertEquals(2, out.length);
        assertEquals(Integer.valueOf(42), out[0].getValue());
        assertEquals("hi!", out[1].getValue());
        // An IN parameter without a value goes in as null, and the OUT derived from it comes back
        // null.
        out = dao.storeProcedure("crm_add", new Parameter[] {new IntParameter(Parameter.IN_TYPE),
                new IntParameter(Parameter.OUT_TYPE), new StringParameter("hi", Parameter.INOUT_TYPE)});
        assertNull(out[0].getValue());
    }

    @Test
    public void sequencesFunctionsAndStatements() {
        // note_seq and NOTE_SEQ give consecutive values, so the sequence name is matched ignoring
        // case.
        long first = dao.getSequence("note_seq");
        assertEquals(first + 1, dao.getSequence("NOTE_SEQ"));
        // getId evaluates the given expression, and the concatenation gives crm7.
        assertEquals("crm7", dao.getId("'crm' || 7"));
        tx.execute(status -> dao.execute("insert into note (id, title) values (5, 'plain')"));
        assertEquals(1, count("title = ?", "plain"));
    }

    @Test
    public void dataSourceHandsOutConnectionsWithoutAutoCommit() throws Exception {
        Connection con = ds.getConnection();
        assertFalse(con.getAutoCommit());
        con.close();
        try {
            // An empty password is refused while the data source is built, with the message
            // checked below.
            new JdbcDataSource("crm", "org.h2.Driver", URL, "crm", "");
            fail();
        } catch (Exception e) {
            assertEquals("password Is Null", e.getMessage());
        }
    }

    @Test
    public void refusesUnknownTablesColumnsUnsetKeysAndEmptyProcedures() {
        DefaultCommonBean unknown = new DefaultCommonBean("nosuch");
        unknown.addRow();
        unknown.addValue("id", 1);
        try {
            // A missing table, like a missing column below, surfaces as CRMDaoException with
            // Spring's BadSqlGrammarException as its cause.
            dao.insert(unknown);
            fail();
        } catch (CRMDaoException e) {
            assertTrue(e.getCause() instanceof BadSqlGrammarException);
        }
        try {
            dao.select("customer", "nosuch=?n?", map("n", "1"));
            fail();
        } catch (CRMDaoException e) {
            assertTrue(e.getCause() instanceof BadSqlGrammarException);
        }
        try {
            // A placeholder with no value in the map fails with a message naming the key n.
            dao.select("customer", "name=?n?", new HashMap());
            fail();
        } catch (CRMDaoException e) {
            assertEquals("请给参数 n 赋值!", e.getMessage());
        }
        try {
            // An empty procedure name fails with its own message, even when the parameter array is
            // null.
            dao.storeProcedure("", null);
            fail();
        } catch (CRMDaoException e) {
            assertEquals("存储过程名称不能为空", e.getMessage());
        }
    }

    private static Map map(String... pairs) {
        // Takes alternating keys and values; an odd count makes the loop read past the end of
        // pairs.
        Map map = new HashMap();
        for (int i = 0; i < pairs.length; i += 2)
            map.put(pairs[i], pairs[i + 1]);
        return map;
    }
}
