/*
 * Asks Glide to decode the model as a GIF into the ImageView. When the resource is ready, the
 * listener sets the loop count and registers an end callback, which calls gifPlayComplete once the
 * animation ends. If the load fails, gifPlayComplete is never called.
 */
package com.zalvano.suzaoimforandroid.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Plays a GIF (a resource id, File, Uri or URL) into an ImageView a given number of times and
 * reports when the last loop has ended.
 */
public class GifLoadOneTimeGif {

    public interface GifListener {
        void gifPlayComplete();
    }

    public static void loadOneTimeGif(Context context, Object model, final ImageView imageView,
                                      final int loopCount, final GifListener listener) {
        Glide.with(context).asGif().load(model).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target,
                                        boolean isFirstResource) {
                // Returning false lets Glide handle the failure itself, for example by showing an
                // error drawable.
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                // The loop count goes on the drawable before it is shown, so playback stops after
                // that many loops.
                resource.setLoopCount(loopCount);
                resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                    @Override
                    public void onAnimationEnd(Drawable drawable) {
                        // The callback removes itself first so it reports only once, even if the
                        // drawable is started again.
                        resource.unregisterAnimationCallback(this);
                        if (listener != null) {
                            listener.gifPlayComplete();
                        }
                    }
                });
                // Returning false lets Glide put the drawable into the ImageView as usual.
                return false;
            }
        }).into(imageView);
    }
}
