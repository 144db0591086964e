/*
 * Runs the enterprise package order and payment form: the user picks sale regions, a package from
 * a grid, a grade number with its species and manufacturer, optional rmb and usd prices and a pay
 * method, then submits. Presenter replies come back through handleMessage keyed by msg.what, while
 * the grade search and the submit-time pre-order go straight to AppRepository through RxJava. All
 * these paths share regins, goodsList, mGoodsPosition, mSelectedPlasticData and searchData.
 * Loading starts with the region fetch, whose reply fills the packages and then either prices the
 * default package or refills the form from a passed order. Submitting creates a pre-order, binds
 * it through the presenter, starts payment from the reply, and the pay result arrives as an
 * EventBus MessageEvent that either opens PayStatusActivity or reprices.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.BaseFragment;
import com.zalvano.suzaoimforandroid.mvp.adapter.EnterpriseGoodsListAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.EnterpriseReginListAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiPageResp;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseApiResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiMfrsData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiSpeciesData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.CustomNavButtonData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseGoodsPayData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseOrderData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MenuItemData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.OutTradeNoData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PayInfoData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.Plastic4WYBJData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PlasticSearchData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PolymerIzatioinInfoData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PreEnterpriseOrderData;
import com.zalvano.suzaoimforandroid.mvp.presenter.EnterprisePresenter;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.zalvano.suzaoimforandroid.widget.EnterpriseGradeNoPopupView;
import com.zalvano.suzaoimforandroid.widget.EnterpriseMfsPopupView;
import com.zalvano.suzaoimforandroid.widget.EnterpriseSpeciesPopupView;
import com.zalvano.suzaoimforandroid.widget.MiddleSpaceItemDecoration;
import com.zalvano.suzaoimforandroid.widget.NoUnderlineSpan;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import butterknife.BindView;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The host activity must be a BaseActivity, because mContext is cast to it for loading indicators,
 * payments, navigation and finishing. Presenter results arrive through handleMessage rather than
 * return values.
 */
public class EnterprisePayOrderFragment extends BaseFragment<EnterprisePresenter> implements IView {

    /**
     * Either argument may be null, and a null one is left out of the Bundle. initData checks each
     * key with containsKey, so a missing order leaves mOrderData null and selects the
     * default-package flow.
     */
    public static EnterprisePayOrderFragment newInstance(EnterpriseOrderData data, Plastic4WYBJData plastic4WYBJData) {
        EnterprisePayOrderFragment fragment = new EnterprisePayOrderFragment();
        Bundle bundle = new Bundle();
        if (null != data) {
            bundle.putSerializable("OrderData", data);
        }
        if (null != plastic4WYBJData) {
            bundle.putSerializable("Plastic4WYBJData", plastic4WYBJData);
        }

        fragment.setArguments(bundle);
        return fragment;
    }

    //region 变量
    @BindView(R.id.tv_region)
    TextView tv_region;

    @BindView(R.id.rv_saleScopeArr)
    RecyclerView rv_saleScopeArr;

    @BindView(R.id.et_gradeName)
    EditText et_gradeName;

    @BindView(R.id.et_speciesName)
    EditText et_speciesName;

    @BindView(R.id.et_mfrsName)
    EditText et_mfrsName;

    @BindView(R.id.et_rmb)
    EditText et_rmb;

    @BindView(R.id.et_usd)
    EditText et_usd;

    @BindView(R.id.rv_dateRange)
    RecyclerView rv_dateRange;

    @BindView(R.id.tv_pay_order_price)
    TextView tv_pay_order_price;

    @BindView(R.id.tv_pay_order_tip)
    TextView tv_pay_order_tip;

    @BindView(R.id.cb_agreement)
    CheckBox cb_agreement;

    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @BindView(R.id.tv_service)
    TextView tv_service;

    @BindView(R.id.cb_wxpay)
    CheckBox cb_wxpay;

    @BindView(R.id.ll_wxpay)
    LinearLayout ll_wxpay;

    @BindView(R.id.cb_alipay)
    CheckBox cb_alipay;

    @BindView(R.id.ll_alipay)
    LinearLayout ll_alipay;

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    /**
     * Serves the two calls made without the presenter: the grade-number search and the pre-order
     * created on submit. It is built in initData, so neither call may run before that.
     */
    AppRepository appRepository;

    EnterpriseReginListAdapter reginListAdapter;

    EnterpriseGoodsListAdapter goodsListAdapter;

    /**
     * These two values are what gets sent under payType in the bind request.
     */
    public static String PAY_WX = "wx_pay";

    public static String PAY_ALI = "ali_pay";

    /**
     * Changes only when a pay checkbox becomes checked, so it holds the most recently checked
     * method, starting as PAY_WX.
     */
    private String mPayType = PAY_WX;

    /**
     * Region items whose checked and enabled flags feed every request. The code changes this list
     * only in place and then notifies reginListAdapter.
     */
    private List<MenuItemData> regins = new ArrayList<>();

    /**
     * Package items for the grid. The click handler and the 603 reply leave exactly one item
     * marked default, the one at mGoodsPosition.
     */
    private List<EnterpriseGoodsPayData> goodsList = new ArrayList<>();

    /**
     * Index into goodsList of the package being priced and ordered. createPreOrder and the 603
     * reply guard it against a list that has become shorter.
     */
    private int mGoodsPosition = 0;

    //搜索牌号
    CompositeDisposable mGradeNoDisposable = new CompositeDisposable();

    /**
     * Species id chosen in the species popup, sent as a filter with each grade search, and set
     * back to 0 whenever the grade choice is cleared.
     */
    private int cid = 0;

    /**
     * Manufacturer id chosen in the manufacturer popup, used like cid as a grade search filter,
     * and set back to 0 on the same resets.
     */
    private int mid = 0;

    /**
     * An item offset, not a page number. A fresh search resets it to 0 and each non-empty result
     * adds its item count, so after a full first page of 200 the next load-more asks for items
     * from 200 on.
     */
    private int mGradeNoPage = 0;

    /**
     * Items requested per grade search. The offset only advances when a reply holds no more than
     * this many items.
     */
    private int size = 200;

    //生产厂名
    List<ApiMfrsData> apiMfrsDataList;

    //品种
    List<ApiSpeciesData> apiSpeciesDataList;

    //底部弹出的协议框
    BottomSheetDialog xyDialog;

    //是否显示牌号弹窗
    boolean isShowPopup = true;

    /**
     * Set in onAttach and cast to BaseActivity throughout, so it refers to the host activity, not
     * to the fragment's view.
     */
    private Context mContext;

    /**
     * Shared by the 602 reply and setReginsRecoveryEnagle and never reset, so empty region replies
     * cause at most five extra fetches over the fragment's life.
     */
    int retyGetReginCount = 0;

    /**
     * Captures the context before initData runs; initData needs it for the package grid and the
     * agreement link.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }
    //endregion

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enterprise_pay_order, container, false);
    }

    @Override
    public void onDestroyView() {
        // clear() disposes a pending debounced grade search and its request, so no result reaches
        // a destroyed view. The container stays usable for searches made later.
        mGradeNoDisposable.clear();
        super.onDestroyView();
    }

    @Override
    public EnterprisePresenter obtainPresenter() {
        return new EnterprisePresenter(ArtUtils.obtainAppComponentFromContext(requireContext()));
    }

    /**
     * Order passed in for editing. The 602 reply consumes it once and then sets it to null, so
     * later region replies take the default-package path.
     */
    EnterpriseOrderData mOrderData = null;
    /**
     * Grade info passed in; initData uses it to look up one matching grade and preselect it.
     */
    Plastic4WYBJData mPlastic4WYBJData = null;

