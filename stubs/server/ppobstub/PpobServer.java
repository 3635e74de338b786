package ppobstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stand-in for the app's PPOB server (the agents' balance, purchases, bill payments and reports
 * behind app/powerline/utils/BaseApiService): a small HTTP server on 127.0.0.1 that answers all 64
 * form-encoded POSTs of that interface from state seeded out of seed.json, and serves by GET the
 * pictures and PDFs that its replies hand out (placeholders kept in files/). Requests carry their JSON
 * in the form field `data`, as unnamed.CryptoUtil writes it: Base64 of the plain UTF-8 JSON
 * (encode), or Base64 of a 16-byte IV plus AES-128/CBC/PKCS5Padding cipher text (encrypt).
 * Registration SMS (OTP) go to an outbox read with {@link #lastSms(String)}.
 */
public final class PpobServer {
    /** The key every request sends as its User-Agent (unnamed.DeviceUtil.apiKey). */
    static final String USER_AGENT = "PowerlineAgent/2.16.04";
    private static final byte[] KEY = "Pw1n3#Ag3nt.2016".getBytes(StandardCharsets.UTF_8);

    private final Path seed;
    private Store store;
    private Handlers handlers;
    private HttpServer http;

    /** Loads the seed (agents, catalogue, customers, history); nothing listens until {@link #start(int)}. */
    public PpobServer(Path seed) {
        this.seed = seed;
        reset();
    }

    /** Drops every change and starts again from the seed. */
    public synchronized void reset() {
        try {
            store = new Store(new JSONObject(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read seed " + seed, e);
        }
        handlers = new Handlers(store, this);
    }

    /** Listens on 127.0.0.1 only, on the port given or a free one (0); returns the port. */
    public int start(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", this::exchange);
        http.start();
        return http.getAddress().getPort();
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() {
        if (http != null) http.stop(0);
    }

    /** The last SMS sent to this phone (e.g. "&lt;#&gt; 123456 adalah kode ..."; the OTP is the second word), or null. */
    public synchronized String lastSms(String phone) { return store.outbox.get(Store.phone(phone)); }

    /** Raises (or lowers) the lowest versioncode that auth/cekdevid accepts; below it the reply is "05". Reset restores the seed's. */
    public synchronized void setMinVersionCode(int versioncode) { Store.put(store.seed, "minversioncode", versioncode); }

    /** The agent's balance, or -1 when there is no such agent. */
    public synchronized int balance(String agenid) {
        JSONObject a = store.agent(agenid);
        return a == null ? -1 : Store.saldo(a);
    }

    /** A copy of the agent's record (agenid, nama, nohp, pin, device_id, appkey, token, saldo, listnomor, ...), or null. */
    public synchronized JSONObject agent(String agenid) {
        JSONObject a = store.agent(agenid);
        return a == null ? null : parse(a.toString());
    }

    /** Copies of the agent's transactions, oldest first (id, tanggal, jenis, vtype, msisdn, harga, status, vsn, ...). */
    public synchronized JSONArray transactions(String agenid) {
        return copy(Store.mine(store.transaksi, Store.obj("agenid", agenid)));
    }

    /** Copies of the agent's balance mutations, oldest first (tanggal, keterangan, jumlah, saldo). */
    public synchronized JSONArray mutations(String agenid) {
        return copy(Store.mine(store.mutasi, Store.obj("agenid", agenid)));
    }

    private static JSONArray copy(List<JSONObject> rows) {
        JSONArray out = new JSONArray();
        for (JSONObject o : rows) out.put(parse(o.toString()));
        return out;
    }

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        String file;
        synchronized (this) {
            file = "GET".equals(ex.getRequestMethod()) ? store.file(path) : null;
        }
        if (file != null) {
            byte[] out = Files.readAllBytes(seed.resolveSibling("files").resolve(file));
            ex.getResponseHeaders().set("Content-Type", file.endsWith(".pdf") ? "application/pdf" : "image/png");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
            return;
        }
        Map<String, String> form = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        JSONObject reply;
        synchronized (this) {
            reply = "POST".equals(ex.getRequestMethod())
                    ? handlers.dispatch(path, ex.getRequestHeaders().getFirst("User-Agent"), form) : null;
        }
        int code = reply == null ? 404 : 200;
        byte[] out = (reply == null ? Store.obj("status", "404", "msg", "Tidak ada layanan " + path) : reply)
                .toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The request JSON of a `data` field: Base64 of the JSON itself, or of IV + AES cipher text; null if unreadable. */
    static JSONObject decode(String data) {
        if (data == null) return null;
        try {
            byte[] raw = Base64.getDecoder().decode(data.trim().replace(' ', '+'));
            // A random IV can start with '{' too, so a '{' that does not parse falls through to decryption.
            if (raw.length > 0 && raw[0] == '{') {
                JSONObject plain = parse(new String(raw, StandardCharsets.UTF_8));
                if (plain != null) return plain;
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(raw, 0, 16));
            return parse(new String(cipher.doFinal(raw, 16, raw.length - 16), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    /** A JSON object from text, or null. */
    static JSONObject parse(String text) {
        try {
            return text == null ? null : new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    /** Standalone start: {@code java ppobstub.PpobServer [port] [seed.json]} (defaults 8080, stubs/server/seed.json). */
    public static void main(String[] args) {
        PpobServer server = new PpobServer(Paths.get(args.length > 1 ? args[1] : "stubs/server/seed.json"));
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("PPOB stand-in listening on " + server.baseUrl());
    }
}
