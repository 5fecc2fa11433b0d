// Stand-in for the RxPaparazzo "as large as the screen" picture size.
package com.miguelbcr.ui.rx_paparazzo.entities.size;

public class ScreenSize extends Size {
}
