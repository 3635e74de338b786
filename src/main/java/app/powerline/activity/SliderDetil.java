/*
 * Detail screen for one slider item whose content comes only from Intent extras: an image URL, a
 * title, an HTML body and three optional contacts. onCreate shows them once, and each contact row,
 * when tapped, starts WhatsApp, Telegram or the phone dialer. An empty contact hides its row. When
 * starting an outside activity throws, the message goes to a non-cancelable SweetAlertDialog held
 * in errorDialog. Leaving by the toolbar arrow or by system back always opens UtamaActivity with
 * navigation set to home and finishes this screen.
 */
package app.powerline.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.powerline.R;
import app.powerline.UtamaActivity;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import unnamed.RetrofitClient;
import unnamed.BaseActivity;
import unnamed.SessionManager;

public class SliderDetil extends BaseActivity {

    public BaseApiService apiService;

    /**
     * When an extra is absent the field is set to "", which keeps the later equals("") checks and
     * string joins off null.
     */
    public String imageUrl, title, content, whatsappNumber, telegramUsername, phoneNumber;
    public Intent intent;

    /**
     * Replaced by a new dialog on each showErrorDialog call.
     */
    public SweetAlertDialog errorDialog;

    @BindView(R.id.toolbar_imgBack)
    public ImageView toolbar_imgBack;
    @BindView(R.id.toolbar_txtTitle)
    public TextView toolbar_txtTitle;
    @BindView(R.id.imgSlider)
    public ImageView imgSlider;
    @BindView(R.id.txtTitle)
    public TextView txtTitle;
    @BindView(R.id.txtIsi)
    public TextView txtIsi;
    @BindView(R.id.LLKontak)
    public LinearLayout LLKontak;
    @BindView(R.id.LLWhatsapp)
    public LinearLayout LLWhatsapp;
    @BindView(R.id.LLTelp)
    public LinearLayout LLTelp;
    @BindView(R.id.LLTelegram)
    public LinearLayout LLTelegram;
    @BindView(R.id.imgWhatsapp)
    public ImageView imgWhatsapp;
    @BindView(R.id.imgTelp)
    public ImageView imgTelp;
    @BindView(R.id.imgTelegram)
    public ImageView imgTelegram;
    @BindView(R.id.txtWhatsapp)
    public TextView txtWhatsapp;
    @BindView(R.id.txtTelp)
    public TextView txtTelp;
    @BindView(R.id.txtTelegram)
    public TextView txtTelegram;

    public SliderDetil activity;

    /**
     * After the default back handling, this starts UtamaActivity with navigation set to home, so
     * leaving always lands on that screen.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(activity, UtamaActivity.class);
        intent.putExtra("navigation", "home");
        startActivity(intent);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider_detil);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Must follow setContentView, because the bound views come from activity_slider_detil.
        ButterKnife.bind(this);
        activity = this;

        apiService = RetrofitClient.createApiService();

        SessionManager sessionManager = new SessionManager(this);

        intent = getIntent();
        String id = intent.hasExtra("id") ? intent.getStringExtra("id") : "";
        imageUrl = intent.hasExtra("imageurl") ? intent.getStringExtra("imageurl") : "";
        title = intent.hasExtra("title") ? intent.getStringExtra("title") : "";
        content = intent.hasExtra("isi") ? intent.getStringExtra("isi") : "";
        whatsappNumber = intent.hasExtra("whatsapp") ? intent.getStringExtra("whatsapp") : "";
        telegramUsername = intent.hasExtra("telegram") ? intent.getStringExtra("telegram") : "";
        phoneNumber = intent.hasExtra("telp") ? intent.getStringExtra("telp") : "";

        // Glide loads the image in the background and sets it into imgSlider when it arrives;
        // onCreate does not wait for it.
        Glide.with(activity)
                .load(imageUrl)
                .apply(new RequestOptions())
                .into(imgSlider);

        Log.d("ISI",content);

        Log.d("ISI2", String.valueOf(Html.fromHtml(content)));

        txtTitle.setText(title);
        // The body is parsed as HTML, so tags become styled text instead of showing as raw markup.
        txtIsi.setText(Html.fromHtml(content));
        txtWhatsapp.setText(whatsappNumber);
        txtTelegram.setText(telegramUsername);
        txtTelp.setText(phoneNumber);

        // Only the single rows are hidden; LLKontak stays visible even when all three are empty.
        if(whatsappNumber.equals("")) LLWhatsapp.setVisibility(View.GONE);
        if(telegramUsername.equals("")) LLTelegram.setVisibility(View.GONE);
        if(phoneNumber.equals("")) LLTelp.setVisibility(View.GONE);

        toolbar_imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        LLWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The number is put into the URL as stored, with an empty text parameter, so
                    // the chat opens with no pre-filled message.
                    String url = "https://api.whatsapp.com/send?phone="+whatsappNumber+"&text=";
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } catch (Exception e) {
                    // Reached, for example, when no app can handle the URL and startActivity
                    // throws ActivityNotFoundException.
                    showErrorDialog(SliderDetil.this, "Maaf Tidak Bisa Membuka Aplikasi Whatsapp, Pastikan Aplikasi Whatsapp Sudah terinstall");
                }
            }
        });

        LLTelegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Strips every "@", so "@name" opens t.me/name.
                    String username = telegramUsername.replace("@","");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/"+username));
                    // setPackage limits the intent to the Telegram app; when it is not installed,
                    // startActivity throws and the catch shows the message.
                    intent.setPackage("org.telegram.messenger");
                    startActivity(intent);
                } catch (Exception e) {
                    showErrorDialog(SliderDetil.this, "Maaf Tidak Bisa Membuka Aplikasi Telegram, Pastikan Aplikasi Telegram Sudah terinstall");
                }
            }
        });

        LLTelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The row is already hidden when the number is empty; this check also keeps a
                    // tap from dialling "tel:".
                    if(!phoneNumber.equals("")) {
                        Uri call = Uri.parse("tel:" + phoneNumber);
                        // ACTION_CALL needs the CALL_PHONE permission; without it startActivity
                        // throws SecurityException and control goes to the catch.
                        Intent surf = new Intent(Intent.ACTION_CALL, call);
                        startActivity(surf);
                    }
                } catch (Exception e) {
                    showErrorDialog(SliderDetil.this, "Silahkan Perbolehkan Aplikasi Untuk Menelpon Pada Settingan Permission");
                    // The permission is requested with request code 8 only when it is not yet
                    // granted; the call itself is not retried here.
                    String[] permision = {Manifest.permission.CALL_PHONE};
                    if (ContextCompat.checkSelfPermission(activity, permision[0]) != PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(SliderDetil.this, permision, 8);
                    }
                }
            }
        });
    }

    public static void showErrorDialog(SliderDetil activity, String message) {
        activity.errorDialog = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
        activity.errorDialog.setTitleText("Error");
        activity.errorDialog.setContentText(message);
        activity.errorDialog.setCancelable(false);
        activity.errorDialog.show();
    }
}
