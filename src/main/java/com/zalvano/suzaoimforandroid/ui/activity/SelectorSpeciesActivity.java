/*
 * Shows a searchable list of species from RealmDb, indexed by letter, and hands the tapped
 * species' name back to the calling activity. initView loads the list and tags each entry with the
 * upper-cased first letter of its name. It sorts by that tag and feeds both the adapter and the
 * index bar qib. Each edit to etSearch runs search, which filters the full list and swaps the
 * result into the adapter and qib together, so letter taps only scroll among rows on screen.
 * Tapping a row sets RESULT_OK with the name and finishes.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.app.Activity;
import android.content.Intent;
import com.google.android.material.appbar.AppBarLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.db.RealmDb;
import com.zalvano.suzaoimforandroid.model.data.ApiSpeciesData;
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

public class SelectorSpeciesActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clear_search)
    ImageView ivClearSearch;
    @BindView(R.id.ll_search_box)
    LinearLayout llSearchBox;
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

    /**
     * Full species list, loaded, tagged and sorted once in initView; search always filters from
     * this list, while the adapter may hold a filtered copy.
     */
    List<ApiSpeciesData> speciesDataList;
    /**
     * Its data is either speciesDataList or the latest search result; the click and letter
     * callbacks read from it, so positions match the rows on screen.
     */
    CondSpeciesAdapter speciesAdapter;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();

        // The search bar shows the back arrow and hides the cancel text on this screen.
        ivBack.setVisibility(View.VISIBLE);
        tvCancle.setVisibility(View.GONE);

        // Makes the search box editable and focusable by touch, so typing reaches the TextWatcher
        // added below.
        etSearch.setEnabled(true);
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.setHint("输入搜索关键字");

        speciesDataList = RealmDb.getInstance().getPlasticSpeciesList();

        // Tags each entry with the upper-cased result of ChineseUtils.getFirstLetter on the first
        // character of its name; the sort, the index bar letters and the letter scroll all read
        // this tag.
        for(int i=0;i<speciesDataList.size();i++){
            speciesDataList.get(i).setFisrtLetter(ChineseUtils.getFirstLetter(speciesDataList.get(i).getName().substring(0,1)).toUpperCase());
        }

        // 此处需要给一个 字母表的顺序。因为分组的时候，在 qib中显示的是按照此顺序的
        Collections.sort(speciesDataList, new Comparator<ApiSpeciesData>() {
            // Orders only by the first-letter tag, using a UK collator; Collections.sort is
            // stable, so entries sharing a letter keep the order RealmDb returned.
            @Override
            public int compare(ApiSpeciesData o1, ApiSpeciesData o2) {
                String fisrtLetter = o1.getFisrtLetter();
                String fisrtLetter1 = o2.getFisrtLetter();
                return Collator.getInstance(Locale.UK).compare(fisrtLetter, fisrtLetter1);
            }
        });


        // Gives qib the letters of the full list, so the bar matches the list before any search.
        qib.setLETTERS(getSpeciesLetters(speciesDataList));

        speciesAdapter = new CondSpeciesAdapter(speciesDataList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(speciesAdapter);
        // getItem reads the adapter's current data, so after filtering the position still maps to
        // the row that was tapped; its name goes back under "Plastic_Search_Keys".
        speciesAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ApiSpeciesData speciesData = (ApiSpeciesData)adapter.getItem(position);
                Intent resultIntent = new Intent();
                resultIntent.putExtra("Plastic_Search_Keys", speciesData.getName());
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
        });

        qib.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
            @Override
            public void onLetterUpdate(String letter) {
                // Scans the rows shown now, not the full list, and scrolls to the first row whose
                // tag matches; "#" jumps to the top, and a letter with no matching row leaves the
                // list where it is. Example: with shown tags A, A, C, tapping "C" scrolls to
                // position 2.
                List<ApiSpeciesData> datas = speciesAdapter.getData();
                if(!"#".equalsIgnoreCase(letter)){
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).getFisrtLetter().equalsIgnoreCase(letter)) { // 如果当前的组名 和 首字母相等，就滚动
                            rvList.scrollToPosition(i);
                            return;
                        }
                    }
                }else {
                    rvList.scrollToPosition(0);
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
                if (s.length() > 0) {//判断搜索框中是否有内容，来显示、隐藏右边清空文本的按钮。
                    ivClearSearch.setVisibility(View.VISIBLE);
                } else {
                    ivClearSearch.setVisibility(View.GONE);
                }

                // Runs on every keystroke, including when the text becomes empty, which restores
                // the full list.
                search(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ivClearSearch.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Emptying the text fires onTextChanged with "", which hides this button and calls
                // search("") to bring back the full list.
                etSearch.setText("");
            }
        });

        ivBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_selector_species;
    }

    /**
     * Keeps names that contain keys, ignoring case, in their sorted order. Example: keys "b" keeps
     * "ABS", since "abs".indexOf("b") is 1, and drops "PC", where it is -1. Both branches update
     * qib and the adapter together, so the bar only lists letters of rows on screen.
     */
    public void search(String keys) {
        if (!TextUtils.isEmpty(keys)) {
            List<ApiSpeciesData> resdatas = new ArrayList<>();
            for (int i = 0; i < speciesDataList.size(); i++) {
                if (speciesDataList.get(i).getName().toLowerCase().indexOf(keys.toLowerCase()) >= 0) {
                    resdatas.add(speciesDataList.get(i));
                }
            }

            qib.setLETTERS(getSpeciesLetters(resdatas));
            // The letter array may now have another length, so the bar is asked to measure and
            // draw again.
            qib.requestLayout();
            qib.invalidate();
            speciesAdapter.setNewData(resdatas);

        } else {
            qib.setLETTERS(getSpeciesLetters(speciesDataList));
            qib.requestLayout();
            qib.invalidate();
            speciesAdapter.setNewData(speciesDataList);
        }
    }

    /**
     * Copies whatever ApiSpeciesData.getLetters returns for the list into a String array of the
     * same size, the form setLETTERS takes.
     */
    public String[] getSpeciesLetters(List<ApiSpeciesData> speciesDatas) {
        List<String> letters = ApiSpeciesData.getLetters(speciesDatas);
        String[] strArr = new String[letters.size()];
        letters.toArray(strArr);
        return strArr;
    }
}
