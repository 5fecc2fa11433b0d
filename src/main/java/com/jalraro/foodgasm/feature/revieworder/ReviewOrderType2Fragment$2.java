/*
 * Applies the saved payment method the user picks from the list shown in the given dialog. It
 * closes that dialog, scrolls the order view to the bottom, stores the method's masked number, id
 * and provider in the fragment, and enables confirmation. The provider string selects one of four
 * layouts. Three wallet providers show their logo and, when idValue is 3, fetch a balance; every
 * other provider is treated as a credit card, showing its last four digits, a surcharge and a CVV
 * field. Finally it re-validates any applied coupon and refreshes the total.
 */
package com.jalraro.foodgasm.feature.revieworder;

import android.app.Dialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.dao.CreditCard;
import com.jalraro.foodgasm.utils.CCUtils;

import java.util.Locale;

class ReviewOrderType2Fragment$2 implements ReviewOrderType2Fragment.ClickListener {
    final ReviewOrderType2Fragment this$0;
    /**
     * The dialog that holds the payment list; it is dismissed as soon as an item is picked.
     */
    final Dialog val$pdialog;

    ReviewOrderType2Fragment$2(ReviewOrderType2Fragment reviewOrderType2Fragment, Dialog dialog) {
        this.this$0 = reviewOrderType2Fragment;
        this.val$pdialog = dialog;
    }

