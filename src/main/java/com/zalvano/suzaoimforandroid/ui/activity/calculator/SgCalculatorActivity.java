/*
 * Implements a proportion calculator screen: the user fills up to nine material slots (three
 * picked ingredients, four picked excipients, two custom materials typed with their own gravity),
 * enters a percentage for each, and once the labelled slots add up to 100 the material ids and
 * percentages are posted to the server and its answer is shown in tv_result. The slots are held in
 * parallel nine-element arrays (tvList, etList, igList, stuff, ratio) that share one index order.
 * Picking happens in an overlay list fed from SgDataList, with a letter index bar and a search
 * Filter that works over the CopyList snapshot. A usage counter in SharedPreferences decides when
 * login is demanded, and it is raised on a successful result, on a share confirmed through
 * EventBus, or on a payment result. Depending on the server status, a share dialog or a pay dialog
 * is shown instead of a result.
 */
package com.zalvano.suzaoimforandroid.ui.activity.calculator;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.app.ActivityCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.api.chat.ChatSocket;
import com.zalvano.suzaoimforandroid.manager.AppUpdateManager;
import com.zalvano.suzaoimforandroid.model.calculator.SgData;
import com.zalvano.suzaoimforandroid.model.eventbus.RefreshEvent;
import com.zalvano.suzaoimforandroid.model.eventbus.ShareEvent;
import com.zalvano.suzaoimforandroid.mvp.ui.me.FeedBankActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.ZhiFuActivity;
import com.zalvano.suzaoimforandroid.ui.activity.login.WxLoginActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.ChineseUtils;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.NetUtils;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.utils.WRKShareUtil;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.zalvano.suzaoimforandroid.widget.QuickIndexBar;
import com.baidu.mobstat.StatService;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.lqr.recyclerview.LQRRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 比重计算器
 */
public class SgCalculatorActivity extends BaseActivity {

    /**
     * BaseActivity registers the ShareEvent and RefreshEvent handlers below; onDestroy unregisters.
     */
    @Override
    public void init() {
        super.init();
    }

    /**
     * Request code 1100 is the storage request made in initView; its result is accepted with no
     * further action, and every other request code is passed on to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1100: {
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void initView() {
        // Order matters here: the adapter is created, then the slot arrays are built, and only
        // then are the watchers attached, because the watchers and click handlers index into those
        // arrays.
        super.initView();
        //6.0以上申请权限
        boolean hasPermission = (getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED);
        // The write-storage grant is checked on every API level, but the runtime request for read
        // and write storage is only issued from API 23 on, where such a request exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasPermission) {
                ActivityCompat.requestPermissions(SgCalculatorActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1100);
            }
        }

        tvToolbarTitle.setText("比重计算器");
        try {
            //沉浸式状态栏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(UIUtils.getResource().getColor(R.color.gray33));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter's item-click handler reads igList and the other slot arrays only when an
        // item is tapped, so creating it before the arrays below are filled is harmless.
        setAdapter();

        //初始化成员变量
        tvList = new TextView[]{tv_ingredients1, tv_ingredients2, tv_excipient1, tv_excipient2, tv_excipient3, tv_excipient4,
                tv_add1, tv_add2, tv_ingredients3};
        // Index order shared by all slot arrays: 0 and 1 are ingredients, 2 to 5 are excipients, 6
        // and 7 are custom materials, 8 is the third ingredient; CurIndex values 1 to 9 are this
        // index plus one.
        etList = new EditText[]{et_ingredients1, et_ingredients2, et_excipient1, et_excipient2, et_excipient3, et_excipient4,
                et_add1, et_add2, et_ingredients3};
        igList = new ImageButton[]{ib_clear1, ib_clear2, ib_clear3, ib_clear4, ib_clear5, ib_clear6, ib_clear7, ib_clear8, ib_clear_zl3};

        //绑定事件监听
        for (int i = 0; i < etList.length; i++) {
            // One TextWatcher instance serves all nine proportion fields; it writes corrections
            // back through CurEdittext, which the focus listeners set to the field being edited.
            etList[i].addTextChangedListener(TextWatcher);
        }
        // The gravity field of the custom-material panel gets its own watcher, which fixes a bare
        // "." and leading zeros but does not cap the value or recompute the total.
        et_add_gravity.addTextChangedListener(GTextWatcher);
        // Each change to the search text starts a fresh Filter run over CopyList, and that run
        // replaces the contents of SgDataList.
        et_search.addTextChangedListener(SearchWatcher);

        // The toolbar's spare icon is reused as the share button; its click opens the share dialog
        // with checkShare false.
        msg_more.setImageResource(R.mipmap.icon_sg_share);
        msg_more.setVisibility(View.VISIBLE);

        //EditText hintTextSize
        for (int i = 0; i < etList.length; i++) {
            // Sets the "比例" hint at 15 dp on every proportion field; tv_clear repeats this after
            // clearing all slots.
            setEditTextHintSize(etList[i], "比例", 15);
        }

        // The update check is skipped when NetUtils reports no network, so no request is attempted
        // while offline.
        if (NetUtils.isNetworkAvailable(this)) {
            //检查更新
            AppUpdateManager.getInstance(this).checkUpdate();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // firstin is cleared on the first pass, so the material lists and the re-login are
        // requested only once for this activity instance, even if initData runs again.
        if (firstin) {
            firstin = false;
            //获取成分与赋型剂列表
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Loads both picker sources; A1 fills ingredientList and A2 fills
                    // excipientList, but only when the response status is 1, otherwise both lists
                    // stay as they were.
                    ApiRetrofit.getInstance().getSgCaculator()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> {
                                if (response.getStatus() == 1) {
                                    ingredientList = response.getData().getA1();
                                    excipientList = response.getData().getA2();
                                    //给两个list赋值排序字母
                                    for (int i = 0; i < ingredientList.size(); i++) {
                                        // An ingredient's index letter is the upper-cased first
                                        // character of its English short name, for example "pp"
                                        // gives "P".
                                        String pinyin = ingredientList.get(i).getEn_simple().charAt(0) + "";
                                        ingredientList.get(i).setFisrtLetter(pinyin.toUpperCase());
                                    }
                                    // Sorting uses SgData's own ordering; the letter headers in
                                    // the list and the index-bar scrolling both assume that items
                                    // with the same first letter sit next to each other.
                                    Collections.sort(ingredientList);

                                    for (int i = 0; i < excipientList.size(); i++) {
                                        // An excipient's index letter is taken from its Chinese
                                        // name through ChineseUtils.getFirstLetter; when that
                                        // yields nothing the item is filed under "#", which the
                                        // index bar maps to the top of the list.
                                        String firstLetter = ChineseUtils.getFirstLetter(excipientList.get(i).getCh_name().charAt(0) + "").toUpperCase();
                                        if (TextUtils.isEmpty(firstLetter)) {
                                            firstLetter = "#";
                                        }
                                        excipientList.get(i).setFisrtLetter(firstLetter);
                                    }
                                    Collections.sort(excipientList);
                                }
                                // The loading dialog is hidden on both the success and the error
                                // path, whatever the response status.
                                hideLoadingDialog();
                            }, (Throwable throwable) -> {
                                onApiExceptionError(throwable);
                                hideLoadingDialog();
                            });
                }
            }, 200);

            // Runs independently of the material request above, with the same 200 ms delay, so the
            // order in which the two finish is not fixed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("loging by Sgc");
                    ApiRetrofit.getInstance().reLogin()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> {
                                if (response.getStatus() == 1) {
                                    // On status 1 the sid from the response is stored under this
                                    // preference key, and initChatSocket reads it back from there.
                                    SharedPreferencesUtils.save("p7uxzp5cKHPEmFXb", response.getSid());
                                } else {
                                    // Any other status, and the error path below, overwrite the
                                    // stored sid with an empty string instead of leaving a
                                    // previous value in place.
                                    SharedPreferencesUtils.save("p7uxzp5cKHPEmFXb", "");
                                }
                            }, (Throwable throwable) -> {
                                LogUtils.e("Sg:" + throwable.getMessage());
                                SharedPreferencesUtils.save("p7uxzp5cKHPEmFXb", "");
                            });
                }
            }, 200);
        }
    }

    /**
     * push
     * 1. 初始化socket
     * 2. 延时连接
     */
    public void initChatSocket() {
        // Does nothing without a network; otherwise the socket is initialised with the stored sid
        // and connected 150 ms later through UIUtils.postTaskDelay.
        if (NetUtils.isNetworkAvailable(this)) {
            LogUtils.e(tag + ":ChatSocket init〜〜connect");
            String sid = SharedPreferencesUtils.getString("p7uxzp5cKHPEmFXb");
            ChatSocket.getInstall().init(sid);
            UIUtils.postTaskDelay(new Runnable() {
                @Override
                public void run() {
                    ChatSocket.getInstall().connect();
                }
            }, 150);

        }

    }

