/*
 * Answers POST requests by path. dispatch finds a handler in the routes map and decodes the form's
 * data field into JSON. It answers status 400 for an unexpected user agent, or for a request with
 * no session unless the path is one of the five registration and device paths. Each handler reads
 * its fields through Req.s, taking the first non-empty of several alternative names, and reads or
 * changes the shared Store tables: agents, transactions, bills, kolektif and chat, so state
 * carries over from one request to the next. Registration is a sequence of calls. regnew records a
 * registration and puts an OTP SMS in the outbox, and confirm or authsms must match that OTP
 * before activate binds the device. Purchases pass a question to Store.confirm when an answer is
 * needed first, and konfirmasiya, YA in chat or strya:true later run the waiting action through
 * Store.runPending.
 */
package ppobstub;

import static ppobstub.Store.amount;
import static ppobstub.Store.find;
import static ppobstub.Store.matches;
import static ppobstub.Store.mine;
import static ppobstub.Store.now;
import static ppobstub.Store.obj;
import static ppobstub.Store.phone;
import static ppobstub.Store.put;
import static ppobstub.Store.rp;
import static ppobstub.Store.saldo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONObject;

import ppobstub.Store.Outcome;

/** The stand-in PPOB server's endpoints: one dispatcher and a small handler per path of BaseApiService. */
final class Handlers {
    /** One request: its decoded `data` JSON, the raw form fields and the agent of its session. */
    static final class Req {
        final JSONObject json;
        final Map<String, String> form;
        final JSONObject agent;

        Req(JSONObject json, Map<String, String> form, JSONObject agent) {
            this.json = json; this.form = form; this.agent = agent;
        }

        /** The first non-empty of these request fields (missing screens may name a field either way), or "". */
        String s(String... keys) {
            for (String k : keys) if (!json.optString(k).isEmpty()) return json.optString(k);
            return "";
        }

        boolean strya() { return json.optBoolean("strya"); }

        int page() { return Math.max(1, json.optInt("page", 1)); }
    }

    private static final Set<String> NO_SESSION = Set.of("auth/regnew", "auth/confirm", "auth/resendotp",
            "auth/authsms", "auth/cekdevid");
    /** Paths whose callbacks read `msg` as an object even on status 400. */
    private static final Set<String> MSG_OBJECT = Set.of("powerlinev2/konfirmasiya", "powerlinev2/komplin",
            "powerlinev2/payment", "ppob/bayarlagi", "powerlinev2/inquiry", "powerlinev2/bonsaldo");
    private static final String HELP = "Perintah: SAL (cek saldo), HARGA [operator] (daftar harga), CEK (transaksi"
            + " terakhir), <KODE>.<NOMOR> (beli, mis. TSEL10.081234567890; bayar tagihan, mis. PLNPASCA.532110000001),"
            + " YA / TIDAK (jawab konfirmasi).";

    private final Store store;
    private final PpobServer server;
    private final Map<String, Function<Req, JSONObject>> routes = new HashMap<>();

    Handlers(Store store, PpobServer server) {
        this.store = store;
        this.server = server;
        routes.put("auth/regnew", this::regnew);
        routes.put("auth/confirm", this::confirm);
        routes.put("auth/resendotp", this::resendOtp);
        routes.put("auth/authsms", this::authSms);
        routes.put("auth/cekdevid", this::cekDevice);
        routes.put("auth/getsaldo", r -> obj("status", "00", "msg", "Saldo Anda " + rp(saldo(r.agent)), "saldo", "" + saldo(r.agent)));
        routes.put("game/getdenomgame", this::gameDenom);
        routes.put("game/gameinq", this::gameInquiry);
        routes.put("game/gamepay", this::gamePay);
        routes.put("petugas/listpetugas", this::officers);
        routes.put("ppob/getchannel", r -> list("00", "Daftar channel", store.seed.optJSONArray("channel")));
        routes.put("ppob/inquiry", this::ppobInquiry);
        routes.put("ppob/bayarlagi", this::payAgain);
        routes.put("ppob/tsel", r -> list("00", "Paket Telkomsel", filter(store.digipos, "provider", "TELKOMSEL")));
        routes.put("ppob/tselomni", r -> list("00", "Katalog Omni", store.seed.optJSONArray("omnipromo")));
        routes.put("ppob/tselomniinquiry", this::omniInquiry);
        routes.put("kolektif/tambahdatakolektif", this::kolektifAdd);
        routes.put("kolektif/hapusdatakolektif", this::kolektifDelete);
        routes.put("kolektif/list_jenis_produk", this::billJenis);
        routes.put("kolektif/list_produk_by_jenis", this::billProducts);
        routes.put("kolektif/list_produk", this::kolektifProducts);
        routes.put("kolektif/list_kolektif", this::kolektifList);
        routes.put("kolektif/inquiry", this::kolektifInquiry);
        routes.put("kolektif/list_kolektif_cek", r -> rowsOf(store.kolektifCek, r));
        routes.put("kolektif/payment", this::kolektifPayment);
        routes.put("kolektif/list_kolektif_pay", r -> rowsOf(store.kolektifPay, r));
        routes.put("struk/getstruk", this::receipt);
        routes.put("powerlinev2/getproduk", r -> list("00", "Daftar produk", new JSONArray(store.produk)));
        routes.put("powerlinev2/getppobcek", this::ppobCheckList);
        routes.put("powerlinev2/getppobpay", this::ppobPayList);
        routes.put("powerlinev2/cekid", this::ppobCheckId);
        routes.put("powerlinev2/payid", this::ppobPayId);
        routes.put("powerlinev2/inqsamsat", this::samsatInquiry);
        routes.put("powerlinev2/paysamsat", this::samsatPay);
        routes.put("powerlinev2/digiposinq", this::digiposInquiry);
        routes.put("powerlinev2/digipospay", this::digiposPay);
        routes.put("powerlinev2/inquiry", this::inquiry);
        routes.put("powerlinev2/inquirypra", this::prepaidInquiry);
        routes.put("powerlinev2/payment", this::payment);
        routes.put("powerlinev2/getvoucher", this::voucherTypes);
        routes.put("powerlinev2/getdata", this::vouchers);
        routes.put("powerlinev2/buy", this::buy);
        routes.put("powerlinev2/konfirmasiya", this::confirmYes);
        routes.put("powerlinev2/komplin", this::complaint);
        routes.put("powerlinev2/transfersaldo", this::transfer);
        routes.put("powerlinev2/rekaptransaksi", this::recap);
        routes.put("powerlinev2/rekaptransaksidetil", this::recapDetail);
        routes.put("powerlinev2/rekapbonlunas", r -> bonList(r, "lunas"));
        routes.put("powerlinev2/rekapbontempo", r -> bonList(r, "tempo"));
        routes.put("powerlinev2/rekapbonjatuhtempo", r -> bonList(r, "jatuhtempo"));
        routes.put("powerlinev2/bonsaldo", r -> reply(r.agent, store.askBon(r.agent, amount(r.s("jumlah", "nominal", "bon", "amount")))));
        routes.put("powerlinev2/pesan", this::chat);
        routes.put("powerlinev2/getpesan", this::messages);
        routes.put("powerlinev2/statustrx", this::trxStatus);
        routes.put("powerlinev2/getpending", r -> trxList(r, "01"));
        routes.put("powerlinev2/gettransaksi", r -> trxList(r, "234"));
        routes.put("powerlinev2/getmutasi", this::mutations);
        routes.put("powerlinev2/inqtukartunai", this::cashInquiry);
        routes.put("powerlinev2/paytukartunai", this::cashPay);
        routes.put("powerlinev2/resetapp", r -> {
            store.unbind(r.agent);
            return st("00", "Profil " + r.agent.optString("agenid") + " telah direset. Silakan daftar ulang.");
        });
        routes.put("akun/hapus", this::deleteAccount);
        routes.put("nomorfavorit/alfanumerik", this::alphanumeric);
        routes.put("restore/backuplistnomor", this::backup);
        routes.put("restore/restorelistnomor", this::restore);
    }