    @Override
    public void initData(final Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey("OrderData")) {
                mOrderData = (EnterpriseOrderData) getArguments().getSerializable("OrderData");
            }
        }

        if (getArguments() != null) {
            if (getArguments().containsKey("Plastic4WYBJData")) {
                mPlastic4WYBJData = (Plastic4WYBJData) getArguments().getSerializable("Plastic4WYBJData");
            }
        }

        // Created before any listener is set, because both the delayed grade lookup below and the
        // submit path call it.
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(requireContext()).repositoryManager());

        // The form starts from the cached manufacturer and species lists. onSelectGradeNo swaps in
        // the lists from a search result, and every reset returns to these cached ones.
        apiMfrsDataList = ApiMfrsData.getMMKVValue();

        apiSpeciesDataList = ApiSpeciesData.getMMKVValue();

        // Only the quoted agreement title becomes clickable and coloured. start and end come from
        // indexOf on the built text, so the title literal must match the appended sentence
        // exactly, or start becomes -1.
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("我已经阅读并同意《平台信息服务协议》");

        String text = spannableString.toString();
        int start = text.indexOf("《平台信息服务协议》");
        int end = start + "《平台信息服务协议》".length();

        // The tap opens WebActivity with the agreement address and title passed as OPEN_URL and
        // OPEN_URL_TITLE extras.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("OPEN_URL", "https://www.platform.example/page/membershipAgreementService?view=app");
                intent.putExtra("OPEN_URL_TITLE", "平台信息服务协议");
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // NoUnderlineSpan covers the whole text, while the black ForegroundColorSpan covers only
        // the title.
        spannableString.setSpan(new NoUnderlineSpan(), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        cb_agreement.setText(spannableString);
        // LinkMovementMethod is what lets the ClickableSpan receive taps inside the checkbox
        // label.
        cb_agreement.setMovementMethod(LinkMovementMethod.getInstance());

        reginListAdapter = new EnterpriseReginListAdapter(regins);
        // Regions scroll horizontally with a 10 dp gap; packages sit below in a three-column grid
        // with 10 dp spacing.
        rv_saleScopeArr.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_saleScopeArr.setAdapter(reginListAdapter);
        rv_saleScopeArr.addItemDecoration(new MiddleSpaceItemDecoration(ConvertUtils.dp2px(10f)));
        reginListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                //不可用，直接返回
                MenuItemData data = (MenuItemData) adapter.getItem(position);
                // Regions disabled by a 610 reply ignore taps.
                if (!data.isEnable()) {
                    return;
                }
                //最少保证有一个选中
                int select = 0;
                int index = 0;
                // Counts checked regions, stopping once two are found, and remembers the index of
                // the last one counted. When only one region is checked, that index is its
                // position.
                for (int n = 0; n < regins.size(); n++) {
                    if (regins.get(n).isChecked()) {
                        select++;
                        index = n;
                        if (select > 1) {
                            break;
                        }
                    }
                }

                // Refuses to uncheck the only checked region. With A checked and B and C
                // unchecked, tapping A gives select 1 and index 0, equal to position 0, so the
                // handler returns. Tapping B toggles B on, leaving two checked.
                if (select <= 1 && index == position) {
                    //需要保持选中
                    return;
                }

                regins.get(position).setChecked(!regins.get(position).isChecked());
                //获取选中经营范围
                String select_regins = "";
                // Joins the checked names with commas, so A and C checked gives "A,C" after the
                // trailing comma is cut. The rule above leaves at least one region checked at this
                // point.
                for (int n = 0; n < regins.size(); n++) {
                    if (regins.get(n).isChecked()) {
                        select_regins += regins.get(n).getName() + ",";
                    }
                }

                select_regins = select_regins.substring(0, select_regins.length() - 1);

                // The package list for the new region set comes back as a 603 message, which
                // reselects and reprices the package.
                mPresenter.getEnterpriseGoodsList(Message.obtain(EnterprisePayOrderFragment.this), select_regins);
                adapter.notifyDataSetChanged();
            }
        });

        goodsListAdapter = new EnterpriseGoodsListAdapter(goodsList);
        rv_dateRange.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_dateRange.setAdapter(goodsListAdapter);
        rv_dateRange.addItemDecoration(new GridSpacingItemDecoration(3, ConvertUtils.dp2px(10f), false));
        goodsListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Keeps a single default package: every flag is cleared, the tapped item is set,
                // and its index becomes mGoodsPosition before createPreOrder reprices.
                for (int n = 0; n < goodsList.size(); n++) {
                    goodsList.get(n).setDefault(false);
                }

                goodsList.get(position).setDefault(true);
                goodsListAdapter.notifyDataSetChanged();
                mGoodsPosition = position;
                createPreOrder();
            }
        });

        // Listeners are attached before the first fetch. The later prefill detaches and reattaches
        // each field watcher, so they must already be in place.
        setListener();
        ((BaseActivity) mContext).showBaseLoading("");
        // Starts the load chain; the 602 reply fills regions and packages.
        mPresenter.getEnterpriseRegion(Message.obtain(this));
        // With a passed grade, waits 500 ms, then searches its gradeno from offset 0 for ten
        // items, filtered by its species id and mid. The first hit is selected together with the
        // reply's search lists. No hit, or an error, leaves the form unchanged.
        if (null != mPlastic4WYBJData) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    appRepository.searchRelateGradeNo(mPlastic4WYBJData.getpBaseGradeNo(), 0, 10, mPlastic4WYBJData.getSpeciesId(), mPlastic4WYBJData.getpBaseMid(), 1)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(resp -> {
                                        if (!ObjectUtils.isEmpty(resp.getPageData().getItems())) {
                                            mSelectedPlasticData = resp.getPageData().getItems().get(0);
                                            searchData = resp.getSearch();
                                            onSelectGradeNo();
                                        }
                                    }, e -> {
                                    }
                            );
                }
            },500);
        }
    }

    @Override
    public void showMessage(String msg) {
        showBaseToastMessage(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        // A 602 reply carries the region list under Regins and the packages under GoodsList in its
        // data Bundle.
        if (msg.what == 602) {
            List<MenuItemData> reginsResp = (List<MenuItemData>) msg.getData().getSerializable("Regins");
            // An empty region list is fetched again, up to five times through retyGetReginCount,
            // and the packages in the same reply are dropped.
            if (ObjectUtils.isEmpty(reginsResp)) {
                if (retyGetReginCount < 5) {
                    ((BaseActivity) mContext).showBaseLoading("");
                    mPresenter.getEnterpriseRegion(Message.obtain(this));
                    retyGetReginCount++;
                }
                return;
            }

            regins.clear();
            regins.addAll(reginsResp);
            reginListAdapter.notifyDataSetChanged();

            List<EnterpriseGoodsPayData> goods = (List<EnterpriseGoodsPayData>) msg.getData().getSerializable("GoodsList");
            //最多一个默认套餐
            goodsList.clear();
            if (null != goods && goods.size() > 0) {
                // Keeps only the first default package. With defaults at 1 and 3, dpos becomes 1,
                // all flags are cleared, and only item 1 is set again. With none marked, item 0
                // becomes the default.
                int dpos = -1;
                for (int n = 0; n < goods.size(); n++) {
                    if (goods.get(n).getDefault() && dpos == -1) {
                        dpos = n;
                    }

                    goods.get(n).setDefault(false);
                }

                if (dpos >= 0) {
                    goods.get(dpos).setDefault(true);
                } else {
                    goods.get(0).setDefault(true);
                }
            }

            // A null package list leaves goodsList empty, and the default search below then finds
            // nothing to price.
            if (null != goods) {
                goodsList.addAll(goods);
            }
            goodsListAdapter.setList(goodsList);
            // With no order to edit, the default package is selected and priced. With an order,
            // the form is filled from it 100 ms later instead.
            if (null == mOrderData) {
                //选中默认套餐
                mGoodsPosition = 0;
                // mGoodsPosition starts at 0 and moves to the default package. createPreOrder then
                // shows its price or requests a pre-order.
                for (int n = 0; n < goodsList.size(); n++) {
                    if (goodsList.get(n).getDefault()) {
                        mGoodsPosition = n;
                        //这里需要获取基础数据
                        createPreOrder();
                        break;
                    }
                }
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Rebuilds the selected grade from the first bound goods entry of the
                        // order, so the order must hold at least one such entry.
                        mSelectedPlasticData = new ApiPlasticData();
                        mSelectedPlasticData.setP_base_mid(mOrderData.getBingGoodsPriceVOList().get(0).getMid());
                        mSelectedPlasticData.setZhname(mOrderData.getBingGoodsPriceVOList().get(0).getMfrsName());
                        mSelectedPlasticData.setP_base_id(mOrderData.getBingGoodsPriceVOList().get(0).getBaseId());
                        mSelectedPlasticData.setUuid(mOrderData.getBingGoodsPriceVOList().get(0).getUuid());
                        mSelectedPlasticData.setP_base_gradeno(mOrderData.getBingGoodsPriceVOList().get(0).getGradeNo());
                        mSelectedPlasticData.setSp_name(mOrderData.getBingGoodsPriceVOList().get(0).getSpeciesName());
                        mSelectedPlasticData.setName(mOrderData.getBingGoodsPriceVOList().get(0).getTrademark());
                        mSelectedPlasticData.setSpecies_id(mOrderData.getBingGoodsPriceVOList().get(0).getSpeciesId());
                        // A price is copied into its field only when it is present and above zero,
                        // so a 0 leaves the field blank.
                        if (mOrderData.getBingGoodsPriceVOList().get(0).getRmb() != null && mOrderData.getBingGoodsPriceVOList().get(0).getRmb() > 0) {
                            et_rmb.setText(mOrderData.getBingGoodsPriceVOList().get(0).getRmb().toString());
                        }
                        if (mOrderData.getBingGoodsPriceVOList().get(0).getUsd() != null && mOrderData.getBingGoodsPriceVOList().get(0).getUsd() > 0) {
                            et_usd.setText(mOrderData.getBingGoodsPriceVOList().get(0).getUsd().toString());
                        }

                        // Checks the regions whose names indexOf finds in the order's bound scopes
                        // and unchecks all others.
                        for (MenuItemData regin : regins) {
                            regin.setChecked(false);
                            if (mOrderData.getBindScopes().indexOf(regin.getName()) >= 0) {
                                regin.setChecked(true);
                            }
                        }
                        // Cleared before onSelectGradeNo, so a later 602 reply takes the default
                        // path instead of refilling from this order. onSelectGradeNo then reprices
                        // and asks which regions are unavailable.
                        mOrderData = null;
                        onSelectGradeNo();
                    }
                }, 100L);
            }
        } else if (msg.what == 603) {
            // A 603 reply carries the packages for the current regions. An empty or missing list
            // keeps the previous goodsList.
            List<EnterpriseGoodsPayData> goods = (List<EnterpriseGoodsPayData>) msg.getData().getSerializable("GoodsList");
            if (!ObjectUtils.isEmpty(goods)) {
                goodsList.clear();
                goodsList.addAll(goods);
            }

            for (EnterpriseGoodsPayData goodsData : goodsList) {
                goodsData.setDefault(false);
            }

            // Falls back to the first package when the old index is past the end of the new list;
            // for example, index 4 with a three-item list becomes 0.
            if (mGoodsPosition > goodsList.size() - 1) {
                mGoodsPosition = 0;
            }
            goodsList.get(mGoodsPosition).setDefault(true);

            // createPreOrder reads goodsList and mGoodsPosition directly, so it does not depend on
            // the adapter update that follows.
            createPreOrder();

            goodsListAdapter.setList(goodsList);
        } else if (msg.what == 604) {
            // A 604 reply holds the pre-order made by createPreOrder through the presenter;
            // onPrePayOrder later overwrites it with its own.
            mPreOrderData = (PreEnterpriseOrderData) msg.obj;
        } else if (msg.what == 605) {
            // Stored before startPay, which reads the pay return from it.
            mOutTradeNoData = (OutTradeNoData) msg.obj;
            startPay();
        } else if (msg.what == 608) {
            //重新绑定
            List<String> reginsArr = new ArrayList<>();
            // Resends the last bind. The checked regions and selected package id are rebuilt here,
            // while postMap still holds what onPayOrder last put into it.
            for (MenuItemData regin : regins) {
                if (regin.isChecked()) {
                    reginsArr.add(regin.getName());
                }
            }
            List<Integer> goodIds = new ArrayList<>();
            goodIds.add(goodsList.get(mGoodsPosition).getId());
            mPresenter.retyBindEnterpriseRegion(Message.obtain(EnterprisePayOrderFragment.this), postMap, reginsArr, goodIds, mSelectedPlasticData.getP_base_id());
        } else if (msg.what == 612) {
            // A 612 reply supplies the dialog's title, message and button text. The dialog cannot
            // be cancelled, so only its button closes it.
            BaseApiResponse resp = (BaseApiResponse) msg.obj;
            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    View view = View.inflate(EnterprisePayOrderFragment.this.mContext, R.layout.dialog_enterprise_pay, null);
                    TextView tv_confirm = view.findViewById(R.id.tv_confirm);
                    TextView tv_title = view.findViewById(R.id.tv_title);
                    TextView tv_title_tip = view.findViewById(R.id.tv_title_tip);

                    tv_title.setText(resp.getTitle());
                    tv_title_tip.setText(resp.getMsg());
                    tv_confirm.setText(resp.getButton());
                    CustomDialog dialog = new CustomDialog(EnterprisePayOrderFragment.this.mContext, view, R.style.MyDialog);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    tv_confirm.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        protected void onSingleClick(View v) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }

                            // A non-empty type makes the button also navigate, passing the button
                            // text, type and value to goCustomButtonNavPath.
                            if (!TextUtils.isEmpty(resp.getType())) {
                                //需要去跳转下页面
                                CustomNavButtonData customNavButtonData = new CustomNavButtonData();
                                customNavButtonData.setName(resp.getButton());
                                customNavButtonData.setType(resp.getType());
                                customNavButtonData.setValue(resp.getValue());
                                ((BaseActivity) mContext).goCustomButtonNavPath(customNavButtonData);
                            }
                        }
                    });
                    dialog.show();
                }
            });
        } else if (msg.what == 610) {
            // A 610 reply lists names of regions that cannot be bound for the selected grade. An
            // empty or missing list re-enables every region through the else branch.
            List<String> scopeArr = (List<String>) msg.obj;
            if (!ObjectUtils.isEmpty(scopeArr)) {
                // When the reply holds as many names as there are regions, every region is treated
                // as unavailable. A blocking dialog appears, and its button clears the grade,
                // species and manufacturer choice.
                if (scopeArr.size() == regins.size()) {
                    //提示绑定错误
                    ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            View view = View.inflate(EnterprisePayOrderFragment.this.mContext, R.layout.dialog_enterprise_pay, null);
                            TextView tv_confirm = view.findViewById(R.id.tv_confirm);
                            CustomDialog dialog = new CustomDialog(EnterprisePayOrderFragment.this.mContext, view, R.style.MyDialog);
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            tv_confirm.setOnClickListener(new OnSingleClickListener() {
                                @Override
                                protected void onSingleClick(View v) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }

                                    //恢复牌号信息
                                    mSelectedPlasticData = null;

                                    //生产厂名
                                    apiMfrsDataList = ApiMfrsData.getMMKVValue();
                                    //品种
                                    apiSpeciesDataList = ApiSpeciesData.getMMKVValue();

                                    //绑定信息
                                    et_gradeName.removeTextChangedListener(gradeNameTextWatcher);
                                    // Watchers are detached around each setText, so clearing a
                                    // field neither opens a popup nor reruns the grade-cleared
                                    // reset.
                                    et_gradeName.setText("");
                                    et_gradeName.addTextChangedListener(gradeNameTextWatcher);

                                    et_speciesName.removeTextChangedListener(speciesTextWatcher);
                                    et_speciesName.setText("");
                                    et_speciesName.addTextChangedListener(speciesTextWatcher);

                                    et_mfrsName.removeTextChangedListener(mfrTextWatcher);
                                    et_mfrsName.setText("");
                                    et_mfrsName.addTextChangedListener(mfrTextWatcher);
                                    mid = 0;
                                    cid = 0;
                                    searchData = null;

                                    // Re-enables all regions and makes sure one of them is
                                    // checked.
                                    setReginsRecoveryEnagle();
                                }
                            });
                            dialog.show();
                        }
                    });
                    return;
                }

                // Each region is re-enabled, then disabled and unchecked if its name matches a
                // returned name ignoring case; for example, a returned "a" disables region "A".
                boolean haveBySelect = false;
                for (int n = 0; n < regins.size(); n++) {
                    regins.get(n).setEnable(true);
                    //不可用，则把请求选中的去掉
                    for (String zis : scopeArr) {
                        if (zis.equalsIgnoreCase(regins.get(n).getName())) {
                            regins.get(n).setEnable(false);
                            regins.get(n).setChecked(false);
                        }
                    }

                    if (regins.get(n).isChecked()) {
                        haveBySelect = true;
                    }
                }

                // If that left no region checked, the first enabled region is checked and its
                // package list requested, which comes back as 603.
                if (!haveBySelect) {
                    //把第一个可用，选中去
                    for (int n = 0; n < regins.size(); n++) {
                        if (regins.get(n).isEnable()) {
                            if (!regins.get(n).isChecked()) {
                                regins.get(n).setChecked(true);
                                mPresenter.getEnterpriseGoodsList(Message.obtain(EnterprisePayOrderFragment.this), regins.get(n).getName());
                                break;
                            }
                        }
                    }
                }

                reginListAdapter.notifyDataSetChanged();
            } else {
                setReginsRecoveryEnagle();
            }
        }
    }

    /**
     * Also reached when the grade is cleared. An empty region list here means the first fetch
     * never succeeded, so it retries under the same five-fetch limit.
     */
    public void setReginsRecoveryEnagle() {
        if (ObjectUtils.isEmpty(regins)) {
            if (retyGetReginCount < 5) {
                ((BaseActivity) mContext).showBaseLoading("");
                mPresenter.getEnterpriseRegion(Message.obtain(this));
                retyGetReginCount++;
            }
            return;
        }

        // Re-enables every region. If none is checked, region 0 is checked and its packages are
        // requested as a 603 reply.
        boolean haveBySelect = false;
        for (int n = 0; n < regins.size(); n++) {
            regins.get(n).setEnable(true);
            if (regins.get(n).isChecked()) {
                haveBySelect = true;
            }
        }

        if (!haveBySelect) {
            regins.get(0).setChecked(true);
            mPresenter.getEnterpriseGoodsList(Message.obtain(EnterprisePayOrderFragment.this), regins.get(0).getName());
        }

        reginListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        ((BaseActivity) mContext).showBaseLoading("发送请求中...");
    }

    @Override
    public void hideLoading() {
        ((BaseActivity) mContext).hideBaseLoading();
    }

    /**
     * Last pre-order received, from either the 604 reply or onPrePayOrder; onPayOrder sends its
     * preOrderNo.
     */
    PreEnterpriseOrderData mPreOrderData;

    /**
     * Submission, from the button or from the agreement sheet, always goes through a fresh
     * pre-order.
     */
    public void onSubmit() {
        onPrePayOrder();
    }

    /**
     * Set by the 605 reply. startPay and onPaySuccess both read it, so a pay result must follow a
     * 605 reply.
     */
    OutTradeNoData mOutTradeNoData = null;

    /**
     * Kept between calls so the 608 reply can resend the same bind body. Each onPayOrder call
     * overwrites its four keys.
     */
    Map<String, Object> postMap = new HashMap<>();

    /**
     * Builds the bind body from the checked regions, the current pre-order number, the pay type
     * and a one-item list describing the selected grade and prices, then hands it to the
     * presenter. The resulting messages return through handleMessage.
     */
    public void onPayOrder() {
        if (null == mSelectedPlasticData) {
            showMessage("请选择牌号");
            return;
        }
        //getSaleScopeArr
        List<String> reginsArr = new ArrayList<>();
        for (MenuItemData regin : regins) {
            if (regin.isChecked()) {
                reginsArr.add(regin.getName());
            }
        }
        //经营范围
        postMap.put("saleScopeArr", reginsArr);
        postMap.put("preOrderNo", mPreOrderData.getPreOrderNo());
        postMap.put("payType", mPayType);

        //getEnterpriseMarketV2VOList
        Map<String, Object> value = new HashMap<>();
        value.put("mid", mSelectedPlasticData.getP_base_mid()); // 生产厂商ID
        value.put("mfrsName", mSelectedPlasticData.getZhname()); // 生产厂商name
        // The price watchers leave only digits and at most one dot, so a non-blank value such as
        // 12, 0.5 or 5. parses. A blank field leaves its key out of the map.
        if (!TextUtils.isEmpty(et_rmb.getText().toString().trim()))
            value.put("rmb", Double.parseDouble(et_rmb.getText().toString())); // 人民币
        if (!TextUtils.isEmpty(et_usd.getText().toString().trim()))
            value.put("usd", Double.parseDouble(et_usd.getText().toString())); // 美元
        value.put("baseId", mSelectedPlasticData.getP_base_id()); // 绑定牌号基础ID
        value.put("uuid", mSelectedPlasticData.getUuid());
        value.put("gradeName", mSelectedPlasticData.getP_base_gradeno());
        value.put("speciesName", mSelectedPlasticData.getSp_name()); // 品种名称
        value.put("trademark", mSelectedPlasticData.getName());
        value.put("speciesId", mSelectedPlasticData.getSpecies_id()); // 品种ID

        // The grade goes out as a list holding this single map.
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(value);

        postMap.put("enterpriseMarketV2VOList", list);

        mPresenter.bindEnterpriseRegion(Message.obtain(this), postMap);
    }

    /**
     * Ticks the agreement box, then creates a fresh pre-order for the checked regions and the
     * package at mGoodsPosition, using base id 0 when no grade is selected. Only a reply with a
     * non-empty preOrderNo continues to onPayOrder.
     */
    public void onPrePayOrder() {
        cb_agreement.setChecked(true);
        List<String> reginsArr = new ArrayList<>();
        for (MenuItemData regin : regins) {
            if (regin.isChecked()) {
                reginsArr.add(regin.getName());
            }
        }

        List<Integer> goodIds = new ArrayList<>();
        goodIds.add(goodsList.get(mGoodsPosition).getId());
        appRepository.createPreEnterOrder(reginsArr, goodIds, null != mSelectedPlasticData ? mSelectedPlasticData.getP_base_id() : 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                            mPreOrderData = resp.getData();
                            if (null!=mPreOrderData) {
                                if (!TextUtils.isEmpty(mPreOrderData.getPreOrderNo())) {
                                    onPayOrder();
                                }
                            }
                        }, e -> {
                            // Request errors are shown as a toast with the exception message.
                            showMessage(e.getMessage());
                        }
                );
    }

    public void setListener() {
        et_rmb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Normalises the text after every edit. "a.1.2" is filtered to ".1.2", prefixed to
                // "0.1.2", then the later dots are dropped to give "0.12". setText re-enters this
                // watcher, but the second pass finds nothing to change, which ends the recursion.
                String input = s.toString();
                // 1. 过滤掉除数字和小数点之外的字符
                String filtered = input.replaceAll("[^\\d.]", "");
                // 2. 开头为小数点时在前面补0
                if (filtered.startsWith(".")) {
                    filtered = "0" + filtered;
                }
                // 3. 只保留一个小数点
                int firstDotIndex = filtered.indexOf('.');
                if (firstDotIndex != -1) {
                    filtered = filtered.substring(0, firstDotIndex + 1) +
                            filtered.substring(firstDotIndex + 1).replace(".", "");
                }
                // 4. 更新EditText的内容
                if (!input.equals(filtered)) {
                    // Moves the cursor to the end of the rewritten text.
                    et_rmb.setText(filtered);
                    et_rmb.setSelection(filtered.length()); // 设置光标位置
                }
            }
        });

        // Same normalisation as the rmb field, applied to the usd field.
        et_usd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                // 1. 过滤掉除数字和小数点之外的字符
                String filtered = input.replaceAll("[^\\d.]", "");
                // 2. 开头为小数点时在前面补0
                if (filtered.startsWith(".")) {
                    filtered = "0" + filtered;
                }
                // 3. 只保留一个小数点
                int firstDotIndex = filtered.indexOf('.');
                if (firstDotIndex != -1) {
                    filtered = filtered.substring(0, firstDotIndex + 1) +
                            filtered.substring(firstDotIndex + 1).replace(".", "");
                }
                // 4. 更新EditText的内容
                if (!input.equals(filtered)) {
                    et_usd.setText(filtered);
                    et_usd.setSelection(filtered.length()); // 设置光标位置
                }
            }
        });

        // Shows a tip dialog for the region row, closed by its confirm button.
        tv_region.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                View view = View.inflate(EnterprisePayOrderFragment.this.mContext, R.layout.dialog_region_tip, null);
                TextView tv_comfirm = view.findViewById(R.id.tv_comfirm);
                CustomDialog dialog = new CustomDialog(EnterprisePayOrderFragment.this.mContext, view, R.style.MyDialog);
                dialog.show();
                tv_comfirm.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View confirmView) {
                        dialog.dismiss();
                    }
                });
            }
        });

        tv_service.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "4000000000");
                intent.setData(data);
                startActivity(intent);
            }
        });

        tv_submit.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                onSubmit();
            }
        });

        // Checking one pay box unchecks the other and sets mPayType. Unchecking only records the
        // click, so mPayType keeps the last checked method.
        cb_wxpay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    mPayType = PAY_WX;
                    cb_alipay.setChecked(!isChecked);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(button);
            }
        });

        // Tapping the row checks the box, which runs the listener above.
        ll_wxpay.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                cb_wxpay.setChecked(true);
            }
        });

        cb_alipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    mPayType = PAY_ALI;
                    cb_wxpay.setChecked(!isChecked);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(button);
            }
        });

        ll_alipay.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                cb_alipay.setChecked(true);
            }
        });

        et_gradeName.addTextChangedListener(gradeNameTextWatcher);

        et_gradeName.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Waits 200 ms, scrolls the form to 55 dp, then searches with the current text; an
                // empty field searches nothing.
                et_gradeName.postDelayed(() -> {
                    nestedScrollView.smoothScrollTo(0, ConvertUtils.dp2px(55f));
                    getSearchRelateGradeNo(et_gradeName.getText().toString(), true);
                }, 200L);
            }
        });

        // Focus does the same with a 30 dp scroll, after asking for the keyboard.
        et_gradeName.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // 基础控件被点击时执行的逻辑
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_gradeName, InputMethodManager.SHOW_IMPLICIT);
                et_gradeName.postDelayed(() -> {
                    nestedScrollView.smoothScrollTo(0, ConvertUtils.dp2px(30f));
                    getSearchRelateGradeNo(et_gradeName.getText().toString(), true);
                }, 200L);
            }
        });

        et_speciesName.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Cancels any pending grade search so its popup does not appear over the species
                // list.
                mGradeNoDisposable.clear();
                // The species popup opens 400 ms after the tap: 200 ms before scrolling to 105 dp
                // and 200 ms more after it, filtered by the field's trimmed text.
                et_speciesName.postDelayed(() -> {
                    nestedScrollView.smoothScrollTo(0, ConvertUtils.dp2px(105f));
                    nestedScrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showSpeciesPopupView(et_speciesName.getText().toString().trim());
                        }
                    }, 200L);
                }, 200L);
            }
        });

        // Focus repeats the tap path and also asks for the keyboard.
        et_speciesName.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mGradeNoDisposable.clear();
                // 基础控件被点击时执行的逻辑
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_speciesName, InputMethodManager.SHOW_IMPLICIT);
                et_speciesName.postDelayed(() -> {
                    nestedScrollView.smoothScrollTo(0, ConvertUtils.dp2px(105f));
                    nestedScrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showSpeciesPopupView(et_speciesName.getText().toString().trim());
                        }
                    }, 200L);
                }, 200L);
            }
        });

        et_speciesName.addTextChangedListener(speciesTextWatcher);

        // The manufacturer field follows the species pattern, scrolling to 154 dp.
        et_mfrsName.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                mGradeNoDisposable.clear();
                et_mfrsName.postDelayed(() -> {
                    nestedScrollView.smoothScrollTo(0, ConvertUtils.dp2px(154f));
                    nestedScrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showMfrsPopupView(et_mfrsName.getText().toString().trim());
                        }
                    }, 200L);
                }, 200L);
            }
        });

        et_mfrsName.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mGradeNoDisposable.clear();
                // 基础控件被点击时执行的逻辑
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_mfrsName, InputMethodManager.SHOW_IMPLICIT);
                et_mfrsName.postDelayed(() -> {
                    nestedScrollView.smoothScrollTo(0, ConvertUtils.dp2px(154f));
                    nestedScrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showMfrsPopupView(et_mfrsName.getText().toString().trim());
                        }
                    }, 200L);
                }, 200L);
            }
        });

        et_mfrsName.addTextChangedListener(mfrTextWatcher);
    }

    /**
     * Opens the manufacturer popup as the user types. It skips when the cursor lies inside an
     * UnderlineSpan of the text, and when the text is empty.
     */
    TextWatcher mfrTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //判断当前为选择字符串
            Spannable text = et_mfrsName.getText();
            int length = et_mfrsName.getText().toString().length();
            Spannable spannable = text;
            UnderlineSpan[] urlSpans = spannable.getSpans(0, length, UnderlineSpan.class);
            for (int n = 0; n < urlSpans.length; n++) {
                UnderlineSpan urlSpan = urlSpans[n];
                //获取起始位置
                int start_span = et_mfrsName.getText().getSpanStart(urlSpan);
                //获取结束的位置为
                int end_span = et_mfrsName.getText().getSpanEnd(urlSpan);
                //当前光标位置
                int currentSelect = et_mfrsName.getSelectionEnd();
                // A cursor at either end of a span counts as inside it.
                if (currentSelect >= start_span && currentSelect <= end_span) {
                    //说明选中，直接返回
                    return;
                }
            }

            if (s.length() > 0) {
                showMfrsPopupView(s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Created on first use and reused afterwards; the species and grade popups follow the same
     * pattern.
     */
    EnterpriseMfsPopupView mfrPopupView = null;

    /**
     * Same logic as mfrTextWatcher, for the species field.
     */
    TextWatcher speciesTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //判断当前为选择字符串
            Spannable text = et_speciesName.getText();
            int length = et_speciesName.getText().toString().length();
            Spannable spannable = text;
            UnderlineSpan[] urlSpans = spannable.getSpans(0, length, UnderlineSpan.class);
            for (int n = 0; n < urlSpans.length; n++) {
                UnderlineSpan urlSpan = urlSpans[n];
                //获取起始位置
                int start_span = et_speciesName.getText().getSpanStart(urlSpan);
                //获取结束的位置为
                int end_span = et_speciesName.getText().getSpanEnd(urlSpan);
                //当前光标位置
                int currentSelect = et_speciesName.getSelectionEnd();
                if (currentSelect >= start_span && currentSelect <= end_span) {
                    //说明选中，直接返回
                    return;
                }
            }
            if (s.length() > 0) {
                showSpeciesPopupView(s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    EnterpriseSpeciesPopupView speciesPopupView = null;

    EnterpriseGradeNoPopupView gradeNoPopupView = null;

    /**
     * The XPopup wrapper built around gradeNoPopupView on the first search result.
     */
    BasePopupView gradeNameXPopup = null;

    /**
     * Works in afterTextChanged, unlike the other two watchers. Non-empty text starts a debounced
     * search, while empty text undoes the whole grade choice.
     */
    TextWatcher gradeNameTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            Spannable text = et_gradeName.getText();
            int length = et_gradeName.getText().toString().length();
            Spannable spannable = text;
            UnderlineSpan[] urlSpans = spannable.getSpans(0, length, UnderlineSpan.class);
            for (int n = 0; n < urlSpans.length; n++) {
                UnderlineSpan urlSpan = urlSpans[n];
                //获取起始位置
                int start_span = et_gradeName.getText().getSpanStart(urlSpan);
                //获取结束的位置为
                int end_span = et_gradeName.getText().getSpanEnd(urlSpan);
                //当前光标位置
                int currentSelect = et_gradeName.getSelectionEnd();
                if (currentSelect >= start_span && currentSelect <= end_span) {
                    //说明选中，直接返回
                    return;
                }
            }

            if (s.length() > 0) {
                // Typing allows refreshed results to reopen the popup. A selection sets the flag
                // false, so results arriving later do not reopen it until the user types again.
                isShowPopup = true;
                getSearchRelateGradeNo(s.toString(), true);
            } else {
                isShowPopup = false;
                // Cancels a pending search so its reply cannot reopen the popup after the field is
                // cleared.
                if (mGradeNoDisposable.size() > 0) {
                    mGradeNoDisposable.clear();
                }
                //不显示
                if (null != gradeNoPopupView) {
                    gradeNoPopupView.dismiss();
                }

                //恢复牌号信息
                mSelectedPlasticData = null;

                //生产厂名
                apiMfrsDataList = ApiMfrsData.getMMKVValue();
                //品种
                apiSpeciesDataList = ApiSpeciesData.getMMKVValue();

                // 绑定信息 移除监听 // 清空文本 // 重新添加监听
                et_speciesName.removeTextChangedListener(speciesTextWatcher);
                et_speciesName.setText("");
                et_speciesName.addTextChangedListener(speciesTextWatcher);

                et_mfrsName.removeTextChangedListener(mfrTextWatcher);
                et_mfrsName.setText("");
                et_mfrsName.addTextChangedListener(mfrTextWatcher);
                // Clearing the grade also drops the species and manufacturer filters used by the
                // next search.
                mid = 0;
                cid = 0;

                searchData = null;

                // Regions disabled for the old grade become selectable again.
                setReginsRecoveryEnagle();
            }


        }
    };

    /**
     * Grade chosen from the popup, from the passed grade or from the edited order. Null means
     * nothing is chosen, and onPayOrder then stops with a toast.
     */
    ApiPlasticData mSelectedPlasticData;

    /**
     * The first call builds the popup from the current list and the field's width without applying
     * key_word. Later calls refresh its list, because a grade choice may have replaced
     * apiMfrsDataList, then show it if hidden and filter by key_word.
     */
    public void showMfrsPopupView(String key_word) {
        if (null == mfrPopupView) {
            mfrPopupView = new EnterpriseMfsPopupView(requireContext(), apiMfrsDataList, et_mfrsName.getWidth());
            mfrPopupView.setListener(new EnterpriseMfsPopupView.OnEnterpriseMfrsListener() {
                @Override
                public void onSelected(ApiMfrsData data) {
                    // A chosen manufacturer sets mid for later grade searches and fills the field
                    // with the watcher detached, so the popup does not reopen. A null choice just
                    // closes the popup.
                    if (null != data) {
                        mid = data.getId();
                        et_mfrsName.removeTextChangedListener(mfrTextWatcher);
                        et_mfrsName.setText(data.getName());
                        et_mfrsName.addTextChangedListener(mfrTextWatcher);
                    }
                    et_mfrsName.clearFocus();
                    mfrPopupView.dismiss();
                    //隐藏
                    KeyboardUtils.hideSoftInput(et_mfrsName);
                }
            });

            // Anchored below the field in view mode, with no shadow or animation. It does not take
            // focus, and touches outside pass through, so the field stays usable.
            new XPopup.Builder(getContext())
                    .atView(et_mfrsName)  // 依附于输入框显示
                    .isViewMode(true)
                    .hasShadowBg(false)
                    .isRequestFocus(false)
                    .isClickThrough(true)
                    .popupPosition(PopupPosition.Bottom)
                    .popupAnimation(PopupAnimation.NoAnimation)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow(BasePopupView popupView) {

                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {

                        }

                        @Override
                        public boolean onBackPressed(BasePopupView popupView) {
                            return false;
                        }

                        @Override
                        public void onKeyBoardStateChanged(BasePopupView popupView, int height) {
                            // The popup closes when the keyboard hides, which the callback reports
                            // as a height of 0 or less.
                            if (height <= 0) {
                                popupView.dismiss();
                            }
                        }

                        @Override
                        public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                        }

                        @Override
                        public void onClickOutside(BasePopupView popupView) {

                        }

                        @Override
                        public void onCreated(BasePopupView popupView) {

                        }

                        @Override
                        public void beforeShow(BasePopupView popupView) {

                        }

                        @Override
                        public void beforeDismiss(BasePopupView popupView) {

                        }
                    })
                    .asCustom(mfrPopupView)
                    .show();
        } else {
            mfrPopupView.setDataList(apiMfrsDataList);
            if (!mfrPopupView.isShow()) {
                mfrPopupView.show();
            }
            mfrPopupView.searchKey(key_word);
        }
    }

    /**
     * Mirrors showMfrsPopupView for species, setting cid on selection.
     */
    public void showSpeciesPopupView(String key_word) {
        if (null == speciesPopupView) {
            speciesPopupView = new EnterpriseSpeciesPopupView(requireContext(), apiSpeciesDataList, et_speciesName.getWidth());
            speciesPopupView.setListener(new EnterpriseSpeciesPopupView.OnEnterpriseSpeciesListener() {
                @Override
                public void onSelected(ApiSpeciesData data) {
                    if (null != data) {
                        cid = data.getId();
                        et_speciesName.removeTextChangedListener(speciesTextWatcher);
                        et_speciesName.setText(data.getName());
                        et_speciesName.addTextChangedListener(speciesTextWatcher);
                    }
                    et_speciesName.clearFocus();
                    speciesPopupView.dismiss();
                    //隐藏
                    KeyboardUtils.hideSoftInput(et_speciesName);
                }
            });

            new XPopup.Builder(getContext())
                    .atView(et_speciesName)  // 依附于输入框显示
                    .isViewMode(true)
                    .hasShadowBg(false)
                    .isRequestFocus(false)
                    .isClickThrough(true)
                    .popupPosition(PopupPosition.Bottom)
                    .popupAnimation(PopupAnimation.NoAnimation)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow(BasePopupView popupView) {

                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {

                        }

                        @Override
                        public boolean onBackPressed(BasePopupView popupView) {
                            return false;
                        }

                        @Override
                        public void onKeyBoardStateChanged(BasePopupView popupView, int height) {
                            if (height <= 0) {
                                popupView.dismiss();
                            }
                        }

                        @Override
                        public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                        }

                        @Override
                        public void onClickOutside(BasePopupView popupView) {

                        }

                        @Override
                        public void onCreated(BasePopupView popupView) {

                        }

                        @Override
                        public void beforeShow(BasePopupView popupView) {

                        }

                        @Override
                        public void beforeDismiss(BasePopupView popupView) {

                        }
                    })
                    .asCustom(speciesPopupView)
                    .show();
        } else {
            speciesPopupView.setDataList(apiSpeciesDataList);
            if (!speciesPopupView.isShow()) {
                speciesPopupView.show();
            }
            speciesPopupView.searchKey(key_word);
        }
    }

    /**
     * Searches grades for key_word and feeds the results to the grade popup. A fresh search waits
     * 500 ms and resets the offset, so each keystroke cancels the previous timer through clear().
     * Load-more runs at once from the current offset. Blank input does nothing.
     */
    public void getSearchRelateGradeNo(String key_word, final boolean isInit) {
        if (TextUtils.isEmpty(key_word)) {
            return;
        }

        if (mGradeNoDisposable.size() > 0) {
            mGradeNoDisposable.clear();
        }
        int times = 500; //毫秒
        if (isInit) {
            mGradeNoPage = 0;
        } else {
            //不延迟
            times = 0;
        }
        mGradeNoDisposable.add(Observable.timer(times, TimeUnit.MILLISECONDS)
                .flatMap(new Function<Long, ObservableSource<ApiPageResp<ApiPlasticData>>>() {
                    @Override
                    public ObservableSource<ApiPageResp<ApiPlasticData>> apply(Long aLong) throws Exception {
                        // The offset and the cid and mid filters are read when the timer fires,
                        // not when the search is scheduled. The last argument is 1 for a fresh
                        // search and 0 for load-more.
                        return appRepository.searchRelateGradeNo(key_word, mGradeNoPage, size, cid, mid, isInit ? 1 : 0);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Ends the load-more spinner whether the request succeeds or fails.
                    if (gradeNoPopupView != null)
                        gradeNoPopupView.finishLoadMore();
                })
                .subscribe(resp -> {
                            List<ApiPlasticData> data = new ArrayList<>();

                            // searchData, the species and manufacturer lists tied to this search,
                            // is taken only from a fresh search's first page. An empty page turns
                            // load-more off on an existing popup.
                            if (!ObjectUtils.isEmpty(resp.getPageData().getItems())) {
                                data.addAll(resp.getPageData().getItems());
                                if (isInit) {
                                    searchData = resp.getSearch();
                                    //刷新控件状态
                                    if (gradeNoPopupView != null)
                                        gradeNoPopupView.setLoadMoreEnable(true);
                                }

                            } else {
                                if (gradeNoPopupView != null) {
                                    gradeNoPopupView.setLoadMoreEnable(false);
                                }
                            }

                            // The first result builds the popup and its XPopup wrapper, even for
                            // an empty list. After that, results are pushed with refreshUi, and
                            // the popup is shown again only if it is hidden and isShowPopup
                            // allows.
                            if (null == gradeNoPopupView) {
                                gradeNoPopupView = new EnterpriseGradeNoPopupView(requireContext(), data);
                                gradeNoPopupView.setListener(new EnterpriseGradeNoPopupView.OnEnterpriseGradeNoListener() {
                                    @Override
                                    public void onSelected(ApiPlasticData data) {
                                        // Picking a grade stops later results from reopening the
                                        // popup and fills the form through onSelectGradeNo.
                                        isShowPopup = false;
                                        mSelectedPlasticData = data;
                                        onSelectGradeNo();
                                    }

                                    @Override
                                    public void onLoadMoreData() {
                                        // Load-more searches the field text again, without delay,
                                        // from the current offset.
                                        getSearchRelateGradeNo(et_gradeName.getText().toString(), false);
                                    }
                                });

                                gradeNameXPopup = new XPopup.Builder(getContext())
                                        .atView(et_gradeName)  // 依附于输入框显示
                                        .isViewMode(true)
                                        .hasShadowBg(false)
                                        .isRequestFocus(false)
                                        .isClickThrough(true)
                                        .popupPosition(PopupPosition.Bottom)
                                        .popupAnimation(PopupAnimation.NoAnimation)
                                        .setPopupCallback(new XPopupCallback() {

                                            @Override
                                            public void onShow(BasePopupView popupView) {

                                            }

                                            @Override
                                            public void onDismiss(BasePopupView popupView) {
                                                // On close, the popup is handed the current field
                                                // text.
                                                if (gradeNoPopupView != null) {
                                                    gradeNoPopupView.onMatchingInputData(et_gradeName.getText().toString());
                                                }
                                            }

                                            @Override
                                            public boolean onBackPressed(BasePopupView popupView) {
                                                return false;
                                            }

                                            @Override
                                            public void onKeyBoardStateChanged(BasePopupView popupView, int height) {
                                                if (height <= 0) {
                                                    popupView.dismiss();
                                                }
                                            }

                                            @Override
                                            public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                                            }

                                            @Override
                                            public void onClickOutside(BasePopupView popupView) {

                                            }

                                            @Override
                                            public void onCreated(BasePopupView popupView) {

                                            }

                                            @Override
                                            public void beforeShow(BasePopupView popupView) {

                                            }

                                            @Override
                                            public void beforeDismiss(BasePopupView popupView) {

                                            }
                                        })
                                        .asCustom(gradeNoPopupView)
                                        .show();
                            } else {
                                gradeNoPopupView.refreshUi(isInit, data);
                                if (!gradeNoPopupView.isShow() && isShowPopup) {
                                    gradeNoPopupView.show();
                                }
                            }

                            //累加分页偏移
                            if (!ObjectUtils.isEmpty(resp.getPageData().getItems()) && size >= resp.getPageData().getItems().size()) {
                                // Advances the offset by the number of items received; for
                                // example, it becomes 200 and then 400 after two full pages of
                                // 200.
                                mGradeNoPage = mGradeNoPage + resp.getPageData().getItems().size();
                            }

                        }, e -> {
                            // Search failures are only printed, and the popup keeps its previous
                            // content.
                            e.printStackTrace();
                        }
                ));
    }

    /**
     * Species and manufacturer lists from the latest fresh grade search. Null sends
     * onSelectGradeNo back to the cached lists.
     */
    PlasticSearchData searchData;

    /**
     * Applies the current grade choice, repricing first so createPreOrder sees the new base id.
     * With a grade, it fills the three fields and, 100 ms later, asks the presenter which regions
     * are unavailable, answered as 610. Without one, it clears the fields and filters and makes
     * sure a region is checked.
     */
    public void onSelectGradeNo() {

        createPreOrder();

        if (null != mSelectedPlasticData) {
            //绑定信息
            if (null != searchData) {
                //使用最新的
                apiMfrsDataList = searchData.getMfrs();
                apiSpeciesDataList = searchData.getSpecies();
            } else {
                //生产厂名
                apiMfrsDataList = ApiMfrsData.getMMKVValue();
                //品种
                apiSpeciesDataList = ApiSpeciesData.getMMKVValue();
            }

            //绑定信息 移除
            et_gradeName.removeTextChangedListener(gradeNameTextWatcher);
            // Watchers are detached around each write, so filling the fields neither starts a
            // search nor opens a popup.
            et_gradeName.setText(mSelectedPlasticData.getP_base_gradeno());
            et_gradeName.addTextChangedListener(gradeNameTextWatcher);

            et_speciesName.removeTextChangedListener(speciesTextWatcher);
            et_speciesName.setText(mSelectedPlasticData.getSp_name());
            et_speciesName.addTextChangedListener(speciesTextWatcher);

            et_mfrsName.removeTextChangedListener(mfrTextWatcher);
            et_mfrsName.setText(mSelectedPlasticData.getZhname());
            et_mfrsName.addTextChangedListener(mfrTextWatcher);

            // The presenter call runs on the main looper after 100 ms and reads
            // mSelectedPlasticData at that moment.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //获取不可以绑定经营范围
                    mPresenter.getNotAvailableRegion(Message.obtain(EnterprisePayOrderFragment.this),
                            mSelectedPlasticData.getP_base_id(), mSelectedPlasticData.getSpecies_id(), mSelectedPlasticData.getP_base_mid());
                }
            },100L);
        } else {
            //生产厂名
            apiMfrsDataList = ApiMfrsData.getMMKVValue();
            //品种
            apiSpeciesDataList = ApiSpeciesData.getMMKVValue();

            et_gradeName.setText("");
            et_speciesName.setText("");
            et_mfrsName.setText("");
            mid = 0;
            cid = 0;

            searchData = null;

            // Same re-enable step as setReginsRecoveryEnagle but without its empty-list retry, so
            // it needs at least one region.
            boolean haveBySelect = false;
            for (int n = 0; n < regins.size(); n++) {
                regins.get(n).setEnable(true);
                if (regins.get(n).isChecked()) {
                    haveBySelect = true;
                }
            }

            if (!haveBySelect) {
                regins.get(0).setChecked(true);
                mPresenter.getEnterpriseGoodsList(Message.obtain(EnterprisePayOrderFragment.this), regins.get(0).getName());
            }
            reginListAdapter.notifyDataSetChanged();
        }

        //移除焦点
        et_gradeName.clearFocus();
        // Both branches end with the grade field unfocused and the keyboard hidden.
        KeyboardUtils.hideSoftInput(et_gradeName);
    }

    //弹出协议框
    public void showXYdialog() {
        // Built once and then shown again on later calls. Confirming ticks the agreement and
        // submits the same way the submit button does.
        if (xyDialog == null) {
            View view = View.inflate(mContext, R.layout.dialog_enterprise_reg_xy, null);

            TextView tv_title = view.findViewById(R.id.tv_title);
            TextView tv_message = view.findViewById(R.id.tv_message);
            TextView tv_confirm = view.findViewById(R.id.tv_confirm);
            TextView tv_cancel = view.findViewById(R.id.tv_cancel);
            //底部协议
            tv_title.setText("平台信息服务协议指引");
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            spannableString.append("请阅读并同意《平台信息服务协议》");

            String text = spannableString.toString();
            int start = text.indexOf("《平台信息服务协议》");
            int end = start + "《平台信息服务协议》".length();

            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("OPEN_URL", "https://www.platform.example/page/membershipAgreementService?view=app");
                    intent.putExtra("OPEN_URL_TITLE", "平台信息服务协议");
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new NoUnderlineSpan(), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_message.setText(spannableString);
            tv_message.setMovementMethod(LinkMovementMethod.getInstance());

            xyDialog = new BottomSheetDialog(mContext, R.style.MyDialog);
            xyDialog.setContentView(view);
            tv_cancel.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (xyDialog != null) {
                        xyDialog.dismiss();
                    }
                }
            });

            tv_confirm.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (xyDialog != null) {
                        xyDialog.dismiss();
                    }
                    cb_agreement.setChecked(true);
                    onSubmit();
                }
            });
        }
        xyDialog.show();
    }

    /**
     * Prices the package at mGoodsPosition, choosing the path from the PolymerIzatioinInfo JSON
     * stored in MMKV. When it parses and enterprisePutStatus is not 3, only the price and validity
     * text are shown locally. When it is missing or the status is 3, the presenter creates a
     * pre-order from the checked regions, the package id and the grade base id (0 if none),
     * answered as 604.
     */
    public void createPreOrder() {
        PolymerIzatioinInfoData polymerIzatioinInfoData = GsonUtils.fromJson(MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE).decodeString("PolymerIzatioinInfo"), PolymerIzatioinInfoData.class);
        if (null != polymerIzatioinInfoData && polymerIzatioinInfoData.getEnterprisePutStatus() != 3) {
            //仅展示套餐价格与有效期
            if (mGoodsPosition >= goodsList.size()) {
                // An index past the end of goodsList leaves the labels and pre-order unchanged.
                return;
            }
            // Rounds to two places, then drops trailing zeros, so 199.5 shows as "¥ 199.5". A
            // price of 200 shows as "¥ 200" because toPlainString avoids the 2E+2 form.
            tv_pay_order_price.setText("¥ " + new BigDecimal(goodsList.get(mGoodsPosition).getPrice()).setScale(2, RoundingMode.HALF_DOWN).stripTrailingZeros().toPlainString());
            // The tip line is the package's validity time, converted by the adapter's convertDays.
            String tip = EnterpriseGoodsListAdapter.convertDays(goodsList.get(mGoodsPosition).getValidityTime());
            tv_pay_order_tip.setText(tip);
        } else {
            //获取预下单信息
            List<String> scopes = new ArrayList<>();
            for (MenuItemData menuItemData : regins) {
                if (menuItemData.isChecked()) {
                    scopes.add(menuItemData.getName());
                }
            }
            List<Integer> goodsIds = new ArrayList<>();
            if (mGoodsPosition >= goodsList.size()) {
                return;
            }
            goodsIds.add(goodsList.get(mGoodsPosition).getId());
            mPresenter.createPreEnterpriseOrder(Message.obtain(this), scopes, goodsIds, null != mSelectedPlasticData ? mSelectedPlasticData.getP_base_id() : 0);
        }
    }

    /**
     * Pay results arrive through EventBus; MAIN_ORDERED delivers them on the main thread in
     * posting order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEventBaseActivtyThread(MessageEvent message) {
        // For WX_PAY_RESP the object is an int code. 0 counts as paid, -1 logs and shows a long
        // toast listing likely configuration causes, and -2 reprices with createPreOrder. Other
        // codes are ignored.
        if (message.getFlag().equalsIgnoreCase("WX_PAY_RESP")) {
            int errCode = (int) message.getObject();
            if (errCode == 0) {
                onPaySuccess();
            } else if (errCode == -1) {
                LogUtils.e("WX_PAY_RESP", "error", "可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等");
                showMessage("可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等");
            } else if (errCode == -2) {
                createPreOrder();
            }
        } else if (message.getFlag().equalsIgnoreCase("ALI_PAY_RESP")) {
            // For ALI_PAY_RESP only the string "-1" means the user returned without paying; any
            // other value is treated as success.
            String data = message.getObject().toString();
            if (data.equalsIgnoreCase("-1")) {
                //返回
                createPreOrder();
            } else {
                onPaySuccess();
            }
        }
    }

    /**
     * Opens PayStatusActivity with the PaySuccess action and the order number from the last 605
     * reply, then closes the host activity.
     */
    public void onPaySuccess() {
        Intent intent = new Intent(mContext, PayStatusActivity.class);
        intent.setAction("PaySuccess");
        intent.putExtra("OrderNo", mOutTradeNoData.getOrderNo());
        startActivity(intent);
        ((BaseActivity) mContext).finish();
    }

    /**
     * Chooses the payment path from the pay return text. If it contains "alipay" in any letter
     * case, it is passed as is to startAlipayPayment. Otherwise it is parsed as JSON into
     * PayInfoData for sendWxPay.
     */
    public void startPay() {
        if (mOutTradeNoData.getPayReturn().toLowerCase(Locale.ROOT).contains("alipay")) {
            ((BaseActivity) mContext).startAlipayPayment(mOutTradeNoData.getPayReturn());
        } else {
            PayInfoData payInfoData = GsonUtils.fromJson(mOutTradeNoData.getPayReturn(), PayInfoData.class);
            LogUtils.e("getPayReturn", mOutTradeNoData.getPayReturn());
            ((BaseActivity) mContext).sendWxPay(payInfoData);
        }
    }
}
