package com.jalraro.foodgasm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalraro.foodgasm.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the outcome of a Doku payment. The "data" extra holds the gateway's response code, or its
 * whole JSON answer with the code in "res_response_code", and "0000" means the payment went
 * through. Closing returns to the home screen.
 */
public class ResultPaymentAct extends BaseActivity {

    static final String SUCCESS_CODE = "0000";

    TextView textResultTitle;
    TextView textResultMessage;
    Button btnResultClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_payment);

        textResultTitle = (TextView) findViewById(R.id.textResultTitle);
        textResultMessage = (TextView) findViewById(R.id.textResultMessage);
        btnResultClose = (Button) findViewById(R.id.btnResultClose);

        String code = getIntent().getStringExtra("data");
        // ReorderAct and TotalPayment hand on the whole Doku answer, a JSON object with the code.
        if (code != null && code.startsWith("{")) {
            try {
                code = new JSONObject(code).optString("res_response_code");
            } catch (JSONException e) {
                code = null;
            }
        }
        if (SUCCESS_CODE.equals(code)) {
            textResultTitle.setText(R.string.result_payment_success_title);
            textResultMessage.setText(R.string.result_payment_success_message);
        } else {
            textResultTitle.setText(R.string.result_payment_failed_title);
            textResultMessage.setText(R.string.result_payment_failed_message);
        }

        btnResultClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    // Back and the close button both lead to a fresh home screen.
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainAct.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }
}
