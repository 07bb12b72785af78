/*
 * Supplies the banner widget with image views and fills them through Glide; the radius given at
 * construction decides which kind of view is made.
 */
package com.hr.guess.utils;

import app.common.DensityUtil;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hr.guess.App;
import com.hr.guess.widget.ResizableImageView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.loader.ImageLoader;

public class ImageLoadBanner extends ImageLoader {
    public int radius = 0;

    public ImageLoadBanner(int radius) {
        this.radius = radius;
    }

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView;
        // A radius in dp, for example 8, is turned into pixels for the current screen; a radius of
        // zero instead gives a ResizableImageView with no rounded corners.
        if (radius != 0) {
            RoundedImageView roundedImageView = new RoundedImageView(context);
            roundedImageView.setCornerRadius(DensityUtil.dp2px(App.getAppContext(), radius));
            imageView = roundedImageView;
        } else {
            imageView = new ResizableImageView(context);
        }
        return imageView;

    }

    @Override
    public void displayImage(Context context, Object uri, ImageView imageView) {
        // The uri must be a String or the cast fails; loading with the app context binds the
        // request to the app instead of to the screen.
        Glide.with(App.getAppContext()).load((String) uri).into(imageView);
    }
}
