/*
 * Shows the saved question-and-answer history of one conversation, chosen by the "ConvId" intent
 * extra, and lets the user copy, like, dislike, report, compare and delete from it. initData wires
 * the list adapter, the pull-to-refresh layout and the toolbar delete icon, then calls
 * getList(true); getList pages through AppRepository on an io thread and appends each parsed page
 * to mDataList on the main thread. Like, dislike, report, registration and delete requests go
 * through AIChatPresenter, whose replies come back to handleMessage keyed by message.what, where
 * items are updated, dialogs closed, or a dialog is reopened once its setting list has arrived.
 * The feedback, report, registration and delete dialogs share activity fields (selected choices,
 * upload path and URL, input views), so onActivityResult and the dialog listeners talk to each
 * other through those fields.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.chatgpt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.ResponseErrorListenerImpl;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.AIChatDataApater;
import com.zalvano.suzaoimforandroid.mvp.adapter.AIChatFeedbackSuggetTypeAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.EnterpriseTypeListAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.UserInfoBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.AIHomeQueryData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseTypeData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MenuItemData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.STSToken;
import com.zalvano.suzaoimforandroid.mvp.presenter.AIChatPresenter;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data.AIChatData;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data.CompareListData;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data.ESData;
import com.zalvano.suzaoimforandroid.mvp.ui.me.CompanyAutoComplateActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise.EnterpriseCreateOrderActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PreciseSearchCompareActivity;
import com.zalvano.suzaoimforandroid.mvp.view.IAIChatView;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.widget.CustomBottomSheetDialog;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.zalvano.suzaoimforandroid.widget.GlideEngine;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.reflect.TypeToken;
import com.library.flowlayout.FlowLayoutManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mmkv.MMKV;

import butterknife.BindView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 问答历史记录
 */
public class AIChatConvLogActivity extends BaseActivity<AIChatPresenter> implements IAIChatView {
    /**
     * Toolbar extra area; initData shows only its icon, set to a delete image, and a click on it
     * opens the delete confirmation for this conversation.
     */
    @BindView(R.id.toolbar_more)
    RelativeLayout toolbarMore;
    @BindView(R.id.toolbar_more_iv)
    ImageView toolbarMoreIv;
    @BindView(R.id.toolbar_more_title)
    TextView toolbarMoreTitle;
    /**
     * Pull to refresh reloads from the first page and pull to load more fetches the next one;
     * getList turns load-more off once a page comes back short or empty.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Enterprise types for the registration dialog; filled by the 806 reply, and the item whose
     * default flag is set is the current choice.
     */
    List<EnterpriseTypeData> mEnterpriseTypeList;
    EnterpriseTypeListAdapter mEnterpriseTypeListAdapter;
    /**
     * Kept as a field because onActivityResult writes the company name chosen on the search screen
     * into it.
     */
    TextView etRECompany;

    /**
     * Built in initData and used directly, without the presenter, for the paged history request
     * and for the STS token before an image upload.
     */
    AppRepository appRepository;

    /**
     * Rebound every time a feedback or report dialog is built, so listeners and
     * setJubaoComfirmState always read the views of the dialog built last.
     */
    EditText etContent, etJubaoContent;
    TextView tvComfirm;
    Button tvJubaoComfirm;
    TextView tvDelComfirm;
    /**
     * Views of the last built feedback dialog; onActivityResult fills them after an image is
     * picked and the clear button resets them.
     */
    ImageView ivUploadTip, ivUploadClear;
    TextView tvUploadName;

    /**
     * Same list object the adapter draws, so rows added or flags changed here show after a
     * notifyDataSetChanged; getList clears it on a successful refresh and appends pages.
     */
    List<AIChatData> mDataList = new ArrayList<>();
    AIChatDataApater mAdapter;
    /**
     * Feedback and report dialogs are rebuilt on each opening, while the registration dialog is
     * built once and reused while this field holds it.
     */
    BottomSheetDialog mFeedBackDialog;
    BottomSheetDialog mJubaoDialog;
    BottomSheetDialog mRegEnterpriseDialog;
    /**
     * Report reasons; while null or empty, showJubaoDialog asks the presenter for them instead of
     * opening, and the 807 reply fills the list and calls it again.
     */
    List<MenuItemData> mJubaoReportSettingList = null;

    /**
     * Conversation whose history is shown; a value of 0 or less finishes the screen in initData.
     */
    private int mConvId;
    /**
     * Name of the chosen report reason, or empty when none is checked.
     */
    private String mJubaoReportStr = "";
    /**
     * Feedback choices; only null means not loaded, so after the 803 reply even an empty list lets
     * the dialog open with no choices.
     */
    List<MenuItemData> mFBSuggestTypeList = null;
    /**
     * Dialog title taken from the type 3 entry of the suggestion settings; stays empty if no such
     * entry came.
     */
    String mFBSuuggestTitle = "";
    /**
     * Delete confirmation, built on first use and then reused.
     */
    CustomDialog delDialog;
    TextView tvDialogTitle;

    /**
     * Local path of the image picked for feedback; empty means no image is attached.
     * mUploadImageUrl gets the uploaded file's address only after a successful upload.
     */
    public String mUploadPath = "";
    public String mUploadImageUrl = "";
    /**
     * Name of the checked feedback type, or empty when none is checked.
     */
    public String mSuggesType = "";//意见类型

    /**
     * Number of pages loaded so far; getList requests page pageNum + 1, so the first request asks
     * for page 1, and 15 rows per page are requested.
     */
    public int pageNum = 0;
    public int pageSize = 15;

