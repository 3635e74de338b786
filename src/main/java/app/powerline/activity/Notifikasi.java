/*
 * Shows the message text from the pesan extra. It sends Back and Up to the screen named by the
 * page stored in SessionManager: "chat" leads to MainActivity, "menu" leads to UtamaActivity.
 */
package app.powerline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import app.powerline.MainActivity;
import app.powerline.R;
import app.powerline.UtamaActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import unnamed.BaseActivity;
import unnamed.SessionManager;

public class Notifikasi extends BaseActivity {
    public Notifikasi activity;
    @BindView(R.id.tvPesan)
    public TextView tvPesan;

    /**
     * Starts as "chat" but is replaced in onCreate by SessionManager.getCurrentPage().
     */
    public String origin = "chat";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        setTitle("Notifikasi");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity = this;
        ButterKnife.bind(this);
        origin = new SessionManager(this).getCurrentPage();

        String message = getIntent().getStringExtra("pesan");
        Log.d("pesan", message);
        tvPesan.setText(message);

    }

    @Override
    public final void onBackPressed() {
        // For any origin other than chat or menu, Back does nothing, because super.onBackPressed
        // is not called.
        if (origin.equalsIgnoreCase("chat")){
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            // CLEAR_TOP removes every activity above an existing MainActivity in the task, this
            // one included. That is why this branch has no finish call, unlike the menu branch.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (origin.equalsIgnoreCase("menu")) {
            Intent mainApp = new Intent(activity, UtamaActivity.class);
            startActivity(mainApp);
            finish();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Any other origin falls through to the super call, with no navigation of its own.
                if (origin.equalsIgnoreCase("chat")){
                    Intent mainApp2 = new Intent(activity, MainActivity.class);
                    startActivity(mainApp2);
                    finish();
                } else if (origin.equalsIgnoreCase("menu")) {
                    Intent mainApp2 = new Intent(activity, UtamaActivity.class);
                    startActivity(mainApp2);
                    finish();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
