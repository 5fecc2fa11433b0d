/*
 * Collects a card number, an expiry typed as "MM / YY" and a three-digit CVV, either by hand or
 * from a card.io scan, and checks them in verifyCreditCardData. Two text watchers keep the card
 * number in groups of four and reformat the expiry while it is typed. A valid entry starts a chain
 * of three Retrofit calls in which each success callback starts the next:
 * registerCreditCardToDrarito, then registerCreditCard, then patchCreditCard. Shared fields carry
 * data along that chain. One progress dialog stays open from the first call until the last
 * callback or the first failure.
 */
package com.jalraro.foodgasm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalraro.foodgasm.FoodGasmApp;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.dao.DaoSession;
import com.jalraro.foodgasm.model.ApiResponse;
import com.jalraro.foodgasm.model.CreditCard;
import com.jalraro.foodgasm.model.PostCreditCard;
import com.jalraro.foodgasm.utils.CCUtils;
import com.jalraro.foodgasm.utils.NetworkErrorUtil;
import com.jalraro.foodgasm.utils.Utils;

import io.card.payment.CardIOActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Screen for adding a card: the fields are validated and the card is tokenized with Drarito. It
 * is then registered with the backend, stored locally and marked active, in that order.
 */
public class PaymentMethodAct extends BaseActivity {
    public static final String FLAG = "FLAG";
    public static final int FLAG_FROM_REORDER = 1;
    public static final int FLAG_DIRECT_PAYMENT = 2;
    public static final int FLAG_SET_CREDIT_CARD = 3;
    /**
     * Request code passed to startActivityForResult in onScanPress and matched in
     * onActivityResult; results with any other request code only go to super.
     */
    private static final int MY_SCAN_REQUEST_CODE = 0;


    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvMenu)
    TextView tvMenu;
    /**
     * cardNumber, expMonthString and expYearString are filled by verifyCreditCardData and read
     * later by registerCreditCardToDrarito, so that call must come first.
     */
    String cardNumber, cvv;
    int expMonth, expYear;
    String expYearString, expMonthString;
    /**
     * textDateNew starts empty so the first expiry edit has a length to compare against;
     * textDateOld holds the text from the previous edit and stays null until then.
     */
    String textDateNew = "";
    String textDateOld;


    @BindView(R.id.etCardNumber)
    EditText etCardNumber;

    @BindView(R.id.etExpDate)
    EditText etExpDate;

    @BindView(R.id.etCvv)
    EditText etCvv;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.imgCard)
    ImageView imgCard;

    FoodGasmApp foodGasmApp;

    /**
     * Taken from the application in onCreate; registerCreditCard inserts the card row through it
     * and patchCreditCard updates that row.
     */
    DaoSession daoSession;

    List<CreditCard> creditCardList = new ArrayList<>();

    /**
     * The row inserted by registerCreditCard, kept so patchCreditCard can mark that same object
     * active; it is null until a registration succeeds.
     */
    com.jalraro.foodgasm.dao.CreditCard pendingDbCreditCard;

    @Override
    protected int getToolbarTitle() {
        return R.string.add_payment_method;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_method);
        // Fills the @BindView fields and wires the @OnClick methods; it must follow setContentView
        // so the views exist, and precede any use of tvMenu or the edit texts below.
        ButterKnife.bind(this);
        getTracker("Credit Card");
        tvMenu.setText(getResources().getText(R.string.save));
        tvMenu.setVisibility(View.VISIBLE);
        setToolbar(true);

        foodGasmApp = (FoodGasmApp) getApplication();
        daoSession = foodGasmApp.getDaoSession();

        imgCard.setImageResource(R.mipmap.ic_credit_card_black);

        etCardNumber.addTextChangedListener(new TextWatcher() {
            private static final char space = ' ';

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remove spaces that are not at a group boundary or that trail the text
                int i = 0;
                while (i < s.length()) {
                    if (space == s.charAt(i)) {
                        int next = i + 1;
                        // Example: in "1234 5678" the space at index 4 gives next = 5, a group
                        // boundary, so it stays; a space at index 2, or a trailing one as in "1234
                        // ", is deleted, and continue re-checks the same index because the text
                        // shifted left.
                        if (next % 5 != 0 || next == s.length()) {
                            s.delete(i, next);
                            continue;
                        }
                    }
                    i++;
                }
                // Insert a space before every digit that starts a new group of four
                for (int pos = 4; pos < s.length(); pos += 5) {
                    // Only a digit sitting where a separator belongs triggers the insert, e.g.
                    // typing "12345" puts '5' at index 4 and yields "1234 5"; that index then
                    // holds a space, so later passes leave it alone.
                    if ("0123456789".indexOf(s.charAt(pos)) >= 0) {
                        s.insert(pos, String.valueOf(space));
                    }
                }

                // The logo is chosen only while one or two characters are present, so it follows
                // the card's leading digits and stays fixed while the rest is typed.
                if (etCardNumber.length() >= 1 && etCardNumber.length() <= 2) {
                    imgCard.setImageResource(CCUtils.getCardLogoCc(etCardNumber.getText().toString().replaceAll("\\s", "")));
                }

            }
        });

        etExpDate.addTextChangedListener(new TextWatcher() {
            // True while the next growth of the text should get the one-time reformat; it turns
            // false after that reformat and becomes true again only when one character is deleted
            // from a length of 3, 4 or 5.
            boolean isDateCondition = true;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Comparing the new length with the previous one tells typing (longer) apart from
                // deleting (same or shorter).
                textDateOld = textDateNew;
                textDateNew = s.toString();

                if (textDateNew.length() > textDateOld.length() && isDateCondition) {

                    isDateCondition = false;
                    String str;


                    // At lengths 3, 4 and 5 the text is rebuilt from the previous text plus the
                    // character just typed, using a different format resource for each length, and
                    // the cursor moves to the end so typing continues after it.
                    if (textDateNew.length() == 3) {
                        str = textDateNew.substring(2);
                        str = String.format(getString(R.string.exp_date_value), textDateOld, str);

                        etExpDate.setText(str);
                        etExpDate.setSelection(etExpDate.length());
                    } else if (textDateNew.length() == 4) {
                        str = textDateNew.substring(3);
                        str = String.format(getString(R.string.exp_date_valueb), textDateOld, str);

                        etExpDate.setText(str);
                        etExpDate.setSelection(etExpDate.length());
                    } else if (textDateNew.length() == 5) {
                        str = textDateNew.substring(4);
                        str = String.format(getString(R.string.exp_date_normal), textDateOld, str);

                        etExpDate.setText(str);
                        etExpDate.setSelection(etExpDate.length());
                    }

                } else if (textDateNew.length() > textDateOld.length()) {
                    if (etExpDate.getText().length() == 3) {
                        String str = textDateNew.substring(2);
                        str = String.format(getString(R.string.exp_date_value), textDateOld, str);

                        etExpDate.setText(str);
                        etExpDate.setSelection(etExpDate.length());
                    }
                } else {
                    // Deleting a single character from length 3, 4 or 5 re-arms the one-time
                    // reformat; any other shrink, such as clearing the field, sets it false.
                    isDateCondition = (textDateOld.length() == 3 && textDateNew.length() == 2)
                            || (textDateOld.length() == 4 && textDateNew.length() == 3)
                            || (textDateOld.length() == 5 && textDateNew.length() == 4);
                }

            }
        });
    }


    /**
     * click on save button
     */
    @OnClick(R.id.tvMenu)
    void onSaveClicked() {
        // Save only starts validation; network requests begin from inside verifyCreditCardData,
        // and only once every check passes.
        verifyCreditCardData();
    }

    public void registerCreditCardToDrarito() {
        // This dialog is dismissed on this call's failure, on registerCreditCard's failure, or in
        // patchCreditCard's callbacks, so it spans all three requests.
        showProgressDialog("Saving Data...");
        // Only the stripped card number, the zero-padded month and the four-digit year go to this
        // call; the CVV is checked but not sent.
        restClientForDrarito.getApiService().postCreditCardToDrarito(cardNumber, expMonthString, expYearString, "YOUR_DRARITO_CLIENT_KEY", new Callback<CreditCard>() {
            @Override
            public void success(CreditCard creditCard, Response response) {
                String transaction_id = creditCard.getTransactionId();
                String saved_token_id = creditCard.getSavedTokenId();
                String masked_card = creditCard.getMaskedCard();
                // The registration request continues only with the values Drarito returns.
                registerCreditCard(transaction_id, saved_token_id, masked_card);
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                showMaterialDialogAlert(NetworkErrorUtil.getErrorMessage(error));
            }
        });
    }

    public void registerCreditCard(String transaction_id, String saved_token_id, String masked_card) {

        // The access token comes from Utils.getToken; the fields of the local row are then taken
        // from the backend's response, not from the Drarito values passed in.
        restClient.getApiService().postCreditCard(Utils.getToken(mActivity).getAccessToken(), new PostCreditCard(transaction_id, saved_token_id, masked_card, ""), new Callback<ApiResponse<CreditCard>>() {
            @Override
            public void success(ApiResponse<CreditCard> response, Response response2) {
                CreditCard creditCard = response.getData();
                com.jalraro.foodgasm.dao.CreditCard dbCreditCard = new com.jalraro.foodgasm.dao.CreditCard();
                dbCreditCard.set_id(creditCard.getId());
                dbCreditCard.setTransaction_id(creditCard.getTransactionId());
                dbCreditCard.setSaved_token_id(creditCard.getSavedTokenId());
                dbCreditCard.setMasked_card(creditCard.getMaskedCard());
                // The row starts inactive and unselected; only a successful patchCreditCard sets
                // state to true.
                dbCreditCard.setState(false);
                dbCreditCard.setIsEditSelected(false);
                dbCreditCard.setProvider(creditCard.getProvider());

                // insertOrReplace means a card whose id already exists locally overwrites that row
                // instead of adding a second one.
                daoSession.insertOrReplace(dbCreditCard);
                pendingDbCreditCard = dbCreditCard;

                // The card is already stored locally at this point. A failed activation leaves
                // that row in place, marked inactive.
                patchCreditCard(creditCard.getId());
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                showMaterialDialogAlert(NetworkErrorUtil.getErrorMessage(error));
            }
        });
    }

    public void patchCreditCard(final String id) {

        // Asks the backend to make the newly registered card active, using the server id from
        // registerCreditCard.
        restClient.getApiService().setCreditCardActive(id, Utils.getToken(mActivity).getAccessToken(), new Callback<CreditCard>() {
            @Override
            public void success(CreditCard creditCard, Response response) {
                progressDialog.dismiss();
                // The null check covers a call to patchCreditCard made without a prior successful
                // registration in this activity.
                if (pendingDbCreditCard != null) {
                    pendingDbCreditCard.setState(true);
                    daoSession.update(pendingDbCreditCard);
                }

                new MaterialDialog.Builder(mActivity)
                        .content(R.string.data_saved)
                        .positiveText(R.string.ok)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Result code 1 tells the calling screen that a card was saved;
                                // leaving by back or home finishes without setting it.
                                setResult(1);
                                finish();
                                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                            }
                        })
                        .cancelable(true)
                        .show();


            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                // Every failure here shows the same connectivity toast, whatever the
                // RetrofitError, and the local row stays inactive.
                showToast("No Internet Connection");
            }
        });
    }

    @OnClick(R.id.ivScan)
    void onScanPress(View v) {
        Intent scanIntent = new Intent(this, CardIOActivity.class);

        // Expiry and CVV are required from the scanner so all three fields can be filled and
        // validated without typing; postal code is not requested.
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);

        // MY_SCAN_REQUEST_CODE is arbitrary and is only used within this activity.
        startActivityForResult(scanIntent, MY_SCAN_REQUEST_CODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == MY_SCAN_REQUEST_CODE) {
            String resultDisplayStr;
            // A null intent, or one without EXTRA_SCAN_RESULT, is treated as a cancelled scan.
            if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                io.card.payment.CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);

                // Never log a raw card number. Avoid displaying it, but if necessary use getFormattedCardNumber()
                resultDisplayStr = scanResult.getFormattedCardNumber();

                // The formatted number contains spaces; the card number watcher regroups it and
                // verifyCreditCardData strips them before checking.
                etCardNumber.setText(resultDisplayStr);

                if (scanResult.isExpiryValid()) {
                    // The two-digit year is cut from the four-digit expiry year, e.g. 2027 gives
                    // "27".
                    String sessionDate = String.valueOf(scanResult.expiryYear).substring(2, 4);
                    resultDisplayStr += scanResult.expiryMonth + " / " + sessionDate;

                    String cardExp = scanResult.expiryMonth + " / " + sessionDate;
                    expYear = scanResult.expiryYear;

                    // Single-digit months are zero-padded so the field reads "MM / YY", e.g. month
                    // 8 with 2027 gives "08 / 27", the seven-character form verifyCreditCardData
                    // requires.
                    if (String.valueOf(scanResult.expiryMonth).length() == 1) {
                        String finalValue = "0" + scanResult.expiryMonth + " / " + sessionDate;
                        etExpDate.setText(finalValue);
                    } else {
                        expMonth = scanResult.expiryMonth;
                        etExpDate.setText(cardExp);
                    }
                }

                if (scanResult.cvv != null) {
                    int cvvLength = scanResult.cvv.length();
                    resultDisplayStr += cvvLength;
                    cvv = scanResult.cvv;
                    etCvv.setText(cvv);
                }

                if (scanResult.postalCode != null) {
                    resultDisplayStr += "Postal Code: " + scanResult.postalCode + "\n";
                }

                // Validation runs straight after a scan, so a complete scan submits the card
                // without pressing save; it reads the edit texts, not the scan result.
                verifyCreditCardData();

            } else {
                showMaterialDialogAlert("Scan was canceled.");
            }
        }


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home button is handled here; every item, handled or not, still goes
        // to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling super so the fade transition applies; no result is set, so a
        // caller waiting for one sees a cancel.
        finish();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    /**
     * Starts the screen with no extras and with startActivity, so the result code set on save
     * never reaches this caller.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, PaymentMethodAct.class);
        context.startActivity(starter);
    }

    /**
     * Walks the digits from the right: even positions, starting with the check digit, are added as
     * they are, and odd positions are doubled with 9 taken off when the double passes 9. Example:
     * "18" reversed is "81", so s1 = 8 and s2 = 2, total 10, which passes; "19" gives 9 + 2 = 11
     * and fails.
     */
    public static boolean luhnTest(String number) {
        int s1 = 0, s2 = 0;
        String reverse = new StringBuffer(number).reverse().toString();
        for (int i = 0; i < reverse.length(); i++) {
            int digit = Character.digit(reverse.charAt(i), 10);
            if (i % 2 == 0)//this is for odd digits, they are 1-indexed in the algorithm
                s1 += digit;
            else {//add 2 * digit for 0-4, add 2 * digit - 9 for 5-9
                s2 += 2 * digit;
                if (digit >= 5)
                    s2 -= 9;
            }
        }
        return (s1 + s2) % 10 == 0;
    }

    public void verifyCreditCardData() {
        cardNumber = etCardNumber.getText().toString();
        String expDate = etExpDate.getText().toString();
        // This local cvv hides the field of the same name; the field is set only by a scan.
        String cvv = etCvv.getText().toString();
        cardNumber = cardNumber.replaceAll("\\s+", "");
        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        // Calendar.MONTH is zero-based, hence the +1, e.g. June gives 6; the year is cut to its
        // last two digits, e.g. 2025 gives 25, to match the YY in the field.
        int currentMonth = (c.get(Calendar.MONTH)) + 1;
        String _year = String.valueOf(c.get(Calendar.YEAR));
        int currentYear = Integer.valueOf(_year.substring(2, 4));


        if (!TextUtils.isEmpty(cardNumber) &&
                !TextUtils.isEmpty(expDate) &&
                !TextUtils.isEmpty(cvv)) {
            // Checks run in a fixed order and only the first failure is reported: expiry text
            // length 7 (as in "08 / 27"), CVV length 3, card number length 16 after whitespace
            // removal, then digits in MM and YY.
            if (expDate.length() != 7) {
                showMaterialDialogAlert(R.string.payment_expdate_alert);
            } else if (cvv.length() != 3) {
                showMaterialDialogAlert(R.string.payment_cvv_alert);
            } else if (cardNumber.length() != 16) {
                showMaterialDialogAlert(R.string.payment_cardnumber_alert);
            } else if (!TextUtils.isDigitsOnly(expDate.substring(0, 2) + expDate.substring(5, 7))) {
                showMaterialDialogAlert(R.string.payment_expdate_alert);
            } else if (expDate.length() == 7) {
                // Reads YY at indexes 5–6 and MM at 0–1. Both were checked for digits above.
                expYear = Integer.parseInt(etExpDate.getText().toString().substring(5, 7));
                expMonth = Integer.parseInt(etExpDate.getText().toString().substring(0, 2));

                if (expYear < currentYear && expMonth < currentMonth) {
                    showMaterialDialogAlert(R.string.payment_expdate_alert);
                } else {

                    int hasError = 0;
                    // A card is rejected when its year is before the current two-digit year, or
                    // when the year matches and the month is earlier; a card expiring this month
                    // passes. Example with current month 6 and year 25: "05 / 25" fails, while "06
                    // / 25" and "01 / 26" pass.
                    if (expYear < currentYear) {
                        showMaterialDialogAlert(R.string.payment_expdate_alert);
                        hasError = 1;
                    } else if (expYear == currentYear && expMonth < currentMonth) {
                        showMaterialDialogAlert(R.string.payment_expdate_alert);
                        hasError = 1;
                    } else if (!luhnTest(cardNumber)) {
                        showMaterialDialogAlert(R.string.payment_cardnumber_alert);
                        hasError = 1;
                    }

                    if (hasError == 0) {

                        // The two-digit year becomes four digits by prefixing "20", e.g. "27"
                        // gives 2027, and the month is padded to two digits, e.g. 5 gives "05",
                        // the form the Drarito call receives.
                        expYear = Integer.parseInt("20" + etExpDate.getText().toString().substring(5, 7));
                        expYearString = String.valueOf(expYear);
                        expMonthString = String.valueOf(expMonth);

                        if (expMonthString.length() == 1) {
                            expMonthString = "0" + expMonthString;
                        }

                        // The fields set just above are what this call reads; reaching it without
                        // them would send stale or null values.
                        registerCreditCardToDrarito();
                    }
                }
            } else {
                expYear = Integer.parseInt("20" + etExpDate.getText().toString().substring(5, 7));
                expYearString = String.valueOf(expYear);
                expMonthString = String.valueOf(expMonth);

                if (expMonthString.length() == 1) {
                    expMonthString = "0" + expMonthString;
                }

                registerCreditCardToDrarito();
            }
        } else {
            // An empty field shows the general alert; only the card number has whitespace removed
            // before this emptiness check.
            showMaterialDialogAlert(R.string.payment_alert);
        }


    }

}
