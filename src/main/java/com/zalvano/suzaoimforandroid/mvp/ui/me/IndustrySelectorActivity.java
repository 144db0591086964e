/*
 * Lets the user pick up to six industries from a three-column grid, or type one of their own, and
 * returns the choice to the caller as an activity result. initData sets up the grid and the
 * confirm button, fills mSelectItems from the launching intent according to its action, then asks
 * the presenter for the industry names. The reply arrives in handleMessage, which fills
 * industryList and calls setBindDate. setBindDate rebuilds the grid, ticks names already chosen
 * and moves any chosen name not in the grid into the search box. Item taps, binding and confirm
 * all share mSelectItems.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.IndustrySelectorAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MenuItemData;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 行业选择
 */
public class IndustrySelectorActivity extends BaseActivity<MainPresenter> implements IView {

    EditText etSearch;
    RecyclerView rvList;
    TextView tvConfirm;

    /**
     * industryList keeps the names from the presenter reply; dataList backs the adapter and is
     * rebuilt from industryList on each bind.
     */
    List<String> industryList = new ArrayList<>();
    List<MenuItemData> dataList = new ArrayList<>();
    IndustrySelectorAdapter mAdapter;
    CustomDialog alertDialog;
    /**
     * Chosen names in order. Item taps add and remove them, setBindDate drops names not in the
     * grid, and confirm returns them.
     */
    List<String> mSelectItems = new ArrayList<>();
    /**
     * Read from the intent and sent back only for AICHAT_ACTION, so the caller can tell which of
     * its rows the result belongs to.
     */
    int mItemPosition = 0;
    /**
     * Stays empty unless the intent action is one of the two comma-string actions. While it is
     * empty, confirm returns the list as a Serializable.
     */
    String mAction = "";

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_industry_selector;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("返回");
        mAdapter = new IndustrySelectorAdapter(R.layout.item_industry,dataList);
        rvList.setLayoutManager(new GridLayoutManager(mContext,3));
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                MenuItemData item = (MenuItemData)adapter.getItem(position);
                // The cap applies only when ticking: with six chosen, an unticked item is refused,
                // but a ticked one can always be unticked.
                if(!item.isChecked() && mSelectItems.size() >= 6){
                    showMessage("最多选择6个行业");
                    return;
                }
                item.setChecked(!item.isChecked());
                if(item.isChecked()){
                    mSelectItems.add(item.getName());
                }else {
                    // remove(Object) drops the first entry equal to the name, and that comparison
                    // is case-sensitive.
                    mSelectItems.remove(item.getName());
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        tvConfirm.setOnClickListener(new OnSingleClickListener() {

            @Override
            protected void onSingleClick(View v) {

                // Confirm needs typed text or at least one ticked item; otherwise it shows the
                // hint toast and the activity stays open.
                if(!TextUtils.isEmpty(etSearch.getText().toString()) || mSelectItems.size() > 0){
                    if(!TextUtils.isEmpty(etSearch.getText().toString())){
                        // Accepts only ASCII letters, underscore and CJK unified ideographs, at
                        // least one character. For example "IT" passes, while "C++" or "IT 2"
                        // fails and opens the alert dialog.
                        Pattern p = Pattern.compile("[A-Za-z_\\u4e00-\\u9fa5]+");
                        if(!p.matcher(etSearch.getText().toString()).matches()){
                            showAlertDialog("温馨提示","请输入正确的行业名称","我知道了");
                            return;
                        }
                        // The typed name always goes first. Any selected entry with the same name
                        // is removed first, so it is not added twice.
                        String typed = etSearch.getText().toString();
                        for (Iterator<String> iterator = mSelectItems.iterator(); iterator.hasNext();){
                            if(typed.equalsIgnoreCase(iterator.next())){
                                iterator.remove();
                            }
                        }
                        mSelectItems.add(0,typed);
                    }
                    if(mAction.equalsIgnoreCase("AICHAT_ACTION")){
                        Intent intent = new Intent();
                        String temp = "";
                        for (String item : mSelectItems){
                            temp += item + ",";
                        }
                        // Joins the names with commas and strips the last one, so ["A","B"]
                        // becomes "A,B," and then "A,B"; an empty list gives "".
                        intent.putExtra("SelectItemStr",temp.length() > 0 ? temp.substring(0,temp.length() - 1) : temp);
                        intent.putExtra("ItemPosition",mItemPosition);
                        setResult(Activity.RESULT_OK, intent);
                        IndustrySelectorActivity.this.finish();
                    }else if(mAction.equalsIgnoreCase("POP_SUPPLEMENT_ACTION")){
                        Intent intent = new Intent();
                        String temp = "";
                        for (String item : mSelectItems){
                            temp += item + ",";
                        }
                        intent.putExtra("SelectItemStr",temp.length() > 0 ? temp.substring(0,temp.length() - 1) : temp);
                        setResult(Activity.RESULT_OK, intent);
                        IndustrySelectorActivity.this.finish();
                    }
                    else {
                        Intent intent = new Intent();
                        // Any other action, including none, returns the list itself under
                        // "SelectItems" rather than a joined string.
                        intent.putExtra("SelectItems", (Serializable)mSelectItems);
                        setResult(Activity.RESULT_OK, intent);
                        IndustrySelectorActivity.this.finish();
                    }

                }else {
                    showMessage("请选择您的行业，最多选6个行业");
                }
            }
        });

        // Splits the incoming string on commas, so "A,B" gives two names; a null or empty extra
        // leaves the selection empty.
        if(!StringUtils.isEmpty(getIntent().getAction()) && getIntent().getAction().equalsIgnoreCase("AICHAT_ACTION")){
            mAction = getIntent().getAction();
            String item = getIntent().getStringExtra("SelectItemStr");
            mItemPosition = getIntent().getIntExtra("ItemPosition",0);
            mSelectItems.clear();
            if(!StringUtils.isEmpty(item)){
                if(item.contains(",")){
                    String[] temps = item.split(",");
                    for (String tinyItem : temps){
                        mSelectItems.add(tinyItem);
                    }
                }else {
                    mSelectItems.add(item);
                }
            }
        } else if(!StringUtils.isEmpty(getIntent().getAction()) && getIntent().getAction().equalsIgnoreCase("POP_SUPPLEMENT_ACTION")){
            mAction = getIntent().getAction();
            String item = getIntent().getStringExtra("SelectItemStr");
            mSelectItems.clear();
            if(!StringUtils.isEmpty(item)){
                if(item.contains(",")){
                    String[] temps = item.split(",");
                    for (String tinyItem : temps){
                        mSelectItems.add(tinyItem);
                    }
                }else {
                    mSelectItems.add(item);
                }
            }
        }
        else {
            // Without either action, the previous selection arrives as a serialized list.
            mSelectItems = (List<String>)getIntent().getSerializableExtra("SelectItems");
        }
        // Starts the load whose reply reaches handleMessage; the selection read above is applied
        // to the grid only then.
        mPresenter.getMemberIndustry(Message.obtain(this));

    }

