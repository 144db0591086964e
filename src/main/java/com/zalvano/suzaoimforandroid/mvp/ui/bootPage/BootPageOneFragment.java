package com.zalvano.suzaoimforandroid.mvp.ui.bootPage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseFragment;

/**
 * First boot page. It only inflates its layout and binds no views.
 */
public class BootPageOneFragment extends BaseFragment {

    /**
     * Use this factory method to create a new instance of
     * this fragment with an empty argument bundle.
     *
     * @return A new instance of fragment BootPageOneFragment.
     */
    public static BootPageOneFragment newInstance() {
        BootPageOneFragment fragment = new BootPageOneFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_boot_page_one, container, false);
    }
}
