/*
 * Edits one goods entry bound to an enterprise order, shown as a dialog over the previous screen.
 * initData copies the first entry of the order's bingGoodsPriceVOList into mSelectedPlasticData
 * and the text fields, then setListener wires the inputs. Typing in the grade field runs a
 * delayed, paged search through AppRepository and lists results in a popup below it. Picking a
 * result replaces the selection, fills the species and manufacturer fields, and narrows their
 * popup lists to that search's facets. The species and manufacturer popups only set cid and mid,
 * which filter later grade searches. Submit sends the selection and prices through the presenter,
 * and handleMessage closes the dialog on what 200.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiPageResp;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiMfrsData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiSpeciesData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseOrderData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PlasticSearchData;
import com.zalvano.suzaoimforandroid.mvp.presenter.EnterprisePresenter;
import com.zalvano.suzaoimforandroid.mvp.view.DefaultIView;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.widget.EnterpriseGradeNoPopupView;
import com.zalvano.suzaoimforandroid.widget.EnterpriseMfsPopupView;
import com.zalvano.suzaoimforandroid.widget.EnterpriseSpeciesPopupView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 企业信息-编辑销售区域-dialog
 */
public class EnterpriseEditBindRegionDialogActivity extends BaseActivity<EnterprisePresenter> implements DefaultIView {

    /**
     * Built in initData from the app component's repository manager. The grade search calls it
     * directly instead of going through the presenter.
     */
    AppRepository appRepository;
    Context mContext;
    TextView tv_submit;
    FrameLayout fl_body;
    LinearLayout ll_dialog_body;
    EditText et_speciesName, et_mfrsName, et_gradeName, et_rmb, et_usd;
    /**
     * Read from the "OrderData" intent extra. initData reads the first element of
     * getBingGoodsPriceVOList with no size check, so the caller must pass an order with at least
     * one bound entry. Its orderNo and bindScopes are sent back unchanged on submit.
     */
    EnterpriseOrderData mOrderData;

    /**
     * Starts as the full cached list from getMMKVValue. It is replaced by searchData.getMfrs()
     * when a grade is picked and restored from the cache when the grade is cleared. The
     * manufacturer popup reloads from this field each time it opens.
     */
    List<ApiMfrsData> apiMfrsDataList;
    /**
     * Holds the species list behind the species popup and follows the same cycle as
     * apiMfrsDataList: cached list, then the search facets after a grade pick, then the cached
     * list again after a clear.
     */
    List<ApiSpeciesData> apiSpeciesDataList;

