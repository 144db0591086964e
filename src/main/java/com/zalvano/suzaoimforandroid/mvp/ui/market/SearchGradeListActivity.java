/*
 * Lets the user pick one grade entry from a searchable list and return it to the calling screen as
 * an activity result. Each change to the search text sends a presenter request for the current
 * text. The presenter answers through handleMessage with code 401, which replaces the shared
 * dataList and pushes it into the adapter. Tapping a row puts that row's item into the result
 * Intent under "GradeInfo" and finishes, so the launching screen must read it in its result
 * callback. The first unfiltered request is sent at the end of initData, after the adapter exists.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.market;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.SearchGradeListAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.KvData;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class SearchGradeListActivity extends BaseActivity<MainPresenter> implements IView {

    /**
     * The generated binding class assigns these views; they are null until binding runs and null
     * again after unbind.
     */
    EditText etSearchKey;
    ImageView ivSearchDel;
    RecyclerView rvList;

    SearchGradeListAdapter adapter;

    /**
     * Backing list reused for every response: handleMessage clears and refills it rather than
     * allocating a new one.
     */
    List<KvData> dataList = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("选择牌号");
        etSearchKey.setFocusable(true);
        etSearchKey.requestFocus();
        etSearchKey.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Every keystroke sends a new request with no delay between them, so several responses can
        // arrive, and whichever is handled last decides the rows shown.
        etSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while there is text, so tapping it empties the
                // field and this same callback then hides it.
                if(TextUtils.isEmpty(s))ivSearchDel.setVisibility(View.GONE);
                else ivSearchDel.setVisibility(View.VISIBLE);

                searchList(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ivSearchDel.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                etSearchKey.setText("");
            }
        });

        // The adapter starts empty; rows appear only after the first message with code 401
        // arrives.
        adapter = new SearchGradeListAdapter(new ArrayList<KvData>());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent();
                // The cast fails at runtime unless the row item is Serializable; the caller gets
                // it back as a Serializable extra under "GradeInfo".
                intent.putExtra("GradeInfo",(Serializable)adapter.getItem(position));
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });

        // Runs last because the response handler writes into the adapter, which must already be
        // created and attached.
        getList();
    }


    /**
     * An empty key is sent as "", so clearing the search field reloads the unfiltered list instead
     * of emptying it.
     */
    public void searchList(String key) {
        if(TextUtils.isEmpty(key)){
            mPresenter.getGradeList(Message.obtain(this),"", 300);
        }else{
            mPresenter.getGradeList(Message.obtain(this),key, 300);
        }
    }


    private void getList(String key) {
        if(TextUtils.isEmpty(key)){
            dataList.clear();
            adapter.notifyDataSetChanged();
        }else{
            mPresenter.getGradeList(Message.obtain(this),key, 0);
        }
    }

    private void getList() {

        mPresenter.getGradeList(Message.obtain(this),"", 300);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_search_grade_list;
    }

    @Override
    public MainPresenter obtainPresenter() {
        return new MainPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShort(message);
    }

    /**
     * Only code 401 is handled and any other code is ignored; obj must be a Collection of KvData,
     * since it is added without a check.
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 401) {
            dataList.clear();
            dataList.addAll((Collection) msg.obj);
            adapter.setList(dataList);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the view fields to this activity after the base class has finished its own
        // creation steps.
        ButterKnife.bind(this);
    }
}
