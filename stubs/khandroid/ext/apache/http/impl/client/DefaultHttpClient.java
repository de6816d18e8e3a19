// Stand-in for khandroid's repackaged Apache HttpClient 4.2 (not served): opens connections through the platform's
// HttpURLConnection; an https URL whose scheme is registered uses that scheme's TLS sockets. Only http and the
// registered schemes are opened.
package khandroid.ext.apache.http.impl.client;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import khandroid.ext.apache.http.conn.scheme.Scheme;
import khandroid.ext.apache.http.impl.conn.PoolingClientConnectionManager;

public class DefaultHttpClient {
    private final PoolingClientConnectionManager connectionManager;

    public DefaultHttpClient(PoolingClientConnectionManager connectionManager) {
        this.connectionManager = connectionManager;
    }

    public HttpURLConnection openConnection(URL url) throws IOException {
        Scheme scheme = connectionManager.getSchemeRegistry().get(url.getProtocol());
        if (scheme == null && !"http".equalsIgnoreCase(url.getProtocol())) {
            throw new IOException("Scheme '" + url.getProtocol() + "' not registered");
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (scheme != null && scheme.getSocketFactory() != null && connection instanceof HttpsURLConnection) {
            scheme.getSocketFactory().configure((HttpsURLConnection) connection);
        }
        return connection;
    }
}
