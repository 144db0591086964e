/*
 * Lets the user pick an address level by level, one tab per level, with each level's options
 * fetched from the server. init adds one placeholder tab and loads the first level with id 0.
 * Tapping an item names the current tab after it, stores the item's index and requests the next
 * level with that item's id. A status-1 response carries HTML option elements that become the next
 * level through setCityData; any other status ends the chain and hands the chosen levels to the
 * listener. szAddressBeans and the tabs stay index for index, and mRvData mirrors the list of the
 * tab on show.
 */
package com.zalvano.suzaoimforandroid.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.api.service.CommonService;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.CityBean;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.ArtUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * ================================================
 * 自定义省市县控件
 * ================================================
 */
public class SZAddressPickerView extends RelativeLayout {
    /**
     * 选择地址成功-事件回调
     */
    public interface OnAddressPickerSureListener {
        /**
         * address joins the trimmed names of every level that has a choice, in tab order; the list
         * carries those same levels together with their type.
         */
        void onSureClick(String address, List<SZAddressResultBean> szAddressBean);

        /**
         * Called when the close icon is tapped.
         */
        void onClose();
    }


    private TabLayout mTabLayout;
    private RecyclerView mRvList;
    private ImageView pickerClose;
    private AddressAdapter mAdapter;
    private int defaultSelectedColor = Color.parseColor("#FC4341");
    private int defaultUnSelectedColor = Color.parseColor("#333333");
    private Context mContext;
    private OnAddressPickerSureListener mOnAddressPickerSureListener;
    /**
     * Entry i holds the options and the chosen index for tab i; entries and tabs are added and
     * removed together.
     */
    private List<SZAddressBean> szAddressBeans = new ArrayList<>();  //tablayout 每次记录的需要增加修改的数据
    /**
     * Text of a tab whose level has no choice yet.
     */
    private String defaultTabStr = "请选择";

    public class SZAddressResultBean {
        String type;
        CityBean cityBean;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public CityBean getCityBean() {
            return cityBean;
        }

        public void setCityBean(CityBean cityBean) {
            this.cityBean = cityBean;
        }
    }

    public class SZAddressBean {
        private String type;
        private List<CityBean> beanList; //接受网络请求的数据
        /**
         * Null until the user taps an item on this level; levels without a choice are skipped when
         * the final result is built.
         */
        private Integer selector_position;  //已选择的下标

        public SZAddressBean() {

        }

        public SZAddressBean(String type, List<CityBean> beanList) {
            this.type = type;
            this.beanList = beanList;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<CityBean> getBeanList() {
            return beanList;
        }

        public void setBeanList(List<CityBean> beanList) {
            this.beanList = beanList;
        }

        public Integer getSelector_position() {
            return selector_position;
        }

        public void setSelector_position(int selector_position) {
            this.selector_position = selector_position;
        }
    }

    public SZAddressPickerView(Context context) {
        super(context);
        init(context);
    }

    public SZAddressPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SZAddressPickerView(Context mContext, AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
        init(mContext);
    }

    public void setOnAddressPickerSure(OnAddressPickerSureListener listener) {
        this.mOnAddressPickerSureListener = listener;
    }


    private void init(Context mContext) {
        this.mContext = mContext;
        // Inflating with this view as root attaches the layout's children directly to this
        // RelativeLayout.
        View root = View.inflate(mContext, R.layout.altevan_address_picker_view, this);
        mTabLayout = root.findViewById(R.id.tlTabLayout);
        mRvList = root.findViewById(R.id.rvList);
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AddressAdapter();
        mRvList.setAdapter(mAdapter);
        pickerClose = root.findViewById(R.id.address_pick_close);
        pickerClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAddressPickerSureListener != null) mOnAddressPickerSureListener.onClose();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The first tab added to an empty TabLayout is selected, so the load below asks for
        // position 0 with parent id 0; the listener is attached afterwards and does not fire for
        // it.
        mTabLayout.addTab(mTabLayout.newTab().setText(defaultTabStr));
        mTabLayout.addOnTabSelectedListener(tabSelectedListener);
        getCitiDatas(mTabLayout.getSelectedTabPosition(), 0);
    }

