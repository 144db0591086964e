/*
 * Shows the enterprise membership tier: a horizontal row of packages built from the enterprise
 * list in the passed-in goods data, the selected package's description, and a grid comparing
 * benefits with the selected package's column highlighted. initData reads the data from the
 * arguments, builds the package beans, wires the adapter, and draws the state for index 0. Tapping
 * a package reselects it and calls refreshUi and refreshAuthComp with its position. Both refresh
 * methods read the shared mData and do nothing when the enterprise list is empty. Two labels open
 * the customer instructions page and a service dialog on the host activity.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.vip;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.BaseFragment;
import com.zalvano.suzaoimforandroid.mvp.adapter.VipAuthComparisonAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.VipPackageAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.VipAuthComItemBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.VipPackageBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.VipCenterGoodsList;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.ArtUtils;

public class EnterpriseVipFragment extends BaseFragment {
    /**
     * Set in initData from the "VipData" argument and read by every refresh and click handler, so
     * it must be present before any of them runs.
     */
    VipCenterGoodsList mData;

    AppRepository appRepository;
    MMKV mmkv;

    int authItemCount = 0;
    List<VipPackageBean> vipPackageList = new ArrayList<>();
    RecyclerView rv_vip_enterprise_package;
    TextView tv_vip_enterprise_package_tip;  // 套餐说明
    TextView tv_vip_enterprise_package_info; // 客户须知
    TextView tv_vip_enterprise_auth_tip;
    RecyclerView rv_vip_enterprise_auth;
    RecyclerView rv_vip_enterprise_auth_comp;// 权益对比
    TextView tv_service; // 专属服务

    VipGoodAuthItemAdapter authItemAdapter;
    VipAuthComparisonAdapter compAdapter;

    /**
     * Packs the data under "VipData", the key initData reads back. The Bundle is filled after
     * setArguments, which still works because the fragment keeps that same Bundle object. The data
     * must be Serializable to pass putSerializable.
     */
    public static EnterpriseVipFragment newInstance(VipCenterGoodsList data) {
        EnterpriseVipFragment fragment = new EnterpriseVipFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        args.putSerializable("VipData", data);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_enterprise_vip, container, false);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Opens the named MMKV store in multi-process mode, so it can be shared across the app's
        // processes.
        mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());

        if (getArguments() != null) {
            mData = (VipCenterGoodsList) getArguments().getSerializable("VipData");
        }

        vipPackageList = new ArrayList<>();
        // Builds one bean per enterprise entry, with the id equal to its index and only the first
        // selected. For example, three entries give ids 0, 1 and 2 with id 0 selected, which
        // matches the refreshUi(0) and refreshAuthComp(0) calls below.
        if (!ObjectUtils.isEmpty(mData.getVipList().getEnterpriseList())) {
            for (int i = 0; i < mData.getVipList().getEnterpriseList().size(); i++) {
                VipPackageBean bean = new VipPackageBean();
                bean.setId(i);
                bean.setName(mData.getVipList().getEnterpriseList().get(i).getName());
                if (i == 0) {
                    bean.setSelected(true);
                } else {
                    bean.setSelected(false);
                }
                vipPackageList.add(bean);
            }
        }

        VipPackageAdapter vipPackageAdapter = new VipPackageAdapter(vipPackageList, 1);
        LinearLayoutManager vipPackageLayoutManager = new LinearLayoutManager(mContext);
        vipPackageLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_vip_enterprise_package.setLayoutManager(vipPackageLayoutManager);
        rv_vip_enterprise_package.setAdapter(vipPackageAdapter);
        vipPackageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Single selection: clear every bean, mark the tapped one, then redraw the whole
                // list because two rows changed. The position also serves as the index into the
                // enterprise list for the two refresh calls.
                for (VipPackageBean bean : vipPackageList) {
                    bean.setSelected(false);
                }
                ((VipPackageBean)adapter.getItem(position)).setSelected(true);
                adapter.notifyDataSetChanged();
                refreshUi(position);
                refreshAuthComp(position);
            }
        });

        // Draws the first package's state, which agrees with the bean selected above; when the
        // list is empty, both calls return at once.
        refreshUi(0);
        refreshAuthComp(0);

        // Opens WebActivity with the trimmed customer instructions as the URL and this label's
        // current text as the page title.
        tv_vip_enterprise_package_info.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                Intent it = new Intent(mContext, WebActivity.class);
                it.putExtra("OPEN_URL", mData.getCustomerInstructions().trim());
                it.putExtra("OPEN_URL_TITLE", tv_vip_enterprise_package_info.getText().toString());
                ((BaseActivity)mContext).startActivity(it);
            }
        });

        // mContext is cast to BaseActivity here and above, so the fragment must be hosted by one.
        tv_service.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                ((BaseActivity)mContext).showEnterpriseVipServiceDialog(mData.getCustomerLogo(), mData.getCustomerPhone());
            }
        });
    }

    /**
     * Flattens the tradeGoodsAuth table row by row into grid cells. It flags the column whose cell
     * text equals, ignoring case, the table title of the package at position.
     */
    private void refreshAuthComp(int position) {
        if (ObjectUtils.isEmpty(mData.getVipList().getEnterpriseList())) {
            return;
        }

        String authItem = mData.getVipList().getEnterpriseList().get(position).getTableTitle();
        List<VipAuthComItemBean> compItemList = new ArrayList<>();
        // matchCol stays -1 until a match is found. The first matching cell fixes it, and from
        // then on every cell in that column, including the matching one, is flagged; cells in
        // earlier rows are not flagged.
        int matchCol = -1;
        int colCount = 0;
        for (int row = 0; row < mData.getTradeGoodsAuth().size(); row++) {
            List<String> rowData = mData.getTradeGoodsAuth().get(row);
            // The first row sets the column count used for every row and for the grid span.
            if (colCount == 0) {
                colCount = rowData.size();
            }
            for (int col = 0; col < colCount; col++) {
                if (matchCol == -1) {
                    if (rowData.get(col).equalsIgnoreCase(authItem)) { // 与选中的权限对比
                        matchCol = col;
                    }
                }
                compItemList.add(new VipAuthComItemBean(rowData.get(col), col == matchCol, false, false));
            }
        }

        // 加圆角
        if (matchCol != -1 && matchCol == colCount - 1) {
            // This applies only when the highlighted column is the last one. The cell at colCount
            // - 1 is the top-right of the first row, and the last cell is the bottom-right of the
            // last row. For example, 3 rows of 4 with a match in column 3 round cells 3 and 11.
            compItemList.get(colCount - 1).setTopR(true);
            compItemList.get(colCount - 1).setBottomR(false);
            compItemList.get(compItemList.size() - 1).setTopR(false);
            compItemList.get(compItemList.size() - 1).setBottomR(true);
        }

        // The first call sets up the grid, the adapter and a 1dp divider decoration once, with at
        // least one column. Later calls only swap the cell list, so decorations do not pile up and
        // the span stays at the first call's column count.
        if (compAdapter == null) {
            rv_vip_enterprise_auth_comp.setLayoutManager(new GridLayoutManager(mContext, Math.max(colCount, 1)));
            compAdapter = new VipAuthComparisonAdapter(compItemList, 1);
            rv_vip_enterprise_auth_comp.setAdapter(compAdapter);
            rv_vip_enterprise_auth_comp.addItemDecoration(
                    new VipGridSpacingItemDecoration(Math.max(colCount, 1), ConvertUtils.dp2px(1), Color.parseColor("#FF2F291A")));
        } else {
            compAdapter.setList(compItemList);
        }
    }

    /**
     * Shows the selected package's description. It returns early on an empty list, so position is
     * only read when entries exist.
     */
    private void refreshUi(int position) {
        if (ObjectUtils.isEmpty(mData.getVipList().getEnterpriseList())) {
            return;
        }

        tv_vip_enterprise_package_tip.setText(mData.getVipList().getEnterpriseList().get(position).getDescription());
    }
}