    /**
     * position is used as an index into creditCardDaoList, so it must be within that list's range.
     */
    public void onClick(View view, int position) {
        // mBalance is reset to zero before the new method is applied; the wallet branches request
        // a new balance only when idValue is 3.
        this.this$0.mBalance = 0.0f;
        CreditCard creditCard = this.this$0.creditCardDaoList.get(position);
        this.this$0.creditCardMaskedNumber = creditCard.getMasked_card();
        this.this$0.paymentCredential = creditCard.get_id();
        this.this$0.payWithtxt = creditCard.getProvider();
        this.val$pdialog.dismiss();
        // The posted scroll runs after pending layout, once the visibility changes below have
        // taken effect. The immediate scrollTo acts on the current layout.
        this.this$0.svOrder.post(new Runnable() {
            public void run() {
                // 130 = View.FOCUS_DOWN
                ReviewOrderType2Fragment$2.this.this$0.svOrder.fullScroll(130);
            }
        });
        this.this$0.svOrder.scrollTo(0, this.this$0.svOrder.getBottom());
        this.this$0.linConfirm.setEnabled(true);
        // paymentMethod 1 marks a saved card or wallet, unlike the 0 set when a full voucher
        // removes the need to pay.
        this.this$0.paymentMethod = 1;
        this.this$0.imgCcDoku.setVisibility(0);
        this.this$0.imgCcDokuDelivery.setVisibility(0);
        // A saved method replaces any GoPay or LinkAja choice, so those logos are hidden in the
        // main row.
        this.this$0.img_gopay.setVisibility(8);
        this.this$0.img_link_Aja.setVisibility(8);
        // Providers are matched by exact string against "dokuwallet", "kaspro" and "ecash"; any
        // other value falls through to the credit-card branch.
        if (this.this$0.creditCardDaoList.get(position).getProvider().equals("dokuwallet")) {
            this.this$0.tvCardNumber.setText(this.this$0.creditCardDaoList.get(position).getMasked_card());
            this.this$0.imgCcDoku.setImageResource(R.mipmap.doku_wallet);
            this.this$0.linSurcharge.setVisibility(8);
            // Wallets hide the surcharge row and set isCredit to false, unlike the credit-card
            // branch.
            this.this$0.isCredit = false;
            this.this$0.imgLinkAjaDelivery.setVisibility(8);
            this.this$0.imgGopayDelivery.setVisibility(8);
            this.this$0.textDirectGopay.setVisibility(8);
            // idValue 3 selects the delivery layout: the main payment row is swapped for the
            // delivery row and the balance row is shown. Any earlier balance request is
            // unsubscribed before a new one starts.
            if (this.this$0.idValue == 3) {
                this.this$0.presenter.unsubscribeBalanceCall();
                this.this$0.linPaymentMethod.setVisibility(8);
                this.this$0.linPaymentMethodDelivery.setVisibility(0);
                this.this$0.tvCardNumberDelivery.setText(this.this$0.creditCardDaoList.get(position).getMasked_card());
                this.this$0.imgCcDokuDelivery.setImageResource(R.mipmap.doku_wallet);
                this.this$0.linBalance.setVisibility(0);
                // The shared input field holds a read-only balance here, so its length limit is
                // widened to 100 from the 3 used for a CVV.
                this.this$0.inpBalanceCvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                this.this$0.presenter.getDokuWalletBalance(this.this$0.creditCardDaoList.get(position).getMasked_card());
                this.this$0.inpBalanceCvv.setEnabled(false);
                this.this$0.tvBalance.setText(R.string.balance_idr);
            }
        } else if (this.this$0.creditCardDaoList.get(position).getProvider().equals("kaspro")) {
            this.this$0.tvCardNumber.setText(this.this$0.creditCardDaoList.get(position).getMasked_card());
            this.this$0.imgCcDoku.setImageResource(R.mipmap.kaspro);
            this.this$0.linSurcharge.setVisibility(8);
            this.this$0.isCredit = false;
            this.this$0.imgLinkAjaDelivery.setVisibility(8);
            this.this$0.imgGopayDelivery.setVisibility(8);
            this.this$0.textDirectGopay.setVisibility(8);
            if (this.this$0.idValue == 3) {
                this.this$0.presenter.unsubscribeBalanceCall();
                this.this$0.linBalance.setVisibility(0);
                this.this$0.linPaymentMethod.setVisibility(8);
                this.this$0.linPaymentMethodDelivery.setVisibility(0);
                this.this$0.tvCardNumberDelivery.setText(this.this$0.creditCardDaoList.get(position).getMasked_card());
                this.this$0.imgCcDokuDelivery.setImageResource(R.mipmap.kaspro);
                this.this$0.linPaymentMethodDelivery.setVisibility(0);
                this.this$0.inpBalanceCvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                this.this$0.presenter.getKasproBalance(this.this$0.creditCardDaoList.get(position).getMasked_card());
                this.this$0.inpBalanceCvv.setEnabled(false);
                this.this$0.tvBalance.setText(R.string.balance_idr);
            }
        } else if (this.this$0.creditCardDaoList.get(position).getProvider().equals("ecash")) {
            this.this$0.tvCardNumber.setText(this.this$0.creditCardDaoList.get(position).getMasked_card());
            this.this$0.imgCcDoku.setImageResource(R.drawable.list_ecash);
            this.this$0.linSurcharge.setVisibility(8);
            this.this$0.isCredit = false;
            this.this$0.imgLinkAjaDelivery.setVisibility(8);
            this.this$0.imgGopayDelivery.setVisibility(8);
            this.this$0.textDirectGopay.setVisibility(8);
            if (this.this$0.idValue == 3) {
                this.this$0.presenter.unsubscribeBalanceCall();
                this.this$0.linBalance.setVisibility(0);
                this.this$0.linPaymentMethod.setVisibility(8);
                this.this$0.linPaymentMethodDelivery.setVisibility(0);
                this.this$0.tvCardNumberDelivery.setText(this.this$0.creditCardDaoList.get(position).getMasked_card());
                this.this$0.imgCcDokuDelivery.setImageResource(R.drawable.list_ecash);
                this.this$0.linPaymentMethodDelivery.setVisibility(0);
                this.this$0.inpBalanceCvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                this.this$0.presenter.getEcashBalance(this.this$0.creditCardDaoList.get(position).getMasked_card());
                this.this$0.inpBalanceCvv.setEnabled(false);
                this.this$0.tvBalance.setText(R.string.balance_idr);
            }
        } else {
            // Credit card: show the last four digits and the surcharge, and ask for the CVV
            this.this$0.tvCardNumber.setText(this.this$0.creditCardDaoList.get(position).getMasked_card().substring(this.this$0.creditCardDaoList.get(position).getMasked_card().length() - 4, this.this$0.creditCardDaoList.get(position).getMasked_card().length()));
            // Whitespace is removed before the card logo is looked up from the number.
            this.this$0.imgCcDoku.setImageResource(CCUtils.getCardLogo(this.this$0.creditCardDaoList.get(position).getMasked_card().replaceAll("\\s", "")));
            // Formats the surcharge with English thousands separators; for example, 2500 becomes
            // "2,500".
            String str = String.format(Locale.ENGLISH, "%,d", new Object[]{Integer.valueOf(this.this$0.surcharge)}).replace(',', ',');
            this.this$0.linSurcharge.setVisibility(0);
            this.this$0.tvSurChargeValue.setText(str);
            this.this$0.isCredit = true;
            this.this$0.imgLinkAjaDelivery.setVisibility(8);
            this.this$0.imgGopayDelivery.setVisibility(8);
            this.this$0.textDirectGopay.setVisibility(8);
            if (this.this$0.idValue == 3) {
                this.this$0.presenter.unsubscribeBalanceCall();
                this.this$0.linPaymentMethod.setVisibility(8);
                this.this$0.linPaymentMethodDelivery.setVisibility(0);
                this.this$0.tvCardNumberDelivery.setText(this.this$0.creditCardDaoList.get(position).getMasked_card().substring(this.this$0.creditCardDaoList.get(position).getMasked_card().length() - 4, this.this$0.creditCardDaoList.get(position).getMasked_card().length()));
                this.this$0.imgCcDokuDelivery.setImageResource(CCUtils.getCardLogo(this.this$0.creditCardDaoList.get(position).getMasked_card().replaceAll("\\s", "")));
                this.this$0.linBalance.setVisibility(0);
                // For a card, the shared field becomes an empty, editable CVV input limited to 3
                // characters.
                this.this$0.inpBalanceCvv.setEnabled(true);
                this.this$0.inpBalanceCvv.setText(null);
                this.this$0.inpBalanceCvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                this.this$0.tvBalance.setText(R.string.input_your_cvv);
            }
        }
        // A non-empty coupon is re-validated through verifyVoucher after each selection; a null or
        // empty coupon skips this step.
        if (!TextUtils.isEmpty(this.this$0.coupon)) {
            this.this$0.verifyVoucher();
        }
        // The displayed total is refreshed last, after every field above has been set.
        this.this$0.displayTotal();
    }

    /**
     * Long presses on a payment item do nothing.
     */
    public void onLongClick(View view, int position) {
    }
}
