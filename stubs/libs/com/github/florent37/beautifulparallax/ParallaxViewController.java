// Stand-in for the list image parallax controller: while the RecyclerView scrolls, each registered
// image (enlarged a little) is shifted up or down inside its row by where the row sits in the list.
package com.github.florent37.beautifulparallax;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ParallaxViewController {

    private static final float SCALE = 1.2f;

    private final List<ImageView> images = new ArrayList<>();

    public void registerImageParallax(final RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                for (ImageView image : images) {
                    shift(rv, image);
                }
            }
        });
    }

    public void imageParallax(ImageView imageView) {
        imageView.setScaleX(SCALE);
        imageView.setScaleY(SCALE);
        images.add(imageView);
    }

    /** -1 at the top of the list, 0 in the middle, 1 at the bottom; the image moves the other way. */
    private static void shift(RecyclerView rv, ImageView image) {
        View row = rv.findContainingItemView(image);
        if (row == null || rv.getHeight() == 0) {
            return;
        }
        float rowCenter = row.getTop() + row.getHeight() / 2f;
        float position = (rowCenter - rv.getHeight() / 2f) / (rv.getHeight() / 2f);
        position = Math.max(-1f, Math.min(1f, position));
        float room = image.getHeight() * (SCALE - 1f) / 2f;
        image.setTranslationY(-position * room);
    }
}
