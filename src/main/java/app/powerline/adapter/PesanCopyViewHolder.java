package app.powerline.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.powerline.R;
import app.powerline.activity.PesanClickContext;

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
     * Copies the tvKeterangan text of the row at this holder's position and shows a short toast (0
     * is Toast.LENGTH_SHORT). Returning false leaves the long press unconsumed.
     */
    @Override
    public final boolean onLongClick(View view) {
        RVAdapterPesan.OnItemClickListener onItemClickListener = RVAdapterPesan.listener;
        int position = e();
        // The static listener must be a PesanClickContext, or this cast throws ClassCastException.
        PesanClickContext pesanClickContext = (PesanClickContext) onItemClickListener;
        String charSequence = ((TextView) pesanClickContext.itemClick.listClick.activity.mRecyclerView.I(position).b.findViewById(R.id.tvKeterangan)).getText().toString();
        ((ClipboardManager) pesanClickContext.itemClick.listClick.activity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("label", charSequence));
        Toast.makeText(pesanClickContext.itemClick.listClick.activity, "Text Berhasil di Copy ke Keyboard", 0).show();
        return false;
    }
}
