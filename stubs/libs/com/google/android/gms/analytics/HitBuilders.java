// Stand-in for the Google Analytics hit builders (only the screen view the app sends).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {

        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("hitType", "screenview");
            return hit;
        }
    }
}
