package ir.solvonix.ui.tv;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import ir.solvonix.api.apiClient;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TvApiTest extends TvTestBase {
    private ProxySelector old;
    private HttpServer config;
    private int configPort;
    private String dead;

    @Before
    public void routeConfigHost() throws Exception {
        configPort = deadPort();
        dead = "http://127.0.0.1:" + deadPort() + "/api";
        old = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override public List<Proxy> select(URI uri) {
                return Collections.singletonList("config-server.example".equals(uri.getHost())
                        ? new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", configPort)) : Proxy.NO_PROXY);
            }
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
    }

    @After
    public void restore() {
        ProxySelector.setDefault(old);
        if (config != null) config.stop(0);
    }

    private static int deadPort() throws IOException {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        }
    }

    /** The config host answers this line from now on. */
    private void serveConfig(String line) throws IOException {
        config = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        config.createContext("/", ex -> {
            byte[] b = line.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        config.start();
        configPort = config.getAddress().getPort();
    }

    private File file() {
        return new File(context.getFilesDir(), "file.txt");
    }

    private String resolve(String saved) throws IOException {
        if (saved != null) Files.write(file().toPath(), saved.getBytes(StandardCharsets.UTF_8));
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
        assertEquals(saved, resolve(saved.substring(0, saved.length() - 1)));
        config.stop(0);
        serveConfig(server.baseUrl());
        assertEquals(server.baseUrl(), resolve(dead));
        assertEquals(server.baseUrl(), saved());
    }

    @Test
    public void withoutConfigTheSavedValidAddressIsKeptElseTheFallback() throws Exception {
        assertEquals(dead + "/", resolve(dead));
        serveConfig("http://127.0.0.1/none/");
        assertEquals(TvApi.FALLBACK_API, resolve("http://127.0.0.1/none/"));
        assertEquals(TvApi.FALLBACK_API, saved());
    }
}
