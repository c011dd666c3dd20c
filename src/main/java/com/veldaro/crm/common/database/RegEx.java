/*
 * Regex helpers for inspecting SQL text. isUpdate tests whether update appears anywhere, in any
 * case. findWhereFieldName extracts the fields compared in a where clause and any ?name? parameter
 * markers, recovering each field name by cutting the matched operator and the single leading space
 * or parenthesis off a FIELD_REG match.
 */
package com.veldaro.crm.common.database;

import com.veldaro.crm.util.HJItemMap;
import com.veldaro.crm.util.HJItemMapImp;
import com.veldaro.crm.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegEx {
    /**
     * A field is a letter or underscore then word characters, preceded by whitespace or ( and
     * followed by a comparison, like or between.
     */
    public final static String FIELD_REG = "(\\s|\\(){1}[a-zA-Z_]{1}\\w*\\s*(!=|<>|>=|<=|>|<|=|[lL][iI][kK][eE]|[bB][eE][tT][wW][eE][eE][nN]){1}";
    private static Pattern fieldPattern = Pattern.compile(FIELD_REG);
    public final static String OPERATOR_REG = ">=|<=|<>|!=|=|>|<|[lL][iI][kK][eE]|[bB][eE][tT][wW][eE][eE][nN]";
    private static Pattern operatorPattern = Pattern.compile(OPERATOR_REG);
    public static final String CONTITION_PARAM_REG = "\\?[a-zA-Z_0-9$]+\\?";
    private static Pattern conditionParamPattern = Pattern.compile(CONTITION_PARAM_REG);
    public static final String UPDATE_REG = "[uU][pP][dD][aA][tT][eE]";
    private static Pattern updatePattern = Pattern.compile(UPDATE_REG);

    public static boolean isUpdate(String s) {
        // Null or empty text is not an update; otherwise any occurrence counts, even inside a
        // longer word such as updated.
        if (StringUtils.isEmpty(s)) return false;
        Matcher m = updatePattern.matcher(s);
        return m.find();
    }

    /**
     * 返回where子句中的字段名和参数，没有找到字段时返回null。
     * 第一个ItemMap键为字段名，值为是否参数化（1是0否）；
     * 第二个ItemMap键为SQL中以?包围的参数名，没有参数时为null。
     *
     * @return 字段名和参数
     */
    public static HJItemMap[] findWhereFieldName(String s) {
        // The leading space lets a field at the very start of the text meet the required preceding
        // whitespace or (.
        s = new StringBuffer(" ").append(s).toString();
        Matcher m = fieldPattern.matcher(s);
        boolean has = m.find();

        if (!has) return null;
        HJItemMapImp[] him = new HJItemMapImp[2];
        him[0] = new HJItemMapImp(1);
        // 字段名
        while (has) {
            String group = m.group();
            int pos = m.start() + group.length();
            int end = -1;
            for (int i = pos; i < s.length(); i++) {
                if (s.charAt(i) == '?') {
                    end = i;
                    break;
                }
            }
            int flag = 0; // 是否参数化0为非1为参数化
            // Flag 1 means a ? follows before any further operator. In " a = ? and b = 1", the
            // text between a's = and the first ? holds no operator, so a gets 1; no ? follows b,
            // so b gets 0.
            if (end != -1) {
                String beforeMark = s.substring(pos, end);
                Matcher m1 = operatorPattern.matcher(beforeMark);
                if (!m1.find())
                    flag = 1;
            }

            // How much to cut follows the operator length: two characters for >=, <=, <> and !=,
            // one for =, > and <, four for like, seven for between. For example " name like" gives
            // name.
            char c = group.charAt(group.length() - 1);
            if (c == '=' || c == '>' || c == '<' || c == '!') {
                c = group.charAt(group.length() - 2);
                if (c == '>' || c == '<' || c == '=' || c == '!') // >= <= <> !=
                    him[0].add(group.substring(1, group.length() - 2).trim(), Integer.toString(flag));
                else // =
                    him[0].add(group.substring(1, group.length() - 1).trim(), Integer.toString(flag));
            } else {
                if (group.charAt(group.length() - 4) == 'l' || group.charAt(group.length() - 4) == 'L') //like
                    him[0].add(group.substring(1, group.length() - 4).trim(), Integer.toString(flag));
                else
                    // between
                    him[0].add(group.substring(1, group.length() - 7).trim(), Integer.toString(flag));
            }
            has = m.find();
        }

        // Parameter names are the text between the ? marks, so ?custId? adds custId; him[1] stays
        // null when there are none.
        m = conditionParamPattern.matcher(s);
        has = m.find();

        if (has) him[1] = new HJItemMapImp(1);
        else return him;
        // 参数名
        while (has) {
            String group = m.group();
            him[1].add(group.substring(1, group.length() - 1), "");
            has = m.find();
        }
        return him;
    }

    public static void main(String[] args) {
    }
}
