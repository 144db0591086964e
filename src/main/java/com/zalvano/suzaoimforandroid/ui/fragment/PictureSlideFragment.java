/*
 * Builds one full-size, zoomable page that loads a picture by URL into a PhotoView. Both factories
 * end in the string one, which stores the URL in the fragment's arguments. onCreateView reads the
 * URL back from there and hands it to Glide.
 */
package com.zalvano.suzaoimforandroid.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.zalvano.suzaoimforandroid.model.chat.LocMessageData;

/**
 * One zoomable page of ShowBigImageActivity: the picture at a URL, or the picture a chat message
 * carries in its body.
 */
public class PictureSlideFragment extends Fragment {

    private static final String ARG_URL = "url";

    /**
     * The URL goes into the arguments Bundle rather than a field, so the framework restores it
     * when it recreates the fragment.
     */
    public static PictureSlideFragment newInstance(String url) {
        PictureSlideFragment fragment = new PictureSlideFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    public static PictureSlideFragment newInstance(LocMessageData data, int fromType) {
        // A null message is passed on as a null URL.
        return newInstance(data == null ? null : data.getBody());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PhotoView photoView = new PhotoView(inflater.getContext());
        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String url = getArguments() == null ? null : getArguments().getString(ARG_URL);
        // Glide.with(this) binds the request to this fragment's lifecycle, so the load is dropped
        // when the fragment goes away.
        Glide.with(this).load(url).into(photoView);
        return photoView;
    }
}
