// Part of the stand-in for the app's backend server: the https side, a loopback proxy that answers CONNECT, speaks TLS with a certificate made at start-up and hands the requests to the HTTP server.
package backend;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * The JVM's https proxy settings point here. A client's CONNECT is answered, the tunnel is then
 * served as TLS with a self-signed certificate made at start-up, and its plain requests are
 * copied to the backend's HTTP server, which routes them by path as it does the http ones.
 * start() also makes that certificate the one https clients of this JVM trust: the default
 * SSLContext, HttpsURLConnection's socket factory and a hostname verifier that accepts exactly
 * this certificate, whatever host it is presented for.
 */
final class TlsTunnel {

    private static final char[] PASSWORD = "stand-in".toCharArray();

    private final ServerSocket serverSocket;
    private final SSLContext serverContext;
    private final int httpPort;

    private TlsTunnel(ServerSocket serverSocket, SSLContext serverContext, int httpPort) {
        this.serverSocket = serverSocket;
        this.serverContext = serverContext;
        this.httpPort = httpPort;
    }

    /** Starts the tunnel in front of the HTTP server on httpPort and makes https clients trust it. */
    static TlsTunnel start(int httpPort) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        final X509Certificate certificate = selfSigned(keys, "CN=backend stand-in");

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null, null);
        keyStore.setKeyEntry("server", keys.getPrivate(), PASSWORD, new Certificate[]{certificate});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(keyStore, PASSWORD);
        SSLContext serverContext = SSLContext.getInstance("TLS", "SunJSSE");
        serverContext.init(kmf.getKeyManagers(), null, new SecureRandom());

        KeyStore trustStore = KeyStore.getInstance("PKCS12");
        trustStore.load(null, null);
        trustStore.setCertificateEntry("backend", certificate);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        tmf.init(trustStore);
        SSLContext clientContext = SSLContext.getInstance("TLS", "SunJSSE");
        clientContext.init(null, tmf.getTrustManagers(), new SecureRandom());
        SSLContext.setDefault(clientContext);
        HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());
        HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String host, SSLSession session) {
                try {
                    return certificate.equals(session.getPeerCertificates()[0]);
                } catch (Exception e) {
                    return false;
                }
            }
        });

        ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        final TlsTunnel tunnel = new TlsTunnel(socket, serverContext, httpPort);
        daemon("backend-tls-accept", tunnel::acceptLoop).start();
        return tunnel;
    }

    /** Points the JVM's https proxy settings at the tunnel. */
    void setProxyProperties() {
        System.setProperty("https.proxyHost", serverSocket.getInetAddress().getHostAddress());
        System.setProperty("https.proxyPort", String.valueOf(serverSocket.getLocalPort()));
    }

    void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
            // already closed
        }
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket client = serverSocket.accept();
                daemon("backend-tls-conn", () -> serve(client)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Answers the CONNECT, then copies the decrypted stream to the HTTP server and back. */
    private void serve(Socket client) {
        try {
            InputStream in = client.getInputStream();
            String head = readHead(in);
            String host = head.split(" ").length > 1 ? head.split(" ")[1] : "";
            if (!head.startsWith("CONNECT ")) {
                client.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n"
                        .getBytes(StandardCharsets.ISO_8859_1));
                client.close();
                return;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            client.getOutputStream().flush();
            String hostName = host.contains(":") ? host.substring(0, host.lastIndexOf(':')) : host;
            SSLSocket tls = (SSLSocket) serverContext.getSocketFactory()
                    .createSocket(client, new ByteArrayInputStream(new byte[0]), true);
            tls.setUseClientMode(false);
            tls.startHandshake();
            final Socket http = new Socket(InetAddress.getLoopbackAddress(), httpPort);
            daemon("backend-tls-up " + hostName, () -> copy(tls, http)).start();
            copy(http, tls);
        } catch (IOException e) {
            closeQuietly(client);
        }
    }

    /** Reads the request head up to its blank line. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int last4 = 0;
        int b;
        while (last4 != 0x0d0a0d0a && (b = in.read()) != -1) {
            head.write(b);
            last4 = (last4 << 8) | b;
        }
        return new String(head.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static void copy(Socket from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // the other side closed
        } finally {
            closeQuietly(from);
            closeQuietly(to);
        }
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private static Thread daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    // ---- a self-signed X.509 certificate, DER-encoded by hand ----

    private static X509Certificate selfSigned(KeyPair keys, String commonNameRdn) throws Exception {
        String cn = commonNameRdn.substring(3);
        byte[] sha256WithRsa = seq(oid(new int[]{1, 2, 840, 113549, 1, 1, 11}), new byte[]{0x05, 0x00});
        byte[] name = seq(set(seq(oid(new int[]{2, 5, 4, 3}), tlv(0x0c, cn.getBytes(StandardCharsets.UTF_8)))));
        long now = System.currentTimeMillis();
        byte[] validity = seq(utcTime(new Date(now - 86400000L)), utcTime(new Date(now + 3650L * 86400000L)));
        byte[] serial = tlv(0x02, new BigInteger(63, new SecureRandom()).add(BigInteger.ONE).toByteArray());
        byte[] tbs = seq(serial, sha256WithRsa, name, validity, name, keys.getPublic().getEncoded());
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(tbs);
        byte[] signature = signer.sign();
        byte[] bits = new byte[signature.length + 1];
        System.arraycopy(signature, 0, bits, 1, signature.length);
        byte[] der = seq(tbs, sha256WithRsa, tlv(0x03, bits));
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
    }

    private static byte[] utcTime(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("yyMMddHHmmss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return tlv(0x17, f.format(date).getBytes(StandardCharsets.US_ASCII));
    }

    private static byte[] oid(int[] arcs) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(arcs[0] * 40 + arcs[1]);
        for (int i = 2; i < arcs.length; i++) {
            int v = arcs[i];
            int shift = 28;
            while (shift > 0 && (v >> shift) == 0) shift -= 7;
            for (; shift > 0; shift -= 7) out.write(0x80 | ((v >> shift) & 0x7f));
            out.write(v & 0x7f);
        }
        return tlv(0x06, out.toByteArray());
    }

    private static byte[] seq(byte[]... parts) {
        return tlv(0x30, concat(parts));
    }

    private static byte[] set(byte[]... parts) {
        return tlv(0x31, concat(parts));
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p, 0, p.length);
        return out.toByteArray();
    }

    private static byte[] tlv(int tag, byte[] value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        int len = value.length;
        if (len < 0x80) {
            out.write(len);
        } else {
            int bytes = len > 0xffff ? 3 : len > 0xff ? 2 : 1;
            out.write(0x80 | bytes);
            for (int i = bytes - 1; i >= 0; i--) out.write((len >> (8 * i)) & 0xff);
        }
        out.write(value, 0, value.length);
        return out.toByteArray();
    }
}
