// Stand-in for the unserved MVP framework library (me.jessyan.art), written from the project's calls.
package me.jessyan.art.http.imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;

import me.jessyan.art.http.imageloader.glide.ImageConfigImpl;

/**
 * Loads images through Glide.
 */
public class ImageLoader {

    public void loadImage(Context context, ImageConfigImpl config) {
        Glide.with(context)
                .load(config.getUrl())
                .into(config.getImageView());
    }
}
