// Stand-in for khandroid's repackaged Apache HttpClient 4.2 (not served): the schemes a client may use, by name.
package khandroid.ext.apache.http.conn.scheme;

import java.util.HashMap;
import java.util.Map;

public final class SchemeRegistry {
    private final Map<String, Scheme> schemes = new HashMap<>();

    public synchronized Scheme register(Scheme scheme) {
        return schemes.put(scheme.getName().toLowerCase(), scheme);
    }

    public synchronized Scheme get(String name) {
        return schemes.get(name.toLowerCase());
    }
}
