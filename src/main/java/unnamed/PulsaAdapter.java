/*
 * Shows a list of top-up products in a RecyclerView. Each row inflates view_pulsa and fills in the
 * code, name, operator, price and nominal texts. The row's logo is chosen from the product's logo
 * field: after "+62" is replaced with "0", the value is matched against fixed lists of four-digit
 * prefixes, then against fixed keywords, and anything else gets a voucher image. Row clicks go to
 * one static listener with the clicked adapter position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PulsaAdapter extends RecyclerView.Adapter<PulsaAdapter.PulsaViewHolder> {

    /**
     * May be null; getItemCount then reports zero rows.
     */
    public ArrayList<PulsaProduct> items;

    /**
     * Static, so it is shared by every adapter instance, and the last one assigned handles all
     * clicks. It must be set before any row is clicked.
     */
    public static OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    @Override
    public final PulsaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row gets layout parameters.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pulsa, parent, false);
        PulsaAdapter.PulsaViewHolder holder = new PulsaAdapter.PulsaViewHolder(itemView);
        return holder;
    }

    @Override
    public final void onBindViewHolder(PulsaViewHolder holder, int position) {
        String productCode = items.get(position).code;
        String productName = items.get(position).name;
        String productOperator = items.get(position).operator;
        String productPrice = items.get(position).price;
        String productNominal = items.get(position).nominal;
        String productLogo = items.get(position).logo;
        // The price string is shown as given, with no formatting applied.
        StringBuilder rupiahProductPrice = new StringBuilder(productPrice);

        holder.codeText.setText(productCode);
        holder.nameText.setText(productName);
        holder.operatorText.setText(productOperator);
        holder.priceText.setText(rupiahProductPrice);
        // Example: a nominal of "5000" is shown as "(5000)".
        holder.nominalText.setText("(" + productNominal + ")");

        // Example: "+62812" becomes "0812", which is then found in the second prefix list.
        String productLogoWithoutCountryCode = productLogo.replace("+62", "0");

        String[] indosatArray = new String[]{"0815", "0816", "0856", "0857", "0858"};
        List<String> indosatList = Arrays.asList(indosatArray);

        String[] telkomselArray = new String[]{"0811", "0812", "0813", "0822", "0823", "0851", "0852", "0853"};
        List<String> telkomselList = Arrays.asList(telkomselArray);

        String[] axisArray = new String[]{"0831", "0832", "0834", "0835", "0836", "0837", "0838", "0839"};
        List<String> axisList = Arrays.asList(axisArray);

        String[] xlArray = new String[]{"0817", "0818", "0819", "0876", "0877", "0878", "0879", "0859"};
        List<String> xlList = Arrays.asList(xlArray);

        String[] threeArray = new String[]{"0891", "0892", "0893", "0894", "0895", "0896", "0897", "0898", "0899"};
        List<String> threeList = Arrays.asList(threeArray);

        String[] smartfrenArray = new String[]{"0881", "0882", "0883", "0884", "0885", "0886", "0887", "0888", "0889"};
        List<String> smartfrenList = Arrays.asList(smartfrenArray);

        // contains tests whole-string equality, so only a value that is exactly one four-digit
        // prefix matches; "08123" matches none of the lists and falls through to the keyword
        // checks.
        if (indosatList.contains(productLogoWithoutCountryCode)) {
            holder.operatorLogo.setImageResource(R.drawable.indosat);
        } else if (telkomselList.contains(productLogoWithoutCountryCode)) {
            holder.operatorLogo.setImageResource(R.drawable.telkomsel);
        } else if (axisList.contains(productLogoWithoutCountryCode)) {
            holder.operatorLogo.setImageResource(R.drawable.axis);
        } else if (xlList.contains(productLogoWithoutCountryCode)) {
            holder.operatorLogo.setImageResource(R.drawable.xl);
        } else if (threeList.contains(productLogoWithoutCountryCode)) {
            holder.operatorLogo.setImageResource(R.drawable.three);
        } else if (smartfrenList.contains(productLogoWithoutCountryCode)) {
            holder.operatorLogo.setImageResource(R.drawable.smartfren);
        } else {
            // The keyword checks use the raw logo value, not the converted one. "token" and "pln"
            // share one image.
            if (productLogo.equals("token") || (productLogo.equals("pln"))) {
                holder.operatorLogo.setImageResource(R.drawable.token);
            } else if (productLogo.equals("dana")) {
                holder.operatorLogo.setImageResource(R.drawable.dana);
            } else if (productLogo.equals("ovo")) {
                holder.operatorLogo.setImageResource(R.drawable.ovo);
            } else if (productLogo.equals("wifiid")) {
                holder.operatorLogo.setImageResource(R.drawable.wifiid);
            } else if (productLogo.equals("emoney")) {
                holder.operatorLogo.setImageResource(R.drawable.emoney);
            } else if (productLogo.equals("grab")) {
                holder.operatorLogo.setImageResource(R.drawable.grab);
            } else if (productLogo.equals("gopay")) {
                holder.operatorLogo.setImageResource(R.drawable.gopay);
            } else if (productLogo.equals("linkaja")) {
                holder.operatorLogo.setImageResource(R.drawable.linkaja);
            } else {
                holder.operatorLogo.setImageResource(R.drawable.voucher);
            }
        }


    }

    @Override
    public final int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Finds each child view once, when the holder is created, so binding a recycled row needs no
     * further lookups.
     */
    public static final class PulsaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        // Menyimpan komponen dari file layout
        public TextView codeText;
        public ImageView operatorLogo;
        public TextView nameText;
        public TextView nominalText;
        public TextView operatorText;
        public TextView priceText;


        public PulsaViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            nominalText = itemView.findViewById(R.id.tvNominal);
            codeText = itemView.findViewById(R.id.tvKode);
            nameText = itemView.findViewById(R.id.tvNama);
            priceText = itemView.findViewById(R.id.tvHarga);
            operatorText = itemView.findViewById(R.id.tvOpr);
            operatorLogo = itemView.findViewById(R.id.imgOperator);
        }

        @Override
        public final void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row's item is
            // being removed, so the listener can receive -1.
            listener.onItemClick(getAdapterPosition());
        }
    }

    public PulsaAdapter(ArrayList<PulsaProduct> items) {
        this.items = items;
    }
}