    /** The reply to one POST, or null for a path the server does not have. */
    JSONObject dispatch(String path, String userAgent, Map<String, String> form) {
        Function<Req, JSONObject> handler = routes.get(path);
        if (handler == null) return null;
        JSONObject json = PpobServer.decode(form.get("data"));
        if (json == null) return put(fail("Data permintaan tidak dapat dibaca."), "info", "");
        if (!PpobServer.USER_AGENT.equals(userAgent)) return denied(path, "Kunci aplikasi tidak dikenal.");
        JSONObject agent = null;
        if (!NO_SESSION.contains(path) && (agent = store.session(json)) == null)
            return denied(path, "Ma'af sesi Anda telah berakhir, silakan daftar/login ulang.");
        return handler.apply(new Req(json, form, agent));
    }

    // ---- reply shapes ----

    static JSONObject st(String status, String msg) { return obj("status", status, "msg", msg); }

    private static JSONObject denied(String path, String text) {
        Object msg = MSG_OBJECT.contains(path) ? obj("res", false, "strya", false, "balance", "0", "msg", text) : text;
        return obj("status", "400", "res", false, "strya", false, "msg", msg, "info", "");
    }

    /** A refusal with res/strya (for the callbacks that read them): status "01", msg = the text. */
    private static JSONObject fail(String text) { return obj("status", "01", "res", false, "strya", false, "msg", text); }

    private static JSONObject list(String status, String msg, Object data) { return obj("status", status, "msg", msg, "data", data); }

    /**
     * The confirmation-chain reply (payment, bayarlagi, inquiry, konfirmasiya, komplin, bonsaldo, pesan):
     * msg = {res, strya, balance, time, msg}; msg.msg is {message, msg} on success, else the text.
     */
    private JSONObject reply(JSONObject agent, Outcome o) {
        Object text = o.ok ? obj("message", o.text, "msg", o.text, "trxid", o.trx == null ? 0 : o.trx.optInt("id")) : o.text;
        JSONObject reply = obj("status", "00", "res", o.ok, "strya", o.ask, "msg", obj("res", o.ok, "strya", o.ask,
                "balance", "" + saldo(agent), "time", now(), "msg", text));
        return o.trx == null ? reply : put(reply, "data", trxData(agent, o.trx));
    }

    /** The flat reply (buy with strya, gamepay, digipospay, paysamsat): msg is {message, trxid} on success, else the text. */
    private JSONObject flat(JSONObject agent, Outcome o, boolean textOnly) {
        Object msg = o.ok && !textOnly ? obj("message", o.text, "msg", o.text, "trxid", o.trx.optInt("id")) : o.text;
        JSONObject reply = obj("status", o.ok || o.ask ? "00" : "01", "res", o.ok, "strya", o.ask, "msg", msg,
                "balance", "" + saldo(agent));
        return o.trx == null ? reply : put(reply, "data", trxData(agent, o.trx));
    }

    /** The status reply of PulsaTrx/TokenTrx: "00" + data, "25" = answer YA/TIDAK, else an error text. */
    private JSONObject plain(JSONObject agent, Outcome o) {
        JSONObject reply = obj("status", o.ok ? "00" : o.ask ? "25" : "01", "res", o.ok, "strya", o.ask, "msg", o.text);
        return o.trx == null ? reply : put(reply, "data", trxData(agent, o.trx));
    }

    private static JSONObject trxData(JSONObject agent, JSONObject t) {
        return obj("id", t.optString("id"), "trxid", t.optString("id"), "tanggal", t.optString("tanggal"),
                "vtype", t.optString("vtype"), "ket", t.optString("ket"), "provider", t.optString("provider"),
                "opr", t.optString("provider"), "denom", t.optString("denom"), "tujuan", t.optString("msisdn"),
                "msisdn", t.optString("msisdn"), "idpel", t.optString("idpel"), "harga", "" + t.optInt("harga"),
                "status", t.optString("status"), "vsn", t.optString("vsn"), "sender", agent.optString("nama"));
    }

    private static JSONArray filter(List<JSONObject> rows, String key, String value) {
        JSONArray out = new JSONArray();
        for (JSONObject o : rows) if (o.optString(key).equalsIgnoreCase(value)) out.put(o);
        return out;
    }

    private static <T> List<T> newestFirst(List<T> rows) {
        List<T> out = new ArrayList<>(rows);
        Collections.reverse(out);
        return out;
    }

