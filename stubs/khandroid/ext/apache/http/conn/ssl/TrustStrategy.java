// Stand-in for khandroid's repackaged Apache HttpClient 4.2 (not served): decides whether a chain is trusted
// without the default checks; false hands it to them.
package khandroid.ext.apache.http.conn.ssl;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

public interface TrustStrategy {
    boolean isTrusted(X509Certificate[] chain, String authType) throws CertificateException;
}
