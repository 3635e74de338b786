/*
 * Bridges RecyclerView touch events to the home menu: each intercepted event is fed to a
 * GestureDetector built around GestureClickListener. When the detector reports a tap on a row, the
 * row's MenuItem2 is looked up in the HomeFragment's searchRows and mapped to a target activity.
 * Routing has three tiers: rows whose isProduct is "0" are matched on actions, then special
 * mapCode values are matched, then the trimmed actions value. Each launch pops the fragment back
 * stack and starts the activity; an unmatched action shows an info dialog instead.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.powerline.activity.Esamsat;
import app.powerline.activity.Game;
import app.powerline.activity.KolektifNew;
import app.powerline.activity.Ppob;
import app.powerline.activity.PpobDigipos;
import app.powerline.activity.PpobList;
import app.powerline.activity.PpobNew;
import app.powerline.activity.PulsaActivity2;
import app.powerline.activity.RedeemActivity;
import app.powerline.activity.TelkomselReg;
import app.powerline.activity.TselOmniBayar;

/**
 * Turns a tap on a menu row into an activity launch chosen from that row's isProduct, mapCode and
 * action; onInterceptTouchEvent returns false on every path, even after a launch.
 */
public final class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    /**
     * Built in the constructor; its GestureClickListener decides which events count as taps.
     */
    public GestureDetector gestureDetector;
    /**
     * Null turns routing off, since onInterceptTouchEvent checks it before feeding the detector.
     */
    public ItemClickCallback callback;

    /**
     * Has no methods; onInterceptTouchEvent only works when the instance is a
     * HomeFragment.MenuClickCallback, which it casts to.
     */
    public interface ItemClickCallback {
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {  }

    /**
     * Receives no events here, because onInterceptTouchEvent never claims the gesture.
     */
    @Override
    public final void onTouchEvent(RecyclerView rv, MotionEvent e) {   }

    /**
     * The context is only used to build the detector, which shares this recyclerView and callback.
     */
    public RecyclerItemClickListener(Context context, RecyclerView recyclerView, ItemClickCallback callback) {
        this.callback = callback;
        gestureDetector = new GestureDetector(context, new GestureClickListener(recyclerView, callback));
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // The child and callback checks run before the detector, so the rest runs only for events
        // over a row that the detector reports as handled.
        if (child != null && callback != null && gestureDetector.onTouchEvent(e)) {
            int position = rv.getChildAdapterPosition(child);
            // NO_POSITION occurs when the view under the pointer is not bound to an adapter
            // position, for example during a layout change.
            if (position == RecyclerView.NO_POSITION) return false;

            // the callback is the fragment's own listener; its menu data drives the navigation
            HomeFragment homeFragment = ((HomeFragment.MenuClickCallback) callback).fragment;
            // position indexes searchRows directly, so that list must hold the rows in the order
            // shown; header rows hold null and open nothing.
            MenuItem2 menu = homeFragment.searchRows.get(position);
            if (menu == null) return false;
            Intent intent = null;


            // mapCode, actions and isProduct are trimmed here before any check, so each must be
            // non-null for every row that can be tapped.
            Log.d("Map",menu.mapCode.trim().toString());
            Log.d("Action",menu.actions.trim().toString());
            Log.d("IsProduct",menu.isProduct.trim().toString());


            // Blank actions or mapCode after trimming skip routing: a row with mapCode " " opens
            // nothing and shows no dialog.
            if (menu.actions.trim().length() > 0 && menu.mapCode.trim().length() > 0) {

                // isProduct is compared untrimmed, so "0" matches but " 0" falls through to the
                // mapCode and action checks below.
                if (menu.isProduct.equalsIgnoreCase("0")){
                    // In this tier actions is compared untrimmed: "Game" matches, but "game "
                    // reaches the info dialog.
                    if(menu.actions.equalsIgnoreCase("game")) {
                        intent = new Intent(homeFragment.mContext, Game.class);
                        intent.putExtra("title", menu.title);
                        intent.putExtra("id", menu.id.toString());
                        intent.putExtra("tipevoc", menu.tipeVoc.toString());
                        intent.putExtra("mapcode", menu.mapCode);
                        intent.putExtra("actions",menu.actions);
                    } else if(menu.actions.equalsIgnoreCase("ppoblist")) {
                        intent = new Intent(homeFragment.mContext, PpobList.class);
                        intent.putExtra("title", menu.title);
                        intent.putExtra("id", menu.id.toString());
                        intent.putExtra("tipevoc", menu.tipeVoc.toString());
                        intent.putExtra("mapcode", menu.mapCode);
                        intent.putExtra("actions", menu.actions);
                        intent.putExtra("icon",menu.icon);
                    } else if(menu.actions.equalsIgnoreCase("pasca")){
                       intent = new Intent(homeFragment.mContext, PpobNew.class);
                       Log.d("MENU","Action:"+menu.actions+", Mapcode:"+menu.mapCode);
                       intent.putExtra("kode","");
                       intent.putExtra("nama","");
                       intent.putExtra("jenis", menu.actions);
                       intent.putExtra("kategori_id", "");
                       intent.putExtra("kategori_name", menu.mapCode);
                       intent.putExtra("produk", "");
                       intent.putExtra("pid","");
                       intent.putExtra("icon",menu.icon);
                       intent.putExtra("icon_url", "");

                       intent.putExtra("gpid", menu.id.toString());
                       intent.putExtra("gmapcode", menu.mapCode);
                       intent.putExtra("gactions", menu.actions);
                       intent.putExtra("gtitle", menu.title);
                       intent.putExtra("gtipevoc", menu.tipeVoc.toString());
                       intent.putExtra("gnama", menu.title);
                       intent.putExtra("gicon",menu.icon);
                   }else{
                        // Shows an info dialog naming the trimmed title and launches nothing.
                        HomeFragment.showInfoDialog(homeFragment, "Mohon maaf maaf, saat ini fitur " +
                                "[" + menu.title.trim() + "] belum diaktifkan");
                        return false;
                    }
                    // The activity's fragment back stack is popped before the launch.
                    homeFragment.getActivity().getFragmentManager().popBackStack();
                    homeFragment.startActivity(intent);
                    return false;
                }

                // mapCode checks come before actions, so a row with mapCode "redeem" and actions
                // "pulsa" opens RedeemActivity.
                if(menu.mapCode.equalsIgnoreCase("bpjs")) {
                    // Unlike pasca, both jenis and produk carry the mapCode here.
                    intent = new Intent(homeFragment.mContext, PpobNew.class);
                    Log.d("MENU","Action:"+menu.actions+", Mapcode:"+menu.mapCode);
                    intent.putExtra("kode","");
                    intent.putExtra("nama","");
                    intent.putExtra("jenis", menu.mapCode);
                    intent.putExtra("kategori_id", "");
                    intent.putExtra("kategori_name", menu.mapCode);
                    intent.putExtra("produk", menu.mapCode);
                    intent.putExtra("pid","");
                    intent.putExtra("icon",menu.icon);
                    intent.putExtra("icon_url", "");

                    intent.putExtra("gpid", menu.id.toString());
                    intent.putExtra("gmapcode", menu.mapCode);
                    intent.putExtra("gactions", menu.actions);
                    intent.putExtra("gtitle", menu.title);
                    intent.putExtra("gtipevoc", menu.tipeVoc.toString());
                    intent.putExtra("gnama", menu.title);
                    intent.putExtra("gicon",menu.icon);
                }else if(menu.mapCode.equalsIgnoreCase("briva")) {
                    intent = new Intent(homeFragment.mContext, PpobNew.class);
                    Log.d("MENU","Action:"+menu.actions+", Mapcode:"+menu.mapCode);
                    intent.putExtra("kode","");
                    intent.putExtra("nama","");
                    intent.putExtra("jenis", menu.mapCode);
                    intent.putExtra("kategori_id", "");
                    intent.putExtra("kategori_name", menu.mapCode);
                    intent.putExtra("produk", menu.mapCode);
                    intent.putExtra("pid","");
                    intent.putExtra("icon",menu.icon);
                    intent.putExtra("icon_url", "");

                    intent.putExtra("gpid", menu.id.toString());
                    intent.putExtra("gmapcode", menu.mapCode);
                    intent.putExtra("gactions", menu.actions);
                    intent.putExtra("gtitle", menu.title);
                    intent.putExtra("gtipevoc", menu.tipeVoc.toString());
                    intent.putExtra("gnama", menu.title);
                    intent.putExtra("gicon",menu.icon);
                }else if(menu.mapCode.equalsIgnoreCase("redeem")) {
                        intent = new Intent(homeFragment.getActivity(), RedeemActivity.class);
                        intent.putExtra("title", menu.title);
                        intent.putExtra("id", menu.id.toString());
                        intent.putExtra("tipevoc", menu.tipeVoc.toString());
                        intent.putExtra("mapcode", menu.mapCode);
                        intent.putExtra("actions", menu.actions);
                }else {
                    // Unlike the isProduct tier, actions is trimmed here, so " PULSA " becomes
                    // "pulsa" and opens PulsaActivity2; the lowercasing changes nothing for
                    // equalsIgnoreCase.
                    String action = menu.actions.trim().toLowerCase();
                    // pulsa and buy share one target.
                    if (action.equalsIgnoreCase("pulsa") || action.equalsIgnoreCase("buy")) {
                        intent = new Intent(homeFragment.getActivity(), PulsaActivity2.class);
                        intent.putExtra("title", menu.title);
                        intent.putExtra("id", menu.id.toString());
                        intent.putExtra("tipevoc", menu.tipeVoc.toString());
                        intent.putExtra("mapcode", menu.mapCode);
                        intent.putExtra("actions", menu.actions);
                    }else if(action.equalsIgnoreCase("digipos")){
                        intent = new Intent(homeFragment.mContext, PpobDigipos.class);
                        intent.putExtra("title", menu.title);
                        intent.putExtra("id", menu.id.toString());
                        intent.putExtra("tipevoc", menu.tipeVoc.toString());
                        intent.putExtra("mapcode", menu.mapCode);
                        intent.putExtra("actions", menu.actions);

                    }else if(action.equalsIgnoreCase("telkomselreg")){
                        intent = new Intent(homeFragment.mContext,TelkomselReg.class);
                        intent.putExtra("title", menu.title);
                        intent.putExtra("id", menu.id.toString());
                        intent.putExtra("tipevoc", menu.tipeVoc.toString());
                        intent.putExtra("mapcode", menu.mapCode);
                        intent.putExtra("actions", menu.actions);
                    }else if(action.equalsIgnoreCase("TELKOMSELOMNI")){
                        intent = new Intent(homeFragment.mContext,TselOmniBayar.class);
                        intent.putExtra("title", menu.title);
                        intent.putExtra("id", menu.id.toString());
                        intent.putExtra("tipevoc", menu.tipeVoc.toString());
                        intent.putExtra("mapcode", menu.mapCode);
                        intent.putExtra("actions", menu.actions);
                        // Only this target also receives the row's kategori.
                        intent.putExtra("kategori",menu.kategori);

                    }else if(action.equalsIgnoreCase("ppob")) {
                        // ppob, esamsat and kolektif set no extras in their branch; the common
                        // extras below are all they receive.
                        intent = new Intent(homeFragment.getActivity(), Ppob.class);
                    }else if(action.equalsIgnoreCase("esamsat")) {
                            intent = new Intent(homeFragment.getActivity(), Esamsat.class);
                    }else if(action.equalsIgnoreCase("kolektif")){
                        intent = new Intent(homeFragment.getActivity(), KolektifNew.class);

                    }else{
                        HomeFragment.showInfoDialog(homeFragment, "Mohon maaf, saat ini fitur " +
                                "[" + menu.title.trim() + "] belum diaktifkan");
                        return false;
                    }

                    // Applied to every target of this tier, so the earlier branches set these same
                    // keys twice with equal values.
                    intent.putExtra("title", menu.title);
                    intent.putExtra("id", menu.id.toString());
                    intent.putExtra("tipevoc", menu.tipeVoc.toString());
                    intent.putExtra("mapcode", menu.mapCode);
                    intent.putExtra("actions", menu.actions);

                }


                // Reached from the mapCode tier and the action tier; intent is non-null here
                // because every branch that leaves it unset returns first.
                homeFragment.getActivity().getFragmentManager().popBackStack();
                homeFragment.startActivity(intent);
            }
            // Also reached when actions or mapCode is blank.
            return false;
        }
        return false;
    }

}
