/*
 * Drives the Kaspro wallet screens for a signed-in user who already has a wallet. The home balance
 * bar opens the account screen, and its rows open the bank and store top-up guides. The upgrade
 * form is built directly to check its choice dialogs and the fields they show or hide.
 */
package com.jalraro.foodgasm.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.activity.kaspro.KasproAccountAct;
import com.jalraro.foodgasm.activity.upgrade_kaspro.UpgradeKasproAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.jalraro.foodgasm.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KasproAccountActTest {

    /** J45: the home bar shows the Kaspro balance; it opens the account with the balance and its top-up guides. */
    @Test
    public void balanceBarOpensAccountAndGuides() {
        backend();
        setLocation(LAT, LNG);
        signIn("budi@foodgasm.test", "secret123");
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        TextView bar = main.findViewById(R.id.balance);
        // The bar is filled after a network reply, and waiting for the "IDR" prefix avoids reading
        // it mid-load.
        waitUntil(() -> bar.getText().toString().startsWith("IDR"));
        // The home bar shows the currency prefix and a dot thousands separator, while the account
        // screen shows only the bare amount.
        assertEquals("IDR 250.000", bar.getText().toString());

        tap(main.findViewById(R.id.lin_activate));
        KasproAccountAct account = next(main, KasproAccountAct.class);
        TextView balance = account.findViewById(R.id.txt_balance);
        // The account screen loads its own balance, so the test waits again.
        waitUntil(() -> balance.getText().toString().contains("250"));
        assertEquals("250.000", balance.getText().toString());

        tap(account.findViewById(R.id.lin_cimb));
        BankCimbAct cimb = next(account, BankCimbAct.class);
        // The ATM row expands its instructions in place rather than opening another screen.
        tap(cimb.findViewById(R.id.lin_atm_cimb));
        assertEquals(View.VISIBLE, cimb.findViewById(R.id.rel_atm_cimb).getVisibility());
        // The remaining guide rows are tapped on the account screen itself, and each one starts
        // its own guide screen.
        tap(account.findViewById(R.id.lin_bank_lain));
        next(account, BankLainAct.class);
        tap(account.findViewById(R.id.lin_alfamart));
        next(account, AlfamartAct.class);
    }

    /**
     * The upgrade (KYC) form, which no screen in the tree starts: "other" choices take free text,
     * and the same-address box hides the residence fields.
     */
    @Test
    public void upgradeFormChoices() {
        backend();
        signIn("budi@foodgasm.test", "secret123");
        UpgradeKasproAct form = Robolectric.buildActivity(UpgradeKasproAct.class).setup().get();
        tap(form.findViewById(R.id.etxt_profesi));
        // The sixth entry of the profession list is the one that opens the free-text panel, as the
        // next assertion shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        assertEquals(View.VISIBLE, form.findViewById(R.id.lin_profesi_lainnya).getVisibility());
        ((EditText) form.findViewById(R.id.etxt_profesi_lainnya)).setText("Nelayan");
        // Confirming copies the typed text into the profession field and hides the panel again.
        tap(form.findViewById(R.id.btn_profesi_lainnya));
        assertEquals("Nelayan", ((EditText) form.findViewById(R.id.etxt_profesi)).getText().toString());
        assertEquals(View.GONE, form.findViewById(R.id.lin_profesi_lainnya).getVisibility());

        tap(form.findViewById(R.id.etxt_kewarganegaraan));
        // The first nationality entry fills the field with its full label.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("WNI (Warga Negara Indonesia)", ((EditText) form.findViewById(R.id.etxt_kewarganegaraan)).getText().toString());
        // Ticking the same-address box hides the residence block.
        tap(form.findViewById(R.id.checkbox));
        assertEquals(View.GONE, form.findViewById(R.id.rel_tempat_tinggal).getVisibility());
    }
}
