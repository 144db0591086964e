/*
 * Binds a market listing row with a manufacturer logo, a price block, labelled detail fields, an
 * optional note, and a toolbar whose buttons depend on the listing status and on the admin flag.
 * The currency label table and the admin flag are read once in the constructor, so a later change
 * to the stored flag only shows in adapters created afterwards. While binding, the text chosen as
 * the item's display price is written back onto the bean, so the bean carries it after the row has
 * been bound.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.MarketItemBean;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;
import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.http.imageloader.ImageLoader;
import me.jessyan.art.http.imageloader.glide.ImageConfigImpl;
import me.jessyan.art.utils.ArtUtils;

public class MarketListAdapter extends BaseQuickAdapter<MarketItemBean, BaseViewHolder> {

    private AppComponent mAppComponent;//用于管理网络请求层,以及数据缓存层
    private ImageLoader mImageLoader;//用于加载图片的管理类,默认使用glide,使用策略模式,可替换框架
    private Context mContext;
    /**
     * Currency labels indexed by currency code minus one, loaded from a string array resource.
     */
    String[] currencyArray;
    /**
     * Only the value 1 turns on the top tool in convert. It is read from the multi-process
     * key-value store and defaults to 0 when absent.
     */
    private int isAdmin = 0;

    public MarketListAdapter(Context context, List<MarketItemBean> datas) {
        super(R.layout.item_market, datas);
        mContext = context;
        mAppComponent = ArtUtils.obtainAppComponentFromContext(mContext);
        mImageLoader = mAppComponent.imageLoader();
        currencyArray = ArtUtils.getStringArray(context, R.array.store_currency_code_value2);
        final MMKV kv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        isAdmin = kv.decodeInt("SP_USER_ISADMIN", 0);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarketItemBean item) {

        TextView tv_unit_price = helper.getView(R.id.tv_unit_price);
        TextView tv_gradeno = helper.getView(R.id.tv_gradeno);
        TextView tv_species = helper.getView(R.id.tv_species);
        TextView tv_mfrs = helper.getView(R.id.tv_mfrs);
        TextView tv_quantity = helper.getView(R.id.tv_quantity);
        TextView tv_origin = helper.getView(R.id.tv_origin);
        TextView tv_location = helper.getView(R.id.tv_location);
        TextView tv_note = helper.getView(R.id.tv_note);

        ImageView ivLogo = helper.getView(R.id.iv_mfrs_logo);
        // The thumbnail width requested is 100dp in device pixels.
        mImageLoader.loadImage(mContext, ImageConfigImpl
                .builder()
                .url("https://logo.cdn.example/" + item.getMfrslogo() + "?imageMogr2/auto-orient/thumbnail/" + ConvertUtils.dp2px(100)+"x")
                .imageView(ivLogo)
                .build());

        tv_unit_price.setVisibility(View.VISIBLE);
        tv_unit_price.setTextColor(mContext.getResources().getColor(R.color.red));

        String pricesStr = "";
        String forPrice = "";
        // With neither price set, the fixed price-on-inquiry label is used. Otherwise each present
        // price becomes a currency label, the amount rounded half-up to two places, and a per-ton
        // suffix. For example, unit price "12.345" with currency 1 gives the first label followed
        // by 12.35.
        if(TextUtils.isEmpty(item.getUnit_price()) && TextUtils.isEmpty(item.getUnit_price_foreign())){
            pricesStr = "价格询购";
        }else{
            if (!TextUtils.isEmpty(item.getUnit_price())) {
                BigDecimal b = new BigDecimal(item.getUnit_price());
                // Currency codes are 1-based here: code 1 selects currencyArray[0].
                pricesStr += currencyArray[item.getCurrency() - 1] + " " + b.setScale(2, BigDecimal.ROUND_HALF_UP) + "/吨";
            }
            if (!TextUtils.isEmpty(item.getUnit_price_foreign())) {
                BigDecimal b = new BigDecimal(item.getUnit_price_foreign());
                forPrice += currencyArray[item.getCurrency_foreign() - 1] + " " + b.setScale(2, BigDecimal.ROUND_HALF_UP) + "/吨";
            }

        }

        // With only a foreign price, that price is both shown and stored. With both prices, two
        // lines are shown but only the domestic string is stored as the display price. In every
        // other case pricesStr is used, and it holds the inquiry label when neither price is set.
        if(TextUtils.isEmpty(item.getUnit_price()) && !TextUtils.isEmpty(item.getUnit_price_foreign())){
            tv_unit_price.setText(forPrice);
            item.setDisplay_unit_price(forPrice);
        }else
        if(!TextUtils.isEmpty(item.getUnit_price()) && !TextUtils.isEmpty(item.getUnit_price_foreign())){
            tv_unit_price.setText(pricesStr + "\n" + forPrice);
            item.setDisplay_unit_price(pricesStr);
        }else{
            tv_unit_price.setText(pricesStr);
            item.setDisplay_unit_price(pricesStr);
        }



        // Each detail line is a fixed label followed by the value inside a font tag, rendered
        // through Html.fromHtml.
        tv_gradeno.setText(Html.fromHtml("牌号： <font color='#666666'>" + item.getGradeno() + "</font>"));

        tv_species.setText(Html.fromHtml("种类： <font color='#666666'>" + item.getSpecies() + "</font>"));

        tv_mfrs.setText(Html.fromHtml("厂家： <font color='#666666'>" + item.getMfrs() + "</font>"));

        tv_quantity.setText(Html.fromHtml("数量： <font color='#666666'>" + item.getQuantity() + "吨</font>"));
        // The origin and location rows collapse entirely when empty instead of showing a bare
        // label.
        if(!TextUtils.isEmpty(item.getOrigin())){
            tv_origin.setVisibility(View.VISIBLE);
            tv_origin.setText(Html.fromHtml("产地： <font color='#666666'>" + item.getOrigin() + "</font>"));
        }else{
            tv_origin.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(item.getLocation())){
            tv_location.setVisibility(View.VISIBLE);
            tv_location.setText(Html.fromHtml("货物： <font color='#666666'>" + item.getLocation() + "</font>"));
        }else{
            tv_location.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(item.getNote())){
            helper.setGone(R.id.ll_note,true);
        }else{
            helper.setGone(R.id.ll_note,false);
            tv_note.setText(item.getNote());
        }
        // Status 0 shows the shangjia and delete tools and hides xiajia and share; any other
        // status does the reverse. Here setGone(id, true) hides a view.
        if(item.getStatus()==0){
            helper.setGone(R.id.ll_tool_shangjia,false);
            helper.setGone(R.id.ll_tool_del,false);
            helper.setGone(R.id.ll_tool_xiajia,true);
            helper.setGone(R.id.ll_tool_share,true);
        }else{
            helper.setGone(R.id.ll_tool_shangjia,true);
            helper.setGone(R.id.ll_tool_del,true);
            helper.setGone(R.id.ll_tool_xiajia,false);
            helper.setGone(R.id.ll_tool_share,false);
        }
        // The top tool is visible only when the stored admin flag is 1.
        if(isAdmin==1){
            helper.setGone(R.id.ll_tool_top,false);
        }else{
            helper.setGone(R.id.ll_tool_top,true);
        }
    }

}
