// Part of the stand-in server (StubServer): parses and evaluates the data API's `filter` expressions; not the real back end.
package com.melvonix.android.stubserver;

import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * A small recursive-descent parser for the SQL-like filter strings the app builds, e.g.
 * {@code (uuid='…') AND ((language = 'ms') OR (language IS NULL)) AND (nominal_capacity >= 9000)}.
 * <pre>
 * expr      := and ( OR and )*
 * and       := unary ( AND unary )*
 * unary     := NOT unary | '(' expr ')' | predicate
 * predicate := column IS [NOT] NULL
 *            | column [NOT] LIKE literal
 *            | column [NOT] IN '(' [ literal ( ',' literal )* ] ')'
 *            | column ( = | != | &lt;&gt; | &lt; | &gt; | &lt;= | &gt;= ) literal
 * literal   := 'string' ('' is a quote, \x is x except \% and \_, which LIKE reads as a literal % and _) | number | TRUE | FALSE | NULL | bare word (e.g. an unquoted uuid)
 * </pre>
 * Keywords are case-insensitive. A missing column reads as NULL; a comparison with NULL is false.
 */
final class Filter {

    /** A parsed expression, evaluated against one record. */
    interface Node {
        boolean test(JSONObject record);
    }

    private static final Pattern NUMBER = Pattern.compile("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?");
    private static final Pattern TOKEN = Pattern.compile("\\s*('(?:[^'\\\\]|''|\\\\.)*'|<=|>=|<>|!=|[()=<>,]|[\\w\\-.:+]+)\\s*");
    private static final Pattern ESCAPE = Pattern.compile("''|\\\\([^%_])"); // \% and \_ stay for LIKE, as in MySQL

    private final List<String> tokens = new ArrayList<>(); // a string literal keeps its opening quote; words and symbols as written
    private int pos;

    /** Parses a whole filter; throws IllegalArgumentException with a readable message when it is malformed. */
    static Node parse(String text) {
        Filter parser = new Filter();
        if (text.isBlank()) return record -> true;
        Matcher m = TOKEN.matcher(text);
        for (int at = 0; at < text.length(); at = m.end()) {
            if (!m.region(at, text.length()).lookingAt()) {
                throw new IllegalArgumentException("malformed filter: cannot read '" + text.substring(at).trim() + "'");
            }
            String token = m.group(1);
            if (token.startsWith("'")) {
                String body = token.substring(1, token.length() - 1);
                token = "'" + ESCAPE.matcher(body).replaceAll(e -> Matcher.quoteReplacement(e.group(1) != null ? e.group(1) : "'"));
            }
            parser.tokens.add(token);
        }
        Node node = parser.expr();
        if (parser.pos < parser.tokens.size()) throw parser.error("unexpected '" + parser.peek() + "'");
        return node;
    }

    private String peek() {
        return pos < tokens.size() ? tokens.get(pos) : null;
    }

    private boolean accept(String token) {
        boolean match = peek() != null && !peek().startsWith("'") && peek().equalsIgnoreCase(token);
        if (match) pos++;
        return match;
    }

    private void expect(String token) {
        if (!accept(token)) throw error("expected '" + token + "'");
    }

    private IllegalArgumentException error(String message) {
        String at = peek() == null ? "end of filter" : "token " + (pos + 1) + " ('" + peek() + "')";
        return new IllegalArgumentException("malformed filter: " + message + " at " + at);
    }

    private Node expr() {
        Node left = and();
        while (accept("OR")) {
            Node a = left, b = and();
            left = record -> a.test(record) || b.test(record);
        }
        return left;
    }

    private Node and() {
        Node left = unary();
        while (accept("AND")) {
            Node a = left, b = unary();
            left = record -> a.test(record) && b.test(record);
        }
        return left;
    }

    private Node unary() {
        if (accept("NOT")) {
            Node inner = unary();
            return record -> !inner.test(record);
        }
        if (accept("(")) {
            Node inner = expr();
            expect(")");
            return inner;
        }
        return predicate();
    }

