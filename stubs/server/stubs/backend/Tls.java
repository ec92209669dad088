// Stand-in for the https hosts the app calls directly (api.weixin.qq.com, fanyi-api.baidu.com,
// api.weibo.com, v.juhe.cn, apis.juhe.cn): an https proxy in the test JVM. It answers CONNECT, then tunnels to an
// HttpsServer with a certificate made here for those names, which the JVM is told to trust.
package stubs.backend;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class Tls {
    static final String HOSTS = "dns:api.weixin.qq.com,dns:fanyi-api.baidu.com,dns:api.weibo.com,dns:v.juhe.cn,dns:apis.juhe.cn";
    private static final char[] PASS = "stand-in".toCharArray();

    private Tls() {
    }

    /** Starts the https server and the CONNECT proxy in front of it; sets https.proxyHost/Port and the trust store. */
    static void start() throws Exception {
        File keys = File.createTempFile("backend-stand-in", ".p12");
        keys.delete();
        keys.deleteOnExit();
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=backend stand-in", "-ext", "SAN=" + HOSTS,
                "-keystore", keys.getPath(), "-storetype", "PKCS12", "-storepass", new String(PASS), "-keypass", new String(PASS))
                .redirectErrorStream(true).start();
        drain(p.getInputStream());
        if (p.waitFor() != 0) throw new IllegalStateException("keytool failed");

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            ks.load(in, PASS);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        // Robolectric puts Conscrypt among the providers, and the JDK's own TLS (which HttpsServer
        // uses) cannot build its table of curves with Conscrypt's EC parameters: let those classes
        // initialise now, without it, then put it back where it was.
        java.security.Provider[] providers = java.security.Security.getProviders();
        for (java.security.Provider provider : providers) {
            if (provider.getClass().getName().startsWith("org.conscrypt.")) {
                java.security.Security.removeProvider(provider.getName());
            }
        }
        try {
            ssl.createSSLEngine();
        } finally {
            for (int i = 0; i < providers.length; i++) {
                if (providers[i].getClass().getName().startsWith("org.conscrypt.")) {
                    java.security.Security.insertProviderAt(providers[i], i + 1);
                }
            }
        }
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", Backend::serve);
        https.setExecutor(Executors.newCachedThreadPool(Backend::daemon));
        https.start();
        final int target = https.getAddress().getPort();

        final ServerSocket proxy = new ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"));
        Thread accept = Backend.daemon(() -> {
            while (true) {
                try {
                    final Socket client = proxy.accept();
                    Backend.daemon(() -> tunnel(client, target)).start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.start();

        System.setProperty("javax.net.ssl.trustStore", keys.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASS));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
    }

    /** Reads the CONNECT request, answers 200, then copies bytes both ways to the https server. */
    private static void tunnel(Socket client, int target) {
        try (Socket c = client; Socket server = new Socket("127.0.0.1", target)) {
            InputStream in = c.getInputStream();
            String end = "\r\n\r\n";
            for (int matched = 0; matched < 4; ) {
                int b = in.read();
                if (b < 0) return;
                matched = b == end.charAt(matched) ? matched + 1 : (b == '\r' ? 1 : 0);
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread up = Backend.daemon(() -> copy(in, server));
            up.start();
            copy(server.getInputStream(), c);
            up.join();
        } catch (Exception ignored) {
            // the app closed the connection
        }
    }

    private static void copy(InputStream in, Socket to) {
        try {
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException ignored) {
            // one side closed
        }
    }

    private static void drain(InputStream in) throws IOException {
        byte[] buf = new byte[1024];
        while (in.read(buf) > 0) {
            // keytool's messages are not needed
        }
    }
}
