/*
 * Extends the Apache HttpClient SSLSocketFactory so that layered sockets come from its own TLS
 * context, which is initialised with the platform's default trust managers. The truststore
 * argument goes only to the parent constructor, while createSocket uses the default-trust context
 * and then runs the parent's hostname verifier on the wrapped connection.
 */
package app.common.util;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * SSL套接字工厂，使用系统默认的证书信任管理器校验服务端证书
 *
 */
public class TrustAllSSLSocketFactory extends SSLSocketFactory {
    /**
     * Created when the field is initialised, before the constructor body runs. The constructor's
     * throws clause covers the NoSuchAlgorithmException from getInstance.
     */
    public SSLContext sslContext = SSLContext.getInstance("TLS");

    public TrustAllSSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(truststore);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the system's default trust store.
        tmf.init((KeyStore) null);

        // With no key managers no client certificate is offered, and null for SecureRandom uses
        // the default source.
        sslContext.init(null, tmf.getTrustManagers(), null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // The parent's hostname verifier checks host against the wrapped socket's certificate and
        // throws if it does not match, so a mismatched socket is never returned.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
        // Returns an unconnected socket, and no hostname check happens in this method.
        return sslContext.getSocketFactory().createSocket();
    }
}