    public void showAlertDialog(String title,String message, String confirmBtn){

        // Builds the dialog once. Title, message and button text are set only on that first build,
        // so later calls show it again with those first texts.
        if (alertDialog == null){
            View view = View.inflate(IndustrySelectorActivity.this, R.layout.dialog_alert, null);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvMessage = view.findViewById(R.id.tv_message);
            TextView tvConfirm = view.findViewById(R.id.tv_confirm);

            tvTitle.setText(title);
            tvMessage.setText(message);
            tvConfirm.setText(confirmBtn);

            alertDialog = new CustomDialog(IndustrySelectorActivity.this, view, R.style.Dialog);

            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        }
        alertDialog.show();
    }


    // 绑定数据
    public void setBindDate(String key){
        // Every entry is rebuilt unticked, so ticks come only from mSelectItems below.
        dataList.clear();
        if(industryList.size() > 0){

            for (int i = 0, count = industryList.size();i < count;i++){
                MenuItemData item = new MenuItemData();
                item.setName(industryList.get(i));
                dataList.add(item);
            }
        }
        if(mSelectItems.size() > 0){
            // 不在列表中的选项视为自定义行业，放回输入框
            for (Iterator<String> iterator = mSelectItems.iterator(); iterator.hasNext();){
                String tmp = iterator.next();
                // With an empty grid, every chosen name is kept unchanged.
                if(dataList.size() > 0){
                    boolean find = false;
                    for (int i = 0, count = dataList.size(); i < count; i++){

                        // Matching ignores case, and only the first matching entry is ticked.
                        if(tmp.equalsIgnoreCase(dataList.get(i).getName())){
                            dataList.get(i).setChecked(true);
                            find = true;
                            break;
                        }
                    }
                    // A name not in the grid is removed from the selection and written to the
                    // search box. With several such names each one overwrites the box, so only the
                    // last stays.
                    if(!find){
                        etSearch.setText(tmp);
                        iterator.remove();
                    }
                }
            }

        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public MainPresenter obtainPresenter() {
        return new MainPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        this.showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Only the 504 reply is handled; its obj is taken as a list of names. A null or empty list
        // still rebinds, which empties the grid.
        switch (message.what) {
            case 504:
                industryList.clear();
                List<String> ss = (List<String>)message.obj;
                if(ss != null && ss.size() > 0){
                    industryList.addAll(ss);
                }
                this.setBindDate("");
                break;
        }
    }

}
