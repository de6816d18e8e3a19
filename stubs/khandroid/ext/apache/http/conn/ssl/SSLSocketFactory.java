// Stand-in for khandroid's repackaged Apache HttpClient 4.2 (not served): TLS sockets over javax.net.ssl, trusting
// what the strategy trusts and otherwise what the platform's default trust manager trusts.
package khandroid.ext.apache.http.conn.ssl;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SSLSocketFactory {
    /** Checks the host name as browsers do: the platform's default verifier. */
    public static final HostnameVerifier BROWSER_COMPATIBLE_HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    private final javax.net.ssl.SSLSocketFactory socketFactory;
    private final HostnameVerifier hostnameVerifier;

    public SSLSocketFactory(final TrustStrategy trustStrategy, HostnameVerifier hostnameVerifier)
            throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        X509TrustManager platform = null;
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                platform = (X509TrustManager) manager;
            }
        }
        if (platform == null) {
            throw new KeyStoreException("No X509TrustManager");
        }
        final X509TrustManager defaults = platform;
        X509TrustManager trustManager = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                defaults.checkClientTrusted(chain, authType);
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                if (trustStrategy == null || !trustStrategy.isTrusted(chain, authType)) {
                    defaults.checkServerTrusted(chain, authType);
                }
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return defaults.getAcceptedIssuers();
            }
        };
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new TrustManager[]{trustManager}, null);
        socketFactory = context.getSocketFactory();
        this.hostnameVerifier = hostnameVerifier;
    }

    /** Applies these sockets and this host name check to an https connection. */
    public void configure(HttpsURLConnection connection) {
        connection.setSSLSocketFactory(socketFactory);
        if (hostnameVerifier != null) {
            connection.setHostnameVerifier(hostnameVerifier);
        }
    }
}