    /**
     * Layout resource for this screen, returned to the base activity.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_aichat_conv_log;
    }

    /**
     * Presenter built from the application component; its replies arrive in handleMessage.
     */
    @Override
    public AIChatPresenter obtainPresenter() {
        return new AIChatPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }


    @Override
    public void showMessage(@NonNull String message) {
        showBaseToastMessage(message);
    }

    /**
     * Dispatches presenter replies by message.what; each branch reads its values from the
     * message's data bundle.
     */
    @Override
    public void handleMessage(@NonNull Message message) {
        // Like or dislike result: operateType 1 marks the row liked and not disliked, any other
        // value marks it disliked and not liked; the row is touched only when the reply carries an
        // item position.
        if (message.what == 801) {
            int operateType = message.getData().getInt("operateType");
            if (message.getData().containsKey("itemPosition")) {
                int itemPosition = message.getData().getInt("itemPosition");
                int resAnsId = message.getData().getInt("ansId");
                if (operateType == 1) {
                    mDataList.get(itemPosition).setIsLike(true);
                    mDataList.get(itemPosition).setIsDiss(false);
                } else {
                    mDataList.get(itemPosition).setIsLike(false);
                    mDataList.get(itemPosition).setIsDiss(true);
                }
                // Redraws the whole list, since only one row's flags changed but no row-level
                // notify is used.
                mAdapter.notifyDataSetChanged();
            }
            // The feedback dialog is closed and forgotten whatever the result, and
            // showFeedBackDialog builds a fresh one next time.
            if (mFeedBackDialog != null) {
                mFeedBackDialog.dismiss();
                mFeedBackDialog = null;
            }
        } else if (message.what == 803) {
            // Suggestion settings arrived: type 2 entries become selectable feedback types, the
            // type 3 entry gives the title, and other types are dropped; the list is now non-null,
            // so the call below builds the dialog instead of fetching again.
            mFBSuggestTypeList = new ArrayList<>();
            int itemPosition = message.getData().getInt("ItemPosition");
            int ansId = message.getData().getInt("AnsId");
            List<AIHomeQueryData> settingList = (List<AIHomeQueryData>) message.getData().getSerializable("SuggestSetting");
            if (!ObjectUtils.isEmpty(settingList)) {
                for (AIHomeQueryData item : settingList) {
                    if (item.getType() == 2) {
                        mFBSuggestTypeList.add(new MenuItemData(item.getContent(), false));
                    } else if (item.getType() == 3) {
                        mFBSuuggestTitle = item.getContent();
                    }
                }
            }
            // Bundle.getInt gives 0 for a missing key, so an absent or non-positive answer id is
            // passed on as null.
            showFeedBackDialog(itemPosition, ansId > 0 ? ansId : null);
        } else if (message.what == 200) {
            // Conversation deleted: closes the confirmation, leaves the screen and posts
            // "AICHAT_CONV_DELETE" so EventBus subscribers elsewhere can react.
            if (delDialog != null) {
                delDialog.dismiss();
            }
            finish();
            EventBus.getDefault().post(new MessageEvent<>("AICHAT_CONV_DELETE"));
        } else if (message.what == 805) {
            // Enterprise registration finished, so the registration dialog is closed but kept for
            // reuse.
            if (mRegEnterpriseDialog != null) {
                mRegEnterpriseDialog.dismiss();
            }
        } else if (message.what == 806) {
            // Enterprise types arrived: they are copied into a new list, which
            // showRegEnterpriseDialog uses on its next call, and EnterpriseCreateOrderActivity is
            // opened; an empty reply changes nothing.
            List<EnterpriseTypeData> enterpriseTypeDataList = (List<EnterpriseTypeData>) message.getData().getSerializable("EnterpriseTypeData");
            if (!ObjectUtils.isEmpty(enterpriseTypeDataList)) {
                mEnterpriseTypeList = new ArrayList<>();
                mEnterpriseTypeList.addAll(enterpriseTypeDataList);
                jumpToActivity(EnterpriseCreateOrderActivity.class);
            }
        } else if (message.what == 807) {
            // Report reasons arrived: every entry becomes a choice whatever its type, and the list
            // is replaced rather than appended to, so repeated replies give no duplicates.
            mJubaoReportSettingList = new ArrayList<>();
            int ansId = message.getData().getInt("AnsId");
            List<AIHomeQueryData> settingList = (List<AIHomeQueryData>) message.getData().getSerializable("ReportSetting");
            if (!ObjectUtils.isEmpty(settingList)) {
                for (AIHomeQueryData item : settingList) {
                    mJubaoReportSettingList.add(new MenuItemData(item.getContent(), false));
                }
            }
            // A missing or non-positive answer id is passed to the report dialog as null, as in
            // the 803 branch.
            showJubaoDialog(ansId > 0 ? ansId : null);
        } else if (message.what == 808) {
            // Report sent: the report dialog is closed and dropped.
            if (mJubaoDialog != null) {
                mJubaoDialog.dismiss();
                mJubaoDialog = null;
            }
        }
    }


    /**
     * Loading hooks for the presenter, forwarded to the base activity's loading view.
     */
    @Override
    public void showCLoading(String message) {
        showBaseLoading(message);
    }

    @Override
    public void hideCLoading() {
        hideBaseLoading();
    }


