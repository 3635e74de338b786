/*
 * Balance menu with three tiles: receive, transfer and exchange for cash. onCreate reads the agent
 * id and name from the launching intent and wires each tile to open a QR screen, passing on only
 * what that screen needs. The action bar up arrow acts as the back key.
 */
package app.powerline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.powerline.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import unnamed.BaseActivity;

public class Saldo extends BaseActivity {

    public Saldo activity;

    @BindView(R.id.tvTerima) public TextView tvTerima;
    @BindView(R.id.tvTransfer) public TextView tvTransfer;
    @BindView(R.id.tvTukar) public TextView tvTukar;

    @BindView(R.id.LLTerima) public LinearLayout LLTerima;
    @BindView(R.id.LLTransfer) public LinearLayout LLTransfer;
    @BindView(R.id.LLTukar) public LinearLayout LLTukar;

    /**
     * Both come from the intent extras agenid and nama and are used only by the click listeners,
     * so they keep the values from when the screen was created.
     */
    public String agenId,userName;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saldo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ButterKnife.bind(this); // ButterKnife
        activity = Saldo.this;

        Intent i = getIntent();
        agenId = i.getStringExtra("agenid");
        userName = i.getStringExtra("nama");

        LLTerima.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Qrcode.class);
                // The QR content is the agent id and the name joined with #; for example, agenId
                // 123 and userName shop give "123#shop".
                intent.putExtra("code",agenId + "#" + userName);
                startActivity(intent);
            }
        });
        LLTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Transfer starts the reader with no extras.
                Intent intent = new Intent(getApplicationContext(), QrcodeRead.class);
                startActivity(intent);
            }
        });
        LLTukar.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent intent = new Intent(activity, QrcodeTukarTunai.class);
                intent.putExtra("agenid", agenId);
                intent.putExtra("nama", userName);
                startActivity(intent);
            }
        });
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow reuses onBackPressed, so both leave the screen the same way.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
