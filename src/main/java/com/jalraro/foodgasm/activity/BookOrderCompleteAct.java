/*
 * Shows the result of one order in exactly one of six panes, chosen from an integer flag in the
 * launching intent, and lets the user share the booking code or leave for a fresh home screen.
 * onCreate first resolves the booking code and restaurant name, taking intent extras first and
 * stored preferences second. It then hides every pane, reveals the one for the flag and fills its
 * texts through orderInfo, and finally wires the share and close buttons. The share handlers read
 * the bookingCode and restoName fields through shareText. Both close controls go through
 * onBackPressed, which replaces the whole task with the home screen.
 */
package com.jalraro.foodgasm.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.receiver.FoodgasmNotificationHandler;
import com.jalraro.foodgasm.utils.SPManager;

/**
 * The outcome of an order. "FLAG" picks the pane: 0 waiting for the restaurant (also the default,
 * e.g. when MainAct passes the String "FLAG"), 3 accepted and paid, 5 booking accepted, 2 declined
 * by the restaurant (reason in EXTRA_DECLINE_REASON), -2 payment declined, 6 expired, 7 cancelled.
 * Other extras: "bookingCode", "restoName", "bookingDay" (today/tomorrow), "bookingTime",
 * boolean "isTakeAway" and the push extras. Close and cancel return to the home screen.
 */
public class BookOrderCompleteAct extends BaseActivity {

    /**
     * Read only for FLAG_DECLINED; an absent or empty value falls back to the generic declined
     * text.
     */
    public static final String EXTRA_DECLINE_REASON = "com.jalraro.foodgasm.activity.BookOrderCompleteAct.EXTRA_DECLINE_REASON";

