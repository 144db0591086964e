/*
 * Shows a wheel of replacement sale leaders and sends the chosen one's id to the presenter, either
 * to replace the leaders being deleted or to take over one leader's bound goods. initData reads
 * the intent extras, wires the buttons and wheel, then calls getList. getList loads the
 * candidates, drops the leaders being replaced, and fills the wheel, keeping mLeaderList
 * index-aligned with the wheel rows. The delete button turns the selected row into a request, and
 * the presenter's reply in handleMessage posts a refresh event and closes the screen. The create
 * button checks completed orders and opens a create screen, and when that screen returns RESULT_OK
 * the list is reloaded.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.ResponseErrorListenerImpl;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiCorePagesResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SaleLeaderData;
import com.zalvano.suzaoimforandroid.mvp.presenter.EnterprisePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.blankj.utilcode.util.ObjectUtils;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemScrollListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's IView, so presenter replies arrive through handleMessage rather than
 * through return values.
 */
public class SaleLeaderDeleteActivity extends BaseActivity<EnterprisePresenter> implements IView {
    @BindView(R.id.fl_body)
    FrameLayout fl_body;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.loopView)
    LoopView loopView;
    @BindView(R.id.tv_create_saleleader)
    TextView tv_create_saleleader;
    @BindView(R.id.tv_delete_saleleader)
    TextView tv_delete_saleleader;

    /**
     * Picks the branch in the delete button's handler; a missing "JumpType" extra leaves it 0,
     * which selects the delete-leaders branch.
     */
    int mJumpType = 0;
    /**
     * Leaders being replaced; used by getList to filter the wheel and by the delete button to
     * build the request ids.
     */
    List<SaleLeaderData> mDeleteIds = new ArrayList<>();

    /**
     * Replacement candidates after filtering; index i here is the same leader as wheel row i,
     * because getList removes exactly the entries it leaves out of the labels.
     */
    List<SaleLeaderData> mLeaderList = new ArrayList<>();
    /**
     * Not read here; only forwarded to the create screen.
     */
    SaleLeaderData mMineData;
    /**
     * Used for calls made directly from this screen (getList, createOrUpgradeSaleLeader), unlike
     * the presenter calls in the delete button's handler.
     */
    AppRepository appRepository;
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_sale_leader_delete;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mJumpType   = getIntent().getIntExtra("JumpType",0);
        mMineData   = (SaleLeaderData) getIntent().getSerializableExtra("MineData");
        mDeleteIds  = (List<SaleLeaderData>) getIntent().getSerializableExtra("DeleteIds");

        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(this).repositoryManager());

        tv_delete_saleleader.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // 0 更换组长  1  绑定商品替换组长
                if (ObjectUtils.isEmpty(mLeaderList)){
                    showMessage("数据为空");
                    return;
                }
                if (mJumpType == 0){
                    String deleteIds = "";
                    // Joins the ids with commas; for ids 3 and 7 the loop builds "3,7," and the
                    // trim below yields "3,7".
                    for (SaleLeaderData item : mDeleteIds) {
                        deleteIds = deleteIds + item.getId() + ",";
                    }

                    // The length check keeps substring from receiving -1 when no ids were
                    // appended.
                    if (deleteIds.length() > 0){
                        deleteIds = deleteIds.substring(0,deleteIds.length()-1);
                    }

                    // The selected wheel row indexes mLeaderList directly because both lists were
                    // built in the same order with the same entries removed.
                    int idx = loopView.getSelectedItem();
                    int replaceSaleId = mLeaderList.get(idx).getId();

                    Map<String,Object> params = new HashMap<>();
                    params.put("saleLeaderIds",deleteIds);
                    params.put("replaceSaleId",replaceSaleId);

                    // The outcome comes back through handleMessage, not here.
                    mPresenter.deleteSaleLeader(Message.obtain(SaleLeaderDeleteActivity.this), params);
                }else{
                    String bindIds = "";
                    // In this branch only the first leader's bind items are sent, joined and
                    // trimmed the same way as the delete ids.
                    for (SaleLeaderData.BindPriceItem item : mDeleteIds.get(0).getBindPriceItemList()) {
                        bindIds = bindIds +  item.getEnterpriseBindGoodsId() + ",";
                    }

                    if (bindIds.length() > 0){
                        bindIds = bindIds.substring(0,bindIds.length()-1);
                    }

                    int idx = loopView.getSelectedItem();
                    int replaceSaleId = mLeaderList.get(idx).getId();

                    Map<String,Object> params = new HashMap<>();
                    params.put("replaceBindGoods",bindIds);
                    params.put("replaceSaleId",replaceSaleId);

                    mPresenter.replaceSaleLeaderBindGoods(Message.obtain(SaleLeaderDeleteActivity.this), params);
                }
            }
        });

        tv_create_saleleader.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                createOrUpgradeSaleLeader();
            }
        });

        // Tapping the surrounding body or the close icon finishes without setting a result.
        fl_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A transparent divider colour hides the separator lines around the centre row.
        loopView.setDividerColor(ContextCompat.getColor(this,R.color.transparent));
        loopView.setCenterTextColor(ContextCompat.getColor(this,R.color.color_333333));
        loopView.setOuterTextColor(ContextCompat.getColor(this,R.color.color_666666));
        loopView.setOnItemScrollListener(new OnItemScrollListener() {
            @Override
            public void onItemScrollStateChanged(LoopView loopView, int state, int newPosition, int oldPosition, int outOfBoundsDistance) {

            }

            @Override
            public void onItemScrolling(LoopView loopView, int deltaY, int newPosition, int oldPosition) {

            }
        });


        // Runs after the listeners and wheel styling are set, so the loaded items show with the
        // configured colours.
        getList();
    }

    /**
     * Requests one page of up to 1000 orders in the "success" state. With no such orders it opens
     * the order-creation screen; otherwise it opens the create screen with those orders, and
     * request code 999 lets onActivityResult reload the candidates afterwards.
     */
    public void createOrUpgradeSaleLeader(){
        Map<String,Object> params = new HashMap<>();
        params.put("pageNum",1);
        params.put("pageSize",1000);
        params.put("orderStates","success");
        appRepository.getEnterpriseOrderList(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showBaseLoading(""))
                .observeOn(AndroidSchedulers.mainThread())//切换到主线程
                .doFinally(() -> hideBaseLoading())
                .subscribe(response -> {
                    if (ObjectUtils.isEmpty(response.getData().getDataList())){
                        jumpToActivity(SaleLeaderCreateOrderActivity.class);
                    }else{
                        Intent intent = new Intent(SaleLeaderDeleteActivity.this, SaleLeaderCreateActivity.class);
                        // 0 is passed as the sale leader id for the create screen.
                        intent.putExtra("SaleLeaderId",0);
                        intent.putExtra("GreadeNoList",(Serializable) response.getData().getDataList());
                        intent.putExtra("MineData",mMineData);
                        startActivityForResult(intent,999);
                    }
                }, throwable -> ResponseErrorListenerImpl.showError(SaleLeaderDeleteActivity.this, throwable));
    }

    /**
     * Loads up to 1000 leaders in a single page. Errors go to rxErrorHandler through
     * ErrorHandleSubscriber, and only a successful response changes the wheel.
     */
    public void getList(){
        // 获取可替换组长
        Map<String,Object> params = new HashMap<>();
        params.put("pageNum",1);
        params.put("pageSize",1000);
        appRepository.getSaleLeaderList(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showBaseLoading(""))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideBaseLoading())
                .subscribe(new ErrorHandleSubscriber<ApiCorePagesResponse<SaleLeaderData>>(rxErrorHandler) {
                    @Override
                    public void onNext(ApiCorePagesResponse<SaleLeaderData> response) {
                        if (response.isSuccess()){
                            if (ObjectUtils.isEmpty(response.getData().getDataList())){
                                showMessage("数据为空");
                                // An empty list still reports RESULT_OK to the caller before
                                // closing.
                                setResult(RESULT_OK);
                                finish();
                            }else{

                                List<String> rightList = new ArrayList<>();
                                mLeaderList = response.getData().getDataList();

                                // Iterates with an explicit Iterator so it.remove() can drop
                                // matches during traversal; removing through the list inside a
                                // for-each loop would throw ConcurrentModificationException.
                                for (Iterator<SaleLeaderData> it = mLeaderList.iterator(); it.hasNext();){
                                    SaleLeaderData item = it.next();

                                    boolean isSame = false;

                                    for (SaleLeaderData leader : mDeleteIds) {
                                        // The ids are compared with equals because getId returns a
                                        // boxed value; == would compare references.
                                        if (leader.getId().equals(item.getId())) {
                                            isSame = true;
                                            it.remove();
                                            break;
                                        }
                                    }

                                    if (!isSame) {
                                        // The row label is surname followed directly by fame, with
                                        // no separator.
                                        rightList.add(item.getSurname() + item.getFame());
                                    }
                                }

                                loopView.setItems(rightList);
                            }
                        }
                    }
                });
    }

    @Override
    public EnterprisePresenter obtainPresenter() {
        return new EnterprisePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Only what == 201 is handled: it posts "RefreshSaleleader" on the default EventBus,
        // reports RESULT_OK and closes. Any other code is ignored.
        switch (message.what) {
            case 201:
                EventBus.getDefault().post(new MessageEvent<>("RefreshSaleleader"));

                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads candidates only when the create screen started with request code 999 returns
        // RESULT_OK, so a newly created leader can appear on the wheel.
        if (resultCode == RESULT_OK){
            switch (requestCode) {
                case 999:
                    getList();
                    break;
            }
        }

    }

    /**
     * Presenter-driven loading uses the same base indicator as the direct repository calls.
     */
    @Override
    public void showLoading() {
        showBaseLoading("");
    }

    @Override
    public void hideLoading() {
        hideBaseLoading();
    }
}