    /**
     * Holds at most one grade-search chain, because getSearchRelateGradeNo clears it before adding
     * a new one. It is also cleared when the species or manufacturer field is clicked or focused,
     * and in onDestroy.
     */
    CompositeDisposable mGradeNoDisposable = new CompositeDisposable();
    /**
     * The facets returned with the first page of the latest new search. Load-more pages do not
     * change it. A grade pick reads its manufacturer and species lists, and clearing the grade
     * sets it to null.
     */
    PlasticSearchData searchData;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_enterprise_edit_bind_region_dialog;
    }

    /**
     * Loads the order and the cached lists, binds the views, and seeds the selection from the
     * existing entry. It calls setListener last, so filling the fields here fires none of the
     * search or popup watchers.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        this.mContext = getApplicationContext();
        mOrderData = (EnterpriseOrderData) getIntent().getSerializableExtra("OrderData");
        this.appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(this).repositoryManager());
        // The cached, unfiltered lists are the starting data for the manufacturer and species
        // popups.
        apiMfrsDataList = ApiMfrsData.getMMKVValue();
        apiSpeciesDataList = ApiSpeciesData.getMMKVValue();

        fl_body = findViewById(R.id.fl_body);
        ll_dialog_body = findViewById(R.id.ll_dialog_body);

        et_gradeName = findViewById(R.id.et_gradeName);
        et_speciesName = findViewById(R.id.et_speciesName);
        et_mfrsName = findViewById(R.id.et_mfrsName);
        tv_submit = findViewById(R.id.tv_submit);
        et_rmb = findViewById(R.id.et_rmb);
        et_usd = findViewById(R.id.et_usd);

        // Seeding the selection from the bound entry means that a submit with no grade change
        // resends the existing grade, manufacturer and species. Entry fields map as follows: mid
        // to p_base_mid, mfrsName to zhname, trademark to name, gradeNo to p_base_gradeno.
        mSelectedPlasticData = new ApiPlasticData();
        mSelectedPlasticData.setP_base_mid(mOrderData.getBingGoodsPriceVOList().get(0).getMid());
        mSelectedPlasticData.setZhname(mOrderData.getBingGoodsPriceVOList().get(0).getMfrsName());
        mSelectedPlasticData.setP_base_id(mOrderData.getBingGoodsPriceVOList().get(0).getBaseId());
        mSelectedPlasticData.setUuid(mOrderData.getBingGoodsPriceVOList().get(0).getUuid());
        mSelectedPlasticData.setP_base_gradeno(mOrderData.getBingGoodsPriceVOList().get(0).getGradeNo());
        mSelectedPlasticData.setName(mOrderData.getBingGoodsPriceVOList().get(0).getTrademark());
        mSelectedPlasticData.setSpecies_id(mOrderData.getBingGoodsPriceVOList().get(0).getSpeciesId());
        mSelectedPlasticData.setSp_name(mOrderData.getBingGoodsPriceVOList().get(0).getSpeciesName());


        et_gradeName.setText(mSelectedPlasticData.getP_base_gradeno());
        et_speciesName.setText(mSelectedPlasticData.getSp_name());
        et_mfrsName.setText(mSelectedPlasticData.getZhname());
        // A price is shown only when it is non-null and above zero. Null, 0 or a negative value
        // leaves the field empty, and an empty field is submitted as 0.
        et_rmb.setText(mOrderData.getBingGoodsPriceVOList().get(0).getRmb() != null && mOrderData.getBingGoodsPriceVOList().get(0).getRmb() > 0 ? mOrderData.getBingGoodsPriceVOList().get(0).getRmb().toString() : "");
        et_usd.setText(mOrderData.getBingGoodsPriceVOList().get(0).getUsd() != null && mOrderData.getBingGoodsPriceVOList().get(0).getUsd() > 0 ? mOrderData.getBingGoodsPriceVOList().get(0).getUsd().toString() : "");

        setListener();
    }

    /**
     * Attaches the price filters, the submit handler, the click-outside-to-close behaviour, and
     * the three search fields. Each search field gets a click handler, a focus handler and a text
     * watcher, and all three lead to the same popup or search method.
     */
    private void setListener() {
        /**
         * 限制人民币只能输入数字和小数点，不能随便添加符号
         */
        et_rmb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 获取用户输入的原始内容
                String input = editable.toString();
                // 过滤非法字符
                String result = input.replaceAll("[^\\d.]", "");

                // 防止用户输入以小数点开头
                if (result.startsWith(".")) {
                    // Example: ".5" becomes "0.5", so the text never starts with a dot.
                    result = "0" + result;
                }

                // 只保留第一个小数点
                int dotIndex = result.indexOf('.');
                if (dotIndex != -1) {
                    // Keeps everything up to and including the first dot, then removes the later
                    // dots. For "1.2.3" this gives "1." + "23" = "1.23".
                    result = result.substring(0, dotIndex + 1) + result.substring(dotIndex + 1).replace(".", "");
                }

                // 如果过滤后的结果与原始内容不同，更新EditText
                if (!input.equals(result)) {
                    // setText fires this watcher again. On that pass the filtered text equals the
                    // input, so nothing changes and the recursion stops. setSelection then puts
                    // the cursor at the end of the shortened text.
                    et_rmb.setText(result);
                    et_rmb.setSelection(result.length());
                }
            }
        });

        /**
         * 限制美元只能输入数字和小数点，不能随便添加符号
         */
        et_usd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Applies the same digits-and-one-dot filter to the USD field as the RMB watcher does.
            @Override
            public void afterTextChanged(Editable editable) {
                // 获取用户输入的原始内容
                String input = editable.toString();
                // 过滤非法字符
                String result = input.replaceAll("[^\\d.]", "");

                // 防止用户输入以小数点开头
                if (result.startsWith(".")) {
                    result = "0" + result;
                }

                // 只保留第一个小数点
                int dotIndex = result.indexOf('.');
                if (dotIndex != -1) {
                    result = result.substring(0, dotIndex + 1) + result.substring(dotIndex + 1).replace(".", "");
                }

                // 如果过滤后的结果与原始内容不同，更新EditText
                if (!input.equals(result)) {
                    et_usd.setText(result);
                    et_usd.setSelection(result.length());
                }
            }
        });


        // Builds the edit request from mSelectedPlasticData and the two price fields. The text in
        // the species and manufacturer fields is not read here. Those fields only change cid and
        // mid for searches, so only a grade pick changes the submitted species and manufacturer.
        tv_submit.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The selection becomes null when the grade field is emptied, or when the grade
                // popup reports a null item. Otherwise it holds either the seeded entry or the
                // last grade picked.
                if (mSelectedPlasticData == null) {
                    showMessage("请选择牌号");
                    return;
                }

                // orderNo and saleScopeArr are copied from the order as they are. The edited entry
                // goes in as a one-element list under enterpriseMarketV2VOList.
                Map<String, Object> data = new HashMap<>();
                data.put("orderNo", mOrderData.getOrderNo());
                data.put("saleScopeArr", mOrderData.getBindScopes());

                Map<String, Object> bingGoodsPriceVOListDTO = new HashMap<>();

                bingGoodsPriceVOListDTO.put("mid", mSelectedPlasticData.getP_base_mid());
                bingGoodsPriceVOListDTO.put("mfrsName", mSelectedPlasticData.getZhname());
                // Blank text is sent as integer 0; any other text is parsed as a double without
                // trimming. The filter leaves only digits and one dot, so "12." parses to 12.0 and
                // a lone "." (filtered to "0.") parses to 0.0.
                bingGoodsPriceVOListDTO.put("rmb", TextUtils.isEmpty(et_rmb.getText().toString().trim()) ? 0 : Double.parseDouble(et_rmb.getText().toString()));
                bingGoodsPriceVOListDTO.put("usd", TextUtils.isEmpty(et_usd.getText().toString().trim()) ? 0 : Double.parseDouble(et_usd.getText().toString()));
                bingGoodsPriceVOListDTO.put("baseId", mSelectedPlasticData.getP_base_id());
                bingGoodsPriceVOListDTO.put("uuid", mSelectedPlasticData.getUuid());
                bingGoodsPriceVOListDTO.put("gradeName", mSelectedPlasticData.getP_base_gradeno());
                bingGoodsPriceVOListDTO.put("speciesName", mSelectedPlasticData.getSp_name());
                // trademark is taken from the selection's name, which was seeded from the entry's
                // trademark or comes from the picked search result.
                bingGoodsPriceVOListDTO.put("trademark", mSelectedPlasticData.getName());
                bingGoodsPriceVOListDTO.put("speciesId", mSelectedPlasticData.getSpecies_id());

                List<Map<String, Object>> bingGoodsPriceVOList = new ArrayList<>();
                bingGoodsPriceVOList.add(bingGoodsPriceVOListDTO);

                data.put("enterpriseMarketV2VOList", bingGoodsPriceVOList);

                // The reply arrives through handleMessage. There, what 200 sets RESULT_OK and
                // closes the dialog.
                mPresenter.editBindRegion(Message.obtain(EnterpriseEditBindRegionDialogActivity.this), data);
            }
        });


        // 拦截内容区域的点击，避免触发外层关闭
        ll_dialog_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // 点击内容区域以外关闭对话框
        fl_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Watches the grade field's text for searching and clearing. Code that sets this text
        // elsewhere removes the watcher first, so only user edits start a search.
        et_gradeName.addTextChangedListener(gradeNameTextWatcher);
        et_gradeName.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                //点击et_gradeName输入框后，根据et_gradeName的值实时搜索相关牌号
                et_gradeName.postDelayed(() -> getSearchRelateGradeNo(et_gradeName.getText().toString(), true), 200);
            }
        });
        // Focus starts the same search as a click does. If both fire, the second call clears the
        // first chain, so only one request goes out.
        et_gradeName.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_gradeName, InputMethodManager.SHOW_IMPLICIT);
                et_gradeName.postDelayed(() -> getSearchRelateGradeNo(et_gradeName.getText().toString(), true), 200);
            }
        });

        et_speciesName.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Cancels any pending grade search, so its result cannot refresh or reopen the
                // grade popup while the species field is in use.
                mGradeNoDisposable.clear();
                //点击et_speciesName输入框后，根据et_speciesName的值实时搜索相关品种
                et_speciesName.postDelayed(() -> showSpeciesPopupView(et_speciesName.getText().toString().trim()), 200);
            }
        });
        et_speciesName.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mGradeNoDisposable.clear();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_speciesName, InputMethodManager.SHOW_IMPLICIT);
                et_speciesName.postDelayed(() -> showSpeciesPopupView(et_speciesName.getText().toString().trim()), 200);
            }
        });
        et_speciesName.addTextChangedListener(speciesTextWatcher);

        et_mfrsName.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Cancels any pending grade search for the same reason as in the species field,
                // then opens the manufacturer popup filtered by the trimmed text.
                mGradeNoDisposable.clear();
                //点击et_mfrsName输入框后，根据et_mfrsName的值实时搜索相关厂家
                et_mfrsName.postDelayed(() -> showMfrsPopupView(et_mfrsName.getText().toString().trim()), 200);
            }
        });
        et_mfrsName.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mGradeNoDisposable.clear();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_mfrsName, InputMethodManager.SHOW_IMPLICIT);
                et_mfrsName.postDelayed(() -> showMfrsPopupView(et_mfrsName.getText().toString().trim()), 200);
            }
        });
        et_mfrsName.addTextChangedListener(mfrTextWatcher);

    }

    /**
     * Each user edit resets mid to 0, so later grade searches run without a manufacturer filter
     * until a popup item is picked again. No popup opens while the cursor end lies inside or at
     * either edge of any UnderlineSpan.
     */
    TextWatcher mfrTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mid = 0;
            boolean isBreak = false;
            Editable editable = et_mfrsName.getText();
            int len = et_mfrsName.getText().toString().length();
            UnderlineSpan[] spans = editable.getSpans(0, len, UnderlineSpan.class);
            for (UnderlineSpan span : spans) {
                int end = et_mfrsName.getText().getSpanEnd(span);
                int spanStart = et_mfrsName.getText().getSpanStart(span);
                // Both bounds are inclusive, so a cursor sitting exactly at a span's end also
                // suppresses the popup.
                if (et_mfrsName.getSelectionEnd() >= spanStart && et_mfrsName.getSelectionEnd() <= end) {
                    isBreak = true;
                    break; // 跳出循环，不继续判断
                }
            }
            if (!isBreak) {
                // Deleting all text opens nothing and leaves any open popup as it is.
                if (s.length() > 0) {
                    showMfrsPopupView(s.toString());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Created on first use and reused afterwards, so its width is fixed by the field width
     * measured on that first call.
     */
    EnterpriseMfsPopupView mfrPopupView = null;

    /**
     * On the first call it builds the popup, wires selection, and shows it anchored above the
     * field. On later calls it reloads the current list, reshows the popup if hidden, and applies
     * the key.
     */
    public void showMfrsPopupView(String key) {
        if (mfrPopupView == null) {

            mfrPopupView = new EnterpriseMfsPopupView(this, apiMfrsDataList, et_mfrsName.getWidth());

            mfrPopupView.setListener(new EnterpriseMfsPopupView.OnEnterpriseMfrsListener() {
                @Override
                public void onSelected(ApiMfrsData item) {
                    if (item != null) {
                        // mid takes the picked item's id and feeds the next grade search. The
                        // watcher is detached around setText so the programmatic text does not
                        // reset mid to 0 and reopen the popup.
                        mid = item.getId();
                        et_mfrsName.removeTextChangedListener(mfrTextWatcher);
                        et_mfrsName.setText(item.getName());
                        et_mfrsName.addTextChangedListener(mfrTextWatcher);
                    }
                    // Focus is cleared, the popup is dismissed and the keyboard is hidden even
                    // when the item is null.
                    et_mfrsName.clearFocus();
                    mfrPopupView.dismiss();
                    KeyboardUtils.hideSoftInput(et_mfrsName);
                }
            });

            // The popup is anchored above the field with no shadow and no focus grab.
            // Click-through lets taps reach the views beneath it, so the field stays editable
            // while the list is open.
            new XPopup.Builder(this)
                    .atView(et_mfrsName)
                    .isViewMode(true)
                    .hasShadowBg(false)
                    .isRequestFocus(false)
                    .isClickThrough(true)
                    .popupPosition(PopupPosition.Top)//手动指定弹窗的位置
                    .popupAnimation(PopupAnimation.NoAnimation)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            // Applies the key passed to the first call, because only that call
                            // builds the popup.
                            mfrPopupView.searchKey(key);
                        }

                        @Override
                        public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                        }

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
                            // The popup is dismissed once the reported keyboard height drops to
                            // zero or below.
                            if (height <= 0) {
                                popupView.dismiss();
                            }
                        }

                        @Override
                        public void beforeShow(BasePopupView popupView) {

                        }

                        @Override
                        public void beforeDismiss(BasePopupView popupView) {

                        }

                        @Override
                        public void onClickOutside(BasePopupView popupView) {

                        }
                    })
                    .asCustom(mfrPopupView)
                    .show();
        } else {
            // The list is pushed again because apiMfrsDataList may have been narrowed or reset
            // since the popup was built.
            mfrPopupView.setDataList(apiMfrsDataList);
            if (!mfrPopupView.isShow()) {
                mfrPopupView.show();
            }
            mfrPopupView.searchKey(key);
        }
    }

    /**
     * Mirrors mfrTextWatcher for the species field: each user edit resets cid to 0, and the popup
     * opens only for non-empty text with the cursor outside every UnderlineSpan.
     */
    TextWatcher speciesTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            cid = 0;
            boolean isBreak = false;
            Editable editable = et_speciesName.getText();
            int len = et_speciesName.getText().toString().length();
            UnderlineSpan[] spans = editable.getSpans(0, len, UnderlineSpan.class);
            for (UnderlineSpan span : spans) {
                int end = et_speciesName.getText().getSpanEnd(span);
                int spanStart = et_speciesName.getText().getSpanStart(span);
                if (et_speciesName.getSelectionEnd() >= spanStart && et_speciesName.getSelectionEnd() <= end) {
                    isBreak = true;
                    break; // 跳出循环，不继续判断
                }
            }
            if (!isBreak) {
                if (s.length() > 0) {
                    showSpeciesPopupView(s.toString());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    EnterpriseSpeciesPopupView speciesPopupView = null;

    /**
     * Same lazy build-then-reuse flow as showMfrsPopupView, but it uses apiSpeciesDataList and, on
     * pick, sets cid.
     */
    public void showSpeciesPopupView(String key) {
        if (speciesPopupView == null) {

            speciesPopupView = new EnterpriseSpeciesPopupView(this, apiSpeciesDataList, et_speciesName.getWidth());

            speciesPopupView.setListener(new EnterpriseSpeciesPopupView.OnEnterpriseSpeciesListener() {
                @Override
                public void onSelected(ApiSpeciesData item) {
                    if (item != null) {
                        // cid takes the picked species id for later grade searches. The watcher is
                        // detached so this setText does not zero cid again.
                        cid = item.getId();
                        et_speciesName.removeTextChangedListener(speciesTextWatcher);
                        et_speciesName.setText(item.getName());
                        et_speciesName.addTextChangedListener(speciesTextWatcher);
                    }
                    et_speciesName.clearFocus();
                    speciesPopupView.dismiss();
                    KeyboardUtils.hideSoftInput(et_speciesName);
                }
            });

            new XPopup.Builder(this)
                    .atView(et_speciesName)
                    .isViewMode(true)
                    .hasShadowBg(false)
                    .isRequestFocus(false)
                    .isClickThrough(true)
                    .popupPosition(PopupPosition.Top)//手动指定弹窗的位置
                    .popupAnimation(PopupAnimation.NoAnimation)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            speciesPopupView.searchKey(key);
                        }

                        @Override
                        public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                        }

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
                        public void beforeShow(BasePopupView popupView) {

                        }

                        @Override
                        public void beforeDismiss(BasePopupView popupView) {

                        }

                        @Override
                        public void onClickOutside(BasePopupView popupView) {

                        }
                    })
                    .asCustom(speciesPopupView)
                    .show();
        } else {
            // Reloads the list because apiSpeciesDataList may have changed since the popup was
            // built.
            speciesPopupView.setDataList(apiSpeciesDataList);
            if (!speciesPopupView.isShow()) {
                speciesPopupView.show();
            }
            speciesPopupView.searchKey(key);
        }
    }

    /**
     * Runs in afterTextChanged. Non-empty text starts a new delayed search. Empty text resets the
     * whole form to an unselected state, so submit then shows the "choose a grade" message.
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
            boolean isBreak = false;
            Editable editable = et_gradeName.getText();
            int len = et_gradeName.getText().toString().length();
            UnderlineSpan[] spans = editable.getSpans(0, len, UnderlineSpan.class);
            for (UnderlineSpan span : spans) {
                int end = et_gradeName.getText().getSpanEnd(span);
                int start = et_gradeName.getText().getSpanStart(span);
                if (et_gradeName.getSelectionEnd() >= start && et_gradeName.getSelectionEnd() <= end) {
                    isBreak = true;
                    break; // 跳出循环，不继续判断
                }
            }
            if (!isBreak) {
                if (s.length() > 0) {
                    // Lets a later search result reopen the grade popup if it was hidden.
                    isShowPopup = true;
                    getSearchRelateGradeNo(s.toString(), true);
                } else {
                    // The reset cancels the pending search, hides the grade popup, drops the
                    // selection, and restores the cached manufacturer and species lists. It clears
                    // both fields without firing their watchers, zeroes both ids and discards the
                    // facets.
                    isShowPopup = false;
                    if (mGradeNoDisposable.size() > 0) {
                        mGradeNoDisposable.clear();
                    }
                    if (gradeNoPopupView != null) {
                        gradeNoPopupView.dismiss();
                    }
                    mSelectedPlasticData = null;
                    apiMfrsDataList = ApiMfrsData.getMMKVValue();
                    apiSpeciesDataList = ApiSpeciesData.getMMKVValue();

                    et_speciesName.removeTextChangedListener(speciesTextWatcher);
                    et_speciesName.setText("");
                    et_speciesName.addTextChangedListener(speciesTextWatcher);

                    et_mfrsName.removeTextChangedListener(mfrTextWatcher);
                    et_mfrsName.setText("");
                    et_mfrsName.addTextChangedListener(mfrTextWatcher);

                    mid = 0;
                    cid = 0;
                    searchData = null;
                    setReginsRecoveryEnagle();
                }
            }
        }
    };

    /**
     * The entry that submit sends. It is seeded in initData, replaced by a grade pick, and set to
     * null when the grade is cleared.
     */
    ApiPlasticData mSelectedPlasticData;
    /**
     * cid and mid are sent with every grade search. 0 means that no species or manufacturer has
     * been picked since the last reset or edit.
     */
    int cid = 0;
    int mid = 0;
    /**
     * An item offset rather than a page index: it grows by the item count of each non-empty
     * response and returns to 0 on a new search. Example: a first response of 200 items moves it
     * to 200, and a next response of 150 moves it to 350.
     */
    private int mGradeNoPage = 0;
    /**
     * The number of items requested per call; it also caps the offset update in the response
     * handler.
     */
    private int size = 200;
    /**
     * Allows an existing hidden grade popup to be shown again by a refresh. It becomes false after
     * a pick or when the text is emptied, so late results do not reopen the popup.
     */
    boolean isShowPopup = true;

    EnterpriseGradeNoPopupView gradeNoPopupView = null;
    BasePopupView gradeNameXPopup = null;

    /**
     * 根据牌号名称获取相关联的牌号列表集合数据
     *
     * @param gradeName：牌号名称
     * @param isNew:是否是新的数据。
     *                      是-从第一页重新搜索；
     *                      否-加载下一页数据
     */
    public void getSearchRelateGradeNo(String gradeName, boolean isNew) {

        // Empty text returns before the clear below, so an earlier pending chain keeps running.
        if (TextUtils.isEmpty(gradeName)) {
            return;
        }
        if (mGradeNoDisposable.size() > 0) {
            mGradeNoDisposable.clear();
        }

        int delayedTime = 500; //延迟时间
        // A new search resets the offset before the timer starts. Load-more keeps the offset and
        // skips the delay.
        if (isNew) {
            mGradeNoPage = 0;
            delayedTime = 500;
        } else {
            delayedTime = 0;
        }
        int finalDelayedTime = delayedTime;
        // New searches wait 500 ms before the request, so fast typing only queries the last text.
        // Load-more requests run at once. The whole chain is added to mGradeNoDisposable, so its
        // clear() cancels a pending timer or an in-flight request.
        mGradeNoDisposable.add(Observable.timer(finalDelayedTime, TimeUnit.MILLISECONDS).flatMap(new Function<Long, ObservableSource<ApiPageResp<ApiPlasticData>>>() {
            @Override
            public ObservableSource<ApiPageResp<ApiPlasticData>> apply(Long aLong) throws Exception {
                // mGradeNoPage, cid and mid are read when the timer fires, not when this method is
                // called, so changes made during the 500 ms delay are included. isNew is sent as 1
                // or 0.
                return appRepository.searchRelateGradeNo(gradeName, mGradeNoPage, size, cid, mid, isNew ? 1 : 0);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                if (gradeNoPopupView != null) {
                    gradeNoPopupView.finishLoadMore();
                }
            }
        }).subscribe(new Consumer<ApiPageResp<ApiPlasticData>>() {
            @Override
            public void accept(ApiPageResp<ApiPlasticData> apiPlasticDataApiPageResp) throws Exception {
                List<ApiPlasticData> apiPlasticDataList = new ArrayList<>();

                if (!ObjectUtils.isEmpty(apiPlasticDataApiPageResp.getPageData().getItems())) {
                    apiPlasticDataList.addAll(apiPlasticDataApiPageResp.getPageData().getItems());
                    // Only the first page of a new search replaces searchData and turns load-more
                    // on, so later pages keep the first page's facets.
                    if (isNew) {
                        //集合为新数据，才需要更新资源数据集合，并开启加载更多
                        searchData = apiPlasticDataApiPageResp.getSearch();
                        if (gradeNoPopupView != null) {
                            gradeNoPopupView.setLoadMoreEnable(true);
                        }
                    }
                } else {
                    // An empty page turns load-more off, which ends paging after the last page. A
                    // new search with no results does the same.
                    if (gradeNoPopupView != null) {
                        gradeNoPopupView.setLoadMoreEnable(false);
                    }
                }
                // The first response builds the popup and anchors it below the grade field. Later
                // responses hand the items to refreshUi along with isNew and reshow the popup only
                // when isShowPopup allows.
                if (gradeNoPopupView == null) {
                    gradeNoPopupView = new EnterpriseGradeNoPopupView(EnterpriseEditBindRegionDialogActivity.this, apiPlasticDataList);
                    gradeNoPopupView.setListener(new EnterpriseGradeNoPopupView.OnEnterpriseGradeNoListener() {
                        @Override
                        public void onSelected(ApiPlasticData item) {
                            // A pick stops the popup from reopening, stores the item as the
                            // selection, narrows both lists to the facets, and fills all three
                            // fields. Each field is filled with its watcher detached, so no
                            // search, popup or id reset fires.
                            isShowPopup = false;
                            mSelectedPlasticData = item;
                            if (item != null) {
                                apiMfrsDataList = searchData.getMfrs();
                                apiSpeciesDataList = searchData.getSpecies();
                                et_gradeName.removeTextChangedListener(gradeNameTextWatcher);
                                et_gradeName.setText(item.getP_base_gradeno());
                                et_gradeName.addTextChangedListener(gradeNameTextWatcher);

                                et_speciesName.removeTextChangedListener(speciesTextWatcher);
                                et_speciesName.setText(mSelectedPlasticData.getSp_name());
                                et_speciesName.addTextChangedListener(speciesTextWatcher);

                                et_mfrsName.removeTextChangedListener(mfrTextWatcher);
                                et_mfrsName.setText(mSelectedPlasticData.getZhname());
                                et_mfrsName.addTextChangedListener(mfrTextWatcher);
                                // 根据品种名称匹配品种id
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        List<ApiSpeciesData> species = searchData.getSpecies();

                                        for (ApiSpeciesData data : species) {
                                            if (data.getName().toLowerCase(Locale.ROOT).equalsIgnoreCase(mSelectedPlasticData.getSp_name().toLowerCase(Locale.ROOT))) {
                                                int id = data.getId();
                                                mSelectedPlasticData.setSpecies_id(id);
                                                break;
                                            }
                                        }
                                    }
                                }, 100);
                            } else {
                                // Null item: restores the cached lists and clears the fields with
                                // their watchers still attached. The grade watcher's empty branch
                                // therefore runs as well and sets the selection to null. The
                                // species and manufacturer watchers zero cid and mid and open
                                // nothing.
                                apiMfrsDataList = ApiMfrsData.getMMKVValue();
                                apiSpeciesDataList = ApiSpeciesData.getMMKVValue();

                                et_gradeName.setText("");
                                et_speciesName.setText("");
                                et_mfrsName.setText("");

                                mid = 0;
                                cid = 0;
                                searchData = null;
                            }
                            et_gradeName.clearFocus();
                            KeyboardUtils.hideSoftInput(et_gradeName);
                        }

                        @Override
                        public void onLoadMoreData() {
                            // Load-more reuses the current grade text with isNew false, so the
                            // request runs without delay from the current offset.
                            getSearchRelateGradeNo(et_gradeName.getText().toString(), false);
                        }
                    });
                    gradeNameXPopup = new XPopup.Builder(EnterpriseEditBindRegionDialogActivity.this)
                            .atView(et_gradeName)
                            .isViewMode(true)
                            .hasShadowBg(false)
                            .isRequestFocus(false)
                            .isClickThrough(true)
                            .popupPosition(PopupPosition.Bottom)//手动指定弹窗的位置
                            .popupAnimation(PopupAnimation.NoAnimation)
                            .setPopupCallback(new XPopupCallback() {
                                @Override
                                public void onCreated(BasePopupView popupView) {

                                }

                                @Override
                                public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                                }

                                @Override
                                public void onShow(BasePopupView popupView) {

                                }

                                @Override
                                public void onDismiss(BasePopupView popupView) {
                                    if (gradeNoPopupView != null) {
                                        // On each dismiss, the current grade text is passed to the
                                        // popup's onMatchingInputData.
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
                                public void beforeShow(BasePopupView popupView) {

                                }

                                @Override
                                public void beforeDismiss(BasePopupView popupView) {

                                }

                                @Override
                                public void onClickOutside(BasePopupView popupView) {

                                }
                            })
                            .asCustom(gradeNoPopupView);
                    gradeNameXPopup.show();
                } else {
                    gradeNoPopupView.refreshUi(isNew, apiPlasticDataList);
                    if (!gradeNoPopupView.isShow() && isShowPopup) {
                        gradeNoPopupView.show();
                    }
                }
                // The offset advances only after a non-empty page of at most size items. Example:
                // with size 200, a page of 120 items adds 120.
                if (!ObjectUtils.isEmpty(apiPlasticDataApiPageResp.getPageData().getItems())) {
                    if (size >= apiPlasticDataApiPageResp.getPageData().getItems().size()) {
                        mGradeNoPage += apiPlasticDataApiPageResp.getPageData().getItems().size();
                    }
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors are only printed. The popup keeps its content, and doFinally still ends
                // its load-more state.
                throwable.printStackTrace();
            }
        }));
    }

    public void setReginsRecoveryEnagle() {
    }

    /**
     * Cancels a pending timer or request so no search callback touches views after the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        mGradeNoDisposable.clear();
        super.onDestroy();
    }

    @Override
    public EnterprisePresenter obtainPresenter() {
        return new EnterprisePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
        showBaseToastMessage(message);
    }

    /**
     * Only what 200 is handled: it sets RESULT_OK and closes the dialog. Any other value is
     * ignored and the dialog stays open.
     */
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 200:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void showCLoading(String message) {
        showBaseLoading(message);
    }

    @Override
    public void hideCLoading() {
        hideBaseLoading();
    }
}
