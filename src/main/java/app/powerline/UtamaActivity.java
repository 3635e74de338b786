/*
 * Hosts the main screen: a toolbar, a bottom navigation bar and a container that holds one of four
 * fragments. The tab to show comes from the "navigation" extra of the launching intent. onCreate
 * selects it, and onResume selects it again every time the activity returns to the front. On first
 * creation, "msg" extras are passed on to NotificationActivity. Back opens a confirmation dialog
 * before the task is closed. The first onCreate also registers a process-wide observer that keeps
 * the static isInForeground flag current.
 */
package app.powerline;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.powerline.activity.NotificationActivity;
import app.powerline.fragment.KolektifFragment;
import app.powerline.utils.BaseApiService;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import unnamed.RetrofitClient;
import unnamed.BaseActivity;
import unnamed.HomeFragment;
import unnamed.LaporanFragment;
import unnamed.ProfileFragment;
import unnamed.SessionManager;

public class UtamaActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener
{
    public BottomNavigationView bottomNav;
    /**
     * The tab taken from the intent, defaulting to home. Taps on the bar never change it, so
     * onResume returns to this tab.
     */
    public MenuItem selectedMenuItem;
    /**
     * Self-reference used as the dialog's context in onBackPressed.
     */
    public UtamaActivity activity;
    public SweetAlertDialog dialog;
    public Intent intent;
    public BaseApiService apiService;
    public SessionManager sessionManager;

    // Tracks whether the app process is currently in the foreground
    public static boolean isInForeground;

    // Added to the process lifecycle once, by the first onCreate. It holds no activity, so none
    // leaks, and it keeps the flag current after every UtamaActivity is gone.
    private static ForegroundObserver foregroundObserver;

    /**
     * Receives ON_START and ON_STOP of the whole app process through ProcessLifecycleOwner, not of
     * any one activity, and writes only the static flag.
     */
    static final class ForegroundObserver implements LifecycleObserver
    {
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onMoveToBackground()
        {
            isInForeground = false;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onMoveToForeground()
        {
            isInForeground = true;
        }
    }

    /**
     * Maps a bar item to a fragment and a tag and swaps it in. It always returns false, which
     * tells BottomNavigationView not to select the item itself, so each case checks it by hand. An
     * unknown id changes nothing.
     */
    public final boolean selectFragment(MenuItem menuItem)
    {
        Fragment fragment;
        String tag;

        switch (menuItem.getItemId())
        {
            case R.id.navigation_home:
                tag = "FRAME_TRX";
                menuItem.setChecked(true);
                // A fresh fragment is built on every selection, so tapping the current tab again
                // recreates it.
                fragment = new HomeFragment();
                replaceFragment(fragment, tag);
                return false;
            case R.id.navigation_kolektif:
                tag = "FRAME_KOL";
                menuItem.setChecked(true);
                fragment = new KolektifFragment();
                replaceFragment(fragment, tag);
                return false;
            case R.id.navigation_laporan:
                tag = "FRAME_HIS";
                menuItem.setChecked(true);
                fragment = new LaporanFragment();
                replaceFragment(fragment, tag);
                return false;
            case R.id.navigation_profil:
                tag = "FRAME_PRF";
                menuItem.setChecked(true);
                fragment = new ProfileFragment();
                replaceFragment(fragment, tag);
                return false;
        }
        return false;
    }

