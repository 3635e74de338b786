/*
 * Builds the reports tab. It inflates the fragment_laporan layout and wires each of its six
 * entries to launch a report activity, with open attaching one click listener per view id.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.powerline.R;
import app.powerline.activity.LapMutasi;
import app.powerline.activity.LapPesan;
import app.powerline.activity.LapPpob;
import app.powerline.activity.LapRekapBon;
import app.powerline.activity.LapTransaksi;
import app.powerline.activity.RekapTransaksi;

/** The reports tab of UtamaActivity: one entry per report screen. */
public class LaporanFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_laporan, container, false);
        // Each id must exist in fragment_laporan, because a null from findViewById would make open
        // throw while the tab is being created.
        open(view, R.id.lapTransaksi, LapTransaksi.class);
        open(view, R.id.lapPpob, LapPpob.class);
        open(view, R.id.lapMutasi, LapMutasi.class);
        open(view, R.id.lapRekapBon, LapRekapBon.class);
        open(view, R.id.lapPesan, LapPesan.class);
        open(view, R.id.lapRekapTransaksi, RekapTransaksi.class);
        return view;
    }

    /** Makes the entry with id start the given report screen. */
    public final void open(View root, int id, final Class<?> screen) {
        root.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen class is captured separately for each entry, so every listener starts
                // its own activity, and getActivity() supplies the Intent's context.
                startActivity(new Intent(getActivity(), screen));
            }
        });
    }
}
