// Stand-in for the Fabric SDK's CommonUtils: only hideKeyboard, which the Kotlin screens call.
package io.fabric.sdk.android.services.common;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class CommonUtils {

    /** Hides the soft keyboard shown for the window that holds the given view. */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