    /**
     * position is the tab the fetched list belongs to, and id is the parent item whose children
     * are requested. The request runs on the IO scheduler and its result is handled on the main
     * thread, where the tabs and the list may be changed.
     */
    private void getCitiDatas(int position, int id) {
        ArtUtils.obtainAppComponentFromContext(mContext)
                .repositoryManager()
                .createRetrofitService(CommonService.class)
                .getLoc(id, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody body) throws Exception {
                        JSONObject jsonObject = new JSONObject(body.string());
                        // Status 1 means another level exists; its options arrive as an HTML
                        // fragment of option tags, and each tag's value attribute becomes the id
                        // and its text the name.
                        if (jsonObject.getInt("status") == 1) {
                            List<CityBean> areaBeans = new ArrayList<>();
                            String html_str = jsonObject.getString("html");
                            Document doc = Jsoup.parse(html_str);
                            Elements options = doc.getElementsByTag("option");
                            // An empty option list adds no level and no tab, so the picker stays
                            // as it is.
                            if (options != null && options.size() != 0) {
                                for (Element optEle : options) {
                                    CityBean item = new CityBean();
                                    item.setId(optEle.attr("value"));
                                    item.setName(optEle.text());
                                    areaBeans.add(item);
                                }
                                setCityData(position,
                                        new SZAddressBean(jsonObject.getString("type"), areaBeans));
                            }
                        } else {  //完全选择完成
                            // With no further level, tabs after position are dropped so the tab
                            // just chosen is the last one. E.g. choosing on tab 1 while tabs 0 to
                            // 2 are shown asks for position 2, which removes tab 2 and its entry.
                            // The size check skips the list removal when that tab has no entry.
                            while (position > 0 && mTabLayout.getTabCount() > position) {
                                int index = mTabLayout.getTabCount() - 1;
                                mTabLayout.removeTabAt(index);
                                if (index < szAddressBeans.size()) szAddressBeans.remove(index);
                            }
                            // Without a listener the tabs are still trimmed, but no result is
                            // built.
                            if (mOnAddressPickerSureListener == null) return;
                            List<SZAddressResultBean> szAddressResultBeans = new ArrayList<>();
                            String id_string = "";
                            // Walks the levels in tab order; e.g. the names "A " and "B" give the
                            // address "AB".
                            for (SZAddressBean szAddressBean : szAddressBeans) {
                                if (szAddressBean.getSelector_position() == null) continue;
                                CityBean cityBean =
                                        szAddressBean.getBeanList().get(szAddressBean.getSelector_position());
                                id_string = id_string + cityBean.getName().trim();
                                SZAddressResultBean szAddressResultBean = new SZAddressResultBean();
                                szAddressResultBean.setType(szAddressBean.getType());
                                szAddressResultBean.setCityBean(cityBean);
                                szAddressResultBeans.add(szAddressResultBean);
                            }
                            mOnAddressPickerSureListener.onSureClick(id_string, szAddressResultBeans);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Toast.makeText(mContext, "获取数据失败...", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                });
    }

    /**
     * For a later level, removes trailing tabs and entries until exactly position remain, then
     * adds a placeholder tab and selects it. Selecting fires onTabSelected, which finds no entry
     * yet at that index and loads nothing. The entry is appended just after, so the new tab and
     * its entry share index position. Position 0 only appends, which fits the first load from
     * init.
     */
    private void setCityData(int position, SZAddressBean szAddressBean) {
        if (position > 0) {
            while (mTabLayout.getTabCount() > position) {
                int index = mTabLayout.getTabCount() - 1;
                mTabLayout.removeTabAt(index);
                szAddressBeans.remove(index);
            }
            mTabLayout.addTab(mTabLayout.newTab().setText(defaultTabStr));
            mTabLayout.getTabAt(position).select();
        }
        szAddressBeans.add(szAddressBean);
        // The adapter reads mRvData, so it is refilled from the new level before the adapter is
        // notified.
        mRvData.clear();
        if (szAddressBean.getBeanList().size() > 0) mRvData.addAll(szAddressBean.getBeanList());
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Rows shown by the adapter; it is refilled with copies of an entry's items and is never the
     * same list object as an entry's own list.
     */
    private List<CityBean> mRvData = new ArrayList<>();

    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {  //手动点击tabLayout改变rv
            // A tab with no loaded entry, such as the placeholder added in setCityData, leaves the
            // list unchanged.
            if (szAddressBeans.size() > tab.getPosition()) {  //判断有没有数据
                mRvData.clear();
                mRvData.addAll(szAddressBeans.get(tab.getPosition()).getBeanList());
                mAdapter.notifyDataSetChanged();
                // Scrolls to the previously chosen row of that level, when one was chosen.
                if (mRvData.size() > 0) {  //滚动到该条位置
                    if (szAddressBeans.get(tab.getPosition()).getSelector_position() != null) {
                        mRvList.smoothScrollToPosition(szAddressBeans.get(tab.getPosition()).getSelector_position());
                    }
                }
            }
            // Reports the tab selection to the analytics helper.
            SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView mTitle;
            ImageView status;

            ViewHolder(View itemView) {
                super(itemView);
                mTitle = itemView.findViewById(R.id.itemTvTitle);
                status = itemView.findViewById(R.id.itemIcon);
            }
        }

        @Override
        public AddressAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            AddressAdapter.ViewHolder holder = new AddressAdapter.ViewHolder(
                    LayoutInflater.from(mContext).inflate(R.layout.item_address_text, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(AddressAdapter.ViewHolder holder, int position) {
            // Rows always belong to the tab on show, so that tab's entry decides which row is
            // highlighted, and the click handler acts on this captured tab.
            final int tabSelectPosition = mTabLayout.getSelectedTabPosition();
            holder.mTitle.setText(mRvData.get(position).getName());
            if (szAddressBeans.get(tabSelectPosition).getSelector_position() != null
                    && position == szAddressBeans.get(tabSelectPosition).getSelector_position()) {
                holder.mTitle.setTextColor(defaultSelectedColor);
                holder.status.setVisibility(VISIBLE);
            } else {
                holder.mTitle.setTextColor(defaultUnSelectedColor);
                holder.status.setVisibility(GONE);
            }
            ((LinearLayout) holder.mTitle.getParent()).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the choice before the request so the completion branch can read it.
                    // The next level is asked for at tabSelectPosition + 1, which replaces any
                    // later tabs. The item id must parse as a decimal int, or parseInt throws.
                    mTabLayout.getTabAt(tabSelectPosition).setText(mRvData.get(position).getName());
                    szAddressBeans.get(tabSelectPosition).setSelector_position(position);
                    getCitiDatas(tabSelectPosition + 1, Integer.parseInt(mRvData.get(position).getId()));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }

        @Override
        public int getItemCount() {
            return mRvData.size();
        }
    }


}
