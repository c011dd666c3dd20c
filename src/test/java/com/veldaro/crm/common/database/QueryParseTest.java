/*
 * Checks QueryParse's three ways of filling configured query templates. parseSQL pastes map or
 * request values into named queries, and parseCommonSQL puts a table into a shared template.
 * createPrepared turns values into bound arguments.
 */
package com.veldaro.crm.common.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class QueryParseTest {
    private SqlParse parse = QueryParse.getInstance();

    @Test
    public void parseSQLFillsGivenKeysAndTrueForTheOthers() {
        Map map = new HashMap();
        map.put("CUSTA", "('a','b')");
        map.put("custb", "('US$')");
        // The query name and the value keys both match ignoring case, and the $ in US$ comes
        // through as plain text. The owner_id clause, whose key has no value, becomes 1=1.
        assertEquals("select * from customer where code in ('a','b') and type in ('US$') and 1=1 ",
                parse.parseSQL("TESTIN", map));
    }

    @Test
    public void parseSQLReadsRequestParametersThenAttributes() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addParameter("userid", "3");
        request.setAttribute("CUSTA", "('x')");
        // userid comes from the request parameters and CUSTA from its attributes. The type clause,
        // which gets neither, becomes 1=1.
        assertEquals("select * from customer where code in ('x') and 1=1 and owner_id = 3 ",
                parse.parseSQL("testin", request));
    }

    @Test
    public void parseCommonSQLPutsTheTableInPlaceOfTheMark() {
        Map map = new HashMap();
        map.put("owner", "7");
        assertEquals("select count(*) from customer where owner_id = 7 ",
                parse.parseCommonSQL("customer", "byOwner", map));
    }

    @Test
    public void createPreparedTurnsValuesIntoArguments() {
        Map map = new HashMap();
        map.put("name", "o");
        Map prepared = parse.createPrepared("customerByName", map);
        // name is wrapped in % for the like and bound, so the SQL keeps a ? mark where the value
        // would go.
        assertEquals("select id, name, code from customer where name like ? order by id ", prepared.get("sql"));
        assertArrayEquals(new Object[] {"%o%"}, (Object[]) prepared.get("args"));

        map.put("name", "Bob (jr)");
        // Parentheses in the value pass into the argument unchanged and leave the SQL as before.
        prepared = parse.createPrepared("customerByName", map);
        assertEquals("select id, name, code from customer where name like ? order by id ", prepared.get("sql"));
        assertArrayEquals(new Object[] {"%Bob (jr)%"}, (Object[]) prepared.get("args"));
    }
}
