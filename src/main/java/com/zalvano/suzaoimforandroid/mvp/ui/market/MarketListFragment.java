/*
 * Shows a pull-to-refresh list of market items for one status, and lets the user edit, list,
 * unlist, delete, pin, share or push each item. initData wires the adapter, filter tabs, search
 * box and refresh layout. Every reload goes through getList, which hands the filter ids, search
 * key and cur_page_size to MainPresenter. Replies come back in handleMessage, which replaces or
 * extends itemBeans and switches load-more on or off. An UPDATE_MARKET or EVENT_APP_LOGIN event on
 * the EventBus triggers a fresh first-page load.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.market;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseFragment;
import com.zalvano.suzaoimforandroid.mvp.adapter.MarketListAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.MarketItemBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.PlasticBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MarketSearchData;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticDetailActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.zalvano.suzaoimforandroid.widget.MarketFilterTabView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import butterknife.BindView;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Suppresses the lint check on R.id values used as switch case labels, which the item click
 * handler relies on.
 */
@SuppressLint("NonConstantResourceId")
public  class MarketListFragment extends BaseFragment<MainPresenter> implements IView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.filterTabView)
    MarketFilterTabView filterTabView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.iv_market_cu)
    ImageView ivMarketCu;
    @BindView(R.id.tv_search_key)
    TextView tvSearchKey;
    @BindView(R.id.iv_search_del)
    ImageView ivSearchDel;
    /**
     * Defaults to 1, is replaced by the "mStatus" argument in onCreate, is sent with every list
     * request, and is compared with event payloads in onMainEvent.
     */
    private int mStatus=1;
    /**
     * mCid, mMid and mCurrency come from the filter tab callback and are reset to 0 by setData;
     * mKey is the current search key.
     */
    private int mCid=0;
    private int mMid=0;
    private int mCurrency=0;
    private String mKey="";
    /**
     * Set on every item click, so a later first-page reload can scroll back near the item the user
     * acted on.
     */
    private int cur_position=0; //上次点击的条目位置
    /**
     * Sent as the requested size with each load. It is reset to 0 on refresh, search and login. On
     * UPDATE_MARKET it becomes max(itemBeans.size(), 15): 40 rows shown gives 40, and 8 rows gives
     * 15.
     */
    private int cur_page_size=15; //当前页的大小
    /**
     * The same list instance backs the adapter; handleMessage changes it in place and then
     * notifies, so it must not be reassigned.
     */
    List<MarketItemBean> itemBeans=new ArrayList<>();
    MarketListAdapter adapter;
    /**
     * Inflated once in initData and attached to the adapter only when a first-page reply arrives.
     */
    View emptyView;
    /**
     * Filter options from the last first-page reply, passed on to filterTabView.
     */
    MarketSearchData marketSearchData=null;
    public MarketListFragment() {
    }

    /**
     * The index of the chosen entry is the preselected choice in the range picker, and that index
     * plus one is the range value sent on confirm.
     */
    private String[] pushRanges = new String[] { "全体成员", "一个月内有浏览的用户", "三个月内有浏览的用户"};
    /**
     * Opens an editable push dialog prefilled from the item: the title is mfrs, species and
     * gradeno joined by spaces, and the content is price and location. It is only reached from the
     * admin long-press.
     */
    public void showSendMarketPush(MarketItemBean data){
        View dialogView = View.inflate(mContext, R.layout.dialog_push, null);
        EditText tv_title = dialogView.findViewById(R.id.tv_title);
        EditText tv_content = dialogView.findViewById(R.id.tv_content);
        TextView tv_time_range = dialogView.findViewById(R.id.tv_time_range);
        TextView tv_push_range = dialogView.findViewById(R.id.tv_push_range);
        TextView tv_confirm = dialogView.findViewById(R.id.tv_confirm);
        TextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);

        tv_title.setText(data.getMfrs()+" "+data.getSpecies()+" "+data.getGradeno());
        tv_content.setText(data.getDisplay_unit_price()+"，"+data.getLocation());

        CustomDialog dialog = new CustomDialog(mContext, dialogView, R.style.Dialog);
        tv_time_range.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                //时间选择器
                Calendar selectedDate = Calendar.getInstance();
                // Reopens the picker at the time already chosen, parsed with the same "yyyy-MM-dd
                // HH:mm" pattern that onTimeSelect writes. If the field is empty, the picker
                // starts at the current time.
                if (!TextUtils.isEmpty(tv_time_range.getText().toString())){
                    selectedDate.setTimeInMillis(TimeUtils.string2Millis(tv_time_range.getText().toString().trim(),"yyyy-MM-dd HH:mm"));
                }

                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                // Calendar months are zero-based, so the selectable range is 1 January 2013 to 31
                // December 2050.
                startDate.set(2013,0,1);
                endDate.set(2050,11,31);

                TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        tv_time_range.setText(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd HH:mm")));
                    }
                }).setType(new boolean[]{true, true, true, true, true, false})//不显示秒
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setTitleSize(20)//标题文字大小
                        .setTitleText("推送时间")//标题文字
                        .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                        .setDate(selectedDate)
                        .setRangDate(startDate,endDate)
                        .setLabel("年","月","日","时","分","秒")
                        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .isDialog(true)//是否显示为对话框样式
                        .build();
                pvTime.show();

            }
        });
        tv_push_range.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                // Maps the current text back to an index in pushRanges. Empty or unmatched text
                // falls back to 0, the first entry.
                int type =0;
                if (tv_push_range.getText().toString().equals("一个月内有浏览的用户"))
                    type =1;
                else if(tv_push_range.getText().toString().equals("三个月内有浏览的用户"))
                    type =2;
                builder.setSingleChoiceItems(pushRanges, type, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Writing the entry's text is what later lets both the preselection and
                        // the confirm step recover the choice.
                        tv_push_range.setText(pushRanges[which]);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                builder.setTitle("推送范围");
                builder.create();
                builder.show();
            }
        });
        tv_confirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // An empty title or content shows that field's hint as a toast and leaves the
                // dialog open.
                if (TextUtils.isEmpty(tv_title.getText())){
                    showMessage(tv_title.getHint().toString());
                    return;
                }

                if (TextUtils.isEmpty(tv_content.getText())){
                    showMessage(tv_content.getHint().toString());
                    return;
                }

                // The second entry of pushRanges gives 2 and the third gives 3; any other text,
                // including an empty field, gives 1.
                int range =1; //推送全体
                if (tv_push_range.getText().toString().equals("一个月内有浏览的用户"))
                    range =2;
                else if(tv_push_range.getText().toString().equals("三个月内有浏览的用户"))
                    range =3;

                if (dialog!=null){
                    dialog.dismiss();
                }

                // The push time goes as text and is empty when none was picked; range and item id
                // are sent as strings.
                mPresenter.setMarketPush(Message.obtain(MarketListFragment.this),
                        tv_title.getText().toString().trim(),tv_content.getText().toString().trim(),tv_time_range.getText().toString().trim(),
                        range+"",data.getId()+"");
            }
        });
        tv_cancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                //取消
                if (dialog!=null){
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    @SuppressLint("CheckResult")
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Built over itemBeans, so the list mutations in handleMessage are all the adapter needs
        // besides a notify.
        adapter = new MarketListAdapter(mContext, itemBeans);

        emptyView=getLayoutInflater().inflate(R.layout.view_market_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayoutManager layoutManager =new LinearLayoutManager(mContext);
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(adapter);
        // ll_item is registered for clicks too, but it has no case below and ends in default; its
        // real use is the long press.
        adapter.addChildClickViewIds(R.id.ll_item,R.id.ll_tool_plastic,
                R.id.ll_tool_edit,R.id.ll_tool_share, R.id.ll_tool_shangjia,R.id.ll_tool_xiajia,R.id.ll_tool_del
                ,R.id.ll_tool_top);

        //管理员长按显示发送推送
        adapter.addChildLongClickViewIds(R.id.ll_item);
        adapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The admin flag is read from the multi-process MMKV store on every long press. A
                // missing value decodes to 0, so the push dialog stays hidden.
                MMKV kv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
                int isAdmin = kv.decodeInt("SP_USER_ISADMIN",0);
                if (isAdmin==1){
                    MarketItemBean data= (MarketItemBean) adapter.getItem(position);
                    showSendMarketPush(data);
                }
                return false;
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                MarketItemBean modifyBean= (MarketItemBean) adapter.getItem(position);
                // Recorded before dispatching on the view id, so every action below also updates
                // the scroll-restore position.
                cur_position = position;
                switch (view.getId()){
                    case R.id.ll_tool_plastic:
                        Intent it=new Intent(mContext, PlasticDetailActivity.class);
                        it.putExtra("share_uuid", modifyBean.getShare_uuid());
                        it.putExtra("uuid", modifyBean.getUuid());
                        startActivity(it);
                        break;
                    case R.id.ll_tool_edit://编辑
                        Intent itmcu=new Intent(mContext, MarketCuActivity.class);
                        itmcu.putExtra("id",modifyBean.getId());
                        startActivity(itmcu);
                        break;
                    case R.id.ll_tool_shangjia://上架
                        showConfirmDialog("确定要上架这个产品吗？", "", "确定", "取消", new OnSingleClickListener() {
                            @Override
                            protected void onSingleClick(View v) {
                                // The status cases send 1 here, 0 for unlisting and -1 for
                                // deleting, each only after the user confirms.
                                setMarketDataStatus(modifyBean.getId(),1);
                            }
                        });
                        break;
                    case R.id.ll_tool_xiajia://下架
                        showConfirmDialog("确定要下架这个产品吗？", "下架产品移到“已下架”中，可重新上架", "确定", "取消", new OnSingleClickListener() {
                            @Override
                            protected void onSingleClick(View v) {
                                setMarketDataStatus(modifyBean.getId(),0);
                            }
                        });
                        break;
                    case R.id.ll_tool_share://分享
                        // The share link carries the item id. The stored user id is appended as
                        // uid only when it is above 0, so a missing id (decoded as 0) adds
                        // nothing.
                        String tempShareUrl ="https://www.market-app.example/webapp/#/pages/market/detail?id="+modifyBean.getId();
                        //带邀请码的分享
                        MMKV kv=MMKV.mmkvWithID("SP_ALTEVAN_DATA",MMKV.MULTI_PROCESS_MODE);
                        if (kv.decodeInt("SP_USER_ID")>0)
                            tempShareUrl +="&uid="+kv.decodeInt("SP_USER_ID");

                        String desc = modifyBean.getDisplay_unit_price().trim()+"\r\n"+modifyBean.getGradeno();
                        String country=modifyBean.getSpecies()+"\r\n"+modifyBean.getMfrs();


                        // The share title joins mfrs, species, gradeno and the trimmed display
                        // price with spaces.
                        String title=modifyBean.getMfrs() + " " + modifyBean.getSpecies() + " " + modifyBean.getGradeno()+" "+modifyBean.getDisplay_unit_price().trim();
                        showShareDialog(mContext,tempShareUrl,desc,title,country,"https://assets.market-app.example/share/xcx-share-prod.png");
                        break;
                    case R.id.ll_tool_del:
                        showConfirmDialog("确定要删除这个产品吗？？", "", "确定", "取消", new OnSingleClickListener() {
                            @Override
                            protected void onSingleClick(View v) {
                                setMarketDataStatus(modifyBean.getId(),-1);
                            }
                        });

                        break;
                    case R.id.ll_tool_top:
                        // Pinning is sent right away, without a confirm dialog.
                        mPresenter.setMarketTop(Message.obtain(MarketListFragment.this),modifyBean.getId()+"");
                        break;
                    default:
                        break;
                }
            }
        });

        //上下拉刷新
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Asks for the next page; the reply has init false and is appended to itemBeans.
                getList(false);
            }
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting both values means the reply scrolls nowhere and uses a page size of 0.
                cur_position =0;
                cur_page_size=0;
                getList(true);
            }
        });
        tvSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The clear icon is shown only while the search field has text.
                if (TextUtils.isEmpty(s)){
                    ivSearchDel.setVisibility(View.GONE);
                }else{
                    ivSearchDel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ivSearchDel.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                //搜索删除
                setData("");
            }
        });

        // Gives the filter view the refresh layout, so selections made in it end in autoRefresh
        // below.
        filterTabView.setRefreshLayout(refreshLayout);
        filterTabView.setPlasticFilterTabListener(new MarketFilterTabView.MarketFilterTabListener() {
            @Override
            public void onTabSelected(String c_name, int cid, String m_name, int mid,String curName,int currency) {
                mMid=mid;
                mCid=cid;
                mCurrency=currency;
                // autoRefresh runs onRefresh, so the new filter ids are sent with a first-page
                // request and the scroll position is cleared.
                refreshLayout.autoRefresh();
            }
        });

        ivMarketCu.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Intent it=new Intent(mContext, MarketCuActivity.class);
                startActivity(it);
            }
        });
        // Initial load, once all listeners are in place.
        getList(true);
    }

    /**
     * The confirm dialog and its views are built on first use and kept in these fields for reuse.
     */
    CustomDialog confirmDialog;
    TextView tvTitle,tvMessage,tvConfirm,tvCancel;
    /**
     * The img argument is shown as the message line; when it is empty the line becomes INVISIBLE
     * and still takes its space. Both button listeners are replaced on each call, so only the
     * latest caller's listener fires.
     */
    public void showConfirmDialog(String title,String img,String confirm,String cancel,OnSingleClickListener listener){
        if (confirmDialog==null) {
            View dialogView = View.inflate(mContext, R.layout.dialog_confirm, null);
            tvTitle=dialogView.findViewById(R.id.tv_title);
            tvMessage=dialogView.findViewById(R.id.tv_message);
            tvCancel=dialogView.findViewById(R.id.tv_cancel);
            tvConfirm = dialogView.findViewById(R.id.tv_confirm);
            confirmDialog = new CustomDialog(mContext, dialogView, R.style.Dialog);
        }
        tvTitle.setText(title);
        if (TextUtils.isEmpty(img)){
            tvMessage.setVisibility(View.INVISIBLE);
        }else{
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(img);
        }

        tvCancel.setText(cancel);
        tvConfirm.setText(confirm);

        tvConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (confirmDialog!=null) {
                    confirmDialog.dismiss();
                }

                // The dialog is dismissed before the caller's listener runs, and the listener gets
                // the clicked view.
                if (listener!=null)
                    listener.onClick(v);
            }
        });
        tvCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (confirmDialog!=null) {
                    confirmDialog.dismiss();
                }
            }
        });

        confirmDialog.show();
    }

    /**
     * Treats data as the search key String and starts a new search. It clears the filters in both
     * the tab view and the local ids, resets position and page size, then loads the first page.
     */
    @Override
    public void setData(@Nullable Object data) {
        super.setData(data);
        mKey= (String) data;
        tvSearchKey.setText(mKey);
        //重新刷新列表
        filterTabView.setFilterData(null);
        filterTabView.resetData();
        mMid = 0;
        mCid = 0;
        mCurrency = 0;
        cur_position=0;
        cur_page_size=0;
        getList(true);
    }

    private void getList(boolean init){
        // The init flag decides in handleMessage whether the reply replaces the list or is
        // appended to it.
        mPresenter.getMarketList(Message.obtain(this),init,mStatus,mMid,mCid,mCurrency,mKey,cur_page_size);
    }

    @Override
    public MainPresenter obtainPresenter(){
        return new MainPresenter(ArtUtils.obtainAppComponentFromContext(mContext));
    }

    /**
     * Stores the status in the arguments so it survives re-creation; onCreate copies it into
     * mStatus.
     */
    public static MarketListFragment newInstance(int param1) {
        MarketListFragment fragment = new MarketListFragment();
        Bundle args = new Bundle();
        args.putInt("mStatus", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mStatus = getArguments().getInt("mStatus");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view=inflater.inflate(R.layout.fragment_market_list, container, false);
        return view;
    }

    /**
     * Ends whichever indicator is active, load-more or refresh, so one callback serves both paths.
     */
    @Override
    public void hideLoading() {
        if (refreshLayout.isLoading()){
            refreshLayout.finishLoadMore();
        }
        if (refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showShort(message);

    }

    public void setMarketDataStatus(int id,int status){
        mPresenter.setMarketDataStatus(Message.obtain(this),id,status);
    }


    @Override
    public void handleMessage(@NonNull Message message) {
        // A what of 400 carries a list reply; 403 and 500 are handled below.
        if (message.what==400){
            //列表
            boolean init = message.getData().getBoolean("init");

            List<MarketItemBean> data= (List<MarketItemBean>) message.getData().getSerializable("MarketList");
            // For a first page, the empty view is attached, filter options are refreshed, the old
            // rows are cleared and load-more is re-enabled before the new rows are added.
            if (init){
                adapter.setEmptyView(emptyView);
                marketSearchData= (MarketSearchData) message.getData().getSerializable("MarketSearch");
                filterTabView.setFilterData(marketSearchData);
                itemBeans.clear();
                refreshLayout.setEnableLoadMore(true);
            }

            itemBeans.addAll(data);
            adapter.notifyDataSetChanged();

            // Fewer than 15 rows, or none, means no further page is asked for. For example, 12
            // rows turns load-more off, while exactly 15 keeps it on.
            if (ObjectUtils.isEmpty(data)||data.size()<15){
                refreshLayout.setEnableLoadMore(false);
            }
            // Scroll restore, clamped to the last row: with cur_position 20 and only 15 rows, the
            // list scrolls to index 14.
            if (init&&cur_position>0) {
                if (itemBeans.size()>cur_position){
                    rvList.scrollToPosition(cur_position);
                }else {
                    rvList.scrollToPosition(itemBeans.size() - 1);
                }
            }
        }else if (message.what==403){
            // Re-broadcasts UPDATE_MARKET with no payload, so onMainEvent takes its null branch
            // and reloads whatever its status.
            EventBus.getDefault().post(new MessageEvent<>("UPDATE_MARKET"));
        } else if (message.what==500) {
            // The detail screen gets share_uuid from the returned bean's uuid and uuid from the
            // separate "uuid" entry.
            PlasticBean data= (PlasticBean) message.getData().getSerializable("PlasticBean");
            String uuid= (String) message.getData().getSerializable("uuid");

            Intent it=new Intent(mContext, PlasticDetailActivity.class);
            it.putExtra("share_uuid", data.getUuid());
            it.putExtra("uuid", uuid);
            startActivity(it);
        }
    }


    /**
     * Shows a bottom sheet with three share entries and a cancel entry; in this code, tapping any
     * of them only dismisses the sheet.
     */
    public void showShareDialog(Context context, String url, String desc, String title, String imageUrl,String bgImageUrl) {
        View bottom_dialog_view = LayoutInflater.from(context).inflate(R.layout.view_share, null, false);
        LinearLayout ll_share_wx =bottom_dialog_view.findViewById(R.id.ll_share_wx);
        LinearLayout ll_share_wx_pyq =bottom_dialog_view.findViewById(R.id.ll_share_wx_pyq);
        LinearLayout ll_share_qq =bottom_dialog_view.findViewById(R.id.ll_share_qq);
        TextView ll_share_cancel =bottom_dialog_view.findViewById(R.id.share_cancel);

        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(bottom_dialog_view);
        ll_share_wx.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        ll_share_wx_pyq.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        ll_share_qq.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        ll_share_cancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        dialog.show();
    }

    //订阅者
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(MessageEvent event) {
        // An Integer payload limits the reload to the fragment whose mStatus matches it; a null
        // payload reloads regardless of status.
        if (event.getFlag().equals("UPDATE_MARKET")){
            LogUtils.e("xzdasdasd");
            // Keeps enough rows in the first-page request to cover what is already shown, so the
            // list does not shrink under the user.
            cur_page_size = itemBeans.size() > 15 ? itemBeans.size() : 15;
            if (event.getObject()!=null){
                int status= (int) event.getObject();
                if (mStatus==status){
                    getList(true);
                }
            }else{
                getList(true);
            }
        }else if (event.getFlag().equals("EVENT_APP_LOGIN")) {
            // A login resets position and page size, as a pull-to-refresh does, before reloading.
            cur_position=0;
            cur_page_size=0;
            getList(true);
        }
    }

}