    private Node predicate() {
        String column = peek();
        if (column == null || column.startsWith("'") || !column.matches("[A-Za-z_][A-Za-z0-9_]*")) throw error("expected a column name");
        pos++;
        if (accept("IS")) {
            boolean not = accept("NOT");
            expect("NULL");
            return record -> (value(record, column) == null) != not;
        }
        boolean not = accept("NOT");
        if (accept("LIKE")) {
            Object literal = literal();
            Pattern pattern = likePattern(literal == null ? "" : text(literal));
            return record -> {
                Object value = value(record, column);
                return value != null && pattern.matcher(text(value)).matches() != not;
            };
        }
        if (accept("IN")) {
            expect("(");
            List<Object> list = new ArrayList<>();
            if (!accept(")")) {
                do list.add(literal()); while (accept(","));
                expect(")");
            }
            return record -> {
                Object value = value(record, column);
                return value != null && list.stream().anyMatch(item -> item != null && compare(value, item) == 0) != not;
            };
        }
        if (not) throw error("expected LIKE or IN after NOT");
        String op = peek();
        if (op == null || !List.of("=", "!=", "<>", "<", ">", "<=", ">=").contains(op)) throw error("expected an operator");
        pos++;
        Object literal = literal();
        return record -> {
            Object value = value(record, column);
            if (value == null || literal == null) return false;
            int c = compare(value, literal);
            switch (op) {
                case "=": return c == 0;
                case "!=": case "<>": return c != 0;
                case "<": return c < 0;
                case ">": return c > 0;
                case "<=": return c <= 0;
                default: return c >= 0;
            }
        };
    }

    private Object literal() {
        String token = peek();
        if (token == null || token.equals("(") || token.equals(")") || token.equals(",")) throw error("expected a value");
        pos++;
        if (token.startsWith("'")) return token.substring(1);
        if (token.equalsIgnoreCase("NULL")) return null;
        if (token.equalsIgnoreCase("TRUE")) return Boolean.TRUE;
        if (token.equalsIgnoreCase("FALSE")) return Boolean.FALSE;
        if (NUMBER.matcher(token).matches()) return Double.valueOf(token);
        if (token.length() == 1 && "=<>".contains(token)) throw error("expected a value");
        return token; // a bare word, e.g. an unquoted uuid in an IN list
    }

    /** The record's value for a column; a missing key and JSON null both read as null. */
    static Object value(JSONObject record, String column) {
        Object value = record.opt(column);
        return value == JSONObject.NULL ? null : value;
    }

    /** Numbers (and booleans as 1/0, and numeric strings) compare numerically, everything else as case-insensitive text. */
    static int compare(Object a, Object b) {
        Double x = number(a), y = number(b);
        boolean typed = !(a instanceof String) || !(b instanceof String);
        if (x != null && y != null && typed) return Double.compare(x, y);
        return text(a).compareToIgnoreCase(text(b));
    }

    /** Order comparison: null sorts before any value. */
    static int compareNullsFirst(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        return compare(a, b);
    }

    private static Double number(Object value) {
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value instanceof Boolean) return (Boolean) value ? 1.0 : 0.0;
        if (value instanceof String && NUMBER.matcher(((String) value).trim()).matches()) return Double.valueOf(((String) value).trim());
        return null;
    }

    private static String text(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value) && !Double.isInfinite((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }

    /** SQL LIKE: % is any run of characters, _ one character, a backslash escapes the next one; case-insensitive. */
    private static Pattern likePattern(String like) {
        StringBuilder regex = new StringBuilder();
        for (int i = 0; i < like.length(); i++) {
            char c = like.charAt(i);
            if (c == '\\' && i + 1 < like.length()) regex.append(Pattern.quote(String.valueOf(like.charAt(++i))));
            else if (c == '%') regex.append(".*");
            else if (c == '_') regex.append('.');
            else regex.append(Pattern.quote(String.valueOf(c)));
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.DOTALL);
    }
}
