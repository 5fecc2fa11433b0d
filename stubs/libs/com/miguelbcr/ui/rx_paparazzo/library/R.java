// Stand-in for the R class of the RxPaparazzo library, which the app's bindings import for the
// toolbar id. The value is the app's own R.id.toolbar, pinned at 0x7f090400 in res/values/public.xml,
// so both name the same view.
package com.miguelbcr.ui.rx_paparazzo.library;

public final class R {
    public static final class id {
        public static final int toolbar = 0x7f090400;
    }
}
