/*
 * Second onboarding page. The confirm text view, bound by BootPageTwoFragment_ViewBinding, records
 * that onboarding is done by storing 1 under BOOT_PAGE in a multi-process MMKV store. It then
 * opens MainActivity and finishes the host activity. The host is reached through the Context saved
 * in onAttach and is cast to BaseActivity, so this fragment must be hosted by a BaseActivity or
 * the click throws ClassCastException.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.bootPage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.BaseFragment;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.tencent.mmkv.MMKV;

public class BootPageTwoFragment extends BaseFragment {
    /**
     * Set by the view binding, which must run before initData, because initData sets the click
     * listener on this view.
     */
    TextView tvComfirm;
    private Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept so the click handler can start activities and finish the host later.
        mContext = context;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        tvComfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The flag is written before navigating, in multi-process mode, so other processes
                // opening "SP_ALTEVAN_DATA" read the same value.
                MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE).encode("BOOT_PAGE",1);
                Intent intent = new Intent(mContext, MainActivity.class);
                // If MainActivity is already in the task, the activities above it are cleared.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ((BaseActivity) mContext).startActivity(intent);
                ((BaseActivity) mContext).finish();
            }
        });
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment with an empty argument bundle.
     *
     * @return A new instance of fragment BootPageTwoFragment.
     */
    public static BootPageTwoFragment newInstance() {
        BootPageTwoFragment fragment = new BootPageTwoFragment();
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
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_boot_page_two, container, false);
    }
}