    private static <T> List<T> page(List<T> rows, int page, int size) {
        int from = Math.min(rows.size(), (page - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    private JSONObject myTrx(JSONObject agent, String id) {
        for (JSONObject t : mine(store.transaksi, agent)) if (t.optString("id").equals(id.trim())) return t;
        return null;
    }

    // ---- registration and device ----

    private JSONObject regnew(Req r) {
        JSONObject a = store.agent(r.s("agenid"));
        if (a == null || !phone(r.s("nohp")).equals(phone(a.optString("nohp"))) || !matches(r.s("pin"), a.optString("pin")))
            return st("01", "ID agen, nomor HP atau PIN tidak sesuai.");
        if (r.s("device_id").isEmpty()) return st("01", "ID perangkat kosong.");
        JSONObject reg = obj("regid", "REG" + store.nextId(), "agenid", a.optString("agenid"),
                "device_id", r.s("device_id"), "sign", r.s("sign"));
        store.registrations.removeIf(o -> o.optString("agenid").equals(a.optString("agenid")));
        store.registrations.add(reg);
        sendOtp(a, reg);
        return obj("status", "00", "msg", "Kode OTP telah dikirim ke " + a.optString("nohp") + ".", "regid", reg.optString("regid"));
    }

    /** Makes a new OTP and puts the SMS in the outbox; the code is the SMS's second word. */
    private void sendOtp(JSONObject agent, JSONObject reg) {
        put(reg, "otp", store.otp());
        store.outbox.put(phone(agent.optString("nohp")), ("<#> " + reg.optString("otp") + " adalah kode verifikasi"
                + " Powerline Agent Anda. Jangan berikan kode ini kepada siapa pun. " + reg.optString("sign")).trim());
    }

    private JSONObject confirm(Req r) {
        JSONObject reg = find(store.registrations, "regid", r.s("regid"));
        if (reg == null || !reg.optString("agenid").equals(r.s("agenid")) || store.agent(r.s("agenid")) == null)
            return st("01", "Registrasi tidak ditemukan, silakan daftar ulang.");
        if (!reg.optString("device_id").equals(r.s("device_id"))) return st("01", "Kode OTP bukan untuk perangkat ini.");
        if (!matches(r.s("otp"), reg.optString("otp"))) return st("01", "Kode OTP salah.");
        if (!r.s("pin").isEmpty() && !matches(r.s("pin"), store.agent(r.s("agenid")).optString("pin"))) return st("01", "PIN salah.");
        return activate(reg);
    }

    private JSONObject authSms(Req r) {
        for (JSONObject reg : newestFirst(store.registrations))
            if (reg.optString("device_id").equals(r.s("device_id")) && matches(r.s("kodesms"), reg.optString("otp"))
                    && store.agent(reg.optString("agenid")) != null) return activate(reg);
        return st("01", "Kode SMS tidak sesuai.");
    }

    private JSONObject activate(JSONObject reg) {
        JSONObject a = store.agent(reg.optString("agenid"));
        store.bind(a, reg.optString("device_id"));
        store.registrations.removeIf(o -> o.optString("agenid").equals(a.optString("agenid")));
        return st("00", "Registrasi berhasil. Selamat datang, " + a.optString("nama") + ".");
    }

    private JSONObject resendOtp(Req r) {
        JSONObject reg = find(store.registrations, "regid", r.s("regid"));
        JSONObject a = reg == null ? null : store.agent(reg.optString("agenid"));
        if (a == null || !reg.optString("agenid").equals(r.s("agenid"))) return st("01", "Registrasi tidak ditemukan, silakan daftar ulang.");
        sendOtp(a, reg);
        return st("00", "Kode OTP baru telah dikirim ke " + a.optString("nohp") + ".");
    }

    private JSONObject cekDevice(Req r) {
        if (r.json.optInt("versioncode") < store.seed.optInt("minversioncode"))
            return st("05", "Versi aplikasi Anda sudah tidak didukung. Silakan update ke versi terbaru.");
        JSONObject a = store.byDevice(r.s("device_id"));
        if (a == null) return st("01", "Perangkat belum terdaftar. Silakan daftar.");
        if (!r.s("fcmtoken").isEmpty()) put(a, "fcmtoken", r.s("fcmtoken"));
        JSONObject d = obj("appkey", a.optString("appkey"), "token", a.optString("token"), "agenid", a.optString("agenid"),
                "nama", a.optString("nama"), "saldo", "" + saldo(a));
        JSONObject v = store.seed.optJSONObject("versions");
        JSONArray slider = new JSONArray();
        JSONArray rows = store.seed.optJSONArray("slider");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i), copy = obj();
            for (java.util.Iterator<String> k = row.keys(); k.hasNext(); ) {
                String key = k.next();
                put(copy, key, row.opt(key));
            }
            // The seed names each image by its path: the stand-in itself is where the app fetches it.
            slider.put(put(copy, "image", server.baseUrl() + row.optString("image")));
        }
        catalogue(d, r, "slider", "slider", "slider", v.optString("slider"), slider);
        catalogue(d, r, "menu", "menu", "menu", v.optString("menu"), store.seed.optJSONArray("menu"));
        catalogue(d, r, "voucher", "voucher", "voucher", v.optString("voucher"), store.seed.optJSONArray("harga"));
        catalogue(d, r, "classdigi", "classdigi", "classdigi", v.optString("classdigi"), store.seed.optJSONArray("classdigi"));
        catalogue(d, r, "game", "game", "game", v.optString("game"), store.seed.optJSONArray("game"));
        catalogue(d, r, "channel", "channel", "channel", v.optString("channel"), store.seed.optJSONArray("channel"));
        catalogue(d, r, "listnomor", "listnomor", "listnomor", a.optString("versilistnomor", "0"),
                obj("listnomor", a.optJSONArray("listnomor")));
        return obj("status", "00", "msg", "OK", "data", d);
    }

    /** update<name> is true when the app's ver<name> differs from the catalogue's; then versi<name> and arr<name> go along. */
    private static void catalogue(JSONObject d, Req r, String ver, String update, String name, String version, Object rows) {
        boolean changed = !r.json.optString("ver" + ver).equals(version);
        put(d, "update" + update, changed);
        if (changed) put(d, "versi" + name, version, "arr" + name, rows);
    }

    private JSONObject deleteAccount(Req r) {
        store.agents.remove(r.agent);
        store.pending.remove(r.agent.optString("agenid"));
        return st("00", "Akun " + r.agent.optString("agenid") + " telah dihapus.");
    }

    private JSONObject officers(Req r) {
        JSONArray rows = new JSONArray();
        for (JSONObject p : store.petugas)
            rows.put(obj("agenid", r.agent.optString("agenid"), "pmsisdn", p.optString("pmsisdn"), "pagenid",
                    p.optString("pagenid"), "pkolektor", p.optString("pkolektor"), "pnama", p.optString("pnama"),
                    "ptgid", p.optString("ptgid")));
        return list(rows.length() > 0 ? "00" : "01", rows.length() + " petugas", rows);
    }

    // ---- pulsa, data, token, e-money ----

    private JSONObject vouchers(Req r) {
        String tipe = r.s("tipe").toLowerCase(Locale.ROOT), operator = "";
        if (tipe.equals("pulsa") || tipe.equals("data")) {
            operator = store.operator(r.s("prefix"));
            if (operator.isEmpty()) return st("01", "Nomor " + r.s("prefix") + " tidak dikenal.");
        }
        JSONArray rows = new JSONArray();
        for (JSONObject v : store.harga)
            if (v.optString("tipe").equalsIgnoreCase(tipe) && v.optInt("status") == 1
                    && (operator.isEmpty() || v.optString("provider").equals(operator)))
                rows.put(obj("kode", v.optString("vtype"), "nominal", "" + v.optInt("nominal"), "harga", "" + v.optInt("harga"),
                        "ket", v.optString("ket"), "opr", v.optString("provider"), "kuota", v.optString("kuota")));
        return rows.length() == 0 ? st("01", "Produk " + tipe + " tidak tersedia.") : list("00", rows.length() + " produk", rows);
    }

    private JSONObject voucherTypes(Req r) {
        Set<String> types = new LinkedHashSet<>();
        for (JSONObject v : store.harga) types.add(v.optString("tipe"));
        types.removeAll(Set.of("pulsa", "data", "token"));
        JSONArray rows = new JSONArray();
        // VoucherLain's spinner takes the names as plain strings and sends each back lowercased as tipe.
        for (String t : types) rows.put(t.toUpperCase(Locale.ROOT));
        return list("00", rows.length() + " jenis voucher", rows);
    }

    /** PulsaTrx2 sends strya and reads the flat reply; PulsaTrx/TokenTrx send none and read the status reply. */
    private JSONObject buy(Req r) {
        Outcome o = store.buyVoucher(r.agent, r.s("product", "produk"), r.s("nopel"), r.s("idpel"), r.strya());
        return r.json.has("strya") ? flat(r.agent, o, false) : plain(r.agent, o);
    }

    private JSONObject prepaidInquiry(Req r) {
        JSONObject c = store.prepaid(r.s("nopel", "idpel"));
        if (c == null) return st("01", "ID pelanggan/nomor meter " + r.s("nopel", "idpel") + " tidak ditemukan.");
        return obj("status", "00", "msg", "Pelanggan ditemukan", "data", obj("idpel", c.optString("idpel"),
                "nomet", c.optString("nomet"), "nama", c.optString("nama"), "daya", c.optString("daya"), "saldo", "" + saldo(r.agent)));
    }

    /** YA/Lanjut on the waiting action; "TIDAK" or strya:false cancels it. PulsaTrx/TokenTrx (field pesan) get the status reply. */
    private JSONObject confirmYes(Req r) {
        boolean yes = !r.s("pesan").equalsIgnoreCase("TIDAK") && !(r.json.has("strya") && !r.strya());
        Outcome o = store.runPending(r.agent, yes);
        return r.json.has("pesan") ? plain(r.agent, o) : reply(r.agent, o);
    }

    private JSONObject complaint(Req r) {
        JSONObject t = myTrx(r.agent, r.s("idtrx", "id"));
        if (t == null) return reply(r.agent, Outcome.fail("Transaksi #" + r.s("idtrx", "id") + " tidak ditemukan."));
        put(t, "komplain", now());
        String text = "Komplain transaksi #" + t.optString("id") + " (" + t.optString("ket") + " ke " + t.optString("msisdn")
                + ") sudah kami terima dan akan diproses.";
        store.message(r.agent, text, "1");
        return reply(r.agent, Outcome.ok(text, null));
    }

    // ---- bills ----

    private JSONObject ppobInquiry(Req r) {
        String produk = r.s("produk", "product", "kode"), idpel = r.s("idpel", "nopel", "nomor", "msisdn");
        JSONObject c = store.customer(produk, idpel);
        if (c == null) return st("01", "ID pelanggan " + idpel + " untuk " + produk + " tidak ditemukan.");
        if (c.optJSONArray("tagihan").length() == 0) return st("01", "Tagihan " + produk + " " + idpel + " sudah lunas.");
        JSONObject b = store.inquire(r.agent, produk, idpel);
        return obj("status", "00", "msg", Store.billText(b), "data", b);
    }

    /** Pay: a waiting confirmation (strya:true without a product), a bill, or a voucher code (legacy Ppob screen). */
    private JSONObject payment(Req r) {
        String produk = r.s("product", "produk"), idpel = r.s("nopel", "idpel");
        if (produk.isEmpty()) return reply(r.agent, store.runPending(r.agent, r.strya()));
        if (find(store.harga, "vtype", produk) != null)
            return reply(r.agent, store.buyVoucher(r.agent, produk, idpel, "", r.strya()));
        return reply(r.agent, store.payBill(r.agent, produk, idpel, r.strya()));
    }

    /** Pays the customer of an earlier PPOB transaction again (its new open bill); idpel may be "produk.periode.nop". */
    private JSONObject payAgain(Req r) {
        JSONObject t = myTrx(r.agent, r.s("id"));
        if (t == null || !t.optString("jenis").equals("ppob"))
            return reply(r.agent, Outcome.fail("Transaksi #" + r.s("id") + " tidak ditemukan."));
        String[] idpel = t.optString("idpel").split("\\.");
        return reply(r.agent, store.payBill(r.agent, t.optString("vtype"), idpel[idpel.length - 1], r.strya()));
    }

    /** A waiting confirmation (strya:true), else the bill of the product/customer given. */
    private JSONObject inquiry(Req r) {
        String produk = r.s("product", "produk", "kode"), idpel = r.s("nopel", "idpel", "nomor");
        if (produk.isEmpty() || store.pending.containsKey(r.agent.optString("agenid")) && r.strya())
            return reply(r.agent, store.runPending(r.agent, r.strya()));
        JSONObject c = store.customer(produk, idpel);
        if (c == null) return reply(r.agent, Outcome.fail("ID pelanggan " + idpel + " untuk " + produk + " tidak ditemukan."));
        JSONObject b = store.bill(c);
        return reply(r.agent, b.optInt("lembar") == 0 ? Outcome.fail("Tagihan " + idpel + " sudah lunas.") : Outcome.ok(Store.billText(b), null));
    }

    private JSONObject ppobCheckList(Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : newestFirst(mine(store.cek, r.agent))) if (hit(c, r)) rows.add(c);
        return pageOf(rows, r, 10);
    }

