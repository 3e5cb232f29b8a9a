// Part of the replacement for the app's server: the fields of a request, from its query, urlencoded body or multipart body.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Form {
    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");

    private final Map<String, List<String>> values = new HashMap<>();
    /** File parts (those with a filename) by field name. */
    final Map<String, byte[]> files = new HashMap<>();

    /** The request's Content-Encoding is ignored: the app labels plain bodies gzip. */
    Form(HttpExchange ex, byte[] body) {
        urlencoded(ex.getRequestURI().getRawQuery());
        String type = "";
        // The app adds a urlencoded Content-Type of its own; a multipart one wins when both came.
        for (String t : ex.getRequestHeaders().getOrDefault("Content-Type", Collections.emptyList())) {
            if (type.isEmpty() || t.contains("boundary=")) type = t;
        }
        Matcher b = BOUNDARY.matcher(type);
        if (type.startsWith("multipart/") && b.find()) {
            multipart(body, ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            urlencoded(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** The first value of the field, or null. */
    String get(String name) {
        List<String> v = values.get(name);
        return v == null ? null : v.get(0);
    }

    /** Every value of a repeated field, in order. */
    List<String> all(String name) {
        return values.getOrDefault(name, Collections.emptyList());
    }

    private void add(String name, String value) {
        values.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    private void urlencoded(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            add(URLDecoder.decode(name, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private void multipart(byte[] body, byte[] delimiter) {
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 >= body.length || body[start] == '-' && body[start + 1] == '-') return;
            start += 2;
            int next = indexOf(body, delimiter, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) return;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher name = NAME.matcher(head);
            if (name.find()) {
                if (FILENAME.matcher(head).find()) files.put(name.group(1), content);
                else add(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