    /**
     * Replaces whatever fragment fl_container holds. No back-stack entry is added, so Back goes
     * straight to the exit dialog. commit() only schedules the change. The true result is ignored
     * by selectFragment.
     */
    public final boolean replaceFragment(Fragment fragment, String TAG)
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.fl_container, fragment, TAG);
        fragmentTransaction.commit();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstance)
    {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_utama);
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // The static guard registers the observer once per process, even when this activity is
        // recreated or several instances exist.
        if (foregroundObserver == null)
        {
            foregroundObserver = new ForegroundObserver();
            ProcessLifecycleOwner.get().getLifecycle().addObserver(foregroundObserver);
        }
        ButterKnife.bind(this);
        activity = this;
        apiService = RetrofitClient.createApiService();
        sessionManager = new SessionManager(this);

        Window window = getWindow();

        // Clear the translucent status flag and lay the content out behind the status bar
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Clears only the translucent-status bit and keeps every other window flag as it was.
        attributes.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.setAttributes(attributes);
        // Lets the layout extend behind the status bar while keeping the insets stable as system
        // bars show and hide.
        window.getDecorView().setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        bottomNav = findViewById(R.id.bn_main);
        bottomNav.setOnNavigationItemSelectedListener(this);

        selectedMenuItem = bottomNav.getMenu().findItem(R.id.navigation_home);
        intent = getIntent();

        // Matching ignores case, so "LAPORAN" opens the report tab. Any value outside the four
        // names, such as "xyz", falls back to profil.
        if (intent.hasExtra("navigation"))
        {
            String navigation    = intent.getStringExtra("navigation");
            
            Log.d("Navigation", navigation);

            if (navigation.equalsIgnoreCase("home"))
            {
                selectedMenuItem = bottomNav.getMenu().findItem(R.id.navigation_home);
            }
            else if (navigation.equalsIgnoreCase("laporan"))
            {
                selectedMenuItem = bottomNav.getMenu().findItem(R.id.navigation_laporan);
            }
            else if (navigation.equalsIgnoreCase("profil"))
            {
                selectedMenuItem = bottomNav.getMenu().findItem(R.id.navigation_profil);
            }
            else if (navigation.equalsIgnoreCase("kolektif"))
            {
                selectedMenuItem = bottomNav.getMenu().findItem(R.id.navigation_kolektif);
            }
            else
            {
                selectedMenuItem = bottomNav.getMenu().findItem(R.id.navigation_profil);
            }
        }

        // onResume runs right after this and selects again, so on first start a second fresh
        // fragment for the same tab replaces this one.
        selectFragment(selectedMenuItem);

        sessionManager.putString("spMainPage", "menu");
        
        // Re-reads the same launching intent into a local variable that hides the field of the
        // same name.
        Intent intent = getIntent();

        // The savedInstance check forwards the message only on first creation, not when the
        // activity is rebuilt after a configuration change.
        if (savedInstance == null && intent.hasExtra("msg"))
        {
            String judul = intent.getStringExtra("title");
            String msg   = intent.getStringExtra("msg");
            // parseBoolean yields true only for "true" in any case. A missing extra yields false,
            // and the value is passed on as the text "true" or "false".
            Boolean bly  = Boolean.parseBoolean(intent.getStringExtra("strya"));
            String mode  = intent.getStringExtra("mode");
            
            Log.d("Strya - utama", bly.toString());
            
            Intent notificationIntent = new Intent(UtamaActivity.this, NotificationActivity.class);
            notificationIntent.putExtra("msg", msg);
            notificationIntent.putExtra("title", judul);
            notificationIntent.putExtra("strya", bly.toString());
            notificationIntent.putExtra("mode", mode);
            startActivity(notificationIntent);
        }
    }

    /**
     * Only delegates to the superclass, so fragments still receive their results.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem)
    {
        return selectFragment(menuItem);
    }

    /**
     * A new non-cancelable dialog is built on each Back press, so only its two buttons close it.
     */
    @Override
    public final void onBackPressed() {
        dialog = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
        dialog.setCancelable(false);
        dialog.setTitleText("Konfirmasi");
        dialog.setContentText("Apakah Mau Menutup Aplikasi ContohApp?");
        dialog.setConfirmText("YA");
        dialog.setCancelText("TIDAK");
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(final SweetAlertDialog sd) {
                sd.dismissWithAnimation();
                // finishAffinity also closes the activities below this one that share its task
                // affinity, so the whole app closes, not just this screen.
                finish();
                finishAffinity();
            }
        });
        dialog.setCancelClickListener(new CancelClickListener());
        dialog.show();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // getIntent keeps returning the launching intent, so the same navigation extra is applied
        // again on every resume.
        intent = getIntent();

        if (intent.hasExtra("navigation"))
        {
            String navigation    = intent.getStringExtra("navigation");
            
            Log.d("Navigation", navigation);
            
            if (navigation.equalsIgnoreCase("home"))
            {
                selectedMenuItem = bottomNav.getMenu().findItem(R.id.navigation_home);
            }
            else if (navigation.equalsIgnoreCase("laporan"))
            {
                selectedMenuItem = bottomNav.getMenu().findItem(R.id.navigation_laporan);
            }
            else if (navigation.equalsIgnoreCase("profil"))
            {
                selectedMenuItem = bottomNav.getMenu().findItem(R.id.navigation_profil);
            }
            else if (navigation.equalsIgnoreCase("kolektif"))
            {
                selectedMenuItem = bottomNav.getMenu().findItem(R.id.navigation_kolektif);
            }
            else
            {
                selectedMenuItem = bottomNav.getMenu().findItem(R.id.navigation_profil);
            }
        }
        
        // Recreates the tab's fragment each time the activity comes back to the front, resetting
        // it to the intent's tab or to home.
        selectFragment(selectedMenuItem);
    }
}