    private JSONObject ppobPayList(Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject t : newestFirst(mine(store.transaksi, r.agent)))
            if ((t.optString("jenis").equals("ppob") || t.optString("jenis").equals("samsat")) && hit(t, r))
                rows.add(store.paidRow(t, server.baseUrl()));
        return pageOf(rows, r, 10);
    }

    private static boolean hit(JSONObject row, Req r) {
        String q = r.s("cari", "search", "keyword").toLowerCase(Locale.ROOT);
        return q.isEmpty() || row.toString().toLowerCase(Locale.ROOT).contains(q);
    }

    private static JSONObject pageOf(List<JSONObject> rows, Req r, int size) {
        List<JSONObject> part = page(rows, r.page(), size);
        return part.isEmpty() ? st("01", "Tidak ada data.") : list("00", rows.size() + " data", new JSONArray(part));
    }

    private JSONObject ppobCheckId(Req r) {
        JSONObject row = null;
        for (JSONObject c : mine(store.cek, r.agent)) if (c.optString("id").equals(r.s("id"))) row = c;
        JSONObject c = row == null ? null : store.customer(row.optString("produk"), row.optString("idpel"));
        if (c == null) return st("01", "Data cek #" + r.s("id") + " tidak ditemukan.");
        JSONObject b = store.bill(c);
        if (b.optInt("lembar") == 0) return st("01", "Tagihan " + row.optString("idpel") + " sudah lunas.");
        for (java.util.Iterator<String> k = b.keys(); k.hasNext(); ) {
            String key = k.next();
            put(row, key, b.opt(key));
        }
        put(row, "admin", b.optString("admkolektor"), "tanggal", now());
        return obj("status", "00", "msg", Store.billText(b), "data", row);
    }

    private JSONObject ppobPayId(Req r) {
        JSONObject t = myTrx(r.agent, r.s("id"));
        if (t == null || !(t.optString("jenis").equals("ppob") || t.optString("jenis").equals("samsat")))
            return st("01", "Transaksi #" + r.s("id") + " tidak ditemukan.");
        return obj("status", "00", "msg", "OK", "data", store.paidRow(t, server.baseUrl()));
    }

    private JSONObject receipt(Req r) {
        JSONObject t = myTrx(r.agent, r.s("id"));
        if (t == null) return st("01", "Transaksi #" + r.s("id") + " tidak ditemukan.");
        int price = amount(r.s("hargajual")) > 0 ? amount(r.s("hargajual")) : t.optInt("harga");
        String html = "<b>STRUK PEMBAYARAN</b><br/><b>" + t.optString("ket") + "</b><br/>"
                + "TANGGAL : " + t.optString("tanggal") + "<br/>IDPEL : " + t.optString("idpel") + "<br/>"
                + "NAMA : " + t.optString("nmpel") + "<br/>PERIODE : " + t.optString("periode") + "<br/>"
                + "REF : " + t.optString("vsn") + "<br/><b>TOTAL : " + rp(price) + "</b><br/>"
                + "AGEN : " + r.agent.optString("nama") + "<br/>";
        return obj("status", "00", "msg", "OK", "struk", html, "data", put(trxData(r.agent, t), "struk", html, "hargajual", "" + price));
    }

    // ---- e-Samsat ----

    private static String plate(String s) { return s.replaceAll("\\s", "").toUpperCase(Locale.ROOT); }

    private JSONObject samsatInquiry(Req r) {
        String nopol = plate(r.s("nopol", "nomor", "msisdn")), nomesin = plate(r.s("nomesin")), nik = r.s("nik").trim();
        JSONObject v = null;
        for (JSONObject s : store.samsat) if (plate(s.optString("nopol")).equals(nopol)) v = s;
        if (v == null) return fail("Data kendaraan " + nopol + " tidak ditemukan.");
        if (!nomesin.isEmpty() && !plate(v.optString("nomesin")).equals(nomesin) || !nik.isEmpty() && !v.optString("nik").equals(nik))
            return fail("Nomor mesin atau NIK tidak sesuai dengan " + nopol + ".");
        if (v.optBoolean("lunas")) return fail("Pajak kendaraan " + nopol + " sudah dibayar.");
        String trxid = "" + store.nextId();
        store.samsatInq.add(obj("trxid", trxid, "agenid", r.agent.optString("agenid"), "nopol", v.optString("nopol"),
                "produk", r.s("produk").isEmpty() ? "ESMJT" : r.s("produk")));
        int total = v.optInt("tagihan") + v.optInt("denda") + v.optInt("biaya") + v.optInt("bea");
        return obj("status", "00", "res", true, "strya", false, "msg", "Data kendaraan ditemukan.", "trxid", trxid,
                "nopol", v.optString("nopol"), "nik", v.optString("nik"), "nomesin", v.optString("nomesin"),
                "nmpel", v.optString("nama"), "tagihan", "" + v.optInt("tagihan"), "denda", "" + v.optInt("denda"),
                "biaya", "" + v.optInt("biaya"), "bea", "" + v.optInt("bea"), "total", "" + total, "periode", v.optString("periode"));
    }

    private JSONObject samsatPay(Req r) {
        JSONObject a = r.agent, inq = find(store.samsatInq, "trxid", r.s("trxid"));
        JSONObject v = inq == null || !inq.optString("agenid").equals(a.optString("agenid")) ? null
                : find(store.samsat, "nopol", inq.optString("nopol"));
        if (v == null) return flat(a, Outcome.fail("Data inquiry " + r.s("trxid") + " tidak ditemukan, silakan cek ulang."), true);
        int total = v.optInt("tagihan") + v.optInt("denda") + v.optInt("biaya") + v.optInt("bea");
        String question = v.optInt("denda") > 0 ? "Pajak " + v.optString("nopol") + " kena denda " + rp(v.optInt("denda"))
                + ", total " + rp(total) + ". Lanjutkan pembayaran?" : null;
        Outcome o = store.confirm(a, r.strya(), question, () -> {
            if (v.optBoolean("lunas")) return Outcome.fail("Pajak kendaraan " + v.optString("nopol") + " sudah dibayar.");
            if (saldo(a) < total) return Outcome.fail(Store.shortOf(total, a));
            JSONObject trx = store.charge(a, "samsat", inq.optString("produk"), "E-Samsat Jatim", "ESAMSAT",
                    v.optString("nopol") + "." + v.optString("nomesin") + "." + v.optString("nik"), total, "" + v.optInt("tagihan"), "");
            put(trx, "nmpel", v.optString("nama"), "periode", v.optString("periode"), "tagihan", total, "denda", v.optInt("denda"));
            put(v, "lunas", true);
            return Outcome.ok("Pembayaran pajak " + v.optString("nopol") + " a.n. " + v.optString("nama") + " sebesar "
                    + rp(total) + " BERHASIL. NTPD: " + trx.optString("vsn") + ". Saldo " + rp(saldo(a)) + ".", trx);
        });
        return flat(a, o, true);
    }

    // ---- Digipos and Telkomsel Omni ----

    private JSONObject digiposInquiry(Req r) {
        String msisdn = phone(r.s("msisdn")), cls = r.s("class"), provider = r.s("provider");
        String operator = store.operator(msisdn), base = provider.replace("REG", "");
        if (!base.isEmpty() && !(operator.equals(base) || base.equals("XL") && operator.equals("AXIS")))
            return fail("Nomor " + msisdn + " bukan nomor " + base + ".");
        JSONArray rows = new JSONArray();
        for (JSONObject p : store.digipos)
            if (p.optString("provider").equalsIgnoreCase(provider) && (p.optString("class").equalsIgnoreCase(cls)
                    || cls.matches("\\d+") && p.optInt("nominal") == amount(cls))) rows.put(p);
        if (rows.length() == 0) return fail("Produk " + provider + " " + cls + " tidak tersedia.");
        return obj("status", "00", "res", true, "strya", false, "msg", rows);
    }

    private JSONObject omniInquiry(Req r) {
        JSONObject p = find(store.omni, "kode", r.s("kode").trim());
        if (p == null) return fail("Kode " + r.s("kode") + " tidak ditemukan.");
        return obj("status", "00", "res", true, "strya", false, "msg", new JSONArray().put(p));
    }

    private JSONObject digiposPay(Req r) {
        JSONObject a = r.agent, found = find(store.digipos, "productid", r.s("productid"));
        JSONObject p = found != null ? found : find(store.omni, "productid", r.s("productid"));
        if (p == null) return flat(a, Outcome.fail("Produk " + r.s("productid") + " tidak tersedia."), false);
        String tujuan = r.s("msisdn").trim();
        String question = store.doneToday(a, p.optString("productid"), tujuan)
                ? p.optString("nama") + " ke " + tujuan + " sudah berhasil hari ini. Kirim lagi?" : null;
        Outcome o = store.confirm(a, r.strya(), question, () -> {
            int price = p.optInt("harga");
            if (saldo(a) < price) return Outcome.fail(Store.shortOf(price, a));
            JSONObject trx = store.charge(a, "digipos", p.optString("productid"), p.optString("nama"), p.optString("provider"),
                    tujuan, price, p.optString("kuota"), "");
            return Outcome.ok(p.optString("nama") + " ke " + tujuan + " BERHASIL. SN: " + trx.optString("vsn") + ". Saldo "
                    + rp(saldo(a)) + ".", trx);
        });
        return flat(a, o, false);
    }

    // ---- games ----

    private JSONObject gameDenom(Req r) {
        JSONObject g = store.seed.optJSONObject("gamedenom").optJSONObject(r.s("kode"));
        if (g == null) return put(fail("Game " + r.s("kode", "nama") + " tidak tersedia."), "info", "");
        return obj("status", "00", "res", true, "strya", false, "msg", "OK", "info", g.optString("info"),
                "voucher", g.optJSONArray("voucher"), "fields", g.optJSONArray("fields"));
    }

    private JSONObject gameInquiry(Req r) {
        JSONObject g = store.seed.optJSONObject("gamedenom").optJSONObject(r.s("game_code"));
        JSONObject denom = g == null ? null : find(Store.objects(g.optJSONArray("voucher")), "id", r.s("id"));
        if (denom == null) return fail("Denom " + r.s("id") + " untuk game " + r.s("game_code") + " tidak tersedia.");
        JSONArray fields = g.optJSONArray("fields");
        for (int i = 0; i < fields.length() && i < 4; i++)
            if (r.s("value" + (i + 1)).trim().isEmpty()) return fail(fields.optJSONObject(i).optString("name") + " harus diisi.");
        String username = "-";
        if (fields.length() > 0) {
            username = g.optJSONObject("akun").optString(r.s("value1").trim());
            if (username.isEmpty()) return fail("ID " + r.s("value1") + " tidak ditemukan.");
        }
        String token = store.randomKey();
        store.gameInq.add(obj("token", token, "agenid", r.agent.optString("agenid"), "game_code", r.s("game_code"),
                "id", denom.optString("id"), "tujuan", r.s("value1").trim(), "username", username));
        return obj("status", "00", "res", true, "strya", false, "token", token, "username", username,
                "msg", (fields.length() > 0 ? "ID " + r.s("value1") + " a.n. " + username + ". " : "") + denom.optString("ket")
                        + " seharga " + rp(denom.optInt("harga")) + ".");
    }

    /** gamepay carries the purchase in the plain form field `game` and strya in the encoded `data`. */
    private JSONObject gamePay(Req r) {
        JSONObject a = r.agent, game = PpobServer.parse(r.form.get("game"));
        JSONObject inq = game == null ? null : find(store.gameInq, "token", game.optString("token"));
        if (inq == null || !inq.optString("agenid").equals(a.optString("agenid")))
            return flat(a, Outcome.fail("Data inquiry game tidak ditemukan, silakan ulangi."), false);
        JSONObject g = store.seed.optJSONObject("gamedenom").optJSONObject(inq.optString("game_code"));
        JSONObject denom = find(Store.objects(g.optJSONArray("voucher")), "id", inq.optString("id"));
        JSONObject row = store.gameRow(inq.optString("game_code"));
        String name = (row == null ? inq.optString("game_code") : row.optString("nama")) + " " + denom.optString("ket");
        String tujuan = inq.optString("tujuan").isEmpty() ? game.optString("nomor") : inq.optString("tujuan");
        String question = store.doneToday(a, denom.optString("id"), tujuan) ? name + " ke " + tujuan
                + " sudah berhasil hari ini. Kirim lagi?" : null;
        Outcome o = store.confirm(a, r.strya(), question, () -> {
            int price = denom.optInt("harga");
            if (saldo(a) < price) return Outcome.fail(Store.shortOf(price, a));
            JSONObject trx = store.charge(a, "game", denom.optString("id"), name, inq.optString("game_code"), tujuan,
                    price, "" + denom.optInt("denom"), "");
            store.gameInq.remove(inq);
            return Outcome.ok(name + " ke " + tujuan + " (" + inq.optString("username") + ") BERHASIL. SN: "
                    + trx.optString("vsn") + ". Saldo " + rp(saldo(a)) + ".", trx);
        });
        return flat(a, o, false);
    }

    // ---- kolektif (collective bills) ----

    private JSONObject billJenis(Req r) {
        Set<String> jenis = new LinkedHashSet<>();
        for (JSONObject p : store.produk) jenis.add(p.optString("jenis"));
        JSONArray rows = new JSONArray();
        for (String j : jenis) rows.put(obj("jenis", j));
        return list("00", rows.length() + " jenis", rows);
    }

    private JSONObject billProducts(Req r) {
        JSONArray rows = new JSONArray();
        for (JSONObject p : store.produk)
            if (p.optString("jenis").equalsIgnoreCase(r.s("jenis"))) rows.put(obj("produk", p.optString("kode"), "nama", p.optString("nama")));
        return rows.length() == 0 ? list("01", "Tidak ada produk " + r.s("jenis") + ".", rows) : list("00", rows.length() + " produk", rows);
    }

    private JSONObject kolektifAdd(Req r) {
        String produk = r.s("produk"), idpel = r.s("idpel", "pel_id").trim();
        JSONObject c = store.customer(produk, idpel);
        if (c == null) return st("01", "ID pelanggan " + idpel + " untuk " + produk + " tidak ditemukan.");
        for (JSONObject k : mine(store.kolektif, r.agent))
            if (k.optString("pel_id").equals(idpel) && k.optString("produk").equalsIgnoreCase(produk))
                return st("01", "Pelanggan " + idpel + " sudah ada di daftar kolektif.");
        store.kolektif.add(obj("agenid", r.agent.optString("agenid"), "pel_id", idpel, "produk", c.optString("produk"),
                "kelompok", r.s("kelompok").isEmpty() ? "UMUM" : r.s("kelompok")));
        return st("00", "Pelanggan " + idpel + " a.n. " + c.optString("nama") + " ditambahkan ke daftar kolektif.");
    }

    private JSONObject kolektifDelete(Req r) {
        String produk = r.s("produk"), idpel = r.s("idpel", "pel_id").trim();
        boolean gone = store.kolektif.removeIf(k -> k.optString("agenid").equals(r.agent.optString("agenid"))
                && k.optString("pel_id").equals(idpel) && (produk.isEmpty() || k.optString("produk").equalsIgnoreCase(produk)));
        return gone ? st("00", "Pelanggan " + idpel + " dihapus dari daftar kolektif.")
                : st("01", "Pelanggan " + idpel + " tidak ada di daftar kolektif.");
    }

    private JSONObject kolektifProducts(Req r) {
        Set<String> names = new LinkedHashSet<>();
        for (JSONObject k : mine(store.kolektif, r.agent)) names.add(k.optString("produk"));
        JSONArray rows = new JSONArray();
        for (String n : names) rows.put(obj("produk", n));
        return rows.length() == 0 ? list("01", "Belum ada pelanggan kolektif.", rows) : list("00", rows.length() + " produk", rows);
    }

    private JSONObject kolektifList(Req r) {
        JSONArray rows = new JSONArray();
        for (JSONObject k : mine(store.kolektif, r.agent)) {
            if (!k.optString("produk").equalsIgnoreCase(r.s("produk"))) continue;
            JSONObject c = store.customer(k.optString("produk"), k.optString("pel_id")), last = null;
            for (JSONObject p : mine(store.kolektifPay, r.agent)) if (p.optString("pel_id").equals(k.optString("pel_id"))) last = p;
            rows.put(obj("agenid", k.optString("agenid"), "pel_id", k.optString("pel_id"), "nm_pel", c == null ? "" : c.optString("nama"),
                    "produk", k.optString("produk"), "kelompok", k.optString("kelompok"),
                    "payment_id", last == null ? "" : last.optString("payment_id"), "tglbayar", last == null ? "" : last.optString("tglbayar"),
                    "total_pembayaran", last == null ? "0" : last.optString("total_pembayaran")));
        }
        return list(rows.length() > 0 ? "00" : "01", rows.length() + " pelanggan", rows);
    }

    private JSONObject rowsOf(List<JSONObject> table, Req r) {
        JSONArray rows = new JSONArray();
        for (JSONObject o : mine(table, r.agent)) if (o.optString("produk").equalsIgnoreCase(r.s("produk"))) rows.put(o);
        return list(rows.length() > 0 ? "00" : "01", rows.length() + " data", rows);
    }

    /** "pel_id:produk:kelompok|pel_id:produk:kelompok|" as the kolektif screens send it. */
    private static List<String[]> entries(String datakolektif) {
        List<String[]> out = new ArrayList<>();
        for (String e : datakolektif.split("\\|")) if (e.split(":").length >= 2) out.add(e.split(":", 3));
        return out;
    }

    private JSONObject kolektifInquiry(Req r) {
        int payable = 0, total = 0;
        List<String[]> list = entries(r.s("datakolektif"));
        for (String[] e : list) {
            store.kolektifCek.removeIf(k -> k.optString("agenid").equals(r.agent.optString("agenid")) && k.optString("pel_id").equals(e[0]));
            JSONObject c = store.customer(e[1], e[0]);
            JSONObject b = c == null ? null : store.bill(c);
            boolean open = b != null && b.optInt("lembar") > 0;
            store.kolektifCek.add(obj("agenid", r.agent.optString("agenid"), "pel_id", e[0], "nm_pel", c == null ? "" : c.optString("nama"),
                    "produk", e[1], "kelompok", e.length > 2 ? e[2] : "", "cek_id", "" + store.nextId(),
                    "tagihan", b == null ? "0" : b.optString("tagihan"), "total_tagihan", open ? b.optString("totalall") : "0",
                    "status", open ? "1" : "2",
                    "ket_cek", c == null ? "ID pelanggan tidak ditemukan" : open ? "Tagihan " + b.optString("periode") : "Tagihan sudah lunas"));
            if (open) { payable++; total += b.optInt("totalall"); }
        }
        if (list.isEmpty()) return st("01", "Tidak ada pelanggan yang dipilih.");
        return st("00", "Cek tagihan " + list.size() + " pelanggan selesai: " + payable + " dapat dibayar, total " + rp(total) + ".");
    }

    private JSONObject kolektifPayment(Req r) {
        JSONObject a = r.agent;
        List<JSONObject[]> due = new ArrayList<>();
        int total = 0;
        for (String[] e : entries(r.s("datakolektif")))
            for (JSONObject k : mine(store.kolektifCek, a))
                if (k.optString("pel_id").equals(e[0]) && k.optString("status").equals("1")) {
                    due.add(new JSONObject[] {k, store.customer(k.optString("produk"), k.optString("pel_id"))});
                    total += store.bill(due.get(due.size() - 1)[1]).optInt("totalall");
                }
        if (due.isEmpty()) return obj("status", "01", "msg", obj("msg", "Tidak ada tagihan yang dapat dibayar."));
        if (saldo(a) < total) return obj("status", "01", "msg", obj("msg", Store.shortOf(total, a)));
        int paid = 0;
        for (JSONObject[] d : due) {
            JSONObject b = store.bill(d[1]);
            Outcome o = store.settle(a, d[1]);
            if (o.ok) paid++;
            store.kolektifPay.add(obj("agenid", a.optString("agenid"), "pel_id", d[0].optString("pel_id"), "nm_pel", d[0].optString("nm_pel"),
                    "produk", d[0].optString("produk"), "kelompok", d[0].optString("kelompok"),
                    "payment_id", o.ok ? o.trx.optString("id") : "", "tglbayar", now(), "pembayaran", b.optString("tagihan"),
                    "total_pembayaran", o.ok ? b.optString("totalall") : "0", "status", o.ok ? "1" : "2", "ket_bayar", o.ok ? "Lunas" : o.text));
            store.kolektifCek.remove(d[0]);
        }
        String text = "Pembayaran kolektif " + paid + " dari " + due.size() + " pelanggan berhasil. Saldo " + rp(saldo(a)) + ".";
        return obj("status", "00", "msg", obj("msg", obj("message", text)));
    }

    // ---- balance, transfer, cash exchange, bon ----

    private JSONObject transfer(Req r) {
        JSONObject a = r.agent, to = store.agent(r.s("agenid").trim());
        int n = amount(r.s("jumlah"));
        if (to == null) return st("01", "Agen tujuan " + r.s("agenid") + " tidak terdaftar.");
        if (to == a) return st("01", "Tidak bisa transfer ke akun sendiri.");
        if (n <= 0) return st("01", "Jumlah transfer tidak valid.");
        if (saldo(a) < n) return st("01", Store.shortOf(n, a));
        store.move(a, -n, "Transfer ke " + to.optString("agenid") + " " + to.optString("nama"));
        store.move(to, n, "Transfer dari " + a.optString("agenid") + " " + a.optString("nama"));
        store.message(to, "Anda menerima saldo " + rp(n) + " dari " + a.optString("nama")
                + (r.s("pesan").isEmpty() ? "." : ": " + r.s("pesan")), "1");
        return obj("status", "00", "msg", "Transfer " + rp(n) + " ke " + to.optString("nama") + " berhasil. Saldo "
                + rp(saldo(a)) + ".", "saldo", "" + saldo(a));
    }

    private JSONObject cashInquiry(Req r) {
        JSONObject code = find(store.tukartunai, "codeid", r.s("qrcode").trim());
        if (code == null || code.optBoolean("used")) return st("01", "Kode tukar tunai tidak valid atau sudah dipakai.");
        return obj("status", "00", "msg", "Kode ditemukan", "data", obj("codeid", code.optString("codeid"),
                "kolektor_id", code.optString("kolektor_id"), "kolektor_nama", code.optString("kolektor_nama"),
                "jumlah", "" + code.optInt("jumlah"), "tanggal", now(), "agenid", r.agent.optString("agenid"), "nama", r.agent.optString("nama")));
    }

    /** Tukar tunai: the collector hands the agent cash for the code's amount, taken from the agent's balance. */
    private JSONObject cashPay(Req r) {
        JSONObject a = r.agent, code = find(store.tukartunai, "codeid", r.s("kode").trim());
        if (code == null || code.optBoolean("used")) return st("01", "Kode tukar tunai tidak valid atau sudah dipakai.");
        if (!code.optString("kolektor_id").equals(r.s("kolektorid").trim())) return st("01", "Data kolektor tidak sesuai.");
        if (amount(r.s("jumlah")) != code.optInt("jumlah")) return st("01", "Jumlah tidak sesuai dengan kode.");
        if (!r.s("agenid").isEmpty() && !r.s("agenid").trim().equals(a.optString("agenid"))) return st("01", "ID agen tidak sesuai.");
        if (!matches(r.s("pin"), a.optString("pin"))) return st("01", "PIN salah.");
        int n = code.optInt("jumlah");
        if (saldo(a) < n) return st("01", Store.shortOf(n, a));
        store.move(a, -n, "Tukar tunai " + code.optString("codeid") + " via " + code.optString("kolektor_nama"));
        put(code, "used", true, "agenid", a.optString("agenid"));
        return st("00", "Tukar tunai " + rp(n) + " berhasil. Terima uang tunai dari " + code.optString("kolektor_nama")
                + ". Saldo " + rp(saldo(a)) + ".");
    }

    private JSONObject bonList(Req r, String kind) {
        List<JSONObject> rows = new ArrayList<>();
        int total = 0;
        for (JSONObject b : newestFirst(mine(store.bon, r.agent))) {
            boolean overdue = b.optString("jatuhtempo").compareTo(Store.today()) < 0;
            String k = b.optBoolean("lunas") ? "lunas" : overdue ? "jatuhtempo" : "tempo";
            if (!k.equals(kind)) continue;
            rows.add(b);
            total += b.optInt("jumlah");
        }
        List<JSONObject> part = kind.equals("lunas") ? page(rows, r.page(), 10) : rows;
        JSONArray data = new JSONArray();
        for (JSONObject b : part)
            data.put(new JSONArray().put(b.optString("id")).put("Bon Saldo, jatuh tempo " + b.optString("jatuhtempo"))
                    .put(b.optString("tanggal")).put("" + b.optInt("jumlah")));
        return obj("status", "00", "msg", data.length() + " bon", "total", "" + total, "data", data);
    }

    // ---- chat ----

    private JSONObject chat(Req r) {
        JSONObject a = r.agent;
        String text = r.s("pesan").trim();
        if (!text.isEmpty()) store.message(a, text, "0");
        Outcome o = command(a, text);
        store.message(a, o.text, "1");
        JSONArray menu = new JSONArray(o.ask ? List.of("YA", "TIDAK") : List.of("SAL", "HARGA", "CEK", "MENU"));
        return put(reply(a, o), "saldo", "" + saldo(a),
                "data", new JSONArray().put(obj("tanggal", now(), "pesan", o.text, "tipe", "1")),
                "menu", obj("total", "" + menu.length(), "kolom", "2", "data", menu));
    }

    private Outcome command(JSONObject a, String text) {
        String up = text.toUpperCase(Locale.ROOT);
        if (up.isEmpty())
            return Outcome.ok("Selamat datang, " + a.optString("nama") + ". Saldo Anda " + rp(saldo(a)) + ". Ketik MENU untuk bantuan.", null);
        if (up.equals("YA") || up.equals("TIDAK")) return store.runPending(a, up.equals("YA"));
        if (up.equals("SAL") || up.equals("SALDO")) return Outcome.ok("Saldo Anda " + rp(saldo(a)) + ".", null);
        if (up.equals("MENU") || up.equals("HELP") || up.equals("?")) return Outcome.ok(HELP, null);
        if (up.startsWith("HARGA")) {
            String opr = up.substring(5).trim();
            StringBuilder sb = new StringBuilder("Harga:");
            for (JSONObject v : store.harga)
                if (v.optInt("status") == 1 && (opr.isEmpty() || v.optString("provider").contains(opr)))
                    sb.append("\n").append(v.optString("vtype")).append(" ").append(v.optString("ket")).append(" ").append(rp(v.optInt("harga")));
            return Outcome.ok(sb.toString(), null);
        }
        if (up.equals("CEK") || up.equals("TRX")) {
            StringBuilder sb = new StringBuilder("Transaksi terakhir:");
            for (JSONObject t : page(newestFirst(mine(store.transaksi, a)), 1, 5))
                sb.append("\n#").append(t.optString("id")).append(" ").append(t.optString("tanggal")).append(" ").append(t.optString("vtype"))
                        .append(" ").append(t.optString("msisdn")).append(" ").append(statusName(t.optString("status")));
            return Outcome.ok(sb.toString(), null);
        }
        String[] parts = up.split("[.\\s]+");
        if (parts.length == 2 && find(store.harga, "vtype", parts[0]) != null) return store.buyVoucher(a, parts[0], parts[1], "", false);
        JSONObject c = parts.length == 2 ? store.customer(parts[0], parts[1]) : null;
        if (c != null) {
            JSONObject b = store.bill(c);
            if (b.optInt("lembar") == 0) return Outcome.fail("Tagihan " + parts[1] + " sudah lunas.");
            return store.confirm(a, false, Store.billText(b) + " Bayar sekarang? Balas YA/TIDAK.", () -> store.settle(a, c));
        }
        return Outcome.fail("Perintah \"" + text + "\" tidak dikenal. Ketik MENU untuk bantuan.");
    }

    private static String statusName(String s) {
        return Map.of("0", "PENDING", "1", "PENDING", "2", "GAGAL", "3", "REFUND", "4", "SUKSES").getOrDefault(s, "UNKNOWN");
    }

    private JSONObject messages(Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : newestFirst(mine(store.pesan, r.agent)))
            rows.add(obj("tanggal", m.optString("tanggal"), "pesan", m.optString("pesan"), "tipe", m.optString("tipe"),
                    "pengirim", m.optString("tipe").equals("0") ? r.agent.optString("nama") : "Powerline"));
        return pageOf(rows, r, 20);
    }

    // ---- reports ----

    private JSONObject trxStatus(Req r) {
        JSONObject t = myTrx(r.agent, r.s("id", "idtrx"));
        if (t == null) return st("01", "Transaksi #" + r.s("id", "idtrx") + " tidak ditemukan.");
        // The report's detail (PulsaTrx2, info "lap") reads the product as the purchase handed it on.
        JSONObject v = find(store.harga, "vtype", t.optString("vtype"));
        JSONObject m = v == null ? null : find(store.menu, "tipevoc", v.optString("tipevoc"));
        String title = m == null ? t.optString("jenis") : m.optString("title");
        JSONObject data = put(trxData(r.agent, t), "tgl", t.optString("tanggal"));
        put(data, "nama", t.optString("ket"), "nominal", v == null ? t.optString("denom") : v.optString("nominal"),
                "tipevoc", v == null ? "0" : v.optString("tipevoc"), "title", title, "layanan", title,
                "actions", m == null ? "" : m.optString("actions"), "mapcode", m == null ? "" : m.optString("mapcode"));
        return obj("status", "00", "msg", "Transaksi #" + t.optString("id") + " " + statusName(t.optString("status")), "data", data);
    }

    /** getpending lists status 0/1, gettransaksi the finished ones (2 gagal, 3 refund, 4 sukses); 10 a page. */
    private JSONObject trxList(Req r, String statuses) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject t : newestFirst(mine(store.transaksi, r.agent)))
            if (statuses.contains(t.optString("status")) && hit(t, r))
                rows.add(obj("id", t.optString("id"), "tanggal", t.optString("tanggal"), "vtype", t.optString("vtype"),
                        "ket", t.optString("ket"), "provider", t.optString("provider"), "status", t.optString("status"),
                        "harga", "" + t.optInt("harga"), "msisdn", t.optString("msisdn"), "vsn", t.optString("vsn")));
        return pageOf(rows, r, 10);
    }

    /** Rows [saldo after, keterangan, jumlah, tanggal], newest first, 20 a page. */
    private JSONObject mutations(Req r) {
        JSONArray data = new JSONArray();
        for (JSONObject m : page(newestFirst(mine(store.mutasi, r.agent)), r.page(), 20))
            data.put(new JSONArray().put("" + m.optInt("saldo")).put(m.optString("keterangan"))
                    .put("" + m.optInt("jumlah")).put(m.optString("tanggal")));
        return data.length() == 0 ? st("01", "Tidak ada mutasi.") : list("00", data.length() + " mutasi", data);
    }

    /** "dd-MM-yyyy" (or "yyyy-MM-dd") to "yyyy-MM-dd", else null. */
    private static String isoDate(String s) {
        if (s.matches("\\d{2}-\\d{2}-\\d{4}")) return s.substring(6) + "-" + s.substring(3, 5) + "-" + s.substring(0, 2);
        return s.matches("\\d{4}-\\d{2}-\\d{2}") ? s : null;
    }

    private List<JSONObject> soldOn(JSONObject agent, String day, String provider) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : mine(store.transaksi, agent))
            if (t.optString("tanggal").startsWith(day) && t.optString("status").equals("4")
                    && (provider.isEmpty() || t.optString("provider").equalsIgnoreCase(provider))) out.add(t);
        return out;
    }

    private JSONObject recap(Req r) {
        String day = isoDate(r.s("tanggal").trim());
        if (day == null) return obj("status", "01", "res", false, "msg", "Tanggal harus berformat dd-MM-yyyy.");
        Map<String, int[]> by = new LinkedHashMap<>();
        for (JSONObject t : soldOn(r.agent, day, "")) {
            int[] s = by.computeIfAbsent(t.optString("provider"), k -> new int[2]);
            s[0]++; s[1] += t.optInt("harga");
        }
        if (by.isEmpty()) return obj("status", "01", "res", false, "msg", "Tidak ada transaksi pada tanggal " + r.s("tanggal") + ".");
        JSONArray rows = new JSONArray();
        int jml = 0, total = 0;
        for (Map.Entry<String, int[]> e : by.entrySet()) {
            rows.put(obj("ket", e.getKey(), "jml", "" + e.getValue()[0], "total", "" + e.getValue()[1]));
            jml += e.getValue()[0]; total += e.getValue()[1];
        }
        rows.put(obj("ket", "TOTAL", "jml", "" + jml, "total", "" + total));
        return obj("status", "00", "res", true, "msg", rows);
    }

    private JSONObject recapDetail(Req r) {
        String day = isoDate(r.s("tanggal").trim()), provider = r.s("provider").trim();
        if (day == null) return obj("status", "01", "res", false, "msg", "Tanggal harus berformat dd-MM-yyyy.");
        Map<String, Map<String, int[]>> by = new LinkedHashMap<>();
        Map<String, String> names = new HashMap<>();
        for (JSONObject t : soldOn(r.agent, day, provider.equalsIgnoreCase("ALL") ? "" : provider)) {
            int[] s = by.computeIfAbsent(t.optString("provider"), k -> new LinkedHashMap<>())
                    .computeIfAbsent(t.optString("vtype"), k -> new int[2]);
            s[0]++; s[1] += t.optInt("harga");
            names.put(t.optString("vtype"), t.optString("ket"));
        }
        if (by.isEmpty())
            return obj("status", "01", "res", false, "msg", "Tidak ada transaksi " + provider + " pada tanggal " + r.s("tanggal") + ".");
        JSONArray rows = new JSONArray();
        int jml = 0, total = 0;
        for (Map.Entry<String, Map<String, int[]>> p : by.entrySet()) {
            int pj = 0, pt = 0;
            for (Map.Entry<String, int[]> v : p.getValue().entrySet()) {
                rows.put(obj("tipe", p.getKey(), "vtype", v.getKey(), "ket", names.get(v.getKey()),
                        "jml", "" + v.getValue()[0], "total", "" + v.getValue()[1]));
                pj += v.getValue()[0]; pt += v.getValue()[1];
            }
            rows.put(obj("tipe", "SUB TOTAL", "vtype", "", "ket", p.getKey(), "jml", "" + pj, "total", "" + pt));
            jml += pj; total += pt;
        }
        rows.put(obj("tipe", "GRAND TOTAL", "vtype", "", "ket", "", "jml", "" + jml, "total", "" + total));
        return obj("status", "00", "res", true, "msg", rows);
    }

    // ---- favourite numbers ----

    private JSONObject alphanumeric(Req r) {
        String produk = r.s("produk"), mapcode = r.s("mapcode");
        boolean letters = false;
        if (produk.equalsIgnoreCase("ESMJT") || mapcode.equalsIgnoreCase("ESAMSAT") || produk.equalsIgnoreCase("ESAMSAT"))
            for (JSONObject s : store.samsat) letters |= s.optString("nopol").matches(".*[A-Za-z].*");
        for (JSONObject c : store.pelanggan)
            if (c.optString("produk").equalsIgnoreCase(produk)) letters |= c.optString("idpel").matches(".*[A-Za-z].*");
        return obj("status", "00", "res", true, "msg", letters ? "ID boleh berisi huruf" : "ID hanya angka", "alfanumerik", letters);
    }

    private JSONObject backup(Req r) {
        JSONObject posted = PpobServer.parse(r.form.get("listnomor"));
        JSONArray numbers = posted == null ? null : posted.optJSONArray("listnomor");
        if (numbers == null) return obj("status", "01", "res", false, "msg", "Data nomor tidak valid.");
        put(r.agent, "listnomor", numbers, "versilistnomor", "" + (r.agent.optInt("versilistnomor") + 1));
        return obj("status", "00", "res", true, "msg", "Backup " + numbers.length() + " nomor berhasil.",
                "versilistnomor", r.agent.optString("versilistnomor"));
    }

    private JSONObject restore(Req r) {
        JSONArray numbers = r.agent.optJSONArray("listnomor");
        if (numbers == null || numbers.length() == 0) return obj("status", "01", "res", false, "msg", "Belum ada backup nomor.");
        return obj("status", "00", "res", true, "msg", obj("listnomor", numbers));
    }
}