    /**
     * Sets up the screen; the repository has to exist before getList runs at the end, and the
     * conversation id check comes before any list wiring so an invalid id ends the screen at once.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());

        setTitle("AI问答历史记录");
        toolbarMore.setVisibility(View.VISIBLE);
        toolbarMoreIv.setVisibility(View.VISIBLE);
        toolbarMoreTitle.setVisibility(View.GONE);
        toolbarMoreIv.setImageResource(R.mipmap.icon_aichat_del);

        // The default of 0 fails the check below, so starting this screen without "ConvId" closes
        // it immediately.
        mConvId = getIntent().getIntExtra("ConvId", 0);
        if (mConvId <= 0) {
            this.finish();
            return;
        }

        // The adapter gets mDataList itself, which is why later code edits the list and then only
        // calls notifyDataSetChanged.
        mAdapter = new AIChatDataApater(mContext, mDataList);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mAdapter);
        //绑定事件
        mAdapter.addChildClickViewIds(R.id.iv_copy);
        // Only views registered here are passed to onItemChildClick below; the branches there
        // match these ids one by one.
        mAdapter.addChildClickViewIds(R.id.ll_like);
        mAdapter.addChildClickViewIds(R.id.ll_diss);
        mAdapter.addChildClickViewIds(R.id.rl_aichat_message_more);
        mAdapter.addChildClickViewIds(R.id.rl_aichat_message_reg_enterprise);
        mAdapter.addChildClickViewIds(R.id.rl_aichat_message_reg_enterprise_more);
        mAdapter.addChildClickViewIds(R.id.rl_aichat_message_enterprise_more);
        mAdapter.addChildClickViewIds(R.id.ll_compare);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The tapped row's data; every branch below works on it.
                AIChatData chatDataItem = (AIChatData) adapter.getItem(position);
                if (view.getId() == R.id.iv_copy) {
                    // The adapter builds the copy text from the row at this position.
                    Utils.copy(mAdapter.getCopyContent(adapter, position), mContext);
                    showMessage("复制成功");
                } else if (view.getId() == R.id.ll_like) {
                    // Sends a like only when the row is not already liked: operate type 1 with
                    // empty type, text and image, and the 801 reply sets the flags.
                    if (!chatDataItem.isLike()) {
                        mPresenter.postLikeOrDiss(Message.obtain(AIChatConvLogActivity.this), position, chatDataItem.getAnsId(), 1, "", "", "");
                    }
                } else if (view.getId() == R.id.ll_diss) {
                    // A dislike first opens the feedback dialog; the dislike itself is sent when
                    // that dialog is confirmed or closed.
                    if (!chatDataItem.isDiss()) {
                        showFeedBackDialog(position, chatDataItem.getAnsId());
                    }
                } else if (view.getId() == R.id.rl_aichat_message_more) {
                    // For more results, the row's answer JSON is parsed into ESData and handed
                    // over with the original question.
                    Intent intent = new Intent(mContext, AIChatMessageMoreActivity.class);
                    ESData esData = JSON.parseObject(chatDataItem.getAnswerContent(), ESData.class);
                    intent.putExtra("ESData", esData);
                    intent.putExtra("QueryContent", chatDataItem.getQueryContent());
                    startActivity(intent);
                } else if (view.getId() == R.id.rl_aichat_message_reg_enterprise || view.getId() == R.id.rl_aichat_message_reg_enterprise_more) {
                    // Both registration entries open EnterpriseCreateOrderActivity directly;
                    // showRegEnterpriseDialog is not used from the list.
                    jumpToActivity(EnterpriseCreateOrderActivity.class);
                } else if (view.getId() == R.id.rl_aichat_message_enterprise_more) {
                    // The enterprise list screen gets only the answer id and loads its data from
                    // that.
                    Intent intent = new Intent(mContext, AIChatEnterpriseMoreActivity.class);
                    intent.putExtra("AnsId", chatDataItem.getAnsId());
                    jumpToActivity(intent);
                } else if (view.getId() == R.id.ll_compare) {
                    // The answer JSON holds compare data whose code selects the comparison and
                    // whose grade list builds the titles.
                    CompareListData compareData = JSONObject.parseObject(chatDataItem.getAnswerContent(), CompareListData.class);
                    Intent intent = new Intent(AIChatConvLogActivity.this, PreciseSearchCompareActivity.class);
                    intent.putExtra("selectUuid", compareData.getCompareInfo().getCode());
                    String selectPlastic = "";
                    String selectPlasticInfo = "";
                    // Each grade is followed by " vs "; for grades A and B selectPlastic becomes
                    // "A vs B vs ", and selectPlasticInfo gets the same with the grade label
                    // before each name.
                    for (int i = 0; i < compareData.getCompareInfo().getSpInfoList().size(); i++) {
                        selectPlastic += compareData.getCompareInfo().getSpInfoList().get(i).getpBaseGradeno() + " vs ";
                        selectPlasticInfo += "牌号" + compareData.getCompareInfo().getSpInfoList().get(i).getpBaseGradeno() + " vs ";
                    }
                    // Cuts the trailing four-character " vs ", so "A vs B vs " becomes "A vs B";
                    // with no grades both strings stay empty and nothing is cut.
                    if (!StringUtils.isEmpty(selectPlastic)) {
                        selectPlastic = selectPlastic.substring(0, selectPlastic.length() - 4);
                        selectPlasticInfo = selectPlasticInfo.substring(0, selectPlasticInfo.length() - 4);
                    }
                    intent.putExtra("selectPlastic", selectPlastic);
                    intent.putExtra("selectPlasticInfo", selectPlasticInfo);
                    jumpToActivity(intent);
                    // The custom slide animation replaces the default transition of the screen
                    // just started.
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out); //页面动画
                }

            }
        });
        // Long press on the question text offers a one-item copy popup.
        mAdapter.addChildLongClickViewIds(R.id.tv_query_content);
        mAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.tv_query_content) {
                    AIChatData chatDataItem = (AIChatData) adapter.getItem(position);
                    // A short 100 ms vibration marks the press, then the popup is attached to the
                    // pressed view; its only entry copies the row's question.
                    VibrateUtils.vibrate(100);
                    new XPopup.Builder(mContext)
                            .atView(view)  // 依附于所点击的View
                            .asAttachList(new String[]{"复制"},
                                    null,
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position, String text) {
                                            Utils.copy(chatDataItem.getQueryContent(), mContext);
                                            showMessage("复制成功");
                                        }
                                    })
                            .show();
                }
                // Returning false reports the long click as not consumed.
                return false;
            }
        });
        // Refresh starts over from page 1, load more asks for the next page; both go through
        // getList.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getList(true);
            }
        });

        // The toolbar icon deletes this whole conversation; mConvId is positive here because
        // initData has already checked it.
        toolbarMoreIv.setOnClickListener(new OnSingleClickListener(){
            @Override
            protected void onSingleClick(View v) {
                showDelDialog(mConvId);
            }
        });

        // First page load when the screen opens.
        getList(true);
    }

    /**
     * Opens the report dialog in two steps: with no reasons loaded it only asks the presenter, and
     * the 807 reply calls back here with the list filled. A new dialog is built on each successful
     * call.
     */
    public void showJubaoDialog(Integer ansId) {
        if (ObjectUtils.isEmpty(mJubaoReportSettingList)) {
            mPresenter.getReportSetting(Message.obtain(this), ansId);
            return;
        }
        View view = View.inflate(mContext, R.layout.dialog_aichat_jubao, null);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        RecyclerView rvList = view.findViewById(R.id.rv_list);
        etJubaoContent = view.findViewById(R.id.et_content);
        tvJubaoComfirm = view.findViewById(R.id.tv_comfirm);

        // This local adapter hides the field of the same name for the rest of the method, so
        // mAdapter below means the reason list.
        AIChatFeedbackSuggetTypeAdapter mAdapter = new AIChatFeedbackSuggetTypeAdapter(mContext, mJubaoReportSettingList);
        rvList.setLayoutManager(new FlowLayoutManager());
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Single choice with toggle: tapping an unchecked reason unchecks all others and
                // checks it, while tapping the checked one leaves none checked and clears the
                // reason.
                boolean isChecked = mJubaoReportSettingList.get(position).isChecked();
                for (int i = 0; i < mJubaoReportSettingList.size(); i++) {
                    mJubaoReportSettingList.get(i).setChecked(false);
                }
                mJubaoReportSettingList.get(position).setChecked(!isChecked);
                if (!isChecked) {
                    mJubaoReportStr = mJubaoReportSettingList.get(position).getName();
                } else {
                    mJubaoReportStr = "";
                }
                setJubaoComfirmState();
                adapter.notifyDataSetChanged();
            }
        });

        // Dialog height is the screen height minus the status and navigation bars.
        mJubaoDialog = new CustomBottomSheetDialog(mContext, R.style.MyDialog, ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight() - BarUtils.getNavBarHeight());
        // Back and outside taps do not close it; only the close and confirm buttons do.
        mJubaoDialog.setCancelable(false);
        mJubaoDialog.setCanceledOnTouchOutside(false);
        mJubaoDialog.setContentView(view);
        //使软键盘不遮挡自己自定义的布局
        mJubaoDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //隐藏软键盘
        view.setOnTouchListener(new View.OnTouchListener() {
            // Any touch-down inside the dialog content hides the keyboard, using the focused text
            // field's window when one has focus.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    View v1 = view.findFocus();
                    if (v1 != null && v1 instanceof EditText) {
                        EditText et = (EditText) v1;
                        if (et.isFocusable()) {
                            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
                        }
                    } else {
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                // Returning false lets the touch continue to the touched child views.
                return false;
            }
        });

        ivClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (mJubaoDialog != null) {
                    mJubaoDialog.dismiss();
                }
            }
        });
        // Closes the dialog first, then sends the chosen reason and trimmed text for this answer
        // id, which may be null; the 808 reply clears the dialog field.
        tvJubaoComfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (mJubaoDialog != null) {
                    mJubaoDialog.dismiss();
                }
                mPresenter.postLikeOrDissToJubao(Message.obtain(AIChatConvLogActivity.this), ansId, mJubaoReportStr, etJubaoContent.getText().toString().trim());
            }
        });

        // Re-evaluates the confirm button on every edit, so typed text alone can enable it.
        etJubaoContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setJubaoComfirmState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Checked flags live on the shared reason list, so every opening clears the previous
        // choice and text before showing.
        mJubaoReportStr = "";
        etJubaoContent.setText("");
        for (int i = 0; i < mJubaoReportSettingList.size(); i++) {
            mJubaoReportSettingList.get(i).setChecked(false);
        }
        mAdapter.notifyDataSetChanged();
        setJubaoComfirmState();

        mJubaoDialog.show();
    }

    /**
     * Enables the report confirm button when a reason is chosen or the trimmed text is non-empty;
     * with no reason and only spaces typed, the trim gives "" and the button stays disabled and
     * grey.
     */
    public void setJubaoComfirmState() {
        if (StringUtils.isEmpty(mJubaoReportStr) && StringUtils.isEmpty(etJubaoContent.getText().toString().trim())) {
            tvJubaoComfirm.setClickable(false);
            tvJubaoComfirm.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_btn_theme_un));
            tvJubaoComfirm.setTextColor(Color.parseColor("#999999"));
        } else {
            tvJubaoComfirm.setClickable(true);
            tvJubaoComfirm.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_btn_theme));
            tvJubaoComfirm.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * Opens the dislike feedback dialog, first fetching the suggestion settings when they were
     * never loaded; the 803 reply calls back here with the same position and answer id.
     */
    public void showFeedBackDialog(int itemPosition, Integer ansId) {
        if (mFBSuggestTypeList == null) {
            mPresenter.getSuggestSetting(Message.obtain(this), itemPosition, ansId);
            return;
        }
        View view = View.inflate(mContext, R.layout.dialog_aichat_feedback, null);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        RecyclerView rvList = view.findViewById(R.id.rv_list);
        etContent = view.findViewById(R.id.et_content);
        tvComfirm = view.findViewById(R.id.tv_comfirm);
        LinearLayout llJubao = view.findViewById(R.id.ll_jubao);
        LinearLayout llUpload = view.findViewById(R.id.ll_upload);
        ivUploadTip = view.findViewById(R.id.iv_upload_tip);
        ivUploadClear = view.findViewById(R.id.iv_upload_clear);
        tvUploadName = view.findViewById(R.id.tv_upload_name);

        // The title comes from the settings reply; the choices list is shared across openings of
        // this dialog.
        tvTitle.setText(mFBSuuggestTitle);
        // Local adapter hiding the field of the same name, as in the report dialog.
        AIChatFeedbackSuggetTypeAdapter mAdapter = new AIChatFeedbackSuggetTypeAdapter(mContext, mFBSuggestTypeList);
        rvList.setLayoutManager(new FlowLayoutManager());
        rvList.setAdapter(mAdapter);
        // Same single-choice toggle as the report dialog; the feedback confirm button is not gated
        // by the choice.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                boolean isChecked = mFBSuggestTypeList.get(position).isChecked();
                for (int i = 0; i < mFBSuggestTypeList.size(); i++) {
                    mFBSuggestTypeList.get(i).setChecked(false);
                }
                mFBSuggestTypeList.get(position).setChecked(!isChecked);
                if (!isChecked) {
                    mSuggesType = mFBSuggestTypeList.get(position).getName();
                } else {
                    mSuggesType = "";
                }
                adapter.notifyDataSetChanged();
            }
        });

        // Same full-height, non-cancelable bottom sheet as the report dialog.
        mFeedBackDialog = new CustomBottomSheetDialog(mContext, R.style.MyDialog, ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight() - BarUtils.getNavBarHeight());
        mFeedBackDialog.setCancelable(false);
        mFeedBackDialog.setCanceledOnTouchOutside(false);
        mFeedBackDialog.setContentView(view);
        //使软键盘不遮挡自己自定义的布局
        mFeedBackDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //隐藏软键盘
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    View v1 = view.findFocus();
                    if (v1 != null && v1 instanceof EditText) {
                        EditText et = (EditText) v1;
                        if (et.isFocusable()) {
                            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
                        }
                    } else {
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                return false;
            }
        });

        ivClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (mFeedBackDialog != null) {
                    mFeedBackDialog.dismiss();
                }
                // Closing still records the dislike, as operate type 2 with no type, text or
                // image.
                mPresenter.postLikeOrDiss(Message.obtain(AIChatConvLogActivity.this), itemPosition, ansId, 2, "", "", "");
            }
        });
        llJubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the report dialog for the same answer without sending a dislike.
                if (mFeedBackDialog != null) {
                    mFeedBackDialog.dismiss();
                }
                showJubaoDialog(ansId);
            }
        });
        llUpload.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // With no image attached the tap opens the picker; with one attached it previews
                // that single local file instead.
                if (StringUtils.isEmpty(mUploadPath)) {
                    openSelectorImage();
                } else {
                    List<LocalMedia> images = new ArrayList<>();
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(mUploadPath);
                    localMedia.setMimeType("image/jpeg");
                    images.add(localMedia);
                    PictureSelector.create(AIChatConvLogActivity.this).themeStyle(R.style.picture_default_style).isNotPreviewDownload(true).imageEngine(GlideEngine.createGlideEngine()).openExternalPreview(0, images);
                }
            }
        });
        ivUploadClear.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Detaches the image: path and URL are emptied and the upload row returns to its
                // empty look.
                mUploadPath = "";
                mUploadImageUrl = "";
                tvUploadName.setText("");
                ivUploadTip.setImageResource(R.mipmap.icon_upload);
                ivUploadClear.setVisibility(View.INVISIBLE);
            }
        });
        tvComfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The dialog closes before sending, so the 801 reply finds it already dismissed.
                if (mFeedBackDialog != null) {
                    mFeedBackDialog.dismiss();
                }
                // Without an image the feedback is sent at once; the URL is empty on this path
                // because every place that empties the path also empties the URL.
                if (StringUtils.isEmpty(mUploadPath)) {
                    mPresenter.postLikeOrDiss(Message.obtain(AIChatConvLogActivity.this), itemPosition, ansId, 2, mSuggesType, etContent.getText().toString().trim(), mUploadImageUrl);
                } else {
                    //获取STS的Token
                    // The token's reply is handled on io, because putObject waits for the upload
                    // to finish and would hold the main thread that long.
                    appRepository.getSTSToken().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(res -> {
                        // With a token, an OSS client is built from its key id, secret and
                        // security token; the endpoint can be changed through the "oss.endpoint"
                        // system property.
                        if (res.isSuccess()) {
                            STSToken stsToken = res.getData();
                            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(stsToken.getAccessKeyId(), stsToken.getAccessKeySecret(), stsToken.getSecurityToken());
                            OSSClient oss = new OSSClient(mContext, System.getProperty("oss.endpoint", "https://oss-cn-shenzhen.aliyuncs.com"), credentialProvider);
                            // Object key is "suggestion/", a random UUID and the file's extension,
                            // so "/x/a.png" gives "suggestion/<uuid>.png" and uploads do not
                            // overwrite each other.
                            String chatDate = "suggestion/" + UUID.randomUUID() + mUploadPath.substring(mUploadPath.lastIndexOf("."));
                            PutObjectRequest put = new PutObjectRequest("demo-bucket", chatDate, mUploadPath);
                            try {
                                // The upload runs on the io thread chosen above; the feedback is
                                // sent only after it succeeds, with the public address built from
                                // the bucket's base URL and the object key.
                                PutObjectResult putResult = oss.putObject(put);
                                mUploadImageUrl = System.getProperty("oss.demo-bucket.url", "https://demo-bucket.oss.example/") + chatDate;
                                mPresenter.postLikeOrDiss(Message.obtain(AIChatConvLogActivity.this), itemPosition, ansId, 2, mSuggesType, etContent.getText().toString().trim(), mUploadImageUrl);
                                LogUtils.e("PutObject", "UploadSuccess");
                                LogUtils.e("PutObject", mUploadImageUrl);
                                LogUtils.e("ETag", putResult.getETag());
                                LogUtils.e("RequestId", putResult.getRequestId());
                            } catch (ClientException e) {
                                // 本地异常如网络异常等
                                e.printStackTrace();
                                // Local failures such as network errors are shown to the user; the
                                // feedback is not sent.
                                showMessage(e.getMessage());
                            } catch (ServiceException e) {
                                // 服务异常
                                LogUtils.e("RequestId", e.getRequestId());
                                LogUtils.e("ErrorCode", e.getErrorCode());
                                LogUtils.e("HostId", e.getHostId());
                                LogUtils.e("RawMessage", e.getRawMessage());
                                showMessage(e.getRawMessage());
                            }
                        } else {
                            // Token request answered without success: its message is shown and
                            // nothing is uploaded or sent.
                            showMessage(res.getMsg());
                        }
                    }, error -> {
                        // Transport or parsing errors of the token request go to the shared error
                        // display.
                        ResponseErrorListenerImpl.showError(mContext, error);
                    });
                }
            }
        });

        // The upload state, the chosen type and the input are reset on every opening, because the
        // choice list and these fields are shared with earlier openings of the dialog.
        mSuggesType = "";
        mUploadPath = "";
        mUploadImageUrl = "";
        tvUploadName.setText("");
        ivUploadTip.setImageResource(R.mipmap.icon_upload);
        ivUploadClear.setVisibility(View.INVISIBLE);
        etContent.setText("");
        for (int i = 0; i < mFBSuggestTypeList.size(); i++) {
            mFBSuggestTypeList.get(i).setChecked(false);
        }
        // Shown only after all reset steps, so it never opens with an earlier choice or image.
        mFeedBackDialog.show();
    }


    /**
     * Opens the picker for one image, with camera capture and compression enabled and cropping
     * off; nothing happens if the camera and storage permission check fails. The choice returns to
     * onActivityResult under CHOOSE_REQUEST.
     */
    public void openSelectorImage() {
        if (!checkCameraAndSDCardPermission()) {
            return;
        }
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(PictureMimeType.PNG)
                .isZoomAnim(true)//图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)
                .enableCrop(false)
                .compress(true)
                .withAspectRatio(1, 1)
                .showCropFrame(true)
                .showCropGrid(true)
                .cropCompressQuality(100)
                .minimumCompressSize(500)
                .synOrAsy(true)
                .cropWH(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Opens the enterprise registration dialog; with no enterprise types loaded it only asks the
     * presenter, and that 806 reply opens EnterpriseCreateOrderActivity instead. The dialog is
     * built once and later calls show the same one, keeping typed values.
     */
    public void showRegEnterpriseDialog() {
        if (ObjectUtils.isEmpty(mEnterpriseTypeList)) {
            mPresenter.getEnterpriseTypeList(Message.obtain(this));
        } else {
            if (mRegEnterpriseDialog == null) {
                View view = View.inflate(mContext, R.layout.dialog_reg_enterprise, null);
                ImageView ivClose = view.findViewById(R.id.iv_close);
                EditText etREName = view.findViewById(R.id.et_name);
                EditText etREMobile = view.findViewById(R.id.et_mobile);
                etRECompany = view.findViewById(R.id.et_company);
                EditText etMfrs = view.findViewById(R.id.et_mfrs);
                TextView tvComfirm = view.findViewById(R.id.tv_comfirm);
                RecyclerView rvEnterpriseType = view.findViewById(R.id.rv_enterprise_type);

                mEnterpriseTypeListAdapter = new EnterpriseTypeListAdapter(mContext, mEnterpriseTypeList);
                // Enterprise types are laid out three per row.
                rvEnterpriseType.setLayoutManager(new GridLayoutManager(mContext, 3));
                rvEnterpriseType.setAdapter(mEnterpriseTypeListAdapter);
                mEnterpriseTypeListAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        // Single choice via the default flag: the tapped type becomes the only
                        // default, its plain text becomes the extra field's hint, and the extra
                        // field shows only when hasExtra is 1.
                        for (int i = 0; i < mEnterpriseTypeList.size(); i++) {
                            mEnterpriseTypeList.get(i).setDefault(false);
                        }
                        mEnterpriseTypeList.get(position).setDefault(true);
                        etMfrs.setHint(StringUtils.isEmpty(mEnterpriseTypeList.get(position).getPlainText()) ? "" : mEnterpriseTypeList.get(position).getPlainText());
                        if (mEnterpriseTypeList.get(position).getHasExtra() == 1) {
                            etMfrs.setVisibility(View.VISIBLE);
                        } else {
                            etMfrs.setVisibility(View.GONE);
                        }
                        mEnterpriseTypeListAdapter.notifyDataSetChanged();
                    }
                });
                // Applies the preset default type's hint and extra-field visibility when the
                // dialog is built; only the first default found is used.
                if (mEnterpriseTypeList != null && mEnterpriseTypeList.size() > 0) {
                    for (int i = 0; i < mEnterpriseTypeList.size(); i++) {
                        if (mEnterpriseTypeList.get(i).isDefault()) {
                            etMfrs.setHint(StringUtils.isEmpty(mEnterpriseTypeList.get(i).getPlainText()) ? "" : mEnterpriseTypeList.get(i).getPlainText());
                            if (mEnterpriseTypeList.get(i).getHasExtra() == 1) {
                                etMfrs.setVisibility(View.VISIBLE);
                            } else {
                                etMfrs.setVisibility(View.GONE);
                            }
                            break;
                        }
                    }
                }

                mRegEnterpriseDialog = new CustomBottomSheetDialog(mContext, R.style.MyDialog, ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight() - BarUtils.getNavBarHeight());
                mRegEnterpriseDialog.setCancelable(false);
                mRegEnterpriseDialog.setCanceledOnTouchOutside(false);
                mRegEnterpriseDialog.setContentView(view);
                // The window resizes for the keyboard so the input fields stay visible.
                mRegEnterpriseDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                // Hides the keyboard on any touch-down in the dialog, as in the other bottom
                // sheets.
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // ACTION_DOWN
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            View v1 = view.findFocus();
                            if (v1 != null && v1 instanceof EditText) {
                                EditText et = (EditText) v1;
                                if (et.isFocusable()) {
                                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
                                }
                            } else {
                                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }
                        }
                        return false;
                    }
                });

                ivClose.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        if (mRegEnterpriseDialog != null) {
                            mRegEnterpriseDialog.dismiss();
                        }
                    }
                });
                // Company is picked on a search screen seeded with the current text; request code
                // 0x000000a9 equals 169, the value onActivityResult checks.
                etRECompany.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        Intent intent = new Intent(mContext, CompanyAutoComplateActivity.class);
                        intent.putExtra("CompanyName", etRECompany.getText().toString().trim());
                        startActivityForResult(intent, 0x000000a9);
                    }
                });
                tvComfirm.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        // Name and mobile are required, and each field's hint is shown as the
                        // message when it is empty; company and extra field may be left empty.
                        if (StringUtils.isEmpty(etREName.getText().toString())) {
                            showMessage(etREName.getHint().toString());
                            return;
                        } else if (StringUtils.isEmpty(etREMobile.getText().toString())) {
                            showMessage(etREMobile.getHint().toString());
                            return;
                        }
                        // The type name of the default item is sent, or an empty string when no
                        // type is default.
                        String enterpriseCode = "";
                        for (int i = 0; i < mEnterpriseTypeList.size(); i++) {
                            if (mEnterpriseTypeList.get(i).isDefault()) {
                                enterpriseCode = mEnterpriseTypeList.get(i).getTypeName();
                                break;
                            }
                        }
                        // Sends the trimmed inputs; the 805 reply closes the dialog.
                        mPresenter.regEnterprise(Message.obtain(AIChatConvLogActivity.this), etREName.getText().toString().trim(), etRECompany.getText().toString().trim(), etREMobile.getText().toString().trim(), 0, enterpriseCode, etMfrs.getText().toString().trim());
                    }
                });
            }
            mRegEnterpriseDialog.show();
        }
    }

    /**
     * Handles the image picker and the company search screen; anything but RESULT_OK is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // Only the first item is used, and the picker allows one; a cropped path wins over
                // a compressed one, which wins over the original path.
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                LocalMedia localMedia = result.get(0);
                String path = localMedia.getPath();
                if (localMedia.isCut()) {
                    path = localMedia.getCutPath();
                } else if (localMedia.isCompressed()) {
                    path = localMedia.getCompressPath();
                }
                ivUploadClear.setVisibility(View.VISIBLE);
                ivUploadTip.setImageResource(R.mipmap.icon_upload_image);
                // Long names are shortened to their first 10 characters, "..." and the extension,
                // so "holiday_picture.jpg" shows as "holiday_pi....jpg".
                if (localMedia.getFileName().length() > 10) {
                    tvUploadName.setText(localMedia.getFileName().substring(0, 10) + "..." + localMedia.getFileName().substring(localMedia.getFileName().lastIndexOf(".")));
                } else {
                    tvUploadName.setText(localMedia.getFileName());
                }
                // A new image replaces any earlier one and empties the URL, so the next confirm
                // uploads this file.
                mUploadPath = path;
                mUploadImageUrl = "";
            } else if (requestCode == 169) {
                // The chosen company name is applied only while the registration dialog exists,
                // since etRECompany belongs to it.
                if (mRegEnterpriseDialog != null) {
                    String companyName = data.getStringExtra("CompanyName");
                    etRECompany.setText(companyName);
                }
            }
        }
    }

    /**
     * Asks before deleting a conversation; the dialog is built once, but the confirm listener is
     * set on each call so it sends the id passed this time. The 200 reply closes the dialog and
     * the screen.
     */
    public void showDelDialog(int convId) {
        if (delDialog == null) {
            View view = View.inflate(mContext, R.layout.dialog_aichat_del, null);
            tvDialogTitle = view.findViewById(R.id.tv_title);
            ImageView ivClose = view.findViewById(R.id.iv_close);
            tvDelComfirm = view.findViewById(R.id.tv_comfirm);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);

            delDialog = new CustomDialog(mContext, view, R.style.Dialog);
            ivClose.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (delDialog != null) {
                        delDialog.dismiss();
                    }
                }
            });
            tvCancel.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (delDialog != null) {
                        delDialog.dismiss();
                    }
                }
            });
        }
        // The question text differs between a positive id and any other id.
        if (convId > 0) {
            tvDialogTitle.setText("确定要删除这些历史对话记录吗？");
        } else {
            tvDialogTitle.setText("确定要删除此历史对话记录吗？");
        }
        tvDelComfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                mPresenter.removeConvId(Message.obtain(AIChatConvLogActivity.this), convId);
            }
        });
        delDialog.show();
    }

    /**
     * Loads one page of history: isRefresh starts from page 1 and replaces the rows after a
     * successful reply, otherwise the next page is appended.
     */
    public void getList(boolean isRefresh) {
        if (isRefresh) {
            // Refresh resets the page count and turns load-more back on, which a short last page
            // may have turned off.
            pageNum = 0;
            refreshLayout.setEnableLoadMore(true);
        }
        // Requested on an io thread and handled on the main thread; the page number sent is one
        // more than the pages already loaded.
        this.appRepository.getConvLogByPage(this.mConvId, pageNum + 1, pageSize).subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
            public void accept(@NonNull Disposable disposable) throws Exception {
            }
        }).observeOn(AndroidSchedulers.mainThread()).doFinally(new Action() {
            @Override
            public void run() {
                // Runs after success or error and stops whichever spinner, refresh or load-more,
                // is active.
                if (refreshLayout != null) {
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.finishRefresh();
                    } else if (refreshLayout.isLoading()) {
                        refreshLayout.finishLoadMore();
                    }
                }
            }
        }).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody res) throws Exception {
                // The body is read as JSON; only code 101 is handled, and any other code leaves
                // the rows and page count unchanged.
                JSONObject resData = JSON.parseObject(res.string());
                if (resData.getIntValue("code") == 101) {
                    // Old rows are cleared only once a refresh succeeded, so a failed refresh
                    // keeps what was shown.
                    if (isRefresh) {
                        mDataList.clear();
                    }
                    // An absent or empty "dataList" adds nothing, advances no page and leaves
                    // load-more on, but the list is still redrawn.
                    if (resData.getJSONObject("data").containsKey("dataList") && resData.getJSONObject("data").getJSONArray("dataList").size() > 0) {
                        List<AIChatData> list = JSON.parseObject(resData.getJSONObject("data").getJSONArray("dataList").toString(), new TypeToken<List<AIChatData>>() {
                        }.getType());
                        // The signed-in user's profile is read from multi-process MMKV storage to
                        // decide which answers to keep.
                        UserInfoBean mUserInfo = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE).decodeParcelable("SP_USER_DATA", UserInfoBean.class);
                        Iterator<AIChatData> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            AIChatData mChatData = iterator.next();
                            // History rows are marked done, and kept rows get the load-more
                            // supplement marker.
                            mChatData.setIsDone(1);
                            // For users missing a company or an industry, answers whose JSON has a
                            // "supplement" key are dropped; users with both keep every answer.
                            if (StringUtils.isEmpty(mUserInfo.getCompany()) || StringUtils.isEmpty(mUserInfo.getIndustry())) {
                                if (JSON.parseObject(mChatData.getAnswerContent()).containsKey("supplement")) {
                                    iterator.remove();
                                } else {
                                    mChatData.setSupplement("ALTEVAN_AICHAT_LOAD_MORE");
                                }
                            } else {
                                mChatData.setSupplement("ALTEVAN_AICHAT_LOAD_MORE");
                            }
                        }
                        // If filtering removed every row, load-more is turned off and nothing is
                        // added. A page shorter than pageSize is treated as the last one: with 9
                        // of 15 rows it is reversed, appended and load-more is turned off.
                        if (ObjectUtils.isEmpty(list)) {
                            refreshLayout.setEnableLoadMore(false);
                        } else if (!ObjectUtils.isEmpty(list) && list.size() < pageSize) {
                            // Each page is reversed before it is appended, so rows within a page
                            // appear in the opposite order from the server's list.
                            Collections.reverse(list);
                            refreshLayout.setEnableLoadMore(false);
                            mDataList.addAll(list);
                        } else {
                            Collections.reverse(list);
                            mDataList.addAll(list);
                        }
                        // Advances whenever the server returned rows, even if all were filtered
                        // out, so the next load asks for the following page.
                        pageNum++;
                    }
                    // Redraws after any successful reply, including a refresh that cleared the
                    // rows and added none.
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Request or parsing errors go to the shared error display; rows and page count
                // stay as they were.
                ResponseErrorListenerImpl.showError(mContext, throwable);
            }
        });
    }
}
