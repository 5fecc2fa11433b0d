package com.jalraro.foodgasm.utils;

import android.support.annotation.DrawableRes;

import com.jalraro.foodgasm.R;

/**
 * Card brand logos chosen by the leading digits: 4 Visa, 2 and 5 Mastercard, 34/37 American
 * Express, 35 JCB.
 */
public class CCUtils {

    /**
     * For a saved (masked) card; the generic card image when no brand matches.
     */
    @DrawableRes
    public static int getCardLogo(String maskedCard) {
        int logo = getBrandLogo(maskedCard);
        return logo != 0 ? logo : R.mipmap.credit_card;
    }

    /**
     * For a number being typed (one or two digits); the entry form's card icon when no brand
     * matches yet.
     */
    @DrawableRes
    public static int getCardLogoCc(String cardNumber) {
        int logo = getBrandLogo(cardNumber);
        return logo != 0 ? logo : R.mipmap.ic_credit_card_black;
    }

    private static int getBrandLogo(String number) {
        if (number == null || number.isEmpty()) {
            return 0;
        }
        switch (number.charAt(0)) {
            case '4':
                return R.drawable.card_logo_visa;
            case '2':
            case '5':
                return R.drawable.card_logo_mastercard;
            case '3':
                if (number.startsWith("34") || number.startsWith("37")) {
                    return R.drawable.card_logo_amex;
                }
                if (number.startsWith("35")) {
                    return R.drawable.card_logo_jcb;
                }
                return 0;
            default:
                return 0;
        }
    }
}
