/*
 * Renders one row per answer line in an AI chat reply about plastic materials, and reports
 * analytics and EventBus events as the user acts on it. The constructor records each line's uuid
 * and market id in one exposure event. convert then fills a clickable colored title from the first
 * item line, joined text from the second, price, company and a dial button from the third, and a
 * compare toggle backed by PKPlasticData. It ends with an optional list of recommended small
 * businesses whose uuid matches the line. Events carry the query id, qa id and query text fixed at
 * construction.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.AIRecommendedSmallBusiness;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.PKPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.AnsLinesBean;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data.AIChatData;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.SensorsDataAPIUtil;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Each bind reads the line's three item-line lists by label, so label spelling decides which field
 * a value lands in, and matching ignores case.
 */
public class AiChatMessagePlasticItemAdapter extends BaseQuickAdapter<AnsLinesBean, BaseViewHolder> {

    /**
     * Used for the supplier list's layout manager and for the compare-limit toast.
     */
    private Context mContext;
    private Integer mQueryId;
    private Integer mQaId;
    private String mQueryContent;

    /**
     * Four shared color spans built once and reused for every row's title: colorSpan1 blue for
     * grade, colorSpan2 black as the base, colorSpan3 gray for name, and colorSpan4 red for the
     * special name.
     */
    ForegroundColorSpan colorSpan1;
    ForegroundColorSpan colorSpan2;
    ForegroundColorSpan colorSpan3;
    ForegroundColorSpan colorSpan4;
    String[] currencyArray;

    /**
     * Suppliers for the whole reply, and each row keeps only those whose uuid equals its line
     * uuid; null or empty hides the supplier section.
     */
    private List<AIRecommendedSmallBusiness> recommendedSmallBusinesses;

