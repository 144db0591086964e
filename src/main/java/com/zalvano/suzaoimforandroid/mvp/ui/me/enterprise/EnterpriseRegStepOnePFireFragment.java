/*
 * Shows a registration step screen with two actions. Going back posts an EventBus MessageEvent
 * tagged EnterpriseRegOne, and a subscriber elsewhere switches the step; the other action opens
 * the dialer with a fixed service number. initData relies on tv_prev and tv_service already being
 * bound by the matching binding class, since it calls setOnClickListener on them. No presenter
 * request starts here, so handleMessage has nothing to handle.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseFragment;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.presenter.EnterprisePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;

import butterknife.BindView;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

import org.greenrobot.eventbus.EventBus;

public class EnterpriseRegStepOnePFireFragment extends BaseFragment<EnterprisePresenter> implements IView {

    /**
     * The arguments bundle is empty, but attaching it means getArguments() returns non-null for
     * this fragment.
     */
    public static EnterpriseRegStepOnePFireFragment newInstance() {
        EnterpriseRegStepOnePFireFragment fragment = new EnterpriseRegStepOnePFireFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Going back does not touch the fragment back stack. It only posts the event, and whatever
        // subscriber listens for the EnterpriseRegOne tag decides which screen follows.
        tv_prev.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                //返回第一步
                EventBus.getDefault().post(new MessageEvent<>("EnterpriseRegOne"));
            }
        });

        tv_service.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                //打电话
                Intent intent= new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in, and the user still
                // places the call, so no call permission is needed.
                Uri data = Uri.parse("tel:4000000000");
                intent.setData(data);
                startActivity(intent);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enterprise_reg_step_one_p_fire, container, false);
    }

    @BindView(R.id.tv_prev)
    TextView tv_prev;
    @BindView(R.id.tv_service)
    TextView tv_service;

    @Override
    public void showMessage(@NonNull String message) {
        showBaseToastMessage(message);
    }

    /**
     * Left empty because this screen starts no presenter request whose reply would arrive here.
     */
    @Override
    public void handleMessage(@NonNull Message message) {

    }
}
