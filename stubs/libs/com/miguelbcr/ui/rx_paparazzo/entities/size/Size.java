// Stand-in for the RxPaparazzo picture size choice.
package com.miguelbcr.ui.rx_paparazzo.entities.size;

public abstract class Size {
}
