/*
 * Runs a blend specific-gravity calculator with nine material slots. Three slots take materials
 * from list a1 and four from list a2, both fetched once and chosen in an overlay picker. Two more
 * slots take a typed name and gravity. Each slot gets a percentage, and sum() keeps a running
 * total. When the total is 100, caculate() sends the slot contents and ratios to the server. The
 * shared arrays etList, tvList, igList, stuff and ratio all use the same slot index. A stored
 * calculation counter, together with server status codes, decides when the user is sent to login,
 * asked to share or offered a paid plan before a result is shown.
 */
package com.zalvano.suzaoimforandroid.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.api.chat.ChatSocket;
import com.zalvano.suzaoimforandroid.model.calculator.SgData;
import com.zalvano.suzaoimforandroid.model.eventbus.RefreshEvent;
import com.zalvano.suzaoimforandroid.model.eventbus.ShareEvent;
import com.zalvano.suzaoimforandroid.mvp.ui.me.FeedBankActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.ZhiFuActivity;
import com.zalvano.suzaoimforandroid.ui.activity.login.WxLoginActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseFragment;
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

import butterknife.BindView;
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

public class SgCalculatorFragment extends BaseFragment {

    @BindView(R.id.toolbar_navigation)
    ImageView ivToolbarNavigation;
    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.msg_more)
    ImageView msg_more;
    @BindView(R.id.ll_caculate)
    LinearLayout ll_caculate;
    @BindView(R.id.tv_feedback)
    TextView tv_feedback;
    @BindView(R.id.tv_caculate)
    TextView tv_caculate;
    @BindView(R.id.rl_ingredients1)
    RelativeLayout rl_ingredients1;
    @BindView(R.id.rl_ingredients2)
    RelativeLayout rl_ingredients2;
    @BindView(R.id.rl_ingredients3)
    RelativeLayout rl_ingredients3;
    @BindView(R.id.rl_excipient1)
    RelativeLayout rl_excipient1;
    @BindView(R.id.rl_excipient2)
    RelativeLayout rl_excipient2;
    @BindView(R.id.rl_excipient3)
    RelativeLayout rl_excipient3;
    @BindView(R.id.rl_excipient4)
    RelativeLayout rl_excipient4;
    @BindView(R.id.fl_select_materia)
    FrameLayout fl_select_materia;
    @BindView(R.id.rl_select_materia)
    RelativeLayout rl_select_materia;
    @BindView(R.id.rl_add1)
    RelativeLayout rl_add1;
    @BindView(R.id.rl_add2)
    RelativeLayout rl_add2;
    @BindView(R.id.fl_add_materia)
    FrameLayout fl_add_materia;
    @BindView(R.id.rl_add_materia)
    RelativeLayout rl_add_materia;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.tv_ingredients1)
    TextView tv_ingredients1;
    @BindView(R.id.tv_ingredients2)
    TextView tv_ingredients2;
    @BindView(R.id.tv_excipient1)
    TextView tv_excipient1;
    @BindView(R.id.tv_excipient2)
    TextView tv_excipient2;
    @BindView(R.id.tv_excipient3)
    TextView tv_excipient3;
    @BindView(R.id.tv_excipient4)
    TextView tv_excipient4;
    @BindView(R.id.tv_add1)
    TextView tv_add1;
    @BindView(R.id.tv_add2)
    TextView tv_add2;
    @BindView(R.id.tv_ingredients3)
    TextView tv_ingredients3;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_clear)
    TextView tv_clear;
    @BindView(R.id.ll_ingredients1)
    LinearLayout ll_ingredients1;
    @BindView(R.id.ll_ingredients2)
    LinearLayout ll_ingredients2;
    @BindView(R.id.ll_ingredients3)
    LinearLayout ll_ingredients3;
    @BindView(R.id.et_ingredients1)
    EditText et_ingredients1;
    @BindView(R.id.et_ingredients2)
    EditText et_ingredients2;
    @BindView(R.id.et_excipient1)
    EditText et_excipient1;
    @BindView(R.id.et_excipient2)
    EditText et_excipient2;
    @BindView(R.id.et_excipient3)
    EditText et_excipient3;
    @BindView(R.id.et_excipient4)
    EditText et_excipient4;
    @BindView(R.id.et_add1)
    EditText et_add1;
    @BindView(R.id.et_add2)
    EditText et_add2;
    @BindView(R.id.et_ingredients3)
    EditText et_ingredients3;

    @BindView(R.id.ib_clear1)
    ImageButton ib_clear1;
    @BindView(R.id.ib_clear2)
    ImageButton ib_clear2;
    @BindView(R.id.ib_clear3)
    ImageButton ib_clear3;
    @BindView(R.id.ib_clear4)
    ImageButton ib_clear4;
    @BindView(R.id.ib_clear5)
    ImageButton ib_clear5;
    @BindView(R.id.ib_clear6)
    ImageButton ib_clear6;
    @BindView(R.id.ib_clear7)
    ImageButton ib_clear7;
    @BindView(R.id.ib_clear8)
    ImageButton ib_clear8;
    @BindView(R.id.ib_clear_zl3)
    ImageButton ib_clear_zl3;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.tv_unit)
    TextView tv_unit;
    @BindView(R.id.et_add_gravity)
    EditText et_add_gravity;
    @BindView(R.id.et_add_species)
    EditText et_add_species;
    @BindView(R.id.btn_add)
    Button btn_add;
    @BindView(R.id.ib_add1)
    ImageButton ib_add1;
    @BindView(R.id.ib_add2)
    ImageButton ib_add2;
    @BindView(R.id.rv_listview)
    LQRRecyclerView rv_listview;
    @BindView(R.id.qib)
    QuickIndexBar qib;
    @BindView(R.id.appBar)
    LinearLayout appBar;
    @BindView(R.id.ll_l)
    LinearLayout ll_l;
    @BindView(R.id.ll_t)
    LinearLayout ll_t;
    @BindView(R.id.tv_protocal)
    TextView tv_protocal;


    /**
     * Ratio inputs in slot order. Index i here refers to the same slot in tvList, igList, stuff
     * and ratio, and CurIndex holds that index plus one.
     */
    EditText[] etList;

    /**
     * Per-slot clear buttons. A slot's button is made visible once something fills the slot, and
     * hidden again when the slot is cleared.
     */
    ImageButton[] igList;

    /**
     * Per-slot name labels. sum() only counts a slot whose label is non-empty, so a ratio typed
     * into a slot with no material is ignored there.
     */
    TextView[] tvList;

    /**
     * Built anew for each status-3 response in showOpenVipDialog. onActivityResult dismisses it
     * after a successful return from the payment screen.
     */
    CustomDialog wxPayDialog;
    /**
     * Built lazily on the first showWxShareDialog call and reused afterwards. Its two share rows
     * are wired once at that time.
     */
    CustomDialog wxShareDialog;
    LinearLayout llShareWx;
    LinearLayout llShareWxPyq;

    /**
     * Binds SgDataList, so every change to that list must be followed by notifyDataSetChanged for
     * the picker to redraw.
     */
    private LQRAdapterForRecyclerView<SgData> mAdapter;

    /**
     * Material lists from the server, each sorted in initData. a1 rows are shown by en_simple and
     * a2 rows by ch_name.
     */
    List<SgData> a1 = new ArrayList<>();
    List<SgData> a2 = new ArrayList<>();
    /**
     * SgDataList is what the picker currently shows. CopyList is the snapshot taken when the
     * picker opens, and search filters always start from that snapshot.
     */
    List<SgData> SgDataList = new ArrayList<>();
    List<SgData> CopyList = new ArrayList<>();

    Context mContext;
    /**
     * 0 while an a1 slot is being filled, 1 for an a2 slot. The adapter, the item click handler
     * and the search filter all read it to choose the name field.
     */
    int type = 0;
    /**
     * One-based slot number of the slot being edited: 1, 2 and 9 are a1 slots, 3 to 6 are a2
     * slots, 7 and 8 are typed entries.
     */
    int CurIndex = 0;
    /**
     * Last input that gained focus. The text watchers write their corrections through this field
     * rather than the text they receive, so it must point at the field being typed in.
     */
    EditText CurEdittext;
    /**
     * Label of the slot being picked. The item click handler reads its old text to find the
     * previous choice, then overwrites it.
     */
    TextView CurTextview;
    /**
     * Per slot, the chosen row's id as text, or "species$gravity" for slots 7 and 8. An empty
     * entry means the slot is unused. The array is sent as-is to the server.
     */
    String[] stuff = {"", "", "", "", "", "", "", "",""};
    /**
     * Filled by caculate from the ratio fields; an empty field becomes 0.
     */
    float[] ratio = new float[9];
    /**
     * Copies of the last submitted stuff and ratio. caculate skips the request when both still
     * match. initCompare blanks them so the next press resends even unchanged input.
     */
    String[] compare_stuff = {"", "", "", "", "", "", "", "",""};
    float[] compare_ratio = new float[9];
    /**
     * Names currently chosen in a1 slots, and in selectedExcList in a2 slots. Picker opening
     * removes these names so one material cannot fill two slots of the same group.
     */
    List<String> selectedIngList = new ArrayList<>(2);
    List<String> selectedExcList = new ArrayList<>(4);
    /**
     * True only when the share dialog was opened by a status-2 response, so a finished share then
     * counts as a calculation.
     */
    Boolean mChcheckSGCShare = false;

    /**
     * Lets initData load data only on its first call for this fragment instance.
     */
    Boolean firstin =true;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times, so registration is guarded to avoid registering the same
        // subscriber twice; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_sg_calculator;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for request code 1100 are consumed here and never reach the base class.
        if (requestCode != 1100) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; this fragment calls the API directly.
        return null;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        ivToolbarNavigation.setVisibility(View.GONE);

        tvToolbarTitle.setText("比重计算器");

        setAdapter();

        // Order in these three arrays defines the slot index: 0–1 and 8 are a1 slots, 2–5 are a2
        // slots, 6–7 are typed entries. Reordering any one array breaks the index match with stuff
        // and ratio.
        tvList = new TextView[]{tv_ingredients1, tv_ingredients2, tv_excipient1, tv_excipient2, tv_excipient3, tv_excipient4, tv_add1, tv_add2,tv_ingredients3};

        etList = new EditText[]{et_ingredients1, et_ingredients2, et_excipient1, et_excipient2, et_excipient3, et_excipient4, et_add1, et_add2,et_ingredients3};
        igList = new ImageButton[]{ib_clear1, ib_clear2, ib_clear3, ib_clear4, ib_clear5, ib_clear6, ib_clear7, ib_clear8,ib_clear_zl3};

        // One watcher instance serves all nine fields. It edits CurEdittext, so it depends on the
        // focus listeners set in initListener.
        for (int i = 0; i < etList.length; i++) {
            etList[i].addTextChangedListener(TextWatcher);
        }

        et_add_gravity.addTextChangedListener(GTextWatcher);
        et_search.addTextChangedListener(SearchWatcher);

        msg_more.setImageResource(R.mipmap.icon_sg_share);
        msg_more.setVisibility(View.VISIBLE);

        for (int i = 0; i < etList.length; i++) {
            // AbsoluteSizeSpan is built with dip=true, so the hint is 15dp whatever text size the
            // field uses.
            setEditTextHintSize(etList[i], "比例", 15);
        }
    }


    @Override
    public void initData() {
        super.initData();
        // Later calls return at once, so the material lists and the relogin are requested only
        // once per instance.
        if (firstin){
            firstin = false;
        }else {
            return;
        }
        // Both requests are posted 200 ms later on the main thread's Handler; the results are
        // delivered back on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //Api
                ApiRetrofit.getInstance().getSgCaculator().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {
                    if (resp.getStatus() == 1) {
                        a1 = resp.getData().getA1();
                        a2 = resp.getData().getA2();
                        for (int i = 0; i < a1.size(); i++) {
                            // Each a1 row is grouped by the first character of en_simple,
                            // uppercased; for example "pp" gives "P".
                            a1.get(i).setFisrtLetter(String.valueOf(a1.get(i).getEn_simple().charAt(0)).toUpperCase());
                        }
                        // Sorted with SgData's own ordering. The adapter's letter headers and the
                        // index bar's jump both assume rows with the same letter sit next to each
                        // other.
                        Collections.sort(a1);
                        for (int i = 0; i < a2.size(); i++) {
                            // a2 names are grouped by ChineseUtils' letter for their first
                            // character. An empty result becomes "#", which the index bar maps to
                            // the top of the list.
                            String c = ChineseUtils.getFirstLetter(String.valueOf(a2.get(i).getCh_name().charAt(0))).toUpperCase();
                            if(TextUtils.isEmpty(c)){
                                c = "#";
                            }
                            a2.get(i).setFisrtLetter(c);

                        }
                        Collections.sort(a2);
                    }
                    ((BaseActivity) mContext).hideLoadingDialog();
                }, e -> {
                    onApiExceptionError(e);
                    ((BaseActivity) mContext).hideLoadingDialog();
                });
            }
        }, 200);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("loging by Sgc");
                // The session id from a successful relogin is stored under the preference key that
                // initChatSocket later reads. Any failure or non-1 status stores an empty string
                // instead.
                ApiRetrofit.getInstance().reLogin().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {
                    if (resp.getStatus() == 1) {
                        SharedPreferencesUtils.save("p7uxzp5cKHPEmFXb", resp.getSid());
                    } else {
                        SharedPreferencesUtils.save("p7uxzp5cKHPEmFXb","");
                    }
                }, e -> {
                    LogUtils.e("Sg:"+e.getMessage());
                    SharedPreferencesUtils.save("p7uxzp5cKHPEmFXb","");
                });
            }
        }, 200);
    }

    /**
     * Does nothing without network. Otherwise it passes the stored session id to the socket, then
     * connects 150 ms later on the UI task queue.
     */
    public void initChatSocket(){
        if (NetUtils.isNetworkAvailable(mContext)) {
            LogUtils.e("sgCalculatorFragment:ChatSocket init〜〜connect");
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

        // The adapter and its click handler are created only once; the index bar letters and
        // listener are set again on every call.
        if (mAdapter == null) {
            mAdapter = new LQRAdapterForRecyclerView<SgData>(mContext, SgDataList, R.layout.item_sg_select_materia) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, SgData item, int position) {
                    RelativeLayout rlItem = helper.getView(R.id.rl_item);
                    TextView mStringText = helper.getView(R.id.tv_title);
                    // type decides the label field. The same row object shows en_simple in the a1
                    // picker and ch_name in the a2 picker.
                    if (type == 0) {
                        mStringText.setText(item.getEn_simple());
                    } else if (type == 1) {
                        mStringText.setText(item.getCh_name());
                    }
                    TextView mLetterText = helper.getView(R.id.tvQibIndex);
                    mLetterText.setText(item.getFisrtLetter());
                    // A letter header is shown only on the first row of each letter group. For
                    // letters P, P, S the header is visible on rows 0 and 2 and hidden on row 1.
                    if (position > 0) {
                        String lastLetter = SgDataList.get(position - 1).getFisrtLetter();
                        if (item.getFisrtLetter().equals(lastLetter)) {
                            // 首字母相同，隐藏首字母TextView
                            mLetterText.setVisibility(View.GONE);
                        } else {
                            // 首字母不同，显示首字母TextView
                            mLetterText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // 第一个条目，显示首字母TextView
                        mLetterText.setVisibility(View.VISIBLE);
                    }
                }
            };

            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                    // CurIndex is one-based, so slot 9 (the third a1 slot) writes stuff[8].
                    stuff[CurIndex - 1] = SgDataList.get(position).getId() + "";

                    // Picking a material turns on this slot's clear button, which undoes the pick.
                    igList[CurIndex - 1].setVisibility(View.VISIBLE);
                    if (type == 0) {
                        // Overwrites this slot's previous name if the list holds it,
                        // otherwise appends. The picker uses these names to hide choices that are
                        // already taken.
                        int oldIndex = selectedIngList.indexOf(CurTextview.getText().toString());
                        if (oldIndex >= 0) {
                            selectedIngList.set(oldIndex, SgDataList.get(position).getEn_simple());
                        } else {
                            selectedIngList.add(SgDataList.get(position).getEn_simple());
                        }
                        CurTextview.setText(SgDataList.get(position).getEn_simple());
                    } else {
                        // The slot's previous name, if any, is replaced in selectedExcList.
                        int oldIndex = selectedExcList.indexOf(CurTextview.getText().toString());
                        if (oldIndex >= 0) {
                            selectedExcList.set(oldIndex, SgDataList.get(position).getCh_name());
                        } else {
                            selectedExcList.add(SgDataList.get(position).getCh_name());
                        }
                        CurTextview.setText(SgDataList.get(position).getCh_name());
                    }
                    // Closing the picker and calling sum() here lets a ratio typed before the pick
                    // count at once.
                    rl_select_materia.setVisibility(View.GONE);
                    sum();
                    // Clearing the search fires SearchWatcher, which filters with empty text and
                    // so reloads the whole CopyList.
                    et_search.setText("");
                }
            });

            rv_listview.setAdapter(mAdapter);
        }
        qib.setLETTERS(new String[]{"#","A", "B", "C", "D", "E", "F", "G", "H",
                "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
                "W", "X", "Y", "Z"});
        qib.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {

            @Override
            public void onLetterUpdate(String letter) {
                // Jumps to the first row whose letter matches. A letter with no rows leaves the
                // list where it is, and "#" always goes to the top.
                if(!"#".equalsIgnoreCase(letter)) {
                    for (int position = 0; position <SgDataList.size(); position++) {
                        SgData data = SgDataList.get(position);
                        String l = data.getFisrtLetter();
                        if (l.equalsIgnoreCase(letter)) {
                            rv_listview.moveToPosition(position);
                            break;
                        }
                    }
                }else {
                    rv_listview.moveToPosition(0);
                }
            }

            @Override
            public void onLetterCancel() {

            }
        });
    }


    @Override
    public void initListener() {
        super.initListener();
        tv_feedback.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                ((BaseActivity) mContext).jumpToActivity(FeedBankActivity.class);
            }
        });

        for (int j = 0; j < etList.length; j++) {
            // Copied into a local so each focus lambda captures its own slot index.
            int i = j;
            etList[j].setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Gaining focus points the shared TextWatcher at this field. Losing focus
                    // recomputes the total so it matches what was typed.
                    if (hasFocus) {
                        CurEdittext = etList[i];
                        LogUtils.e("CurEdittext：：" + CurEdittext);
                    } else {
                        sum();
                    }
                }
            });
        }
        // Opening a picker for slot 1 follows the steps used by every a1 and a2 slot below. It
        // resets SgDataList to the full list, drops names already chosen in the group, and
        // snapshots the result into CopyList for searching.
        rl_ingredients1.setOnClickListener(v -> {
            // Clearing focus first makes the focused ratio field run sum() through its focus
            // listener.
            hideKeyboard();
            type = 0;
            CurIndex = 1;
            SgDataList.clear();
            mAdapter.notifyDataSetChanged();
            SgDataList.addAll(a1);
            for (int i = 0; i < selectedIngList.size(); i++) {
                for (int j = 0; j < SgDataList.size(); j++) {
                    // Each chosen name removes only its first matching row; the inner break then
                    // moves on to the next chosen name.
                    if (SgDataList.get(j).getEn_simple().equals(selectedIngList.get(i))) {
                        SgDataList.remove(SgDataList.get(j));
                        break;
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
            CopyList.clear();
            CopyList.addAll(SgDataList);

            CurTextview = tv_ingredients1;
            rl_select_materia.setVisibility(View.VISIBLE);
        });
        rl_ingredients2.setOnClickListener(v -> {
            hideKeyboard();
            type = 0;
            CurIndex = 2;
            SgDataList.clear();
            mAdapter.notifyDataSetChanged();
            SgDataList.addAll(a1);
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
        });
        // Third a1 slot. Its CurIndex is 9 because it was placed after the typed-entry slots, so
        // it uses stuff[8].
        rl_ingredients3.setOnClickListener(v -> {
            hideKeyboard();
            type = 0;
            CurIndex = 9;
            SgDataList.clear();
            mAdapter.notifyDataSetChanged();
            SgDataList.addAll(a1);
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
        });
        // a2 slots match chosen names on ch_name rather than en_simple and load the list from a2.
        rl_excipient1.setOnClickListener(v -> {
            hideKeyboard();
            type = 1;
            CurIndex = 3;
            SgDataList.clear();
            mAdapter.notifyDataSetChanged();
            SgDataList.addAll(a2);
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
        });
        rl_excipient2.setOnClickListener(v -> {
            hideKeyboard();
            type = 1;
            CurIndex = 4;
            SgDataList.clear();
            mAdapter.notifyDataSetChanged();
            SgDataList.addAll(a2);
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
        });
        rl_excipient3.setOnClickListener(v -> {
            hideKeyboard();
            type = 1;
            CurIndex = 5;
            SgDataList.clear();
            mAdapter.notifyDataSetChanged();
            SgDataList.addAll(a2);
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
        });
        rl_excipient4.setOnClickListener(v -> {
            hideKeyboard();
            type = 1;
            CurIndex = 6;
            SgDataList.clear();
            mAdapter.notifyDataSetChanged();
            SgDataList.addAll(a2);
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
        });
        // Typed-entry slot 7. A saved "species$gravity" value fills the dialog so it can be
        // edited.
        rl_add1.setOnClickListener(v -> {
            hideKeyboard();

            CurIndex = 7;
            et_add_species.setText("");
            et_add_gravity.setText("");
            if (!TextUtils.isEmpty(stuff[6])) {
                // "$" is a regex anchor, so it is split as the character class "[$]". For example
                // "abc$1.2" gives ["abc", "1.2"].
                String[] add1 = stuff[6].split("[$]");

                et_add_species.setText(add1[0]);
                et_add_gravity.setText(add1[1]);
            }
            rl_add_materia.setVisibility(View.VISIBLE);
        });
        rl_add2.setOnClickListener(v -> {
            hideKeyboard();

            CurIndex = 8;
            et_add_species.setText("");
            et_add_gravity.setText("");
            if (!TextUtils.isEmpty(stuff[7])) {
                String[] add2 = stuff[7].split("[$]");
                et_add_species.setText(add2[0]);
                et_add_gravity.setText(add2[1]);
            }
            rl_add_materia.setVisibility(View.VISIBLE);
        });

        // Points CurEdittext at the gravity field, so GTextWatcher's corrections land in it.
        et_add_gravity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    CurEdittext = et_add_gravity;
                }
            }
        });

        // Clears all nine slots, both chosen-name lists and the result, shows both add buttons
        // again, and blanks stuff and ratio via initString.
        tv_clear.setOnClickListener(v -> {
            for (int i = 0; i < tvList.length; i++) {
                tvList[i].setText("");
                // Emptying each ratio field fires the shared TextWatcher, which calls sum() on the
                // already emptied labels.
                etList[i].setText("");
                igList[i].setVisibility(View.GONE);
                setEditTextHintSize(etList[i], "比例", 15);

            }
            tv_total.setText("0.00");
            tv_result.setText("");
            selectedExcList.clear();
            selectedIngList.clear();
            ib_add1.setVisibility(View.VISIBLE);
            ib_add2.setVisibility(View.VISIBLE);
            initString();
        });

        // A tap on the dim backdrop closes the overlay. The empty listeners on the inner frames
        // catch taps so taps inside the panel do not reach the backdrop.
        rl_select_materia.setOnClickListener(v -> {
            rl_select_materia.setVisibility(View.GONE);
        });
        fl_select_materia.setOnClickListener(v -> {
        });
        rl_add_materia.setOnClickListener(v -> {
            rl_add_materia.setVisibility(View.GONE);
        });
        fl_add_materia.setOnClickListener(view1 -> {
        });
        et_excipient4.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Running sum() on this editor action keeps the total current when input ends in
                // the last a2 ratio field.
                if (actionId == EditorInfo.IME_ACTION_NONE) {
                    sum();
                }
                return false;
            }
        });

        btn_add.setOnClickListener(view -> {
            // Both fields must be non-empty. The gravity is parsed as a float and zero is refused;
            // for example species "abc" with gravity "1.2" is stored as "abc$1.2".
            if (!TextUtils.isEmpty(et_add_species.getText()) && !TextUtils.isEmpty(et_add_gravity.getText())) {
                float temp = Float.parseFloat(et_add_gravity.getText().toString());
                if (temp == 0) {
                    UIUtils.showToast("比重不能等于0");
                } else {
                    // CurIndex was set to 7 or 8 by the add-row click handlers, so any other value
                    // here means slot 8.
                    if (CurIndex == 7) {
                        tv_add1.setText(et_add_species.getText());
                        ib_add1.setVisibility(View.GONE);
                        ib_clear7.setVisibility(View.VISIBLE);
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
        });

        for (int j = 0; j < igList.length; j++) {
            // Buttons 0 and 1 clear a1 slots, 6 to 8 clear typed entries and the third a1 slot,
            // and 2 to 5 clear a2 slots.
            if (j < 2) {
                int i = j;
                igList[j].setOnClickListener(v -> {
                    // Removing the name lets the material show up again in the picker.
                    selectedIngList.remove(tvList[i].getText());
                    tvList[i].setText("");
                    // Emptying the field fires the shared TextWatcher, which recomputes the total
                    // without this slot because its label is already empty.
                    etList[i].setText("");
                    igList[i].setVisibility(View.GONE);
                    stuff[i] = "";
                });
            } else if (j > 5) {
                int i = j;
                igList[j].setOnClickListener(v -> {
                    // Index 8 is the third a1 slot, so its name must also leave selectedIngList.
                    if (i == 8) {
                        selectedIngList.remove(tvList[i].getText().toString());
                    }
                    stuff[i] = "";
                    tvList[i].setText("");
                    etList[i].setText("");
                    igList[i].setVisibility(View.GONE);
                    // Typed-entry slots hide their add button while filled, so clearing them
                    // brings it back.
                    if (i == 6) {
                        ib_add1.setVisibility(View.VISIBLE);
                    } else if (i == 7) {
                        ib_add2.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                int i = j;
                igList[j].setOnClickListener(v -> {
                    selectedExcList.remove(tvList[i].getText());
                    tvList[i].setText("");
                    etList[i].setText("");
                    igList[i].setVisibility(View.GONE);
                    stuff[i] = "";
                });
            }
        }

        msg_more.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Opened from the toolbar with false, so a finished share does not add to the
                // calculation counter.
                showWxShareDialog(false);
            }
        });

        tv_protocal.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Intent intent = new Intent(mContext, WebActivity.class);
                ((BaseActivity) mContext).jumpToActivity(intent);
            }
        });

        ivToolbarNavigation.setOnClickListener(v->{

        });

        tv_caculate.setOnClickListener(v->{
            // Clearing focus first runs sum() for any ratio still being edited.
            if(CurEdittext != null && CurEdittext.hasFocus()){
                CurEdittext.clearFocus();
            }

            // Once more than two calculations are stored and checkLogin() is false, the login
            // screen opens instead of a calculation.
            if(SharedPreferencesUtils.getInt("altevan_calculator_count")>2 && !checkLogin()){
                ((BaseActivity) mContext).jumpToActivity(WxLoginActivity.class);
            }else{
                caculate();
            }


        });
    }

    public void showWxShareDialog(boolean showCalculator) {
        // Built once. The two share rows differ only in the last argument to shareUrlToWx (0 or 1)
        // and in the statistics event they log.
        if (wxShareDialog == null) {
            View view = View.inflate(mContext, R.layout.view_share_wx, null);
            llShareWx = view.findViewById(R.id.ll_share_wx);
            llShareWxPyq = view.findViewById(R.id.ll_share_wx_pyq);

            llShareWx.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    StatService.onEvent(mContext, "007", "微信好友分享");
                    WRKShareUtil.getInstance().shareUrlToWx("https://share.example/mobile/sharePlasticDownZh","塑料比重计算器", "快速计算多种共混材料比重结果的APP", "", 0);
                }
            });
            llShareWxPyq.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    StatService.onEvent(mContext, "com.altevan.tools.sharewxgroud", "微信朋友圈分享");
                    WRKShareUtil.getInstance().shareUrlToWx("https://share.example/mobile/sharePlasticDownZh","塑料比重计算器", "快速计算多种共混材料比重结果的APP", "", 1);
                }
            });
            wxShareDialog = new CustomDialog(mContext, view, R.style.MyDialog);
        }
        // Set on every call, so the most recent opening decides whether a completed share counts.
        mChcheckSGCShare = showCalculator;

        if (!showCalculator) {
            wxShareDialog.setCancelable(true);
        }

        // The dialog appears only when the share helper reports the target app installed;
        // otherwise nothing is shown.
        if(WRKShareUtil.getInstance().isWeiXinAppInstall()){
            wxShareDialog.show();
        }

    }

    public Boolean checkWxShareCount() {
        int count = SharedPreferencesUtils.getInt("altevan_calculator_count");
        // True only at exactly 3, 18 or 48 stored calculations.
        if (count == 3 || count == 18 || count == 48) {
            return true;
        }
        return false;
    }

    /**
     * The counter starts from whatever getInt returns for an unset key and rises by one per
     * counted calculation.
     */
    public void addSGCalculatorCount() {
        int count = SharedPreferencesUtils.getInt("altevan_calculator_count");
        count++;
        SharedPreferencesUtils.save("altevan_calculator_count", count);
        LogUtils.e(""+count);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareEvent event) {
        // A finished share closes the dialog. Only a share that the server asked for (status 2)
        // counts, and clearing the compare copies lets the same input be sent again.
        if (wxShareDialog != null) {
            wxShareDialog.dismiss();
        }
        if (mChcheckSGCShare) {
            addSGCalculatorCount();
            initCompare();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        if(event.getType() == RefreshEvent.EventType.Login){
            UIUtils.postTaskDelay(new Runnable() {
                @Override
                public void run() {

                }
            }, 200);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    public void caculate() {


        // tv_total always holds sum()'s "%.2f" text, so this is a check that the total reads
        // "100.00"; for example 60.00 plus 40.00 passes.
        if (!TextUtils.isEmpty(tv_total.getText().toString())) {
            float total = Float.parseFloat(tv_total.getText().toString());
            if (total == 100) {
                ((BaseActivity) mContext).showLoadingDialog("计算中...");
                // Unlike sum(), this reads every ratio field whether or not its slot holds a
                // material; an empty field becomes 0.
                for (int i = 0; i < ratio.length; i++) {
                    if (TextUtils.isEmpty(etList[i].getText().toString())) {
                        ratio[i] = 0;
                    } else {
                        ratio[i] = Float.parseFloat(etList[i].getText().toString());
                    }
                }

                // An unchanged request is not sent again. The loading dialog is still closed so it
                // does not stay on screen.
                if (Arrays.equals(ratio, compare_ratio) && Arrays.equals(stuff, compare_stuff)) {
                    ((BaseActivity) mContext).hideLoadingDialog();
                    return;
                } else {
                    // Clones are kept, so later edits to ratio or stuff do not change the saved
                    // copy.
                    compare_ratio = ratio.clone();
                    compare_stuff = stuff.clone();
                }

                // The counter is read now and captured by the delayed request, so a change within
                // the 200 ms delay is not sent.
                int count = SharedPreferencesUtils.getInt("altevan_calculator_count");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //Api
                        ApiRetrofit.getInstance().doSgCaculate(stuff, ratio,count, "android_tools").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {

                            ((BaseActivity) mContext).hideLoadingDialog();

                            // The body is read as raw text. An empty body is treated as a failure
                            // that allows resending.
                            String str = resp.string();
                            if(TextUtils.isEmpty(str)){
                                UIUtils.showToast("数据处理异常，请稍后再试...");
                                LogUtils.e("计算数据返回空字符");
                                initCompare();
                                return;
                            }
                            JSONObject response = new JSONObject(str);
                            // Status 1 shows the result and counts the calculation, 3 offers a
                            // paid plan, 2 asks for a share, and any other status shows the first
                            // entry of "errors".
                            if (((Integer) response.get("status")) == 1) {
                                tv_result.setText(response.get("data").toString());
                                addSGCalculatorCount();
                            } else if (((Integer) response.get("status")) == 3){
                                JSONObject jsonObject = response.getJSONObject("data");
                                String html = jsonObject.getString("html");
                                String btn_name = jsonObject.getString("btn_name");
                                String url = jsonObject.getString("url");
                                showOpenVipDialog(html,btn_name,url);
                            } else if (((Integer) response.get("status")) == 2) {
                                // Passing true makes a completed share count and clear the compare
                                // copies through the ShareEvent handler.
                                showWxShareDialog(true);
                                initCompare();
                            } else {

                                // If "errors" is missing or unreadable, the compare copies are
                                // still cleared so the next press resends.
                                try {
                                    JSONArray jsonArray = response.getJSONArray( "errors");
                                    UIUtils.showToast(jsonArray.length()>0 ? jsonArray.get(0).toString() : "未知错误");
                                    initCompare();
                                }catch (Exception e){
                                    initCompare();
                                }
                            }
                        }, e -> {
                            // Any request or parsing failure clears the compare copies, so the
                            // same input can be retried.
                            UIUtils.showToast("数据处理异常，请重试...");
                            onApiExceptionError(e);
                            ((BaseActivity) mContext).hideLoadingDialog();
                            initCompare();
                        });
                    }
                }, 200);
            } else {
                UIUtils.showToast("提交的总比例不等于100%，无法计算");
            }
        } else {
            UIUtils.showToast("提交的总比例不等于100%，无法计算");
        }
    }

    /**
     * Only slots with a chosen name add their ratio; an empty ratio counts as 0.
     */
    public void sum() {
        float total = 0;
        for (int i = 0; i < etList.length; i++) {
            if (!TextUtils.isEmpty(tvList[i].getText())) {
                if (TextUtils.isEmpty(etList[i].getText().toString())) {
                    total += 0;
                } else {
                    total += Float.parseFloat(etList[i].getText().toString());
                }
            }
        }

        // Rounding to thousandths absorbs float error. For example 33.33 + 33.33 + 33.34 may sum a
        // little below 100, but Math.round(total * 1000) gives 100000, and that divided by 1000 is
        // 100.
        if(Math.round(total * 1000) / 1000f == 100){
            ll_caculate.setBackground(UIUtils.getResource().getDrawable(R.drawable.shape_bg_orange_radius6dp));
        }else{
            ll_caculate.setBackground(UIUtils.getResource().getDrawable(R.drawable.shape_bg_grey_radius6dp));
        }

        // Locale.US keeps "." as the decimal point, which Float.parseFloat in caculate needs.
        tv_total.setText(String.format(Locale.US, "%.2f", total));

    }
    public void initCompare() {
        // Blanking these copies forces the next caculate() to send a request even if the input is
        // unchanged.
        for (int i = 0; i < compare_stuff.length; i++) {
            compare_stuff[i] = "";
        }
        for (int i = 0; i < compare_ratio.length; i++) {
            compare_ratio[i] = 0;
        }
    }
    public void initString() {
        // Used by the clear button to reset every slot's stored material and ratio.
        for (int i = 0; i < stuff.length; i++) {
            stuff[i] = "";
        }
        for (int i = 0; i < ratio.length; i++) {
            ratio[i] = 0;
        }
    }

    public void hideKeyboard() {
        // 清除比例输入框的焦点
        for (int i = 0; i < etList.length; i++) {
            // Only the first focused ratio field is cleared. Losing focus fires its listener,
            // which runs sum().
            if (etList[i].hasFocus()) {
                etList[i].clearFocus();
                break;
            }
        }
    }

    TextWatcher TextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s.toString())) {
                if (s.toString().contains(".")) {
                    // At most two decimals are kept. For "12.345", 6 − 1 − 2 = 3 > 2, so the text
                    // is cut to "12.34".
                    if(s.length() - 1 - s.toString().indexOf(".") > 2){
                        s = s.toString().subSequence(0, s.toString().indexOf(".") +2 + 1);
                        // setText re-enters this watcher with the corrected text; that nested call
                        // runs sum().
                        CurEdittext.setText(s);
                        CurEdittext.setSelection(s.length());
                    }
                }
                // substring(0) is the whole string, so this fires only when the trimmed text is
                // exactly "."; it becomes "0." with the cursor after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    //如果以“.”开头直接补零
                    s = "0" + s;
                    CurEdittext.setText(s);
                    CurEdittext.setSelection(2);
                }
                // A leading zero may only be followed by ".". For example "05" is cut back to "0",
                // and the return leaves sum() to the nested call.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    //开始输入的时候判断是不是0开头，如果是，判断第二个字符是不是”.“,如果是不做处理
                    if (!s.toString().substring(1, 2).equals(".")) {
                        CurEdittext.setText(s.subSequence(0, 1));
                        CurEdittext.setSelection(1);
                        return;
                    }
                }
                // Any value above 99 loses its last character; for example "100" becomes "10" and
                // "99.5" becomes "99.".
                if(!TextUtils.isEmpty(s.toString()) && Double.valueOf(s.toString()) > 99){
                    CurEdittext.setText(s.subSequence(0, s.length() - 1));
                    CurEdittext.setSelection(s.length() - 1);
                    return;
                }
            }

            // Reached when the text was accepted as typed, or left empty after a clear, so the
            // total follows every edit.
            sum();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    TextWatcher SearchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence seContext, int start, int before, int count) {
            // A new Filter is built for every change. Its results are published to the picker list
            // as typing goes on.
            getFilter().filter(seContext);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Same leading "." and leading zero rules as TextWatcher, but with no decimal limit or upper
     * bound, and it never calls sum().
     */
    TextWatcher GTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s.toString())) {
                if (s.toString().trim().substring(0).equals(".")) {
                    //如果以“.”开头直接补零
                    s = "0" + s;
                    CurEdittext.setText(s);
                    CurEdittext.setSelection(2);
                }
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    //开始输入的时候判断是不是0开头，如果是，判断第二个字符是不是”.“,如果是不做处理
                    if (!s.toString().substring(1, 2).equals(".")) {
                        CurEdittext.setText(s.subSequence(0, 1));
                        CurEdittext.setSelection(1);
                    }
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence nameString) {
                FilterResults result = new FilterResults(); //过滤器结果
                List<SgData> source = new ArrayList<>();
                if (result.values == null) {
                    source.addAll(CopyList);
                }
                // An empty query returns the whole CopyList snapshot, which restores the picker to
                // its state when it opened.
                if (nameString == null || nameString.length() == 0) {
                    result.values = CopyList; //没有输入，就显示全部
                    result.count = CopyList.size();
                } else {
                    String keywords = nameString.toString();
                    int len = source.size();
                    List<SgData> filterList = new ArrayList<>();
                    for (int i = 0; i < len; i++) {
                        SgData data = source.get(i);
                        // The text searched is the display name plus its lowercase initials from
                        // ChineseUtils. The match is case-sensitive, so lowercase initials find a2
                        // names.
                        String content = (type == 0) ? (data.getEn_simple() + ChineseUtils.getAllFirstLetter(data.getEn_simple()).toLowerCase()) : (data.getCh_name() + ChineseUtils.getAllFirstLetter(data.getCh_name()).toLowerCase());
                        if (content.contains(keywords)) {
                            filterList.add(data);
                        } else {
                            for (String part : content.split(" ")) {
                                if (part.contains(keywords)) {
                                    filterList.add(data);
                                    break;
                                }
                            }
                        }
                    }
                    result.values = filterList;
                    result.count = filterList.size();
                }
                return result;
            }

            @Override
            protected void publishResults(CharSequence nameString, FilterResults results) {
                // The visible list is replaced by the results. A query with no matches leaves the
                // picker empty.
                SgDataList.clear();
                mAdapter.notifyDataSetChanged();
                if (results.count > 0) {
                    SgDataList.addAll((List<SgData>) results.values);
                    mAdapter.notifyDataSetChanged();
                } else if (nameString.length() != 0) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        return filter;
    }

    public void setEditTextHintSize(EditText editText, String hintString, int textSize) {

        // The span covers the whole hint, so only the hint's size changes and not the size of text
        // the user types.
        SpannableString ss = new SpannableString(hintString);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textSize, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString spanHint = new SpannedString(ss);
        editText.setHint(spanHint);
    }

    public void onBackPressed() {
        // Back first closes whichever overlay is open. Otherwise the whole task moves to the
        // background instead of finishing.
        if (rl_select_materia.getVisibility() == View.VISIBLE || rl_add_materia.getVisibility() == View.VISIBLE) {
            rl_add_materia.setVisibility(View.GONE);
            rl_select_materia.setVisibility(View.GONE);
        } else {
            ((BaseActivity) mContext).moveTaskToBack(true);
        }
    }

    /**
     * 显示开通VIP弹窗
     * */
    public void showOpenVipDialog(String html, String btn_name, String url){
        // A new dialog is built on every call, showing the server's HTML with a null base URL and
        // the server's button text.
        View view = View.inflate(mContext, R.layout.view_pay_tip, null);
        Button btnOpenPay = view.findViewById(R.id.btn_pay_open);
        WebView wvHtml = view.findViewById(R.id.wv_message);
        wvHtml.getSettings().setAllowFileAccess(true);
        wvHtml.getSettings().setAllowFileAccessFromFileURLs(true);
        btnOpenPay.setText(btn_name);

        wvHtml.loadDataWithBaseURL(null,html, "text/html", "utf-8",null);
        btnOpenPay.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The payment screen gets the server URL and is started with request code 9; its
                // result comes back through onActivityResult.
                Intent intent = new Intent(mContext,ZhiFuActivity.class);
                intent.putExtra("url",url);
                startActivityForResult(intent,9);
            }
        });

        wxPayDialog = new CustomDialog(mContext, view, R.style.MyDialog);

        // Closing this dialog in any way clears the compare copies, so the same input can be sent
        // again afterwards.
        wxPayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                initCompare();
            }
        });

        wxPayDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result while the pay dialog is showing closes it and counts a calculation. The
        // request code is not checked.
        if(resultCode == Activity.RESULT_OK){
            if(wxPayDialog.isShowing()){
                wxPayDialog.dismiss();
                addSGCalculatorCount();
            }
        }
    }
}
