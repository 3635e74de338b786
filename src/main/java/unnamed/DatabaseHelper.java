/*
 * Keeps the app's local SQLite store. onCreate builds thirteen tables from CREATE_TABLES, and
 * onUpgrade drops every table named in TABLES and builds them again, so an upgrade loses all local
 * data. Every public method opens the database, runs one query or write and closes it in a finally
 * block; the private helpers deleteAll, insert and exists follow the same pattern. Read methods
 * copy cursor columns by index into ChatMessage, MenuItem2, VoucherItem, NomorItem, GameItem,
 * ChannelItem or ResultHolder objects. The printer, kunci and keyboard tables hold a single row
 * with the fixed id 1.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's local SQLite database: chat history, the catalogue downloaded at start (slider, menu,
 * harga, digipos, game, channel and their versions), saved customer numbers, selling prices,
 * the receipt printer, the app-lock key and the keyboard flag.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "powerline.db";
    /**
     * Raising this number makes onUpgrade run on existing installs, which wipes every table,
     * including chat history, saved numbers and the lock key.
     */
    public static final int DATABASE_VERSION = 1;

    // Column order matters where the code reads by index or inserts raw: slider (HomeFragment),
    // versiupdate (Splashscreen) and printer (Setting).
    private static final String[] CREATE_TABLES = {
            "CREATE TABLE pesan (id INTEGER PRIMARY KEY AUTOINCREMENT, tanggal TEXT, pesan TEXT, tipe TEXT)",
            "CREATE TABLE slider (id INTEGER, title TEXT, image TEXT, isi TEXT, whatsapp TEXT, telegram TEXT, telp TEXT)",
            "CREATE TABLE menu (id INTEGER, title TEXT, pid INTEGER, tipevoc INTEGER, actions TEXT, mapcode TEXT, icon TEXT, kategori TEXT, kelompok TEXT, isproduct TEXT)",
            "CREATE TABLE harga (vtype TEXT, tipevoc INTEGER, harga INTEGER, status INTEGER, ket TEXT, kuota TEXT, nominal INTEGER, jenis INTEGER, provider TEXT, groupopr TEXT)",
            "CREATE TABLE digipos (id INTEGER, nama TEXT, keterangan TEXT, provider TEXT, urutan INTEGER)",
            "CREATE TABLE listnomor (nomor TEXT, tanggal TEXT, tipe TEXT, nama TEXT, produk TEXT, nik TEXT, nomesin TEXT)",
            "CREATE TABLE game (kode TEXT, nama TEXT, jenis TEXT, kategori_id TEXT, kategori_name TEXT, produk TEXT, pid INTEGER, icon TEXT, icon_url TEXT)",
            "CREATE TABLE channel (id INTEGER, nama TEXT)",
            "CREATE TABLE versiupdate (id INTEGER PRIMARY KEY, menu TEXT, slider TEXT, harga TEXT, classdigipos TEXT, game TEXT, listnomor TEXT, channel TEXT)",
            "CREATE TABLE printer (id INTEGER PRIMARY KEY, uuid TEXT, name TEXT)",
            "CREATE TABLE kunci (id INTEGER PRIMARY KEY, kode TEXT, status TEXT)",
            "CREATE TABLE keyboard (id INTEGER PRIMARY KEY, status TEXT)",
            "CREATE TABLE hargajual (kode TEXT PRIMARY KEY, harga TEXT)"
    };

    /**
     * This list must name the same tables as CREATE_TABLES. A table missing here would survive
     * onUpgrade, and its CREATE statement, which has no IF NOT EXISTS, would then fail.
     */
    private static final String[] TABLES = {"pesan", "slider", "menu", "harga", "digipos", "listnomor",
            "game", "channel", "versiupdate", "printer", "kunci", "keyboard", "hargajual"};

    /**
     * Nothing is opened here; onCreate or onUpgrade runs at the first getReadableDatabase or
     * getWritableDatabase call.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This runs only when the database file is first created, so the plain CREATE statements
        // meet an empty database.
        for (String sql : CREATE_TABLES) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }

    /**
     * A null where clause removes every row but keeps the table and its columns.
     */
    private void deleteAll(String table) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.delete(table, null, null);
        } finally {
            // The handle is closed in finally, so it is released even when the delete throws.
            db.close();
        }
    }

    private void insert(String table, ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.insert(table, null, values);
        } finally {
            db.close();
        }
    }

    private boolean exists(String table, String where, String[] args) {
        SQLiteDatabase db = getReadableDatabase();
        try {
            // The limit "1" stops at the first match, so getCount is 0 or 1 and the check never
            // reads more than one row.
            Cursor cursor = db.query(table, null, where, args, null, null, null, "1");
            boolean found = cursor.getCount() > 0;
            cursor.close();
            return found;
        } finally {
            db.close();
        }
    }

    // ---- pesan (chat history) ----

    /** All chat messages, newest first (the chat lists use a reversed layout). */
    public ArrayList<ChatMessage> getMessages() {
        ArrayList<ChatMessage> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        try {
            // id is AUTOINCREMENT and grows with each insert, so sorting it descending puts the
            // newest message first.
            Cursor cursor = db.rawQuery("SELECT id, tanggal, pesan, tipe FROM pesan ORDER BY id DESC", null);
            while (cursor.moveToNext()) {
                ChatMessage message = new ChatMessage();
                message.id = cursor.getInt(0);
                message.tanggal = cursor.getString(1);
                message.pesan = cursor.getString(2);
                message.tipe = cursor.getString(3);
                list.add(message);
            }
            cursor.close();
        } finally {
            db.close();
        }
        return list;
    }

    public void deleteAllMessages() {
        deleteAll("pesan");
    }

    // ---- versiupdate ----

    /** Stores the catalogue version of one table (column of versiupdate: menu, slider, harga, ...). */
    public void updateVersion(String column, String version) {
        ContentValues values = new ContentValues();
        values.put(column, version);
        SQLiteDatabase db = getWritableDatabase();
        try {
            // A null where clause updates every row of versiupdate. When the table has no rows, as
            // right after clearSaldo, nothing is written and the version is lost until a row
            // exists again.
            db.update("versiupdate", values, null, null);
        } finally {
            db.close();
        }
    }

    /**
     * Forgets the stored catalogue versions, so the next start (which seeds versions "0") downloads
     * the whole catalogue again.
     */
    public void clearSaldo() {
        deleteAll("versiupdate");
    }

    // ---- slider ----

    public void deleteSlider() {
        deleteAll("slider");
    }

    // ---- menu ----

    public void deleteMenu() {
        deleteAll("menu");
    }

    public void insertMenu(MenuItem2 item) {
        ContentValues values = new ContentValues();
        values.put("id", item.id);
        values.put("title", item.title);
        values.put("pid", item.pid);
        values.put("tipevoc", item.tipeVoc);
        values.put("actions", item.actions);
        values.put("mapcode", item.mapCode);
        values.put("icon", item.icon);
        values.put("kategori", item.kategori);
        values.put("kelompok", item.kelompok);
        values.put("isproduct", item.isProduct);
        // Rows keep their insert order as rowid, which getMenuItems uses as the server's order.
        insert("menu", values);
    }

    /**
     * Menu items whose title contains search ("" gives all), in the server's order but with the
     * items of one kategori kept together, so each kategori gets a single header.
     */
    public List<MenuItem2> getMenuItems(String search) {
        List<MenuItem2> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        try {
            // The subquery gives each row the smallest rowid of its kategori, so kategoris appear
            // in order of their first item, and rowid keeps insert order inside each one. Example:
            // inserts A(k1), B(k2), C(k1) with rowids 1, 2, 3 come out as A, C, B. Rows with a
            // null kategori match nothing in the subquery, get NULL and sort first. Any % or _ in
            // search acts as a LIKE wildcard.
            Cursor cursor = db.rawQuery("SELECT id, title, pid, tipevoc, actions, mapcode, icon, kategori, kelompok, isproduct"
                    + " FROM menu WHERE title LIKE ?"
                    + " ORDER BY (SELECT MIN(m.rowid) FROM menu m WHERE m.kategori = menu.kategori), rowid",
                    new String[]{"%" + search + "%"});
            while (cursor.moveToNext()) {
                MenuItem2 item = new MenuItem2();
                item.id = cursor.getInt(0);
                item.title = cursor.getString(1);
                item.pid = cursor.getInt(2);
                item.tipeVoc = cursor.getInt(3);
                item.actions = cursor.getString(4);
                item.mapCode = cursor.getString(5);
                item.icon = cursor.getString(6);
                item.kategori = cursor.getString(7);
                item.kelompok = cursor.getString(8);
                item.isProduct = cursor.getString(9);
                list.add(item);
            }
            cursor.close();
        } finally {
            db.close();
        }
        return list;
    }

    // ---- harga (vouchers) ----

    public void deleteHarga() {
        deleteAll("harga");
    }

    public void insertHarga(VoucherItem item) {
        ContentValues values = new ContentValues();
        values.put("vtype", item.vtype);
        values.put("tipevoc", item.tipeVoc);
        values.put("harga", item.harga);
        values.put("status", item.status);
        values.put("ket", item.ket);
        values.put("kuota", item.kuota);
        values.put("nominal", item.nominal);
        values.put("jenis", item.jenis);
        values.put("provider", item.provider);
        values.put("groupopr", item.groupOpr);
        insert("harga", values);
    }

    /**
     * Vouchers of one voucher type (tipevoc), of one provider or of all providers when provider is
     * "", grouped by provider and cheapest nominal first.
     */
    public List<VoucherItem> getVouchers(String provider, String tipevoc) {
        List<VoucherItem> list = new ArrayList<>();
        String where = "tipevoc = ?";
        String[] args = {tipevoc};
        // An empty provider selects vouchers of every provider; the provider must not be null,
        // since equals is called on it.
        if (!provider.equals("")) {
            where += " AND provider = ? COLLATE NOCASE";
            args = new String[]{tipevoc, provider};
        }
        SQLiteDatabase db = getReadableDatabase();
        try {
            Cursor cursor = db.query("harga", new String[]{"vtype", "tipevoc", "harga", "status", "ket", "kuota",
                    "nominal", "jenis", "provider", "groupopr"}, where, args, null, null, "provider, jenis, nominal, harga");
            while (cursor.moveToNext()) {
                VoucherItem item = new VoucherItem();
                item.vtype = cursor.getString(0);
                item.tipeVoc = cursor.getInt(1);
                item.harga = cursor.getInt(2);
                item.status = cursor.getInt(3);
                item.ket = cursor.getString(4);
                item.kuota = cursor.getString(5);
                item.nominal = cursor.getInt(6);
                item.jenis = cursor.getInt(7);
                item.provider = cursor.getString(8);
                item.groupOpr = cursor.getString(9);
                list.add(item);
            }
            cursor.close();
        } finally {
            db.close();
        }
        return list;
    }

    // ---- hargajual (selling prices set by the agent) ----

    /** The selling price stored under key (product code or name), or "" if none. */
    public String getPrice(String key) {
        String price = "";
        SQLiteDatabase db = getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery("SELECT harga FROM hargajual WHERE kode = ?", new String[]{key});
            // kode is the primary key, so at most one row can match.
            if (cursor.moveToFirst()) {
                price = cursor.getString(0);
            }
            cursor.close();
        } finally {
            db.close();
        }
        return price;
    }

    public void savePrice(String key, String price) {
        ContentValues values = new ContentValues();
        values.put("kode", key);
        values.put("harga", price);
        SQLiteDatabase db = getWritableDatabase();
        try {
            // CONFLICT_REPLACE on the kode primary key overwrites an existing price, so this call
            // both adds and changes prices.
            db.insertWithOnConflict("hargajual", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            db.close();
        }
    }

    // ---- digipos ----

    public void deleteDigipos() {
        deleteAll("digipos");
    }

    /** The digipos package classes of one provider, in their urutan order. */
    public List<ResultHolder> getOptions(String provider) {
        List<ResultHolder> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery("SELECT id, nama, keterangan, provider, urutan FROM digipos WHERE provider = ? ORDER BY urutan",
                    new String[]{provider});
            while (cursor.moveToNext()) {
                ResultHolder row = new ResultHolder();
                // The columns go into ResultHolder fields as they stand: id into errorCode, nama
                // into message, keterangan into title, provider into details and urutan into
                // resultCode. Readers of this list must use these field names.
                row.errorCode = cursor.getInt(0);
                row.message = cursor.getString(1);
                row.title = cursor.getString(2);
                row.details = cursor.getString(3);
                row.resultCode = cursor.getInt(4);
                list.add(row);
            }
            cursor.close();
        } finally {
            db.close();
        }
        return list;
    }

    // ---- listnomor (saved customer numbers) ----

    public void deleteListNomor() {
        deleteAll("listnomor");
    }

    /**
     * listnomor has no key, so each call adds a row even for a number that is already saved. The
     * exists checks below are how duplicates can be found.
     */
    public void insertListNomor(String nomor, String tanggal, String tipe, String nama, String produk, String nik, String nomesin) {
        ContentValues values = new ContentValues();
        values.put("nomor", nomor);
        values.put("tanggal", tanggal);
        values.put("tipe", tipe);
        values.put("nama", nama);
        values.put("produk", produk);
        values.put("nik", nik);
        values.put("nomesin", nomesin);
        insert("listnomor", values);
    }

    /**
     * Sets the name and product of a saved number from "kode!nama"; a bare name (the app's own
     * notification splits it off) leaves them as saved. Returns false when the number is not saved yet.
     */
    public boolean updateNumber(String nomor, String kodeNama) {
        // Without a "!", nothing is written, and the result only tells whether the number is saved
        // at all.
        if (kodeNama == null || !kodeNama.contains("!")) return exists("listnomor", "nomor = ?", new String[]{nomor});
        // The limit -1 keeps empty parts, so "kode!" gives an empty nama instead of an index
        // error, and any text after a second "!" is dropped. Example: "PLN!Toko" sets produk to
        // "PLN" and nama to "Toko".
        String[] item = kodeNama.split("\\!", -1);
        String kode = item[0];
        String nama = item[1];
        ContentValues values = new ContentValues();
        values.put("nama", nama);
        values.put("produk", kode);
        SQLiteDatabase db = getWritableDatabase();
        try {
            // update returns the number of rows changed, so 0 means the number is not saved. Every
            // row with that nomor gets the new values.
            return db.update("listnomor", values, "nomor = ?", new String[]{nomor}) > 0;
        } finally {
            db.close();
        }
    }

    /**
     * This check and the two below need an exact, case-sensitive match on every column they are
     * given.
     */
    public boolean hasNumber(String nomor, String nama) {
        return exists("listnomor", "nomor = ? AND nama = ?", new String[]{nomor, nama});
    }

    public boolean isNomorExists(String nomor, String nama, String nik) {
        return exists("listnomor", "nomor = ? AND nama = ? AND nik = ?", new String[]{nomor, nama, nik});
    }

    public boolean isExists(String nomor, String nama, String nik, String nomesin) {
        return exists("listnomor", "nomor = ? AND nama = ? AND nik = ? AND nomesin = ?", new String[]{nomor, nama, nik, nomesin});
    }

    /** Every saved number, in the order saved (for the backup). */
    public List<NomorItem> getNomorList() {
        // rowid order is insert order, which is the order the numbers were saved.
        return readNomor(null, null, "rowid");
    }

    /**
     * Saved numbers of one service (tipe) whose number and name contain the typed texts; product
     * ("" = any) must match the produk, ignoring case. Newest first.
     */
    public List<NomorItem> queryItems(String nomor, String nama, String service, String product) {
        // A LIKE pattern with % on both sides matches anywhere in the text; an empty nomor or nama
        // matches every non-null value, and rows where that column is NULL never match.
        String where = "nomor LIKE ? AND nama LIKE ? AND tipe = ?";
        String[] args = {"%" + nomor + "%", "%" + nama + "%", service};
        // The product filter is added only when one is given; UPPER on both sides makes the match
        // ignore case.
        if (!product.equals("")) {
            where += " AND UPPER(produk) = UPPER(?)";
            args = new String[]{"%" + nomor + "%", "%" + nama + "%", service, product};
        }
        // tanggal is sorted as text, so newest-first holds only while dates are stored in a form
        // that sorts that way, such as yyyy-MM-dd HH:mm:ss.
        return readNomor(where, args, "tanggal DESC");
    }

    /**
     * A null where and args read every row of listnomor.
     */
    private List<NomorItem> readNomor(String where, String[] args, String orderBy) {
        List<NomorItem> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        try {
            Cursor cursor = db.query("listnomor", new String[]{"nomor", "tanggal", "tipe", "nama", "produk", "nik", "nomesin"},
                    where, args, null, null, orderBy);
            while (cursor.moveToNext()) {
                NomorItem item = new NomorItem();
                item.nomor = cursor.getString(0);
                item.tanggal = cursor.getString(1);
                item.tipe = cursor.getString(2);
                item.nama = cursor.getString(3);
                item.produk = cursor.getString(4);
                item.nik = cursor.getString(5);
                item.nomesin = cursor.getString(6);
                list.add(item);
            }
            cursor.close();
        } finally {
            db.close();
        }
        return list;
    }

    // ---- game (games and PPOB products of a menu group) ----

    public void deleteGame() {
        deleteAll("game");
    }

    public void insertGame(GameItem item) {
        ContentValues values = new ContentValues();
        values.put("kode", item.kode);
        values.put("nama", item.nama);
        values.put("jenis", item.jenis);
        values.put("kategori_id", item.kategoriId);
        values.put("kategori_name", item.kategoriName);
        values.put("produk", item.produk);
        values.put("pid", item.pid);
        values.put("icon", item.icon);
        values.put("icon_url", item.iconUrl);
        insert("game", values);
    }

    /** The items of one menu group (jenis = the menu's mapcode) whose name contains search. */
    public List<GameItem> getGames(String mapCode, String search) {
        // jenis is compared without regard to ASCII case, while nama uses LIKE, which in SQLite
        // ignores ASCII case as well.
        return readGames("jenis = ? COLLATE NOCASE AND nama LIKE ?", new String[]{mapCode, "%" + search + "%"});
    }

    /** The item(s) with this kode. */
    public ArrayList<GameItem> getGameItems(String kode) {
        // kode is not a key in the game table, so several rows can match.
        return readGames("kode = ?", new String[]{kode});
    }

    private ArrayList<GameItem> readGames(String where, String[] args) {
        ArrayList<GameItem> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        try {
            Cursor cursor = db.query("game", new String[]{"kode", "nama", "jenis", "kategori_id", "kategori_name", "produk",
                    "pid", "icon", "icon_url"}, where, args, null, null, "nama");
            while (cursor.moveToNext()) {
                GameItem item = new GameItem();
                item.kode = cursor.getString(0);
                item.nama = cursor.getString(1);
                item.jenis = cursor.getString(2);
                item.kategoriId = cursor.getString(3);
                item.kategoriName = cursor.getString(4);
                item.produk = cursor.getString(5);
                item.pid = cursor.getInt(6);
                item.icon = cursor.getString(7);
                item.iconUrl = cursor.getString(8);
                list.add(item);
            }
            cursor.close();
        } finally {
            db.close();
        }
        return list;
    }

    // ---- channel ----

    public void deleteChannel() {
        deleteAll("channel");
    }

    public void insertChannel(ChannelItem item) {
        ContentValues values = new ContentValues();
        values.put("id", item.id);
        values.put("nama", item.nama);
        insert("channel", values);
    }

    /** The payment channels, in id order. */
    public List<ChannelItem> getChannels() {
        List<ChannelItem> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        try {
            // Rows come back ordered by id, not in insert order.
            Cursor cursor = db.query("channel", new String[]{"id", "nama"}, null, null, null, null, "id");
            while (cursor.moveToNext()) {
                ChannelItem item = new ChannelItem();
                item.setId(cursor.getInt(0));
                item.setNama(cursor.getString(1));
                list.add(item);
            }
            cursor.close();
        } finally {
            db.close();
        }
        return list;
    }

    // ---- printer ----

    /** Remembers the receipt printer (one row). Returns false if it could not be saved. */
    public boolean saveDevice(String address, String name) {
        ContentValues values = new ContentValues();
        // The fixed id 1 together with CONFLICT_REPLACE keeps a single printer row, so saving a
        // new printer replaces the old one.
        values.put("id", 1);
        values.put("uuid", address);
        values.put("name", name);
        SQLiteDatabase db = getWritableDatabase();
        try {
            // insertWithOnConflict returns -1 when the row could not be written, which becomes
            // false here.
            return db.insertWithOnConflict("printer", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
        } finally {
            db.close();
        }
    }

    // ---- kunci (app-lock key) ----

    /** The lock key as {"kode", "status"} ("1" = lock on), or an empty map if none was set. */
    public HashMap<String, String> getLockData() {
        HashMap<String, String> map = new HashMap<>();
        SQLiteDatabase db = getReadableDatabase();
        try {
            // Only the row with id 1 is read. An empty map tells the caller that saveLogin has
            // never run.
            Cursor cursor = db.rawQuery("SELECT kode, status FROM kunci WHERE id = 1", null);
            if (cursor.moveToFirst()) {
                map.put("kode", cursor.getString(0));
                map.put("status", cursor.getString(1));
            }
            cursor.close();
        } finally {
            db.close();
        }
        return map;
    }

    public void saveLogin(String kode, String status) {
        ContentValues values = new ContentValues();
        values.put("id", 1);
        values.put("kode", kode);
        values.put("status", status);
        SQLiteDatabase db = getWritableDatabase();
        try {
            // Replacing row 1 keeps exactly one key row and overwrites both the key and its
            // status.
            db.insertWithOnConflict("kunci", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            db.close();
        }
    }

    public void saveStatus(String status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        SQLiteDatabase db = getWritableDatabase();
        try {
            // This changes only an existing row. Before saveLogin has run there is no row, and the
            // call writes nothing.
            db.update("kunci", values, "id = 1", null);
        } finally {
            db.close();
        }
    }

    // ---- keyboard flag ----

    /** "1" when the chat input is single-line, "0" when not, "" if never set. */
    public String getKeyboardStatus() {
        // "" is returned when setKeyboardStatus has never run.
        String status = "";
        SQLiteDatabase db = getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery("SELECT status FROM keyboard WHERE id = 1", null);
            if (cursor.moveToFirst()) {
                status = cursor.getString(0);
            }
            cursor.close();
        } finally {
            db.close();
        }
        return status;
    }

    public void setKeyboardStatus(String status) {
        ContentValues values = new ContentValues();
        values.put("id", 1);
        values.put("status", status);
        SQLiteDatabase db = getWritableDatabase();
        try {
            // Replacing row 1 keeps a single keyboard flag row.
            db.insertWithOnConflict("keyboard", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            db.close();
        }
    }
}
