// Stand-in for Firebase Dynamic Links (no network): the link is the data Uri of the intent that
// opened the screen, or none.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    /** A completed task holding the intent's link, or null when the intent carries no data Uri. */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri link = intent.getData();
        return Tasks.forResult(link != null ? new PendingDynamicLinkData(link) : null);
    }
}
