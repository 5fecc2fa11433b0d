// Stand-in for the country code picker widget. Only Indonesia (+62), the app's market, is offered:
// the view shows "+62" and getSelectedCountryCode() returns "62", which callers put in front of
// the local phone number.
package com.hbb20;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CountryCodePicker extends RelativeLayout {

    private final String selectedCountryCode = "62";

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView code = new TextView(context);
        code.setText("+" + selectedCountryCode);
        code.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_VERTICAL);
        addView(code, params);
    }

    public String getSelectedCountryCode() {
        return selectedCountryCode;
    }
}
