package ppobstub;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The stand-in PPOB server's state, loaded from seed.json, and the operations that read and change it. */
final class Store {
    /** What a money operation came to: done, refused, or a question the agent must answer YA/Lanjut. */
    static final class Outcome {
        final boolean ok, ask;
        final String text;
        final JSONObject trx;

        private Outcome(boolean ok, boolean ask, String text, JSONObject trx) {
            this.ok = ok; this.ask = ask; this.text = text; this.trx = trx;
        }
        static Outcome ok(String text, JSONObject trx) { return new Outcome(true, false, text, trx); }
        static Outcome fail(String text) { return new Outcome(false, false, text, null); }
        static Outcome ask(String text) { return new Outcome(false, true, text, null); }
    }

    final JSONObject seed;
    final List<JSONObject> agents, menu, harga, game, produk, pelanggan, plnpra, samsat, digipos, omni,
            kolektif, transaksi, mutasi, bon, pesan, petugas, tukartunai;
    final List<JSONObject> registrations = new ArrayList<>(), cek = new ArrayList<>(), kolektifCek = new ArrayList<>(),
            kolektifPay = new ArrayList<>(), samsatInq = new ArrayList<>(), gameInq = new ArrayList<>();
    final Map<String, String> outbox = new HashMap<>();
    /** Per agent: the action waiting for a YA/Lanjut (konfirmasiya, strya:true, chat "YA"). */
    final Map<String, Supplier<Outcome>> pending = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    Store(JSONObject seed) {
        this.seed = seed;
        agents = list("agents"); menu = list("menu"); harga = list("harga"); game = list("game");
        produk = list("produk"); pelanggan = list("pelanggan"); plnpra = list("plnpra"); samsat = list("samsat");
        digipos = list("digipos"); omni = list("omni"); kolektif = list("kolektif"); transaksi = list("transaksi");
        mutasi = list("mutasi"); bon = list("bon"); pesan = list("pesan"); petugas = list("petugas");
        tukartunai = list("tukartunai");
        for (JSONObject t : transaksi) nextId = Math.max(nextId, t.optInt("id"));
        for (JSONObject b : bon) nextId = Math.max(nextId, b.optInt("id"));
    }

    private List<JSONObject> list(String key) { return objects(seed.optJSONArray(key)); }

