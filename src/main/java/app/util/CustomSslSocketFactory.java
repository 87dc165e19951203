/*
 * Builds its delegate SSLContext once, in the constructor, from the stored setting, so a
 * certificate saved later only takes effect in a new factory. The two cipher suite methods go
 * straight to the delegate. Each createSocket overload asks the delegate for a socket and passes
 * it through enableProtocols before returning it.
 */
package app.util;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * The socket factory of every server connection: sockets of the default TLS context (the
 * platform's key and trust managers), or, where the setting "serverCertificate" (PEM, in
 * serverSharedPreferences) names the server's certificate, of a context that trusts just that
 * one; with TLS 1.1 and 1.2 switched on as well (older devices support them but leave them off).
 */
public final class CustomSslSocketFactory extends SSLSocketFactory {

    /**
     * Added in this order after the protocols the socket already enables.
     */
    public static final String[] PROTOCOLS = {"TLSv1.1", "TLSv1.2"};

    public final Context context;
    public final SSLSocketFactory delegate;

    /**
     * Throws NoSuchAlgorithmException both when TLS is unavailable and when the stored certificate
     * cannot be used.
     */
    public CustomSslSocketFactory(Context context) throws NoSuchAlgorithmException {
        this.context = context;
        this.delegate = createContext(context).getSocketFactory();
    }

    public static SSLContext createContext(Context context) throws NoSuchAlgorithmException {
        // An unset key reads as "", which selects the platform default context.
        String certificate = context.getSharedPreferences("serverSharedPreferences", Context.MODE_PRIVATE).getString("serverCertificate", "");
        if (certificate.isEmpty()) {
            return SSLContext.getDefault();
        }
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty key store; setCertificateEntry needs the
            // store loaded first.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("server", CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(certificate.getBytes(StandardCharsets.US_ASCII))));
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; the null random source lets
            // the provider pick its default.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            return sslContext;
        } catch (GeneralSecurityException | IOException e) {
            // Parse and key store errors are wrapped so callers handle one checked type; the
            // original exception is kept as the cause.
            throw new NoSuchAlgorithmException("The server certificate cannot be used", e);
        }
    }

    /**
     * Adds the protocols of PROTOCOLS that the socket supports to the ones it has enabled.
     */
    public static Socket enableProtocols(Socket socket) {
        // Any socket that is not an SSLSocket is returned unchanged.
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            // The LinkedHashSet keeps the enabled order and drops duplicates: with [TLSv1,
            // TLSv1.1] enabled and both entries supported, the result is [TLSv1, TLSv1.1,
            // TLSv1.2].
            LinkedHashSet<String> enabled = new LinkedHashSet<>(Arrays.asList(sslSocket.getEnabledProtocols()));
            List<String> supported = Arrays.asList(sslSocket.getSupportedProtocols());
            for (String protocol : PROTOCOLS) {
                if (supported.contains(protocol)) {
                    enabled.add(protocol);
                }
            }
            // Protocols the socket does not support are never added, so this call does not fail
            // because of an unknown protocol.
            sslSocket.setEnabledProtocols(enabled.toArray(new String[0]));
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket() throws IOException {
        // The unconnected socket gets its protocols set now, before it is connected and before the
        // handshake.
        return enableProtocols(this.delegate.createSocket());
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // This overload layers TLS over an existing socket; autoClose is passed on unchanged.
        return enableProtocols(this.delegate.createSocket(socket, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableProtocols(this.delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableProtocols(this.delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableProtocols(this.delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableProtocols(this.delegate.createSocket(address, port, localAddress, localPort));
    }
}
