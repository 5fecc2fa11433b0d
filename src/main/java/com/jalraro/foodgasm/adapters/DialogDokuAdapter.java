/*
 * Shows a list of saved payment methods, each row with a logo and a card text taken from a
 * CreditCard entry. Rows are inflated from payment_pick_item and filled in onBindViewHolder, which
 * picks the logo and text by the entry's provider.
 */
package com.jalraro.foodgasm.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.dao.CreditCard;
import com.jalraro.foodgasm.utils.CCUtils;

import java.util.List;

public class DialogDokuAdapter extends RecyclerView.Adapter<DialogDokuAdapter.MyViewHolder> {

    /**
     * Held by reference; row count and content follow this list.
     */
    private List<CreditCard> inboxList;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        RelativeLayout r_doku;
        ImageView image_logo_cc_doku;

        public MyViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tvCardNumberDoku);
            image_logo_cc_doku = (ImageView) view.findViewById(R.id.image_logo_cc_doku);
            r_doku = (RelativeLayout) view.findViewById(R.id.r_doku);
        }
    }

    public DialogDokuAdapter(Context context, List<CreditCard> inboxList) {
        this.inboxList = inboxList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.payment_pick_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CreditCard inbox = inboxList.get(position);
        // The logo resource is chosen by CCUtils from the masked card with all whitespace removed,
        // so a spaced and an unspaced form of the same number pick the same logo.
        holder.image_logo_cc_doku.setImageResource(CCUtils.getCardLogo(inboxList.get(position).getMasked_card().replaceAll("\\s","")));
        String masked_card = inboxList.get(position).getMasked_card();
        // The default text is the last four characters: a masked card ending in "1111" shows
        // "1111". A masked card shorter than four characters makes substring throw.
        String lastFourDigits = masked_card.substring(masked_card.length()-4, masked_card.length());
        holder.tvName.setText(lastFourDigits);

        // For the dokuwallet, ecash and kaspro providers the full masked string replaces the
        // four-character text. A null provider throws here.
        if(inboxList.get(position).getProvider().equals("dokuwallet")){
            holder.tvName.setText(inboxList.get(position).getMasked_card());
        }
        if(inboxList.get(position).getProvider().equals("ecash")){
            holder.tvName.setText(inboxList.get(position).getMasked_card());
        }
        if(inboxList.get(position).getProvider().equals("kaspro")){
            holder.tvName.setText(inboxList.get(position).getMasked_card());
            // Kaspro entries also replace the logo chosen above.
            holder.image_logo_cc_doku.setImageResource(R.mipmap.kaspro);
        }
    }



    @Override
    public int getItemCount() {
        return inboxList.size();
    }
}
