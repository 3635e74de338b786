/*
 * Shows saved favorite numbers in a RecyclerView and turns taps on a row into a delete, a rename
 * dialog or a jump to a purchase screen. onBindViewHolder fills each NomorViewHolder from items
 * and picks which controls show from the item's tipe. The holder's onClick reads the row's texts
 * back from the list and acts through the static listener. It casts that listener to
 * NomorFavorit.NomorClickListener to reach the hosting NomorFavorit activity and its service and
 * product values. The static field is shared by every adapter instance and has to be set before
 * the first tap.
 */
package app.powerline.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;

import java.util.ArrayList;

import unnamed.NoOpClickListener;
import unnamed.CustomDialogBuilder;
import unnamed.NamaSaveListener;
import unnamed.NomorItem;

public final class NomorFavoritAdapter extends RecyclerView.Adapter {

    /**
     * Static, so the last value assigned serves every adapter instance. onClick casts it to
     * NomorFavorit.NomorClickListener, so any other implementation makes a tap throw
     * ClassCastException, and a null value makes it throw NullPointerException.
     */
    public static NomorFavoritListener listener;
    /**
     * getItemCount treats a null list as empty, but onBindViewHolder indexes it directly.
     */
    public ArrayList<NomorItem> items;

    public NomorFavoritAdapter(ArrayList<NomorItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        NomorViewHolder nomorViewHolder = (NomorViewHolder) holder;

        // nama, tipe and produk are dereferenced below with equalsIgnoreCase or toUpperCase, so
        // each item needs them non-null. An empty tipe is a valid value with its own layout.
        String nomor = this.items.get(i).nomor;
        String kategori = this.items.get(i).tipe;
        String nama = this.items.get(i).nama;
        String idProduk = this.items.get(i).produk;
        String nomesin = this.items.get(i).nomesin;
        String nik = this.items.get(i).nik;

        TextView visibility;
        // An empty name is shown as "Unknown". onClick later turns that text back into an empty
        // string for editing and for esamsat.
        if (nama.equalsIgnoreCase("")) {
            nomorViewHolder.namaText.setText("Unknown");
        } else {
            nomorViewHolder.namaText.setText(nama);
        }

        nomorViewHolder.nomorText.setText(nomor);
        nomorViewHolder.produkText.setText(idProduk.toUpperCase());
        // Every toggled view is reset to its default first because holders are reused. Without
        // this, a row bound after an esamsat or empty-category row would keep that row's hidden
        // buttons or shown NIK fields.
        nomorViewHolder.deleteButton.setVisibility(View.VISIBLE);
        nomorViewHolder.namaText.setVisibility(View.VISIBLE);
        nomorViewHolder.produkText.setVisibility(View.VISIBLE);
        nomorViewHolder.editButton.setVisibility(View.VISIBLE);
        nomorViewHolder.nikText.setVisibility(View.GONE);
        nomorViewHolder.nomesinText.setVisibility(View.GONE);

        // Each branch picks one view to hide at the end. An empty tipe hides delete, name, edit
        // and product; "ppob" shows product and hides edit; "pln" hides product and edit; any
        // other type except esamsat and game keeps edit and hides product.
        if (kategori.equalsIgnoreCase("")) {
            nomorViewHolder.deleteButton.setVisibility(View.GONE);
            nomorViewHolder.namaText.setVisibility(View.GONE);
            nomorViewHolder.editButton.setVisibility(View.GONE);
            visibility = nomorViewHolder.produkText;
        } else {
            if (kategori.equalsIgnoreCase("ppob")) {
                nomorViewHolder.produkText.setVisibility(View.VISIBLE);
                visibility = nomorViewHolder.editButton;
            } else if (!kategori.equalsIgnoreCase("pln")) {
                // esamsat keeps product, delete and name visible, hides edit and shows NIK and
                // engine number. It then returns, so the final hide is skipped.
                if(kategori.equalsIgnoreCase("esamsat")) {
                    nomorViewHolder.editButton.setVisibility(View.GONE);
                    nomorViewHolder.nomesinText.setVisibility(View.VISIBLE);
                    nomorViewHolder.nikText.setVisibility(View.VISIBLE);
                    nomorViewHolder.nikText.setText(nik);
                    nomorViewHolder.nomesinText.setText(nomesin);
                    return;
                }
                // game shows the product. Edit is hidden and NIK shown only when the product is
                // "topup" (any case); otherwise edit stays as reset.
                if(kategori.equalsIgnoreCase("game")) {
                    nomorViewHolder.produkText.setVisibility(View.VISIBLE);
                    if (idProduk.equalsIgnoreCase("topup")) {
                        nomorViewHolder.editButton.setVisibility(View.GONE);
                        nomorViewHolder.nikText.setVisibility(View.VISIBLE);
                        nomorViewHolder.nikText.setText(nik);
                    }
                    return;
                }
                visibility = nomorViewHolder.produkText;
            } else {
                nomorViewHolder.produkText.setVisibility(View.GONE);
                visibility = nomorViewHolder.editButton;
            }
        }
        // 8 is View.GONE.
        visibility.setVisibility(8);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row inflates the same layout; the view type i is ignored.
        return new NomorViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_list_nomor, viewGroup, false));
    }

    public interface NomorFavoritListener {
        void onItemClick(View view, NomorItem obj, int itemPosition);
    }

    public static final class NomorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CardView categoryCard;
        public ImageView deleteButton;
        public TextView editButton;
        public TextView namaText;
        public TextView nomesinText;
        public TextView nikText;
        public TextView nomorText;
        public TextView produkText;

        /**
         * The card, number and name all go to the navigation branch of onClick; delete and edit
         * have their own branches.
         */
        public NomorViewHolder(View view) {
            super(view);
            this.nomorText = view.findViewById(R.id.tvNomor);
            this.categoryCard = view.findViewById(R.id.cvCategory);
            this.deleteButton = view.findViewById(R.id.btnHapus);
            this.produkText = view.findViewById(R.id.tvProduk);
            this.namaText = view.findViewById(R.id.tvNama);
            this.editButton = view.findViewById(R.id.tvEdit);
            this.nomesinText = view.findViewById(R.id.tvNomesin);
            this.nikText = view.findViewById(R.id.tvNik);
            this.nomorText.setOnClickListener(this);
            this.deleteButton.setOnClickListener(this);
            this.namaText.setOnClickListener(this);
            this.editButton.setOnClickListener(this);
            this.categoryCard.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Values are taken from the displayed texts, not from items, so nama is "Unknown" for
            // an unnamed row and is reshaped per branch below.
            int position = getAdapterPosition();
            NomorFavorit.NomorClickListener clickListener = (NomorFavorit.NomorClickListener) NomorFavoritAdapter.listener;
            // The row's values are read back from the views shown in the activity's list
            String nomor = ((TextView) clickListener.nomorFavorit.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvNomor)).getText().toString();
            String nama = ((TextView) clickListener.nomorFavorit.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvNama)).getText().toString();
            String nomesin = ((TextView) clickListener.nomorFavorit.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvNomesin)).getText().toString();
            String nik = ((TextView) clickListener.nomorFavorit.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvNik)).getText().toString();
            // Card, number and name taps fall to the else branch and open a purchase screen;
            // btnHapus deletes and tvEdit renames. Clicks on any other view do nothing.
            if (view.getId() != R.id.tvNomor && view.getId() != R.id.tvNama && view.getId() != R.id.cvCategory) {
                if (view.getId() == R.id.btnHapus) {
                    // The current search inputs are captured before the delete so the reload below
                    // rebuilds the list with the same filter.
                    String inputNomor = clickListener.nomorFavorit.etNomor.getText().toString();
                    String inputNama = clickListener.nomorFavorit.etNama.getText().toString();

                    SQLiteDatabase writableDatabase = clickListener.nomorFavorit.voucherRepository.getWritableDatabase();
                    boolean deleted = false;
                    try {
                        // Removes this number from the listed category only; the same number
                        // saved under another category stays.
                        SQLiteStatement statement = writableDatabase.compileStatement("DELETE FROM listnomor WHERE nomor=? AND tipe=?");
                        statement.bindString(1, nomor);
                        statement.bindString(2, clickListener.service);
                        // deleted is set only when at least one row was removed, so no match or a
                        // thrown statement skips the reload.
                        if (statement.executeUpdateDelete() > 0) {
                            deleted = true;
                        }
                    } catch (Exception ex) {
                        Log.e("NomorFavorit", "Delete failed", ex);
                        Toast.makeText(clickListener.nomorFavorit, "Gagal menghapus nomor", Toast.LENGTH_SHORT).show();
                    } finally {
                        // The database is closed in every case, including after an exception.
                        writableDatabase.close();
                    }
                    if (deleted) {
                        // loadVouchers refills the list from the captured inputs and the
                        // listener's service and product.
                        clickListener.nomorFavorit.loadVouchers(inputNomor, inputNama, clickListener.service, clickListener.product);
                    }
                } else if (view.getId() == R.id.tvEdit) {
                    clickListener.nomorFavorit.etNomor.getText().toString();
                    // Undoes the "Unknown" placeholder set during binding, so the field starts
                    // empty for an unnamed number.
                    if (nama.equalsIgnoreCase("Unknown")) {
                        nama = "";
                    }
                    NomorFavorit nomorFavorit = clickListener.nomorFavorit;
                    String productCode = clickListener.service;
                    // Dialog with a single-line field to rename the saved number
                    EditText editText = new EditText(nomorFavorit);
                    LinearLayout layout = new LinearLayout(nomorFavorit);
                    // 1 is LinearLayout.VERTICAL. In the layout params, -1 is MATCH_PARENT width
                    // and -2 is WRAP_CONTENT height, and the margins are in pixels.
                    layout.setOrientation(1);
                    ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                    params.setMargins(50, 5, 50, 5);
                    editText.setLayoutParams(params);
                    editText.setLines(1);
                    editText.setMaxLines(1);
                    editText.setText(nama);
                    // Places the cursor after the existing name.
                    editText.setSelection(nama.length());
                    layout.addView(editText);
                    AlertDialog.Builder builder = new CustomDialogBuilder(nomorFavorit, "Set Nama", layout);
                    // NamaSaveListener receives the activity, the field, the tapped number and the
                    // service, so the save can address that entry.
                    builder.setPositiveButton("Simpan", new NamaSaveListener(nomorFavorit, editText, nomor, productCode));
                    builder.setNegativeButton("Batal", new NoOpClickListener());
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    // Dialog buttons exist only after show(). -1 is BUTTON_POSITIVE and -2 is
                    // BUTTON_NEGATIVE.
                    dialog.getButton(-1).setTextColor(nomorFavorit.getResources().getColor(R.color.ltePrimary));
                    dialog.getButton(-2).setTextColor(nomorFavorit.getResources().getColor(R.color.ltePrimary));
                }
            } else {
                Intent intent;
                // The activity's voucher list is cleared before leaving, since the activity
                // finishes below.
                clickListener.nomorFavorit.voucherItems.clear();
                // page picks the target screen, and a page matching none of these names opens
                // PulsaActivity2. Only the esamsat page adds channelid at this point.
                if (clickListener.nomorFavorit.page.equalsIgnoreCase("digipos")) {
                    intent = new Intent(clickListener.nomorFavorit.activity, PpobDigipos.class);
                } else if (clickListener.nomorFavorit.page.equalsIgnoreCase("ppob")) {
                    intent = new Intent(clickListener.nomorFavorit.activity, Ppob.class);
                } else if (clickListener.nomorFavorit.page.equalsIgnoreCase("ppobnew")) {
                    intent = new Intent(clickListener.nomorFavorit.activity, PpobNew.class);
                } else if (clickListener.nomorFavorit.page.equalsIgnoreCase("telkomselreg")) {
                    intent = new Intent(clickListener.nomorFavorit.activity, TelkomselReg.class);
                } else if (clickListener.nomorFavorit.page.equalsIgnoreCase("esamsat")) {
                    intent = new Intent(clickListener.nomorFavorit.activity, Esamsat.class);
                    intent.putExtra("channelid", clickListener.nomorFavorit.channelId);
                } else if (clickListener.nomorFavorit.page.equalsIgnoreCase("game")) {
                    intent = new Intent(clickListener.nomorFavorit.activity, GameDetil.class);
                } else if (clickListener.nomorFavorit.page.equalsIgnoreCase("redeem")) {
                    intent = new Intent(clickListener.nomorFavorit.activity, RedeemActivity.class);
                }
                else {
                    intent = new Intent(clickListener.nomorFavorit.activity, PulsaActivity2.class);
                }
                // These five extras go to every target; extras that depend on position follow.
                intent.putExtra("title", clickListener.nomorFavorit.title);
                intent.putExtra("id", clickListener.nomorFavorit.itemId);
                intent.putExtra("tipevoc", clickListener.nomorFavorit.tipeVoucher);
                intent.putExtra("actions", clickListener.nomorFavorit.actions);
                intent.putExtra("mapcode", clickListener.nomorFavorit.mapCode);
                // position decides what the tapped number means. For "idpel" it is the customer
                // code and the activity's own nomor becomes msisdn. In the other cases the tapped
                // number is msisdn, or userid for game, with idPelanggan as the code where one is
                // sent.
                if (clickListener.nomorFavorit.position.equalsIgnoreCase("idpel")) {
                    intent.putExtra("code", nomor);
                    intent.putExtra("msisdn", clickListener.nomorFavorit.nomor);
                } else if (clickListener.nomorFavorit.position.equalsIgnoreCase("esamsat")) {
                    // The esamsat target gets an empty name instead of "Unknown", along with the
                    // NIK and engine number read from the row.
                    String str = "";
                    if (!nama.equalsIgnoreCase("Unknown")) {
                        str = nama;
                    }
                    intent.putExtra("msisdn", nomor);
                    intent.putExtra("code", clickListener.nomorFavorit.idPelanggan);
                    intent.putExtra("nama", str);
                    intent.putExtra("nomesin", nomesin);
                    intent.putExtra("nik", nik);
                    intent.putExtra("channelid", clickListener.nomorFavorit.channelId);
                    Log.d("Channelid",clickListener.nomorFavorit.channelId);
                }
                else if (clickListener.nomorFavorit.position.equalsIgnoreCase("game") || clickListener.nomorFavorit.position.equalsIgnoreCase("ppobnew")) {
                    // game sends the tapped number as userid and the displayed name unchanged, so
                    // an unnamed row passes "Unknown". ppobnew sends the number as msisdn and
                    // takes the name from the activity.
                    if (clickListener.nomorFavorit.position.equalsIgnoreCase("game")) {
                        Log.d("posisi",clickListener.nomorFavorit.position+", Gnama:"+clickListener.nomorFavorit.groupName);
                        intent.putExtra("userid", nomor);
                        intent.putExtra("nama", nama);
                        intent.putExtra("kode", clickListener.nomorFavorit.kode);
                        intent.putExtra("gnama", clickListener.nomorFavorit.groupName);
                        intent.putExtra("jenis", clickListener.nomorFavorit.jenis);
                        intent.putExtra("kategori_id", clickListener.nomorFavorit.kategoriId);
                        intent.putExtra("kategori_name", clickListener.nomorFavorit.kategoriName);
                        intent.putExtra("produk", clickListener.nomorFavorit.produk);
                        intent.putExtra("pid", clickListener.nomorFavorit.pid);
                        intent.putExtra("icon", clickListener.nomorFavorit.icon);
                        intent.putExtra("gtitle", clickListener.nomorFavorit.title);
                    }
                    else {
                        Log.d("posisi",clickListener.nomorFavorit.position+", Gnama:"+clickListener.nomorFavorit.groupName);
                        intent.putExtra("msisdn", nomor);
                        intent.putExtra("nama", clickListener.nomorFavorit.nama);
                        intent.putExtra("kode", clickListener.nomorFavorit.kode);
                        intent.putExtra("gnama", clickListener.nomorFavorit.groupName);
                        intent.putExtra("jenis", clickListener.nomorFavorit.jenis);
                        intent.putExtra("kategori_id", clickListener.nomorFavorit.kategoriId);
                        intent.putExtra("kategori_name", clickListener.nomorFavorit.kategoriName);
                        intent.putExtra("produk", clickListener.nomorFavorit.produk);
                        intent.putExtra("pid", clickListener.nomorFavorit.pid);
                        intent.putExtra("icon", clickListener.nomorFavorit.icon);
                        intent.putExtra("gtitle", clickListener.nomorFavorit.title);
                    }
                    // Both cases also get g-prefixed copies of the id, voucher type, actions and
                    // map code already sent above.
                    intent.putExtra("gpid", clickListener.nomorFavorit.itemId);
                    intent.putExtra("gtipevoc", clickListener.nomorFavorit.tipeVoucher);
                    intent.putExtra("gactions", clickListener.nomorFavorit.actions);
                    intent.putExtra("gmapcode", clickListener.nomorFavorit.mapCode);
                }
                else {
                    intent.putExtra("msisdn", nomor);
                    intent.putExtra("code", clickListener.nomorFavorit.idPelanggan);
                }

                // finish() closes the favorites screen once the target has been started.
                clickListener.nomorFavorit.startActivity(intent);
                clickListener.nomorFavorit.finish();
            }
        }
    }
}
