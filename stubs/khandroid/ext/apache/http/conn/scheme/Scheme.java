// Stand-in for khandroid's repackaged Apache HttpClient 4.2 (not served): a protocol, its default port and its
// socket factory.
package khandroid.ext.apache.http.conn.scheme;

import khandroid.ext.apache.http.conn.ssl.SSLSocketFactory;

public final class Scheme {
    private final String name;
    private final int defaultPort;
    private final SSLSocketFactory socketFactory;

    public Scheme(String name, int defaultPort, SSLSocketFactory socketFactory) {
        this.name = name;
        this.defaultPort = defaultPort;
        this.socketFactory = socketFactory;
    }

    public String getName() {
        return name;
    }

    public int getDefaultPort() {
        return defaultPort;
    }

    public SSLSocketFactory getSocketFactory() {
        return socketFactory;
    }
}
