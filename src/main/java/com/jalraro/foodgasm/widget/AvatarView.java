package com.jalraro.foodgasm.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalraro.foodgasm.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A round avatar: a person's photo, or the initials of their name on a coloured circle while
 * there is no photo or it cannot be loaded.
 */
public class AvatarView extends FrameLayout {

    private TextView initialsView;
    private CircleImageView imageView;

    public AvatarView(Context context) {
        super(context);
        init(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(ContextCompat.getColor(context, R.color.avatar_background));

        initialsView = new TextView(context);
        initialsView.setGravity(Gravity.CENTER);
        initialsView.setTextColor(ContextCompat.getColor(context, R.color.avatar_text));
        initialsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        initialsView.setBackground(circle);
        addView(initialsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        imageView = new CircleImageView(context);
        imageView.setVisibility(View.GONE);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the initials of name ("Budi Santoso" gives "BS") and, when url is not empty, loads the
     * photo over them; the initials stay if the photo fails.
     */
    public void bind(String name, String url) {
        initialsView.setText(getInitials(name));
        initialsView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
        Picasso.with(getContext()).cancelRequest(imageView);
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(getContext()).load(url).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    imageView.setVisibility(View.VISIBLE);
                    initialsView.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    imageView.setVisibility(View.GONE);
                    initialsView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * First letters of the first two words, upper case; "" for an empty name.
     */
    static String getInitials(String name) {
        if (name == null) {
            return "";
        }
        StringBuilder initials = new StringBuilder();
        for (String word : name.trim().split("\\s+")) {
            if (!word.isEmpty() && initials.length() < 2) {
                initials.append(Character.toUpperCase(word.charAt(0)));
            }
        }
        return initials.toString();
    }
}
