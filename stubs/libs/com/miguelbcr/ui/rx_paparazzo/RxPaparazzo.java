// Stand-in for the RxPaparazzo image picker (RxJava 1). A camera cannot be had here: taking a
// picture ends at once as cancelled (Activity.RESULT_CANCELED, no file).
package com.miguelbcr.ui.rx_paparazzo;

import android.app.Activity;

import com.miguelbcr.ui.rx_paparazzo.entities.Response;
import com.miguelbcr.ui.rx_paparazzo.entities.size.Size;
import com.yalantis.ucrop.UCrop;

import rx.Observable;

public final class RxPaparazzo {

    private RxPaparazzo() {
    }

    public static <T extends Activity> ImageBuilder<T> takeImage(T activity) {
        return new ImageBuilder<>(activity);
    }

    /** Collects the options of one picture request. */
    public static final class ImageBuilder<T extends Activity> {

        private final T targetUI;
        private Size size;
        private UCrop.Options cropOptions;

        ImageBuilder(T targetUI) {
            this.targetUI = targetUI;
        }

        public ImageBuilder<T> size(Size size) {
            this.size = size;
            return this;
        }

        public ImageBuilder<T> crop(UCrop.Options options) {
            this.cropOptions = options;
            return this;
        }

        /** Emits one cancelled response for the activity that asked. */
        public Observable<Response<T, String>> usingCamera() {
            return Observable.just(new Response<T, String>(targetUI, null, Activity.RESULT_CANCELED));
        }
    }
}
