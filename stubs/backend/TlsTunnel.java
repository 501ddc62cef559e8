// Part of the stand-in for the app's backend server: the https side, a loopback proxy that answers CONNECT, speaks TLS with certificates of a CA made at start-up and hands the requests to the HTTP server.
package backend;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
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
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * The JVM's https proxy settings point here. A client's CONNECT is answered, the tunnel is then
 * served as TLS with a certificate for the host asked for, issued by a CA made at start-up, and
 * its plain requests are copied to the backend's HTTP server, which routes them by path as it
 * does the http ones. TLS comes from the first provider that offers it (under Robolectric,
 * Conscrypt; the JDK's own cannot start there).
 */
final class TlsTunnel {

    private static final char[] PASSWORD = "stand-in".toCharArray();

    private final ServerSocket serverSocket;
    private final KeyPair caKeys;
    private final X509Certificate caCertificate;
    private final KeyPair serverKeys;
    /** A TLS context per host, each with a certificate for that host issued by the tunnel's CA. */
    private final Map<String, SSLContext> contexts = new HashMap<>();
    private final int httpPort;

    private TlsTunnel(ServerSocket serverSocket, KeyPair caKeys, X509Certificate caCertificate, KeyPair serverKeys, int httpPort) {
        this.serverSocket = serverSocket;
        this.caKeys = caKeys;
        this.caCertificate = caCertificate;
        this.serverKeys = serverKeys;
        this.httpPort = httpPort;
    }

    /**
     * Starts the tunnel in front of the HTTP server on httpPort and makes https clients trust it:
     * its CA goes into a trust store file named by javax.net.ssl.trustStore (read by the clients
     * that build their own TLS context), and into the default SSLContext and HttpsURLConnection's
     * socket factory.
     */
    static TlsTunnel start(int httpPort) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair caKeys = generator.generateKeyPair();
        X509Certificate ca = certificate("backend stand-in CA", "backend stand-in CA", caKeys.getPublic(), caKeys.getPrivate());

        KeyStore trustStore = KeyStore.getInstance("PKCS12");
        trustStore.load(null, null);
        trustStore.setCertificateEntry("backend", ca);
        File file = File.createTempFile("backend-stand-in", ".p12");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            trustStore.store(out, PASSWORD);
        }
        System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trustStore);
        SSLContext clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, tmf.getTrustManagers(), new SecureRandom());
        SSLContext.setDefault(clientContext);
        HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());

        ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        final TlsTunnel tunnel = new TlsTunnel(socket, caKeys, ca, generator.generateKeyPair(), httpPort);
        daemon("backend-tls-accept", tunnel::acceptLoop).start();
        return tunnel;
    }

    /** The TLS context that presents a certificate for the host. */
    private synchronized SSLContext contextFor(String host) throws Exception {
        SSLContext context = contexts.get(host);
        if (context == null) {
            X509Certificate leaf = certificate(host, "backend stand-in CA", serverKeys.getPublic(), caKeys.getPrivate());
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(null, null);
            keyStore.setKeyEntry("server", serverKeys.getPrivate(), PASSWORD, new Certificate[]{leaf, caCertificate});
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, PASSWORD);
            context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, new SecureRandom());
            contexts.put(host, context);
        }
        return context;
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
            SSLSocket tls = (SSLSocket) contextFor(hostName).getSocketFactory()
                    .createSocket(client, hostName, client.getPort(), true);
            tls.setUseClientMode(false);
            tls.startHandshake();
            final Socket http = new Socket(InetAddress.getLoopbackAddress(), httpPort);
            daemon("backend-tls-up " + hostName, () -> forward(tls, http, "https://" + host.replaceFirst(":443$", ""))).start();
            copy(http, tls);
        } catch (Exception e) {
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

    /**
     * Copies the requests of the tunnel to the HTTP server, each with its target made absolute
     * (as a proxy receives it), since a path like "//a/b" alone would read as a host.
     */
    private static void forward(Socket from, Socket to, String origin) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            String head;
            while (!(head = readHead(in)).isEmpty()) {
                int a = head.indexOf(' ');
                int b = head.indexOf(' ', a + 1);
                if (a > 0 && b > a && head.charAt(a + 1) == '/') {
                    head = head.substring(0, a + 1) + origin + head.substring(a + 1);
                }
                out.write(head.getBytes(StandardCharsets.ISO_8859_1));
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?im)^content-length:\\s*(\\d+)").matcher(head);
                long length = m.find() ? Long.parseLong(m.group(1)) : 0;
                byte[] buffer = new byte[8192];
                while (length > 0) {
                    int n = in.read(buffer, 0, (int) Math.min(buffer.length, length));
                    if (n < 0) break;
                    out.write(buffer, 0, n);
                    length -= n;
                }
                out.flush();
            }
        } catch (IOException ignored) {
            // the other side closed
        } finally {
            closeQuietly(from);
            closeQuietly(to);
        }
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

    /** A version 1 certificate of subject CN for the key, issued by issuer CN and signed with its key. */
    private static X509Certificate certificate(String subject, String issuer, PublicKey key, PrivateKey signerKey) throws Exception {
        byte[] sha256WithRsa = seq(oid(new int[]{1, 2, 840, 113549, 1, 1, 11}), new byte[]{0x05, 0x00});
        long now = System.currentTimeMillis();
        byte[] validity = seq(utcTime(new Date(now - 86400000L)), utcTime(new Date(now + 3650L * 86400000L)));
        byte[] serial = tlv(0x02, new BigInteger(63, new SecureRandom()).add(BigInteger.ONE).toByteArray());
        byte[] tbs = seq(serial, sha256WithRsa, name(issuer), validity, name(subject), key.getEncoded());
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(signerKey);
        signer.update(tbs);
        byte[] signature = signer.sign();
        byte[] bits = new byte[signature.length + 1];
        System.arraycopy(signature, 0, bits, 1, signature.length);
        byte[] der = seq(tbs, sha256WithRsa, tlv(0x03, bits));
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
    }

    private static byte[] name(String commonName) {
        return seq(set(seq(oid(new int[]{2, 5, 4, 3}), tlv(0x0c, commonName.getBytes(StandardCharsets.UTF_8)))));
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
