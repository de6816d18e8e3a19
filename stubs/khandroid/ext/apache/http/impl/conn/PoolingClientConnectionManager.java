// Stand-in for khandroid's repackaged Apache HttpClient 4.2 (not served): connections for the registered schemes;
// pooling is left to the platform's HttpURLConnection.
package khandroid.ext.apache.http.impl.conn;

import khandroid.ext.apache.http.conn.scheme.SchemeRegistry;

public class PoolingClientConnectionManager {
    private final SchemeRegistry schemeRegistry;

    public PoolingClientConnectionManager(SchemeRegistry schemeRegistry) {
        this.schemeRegistry = schemeRegistry;
    }

    public SchemeRegistry getSchemeRegistry() {
        return schemeRegistry;
    }
}
