/*
 * Shows a pick-one list of either manufacturers or plastic species, chosen by the "CondType"
 * extra, and hands the picked entry back to the calling screen. initView reads the list and the
 * preselected id from the Intent, assigns each entry an upper-case first letter, sorts by it, and
 * for manufacturers builds letter groups that feed the adapter and the side index bar. Taps toggle
 * a single check flag across the whole list and keep selectMfrsData or selectSpeciesData in step
 * with it. Typing in the search box calls search, which filters the list and rebuilds the index
 * letters. The OK button puts the current selection into the result Intent.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.content.Intent;
import com.google.android.material.appbar.AppBarLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.model.data.ApiMfrsData;
import com.zalvano.suzaoimforandroid.model.data.ApiSpeciesData;
import com.zalvano.suzaoimforandroid.model.data.QuickFilterData;
import com.zalvano.suzaoimforandroid.ui.adapter.CondMfrsAdapter;
import com.zalvano.suzaoimforandroid.ui.adapter.CondSpeciesAdapter;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.ChineseUtils;
import com.zalvano.suzaoimforandroid.widget.QuickIndexBar;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * One activity serves both condition types; condType decides which list, adapter and selection
 * field are in use.
 */
public class SelectorPlasticCondActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.appBar_search)
    AppBarLayout appBarSearch;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.qib)
    QuickIndexBar qib;
    @BindView(R.id.tvLetter)
    TextView tvLetter;
    @BindView(R.id.btn_popup_cancel)
    Button btnPopupCancel;
    @BindView(R.id.btn_popup_ok)
    Button btnPopupOk;
    @BindView(R.id.iv_clear_search)
    ImageView ivClearSearch;

    //-- 前页面传来的参数
    String condType = "mfrs";
    /**
     * Id of the entry to show as already checked; 0 when the caller passes no "SelectObjectId".
     */
    int selectId = 0;
    List<ApiMfrsData> mfrsDataList; // 待选择的厂商列表
    List<ApiSpeciesData> speciesDataList;   // 待选择的筛选种类列表
    //-- 输出到前一页面的结果
    ApiMfrsData selectMfrsData = null;
    /**
     * Holds the species entry whose check flag is set; null means nothing is picked, and the OK
     * button returns it as is.
     */
    ApiSpeciesData selectSpeciesData = null;

    //-- 快速选择厂商界面
    List<QuickFilterData<ApiMfrsData>> quickMfrsDataList = new ArrayList<>();
    /**
     * Set only in the "mfrs" branch of initView; search and the index listener use it only when
     * condType is "mfrs".
     */
    CondMfrsAdapter mfrsAdapter;

    //-- 种类列表界面
    CondSpeciesAdapter speciesAdapter;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_selector_plastic_cond;
    }

    @Override
    public void initView() {
        super.initView();
        ivBack.setVisibility(View.VISIBLE);
        tvCancle.setVisibility(View.GONE);
        etSearch.setEnabled(true);
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.setHint("输入搜索关键字");

        Intent intent = getIntent();
        // Replaces the "mfrs" default; every later branch calls condType.equals, so the caller
        // must send this extra.
        condType = intent.getStringExtra("CondType");
        selectId = intent.getIntExtra("SelectObjectId", 0);

        // 显示厂商
        if (condType.equals("mfrs")) {
            // The list arrives through Intent extras, and its entries are marked and re-sorted in
            // place before they are shown.
            mfrsDataList = (List<ApiMfrsData>) intent.getSerializableExtra("CondDataList");
            // When the list is null or empty, no groups are built and the adapter and index bar
            // start empty.
            if (mfrsDataList != null && mfrsDataList.size() > 0) {
                for (int i = 0; i < mfrsDataList.size(); i++) {
                    // Preselection: the entry whose id equals selectId is checked and becomes the
                    // pending result.
                    if (mfrsDataList.get(i).getId() == selectId) {
                        mfrsDataList.get(i).setCheck(true);
                        selectMfrsData = mfrsDataList.get(i);
                    }

                    String name = mfrsDataList.get(i).getName();
                    // A missing or empty name is replaced by "#", so name.charAt(0) below always
                    // has a character.
                    if (TextUtils.isEmpty(name)) {
                        name = "#";
                    }
                    //--取首字的拼音首字母
                    String fisrtLetter = ChineseUtils.getFirstLetter("" + name.charAt(0)).toUpperCase();

                    // An empty result from the first-letter lookup also falls back to "#".
                    if (TextUtils.isEmpty(fisrtLetter)) {
                        fisrtLetter = "#";
                    }

                    // The letter is trimmed before storing because the group and index code
                    // compares letters with equals.
                    mfrsDataList.get(i).setFisrtLetter(fisrtLetter.trim());
                }

                // sort
                Collections.sort(mfrsDataList, new Comparator<ApiMfrsData>() {
                    // One Collator is kept per comparator rather than being fetched on every
                    // comparison; sorting uses only the first letter, not the full name.
                    Collator collator = Collator.getInstance(Locale.CHINESE);

                    @Override
                    public int compare(ApiMfrsData o1, ApiMfrsData o2) {
                        return collator.compare(o1.getFisrtLetter(), o2.getFisrtLetter());
                    }
                });
                // Runs after sorting, so entries renamed to "#" stay where the collator placed
                // them in the list.
                for (ApiMfrsData item : mfrsDataList) {
                    // 如果不是字母，则全部设为#
                    if (item.getFisrtLetter().compareToIgnoreCase("a") >= 0 && item.getFisrtLetter().compareToIgnoreCase("z") <= 0) {
                    } else {
                        item.setFisrtLetter("#");
                    }
                }

                // 按首字母分组
                List<ApiMfrsData> innerMfrsData = null;
                // Each time the letter changes, the group built so far is closed under the
                // previous entry's letter. Example: letters A, A, B, C give groups A(2) and B(1)
                // inside the loop; the last group, C(1), is still open when the loop ends and is
                // added below.
                for (int i = 0; i < mfrsDataList.size(); i++) {
                    if (i == 0 || !mfrsDataList.get(i).getFisrtLetter().equals(mfrsDataList.get(i - 1).getFisrtLetter())) {
                        if (i > 0) {
                            QuickFilterData<ApiMfrsData> quickFilterData = new QuickFilterData<>();
                            quickFilterData.setDatas(innerMfrsData);
                            quickFilterData.setFisrtLetter(mfrsDataList.get(i - 1).getFisrtLetter().toUpperCase());

                            quickMfrsDataList.add(quickFilterData);
                        }

                        innerMfrsData = new ArrayList<>();
                    }

                    innerMfrsData.add(mfrsDataList.get(i));
                }
                // 单独处理最后一组，"#"组放在最前面
                if (mfrsDataList.get(mfrsDataList.size() - 1).getFisrtLetter().equals("#")) {
                    QuickFilterData<ApiMfrsData> quickFilterData = new QuickFilterData<>();
                    quickFilterData.setFisrtLetter(mfrsDataList.get(mfrsDataList.size() - 1).getFisrtLetter().toUpperCase());
                    quickFilterData.setDatas(innerMfrsData);

                    // A trailing "#" group is put at index 0, so "#" heads the list, which the
                    // index listener relies on when it scrolls "#" to the top.
                    quickMfrsDataList.add(0, quickFilterData);
                } else {
                    QuickFilterData<ApiMfrsData> quickFilterData = new QuickFilterData<>();
                    quickFilterData.setFisrtLetter(mfrsDataList.get(mfrsDataList.size() - 1).getFisrtLetter().toUpperCase());
                    quickFilterData.setDatas(innerMfrsData);

                    quickMfrsDataList.add(quickFilterData);
                }
            }

            // The index bar shows one letter per group, in group order.
            qib.setLETTERS(getMfrsLetters(quickMfrsDataList));
            mfrsAdapter = new CondMfrsAdapter(SelectorPlasticCondActivity.this, quickMfrsDataList);
            rvList.setLayoutManager(new LinearLayoutManager(SelectorPlasticCondActivity.this));
            rvList.setAdapter(mfrsAdapter);
            // A child click on the manufacturer block selects one item at a time: tapping the
            // checked item clears it, and tapping another checks it and unchecks all others.
            mfrsAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.ll_mfrs_block) {
                        // position refers to the adapter's current data, which search may have
                        // replaced with a filtered list.
                        ApiMfrsData apiMfrsData = (ApiMfrsData) adapter.getItem(position);
                        // Walks the full grouped list, so items hidden by a search are unchecked
                        // too.
                        List<QuickFilterData<ApiMfrsData>> groups = quickMfrsDataList;
                        for (int i = 0; i < groups.size(); i++) {
                            for (int j = 0; j < groups.get(i).getDatas().size(); j++) {
                                if (apiMfrsData.getId() == groups.get(i).getDatas().get(j).getId()) {
                                    // Entries are matched by id, so the tapped object itself is
                                    // toggled and every other entry is cleared.
                                    if (apiMfrsData.isCheck()) {
                                        apiMfrsData.setCheck(false);
                                        selectMfrsData = null;
                                    } else {
                                        apiMfrsData.setCheck(true);
                                        selectMfrsData = apiMfrsData;
                                    }
                                } else {
                                    groups.get(i).getDatas().get(j).setCheck(false);
                                }
                            }
                        }
                        // The whole list is redrawn because the check flags may change in any
                        // group.
                        mfrsAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
        else
        {
            // 显示种类
            speciesDataList = (List<ApiSpeciesData>) intent.getSerializableExtra("CondDataList");
            // Unlike the manufacturer branch, there is no null or empty-name check here; each name
            // needs at least one character for substring(0, 1).
            for (int i = 0; i < speciesDataList.size(); i++) {

                if (speciesDataList.get(i).getId() == selectId) {
                    speciesDataList.get(i).setCheck(true);
                    selectSpeciesData = speciesDataList.get(i);
                }

                speciesDataList.get(i).setFisrtLetter(ChineseUtils.getFirstLetter(speciesDataList.get(i).getName().substring(0, 1)).toUpperCase());
            }
            // Species are sorted as a flat list by first letter only; no groups are built, so the
            // adapter shows single rows.
            Collections.sort(speciesDataList, new Comparator<ApiSpeciesData>() {
                @Override
                public int compare(ApiSpeciesData o1, ApiSpeciesData o2) {
                    String py1 = o1.getFisrtLetter();
                    String py2 = o2.getFisrtLetter();
                    // A new Collator is fetched on each comparison, using UK rules instead of the
                    // Chinese rules used for manufacturers.
                    Collator instance = Collator.getInstance(Locale.UK);
                    return instance.compare(py1, py2);
                }
            });

            // The index letters are derived from the sorted species list itself.
            qib.setLETTERS(getSpeciesLetters(speciesDataList));
            speciesAdapter = new CondSpeciesAdapter(speciesDataList);
            rvList.setLayoutManager(new LinearLayoutManager(SelectorPlasticCondActivity.this));
            rvList.setAdapter(speciesAdapter);
            // The same single-select toggle as for manufacturers, but over the flat species list
            // and on a whole-row click.
            speciesAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ApiSpeciesData apiSpeciesData = (ApiSpeciesData) adapter.getItem(position);
                    List<ApiSpeciesData> speciesList = speciesDataList;
                    for (int i = 0; i < speciesList.size(); i++) {
                        if (speciesList.get(i).getId() == apiSpeciesData.getId()) {
                            // Tapping the checked species clears it and sets the result to null;
                            // tapping another makes it the only checked entry.
                            if (apiSpeciesData.isCheck()) {
                                apiSpeciesData.setCheck(false);
                                selectSpeciesData = null;
                            } else {
                                apiSpeciesData.setCheck(true);
                                selectSpeciesData = apiSpeciesData;
                            }
                        } else {
                            speciesList.get(i).setCheck(false);
                        }
                    }
                    speciesAdapter.notifyDataSetChanged();
                }
            });
        }

        // Maps a touched index letter to a list position in whichever adapter is active.
        qib.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
            @Override
            public void onLetterUpdate(String letter) {
                // "#" always scrolls to the top, matching the manufacturer layout where the "#"
                // group is placed first.
                if ("#".equalsIgnoreCase(letter)) {
                    rvList.scrollToPosition(0);
                    return;
                }

                // In manufacturer mode each adapter row is a group, so i is the group's position;
                // e.g. groups #, A, B give "B" position 2.
                if (condType.equals("mfrs")) {
                    List<QuickFilterData<ApiMfrsData>> list = mfrsAdapter.getData();
                    for (int i = 0; i < list.size(); i++) {
                        // Letters are compared without case; when no row matches, the list does
                        // not move.
                        if (list.get(i).getFisrtLetter().equalsIgnoreCase(letter)) {
                            rvList.scrollToPosition(i);
                            break;
                        }
                    }
                } else {
                    // In species mode the scroll goes to the first species that has the touched
                    // letter.
                    List<ApiSpeciesData> list = speciesAdapter.getData();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getFisrtLetter().equalsIgnoreCase(letter)) {
                            rvList.scrollToPosition(i);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onLetterCancel() {

            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the box has text.
                if (s.length() > 0) {
                    ivClearSearch.setVisibility(View.VISIBLE);
                } else {
                    ivClearSearch.setVisibility(View.GONE);
                }

                // Every keystroke refilters the full list from the start, not the list already
                // filtered.
                search(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ivClearSearch.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Clearing the text fires onTextChanged with an empty string, which restores the
                // full list through search.
                etSearch.setText("");
            }
        });

        // Cancel still returns RESULT_OK, but with only "CondType" and no "SelectObject" extra.
        btnPopupCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Intent inIntent =new Intent();
                inIntent.putExtra("CondType", condType);
                setResult(RESULT_OK, inIntent);
                finish();
            }
        });

        btnPopupOk.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Intent inIntent =new Intent();
                inIntent.putExtra("CondType", condType);
                // The selection may be null when the user unchecked everything; that null is put
                // into the result as it is.
                if (condType.equals("mfrs")) {
                    inIntent.putExtra("SelectObject", selectMfrsData);
                } else {
                    inIntent.putExtra("SelectObject", selectSpeciesData);
                }
                setResult(RESULT_OK, inIntent);
                finish();
            }
        });

        // Back finishes without setResult, so the caller receives the platform's RESULT_CANCELED.
        ivBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                finish();
            }
        });
    }

    /**
     * Filters by a case-insensitive substring match on the name and pushes the result to the
     * adapter and index bar; the stored full lists are never changed.
     */
    public void search(String keyInput) {
        if (condType.equals("mfrs")) {
            // A fresh list of groups is built on each call, so group objects in quickMfrsDataList
            // are not modified.
            List<QuickFilterData<ApiMfrsData>> quickMfrsDataList2 = new ArrayList<>();
            for (int i = 0; i < quickMfrsDataList.size(); i++) {
                List<ApiMfrsData> quickMfrsDataLis3 = new ArrayList<>();
                for (int j = 0; j < quickMfrsDataList.get(i).getDatas().size(); j++) {
                    // An empty key matches every name because indexOf("") returns 0, so clearing
                    // the search rebuilds every group.
                    if (quickMfrsDataList.get(i).getDatas().get(j).getName().toLowerCase().indexOf(keyInput.toLowerCase()) >= 0) {
                        quickMfrsDataLis3.add(quickMfrsDataList.get(i).getDatas().get(j));
                    }
                }
                // Groups with no match are dropped, and their letters disappear from the index
                // bar.
                if (quickMfrsDataLis3.size() > 0) {
                    QuickFilterData<ApiMfrsData> dataItem = new QuickFilterData<>();
                    dataItem.setFisrtLetter(quickMfrsDataList.get(i).getFisrtLetter());
                    dataItem.setDatas(quickMfrsDataLis3);
                    quickMfrsDataList2.add(dataItem);
                }
            }

            // The index bar is given the new letters, then re-measured and redrawn, because the
            // letter count may change.
            qib.setLETTERS(getMfrsLetters(quickMfrsDataList2));
            qib.requestLayout();
            qib.invalidate();
            mfrsAdapter.setNewData(quickMfrsDataList2);
        } else {
            // An empty key skips the filtering loop and puts the original species list back into
            // the adapter.
            if (!TextUtils.isEmpty(keyInput)) {
                List<ApiSpeciesData> speciesDataList2 = new ArrayList<>();
                for (int i = 0; i < speciesDataList.size(); i++) {
                    if (speciesDataList.get(i).getName().toLowerCase().indexOf(keyInput.toLowerCase()) >= 0) {
                        speciesDataList2.add(speciesDataList.get(i));
                    }
                }

                qib.setLETTERS(getSpeciesLetters(speciesDataList2));
                qib.requestLayout();
                qib.invalidate();
                speciesAdapter.setNewData(speciesDataList2);
            } else {
                // The full species list and its letters are restored when the search text is
                // empty.
                qib.setLETTERS(getSpeciesLetters(speciesDataList));
                qib.requestLayout();
                qib.invalidate();
                speciesAdapter.setNewData(speciesDataList);
            }
        }
    }

    /**
     * 从列表中把组信息取出来
     *
     * @param datas
     * @return
     */
    public String[] getMfrsLetters(List<QuickFilterData<ApiMfrsData>> datas) {
        // Returns the distinct group letters as an array in group order, the form the index bar
        // takes.
        List<String> groups = getQuickFilterLetters(datas);
        String[] LETTERS = new String[groups.size()];
        groups.toArray(LETTERS);
        return LETTERS;
    }

    /**
     * 从列表中把组信息取出来
     */
    public static List<String> getQuickFilterLetters(List<QuickFilterData<ApiMfrsData>> datas) {
        // Adds a letter only when it differs, ignoring case, from the last one added. Example:
        // groups A, a, B give [A, B]; the first letter is always kept.
        List<String> groups = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            if (i == 0) {
                groups.add(datas.get(i).getFisrtLetter());
            } else {
                // Only the neighbouring letter is checked, so repeats that are not adjacent would
                // each be kept.
                if (!datas.get(i).getFisrtLetter().toLowerCase().equals(groups.get(groups.size() - 1).toLowerCase())) {
                    groups.add(datas.get(i).getFisrtLetter());
                }
            }
        }
        return groups;
    }

    /**
     * Wraps the letter list from ApiSpeciesData.getLetters into a String array for the index bar.
     */
    public String[] getSpeciesLetters(List<ApiSpeciesData> datas) {
        List<String> groups = ApiSpeciesData.getLetters(datas);
        String[] LETTERS = new String[groups.size()];
        groups.toArray(LETTERS);
        return LETTERS;
    }
}