    /**
     * Values of the "FLAG" extra; any value not listed here, such as 1 or 4, shows the same
     * waiting pane as FLAG_WAITING.
     */
    static final int FLAG_WAITING = 0;
    static final int FLAG_PAYMENT_DECLINED = -2;
    static final int FLAG_DECLINED = 2;
    static final int FLAG_COMPLETED = 3;
    static final int FLAG_BOOKING_ACCEPTED = 5;
    static final int FLAG_EXPIRED = 6;
    static final int FLAG_CANCELLED = 7;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.linBookWaiting)
    LinearLayout linBookWaiting;
    @BindView(R.id.linBookCompleted)
    LinearLayout linBookCompleted;
    @BindView(R.id.linBookDeclined)
    LinearLayout linBookDeclined;
    @BindView(R.id.linBookOnlyAccepted)
    LinearLayout linBookOnlyAccepted;
    @BindView(R.id.linOrderExpired)
    LinearLayout linOrderExpired;
    @BindView(R.id.linOrderCancelled)
    LinearLayout linOrderCancelled;
    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.tvWaitingCode)
    TextView tvWaitingCode;
    @BindView(R.id.tvBookAcceptedCode)
    TextView tvBookAcceptedCode;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindView(R.id.tvPaymentInfo)
    TextView tvPaymentInfo;
    @BindView(R.id.tvBookAcceptedInfo)
    TextView tvBookAcceptedInfo;
    @BindView(R.id.ivWaitingChat)
    ImageView ivWaitingChat;
    @BindView(R.id.ivWaitingEmail)
    ImageView ivWaitingEmail;
    @BindView(R.id.ivWaitingFB)
    ImageView ivWaitingFB;
    @BindView(R.id.ivChat)
    ImageView ivChat;
    @BindView(R.id.ivEmail)
    ImageView ivEmail;
    @BindView(R.id.ivFB)
    ImageView ivFB;
    @BindView(R.id.ivBookAcceptedChat)
    ImageView ivBookAcceptedChat;
    @BindView(R.id.ivBookAcceptedEmail)
    ImageView ivBookAcceptedEmail;
    @BindView(R.id.ivBookAcceptedFB)
    ImageView ivBookAcceptedFB;
    @BindView(R.id.ivOrderUber)
    ImageView ivOrderUber;
    @BindView(R.id.ivOrderGrabBike)
    ImageView ivOrderGrabBike;
    @BindView(R.id.linOrderTrans)
    LinearLayout linOrderTrans;
    @BindView(R.id.tvChooseCourier)
    TextView tvChooseCourier;
    @BindView(R.id.tvBookAcceptedDesc)
    TextView tvBookAcceptedDesc;
    @BindView(R.id.lTakeAway)
    LinearLayout lTakeAway;
    @BindView(R.id.tvTitleDeclined)
    TextView tvTitleDeclined;
    @BindView(R.id.tvDescDeclined)
    TextView tvDescDeclined;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnResend)
    Button btnResend;
    @BindView(R.id.imgClose)
    ImageView imgClose;

    /**
     * Resolved once in onCreate and read again later by orderInfo and by shareText when a share
     * icon is tapped.
     */
    String bookingCode;
    String restoName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_order_complete);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        Intent intent = getIntent();
        // Passes 0 when the intent carries no notification id.
        clearNotif(intent.getIntExtra(FoodgasmNotificationHandler.NOTIF_ID, 0));

        // The order screens keep the last order's code and restaurant for this screen; the
        // extras win when given.
        bookingCode = intent.getStringExtra("bookingCode");
        // Only a null falls back to the stored value; an empty string given as the extra is kept
        // as it is.
        if (bookingCode == null) {
            bookingCode = SPManager.getString(this, "bookingCode");
        }
        restoName = intent.getStringExtra("restoName");
        if (restoName == null) {
            restoName = SPManager.getString(this, "restoName");
        }
        String bookingDay = intent.getStringExtra("bookingDay");
        String bookingTime = intent.getStringExtra("bookingTime");
        boolean isTakeAway = intent.getBooleanExtra("isTakeAway", false);

        // Every pane starts hidden, so exactly one is visible after the switch, whatever
        // visibility the layout gives each pane.
        linBookWaiting.setVisibility(View.GONE);
        linBookCompleted.setVisibility(View.GONE);
        linBookDeclined.setVisibility(View.GONE);
        linBookOnlyAccepted.setVisibility(View.GONE);
        linOrderExpired.setVisibility(View.GONE);
        linOrderCancelled.setVisibility(View.GONE);

        // Example: FLAG 2 shows the declined pane with the restaurant's reason, FLAG -2 reuses
        // that pane with the payment texts, and FLAG 4 lands in default and shows the waiting
        // pane.
        int flag = intent.getIntExtra("FLAG", FLAG_WAITING);
        switch (flag) {
            case FLAG_COMPLETED:
                linBookCompleted.setVisibility(View.VISIBLE);
                tvCode.setText(bookingCode);
                tvInfo.setText(orderInfo(bookingDay, bookingTime));
                // The take-away block appears only when isTakeAway was explicitly true; a missing
                // extra counts as false.
                lTakeAway.setVisibility(isTakeAway ? View.VISIBLE : View.GONE);
                // No courier booking exists in the app.
                linOrderTrans.setVisibility(View.GONE);
                break;
            case FLAG_BOOKING_ACCEPTED:
                linBookOnlyAccepted.setVisibility(View.VISIBLE);
                tvBookAcceptedCode.setText(bookingCode);
                tvBookAcceptedInfo.setText(orderInfo(bookingDay, bookingTime));
                break;
            case FLAG_DECLINED:
                linBookDeclined.setVisibility(View.VISIBLE);
                tvTitleDeclined.setText(R.string.order_complete_declined_title);
                String reason = intent.getStringExtra(EXTRA_DECLINE_REASON);
                // TextUtils.isEmpty treats both null and "" as missing, so either one shows the
                // default description.
                tvDescDeclined.setText(TextUtils.isEmpty(reason)
                        ? getString(R.string.order_complete_declined_desc) : reason);
                break;
            case FLAG_PAYMENT_DECLINED:
                linBookDeclined.setVisibility(View.VISIBLE);
                tvTitleDeclined.setText(R.string.order_complete_payment_declined_title);
                tvDescDeclined.setText(R.string.order_complete_payment_declined_desc);
                break;
            // The expired and cancelled panes get no code or text from this method; what they show
            // comes from the layout alone.
            case FLAG_EXPIRED:
                linOrderExpired.setVisibility(View.VISIBLE);
                break;
            case FLAG_CANCELLED:
                linOrderCancelled.setVisibility(View.VISIBLE);
                break;
            // Also reached for FLAG_WAITING; this pane shows only the code, with no restaurant,
            // day or time.
            default:
                linBookWaiting.setVisibility(View.VISIBLE);
                tvWaitingCode.setText(bookingCode);
                break;
        }

        // One listener instance serves the chat icons of all three panes that have one; icons in
        // GONE panes cannot be tapped, so only the visible pane's icon fires.
        View.OnClickListener shareByChat = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SENDTO with an empty smsto: address opens a messaging app with no recipient
                // filled in; the text travels in the sms_body extra.
                Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                sms.putExtra("sms_body", shareText());
                startActivity(sms);
            }
        };
        View.OnClickListener shareByEmail = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent email = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
                email.setType("text/html");
                email.putExtra(Intent.EXTRA_TEXT, shareText());
                // The chooser lets the user pick a mail app on each share, titled with the
                // send-mail string.
                startActivity(Intent.createChooser(email, getString(R.string.order_complete_send_mail)));
            }
        };
        ivWaitingChat.setOnClickListener(shareByChat);
        ivChat.setOnClickListener(shareByChat);
        ivBookAcceptedChat.setOnClickListener(shareByChat);
        ivWaitingEmail.setOnClickListener(shareByEmail);
        ivEmail.setOnClickListener(shareByEmail);
        ivBookAcceptedEmail.setOnClickListener(shareByEmail);

        // The close icon and the cancel button both leave through onBackPressed, so they behave
        // exactly like the system back key.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        };
        imgClose.setOnClickListener(close);
        btnCancel.setOnClickListener(close);
    }

    /**
     * "Restaurant, today at 19:30"; only the restaurant when the day or time is unknown.
     */
    String orderInfo(String bookingDay, String bookingTime) {
        // restoName can still be null when neither the extra nor the preference held it; it
        // becomes "" so the result is never null.
        String name = restoName == null ? "" : restoName;
        // Example: with restoName "Sate House", ("today", "19:30") formats order_complete_info
        // with those three values, while ("today", null) returns just "Sate House"; with no name
        // and no day the result is "".
        if (bookingDay == null || bookingTime == null) {
            return name;
        }
        return String.format(getString(R.string.order_complete_info), name, bookingDay, bookingTime);
    }

    String shareText() {
        // The code is the first argument and the restaurant the second, so the placeholders in
        // order_complete_share must come in that order.
        return String.format(getString(R.string.order_complete_share), bookingCode, restoName);
    }

    // The screen ends an order flow, so back always starts a fresh home screen.
    @Override
    public void onBackPressed() {
        // CLEAR_TASK together with NEW_TASK removes every activity in the task, including the
        // order screens beneath this one, before MainAct starts.
        Intent intent = new Intent(this, MainAct.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
        // Called right after startActivity and finish so the fade replaces the default animation
        // for this transition.
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }
}
