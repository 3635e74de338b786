package app.powerline.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.powerline.R;

/**
 * Row holder for messages whose long press copies the row's text to the clipboard.
 */
public final class PesanCopyViewHolder extends RVAdapterPesan.ViewHolder {
    public PesanCopyViewHolder(RVAdapterPesan pesan, View view) {
        pesan.super(view);
    }

    @Override
    public final void onClick(View view) {
    }

    /**
     * Copies the tvKeterangan text of this holder's row and shows a short toast (0 is
     * Toast.LENGTH_SHORT). Returning false leaves the long press unconsumed.
     */
    @Override
    public final boolean onLongClick(View view) {
        String charSequence = ((TextView) itemView.findViewById(R.id.tvKeterangan)).getText().toString();
        ((ClipboardManager) itemView.getContext().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("label", charSequence));
        Toast.makeText(itemView.getContext(), "Text Berhasil di Copy ke Keyboard", Toast.LENGTH_SHORT).show();
        return false;
    }
}