    public AiChatMessagePlasticItemAdapter(Context context, int queryId, int qaId, String queryContent, List<AnsLinesBean> data, AIChatData aiChatData, List<AIRecommendedSmallBusiness> recommendedSmallBusinesses) {
        super(R.layout.item_aichat_message_plastic_item, data);
        this.mContext = context;
        colorSpan1 = new ForegroundColorSpan(Color.parseColor("#4141EB"));
        colorSpan2 = new ForegroundColorSpan(Color.parseColor("#000000"));
        colorSpan3 = new ForegroundColorSpan(Color.parseColor("#545454"));
        colorSpan4 = new ForegroundColorSpan(Color.parseColor("#E6212A"));

        currencyArray = Utils.getStoreCurrencyCodeArray(this.mContext);

        mQueryId = queryId;
        mQaId = qaId;
        mQueryContent = queryContent;
        this.recommendedSmallBusinesses = recommendedSmallBusinesses;

        {
            // 神策埋点
            Map<String, Object> map = new HashMap<>();
            map.put("queryId", aiChatData.getConvId());
            map.put("qaId", aiChatData.getConvId());
            map.put("query", aiChatData.getQueryContent());

            List<Map<String, Object>> listData = new ArrayList<>();
            for (AnsLinesBean bean : data) {
                Map<String, Object> mapItem = new HashMap<>();
                mapItem.put("itemId", bean.getLineUuId());
                mapItem.put("companyId", bean.getMarketId());

                listData.add(mapItem);
            }

            map.put("itemList", listData);
            SensorsDataAPIUtil.track("S100107", map);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, AnsLinesBean item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        // Without first-line items the title view is gone, and the row number is not set on this
        // path.
        if (item.getFirstItemLine() != null && item.getFirstItemLine().size() > 0) {
            helper.setText(R.id.tv_index, (helper.getLayoutPosition() + 1) + ". ");

            String zhName = "";
            String name = "";
            String spname = "";
            String gradeNo = "";
            // Only non-empty values are taken, and a later entry with the same label replaces an
            // earlier one. Every fragment starts as "" so the length checks and span offsets below
            // work when a label is absent.
            for (AnsLinesBean.ItemLineBean itemLineBean : item.getFirstItemLine()) {
                String value = itemLineBean.getItemValue();
                if (itemLineBean.getItemLabel().equalsIgnoreCase("zhname") && !StringUtils.isEmpty(itemLineBean.getItemValue())) {
                    zhName = value;
                } else if (itemLineBean.getItemLabel().equalsIgnoreCase("name") && !StringUtils.isEmpty(itemLineBean.getItemValue())) {
                    name = value;
                } else if (itemLineBean.getItemLabel().equalsIgnoreCase("sp_name") && !StringUtils.isEmpty(itemLineBean.getItemValue())) {
                    spname = value;
                } else if (itemLineBean.getItemLabel().equalsIgnoreCase("p_base_gradeno") && !StringUtils.isEmpty(itemLineBean.getItemValue())) {
                    gradeNo = value;
                }
            }

            // Fragments are joined with no separator in the fixed order zhname, name, sp_name,
            // grade no, and the span offsets below depend on that order.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (zhName.length() > 0) {
                builder.append(zhName);
            }
            if (name.length() > 0) {
                builder.append(name);
            }
            if (spname.length() > 0) {
                builder.append(spname);
            }
            if (gradeNo.length() > 0) {
                builder.append(gradeNo);
            }

            // Tapping anywhere in the title posts ES_PLASTIC_DETAIL with the line uuid and query
            // context, so some subscriber can open the detail view.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("itemId", item.getLineUuId());
                    map.put("qaId", mQaId);
                    map.put("queryId", mQueryId);
                    map.put("query", mQueryContent);
                    EventBus.getDefault().post(new MessageEvent("ES_PLASTIC_DETAIL", map));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            };
            // Clickable, underline and black cover the whole title. The color spans set after them
            // give parts their own color within that range. If every fragment is empty, all spans
            // are zero length.
            builder.setSpan(clickableSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new UnderlineSpan(), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(colorSpan2, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (name.length() > 0) {
                // Offsets are worked out from fragment lengths because empty fragments add
                // nothing. For example, zhName of 3, name of 2, spname of 4 and gradeNo of 5
                // characters give name 3–5, spname 5–9 and gradeNo 9–14.
                int start = zhName.length();
                int end = start + name.length();
                builder.setSpan(colorSpan3, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (spname.length() > 0) {
                int start = zhName.length() + name.length();
                int end = start + spname.length();
                builder.setSpan(colorSpan4, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (gradeNo.length() > 0) {
                // The grade number is appended last, so it is measured back from the end of the
                // builder.
                int start = builder.length() - gradeNo.length();
                int end = builder.length();
                builder.setSpan(colorSpan1, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            tv_title.setText(builder);
            // Without LinkMovementMethod the TextView would not send taps to the ClickableSpan.
            tv_title.setMovementMethod(LinkMovementMethod.getInstance());
            tv_title.setVisibility(View.VISIBLE);
        } else {
            tv_title.setVisibility(View.GONE);
        }

        // 合并所有文本内容
        if (item.getSecondItemLine() != null && item.getSecondItemLine().size() > 0) {
            // Values are joined with no separator. A null value is added as the text "null".
            String text = "";
            for (int i = 0; i < item.getSecondItemLine().size(); i++) {
                text = text + item.getSecondItemLine().get(i).getItemValue();
            }
            helper.setText(R.id.tv_content, text);
            helper.setGone(R.id.tv_content, false);
        } else {
            helper.setGone(R.id.tv_content, true);
        }

        if (item.getThirdItemLine() != null && item.getThirdItemLine().size() > 0) {
            String priceStr = "";
            String companyTypeStr = "";
            String companyNameStr = "";
            String cellphoneStr = "";
            // Labels are matched exactly, without the empty check used for the title, so a later
            // empty value can replace an earlier one.
            for (AnsLinesBean.ItemLineBean itemLineBean : item.getThirdItemLine()) {
                if (itemLineBean.getItemLabel().equalsIgnoreCase("unit_price")) {
                    priceStr = itemLineBean.getItemValue();
                } else if (itemLineBean.getItemLabel().equalsIgnoreCase("companytype")) {
                    companyTypeStr = itemLineBean.getItemValue();
                } else if (itemLineBean.getItemLabel().equalsIgnoreCase("companyname")) {
                    companyNameStr = itemLineBean.getItemValue();
                } else if (itemLineBean.getItemLabel().equalsIgnoreCase("cellphone")) {
                    cellphoneStr = itemLineBean.getItemValue();
                }
            }

            helper.setText(R.id.tv_price, priceStr);
            // Newlines are stripped from the company name so type and name read as one line.
            helper.setText(R.id.tv_company, companyTypeStr + companyNameStr.replaceAll("\n", ""));
            // Copied into a final local so the anonymous listener can capture it.
            String finalCellphoneStr = cellphoneStr;
            helper.getView(R.id.ll_phone).setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    // Analytics is sent only when the line has a market id, but the dialer opens
                    // either way, even with an empty number.
                    if (!TextUtils.isEmpty(item.getMarketId())) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("queryId", mQueryId);
                        map.put("qaId", mQaId);
                        map.put("query", mQueryContent);
                        map.put("itemId", item.getLineUuId());
                        map.put("companyId", item.getMarketId());
                        map.put("cellphone", finalCellphoneStr);
                        SensorsDataAPIUtil.track("C100112", map);
                    }
                    Utils.startActivityCallPhoneIntent(finalCellphoneStr);
                }
            });

            helper.setGone(R.id.tv_price, false);
            helper.setGone(R.id.tv_company, false);
            helper.setVisible(R.id.ll_phone, true);
        } else {
            helper.setGone(R.id.tv_price, true);
            helper.setGone(R.id.tv_company, true);
            helper.setVisible(R.id.ll_phone, false);
        }

        TextView tvPK = helper.getView(R.id.tv_pk);
        ImageView ivPK = helper.getView(R.id.iv_pk);
        // The label reflects the current compare state on every bind. The click handler reads this
        // label back to decide whether to remove or add.
        if (PKPlasticData.isPKState(item.getLineUuId())) {
            tvPK.setText("取消对比");
            ivPK.setImageResource(R.mipmap.icon_pk_del);
        } else {
            tvPK.setText("物性对比");
            ivPK.setImageResource(R.mipmap.icon_pk);
        }
        helper.getView(R.id.ll_pk).setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view1) {
                {
                    Map<String, Object> map = new HashMap<>();
                    map.put("itemId", item.getLineUuId());
                    map.put("qaId", mQaId);
                    map.put("queryId", mQueryId);
                    map.put("query", mQueryContent);
                    SensorsDataAPIUtil.track("C100109", map);
                }

                // The choice depends on the label text, so a change to the two label strings must
                // be made in both places.
                if (tvPK.getText().toString().equalsIgnoreCase("取消对比")) {
                    PKPlasticData.removeData(item.getLineUuId());
                    EventBus.getDefault().post(new MessageEvent("PK_AI_PLASTIC"));
                } else {
                    PKPlasticData data = new PKPlasticData();
                    data.setUuid(item.getLineUuId());
                    // A null first-line list is replaced by an empty one, so the entry then
                    // carries only its uuid.
                    for (AnsLinesBean.ItemLineBean itemLineBean : item.getFirstItemLine() != null ? item.getFirstItemLine() : new ArrayList<AnsLinesBean.ItemLineBean>()) {
                        String value = itemLineBean.getItemValue();
                        if (itemLineBean.getItemLabel().equalsIgnoreCase("zhname") && !StringUtils.isEmpty(itemLineBean.getItemValue())) {
                            data.setZhname(value);
                        } else if (itemLineBean.getItemLabel().equalsIgnoreCase("name") && !StringUtils.isEmpty(itemLineBean.getItemValue())) {
                            data.setName(value);
                        } else if (itemLineBean.getItemLabel().equalsIgnoreCase("sp_name") && !StringUtils.isEmpty(itemLineBean.getItemValue())) {
                            data.setSp_name(value);
                        } else if (itemLineBean.getItemLabel().equalsIgnoreCase("p_base_gradeno") && !StringUtils.isEmpty(itemLineBean.getItemValue())) {
                            data.setP_base_gradeno(value);
                        }
                    }
                    data.setEnname("");
                    // addData returning false is treated as the compare list being full, and the
                    // toast states a limit of 5. On success, the button's window position is sent
                    // with the event.
                    if (PKPlasticData.addData(data)) {
                        int[] location = new int[2];
                        view1.getLocationInWindow(location);
                        EventBus.getDefault().post(new MessageEvent("PK_AI_PLASTIC", location));
                    } else {
                        Toast.makeText(mContext,
                                "对比项目最多可选5项",
                                Toast.LENGTH_LONG).show();
                    }
                }
                // Rebinding the row refreshes the label and icon from PKPlasticData after the add
                // or remove.
                notifyItemChanged(helper.getLayoutPosition());
            }
        });

        // 推荐小微
        helper.setGone(R.id.rl_supplier, true);
        if (!ObjectUtils.isEmpty(recommendedSmallBusinesses)) {
            List<AIRecommendedSmallBusiness> supplierDataList = new ArrayList<>();
            for (AIRecommendedSmallBusiness smallBusiness : recommendedSmallBusinesses) {
                // 根据 uuid 匹配对应材料
                if (smallBusiness.getUuid().equalsIgnoreCase(item.getLineUuId()))
                    supplierDataList.add(smallBusiness);
            }
            // The count header and dropdown appear only with two or more matches. With one or
            // none, the else branch below hides the header but still sends the log.
            if (!ObjectUtils.isEmpty(supplierDataList) && supplierDataList.size() > 1) {
                String text = supplierDataList.size() + "个商家";
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                // The span stops three characters before the end so only the count is red. For
                // example, 12 matches give "12个商家", five characters, so the red span is 0–2.
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), 0, builder.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_supplier_title, builder);
                helper.setImageResource(R.id.iv_supplier_arrow, R.mipmap.icon_item_enterprise_down);
                helper.setVisible(R.id.ll_supplier, true);
                RecyclerView rvSupplier = helper.getView(R.id.rv_supplier);
                AIRecommendedSmallBusinessAdapter supplierAdapter = new AIRecommendedSmallBusinessAdapter(supplierDataList);
                rvSupplier.setLayoutManager(new LinearLayoutManager(mContext));
                rvSupplier.setAdapter(supplierAdapter);
                supplierAdapter.addChildClickViewIds(R.id.ll_phone);
                supplierAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                        // The tap is tracked only when the supplier's market id is positive. The
                        // dialer opens regardless.
                        AIRecommendedSmallBusiness data = (AIRecommendedSmallBusiness) adapter.getItem(position);
                        if (data.getMarketId() > 0) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("queryId", mQueryId);
                            map.put("qaId", mQaId);
                            map.put("query", mQueryContent);
                            map.put("itemId", data.getUuid());
                            map.put("companyId", data.getMarketId());
                            map.put("cellphone", data.getCellphone());
                            SensorsDataAPIUtil.track("C100112", map);
                        }
                        // 日志已上传时，记录拨号点击
                        {
                            // The tag is the map stored by the log subscription below. Its
                            // "result" is passed on with the line's base id, which must be numeric
                            // or parseInt throws.
                            if (helper.getView(R.id.rl_plastic_item).getTag() != null) {
                                Map<String, Object> map = (Map<String, Object>) helper.getView(R.id.rl_plastic_item).getTag();
                                Utils.clickCellphoneByLogEnterprise(getContext(), (List) map.get("result"), Integer.parseInt(item.getPBaseId()), data.getEnterpriseId());
                            }
                        }
                        Utils.startActivityCallPhoneIntent(data.getCellphone());
                    }
                });
                helper.getView(R.id.ll_supplier).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The arrow icon follows the visibility of rl_supplier.
                        if (helper.getView(R.id.rl_supplier).getVisibility() == View.VISIBLE) {
                            helper.setGone(R.id.rl_supplier, true);
                            helper.setImageResource(R.id.iv_supplier_arrow, R.mipmap.icon_item_enterprise_down);
                        } else {
                            helper.setGone(R.id.rl_supplier, false);
                            helper.setImageResource(R.id.iv_supplier_arrow, R.mipmap.icon_arrow_up2);

                            // 日志推送
                            if (Utils.checkLogEnterpriseUploadTag(helper.getView(R.id.rl_plastic_item), item.getLineUuId())) {
                                List<Map<String, Object>> logList = new ArrayList<>();
                                for (AIRecommendedSmallBusiness data : supplierDataList) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("enterpriseId", data.getEnterpriseId());
                                    map.put("dataPlasticId",
                                            item.getPBaseId()
                                    );
                                    map.put("channel",
                                            2
                                    );
                                    logList.add(map);
                                }
                                Utils.logEnterprise(getContext(), logList)
                                        .subscribe(stringBaseApiResponse -> {
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("uuid", item.getLineUuId());
                                            map.put("time", System.currentTimeMillis());
                                            map.put("result", stringBaseApiResponse.getData());
                                            helper.getView(R.id.rl_plastic_item).setTag(map);
                                        }, Throwable::printStackTrace);
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                helper.setVisible(R.id.ll_supplier, false);

                // Same upload as on expand, but done right away at bind time since no dropdown
                // exists. With no match the list sent is empty.
                if (Utils.checkLogEnterpriseUploadTag(helper.getView(R.id.rl_plastic_item), item.getLineUuId())) {
                    List<Map<String, Object>> logList = new ArrayList<>();
                    for (AIRecommendedSmallBusiness data : supplierDataList) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("enterpriseId", data.getEnterpriseId());
                        map.put("dataPlasticId",
                                item.getPBaseId()
                        );
                        map.put("channel",
                                2
                        );
                        logList.add(map);
                    }
                    Utils.logEnterprise(getContext(), logList)
                            .subscribe(stringBaseApiResponse -> {
                                Map<String, Object> map = new HashMap<>();
                                map.put("uuid", item.getLineUuId());
                                map.put("time", System.currentTimeMillis());
                                map.put("result", stringBaseApiResponse.getData());
                                helper.getView(R.id.rl_plastic_item).setTag(map);
                            }, Throwable::printStackTrace);
                }
            }
        } else {
            helper.setVisible(R.id.ll_supplier, false);
        }
    }
}
