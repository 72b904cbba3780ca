/*
 * Part of the stand-in for the app's backend server: one request as an endpoint sees it. For a
 * signed form request the fields are jsonData's members; for a multipart upload they are the
 * plain form fields, and the files are its file parts.
 */
package backend;

import java.util.Map;

final class Call {
    /** A refused request: answered with ret 1 and this message. */
    static final class Refusal extends Exception {
        Refusal(String msg) {
            super(msg);
        }
    }

    final String path;
    final Map<String, Object> fields;
    final Map<String, byte[]> files;
    /** Scheme, host and port the app reached the server at, for URLs handed back to it. */
    final String origin;
    /** The account of a request carrying a matching user_id and token; else null. */
    UserRecord user;

    Call(String path, Map<String, Object> fields, Map<String, byte[]> files, String origin) {
        this.path = path;
        this.fields = fields;
        this.files = files;
        this.origin = origin;
    }

    boolean has(String key) {
        return str(key) != null;
    }

    /** The field as text; null when absent, empty or the text "null". */
    String str(String key) {
        Object v = fields.get(key);
        if (v == null) return null;
        String s = String.valueOf(v);
        return s.isEmpty() || "null".equals(s) ? null : s;
    }

    String need(String key) throws Refusal {
        String s = str(key);
        if (s == null) throw new Refusal("missing " + key);
        return s;
    }

    Integer integer(String key) throws Refusal {
        Double d = number(key);
        return d == null ? null : Integer.valueOf(d.intValue());
    }

    Long lng(String key) throws Refusal {
        String s = str(key);
        if (s == null) return null;
        try {
            return Long.valueOf(s);
        } catch (NumberFormatException e) {
            return Long.valueOf(number(key).longValue());
        }
    }

    Double number(String key) throws Refusal {
        String s = str(key);
        if (s == null) return null;
        try {
            return Double.valueOf(s);
        } catch (NumberFormatException e) {
            throw new Refusal("bad " + key);
        }
    }

    UserRecord needUser() throws Refusal {
        if (user == null) throw new Refusal("please log in");
        return user;
    }
}
