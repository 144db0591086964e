/*
 * Runs a bottom sheet with three linked autocomplete fields for a grade number, a species and a
 * manufacturer, each with its own popup anchored above the field. Typing in the grade field starts
 * a debounced, paged search through AppRepository and shows the results in
 * EnterpriseGradeNoPopupView. Picking a grade fills all three fields and swaps the species and
 * manufacturer lists for the ones returned with that search. The species and manufacturer fields
 * filter those lists and record the chosen ids in cid and mid, which later grade searches send
 * along. Each text watcher is detached around programmatic setText calls so filling a field does
 * not start a new search, and the shared CompositeDisposable holds the only pending grade search.
 */
package com.zalvano.suzaoimforandroid.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiPageResp;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiMfrsData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiSpeciesData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseOrderData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PlasticSearchData;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import me.jessyan.art.utils.ArtUtils;

/**
 * Bottom sheet whose content comes from view_edit_plastic_no; every field lookup and listener is
 * set up in onCreate, so the views are null before then.
 */
public class EnterpriseEditBindRegionDialog extends BottomPopupView {

    Context mContext;
    EnterpriseOrderData mOrderData;
    EditText et_gradeName, et_speciesName, et_mfrsName;
    TextView tv_submit;
    AppRepository appRepository;
    /**
     * Holds the pending grade search. It is cleared before each new search, when the grade field
     * empties, when the species or manufacturer field is clicked or focused, and in onDismiss, so
     * a stale response cannot reach the popup.
     */
    CompositeDisposable mGradeNoDisposable = new CompositeDisposable();
    /**
     * Search metadata from the latest fresh (first-page) grade search; its species and
     * manufacturer lists replace the cached ones once a grade is picked, and it is set back to
     * null when the grade field is cleared.
     */
    PlasticSearchData searchData;
    /**
     * Species id (cid) and manufacturer id (mid), with 0 meaning none chosen; any edit of the
     * matching field resets it to 0, a popup selection sets it, and both are sent with every grade
     * search.
     */
    int cid = 0;
    int mid = 0;
    /**
     * Result offset for the grade search: set to 0 for a fresh search and advanced by the item
     * count of each non-empty page, so load-more continues where the last page ended.
     */
    private int mGradeNoPage = 0;
    /**
     * Page size requested from the server, also used as the upper bound when deciding whether to
     * advance mGradeNoPage.
     */
    private int size = 200;
    /**
     * Whether an existing grade popup may be shown again after a refresh; typing sets it true,
     * while picking a grade or clearing the field sets it false so a late response does not reopen
     * the popup.
     */
    boolean isShowPopup = true;
    /**
     * The body is empty, so the call made after the grade field is cleared has no effect.
     */
    public void setReginsRecoveryEnagle() {
    }
    /**
     * Builds the repository from the app component reachable through the context and preloads the
     * cached manufacturer and species lists, so both popups have data before any grade is chosen.
     */
    public EnterpriseEditBindRegionDialog(Context context, EnterpriseOrderData orderData) {
        super(context);
        this.mContext = context;
        this.mOrderData = orderData;
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());
        apiMfrsDataList = ApiMfrsData.getMMKVValue();
        apiSpeciesDataList = ApiSpeciesData.getMMKVValue();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        et_gradeName = findViewById(R.id.et_gradeName);
        et_speciesName = findViewById(R.id.et_speciesName);
        et_mfrsName = findViewById(R.id.et_mfrsName);
        tv_submit = findViewById(R.id.tv_submit);
        setListener();
    }

    /**
     * The grade watcher acts in afterTextChanged: non-empty text starts a fresh search, and empty
     * text resets the whole form.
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

            Editable editable = et_gradeName.getText();

            int len = et_gradeName.getText().toString().length();

            UnderlineSpan[] spans = editable.getSpans(0, len, UnderlineSpan.class);

            // Ignore changes while the cursor sits inside an underlined span
            for(UnderlineSpan span:spans){
                int start = et_gradeName.getText().getSpanStart(span);
                int end = et_gradeName.getText().getSpanEnd(span);
                // Both ends count as inside, so for a span from 2 to 5 a cursor at 2 or at 5 skips
                // the search just like a cursor at 3.
                if (et_gradeName.getSelectionEnd() >= start&&et_gradeName.getSelectionEnd() <= end){
                    return;
                }
            }



            // A non-empty grade starts a fresh search: needDelay true gives a 500 ms debounce and
            // resets the page offset.
            if (s.length() > 0) {
                isShowPopup = true;
                getSearchRelateGradeNo(s.toString(), true);
            } else {
                // On empty text the dialog cancels any pending search, hides the grade popup and
                // forgets the picked grade. It restores the full cached lists and clears the other
                // two fields.
                isShowPopup = false;
                if(mGradeNoDisposable.size() > 0) {
                    mGradeNoDisposable.clear();
                }
                if (gradeNoPopupView != null) {
                    gradeNoPopupView.dismiss();
                }
                mSelectedPlasticData = null;
                apiMfrsDataList = ApiMfrsData.getMMKVValue();
                apiSpeciesDataList = ApiSpeciesData.getMMKVValue();

                // Each watcher is detached while its field is cleared so the clear does not run
                // its handler; cid and mid are reset explicitly below.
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
    };

    /**
     * The manufacturer watcher works in onTextChanged and resets mid before anything else, so an
     * edited name is never sent to the grade search with the id of an earlier selection.
     */
    TextWatcher mfrTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mid = 0;
            Editable editable = et_mfrsName.getText();
            int len = et_mfrsName.getText().toString().length();
            UnderlineSpan[] spans = editable.getSpans(0, len, UnderlineSpan.class);

            for(UnderlineSpan span:spans){
                int istart = et_mfrsName.getText().getSpanStart(span);
                int iend = et_mfrsName.getText().getSpanEnd(span);
                if (et_mfrsName.getSelectionEnd() >= istart&&et_mfrsName.getSelectionEnd() <= iend){
                    return;
                }
            }
            // Only non-empty text filters and shows the manufacturer popup; deleting everything
            // leaves mid at 0 and the popup as it is.
            if (s.length() > 0) {
                showMfrsPopupView(s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * The species watcher mirrors the manufacturer watcher: each edit resets cid to 0 first, then
     * non-empty text outside an underline span filters the species popup.
     */
    TextWatcher speciesTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            cid = 0;
            Editable editable = et_speciesName.getText();
            int len = et_speciesName.getText().toString().length();
            UnderlineSpan[] spans = editable.getSpans(0, len, UnderlineSpan.class);

            for(UnderlineSpan span:spans){
                int istart = et_speciesName.getText().getSpanStart(span);
                int iend = et_speciesName.getText().getSpanEnd(span);
                if (et_speciesName.getSelectionEnd() >= istart&&et_speciesName.getSelectionEnd() <= iend){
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

    /**
     * Wires click and focus handlers for all three fields; the grade watcher is attached first and
     * the species and manufacturer watchers after their click and focus handlers.
     */
    private void setListener() {
        et_gradeName.addTextChangedListener(gradeNameTextWatcher);

        et_gradeName.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The search runs 200 ms after the tap, and with needDelay true
                // getSearchRelateGradeNo waits another 500 ms, so results arrive no sooner than
                // about 700 ms later.
                et_gradeName.postDelayed(() -> {
                    getSearchRelateGradeNo(et_gradeName.getText().toString(), true);
                }, 200);
            }
        });
        // Gaining focus asks for the soft keyboard and schedules the same delayed search; when a
        // tap both focuses and clicks, the later search clears the earlier one, so only one
        // response is delivered.
        et_gradeName.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(et_gradeName, InputMethodManager.SHOW_IMPLICIT);
                et_gradeName.postDelayed(() -> {
                    getSearchRelateGradeNo(et_gradeName.getText().toString(), true);
                }, 200);
            }
        });

        et_speciesName.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Cancels any pending grade search so its results do not pop up while the species
                // field is in use.
                mGradeNoDisposable.clear();
                et_speciesName.postDelayed(() -> {
                    showSpeciesPopupView(et_speciesName.getText().toString().trim());

                }, 200);
            }
        });
        // On focus the handler cancels the pending grade search, asks for the keyboard and opens
        // the species popup filtered by the trimmed text after 200 ms.
        et_speciesName.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mGradeNoDisposable.clear();
                InputMethodManager inputMethodManager =
                        (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(et_speciesName, InputMethodManager.SHOW_IMPLICIT);
                et_speciesName.postDelayed(() -> {
                    showSpeciesPopupView(et_speciesName.getText().toString().trim());

                }, 200);

            }
        });
        et_speciesName.addTextChangedListener(speciesTextWatcher);

        // Same pattern for the manufacturer field: cancel the grade search, then open the
        // manufacturer popup 200 ms later.
        et_mfrsName.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                mGradeNoDisposable.clear();
                et_mfrsName.postDelayed(() -> {
                    showMfrsPopupView(et_mfrsName.getText().toString().trim());
                }, 200);
            }
        });

        et_mfrsName.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mGradeNoDisposable.clear();
                InputMethodManager inputMethodManager =
                        (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(et_mfrsName, InputMethodManager.SHOW_IMPLICIT);
                et_mfrsName.postDelayed(() -> {
                    showMfrsPopupView(et_mfrsName.getText().toString().trim());
                }, 200);
            }
        });
        et_mfrsName.addTextChangedListener(mfrTextWatcher);
    }

    /**
     * Created on the first call to showMfrsPopupView and reused after that.
     */
    EnterpriseMfsPopupView mfrPopupView = null;

    /**
     * The first call builds the popup from the current manufacturer list and the field's width (0
     * if the field is not laid out yet) without applying searchKey. Later calls push the current
     * list, which a grade pick may have replaced, reshow the popup and then filter it.
     */
    public void showMfrsPopupView(String searchKey) {
        if (mfrPopupView == null) {
            mfrPopupView = new EnterpriseMfsPopupView(mContext, apiMfrsDataList, et_mfrsName.getWidth());
            mfrPopupView.setListener(new EnterpriseMfsPopupView.OnEnterpriseMfrsListener() {
                @Override
                public void onSelected(ApiMfrsData mfrsData) {

                    // A null selection only closes the popup and keyboard and leaves mid and the
                    // text unchanged.
                    if (mfrsData != null) {
                        mid = mfrsData.getId();
                        // The watcher is detached so writing the chosen name does not reset mid to
                        // 0 or reopen the popup.
                        et_mfrsName.removeTextChangedListener(mfrTextWatcher);
                        et_mfrsName.setText(mfrsData.getName());
                        et_mfrsName.addTextChangedListener(mfrTextWatcher);
                    }
                    et_mfrsName.clearFocus();
                    mfrPopupView.dismiss();
                    KeyboardUtils.hideSoftInput(et_mfrsName);
                }
            });
            // The popup is anchored above the field, does not take focus and lets touches pass
            // through, so the user can keep typing into the field under it.
            new XPopup.Builder(getContext())
                    .atView(et_mfrsName)
                    .isViewMode(true)
                    .hasShadowBg(false)
                    .isRequestFocus(false)
                    .isClickThrough(true)
                    .popupPosition(PopupPosition.Top)
                    .popupAnimation(PopupAnimation.NoAnimation)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {

                        }

                        @Override
                        public void beforeShow(BasePopupView popupView) {

                        }

                        @Override
                        public void onShow(BasePopupView popupView) {

                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {

                        }

                        @Override
                        public void beforeDismiss(BasePopupView popupView) {

                        }

                        @Override
                        public boolean onBackPressed(BasePopupView popupView) {
                            return false;
                        }

                        @Override
                        public void onKeyBoardStateChanged(BasePopupView popupView, int height) {
                            // A keyboard height of 0 or less means the keyboard closed, so the
                            // popup closes with it.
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
                    })
                    .asCustom(mfrPopupView).show();
        } else {
            mfrPopupView.setDataList(apiMfrsDataList);
            if (!mfrPopupView.isShow()) {
                mfrPopupView.show();
            }
            mfrPopupView.searchKey(searchKey);
        }
    }

    EnterpriseSpeciesPopupView speciesPopupView = null;

    /**
     * Lists shared by both popups: they start from the cache, are replaced by searchData's lists
     * when a grade is picked, and are restored from the cache when the grade is cleared.
     */
    List<ApiMfrsData> apiMfrsDataList;
    List<ApiSpeciesData> apiSpeciesDataList;

    /**
     * Works like showMfrsPopupView for species: it is built lazily from apiSpeciesDataList, and on
     * later calls the list is refreshed, the popup reshown and searchKey applied.
     */
    public void showSpeciesPopupView(String searchKey) {
        if (speciesPopupView == null) {
            speciesPopupView = new EnterpriseSpeciesPopupView(mContext, apiSpeciesDataList, et_speciesName.getWidth());
            speciesPopupView.setListener(new EnterpriseSpeciesPopupView.OnEnterpriseSpeciesListener() {
                @Override
                public void onSelected(ApiSpeciesData speciesData) {
                    // A null selection only closes the popup; a real one stores its id in cid and
                    // writes its name with the watcher detached so cid is not reset.
                    if (speciesData != null) {
                        cid = speciesData.getId();
                        et_speciesName.removeTextChangedListener(speciesTextWatcher);
                        et_speciesName.setText(speciesData.getName());
                        et_speciesName.addTextChangedListener(speciesTextWatcher);
                    }
                    et_speciesName.clearFocus();
                    speciesPopupView.dismiss();
                    KeyboardUtils.hideSoftInput(et_speciesName);
                }
            });
            // Uses the same anchoring and pass-through options as the manufacturer popup, and the
            // popup also closes when the keyboard hides.
            new XPopup.Builder(getContext())
                    .atView(et_speciesName)
                    .isViewMode(true)
                    .hasShadowBg(false)
                    .isRequestFocus(false)
                    .isClickThrough(true)
                    .popupPosition(PopupPosition.Top)
                    .popupAnimation(PopupAnimation.NoAnimation)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {

                        }

                        @Override
                        public void beforeShow(BasePopupView popupView) {

                        }

                        @Override
                        public void onShow(BasePopupView popupView) {

                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {

                        }

                        @Override
                        public void beforeDismiss(BasePopupView popupView) {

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
                    })
                    .asCustom(speciesPopupView).show();
        } else {
            speciesPopupView.setDataList(apiSpeciesDataList);
            if (!speciesPopupView.isShow()) {
                speciesPopupView.show();
            }
            speciesPopupView.searchKey(searchKey);
        }
    }

    /**
     * The grade popup is created by the first search response that gets through, even an empty
     * one, and reused after that; gradeNameXPopup holds the built popup view.
     */
    EnterpriseGradeNoPopupView gradeNoPopupView = null;
    BasePopupView gradeNameXPopup = null;

    /**
     * With needDelay true this is a fresh search: 500 ms debounce, offset reset to 0, isFull 1,
     * and searchData replaced. With false it is a load-more: no delay, the offset is kept, isFull
     * is 0 and searchData is left alone.
     */
    public void getSearchRelateGradeNo(String searchKey, boolean needDelay) {

        // An empty key returns at once and leaves any pending search running.
        if (TextUtils.isEmpty(searchKey)) {
            return;
        }
        // Clearing the previous search makes this a debounce: typing one letter and then a second
        // within 500 ms disposes the first timer, so only the two-letter text is queried.
        if(mGradeNoDisposable.size() > 0) {
            mGradeNoDisposable.clear();
        }
        int duration = 500;
        if (needDelay) {
            mGradeNoPage = 0;
        } else {
            duration = 0;
        }
        // doOnSubscribe adds the timer's own disposable to the same composite, so a clear also
        // stops a search whose timer is still waiting.
        mGradeNoDisposable.add(Observable.timer(duration, TimeUnit.MILLISECONDS).doOnSubscribe(disposable -> {
                    mGradeNoDisposable.add(disposable);
                })
                .flatMap(new Function<Long, ObservableSource<ApiPageResp<ApiPlasticData>>>() {
                    @Override
                    public ObservableSource<ApiPageResp<ApiPlasticData>> apply(Long aLong) throws Exception {
                        int isFull = 0;
                        if (needDelay) {
                            isFull = 1;
                        }
                        // cid, mid and mGradeNoPage are read when the timer fires, not when the
                        // method is called, so a species or manufacturer picked during the delay
                        // is included.
                        return appRepository.searchRelateGradeNo(searchKey, mGradeNoPage, size, cid, mid, isFull);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (gradeNoPopupView != null) {
                        gradeNoPopupView.finishLoadMore();
                    }
                })
                .subscribe(apiPageResp -> {
                    List<ApiPlasticData> enterpriseAllData = new ArrayList<>();
                    // A non-empty fresh page replaces searchData and turns load-more on, while any
                    // empty page turns it off; a non-empty load-more page leaves both unchanged.
                    if (!ObjectUtils.isEmpty(apiPageResp.getPageData().getItems())) {
                        enterpriseAllData.addAll(apiPageResp.getPageData().getItems());
                        if (needDelay) {
                            searchData = apiPageResp.getSearch();
                            if (gradeNoPopupView != null) {
                                gradeNoPopupView.setLoadMoreEnable(true);
                            }
                        }
                    } else {
                        if (gradeNoPopupView != null) {
                            gradeNoPopupView.setLoadMoreEnable(false);
                        }
                    }
                    if (gradeNoPopupView == null) {
                        gradeNoPopupView = new EnterpriseGradeNoPopupView(mContext, enterpriseAllData);
                        gradeNoPopupView.setListener(new EnterpriseGradeNoPopupView.OnEnterpriseGradeNoListener() {
                            @Override
                            public void onSelected(ApiPlasticData data) {

                                // Picking a row hides further auto-reshows. A real row fills all
                                // three fields from its data and narrows the other two lists to
                                // this search's results.
                                isShowPopup = false;
                                mSelectedPlasticData = data;
                                if (data != null) {
                                    apiMfrsDataList = searchData.getMfrs();
                                    apiSpeciesDataList = searchData.getSpecies();

                                    // All three watchers are detached while filling so no grade
                                    // search runs and cid and mid keep their values.
                                    et_gradeName.removeTextChangedListener(gradeNameTextWatcher);
                                    et_gradeName.setText(data.getP_base_gradeno());
                                    et_gradeName.addTextChangedListener(gradeNameTextWatcher);

                                    et_speciesName.removeTextChangedListener(speciesTextWatcher);
                                    et_speciesName.setText(data.getSp_name());
                                    et_speciesName.addTextChangedListener(speciesTextWatcher);

                                    et_mfrsName.removeTextChangedListener(mfrTextWatcher);
                                    et_mfrsName.setText(data.getZhname());
                                    et_mfrsName.addTextChangedListener(mfrTextWatcher);

                                    // Resolve the species id of the selected grade from the search result
                                    Handler h = new Handler(Looper.getMainLooper());
                                    // 100 ms later the chosen grade's species name is matched
                                    // against searchData's species list, ignoring case; the first
                                    // match sets species_id, and with no match the value is left
                                    // unchanged.
                                    h.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            for (ApiSpeciesData species : searchData.getSpecies()) {
                                                if (species.getName().toLowerCase(Locale.ROOT).equalsIgnoreCase(mSelectedPlasticData.getSp_name().toLowerCase(Locale.ROOT))) {
                                                    int spId = species.getId();
                                                    mSelectedPlasticData.setSpecies_id(spId);
                                                    break;
                                                }
                                            }

                                        }
                                    }, 100);
                                } else {

                                    apiMfrsDataList = ApiMfrsData.getMMKVValue();
                                    apiSpeciesDataList = ApiSpeciesData.getMMKVValue();
                                    // These setText calls keep the watchers attached, so clearing
                                    // the grade field also runs the grade watcher's empty-text
                                    // reset. The species and manufacturer watchers only reset
                                    // their id on empty text.
                                    et_gradeName.setText("");
                                    et_speciesName.setText("");
                                    et_mfrsName.setText("");
                                    mid = 0;
                                    cid = 0;
                                    searchData = null;
                                }
                                // In both branches the grade field then loses focus and the
                                // keyboard is hidden.
                                et_gradeName.clearFocus();
                                KeyboardUtils.hideSoftInput(et_gradeName);
                            }

                            @Override
                            public void onLoadMoreData() {
                                // The next page is fetched at once for the current text, starting
                                // from the offset kept in mGradeNoPage.
                                getSearchRelateGradeNo(et_gradeName.getText().toString(), false);
                            }
                        });
                        // Uses the same anchored, non-focusing, pass-through options as the other
                        // popups, and hands the current text back to the popup when it closes.
                        gradeNameXPopup = new XPopup.Builder(getContext())
                                .atView(et_gradeName)
                                .isViewMode(true)
                                .hasShadowBg(false)
                                .isRequestFocus(false)
                                .isClickThrough(true)
                                .popupPosition(PopupPosition.Top)
                                .popupAnimation(PopupAnimation.NoAnimation)
                                .setPopupCallback(new XPopupCallback() {
                                    @Override
                                    public void onCreated(BasePopupView popupView) {

                                    }

                                    @Override
                                    public void beforeShow(BasePopupView popupView) {

                                    }

                                    @Override
                                    public void onShow(BasePopupView popupView) {

                                    }

                                    @Override
                                    public void onDismiss(BasePopupView popupView) {
                                        if (gradeNoPopupView != null) {
                                            // Passes the grade field's current text to the popup
                                            // whenever it closes.
                                            gradeNoPopupView.onMatchingInputData(et_gradeName.getText().toString());
                                        }
                                    }

                                    @Override
                                    public void beforeDismiss(BasePopupView popupView) {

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
                                })
                                .asCustom(gradeNoPopupView).show();
                    } else {
                        // The existing popup gets the new items together with whether this was a
                        // fresh search, and it is only reshown while isShowPopup is true, so a
                        // response arriving after a pick or a clear stays hidden.
                        gradeNoPopupView.refreshUi(needDelay, enterpriseAllData);
                        if (!gradeNoPopupView.isShow()&&isShowPopup) {
                            gradeNoPopupView.show();
                        }
                    }
                    if (!ObjectUtils.isEmpty(apiPageResp.getPageData().getItems())) {
                        // The offset only advances when a page holds no more than size items. With
                        // size 200, a full page moves it from 0 to 200 and a next page of 37 moves
                        // it to 237, while a page of 250 would leave it unchanged.
                        if (size >= apiPageResp.getPageData().getItems().size()) {
                            mGradeNoPage += apiPageResp.getPageData().getItems().size();
                        }
                    }
                }, Throwable::printStackTrace));
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        mGradeNoDisposable.clear();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_edit_plastic_no;
    }

    /**
     * The grade row last picked from the grade popup; it is set to null when the grade field is
     * cleared, and its species_id is filled in 100 ms after the pick.
     */
    ApiPlasticData mSelectedPlasticData;
}
