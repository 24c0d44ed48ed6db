/*
 * Tests TvApi.resolveBaseUrl, which chooses between the address saved in file.txt, the line served
 * by the config host and TvApi.FALLBACK_API, and checks that apiClient ends up on the chosen
 * address. The config host's name is not resolved. Instead, a default ProxySelector sends its URIs
 * to a local port. Once serveConfig has run, that port accepts one CONNECT tunnel to a local
 * HttpsServer whose self-signed certificate the default HTTPS socket factory trusts. Until
 * serveConfig runs, the port is one that was freed, so config lookups are expected to fail.
 */
package ir.solvonix.ui.tv;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import ir.solvonix.api.apiClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TvApiTest extends TvTestBase {
    /**
     * These are the previous global selector and socket factory, and restore puts both back after
     * each test.
     */
    private ProxySelector old;
    private HttpServer config;
    private ServerSocket tunnel;
    /**
     * Static, so keytool runs once and later tests reuse the same context.
     */
    private static SSLContext tls;
    private SSLSocketFactory oldFactory;
    /**
     * The selector reads this field on every select call, so reassigning it in serveConfig
     * reroutes the config host without installing a new selector.
     */
    private int configPort;
    /**
     * The API address on a port that was bound and then released, without a trailing slash, which
     * lets the tests check that one is added.
     */
    private String dead;

    /** A certificate for the config host, made once for the class; only this test's HTTPS connections trust it. */
    private static SSLContext certificateContext() throws Exception {
        File store = new File(Files.createTempDirectory("tls").toFile(), "config.p12");
        // The certificate's DNS SAN carries the config host name, so hostname verification passes
        // for that host. The keystore uses the running JDK's keytool and a temporary directory.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "config", "-keyalg", "RSA", "-dname", "CN=config-server.example",
                "-ext", "SAN=dns:config-server.example", "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", "password", "-keypass", "password").inheritIO().start();
        // A keytool exit code other than 0 fails the test here, before the missing keystore would
        // be loaded.
        assertEquals(0, keytool.waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, "password".toCharArray());
        }
        KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        km.init(keys, "password".toCharArray());
        TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same keystore serves as the trust store, so the self-signed certificate acts as its
        // own trust anchor.
        tm.init(keys);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(km.getKeyManagers(), tm.getTrustManagers(), null);
        return context;
    }

    @Before
    public void routeConfigHost() throws Exception {
        // Until serveConfig runs, config host traffic goes to this freed port, which is what the
        // no-config case needs.
        configPort = deadPort();
        dead = "http://127.0.0.1:" + deadPort() + "/api";
        old = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override public List<Proxy> select(URI uri) {
                // Only the config host goes through the proxy; every other URI, including the stub
                // server, connects directly.
                return Collections.singletonList("config-server.example".equals(uri.getHost())
                        ? new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", configPort)) : Proxy.NO_PROXY);
            }
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
        if (tls == null) tls = certificateContext();
        oldFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        // This changes the JVM-wide default, so restore must put oldFactory back.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    @After
    public void restore() throws IOException {
        ProxySelector.setDefault(old);
        HttpsURLConnection.setDefaultSSLSocketFactory(oldFactory);
        stopConfig();
    }

    private void stopConfig() throws IOException {
        if (config != null) config.stop(0);
        if (tunnel != null) tunnel.close();
    }

    private static int deadPort() throws IOException {
        // Port 0 asks for any free loopback port; closing the socket releases it for deadPort's
        // callers.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        }
    }

    /** The config host answers this line from now on, over HTTPS through a proxy's CONNECT tunnel. */
    private void serveConfig(String line) throws IOException {
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        config = https;
        // Every path answers 200 with the same line; sending the exact length avoids a chunked
        // body.
        config.createContext("/", ex -> {
            byte[] b = line.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        config.start();
        int target = config.getAddress().getPort();
        // The tunnel thread calls accept once, so each serveConfig carries exactly one client
        // connection.
        tunnel = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        configPort = tunnel.getLocalPort();
        new Thread(() -> {
            try (Socket client = tunnel.accept(); Socket host = new Socket(InetAddress.getLoopbackAddress(), target)) {
                StringBuilder head = new StringBuilder();
                int c;
                while (!head.toString().endsWith("\r\n\r\n") && (c = client.getInputStream().read()) >= 0) head.append((char) c);
                // Any request other than CONNECT closes both sockets without a reply.
                if (!head.toString().startsWith("CONNECT ")) return;
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                // The client-to-host copy runs on its own thread while this thread copies host to
                // client, and join waits for both before try-with-resources closes the sockets.
                Thread up = new Thread(() -> pipe(client, host));
                up.start();
                pipe(host, client);
                up.join();
            } catch (Exception ignored) {
            }
        }).start();
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            // shutdownOutput passes end-of-stream to the other side while leaving the reverse
            // direction open.
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    private File file() {
        return new File(context.getFilesDir(), "file.txt");
    }

    private String resolve(String saved) throws IOException {
        if (saved != null) Files.write(file().toPath(), saved.getBytes(StandardCharsets.UTF_8));
        // apiClient is pointed elsewhere first, so the next assertion proves that resolveBaseUrl
        // itself set the client's base URL.
        apiClient.setBaseUrl("http://127.0.0.1:1/other/");
        String base = TvApi.resolveBaseUrl(context);
        assertEquals(base, apiClient.getClient().baseUrl().toString());
        return base;
    }

    private String saved() throws IOException {
        return new String(Files.readAllBytes(file().toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void reachableSavedAddressWinsElseTheConfigAnswer() throws Exception {
        serveConfig(dead + "/");
        String saved = server.baseUrl();
        // The saved stub address without its trailing slash is reachable, so it wins over the
        // config answer and comes back with the slash.
        assertEquals(saved, resolve(saved.substring(0, saved.length() - 1)));
        stopConfig();
        // Now the saved address is dead and the config host serves the stub address, so the config
        // answer is used and written to file.txt.
        serveConfig(server.baseUrl());
        assertEquals(server.baseUrl(), resolve(dead));
        assertEquals(server.baseUrl(), saved());
    }

    @Test
    public void withoutConfigTheSavedValidAddressIsKeptElseTheFallback() throws Exception {
        // With no config served, the dead but well-formed saved address is kept and gains a
        // trailing slash.
        assertEquals(dead + "/", resolve(dead));
        serveConfig("http://127.0.0.1/none/");
        // The saved address and the config answer are the same address here; the result is
        // FALLBACK_API, and it replaces the saved one.
        assertEquals(TvApi.FALLBACK_API, resolve("http://127.0.0.1/none/"));
        assertEquals(TvApi.FALLBACK_API, saved());
    }
}
