/*
 * A stand-in for the shop backend, which can't be had. A small HTTP server (the JDK's
 * com.sun.net.httpserver) on 127.0.0.1 (-Dshop.host=A), port 80 by default (-Dshop.port=N), that answers the app's
 * POST /eshop-control/json/<module> in the app's protocol: a body cmd=<CMD>&&port=ARD&&appVersion=<v>&&data=<d>,
 * d and the reply being AES/CBC (zero IV, key = SHA-256 of the passphrase in util/AesCipher) in
 * Base64 with line breaks. Each reply is computed from the request and in-memory state seeded from
 * stubs/shop/shop-data.json (-Dshop.data=path) by Shop. It also serves the goods pictures
 * (/img/<n>.png, generated solid colours) and the update package (/download/<name>.apk).
 * Tests: ensureStarted(), reset(), setVersion(), failing(); run alone: main().
 */
package shopserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public final class ShopServer {
    /** The passphrase of the app's util/AesCipher. */
    private static final String PASSPHRASE = "YOUR_AES_KEY_PASSPHRASE";

    private static HttpServer server;
    private static Shop shop;
    /** The cmds answered with HTTP 503, as a server that is down, until reset(). */
    private static final Set<String> failing = new HashSet<>();
    private static boolean log;

    private ShopServer() {
    }

    public static void main(String[] args) throws IOException {
        log = true;
        start();
        System.out.println("Shop stand-in listening on 127.0.0.1:" + port());
    }

    /** Starts the server in this JVM once, unless something already listens on the port. */
    public static synchronized void ensureStarted() {
        if (server != null) return;
        try {
            start();
        } catch (BindException e) {
            // the port is taken: another copy of the stand-in answers there
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Puts the state back to the seed in the data file. */
    public static synchronized void reset() {
        if (server != null) {
            shop = load();
            failing.clear();
        } else {
            control("reset");
        }
    }

    /** Answers every request of the cmd with HTTP 503 until reset(). */
    public static synchronized void failing(String cmd) {
        if (server != null) failing.add(cmd);
        else control("fail?cmd=" + cmd);
    }

    /**
     * The version that ESHOP_CHECKVERSION offers: null (or not newer than the app's) = no update,
     * else an update, forced or optional. reset() goes back to the data file's version.
     */
    public static synchronized void setVersion(String versionName, boolean force) {
        if (server != null) {
            shop.versionName = versionName;
            shop.forceFlag = force;
        } else {
            control("version?force=" + force + (versionName == null ? "" : "&name=" + versionName));
        }
    }

    private static void start() throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host()), port()), 0);
        shop = load();
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-stand-in");
            t.setDaemon(true);
            return t;
        }));
        s.createContext("/", ShopServer::serve);
        s.start();
        server = s;
    }

    private static String host() {
        return System.getProperty("shop.host", "127.0.0.1");
    }

    private static int port() {
        return Integer.getInteger("shop.port", 80);
    }

    private static Shop load() {
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(
                System.getProperty("shop.data", "stubs/shop/shop-data.json"))), StandardCharsets.UTF_8)) {
            return new Shop(JsonParser.parseReader(in).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Sends a test hook to the copy of the stand-in that holds the port (another class loader or JVM). */
    private static void control(String what) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + host() + ":" + port() + "/shop-test/" + what).openConnection();
            if (c.getResponseCode() != 200) throw new IOException("shop stand-in: " + c.getResponseCode());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] out;
            String type = "text/plain; charset=utf-8";
            if (path.startsWith("/eshop-control/json/") && ex.getRequestMethod().equals("POST")) {
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                synchronized (ShopServer.class) {
                    if (failing.contains(fields(body, "&&").get("cmd"))) {
                        ex.sendResponseHeaders(503, -1);
                        return;
                    }
                }
                out = answer(body).getBytes(StandardCharsets.UTF_8);
            } else if (path.matches("/img/[\\w-]+\\.png")) {
                out = picture(path.hashCode());
                type = "image/png";
            } else if (path.matches("/download/.+\\.apk")) {
                // The update package is 256 KiB of bytes made only from their index, the same for
                // every name, not a real Android package, which is a ZIP archive. A client can
                // download it, but Android cannot install it.
                out = new byte[256 * 1024];
                for (int i = 0; i < out.length; i++) out[i] = (byte) (i * 31 + i / 7);
                type = "application/vnd.android.package-archive";
            } else if (path.startsWith("/shop-test/")) {
                testHook(path.substring(11), ex.getRequestURI().getQuery());
                out = "ok".getBytes(StandardCharsets.UTF_8);
            } else {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static void testHook(String what, String query) {
        Map<String, String> q = fields(query == null ? "" : query, "&");
        if (what.equals("reset")) reset();
        else if (what.equals("fail")) failing(q.get("cmd"));
        else setVersion(q.get("name"), Boolean.parseBoolean(q.get("force")));
    }

    /** Decrypts the request, lets the state answer it and encrypts the reply. */
    private static String answer(String body) {
        Map<String, String> f = fields(body, "&&");
        String reply;
        try {
            String data = f.containsKey("data") ? f.get("data").replace("%2B", "+").trim() : "";
            JsonObject q = data.isEmpty() ? new JsonObject() : JsonParser.parseString(crypt(Cipher.DECRYPT_MODE, data)).getAsJsonObject();
            synchronized (ShopServer.class) {
                reply = shop.answer(f.get("cmd"), f.get("appVersion"), q).toString();
            }
            if (log) System.out.println(f.get("cmd") + " " + q + "\n  -> " + reply);
        } catch (GeneralSecurityException | RuntimeException e) {
            e.printStackTrace();
            reply = Shop.fail("98", "请求数据有误").toString();
        }
        try {
            return crypt(Cipher.ENCRYPT_MODE, reply);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> fields(String body, String separator) {
        Map<String, String> f = new HashMap<>();
        for (String part : body.split(separator)) {
            int eq = part.indexOf('=');
            if (eq > 0) f.put(part.substring(0, eq).trim(), part.substring(eq + 1));
        }
        return f;
    }

    /** The app's AesCipher: AES/CBC/PKCS#7 (PKCS5Padding here), zero IV, Base64 with line breaks. */
    private static String crypt(int mode, String text) throws GeneralSecurityException {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(PASSPHRASE.getBytes(StandardCharsets.UTF_8));
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        if (mode == Cipher.DECRYPT_MODE) {
            return new String(c.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        }
        return Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8))) + "\n";
    }

    private static byte[] picture(int seed) throws IOException {
        BufferedImage image = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (seed & 0xbfbfbf);
        for (int y = 0; y < 160; y++) for (int x = 0; x < 160; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