    static List<JSONObject> objects(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) out.add(a.optJSONObject(i));
        return out;
    }

    // ---- small helpers ----

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()); }

    static String today() { return now().substring(0, 10); }

    static String rp(long n) { return "Rp " + String.format(Locale.forLanguageTag("id-ID"), "%,d", n); }

    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A PIN/OTP as the app sends it (DeviceUtil.encode = SHA-256 hex), or as typed. */
    static boolean matches(String given, String stored) {
        return !stored.isEmpty() && (given.equalsIgnoreCase(sha256(stored)) || given.equals(stored));
    }

    /** 0812..., +62812..., 62812... and "0812-..." all become 0812... */
    static String phone(String s) {
        String d = s.replaceAll("[^0-9]", "");
        return d.startsWith("62") ? "0" + d.substring(2) : d;
    }

    static int amount(String s) {
        String d = s.replaceAll("[^0-9]", "");
        return d.isEmpty() || d.length() > 9 ? 0 : Integer.parseInt(d);
    }

    String randomKey() { return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()); }

    String otp() { return String.format("%06d", random.nextInt(1_000_000)); }

    int nextId() { return ++nextId; }

    static JSONObject put(JSONObject o, Object... kv) {
        try {
            for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    static JSONObject obj(Object... kv) { return put(new JSONObject(), kv); }

    static JSONObject find(List<JSONObject> list, String key, String value) {
        for (JSONObject o : list) if (o.optString(key).equalsIgnoreCase(value)) return o;
        return null;
    }

    static List<JSONObject> mine(List<JSONObject> list, JSONObject agent) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : list) if (o.optString("agenid").equals(agent.optString("agenid"))) out.add(o);
        return out;
    }

    // ---- agents, sessions, money ----

    JSONObject agent(String agenid) { return find(agents, "agenid", agenid); }

    JSONObject byDevice(String deviceId) {
        for (JSONObject a : agents) if (!deviceId.isEmpty() && a.optString("device_id").equals(deviceId)) return a;
        return null;
    }

    /** The agent of a request, or null: a bound device whose appkey/xtoken are the crossed token/appkey handed out. */
    JSONObject session(JSONObject req) {
        JSONObject a = byDevice(req.optString("device_id"));
        if (a == null || a.optString("appkey").isEmpty()) return null;
        return req.optString("xtoken").equals(a.optString("appkey")) && req.optString("appkey").equals(a.optString("token")) ? a : null;
    }

    void bind(JSONObject agent, String deviceId) {
        for (JSONObject other : agents) if (other.optString("device_id").equals(deviceId)) unbind(other);
        put(agent, "device_id", deviceId, "appkey", "AK" + randomKey(), "token", "TK" + randomKey());
    }

    void unbind(JSONObject agent) {
        put(agent, "device_id", "", "appkey", "", "token", "");
        pending.remove(agent.optString("agenid"));
    }

    static int saldo(JSONObject agent) { return agent.optInt("saldo"); }

    /** Changes the balance and writes the mutation row. */
    void move(JSONObject agent, int amount, String keterangan) {
        put(agent, "saldo", saldo(agent) + amount);
        mutasi.add(obj("agenid", agent.optString("agenid"), "tanggal", now(), "keterangan", keterangan,
                "jumlah", amount, "saldo", saldo(agent)));
    }

    void message(JSONObject agent, String text, String tipe) {
        pesan.add(obj("agenid", agent.optString("agenid"), "tanggal", now(), "pesan", text, "tipe", tipe));
    }

    /** Debits the price and records a successful transaction with a serial number. */
    JSONObject charge(JSONObject agent, String jenis, String vtype, String ket, String provider, String tujuan,
                      int harga, String denom, String vsn) {
        int id = nextId();
        move(agent, -harga, ket + " " + tujuan + " #" + id);
        JSONObject trx = obj("id", id, "agenid", agent.optString("agenid"), "tanggal", now(), "jenis", jenis,
                "vtype", vtype, "ket", ket, "provider", provider, "msisdn", tujuan, "idpel", tujuan,
                "harga", harga, "denom", denom, "status", "4", "vsn", vsn.isEmpty() ? serial(id) : vsn);
        transaksi.add(trx);
        return trx;
    }

    String serial(int id) { return String.format("%08d%06d", id, random.nextInt(1_000_000)); }

    boolean doneToday(JSONObject agent, String vtype, String tujuan) {
        for (JSONObject t : mine(transaksi, agent))
            if (t.optString("tanggal").startsWith(today()) && t.optString("status").equals("4")
                    && t.optString("vtype").equalsIgnoreCase(vtype) && t.optString("msisdn").equals(tujuan)) return true;
        return false;
    }

    /** Runs the action now, or (question given, not yet confirmed) keeps it for the agent's YA/Lanjut and asks. */
    Outcome confirm(JSONObject agent, boolean confirmed, String question, Supplier<Outcome> action) {
        String id = agent.optString("agenid");
        if (question != null && !confirmed) {
            pending.put(id, action);
            return Outcome.ask(question);
        }
        pending.remove(id);
        return action.get();
    }

    Outcome runPending(JSONObject agent, boolean yes) {
        Supplier<Outcome> action = pending.remove(agent.optString("agenid"));
        if (action == null) return Outcome.fail("Tidak ada transaksi yang menunggu konfirmasi.");
        return yes ? action.get() : Outcome.fail("Transaksi dibatalkan.");
    }

    static String shortOf(int price, JSONObject agent) {
        return "Saldo tidak cukup. Harga " + rp(price) + ", saldo Anda " + rp(saldo(agent)) + ".";
    }

    // ---- vouchers (pulsa, data, token PLN, e-money) ----

    String operator(String msisdn) {
        String p = phone(msisdn);
        return p.length() < 4 ? "" : seed.optJSONObject("prefixes").optString(p.substring(0, 4));
    }

    JSONObject prepaid(String idOrMeter) {
        JSONObject c = find(plnpra, "idpel", idOrMeter.trim());
        return c != null ? c : find(plnpra, "nomet", idOrMeter.trim());
    }

    Outcome buyVoucher(JSONObject agent, String vtype, String nopel, String idpel, boolean confirmed) {
        JSONObject v = find(harga, "vtype", vtype);
        if (v == null) return Outcome.fail("Produk " + vtype + " tidak tersedia.");
        if (v.optInt("status") != 1) return Outcome.fail("Produk " + v.optString("ket") + " sedang gangguan.");
        boolean pln = v.optString("provider").equals("PLN");
        String tujuan = pln && !idpel.isEmpty() ? idpel.trim() : pln ? nopel.trim() : phone(nopel);
        if (pln && prepaid(tujuan) == null) return Outcome.fail("ID pelanggan/nomor meter " + tujuan + " tidak ditemukan.");
        if (!pln && tujuan.length() < 10) return Outcome.fail("Nomor tujuan " + nopel + " tidak valid.");
        if (!pln && !v.optString("groupopr").equals("EMONEY") && !v.optString("provider").equals(operator(tujuan)))
            return Outcome.fail("Nomor " + tujuan + " bukan nomor " + v.optString("provider") + ".");
        String question = doneToday(agent, vtype, tujuan)
                ? v.optString("ket") + " ke " + tujuan + " sudah berhasil hari ini. Kirim lagi?" : null;
        return confirm(agent, confirmed, question, () -> {
            int price = v.optInt("harga");
            if (saldo(agent) < price) return Outcome.fail(shortOf(price, agent));
            String vsn = "";
            if (pln) {
                JSONObject c = prepaid(tujuan);
                vsn = String.format("%04d-%04d-%04d-%04d-%04d", random.nextInt(10000), random.nextInt(10000),
                        random.nextInt(10000), random.nextInt(10000), random.nextInt(10000))
                        + "/" + c.optString("nama") + "/" + c.optString("daya") + "/"
                        + String.format(Locale.US, "%.1f", v.optInt("nominal") / 1444.7);
            }
            JSONObject trx = charge(agent, v.optString("tipe"), vtype, v.optString("ket"), v.optString("provider"),
                    tujuan, price, v.optString("nominal"), vsn);
            return Outcome.ok(v.optString("ket") + " ke " + tujuan + " BERHASIL. SN: " + trx.optString("vsn")
                    + ". Harga " + rp(price) + ", saldo " + rp(saldo(agent)) + ".", trx);
        });
    }

    // ---- bills (PLN, BPJS, PDAM, Telkom, PBB) ----

    JSONObject customer(String produkKode, String idpel) {
        for (JSONObject c : pelanggan)
            if (c.optString("produk").equalsIgnoreCase(produkKode) && c.optString("idpel").equals(idpel.trim())) return c;
        return null;
    }

    /** The open bill of a customer: sums over the unpaid periods, the admin fee per period. */
    JSONObject bill(JSONObject c) {
        JSONObject p = find(produk, "kode", c.optString("produk"));
        JSONArray open = c.optJSONArray("tagihan");
        int tagihan = 0, denda = 0, potongan = 0;
        List<String> periode = new ArrayList<>();
        for (int i = 0; i < open.length(); i++) {
            JSONObject b = open.optJSONObject(i);
            tagihan += b.optInt("tagihan"); denda += b.optInt("denda"); potongan += b.optInt("potongan");
            periode.add(b.optString("periode"));
        }
        int admin = p.optInt("admin") * open.length(), total = tagihan + denda - potongan;
        return obj("idpel", c.optString("idpel"), "nmpel", c.optString("nama"), "tagihan", "" + tagihan,
                "admkolektor", "" + admin, "denda", "" + denda, "potongan", "" + potongan, "admbank", "0",
                "charge", "0", "total", "" + total, "totalall", "" + (total + admin), "status", "1",
                "produk", c.optString("produk"), "periode", String.join(",", periode), "lembar", open.length());
    }

    static String billText(JSONObject b) {
        return b.optString("produk") + " " + b.optString("idpel") + " a.n. " + b.optString("nmpel") + ", periode "
                + b.optString("periode") + ": tagihan " + rp(b.optInt("tagihan")) + ", denda " + rp(b.optInt("denda"))
                + ", admin " + rp(b.optInt("admkolektor")) + ", total " + rp(b.optInt("totalall")) + ".";
    }

    /** An inquiry: a row in the agent's PPOB check list (cek), or null when the customer is unknown. */
    JSONObject inquire(JSONObject agent, String produkKode, String idpel) {
        JSONObject c = customer(produkKode, idpel);
        if (c == null) return null;
        JSONObject b = bill(c);
        put(b, "id", "" + nextId(), "agenid", agent.optString("agenid"), "tanggal", now(),
                "admin", b.optString("admkolektor"), "status", b.optInt("lembar") == 0 ? "4" : "1");
        cek.add(b);
        return b;
    }

    Outcome payBill(JSONObject agent, String produkKode, String idpel, boolean confirmed) {
        JSONObject c = customer(produkKode, idpel);
        if (c == null) return Outcome.fail("ID pelanggan " + idpel + " untuk " + produkKode + " tidak ditemukan.");
        JSONObject b = bill(c);
        if (b.optInt("lembar") == 0) return Outcome.fail("Tagihan " + produkKode + " " + idpel + " sudah lunas.");
        String question = b.optInt("denda") > 0 ? "Tagihan kena denda " + rp(b.optInt("denda")) + ". " + billText(b)
                + " Lanjutkan pembayaran?" : null;
        return confirm(agent, confirmed, question, () -> settle(agent, c));
    }

    /** Pays all open periods of the customer: debit, transaction, bills move to paid. */
    Outcome settle(JSONObject agent, JSONObject c) {
        JSONObject b = bill(c);
        if (b.optInt("lembar") == 0) return Outcome.fail("Tagihan " + c.optString("idpel") + " sudah lunas.");
        int price = b.optInt("totalall");
        if (saldo(agent) < price) return Outcome.fail(shortOf(price, agent));
        JSONObject p = find(produk, "kode", c.optString("produk"));
        String idpel = p.optString("jenis").equals("PBB")
                ? c.optString("produk") + "." + b.optString("periode") + "." + c.optString("idpel") : c.optString("idpel");
        JSONObject trx = charge(agent, "ppob", c.optString("produk"), p.optString("nama"), p.optString("jenis"),
                idpel, price, b.optString("tagihan"), "");
        put(trx, "nmpel", c.optString("nama"), "periode", b.optString("periode"), "tagihan", b.optInt("tagihan"),
                "admin", b.optInt("admkolektor"), "denda", b.optInt("denda"), "potongan", b.optInt("potongan"));
        JSONArray paid = c.optJSONArray("lunas") == null ? new JSONArray() : c.optJSONArray("lunas");
        JSONArray open = c.optJSONArray("tagihan");
        for (int i = 0; i < open.length(); i++) paid.put(open.opt(i));
        put(c, "tagihan", new JSONArray(), "lunas", paid);
        for (JSONObject row : cek) if (row.optString("idpel").equals(c.optString("idpel"))) put(row, "status", "4");
        return Outcome.ok("Pembayaran " + billText(b) + " BERHASIL. Ref: " + trx.optString("vsn") + ". Saldo "
                + rp(saldo(agent)) + ".", trx);
    }

    /** A paid PPOB transaction in the shape PpobTrx reads (PPOBPayID, pay lists). */
    JSONObject paidRow(JSONObject t, String baseUrl) {
        String file = proof(t);
        return obj("id", t.optString("id"), "tanggal", t.optString("tanggal"), "idpel", t.optString("idpel"),
                "nmpel", t.optString("nmpel"), "produk", t.optString("vtype"), "periode", t.optString("periode"),
                "tagihan", "" + t.optInt("tagihan"), "admkolektor", "" + t.optInt("admin"), "admin", "" + t.optInt("admin"),
                "admbank", "0", "denda", "" + t.optInt("denda"), "potongan", "" + t.optInt("potongan"), "charge", "0",
                "total", "" + (t.optInt("harga") - t.optInt("admin")), "totalall", "" + t.optInt("harga"),
                "status", t.optString("status"), "vsn", t.optString("vsn"),
                "urlgambar", baseUrl + "files/" + file + ".png", "file", file + ".png",
                "urlpdf", baseUrl + "files/" + file + ".pdf", "filepdf", file + ".pdf");
    }

    /** The name (without extension) of a paid bill's proof files under files/: the customer id, dots as "_". */
    static String proof(JSONObject t) { return t.optString("idpel").replace(".", "_"); }

    /**
     * What a GET of this path serves: the slider's pictures and the paid bills' proofs (picture and
     * PDF) are the placeholder files kept in files/ beside the seed; null for any other path.
     */
    String file(String path) {
        for (JSONObject s : list("slider")) if (s.optString("image").equals(path)) return "placeholder.png";
        for (JSONObject t : transaksi)
            if (t.optString("jenis").equals("ppob") || t.optString("jenis").equals("samsat")) {
                if (path.equals("files/" + proof(t) + ".png")) return "placeholder.png";
                if (path.equals("files/" + proof(t) + ".pdf")) return "proof.pdf";
            }
        return null;
    }

    // ---- bon saldo (balance loans) ----

    int bonOpen(JSONObject agent) {
        int sum = 0;
        for (JSONObject b : mine(bon, agent)) if (!b.optBoolean("lunas")) sum += b.optInt("jumlah");
        return sum;
    }

    Outcome askBon(JSONObject agent, int jumlah) {
        int room = agent.optInt("limitbon") - bonOpen(agent);
        if (jumlah <= 0) return Outcome.fail("Jumlah bon tidak valid.");
        if (jumlah > room) return Outcome.fail("Limit bon tidak cukup. Sisa limit " + rp(Math.max(room, 0)) + ".");
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_MONTH, 7);
        String tempo = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(due.getTime());
        return confirm(agent, false, "Ajukan bon saldo " + rp(jumlah) + ", jatuh tempo " + tempo + "?", () -> {
            int id = nextId();
            bon.add(obj("id", id, "agenid", agent.optString("agenid"), "tanggal", now(), "jumlah", jumlah,
                    "jatuhtempo", tempo, "lunas", false));
            move(agent, jumlah, "Bon saldo #" + id);
            return Outcome.ok("Bon saldo " + rp(jumlah) + " disetujui, jatuh tempo " + tempo + ". Saldo "
                    + rp(saldo(agent)) + ".", null);
        });
    }

    /** The catalogue's product list row for a game or PPOB code (seed "game"). */
    JSONObject gameRow(String kode) { return find(game, "kode", kode); }
}
