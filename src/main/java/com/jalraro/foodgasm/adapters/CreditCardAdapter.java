/*
 * Binds stored payment cards into RecyclerView rows, each showing part of the masked number and a
 * logo, and works in one of two modes chosen by setEditMode. In edit mode each row shows a
 * selection circle; tapping it marks that card as the only edit-selected item in the shared list
 * and reports its id to the host activity. Otherwise, tapping a row makes that card the only
 * active card in the database through the DAO session and reports its id. The host activity is
 * cast to StatusChangedListener in the constructor, so it must implement that interface.
 */
package com.jalraro.foodgasm.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalraro.foodgasm.FoodGasmApp;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.dao.CreditCard;
import com.jalraro.foodgasm.dao.CreditCardDao;
import com.jalraro.foodgasm.dao.DaoSession;
import com.jalraro.foodgasm.model.Profile;
import com.jalraro.foodgasm.utils.CCUtils;
import com.orhanobut.hawk.Hawk;

import java.util.List;

public class CreditCardAdapter extends RecyclerView.Adapter<CreditCardAdapter.ViewHolder> {

    Activity activity;
    List<CreditCard> creditCardList;
    /**
     * Starts false, so rows begin in active-card mode; rows already on screen keep their old mode
     * until they are bound again.
     */
    private boolean editMode = false;
    StatusChangedListener mListener;
    String selectedId, phone;
    FoodGasmApp foodGasmApp;
    DaoSession daoSession;
    Profile profile;

    public CreditCardAdapter(Activity activity, List<CreditCard> creditCardList) {
        this.activity = activity;
        this.creditCardList = creditCardList;
        // Throws ClassCastException if the activity does not implement StatusChangedListener.
        mListener = (StatusChangedListener) activity;
        foodGasmApp = ((FoodGasmApp) activity.getApplication());
        daoSession = foodGasmApp.getDaoSession();
        phone = Hawk.get("phoneNumber");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row RecyclerView layout params
        // without adding it to the parent yet.
        View viewHolder = LayoutInflater.from(activity).inflate(R.layout.row_credit_card, parent, false);
        return new ViewHolder(viewHolder);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String masked_card = creditCardList.get(position).getMasked_card();
        // Keeps the last four characters of the masked number, for example "4111 XXXX XXXX 1234"
        // gives "1234"; a masked value shorter than four characters makes substring throw.
        String sliceCard = masked_card.substring(masked_card.length() - 4, masked_card.length());
        String cardNumber = String.format(activity.getString(R.string.credit_card_display), sliceCard);
        holder.tvCardNumber.setText(cardNumber);
        // The logo is looked up from the masked number with all whitespace removed, so "4111 XXXX"
        // is passed as "4111XXXX".
        int cardLogo = CCUtils.getCardLogo(creditCardList.get(position).getMasked_card().replaceAll("\\s", ""));
        holder.ivCardType.setImageResource(cardLogo);

        // For these provider values the full masked value replaces the four-character display, and
        // the third also replaces the logo; getProvider must not return null here, or equals
        // throws.
        if (creditCardList.get(position).getProvider().equals("dokuwallet")) {
            holder.tvCardNumber.setText(creditCardList.get(position).getMasked_card());
        }
        if (creditCardList.get(position).getProvider().equals("ecash")) {
            holder.tvCardNumber.setText(creditCardList.get(position).getMasked_card());
        }
        if (creditCardList.get(position).getProvider().equals("kaspro")) {
            holder.tvCardNumber.setText(creditCardList.get(position).getMasked_card());
            holder.ivCardType.setImageResource(R.mipmap.kaspro);
        }
        if (editMode) {
            // Clears any row click listener left on a recycled holder from the other mode.
            holder.itemView.setOnClickListener(null);
            holder.ivCardSelection.setVisibility(View.VISIBLE);
            holder.ivCardStatus.setVisibility(View.GONE);

            // The circle reflects the item's isEditSelected flag, which the click handler below
            // keeps true for at most one item.
            if (creditCardList.get(position).getIsEditSelected()) {
                holder.ivCardSelection.setImageResource(R.mipmap.ic_circle_fill);
            } else {
                holder.ivCardSelection.setImageResource(R.mipmap.ic_circle_outline);
            }
            holder.ivCardSelection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.ivCardSelection.setImageResource(R.mipmap.ic_circle_fill);

                    // Clears every flag and then sets the tapped one, so exactly one card ends up
                    // selected; notifyDataSetChanged rebinds all rows so the previous circle
                    // returns to an outline.
                    if (creditCardList != null) {
                        String selectedIdString = creditCardList.get(position).get_id();
                        for (int i = 0; i < creditCardList.size(); i++) {
                            creditCardList.get(i).setIsEditSelected(false);
                        }

                        creditCardList.get(position).setIsEditSelected(true);
                        notifyDataSetChanged();
                        // The listener hears onStatusChanged before onSelectedIdChanged.
                        mListener.onStatusChanged();
                        mListener.onSelectedIdChanged(selectedIdString);
                    }
                }
            });

        } else {
            holder.ivCardSelection.setVisibility(View.GONE);
            holder.ivCardStatus.setVisibility(View.GONE);
            if (creditCardList.get(position).getState()) {
                holder.ivCardStatus.setVisibility(View.GONE);
            } else {
                holder.ivCardStatus.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String activeId = creditCardList.get(position).get_id();
                    // Every stored card except the tapped one is set inactive and written back
                    // with insertOrReplace, then the tapped one is set active, so at most one
                    // stored card stays active.
                    List<CreditCard> creditCards = daoSession.getCreditCardDao().queryBuilder()
                            .where(CreditCardDao.Properties._id.notEq(activeId)).list();

                    for (int i = 0; i < creditCards.size(); i++) {
                        creditCards.get(i).setState(false);
                        daoSession.getCreditCardDao().insertOrReplace(creditCards.get(i));
                    }

                    creditCards = daoSession.getCreditCardDao().queryBuilder()
                            .where(CreditCardDao.Properties._id.eq(activeId)).limit(1).list();

                    // get(0) throws if the database holds no card with this id, so the tapped card
                    // must already be stored.
                    creditCards.get(0).setState(true);
                    daoSession.getCreditCardDao().insertOrReplace(creditCards.get(0));

                    // The id is reported only after both database writes have finished.
                    mListener.onActiveIdSelected(activeId);
                }
            });
        }

    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public int getItemCount() {
        return creditCardList.size();
    }

    /**
     * Looks up the row's views once when the row is inflated, so binding does no view searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivCardStatus, ivCardType, ivCardSelection;
        TextView tvCardNumber;

        public ViewHolder(View itemView) {
            super(itemView);

            ivCardType = ButterKnife.findById(itemView, R.id.ivCardType);
            ivCardStatus = ButterKnife.findById(itemView, R.id.ivCardStatus);
            tvCardNumber = ButterKnife.findById(itemView, R.id.tvCardNumber);
            ivCardSelection = ButterKnife.findById(itemView, R.id.ivCardSelection);
        }
    }

    /**
     * Callbacks the host activity receives for selection changes in edit mode and for active-card
     * changes in normal mode.
     */
    public interface StatusChangedListener {
        void onStatusChanged();

        void onSelectedIdChanged(String selectedIdString);

        void onActiveIdSelected(String selectedIdString);
    }
}