    public void setAdapter() {
        //recycleView 绑定adapter
        if (mAdapter == null) {
            // Built only once; the adapter is bound to the SgDataList object itself, so the click
            // handlers and the filter change what is shown by mutating that list and calling
            // notifyDataSetChanged.
            mAdapter = new LQRAdapterForRecyclerView<SgData>(this, SgDataList, R.layout.item_sg_select_materia) {

                @Override
                public void convert(LQRViewHolderForRecyclerView helper, SgData sgData, int position) {
                    RelativeLayout rl_main = helper.getView(R.id.rl_item);
                    TextView title = helper.getView(R.id.tv_title);
                    // type is set by the slot that opened the picker: 0 shows English short names
                    // for ingredients, 1 shows Chinese names for excipients.
                    if (type == 0) {
                        title.setText(sgData.getEn_simple());
                    } else if (type == 1) {
                        title.setText(sgData.getCh_name());
                    }

                    // The letter header is shown when an item's first letter differs from the
                    // previous item's; for letters A, A, B the headers appear at positions 0 and 2
                    // only.
                    TextView tvLetter = (TextView) helper.getView(R.id.tvQibIndex);
                    tvLetter.setText(sgData.getFisrtLetter());

                    //判断是否显示悬浮索引
                    if (position > 0) {
                        //获取上一个对象的首字母
                        String fisrtLetter = SgDataList.get(position - 1).getFisrtLetter();
                        if (sgData.getFisrtLetter().equals(fisrtLetter)) {
                            //当前字母和之前的一样，则隐藏
                            tvLetter.setVisibility(View.GONE);
                        } else {
                            tvLetter.setVisibility(View.VISIBLE);
                        }
                    } else {
                        //第一个字母总要显示
                        tvLetter.setVisibility(View.VISIBLE);
                    }

                }
            };
            //绑定Adapter
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                // Stores the picked item's id as a string in stuff at CurIndex minus one (CurIndex
                // 9, the third ingredient, writes stuff[8]) and shows that slot's clear button.
                @Override
                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                    //存储选中的材料的id
                    stuff[CurIndex - 1] = SgDataList.get(position).getId() + "";
                    igList[CurIndex - 1].setVisibility(View.VISIBLE);

                    // The slot's current label is dropped from the matching selected list and the
                    // new name is added, so the other slots of the same kind hide it from their
                    // picker.
                    if (type == 0) {
                        // The slot's previous name, if any, is replaced by the new one.
                        selectedIngList.remove(CurTextview.getText().toString());
                        selectedIngList.add(SgDataList.get(position).getEn_simple());
                        CurTextview.setText(SgDataList.get(position).getEn_simple());
                    } else {
                        // The excipient slot's previous name, if any, is replaced by the new one.
                        selectedExcList.remove(CurTextview.getText().toString());
                        selectedExcList.add(SgDataList.get(position).getCh_name());
                        CurTextview.setText(SgDataList.get(position).getCh_name());
                    }
                    // After a pick the overlay closes, the total is recomputed, and clearing the
                    // search text runs the filter with an empty query, which restores SgDataList
                    // from CopyList.
                    rl_select_materia.setVisibility(View.GONE);
                    sum();
                    et_search.setText("");
                }
            });
            rv_listview.setAdapter(mAdapter);
        }
        //设置滑动索引
        qib.setLETTERS(new String[]{"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"});
        // "#" jumps to the top; any other letter scrolls to the first item whose first letter
        // matches ignoring case, and a letter with no items leaves the list where it is.
        qib.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
            @Override
            public void onLetterUpdate(String letter) {
                if (!"#".equalsIgnoreCase(letter)) {
                    //滑动到首字母相同的条目
                    for (int i = 0; i < SgDataList.size(); i++) {
                        if (SgDataList.get(i).getFisrtLetter().equalsIgnoreCase(letter)) {
                            //找到某个条目后滚动到相应的位置
                            rv_listview.moveToPosition(i);
                            break;
                        }
                    }
                } else {
                    //滑动到最顶部
                    rv_listview.moveToPosition(0);
                }
            }

            @Override
            public void onLetterCancel() {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initListener() {
        super.initListener();
        tv_feedback.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                jumpToActivity(FeedBankActivity.class);
            }
        });

        //绑定点击获取焦点事件
        for (int i = 0; i < etList.length; i++) {
            // finalI captures the loop index so each listener refers to its own field.
            final int finalI = i;
            etList[i].setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // Gaining focus makes this field the target of the shared TextWatcher's
                    // corrections.
                    if (hasFocus) {
                        CurEdittext = etList[finalI];
                        LogUtils.e("CurEdittext：：" + CurEdittext);
                    } else {
                        // Losing focus recomputes the total; hideKeyboard and the calculate button
                        // rely on this by clearing focus.
                        sum();
                    }
                }
            });
        }
        rl_ingredients1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing focus first makes the focused field recompute the total before the
                // picker opens.
                hideKeyboard();
                type = 0;
                CurIndex = 1;
                // SgDataList is rebuilt from the full ingredient list minus every name already
                // chosen in an ingredient slot, this slot's own current choice included.
                SgDataList.clear();
                mAdapter.notifyDataSetChanged();
                SgDataList.addAll(ingredientList);

                // For each selected name only the first matching entry is removed, then the inner
                // loop stops, so removing while iterating does not skip entries.
                for (int i = 0; i < selectedIngList.size(); i++) {
                    for (int j = 0; j < SgDataList.size(); j++) {
                        if (SgDataList.get(j).getEn_simple().equals(selectedIngList.get(i))) {
                            SgDataList.remove(SgDataList.get(j));
                            break;
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                // CopyList keeps this reduced list so the search filter narrows it and an empty
                // query returns to it.
                CopyList.clear();
                CopyList.addAll(SgDataList);
                CurTextview = tv_ingredients1;
                // CurTextview tells the item-click handler which label to fill.
                rl_select_materia.setVisibility(View.VISIBLE);
            }
        });

        rl_ingredients2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                type = 0;
                // Second ingredient slot: CurIndex 2 stores into stuff[1]; otherwise identical to
                // the first slot's handler.
                CurIndex = 2;
                SgDataList.clear();
                mAdapter.notifyDataSetChanged();
                SgDataList.addAll(ingredientList);
                for (int i = 0; i < selectedIngList.size(); i++) {
                    for (int j = 0; j < SgDataList.size(); j++) {
                        if (SgDataList.get(j).getEn_simple().equals(selectedIngList.get(i))) {
                            SgDataList.remove(SgDataList.get(j));
                            break;
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                CopyList.clear();
                CopyList.addAll(SgDataList);
                CurTextview = tv_ingredients2;
                rl_select_materia.setVisibility(View.VISIBLE);
            }
        });

        rl_ingredients3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                type = 0;
                // The third ingredient slot uses CurIndex 9, the last array index plus one,
                // because it was appended after the custom slots in the slot order.
                CurIndex = 9;
                SgDataList.clear();
                mAdapter.notifyDataSetChanged();
                SgDataList.addAll(ingredientList);
                for (int i = 0; i < selectedIngList.size(); i++) {
                    for (int j = 0; j < SgDataList.size(); j++) {
                        if (SgDataList.get(j).getEn_simple().equals(selectedIngList.get(i))) {
                            SgDataList.remove(SgDataList.get(j));
                            break;
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                CopyList.clear();
                CopyList.addAll(SgDataList);
                CurTextview = tv_ingredients3;
                rl_select_materia.setVisibility(View.VISIBLE);
            }
        });

        rl_excipient1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                type = 1;
                // Excipient slots switch type to 1 and filter against selectedExcList by Chinese
                // name; CurIndex 3 maps to stuff[2].
                CurIndex = 3;
                SgDataList.clear();
                mAdapter.notifyDataSetChanged();
                SgDataList.addAll(excipientList);
                for (int i = 0; i < selectedExcList.size(); i++) {
                    for (int j = 0; j < SgDataList.size(); j++) {
                        if (SgDataList.get(j).getCh_name().equals(selectedExcList.get(i))) {
                            SgDataList.remove(SgDataList.get(j));
                            break;
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                CopyList.clear();
                CopyList.addAll(SgDataList);
                CurTextview = tv_excipient1;
                rl_select_materia.setVisibility(View.VISIBLE);
            }
        });

        rl_excipient2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                type = 1;
                // CurIndex 4 maps to stuff[3].
                CurIndex = 4;
                SgDataList.clear();
                mAdapter.notifyDataSetChanged();
                SgDataList.addAll(excipientList);
                for (int i = 0; i < selectedExcList.size(); i++) {
                    for (int j = 0; j < SgDataList.size(); j++) {
                        if (SgDataList.get(j).getCh_name().equals(selectedExcList.get(i))) {
                            SgDataList.remove(SgDataList.get(j));
                            break;
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                CopyList.clear();
                CopyList.addAll(SgDataList);
                CurTextview = tv_excipient2;
                rl_select_materia.setVisibility(View.VISIBLE);
            }
        });

        rl_excipient3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                type = 1;
                // CurIndex 5 maps to stuff[4].
                CurIndex = 5;
                SgDataList.clear();
                mAdapter.notifyDataSetChanged();
                SgDataList.addAll(excipientList);
                for (int i = 0; i < selectedExcList.size(); i++) {
                    for (int j = 0; j < SgDataList.size(); j++) {
                        if (SgDataList.get(j).getCh_name().equals(selectedExcList.get(i))) {
                            SgDataList.remove(SgDataList.get(j));
                            break;
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                CopyList.clear();
                CopyList.addAll(SgDataList);
                CurTextview = tv_excipient3;
                rl_select_materia.setVisibility(View.VISIBLE);
            }
        });

        rl_excipient4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                type = 1;
                // CurIndex 6 maps to stuff[5], the last excipient slot.
                CurIndex = 6;
                SgDataList.clear();
                mAdapter.notifyDataSetChanged();
                SgDataList.addAll(excipientList);
                for (int i = 0; i < selectedExcList.size(); i++) {
                    for (int j = 0; j < SgDataList.size(); j++) {
                        if (SgDataList.get(j).getCh_name().equals(selectedExcList.get(i))) {
                            SgDataList.remove(SgDataList.get(j));
                            break;
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                CopyList.clear();
                CopyList.addAll(SgDataList);
                CurTextview = tv_excipient4;
                rl_select_materia.setVisibility(View.VISIBLE);
            }
        });
        // Pointing CurEdittext at the gravity field lets GTextWatcher apply its corrections there;
        // the proportion fields' own listeners move it back when one of them gains focus.
        et_add_gravity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    CurEdittext = et_add_gravity;
                }
            }
        });

        rl_add1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                // CurIndex 7 tells btn_add to write the first custom slot, stuff[6].
                CurIndex = 7;
                //reset edLayout
                et_add_species.setText("");
                et_add_gravity.setText("");
                //如果之前已添加过，回填种类和比重
                if (!TextUtils.isEmpty(stuff[6])) {
                    // A stored custom entry has the form species, "$", gravity; "[$]" is a regex
                    // character class so "$" is matched literally, and "PA66$1.14" splits into
                    // "PA66" and "1.14".
                    String[] split = stuff[6].split("[$]");
                    et_add_species.setText(split[0]);
                    et_add_gravity.setText(split[1]);
                }
                rl_add_materia.setVisibility(View.VISIBLE);
            }
        });

        rl_add2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                // CurIndex 8, or any value other than 7 at the time btn_add is pressed, writes the
                // second custom slot, stuff[7].
                CurIndex = 8;
                //reset edLayout
                et_add_species.setText("");
                et_add_gravity.setText("");
                if (!TextUtils.isEmpty(stuff[7])) {
                    String[] split = stuff[7].split("[$]");
                    et_add_species.setText(split[0]);
                    et_add_gravity.setText(split[1]);
                }
                rl_add_materia.setVisibility(View.VISIBLE);
            }
        });

        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets every slot's label, proportion, clear button and hint, using the shared
                // index order of the three arrays.
                for (int i = 0; i < tvList.length; i++) {
                    tvList[i].setText("");
                    etList[i].setText("");
                    igList[i].setVisibility(View.GONE);
                    setEditTextHintSize(etList[i], "比例", 15);
                }
                // The total and result are reset directly here rather than through sum().
                tv_total.setText("0.00");
                tv_result.setText("");
                selectedExcList.clear();
                selectedIngList.clear();
                ib_add1.setVisibility(View.VISIBLE);
                ib_add2.setVisibility(View.VISIBLE);
                // initString empties stuff and zeroes ratio; the compare snapshot is not touched
                // here.
                initString();
            }
        });
        //防穿透
        rl_select_materia.setOnClickListener(new View.OnClickListener() {
            // Tapping the dimmed backdrop closes the picker overlay.
            @Override
            public void onClick(View view) {
                rl_select_materia.setVisibility(View.GONE);
            }
        });

        // The inner panel takes the click so a tap inside it does not fall through to the backdrop
        // and close the overlay.
        fl_select_materia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        rl_add_materia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the backdrop closes the custom-material panel without saving.
                rl_add_materia.setVisibility(View.GONE);
            }
        });
        // Same as the picker panel: clicks inside are consumed so the panel stays open.
        fl_add_materia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        //设置软键盘上的键盘事件，用于计算比重
        et_excipient4.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The total is recomputed when the last excipient field reports IME_ACTION_NONE;
                // returning false leaves the event to the default handling.
                if (i == EditorInfo.IME_ACTION_NONE) {
                    //计算并赋值给返回值
                    sum();
                }
                return false;
            }
        });

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both species and gravity must be filled; otherwise nothing is saved and a toast
                // is shown.
                if (!TextUtils.isEmpty(et_add_species.getText()) && !TextUtils.isEmpty(et_add_gravity.getText())) {
                    // parseFloat treats "0", "0.0" and "0." alike as zero, and a zero gravity is
                    // refused.
                    if (Float.parseFloat(et_add_gravity.getText().toString()) == 0) {
                        UIUtils.showToast("比重不能等于0");
                    } else {
                        // Only CurIndex 7 selects the first custom slot; every other value writes
                        // the second one.
                        if (CurIndex == 7) {
                            tv_add1.setText(et_add_species.getText());
                            ib_add1.setVisibility(View.GONE);
                            ib_clear7.setVisibility(View.VISIBLE);
                            // Saved as species, "$", gravity; the proportion for this slot is
                            // still entered in its own field.
                            stuff[6] = et_add_species.getText() + "$" + et_add_gravity.getText();
                        } else {
                            tv_add2.setText(et_add_species.getText());
                            ib_add2.setVisibility(View.GONE);
                            ib_clear8.setVisibility(View.VISIBLE);
                            stuff[7] = et_add_species.getText() + "$" + et_add_gravity.getText();
                        }
                        rl_add_materia.setVisibility(View.GONE);
                        et_add_species.setText("");
                        et_add_gravity.setText("");
                    }
                } else {
                    UIUtils.showToast("材料种类或比重不能为空");
                }
            }
        });
        // Each clear button gets a handler matching its slot kind: ingredients update
        // selectedIngList, excipients update selectedExcList, and custom slots bring back their
        // add buttons.
        for (int i = 0; i < igList.length; i++) {
            //下标0、1、8为成分，6、7为自定义材料，其余为赋型剂
            if (i < 2 || i == 8) {
                final int finalI = i;
                igList[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The label is cleared before the proportion field, so the sum triggered
                        // by clearing the field already leaves this slot out.
                        selectedIngList.remove(tvList[finalI].getText());
                        tvList[finalI].setText("");
                        etList[finalI].setText("");
                        igList[finalI].setVisibility(View.GONE);
                        stuff[finalI] = "";
                    }
                });
            } else if (i > 5) {
                final int finalI = i;
                igList[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Custom slots keep no selected list, so clearing only resets stuff, the
                        // views and the add button.
                        stuff[finalI] = "";
                        tvList[finalI].setText("");
                        etList[finalI].setText("");
                        igList[finalI].setVisibility(View.GONE);
                        // Index 6 is the first custom slot with ib_add1; index 7 uses ib_add2.
                        if (finalI == 6) {
                            ib_add1.setVisibility(View.VISIBLE);
                        } else {
                            ib_add2.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else {
                final int finalI = i;
                igList[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same order as for ingredients: label first, then the field, so the
                        // recomputed total excludes the slot.
                        selectedExcList.remove(tvList[finalI].getText());
                        tvList[finalI].setText("");
                        etList[finalI].setText("");
                        igList[finalI].setVisibility(View.GONE);
                        stuff[finalI] = "";
                    }
                });
            }
        }

        // checkShare false means a share made from this button does not raise the usage counter or
        // reset the comparison snapshot.
        msg_more.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                showWxShareDialog(false);
            }
        });

        // Opens WebActivity with no extras.
        tv_protocal.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                Intent intent = new Intent(SgCalculatorActivity.this, WebActivity.class);
                jumpToActivity(intent);
            }
        });

        ivToolbarNavigation.setOnClickListener(view -> finish());

        // Clearing focus fires the field's focus-loss listener, which runs sum() so tv_total is
        // current before caculate reads it.
        tv_caculate.setOnClickListener(v -> {
            if (CurEdittext != null) {
                if (CurEdittext.hasFocus()) {
                    CurEdittext.clearFocus();
                }
            }
            // The counter starts at 0, so counts 0, 1 and 2 calculate without login; from 3 on, a
            // user for whom checkLogin() is false is sent to the login screen instead.
            if (SharedPreferencesUtils.getInt("altevan_calculator_count") > 2) {
                if (!checkLogin()) {
                    jumpToActivity(WxLoginActivity.class);
                } else {
                    caculate();
                }
            } else {
                caculate();
            }
        });

    }

    public void showWxShareDialog(boolean checkShare) {
        // The share dialog and its two buttons are built once and reused; the buttons differ only
        // in the event recorded and the last argument to shareUrlToWx (0 or 1).
        if (wxShareDialog == null) {
            View shareView = View.inflate(this, R.layout.view_share_wx, null);
            llShareWx = shareView.findViewById(R.id.ll_share_wx);
            llShareWxPyq = shareView.findViewById(R.id.ll_share_wx_pyq);
            llShareWx.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    // StatService records a share-button event with its identifier and label.
                    StatService.onEvent(SgCalculatorActivity.this, "007", "微信好友分享");
                    String url = "https://www.app.example/mobile/sharePlasticDownZh?m=1";
                    String title = "物性表APP";
                    String desc = "材料厂家、种类、牌号、性能、技术数据搜索引擎，工业材料销售平台";
                    WRKShareUtil.getInstance().shareUrlToWx(url, title, desc, "https://logo.app.example/logo_plastic.png", 0);
                }
            });
            llShareWxPyq.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    StatService.onEvent(SgCalculatorActivity.this, "com.altevan.tools.sharewxgroud", "微信朋友圈分享");
                    String url = "https://www.app.example/mobile/sharePlasticDownZh?m=1";
                    String title = "物性表APP";
                    String desc = "材料厂家、种类、牌号、性能、技术数据搜索引擎，工业材料销售平台";
                    WRKShareUtil.getInstance().shareUrlToWx(url, title, desc, "https://logo.app.example/logo_plastic.png", 1);
                }
            });
            wxShareDialog = new CustomDialog(SgCalculatorActivity.this, shareView, R.style.MyDialog);
        }
        // Remembered until the ShareEvent arrives, where it decides whether the share counts as a
        // use.
        mChcheckSGCShare = checkShare;
        if (!checkShare) {
            wxShareDialog.setCancelable(true);
        }
        // The dialog is shown only when WRKShareUtil reports the share app installed; otherwise
        // nothing is shown and no feedback is given.
        if (WRKShareUtil.getInstance().isWeiXinAppInstall()) {
            wxShareDialog.show();
        }
    }

    /**
     * 检查是否有足够到分享参与
     */
    public Boolean checkWxShareCount() {
        // True only at counts 3, 18 and 48; any other count, including ones between them, gives
        // false.
        int nowCount = SharedPreferencesUtils.getInt("altevan_calculator_count");
        if (nowCount == 3 || nowCount == 18 || nowCount == 48) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 记录使用次数
     */

    public void addSGCalculatorCount() {
        // Reads the stored count, adds one and writes it back, so from a stored 2 the next value
        // is 3.
        int nowCount = SharedPreferencesUtils.getInt("altevan_calculator_count");
        nowCount++;
        SharedPreferencesUtils.save("altevan_calculator_count", nowCount);
        LogUtils.e(nowCount + "");

    }

    /**
     * eventBus 接收分享回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareEvent event) {
        // Any ShareEvent dismisses the share dialog, whichever button started the share.
        UIUtils.showToast("分享成功");
        if (wxShareDialog != null) {
            wxShareDialog.dismiss();
        }

        // Only a share requested by the server's status 2 counts as a use and clears the snapshot,
        // so the same input can then be sent again.
        if (mChcheckSGCShare) {
            //记录使用次数
            addSGCalculatorCount();
            //清空比较数据，允许再次计算
            initCompare();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        if (event.getType() == RefreshEvent.EventType.Login) {
            UIUtils.postTaskDelay(new Runnable() {
                @Override
                public void run() {

                }
            }, 200);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Created in setAdapter and bound to SgDataList; the filter and slot handlers call it
     * directly, so setAdapter must run before them.
     */
    private LQRAdapterForRecyclerView<SgData> mAdapter;

    /**
     * Full lists from the server, sorted by index letter; the pickers copy from them and never
     * change them.
     */
    List<SgData> ingredientList = new ArrayList<>();
    List<SgData> excipientList = new ArrayList<>();

    /**
     * 索引切换类型 0 ：成分 1：赋型剂 默认0
     */
    int type = 0;
    /**
     * 索引的位置编号
     */
    int CurIndex = 0;
    /**
     * 提交的材料数据，没有值的传空
     */
    String[] stuff = {"", "", "", "", "", "", "", "", ""};
    /**
     * Proportions parsed in caculate and sent with stuff; a field left empty counts as 0.
     */
    float[] ratio = new float[9];
    /**
     * Snapshot of the last sent stuff and ratio; caculate skips a request when both match, and
     * initCompare empties it after failures or dialogs so the same input can be retried.
     */
    String[] compare_stuff = {"", "", "", "", "", "", "", "", ""};
    float[] compare_ratio = new float[9];
    /**
     * 管理tv，
     */
    TextView[] tvList;
    /**
     * 用于计算赋值
     */
    EditText[] etList;
    /**
     * 存储删除点击事件控件
     */
    ImageButton[] igList;
    /**
     * 存储recycleView的数据对象
     */

    List<SgData> SgDataList = new ArrayList<>();
    /**
     * 备份Adapter里面的数据，搜索用
     */
    List<SgData> CopyList = new ArrayList<>();

    /**
     * 当前焦点，方便每次叫维护成员变量
     */
    EditText CurEdittext;
    /**
     * 当前正在选择材料的文本框
     */
    TextView CurTextview;

    /**
     * 用于记录已选的成份或者赋型剂，防止重复记录
     */
    List<String> selectedIngList = new ArrayList<String>(2);
    /**
     * The capacities 2 and 4 are only initial sizes; ArrayList grows past them, so they set no
     * limit on how many names are held.
     */
    List<String> selectedExcList = new ArrayList<String>(4);

    /**
     * Set by showWxShareDialog and read when the ShareEvent arrives.
     */
    Boolean mChcheckSGCShare = false;
    /**
     * Guards initData so its two requests run once.
     */
    Boolean firstin = true;


    /**
     * 监听文本框，控制小数点后最多两位，控制不能以0开头输入，
     * 输入值不能大于99，
     * 并计算总量
     */
    TextWatcher TextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // Each correction calls setText on CurEdittext, which runs this watcher again with the
        // corrected text; where a branch returns, that nested pass does the sum().
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s.toString())) {
                //如果包含小数点，且小数点后超过两位则截断
                if (s.toString().contains(".") && (s.length() - 1 - s.toString().indexOf(".")) > 2) {
                    // Keeps two decimals: for "12.345" the dot is at index 2 and three digits
                    // follow, so the text becomes subSequence(0, 5), "12.34".
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 2 + 1);
                    CurEdittext.setText(s);
                    //光标末尾
                    CurEdittext.setSelection(s.length());
                }
                //如果为".",变成"0.
                if (s.toString().trim().substring(0).equals(".")) {
                    // A lone "." becomes "0." with the cursor after the dot.
                    s = "0" + s;
                    CurEdittext.setText(s);
                    CurEdittext.setSelection(2);
                }
                //以0开头时，后面只能跟小数点
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    // A leading zero may only be followed by a dot: "05" is reset to "0", while
                    // "0.5" is kept.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        CurEdittext.setText(s.subSequence(0, 1));
                        CurEdittext.setSelection(1);
                        return;
                    }
                }
                // Values over 99 lose their last typed character: "100" becomes "10", and the
                // nested pass computes the sum.
                if (!TextUtils.isEmpty(s.toString()) && Double.valueOf(s.toString()) > 99) {
                    CurEdittext.setText(s.subSequence(0, s.length() - 1));
                    CurEdittext.setSelection(s.length() - 1);
                    return;
                }
            }
            // Reached for valid text and for empty text, so deleting a field's content also
            // updates the total.
            sum();

        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    };
    TextWatcher SearchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // getFilter() returns a new Filter on each call, so every keystroke starts an
            // independent filtering pass.
            getFilter().filter(s);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    TextWatcher GTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Same "." and leading-zero fixes as the proportion watcher, but with no decimal
            // limit, no upper bound and no sum; it edits CurEdittext, which is the gravity field
            // while that field has focus.
            if (!TextUtils.isEmpty(s.toString())) {
                //如果为".",变成"0.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    CurEdittext.setText(s);
                    CurEdittext.setSelection(2);
                }
                //以0开头时，后面只能跟小数点
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        CurEdittext.setText(s.subSequence(0, 1));
                        CurEdittext.setSelection(1);
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


    /**
     * 点击计算
     * 1. 先进行本地check比较，如果和上次一模一样就没必要发网络请求
     * 2. 拿到结果，记录计数，关闭加载转圈
     */
    public void caculate() {
        /**
         * 1, 先匹配总量为100%
         * 2, 或者不等于上次计算的结果
         */
        //判断总量是否为100%
        if (!TextUtils.isEmpty(tv_total.getText().toString()) && Float.parseFloat(tv_total.getText().toString()) == 100.00f) {
            // Reached only when tv_total parses to exactly 100; sum() writes it with two decimals,
            // so "100.00" passes and "99.99" is rejected with the toast below.
            showLoadingDialog("计算中...");
            // ratio is rebuilt from every proportion field, including fields whose slot has no
            // material, with empty text read as 0.
            for (int i = 0; i < ratio.length; i++) {
                if (TextUtils.isEmpty(etList[i].getText().toString())) {
                    ratio[i] = 0.00f;
                } else {
                    ratio[i] = Float.parseFloat(etList[i].getText().toString());
                }
            }
            //两个数组的值都相等才retrun
            if (Arrays.equals(ratio, compare_ratio) && Arrays.equals(stuff, compare_stuff)) {
                // Identical materials and proportions to the last request return early without a
                // network call, leaving the previous result on screen.
                hideLoadingDialog();
                return;
            }
            //记录一份
            compare_ratio = ratio.clone();
            // clone() keeps the snapshot apart from stuff and ratio, which later slot edits
            // overwrite in place.
            compare_stuff = stuff.clone();
            // The count is read once here and sent with the request, so the server sees the number
            // of calculations made before this one.
            int count = SharedPreferencesUtils.getInt("altevan_calculator_count");

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // stuff and ratio are passed as the live arrays, so the request carries
                    // whatever they hold when the 200 ms delay ends.
                    ApiRetrofit.getInstance().doSgCaculate(stuff, ratio, count, "android_tools")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((response) -> {
                                // The loading dialog closes as soon as any response arrives,
                                // before the body is read.
                                hideLoadingDialog();
                                String string = response.string();
                                // An empty body is reported and the snapshot cleared, so pressing
                                // calculate again resends the same input.
                                if (TextUtils.isEmpty(string)) {
                                    //返回内容为空
                                    UIUtils.showToast("数据处理异常，请稍后再试...");
                                    LogUtils.e("计算数据返回空字符");
                                    initCompare();
                                } else {
                                    JSONObject jsonObject = new JSONObject(string);
                                    // status 1 shows the data text as the result and counts one
                                    // use; 3 opens the pay dialog; 2 asks for a share; any other
                                    // value shows the first entry of "errors".
                                    if (((Integer) jsonObject.get("status")) == 1) {
                                        //正常
                                        tv_result.setText(jsonObject.get("data").toString());

                                        //相当于计算一次之后记录一次
                                        addSGCalculatorCount();

                                    } else if (((Integer) jsonObject.get("status")) == 3) {
                                        //提示开通权限
                                        JSONObject json = jsonObject.getJSONObject("data");
                                        // The status 3 data carries the HTML for the dialog body,
                                        // the button caption and the url handed on to the payment
                                        // screen.
                                        String html = json.getString("html");
                                        String btnName = json.getString("btn_name");
                                        String url = json.getString("url");
                                        showOpenVipDialog(html, btnName, url);
                                    } else if (((Integer) jsonObject.get("status")) == 2) {
                                        // Passing true makes the later ShareEvent count as a use
                                        // and clear the snapshot again.
                                        showWxShareDialog(true);

                                        //出现分享也要重新考虑重复比较
                                        initCompare();
                                    } else {
                                        //判断是否是功能被封了
                                        try {
                                            //取第一个错误信息提示
                                            JSONArray errors = jsonObject.getJSONArray("errors");
                                            // A missing "errors" array, or a failure reading it,
                                            // lands in the catch and shows a generic message; both
                                            // paths clear the snapshot.
                                            UIUtils.showToast(errors.length() > 0 ? errors.get(0).toString() : "未知错误");
                                            //出现弹框后也要重新考虑重复比较
                                            initCompare();
                                        } catch (Exception ee) {
                                            UIUtils.showToast("未知错误");
                                            initCompare();
                                        }
                                    }
                                }
                            }, throwable -> {
                                // On a request error the snapshot is cleared as well, so retrying
                                // with the same input is not skipped.
                                UIUtils.showToast("数据处理异常，请重试...");
                                onApiExceptionError(throwable);
                                hideLoadingDialog();

                                initCompare();
                            });
                }
            }, 200);
        } else {
            // No request and no loading dialog when the total is not 100.
            UIUtils.showToast("提交的总比例不等于100%，无法计算");
        }
    }

    /**
     * 计算已选材料的比例总和，总量为100时计算按钮变色
     */
    public void sum() {
        // Adds the proportions of labelled slots only, so a number typed in a slot with no
        // material does not count; an empty field adds 0.
        float tem = 0.00f;
        for (int i = 0; i < etList.length; i++) {
            if (!TextUtils.isEmpty(tvList[i].getText())) {
                if (TextUtils.isEmpty(etList[i].getText().toString())) {
                    tem += 0.00f;
                } else {
                    tem += Float.parseFloat(etList[i].getText().toString());
                }
            }
        }

        /**
         * 设置两位小数但是是四舍五入
         */
        float v = tem * 1000;
        // Compares in thousandths to absorb float error: 33.33 + 33.33 + 33.34 may add to about
        // 99.99999, and times 1000 that rounds to 100000, so the button turns orange.
        int i = Math.round(v);
        if (i == 100000) {
            ll_caculate.setBackground(UIUtils.getResource().getDrawable(R.drawable.shape_bg_orange_radius6dp));
        } else {
            ll_caculate.setBackground(UIUtils.getResource().getDrawable(R.drawable.shape_bg_grey_radius6dp));
        }
        // Locale.US forces "." as the decimal mark, so caculate can read the total back with
        // Float.parseFloat on any device locale.
        tv_total.setText(String.format(Locale.US, "%.2f", tem));
    }

    LinearLayout appBar;

    LinearLayout ll_t, ll_l;

    /**
     * rl_select_materia and rl_add_materia are full-screen overlays toggled by visibility;
     * onBackPressed and the backdrop clicks close them.
     */
    RelativeLayout rl_ingredients1, rl_ingredients2, rl_ingredients3, rl_excipient1, rl_excipient2, rl_excipient3, rl_excipient4, rl_add1, rl_add2, rl_select_materia, rl_add_materia;

    FrameLayout fl_select_materia, fl_add_materia;

    ImageView ivToolbarNavigation, msg_more;

    TextView tvToolbarTitle;

    QuickIndexBar qib;

    LQRRecyclerView rv_listview;
    EditText et_search;

    /**
     * Slot views in the same order as tvList, etList and igList, whose arrays are built from them
     * in initView.
     */
    TextView tv_ingredients1, tv_ingredients2, tv_excipient1, tv_excipient2, tv_excipient3, tv_excipient4, tv_add1, tv_add2, tv_ingredients3;

    EditText et_ingredients1, et_ingredients2, et_excipient1, et_excipient2, et_excipient3, et_excipient4, et_add1, et_add2, et_ingredients3;

    ImageButton ib_clear1, ib_clear2, ib_clear3, ib_clear4, ib_clear5, ib_clear6, ib_clear7, ib_clear8, ib_clear_zl3;

    LinearLayout ll_ingredients1, ll_ingredients2, ll_ingredients3;

    /**
     * Its background switches between orange and grey in sum() to show whether the total is 100.
     */
    LinearLayout ll_caculate;
    /**
     * 用于计算总量
     */
    TextView tv_total, tv_result;
    TextView tv_unit;
    TextView tv_clear, tv_caculate;

    /**
     * Inputs of the custom-material panel; they are cleared and refilled each time that panel
     * opens.
     */
    EditText et_add_species, et_add_gravity;
    Button btn_add;
    ImageButton ib_add1, ib_add2;

    TextView tv_feedback;

    TextView tv_protocal;


    @Override
    public void onBackPressed() {
        // Back first closes whichever overlay is open; only with both closed does it leave the
        // screen.
        if (rl_select_materia.getVisibility() == View.VISIBLE ||
                rl_add_materia.getVisibility() == View.VISIBLE
        ) {
            rl_add_materia.setVisibility(View.GONE);
            rl_select_materia.setVisibility(View.GONE);
        } else {
            // The task is moved to the background instead of finishing the activity, so the slot
            // inputs stay in memory.
            moveTaskToBack(true);
        }

    }

    /**
     * 设置EditText提示文字的字号
     */
    public void setEditTextHintSize(EditText edView, String hintStr, int size) {
        // The hint is wrapped in a span so only the hint text gets the size, not the typed text.
        SpannableString ss = new SpannableString(hintStr);
        // The true argument makes the size density-independent, so 15 means 15 dp.
        AbsoluteSizeSpan server = new AbsoluteSizeSpan(size, true);
        ss.setSpan(server, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        edView.setHint(new SpannedString(ss));
    }

    /**
     * Clears the submitted materials and proportions; called from tv_clear after the views are
     * reset.
     */
    public void initString() {
        for (int i = 0; i < stuff.length; i++) {
            stuff[i] = "";
        }
        for (int i = 0; i < ratio.length; i++) {
            ratio[i] = 0.00f;
        }
    }

    /**
     * Resets the snapshot used by caculate, so the next calculation is sent even if its input
     * equals the last one.
     */
    public void initCompare() {
        for (int i = 0; i < compare_stuff.length; i++) {
            compare_stuff[i] = "";
        }
        for (int i = 0; i < compare_ratio.length; i++) {
            compare_ratio[i] = 0.00f;
        }
    }

    /**
     * 如果点击空白隐藏键盘
     */
    public void hideKeyboard() {
        // Clears focus from the first focused proportion field and stops; that field's focus
        // listener then recomputes the total.
        for (int i = 0; i < etList.length; i++) {
            if (etList[i].hasFocus()) {
                etList[i].clearFocus();
                return;
            }
        }
    }

    /**
     * 开启搜索过滤
     */
    public Filter getFilter() {
        // performFiltering works on a copy of CopyList and publishResults writes the outcome into
        // SgDataList, which the adapter shows.
        return new Filter() {
            protected FilterResults performFiltering(CharSequence query) {
                FilterResults filterResults = new FilterResults();
                List<SgData> source = new ArrayList<SgData>();
                // A new FilterResults starts with values null, so source is filled from CopyList.
                if (filterResults.values == null) {
                    source.addAll(CopyList);
                }
                //判断过滤的条件的输入框是否为空
                if (query != null && query.length() != 0) {

                    //获取输入的值
                    String s = query.toString();
                    //获取需要过滤数据的数量
                    int len = source.size();
                    //创建一个新的容器来存放符合条件的item
                    List<SgData> newItems = new ArrayList<SgData>();
                    //循环获取source里的item
                    for (int i = 0; i < len; i++) {
                        //暂时通过首字母缩写定位
                        SgData sgData = source.get(i);
                        /**
                         * 拼接存储的英文缩写，和中文
                         */
                        String str1 = "";
                        // The search text is matched against the displayed name followed by the
                        // lower-cased output of ChineseUtils.getAllFirstLetter for that name,
                        // chosen by type like the list rows.
                        if (type == 0) {
                            str1 = sgData.getEn_simple() +
                                    ChineseUtils.getAllFirstLetter(sgData.getEn_simple()).toLowerCase();
                        } else {
                            str1 = sgData.getCh_name() +
                                    ChineseUtils.getAllFirstLetter(sgData.getCh_name()).toLowerCase();
                        }
                        // Matching is a case-sensitive substring test against that combined
                        // string.
                        if (str1.contains(s)) {
                            newItems.add(sgData);
                        } else {
                            // Otherwise each space-separated piece of the string is tested the
                            // same way, and the item is added at most once.
                            String[] splites = str1.split(" ");
                            for (String str : splites) {
                                if (str.contains(s)) {
                                    newItems.add(sgData);
                                    break;
                                }
                            }
                        }

                    }
                    //将newValues的值赋值给FilterResults
                    filterResults.values = newItems;
                    filterResults.count = newItems.size();
                } else {
                    //如果搜索框内容为空，就恢复原始数据
                    filterResults.values = CopyList;
                    // An empty query publishes CopyList itself, which restores the list as it was
                    // when the picker opened.
                    filterResults.count = CopyList.size();
                }
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                //因为没有定义全局变量或者容器来存储过滤后的数据
                //所以需要publishResults直接刷新原始数据,并调用刷新方法
                SgDataList.clear();
                // SgDataList is emptied before the results are copied in, so a query with no
                // matches leaves the list empty.
                mAdapter.notifyDataSetChanged();
                // results.values is the CopyList object on an empty query, which is not
                // SgDataList, so clearing SgDataList first does not empty the source.
                if (results.count > 0) {
                    SgDataList.addAll((List<SgData>) results.values);
                    mAdapter.notifyDataSetChanged();
                } else if (constraint.length() != 0) {
                    //当搜索的结果为空的时候,显示空的列表
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
    }


    /**
     * Built lazily in showWxShareDialog and reused; the ShareEvent handler dismisses it when it
     * exists.
     */
    CustomDialog wxShareDialog;

    LinearLayout llShareWx;
    LinearLayout llShareWxPyq;
    /**
     * Rebuilt on each status 3 response; onActivityResult dismisses it after a successful payment.
     */
    CustomDialog wxPayDialog;

    @Override
    public void showOpenVipDialog(String message, String buttonName, String url) {
        // A new dialog is inflated on every call, with the server's HTML body in a WebView and its
        // button caption.
        View closeView = View.inflate(SgCalculatorActivity.this, R.layout.view_pay_tip, null);
        Button btn_close = closeView.findViewById(R.id.btn_pay_open);

        WebView wvMessage = closeView.findViewById(R.id.wv_message);
        wvMessage.getSettings().setAllowFileAccess(true);
        wvMessage.getSettings().setAllowFileAccessFromFileURLs(true);
        btn_close.setText(buttonName);

        // The HTML is loaded with a null base URL as UTF-8 text.
        wvMessage.loadDataWithBaseURL(null, message, "text/html", "utf-8", null);

        /**
         * 如果点击开通权限
         */
        btn_close.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Intent intent1 = new Intent(SgCalculatorActivity.this, ZhiFuActivity.class);
                intent1.putExtra("url", url);
                // Request code 9 starts the payment screen with the url from the server.
                startActivityForResult(intent1, 9);
            }
        });
        wxPayDialog = new CustomDialog(SgCalculatorActivity.this, closeView, R.style.MyDialog);
        // However the dialog is closed, the snapshot is reset so the same input can be sent again.
        wxPayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                initCompare();
            }
        });
        wxPayDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request that returns RESULT_OK while the pay dialog is showing closes the dialog and
        // counts one use.
        if (resultCode == RESULT_OK && wxPayDialog.isShowing()) {
            wxPayDialog.dismiss();
            addSGCalculatorCount();
        }
    }


    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        // The layout that BaseActivity inflates for this screen.
        return R.layout.activity_sg_calculator;
    }
}
