/*
 * Loads one store product's detail from the API, fills the hosting StoreProductDetailActivity2
 * views with it, and builds share texts plus a StoreProductBody for sharing it. setOtherAdapter
 * and setImageAdapter must create their adapters before a detail response arrives, because the
 * response handler and fillData call notifyDataSetChanged on adapter and imageAdapter.
 * initDetailData stores detailData and runs fillData once; the favourite toggles, showPlastic and
 * getDetailData then read that same detailData. The share getters return what the last fillData
 * built.
 */
package com.zalvano.suzaoimforandroid.ui.presenter.newstore;

import android.content.Intent;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGALocalImageSize;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.api.converter.ApiException;
import com.zalvano.suzaoimforandroid.model.chat.msgbody.StoreProductBody;
import com.zalvano.suzaoimforandroid.model.data.ApiStoreDetailData;
import com.zalvano.suzaoimforandroid.model.data.ApiStoreListData;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticAgentWebDetailActivity;
import com.zalvano.suzaoimforandroid.ui.activity.ShowBigImageActivity;
import com.zalvano.suzaoimforandroid.ui.activity.login.WxLoginActivity;
import com.zalvano.suzaoimforandroid.ui.activity.newstore.StoreProductDetailActivity2;
import com.zalvano.suzaoimforandroid.ui.activity.newstore.Store_Product_StatusActivity;
import com.zalvano.suzaoimforandroid.ui.adapter.StoreImageAdapter;
import com.zalvano.suzaoimforandroid.ui.adapter.StoreProductListAdapter;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.ui.view.IStoreProductDetailView;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.ToolUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.bumptech.glide.Glide;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.OnItemClickListener;
import com.qiniu.android.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreProductDetailPresenter extends BasePresenter<IStoreProductDetailView>  {
    /**
     * Replaced by every successful detail response and null before the first one; setCompanyFav,
     * setMarketFav and showPlastic dereference it directly, so they belong after initDetailData
     * has succeeded.
     */
    ApiStoreDetailData detailData;
    /**
     * Backs adapter, so it is changed in place and never reassigned; related products from each
     * successful response are appended here and this class never clears it.
     */
    List<ApiStoreListData> otherDataList=new ArrayList<>();
    public StoreProductListAdapter adapter;
    View footerView;
    LQRAdapterForRecyclerView imageAdapter;
    /**
     * Indexed as currency - 1, so a currency value of 1 selects the first code.
     */
    String[] currencyArray = null;
    /**
     * First full banner URL from fillData, or empty when the product has no banner images.
     */
    private String imageCover ="";
    /**
     * shareTitle gets a price line then the grade number, shareContent gets species/category,
     * trademark and manufacturer, and share_group_title gets one line of manufacturer, trademark,
     * species, category, grade and price; fillData empties all three before refilling them.
     */
    private StringBuilder shareTitle = new StringBuilder();
    private StringBuilder shareContent = new StringBuilder();
    private StringBuilder share_group_title = new StringBuilder();
    /**
     * The list imageAdapter displays, so it must be filled in place rather than replaced.
     */
    List<String> detailimagelist=new ArrayList<>();
    List<String> propertyimagelist=new ArrayList<>();
    /**
     * Collects the thumbnail URLs from image_detail and then image_property before they are copied
     * into detailimagelist.
     */
    List<String> tempimagelist=new ArrayList<>();
    StoreProductDetailActivity2 activity;
    /**
     * The cast means only a StoreProductDetailActivity2 can host this presenter; any other
     * BaseActivity throws ClassCastException here.
     */
    public StoreProductDetailPresenter(BaseActivity context) {
        super(context);
        currencyArray = UIUtils.getStoreCurrencyCodeArray();
        activity = (StoreProductDetailActivity2)context;
    }

    public String getImageCover() {
        return imageCover;
    }

    public String getShareContent() {
        return shareContent.toString();
    }

    public String getShare_group_title() {
        return share_group_title.toString();
    }

    public String getShareTitle() {
        return shareTitle.toString();
    }

    /**
     * A fresh instance is made at the start of each fillData; null until then.
     */
    private StoreProductBody shareProductBody;

    public StoreProductBody getShareProductBody() {
        return shareProductBody;
    }
    /**
     * Lets only the first successful response fill the views; later responses only append related
     * products and refresh the list.
     */
    boolean firsttime = true;

    /**
     * Shows the waiting dialog, runs the request on the io scheduler and handles the result on the
     * main thread. A status other than 1, a product status of -1, or a "not found" ApiException
     * each open Store_Product_StatusActivity with a message and finish this screen; a normal
     * result appends related products and, the first time, calls fillData.
     */
    public void initDetailData(final int productId) {
        activity.showWaitingDialog();
        final String requestName = "getStoreProductsDetailById?id=" + productId;
        ApiRetrofit.getInstance().getStoreProductsDetailById(productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp.getStatus() == 1) {
                        detailData = resp.getData().getDetail();
                        // A product status of -1 leaves the views unfilled and shows a fixed
                        // message on the status screen instead.
                        if (detailData.getStatus() == -1) {
                            activity.hideWaitingDialog();
                            Intent intent = new Intent(mContext, Store_Product_StatusActivity.class);
                            intent.putExtra("status_msg", "此产品未通过审核，已下架");
                            mContext.jumpToActivity(intent);
                            mContext.finish();
                        }else {
                            // Related products are appended and shown even on responses after the
                            // first, since this sits outside the firsttime check.
                            otherDataList.addAll(resp.getData().getOther());
                            adapter.notifyDataSetChanged();
                            if (firsttime){
                                firsttime = false;
                                fillData();
                                // The more-products section is made visible only on the first fill
                                // and only when at least one related item came back.
                                if (otherDataList.size() >0){
                                    activity.getLl_more_product().setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else {
                        // The first server error, trimmed, becomes the status message; with no
                        // errors a fixed removal message is used.
                        if (resp.getErrors().length>0){
                            activity.hideWaitingDialog();
                            Intent intent = new Intent(mContext, Store_Product_StatusActivity.class);
                            intent.putExtra("status_msg", resp.getErrors()[0].trim());
                            mContext.jumpToActivity(intent);
                            mContext.finish();
                        }else {
                            activity.hideWaitingDialog();
                            Intent intent = new Intent(mContext, Store_Product_StatusActivity.class);
                            intent.putExtra("status_msg", "此产品已下架");
                            mContext.jumpToActivity(intent);
                            mContext.finish();
                        }

                    }
                    // Runs after every branch above, including those that already hid the dialog
                    // and finished the activity.
                    activity.hideWaitingDialog();
                }, e -> {
                    if (e instanceof ApiException){
                        // Both the error code 4 and this exact message must match; any other error
                        // only reaches onApiExceptionError, which also runs after this jump.
                        if (((ApiException) e).getmErrorCode() == 4 && ((ApiException) e).getMessage().equals("记录不存在:404")){
                            activity.hideWaitingDialog();
                            Intent intent = new Intent(mContext, Store_Product_StatusActivity.class);
                            intent.putExtra("status_msg", ((ApiException)e).getMessage());
                            mContext.jumpToActivity(intent);
                            mContext.finish();
                        }
                    }
                    onApiExceptionError(e);
                });
    }

    /**
     * Resets the share builders, cover and share body, then fills the view from detailData in
     * order: description images, the property-sheet button, banner, each labelled field, share
     * titles and price, company, favourite icon and bottom buttons. Each empty or null field hides
     * its TextView instead of showing a bare label.
     */
    private void fillData() {
        shareTitle.delete(0, shareTitle.length());
        share_group_title.delete(0, share_group_title.length());
        shareContent.delete(0, shareContent.length());
        imageCover = "";
        shareProductBody = new StoreProductBody();
        // The literal strings "[]" and "[\"\"]" count as no images; anything else is parsed as a
        // JSON array and a parse failure is ignored, leaving tempimagelist as it was.
        if (!"[]".equals(detailData.getImage_detail()) && !"[\"\"]".equals(detailData.getImage_detail())) {
            try{
                JSONArray jsonArray = new JSONArray(detailData.getImage_detail());
                for (int i = 0;i < jsonArray.length();i++){
                    // Each URL is the CDN base plus the stored key plus a thumbnail query sized to
                    // the screen width, so a 1080 pixel wide screen gives a suffix ending in
                    // "thumbnail/1080x".
                    LogUtils.e("https://main.bkt.store-cdn.example/"
                            + jsonArray.getString(i)
                            + "?imageMogr2/auto-orient/thumbnail/" + ToolUtils.getScreenWidth(mContext)+"x");
                    tempimagelist.add("https://main.bkt.store-cdn.example/"
                            + jsonArray.getString(i)
                            + "?imageMogr2/auto-orient/thumbnail/" + ToolUtils.getScreenWidth(mContext)+"x");
                }
            }catch (Exception e){

            }
        }

        propertyimagelist.clear();
        if (!"[]".equals(detailData.getImage_property()) && !"[\"\"]".equals(detailData.getImage_property())) {
            try{
                JSONArray jsonArray = new JSONArray(detailData.getImage_property());
                for (int i = 0;i < jsonArray.length();i++){
                    LogUtils.e("https://main.bkt.store-cdn.example/"
                            + jsonArray.getString(i)
                            + "?imageMogr2/auto-orient/thumbnail/" + ToolUtils.getScreenWidth(mContext)+"x");
                    tempimagelist.add("https://main.bkt.store-cdn.example/"
                            + jsonArray.getString(i)
                            + "?imageMogr2/auto-orient/thumbnail/" + ToolUtils.getScreenWidth(mContext)+"x");
                }
            }catch (Exception e){

            }
            // The copy into detailimagelist happens only inside the image_property branch, so when
            // image_property is "[]" or "[\"\"]" the URLs gathered from image_detail are not
            // displayed.
            if (tempimagelist.size()>0){
                for (String string : tempimagelist){
                    detailimagelist.add(string);
                    imageAdapter.notifyDataSetChanged();
                }
                activity.getLl_image_descrip().setVisibility(View.VISIBLE);
            }
        }
        // A non-empty uuid means a property sheet exists: the button is shown and the guide
        // overlay highlights it, with setShowCounts(1) limiting it to one showing under its label.
        if (!TextUtils.isEmpty(detailData.getUuid())){
            activity.getCheckwuxing().setVisibility(View.VISIBLE);
            NewbieGuide.with(mContext)
                    .setLabel("查看物性表")
                    .setShowCounts(1)//设置用户可看见次数
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(activity.getCheckwuxing(), HighLight.Shape.ROUND_RECTANGLE, 10)
                            .setLayoutRes(R.layout.view_showplastic_guide))
                    .show();
        }
        // Banner images use the full URL, while the share body keeps only the first raw key
        // without the host; imageCover takes the first full URL.
        if (!"[]".equals(detailData.getImage()) && !"[\"\"]".equals(detailData.getImage())) {
            try{
                JSONArray jsonArray = new JSONArray(detailData.getImage());
                final List<String> images = new ArrayList<>();
                shareProductBody.setProduct_img("");
                for (int i = 0;i < jsonArray.length();i++){
                    images.add("https://main.bkt.store-cdn.example/"
                            + jsonArray.getString(i));
                    if (i == 0){
                        shareProductBody.setProduct_img(jsonArray.getString(i));
                    }
                }
                imageCover = images.get(0);
                activity.getBannerStoreDetail().setAdapter(new BGABanner.Adapter<ImageView, String>() {
                    @Override
                    public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                        Glide.with(mContext).load(model).into(itemView);
                    }
                });
                activity.getBannerStoreDetail().setData(images,null);
                activity.getBannerStoreDetail().setDelegate(new BGABanner.Delegate() {
                    @Override
                    public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                        Intent intent = new Intent();
                        // Passes the tapped URL plus the whole list, so the big-image viewer can
                        // page through every banner image.
                        intent.putExtra("url",images.get(position));
                        intent.putExtra("urllist", (Serializable) images);
                        intent.setClass(mContext, ShowBigImageActivity.class);
                        mContext.jumpToActivity(intent);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Without banner images a local placeholder drawable is shown and the share body gets
            // an empty image key.
            BGALocalImageSize localImageSize = new BGALocalImageSize(720, 1280, 320, 640);
            activity.getBannerStoreDetail().setData(localImageSize, ImageView.ScaleType.CENTER_CROP, R.mipmap.img_nonepic_ban);
            shareProductBody.setProduct_img("");
        }

        // Locals that become the share body's content and title; they are separate from the
        // shareContent and shareTitle fields.
        StringBuilder share_content = new StringBuilder();
        StringBuilder share_title = new StringBuilder();
        // With a grade number the label comes from the "gradeno" key in the field_trans JSON,
        // falling back to the brand string resource when that key is null. When field_trans is
        // empty the text is not set here, though the view is still made visible.
        if (StringUtils.isNullOrEmpty(detailData.getGradeno())) {
            activity.getTvStoreGradeno().setText("");
            activity.getTvStoreGradeno().setVisibility(View.GONE);
            share_title.append("");
        } else {
            if(!TextUtils.isEmpty(detailData.getField_trans())){
                try {
                    JSONObject transobject = new JSONObject(detailData.getField_trans());
                    if (transobject.isNull("gradeno")){
                        activity.getTvStoreGradeno().setText(UIUtils.getString(R.string.store_product_brand) + detailData.getGradeno().trim());
                    }else {
                        activity.getTvStoreGradeno().setText(transobject.getString("gradeno") +"："+ detailData.getGradeno().trim());
                    }

                } catch (Exception e) {

                }
            }
            activity.getTvStoreGradeno().setVisibility(View.VISIBLE);
            // A grade "ABC " with category "PP" gives the share title "ABC PP".
            share_title.append(detailData.getGradeno().trim()).append(" ").append(detailData.getCategory_name());
        }

        if (StringUtils.isNullOrEmpty(detailData.getSpecies())) {
            activity.getTvStoreSpecies().setText("");
            activity.getTvStoreSpecies().setVisibility(View.GONE);
        } else {
            // Html.fromHtml renders the category in bold red after the species text.
            activity.getTvStoreSpecies().setText(Html.fromHtml(UIUtils.getString(R.string.store_product_species) + detailData.getSpecies().trim() + " <font color=\"red\"><b>" + (TextUtils.isEmpty(detailData.getCategory_name()) ? "" : detailData.getCategory_name().trim()) + "</b></font>"));
            activity.getTvStoreSpecies().setVisibility(View.VISIBLE);
            shareContent.append(detailData.getSpecies().trim()).append(" ").append(TextUtils.isEmpty(detailData.getCategory_name()) ? "" : detailData.getCategory_name().trim()).append("\r\n");
            // Species becomes the share title only when no grade number was used; otherwise it is
            // added to the share content as a labelled line.
            if (TextUtils.isEmpty(share_title)) {
                share_title.append(detailData.getSpecies().trim()).append(" ").append(TextUtils.isEmpty(detailData.getCategory_name()) ? "" : detailData.getCategory_name().trim());
            } else {
                share_content.append(UIUtils.getString(R.string.store_product_species)).append(detailData.getSpecies().trim()).append("\r\n");
            }
        }

        if (StringUtils.isNullOrEmpty(detailData.getTrademark())) {
            activity.getTvStoreTrademark().setText("");
            activity.getTvStoreTrademark().setVisibility(View.GONE);
        } else {
            activity.getTvStoreTrademark().setText(UIUtils.getString(R.string.store_product_trademark) + detailData.getTrademark().trim());
            activity.getTvStoreTrademark().setVisibility(View.VISIBLE);
            // The literal "无商品名" trademark is still displayed and added to share_content but kept
            // out of shareContent.
            if (!detailData.getTrademark().equals("无商品名")) {
                shareContent.append(detailData.getTrademark().trim()).append("\r\n");
            }
            share_content.append(UIUtils.getString(R.string.store_product_trademark)).append(detailData.getTrademark().trim()).append("\r\n");
        }

        if (StringUtils.isNullOrEmpty(detailData.getMfrs())) {
            activity.getTvStoreMfrs().setText("");
            activity.getTvStoreMfrs().setVisibility(View.GONE);
        } else {
            activity.getTvStoreMfrs().setText(UIUtils.getString(R.string.store_product_manufacturer) + detailData.getMfrs().trim());
            activity.getTvStoreMfrs().setVisibility(View.VISIBLE);
            // Appended without a line break, as the last piece of shareContent.
            shareContent.append(detailData.getMfrs().trim());
            share_content.append(UIUtils.getString(R.string.store_product_manufacturer)).append(detailData.getMfrs().trim()).append("\r\n");
        }

        if (StringUtils.isNullOrEmpty(detailData.getColor())) {
            activity.getTvStoreColor().setText("");
            activity.getTvStoreColor().setVisibility(View.GONE);
        } else {
            activity.getTvStoreColor().setText(UIUtils.getString(R.string.store_product_color) + detailData.getColor().trim());
            activity.getTvStoreColor().setVisibility(View.VISIBLE);
            share_content.append(UIUtils.getString(R.string.store_product_color)).append(detailData.getColor().trim()).append("\r\n");
        }

        // Quantity is checked for null rather than emptiness and formatted by formatFloat with an
        // empty pattern, followed by the unit.
        if (detailData.getQuantity() == null) {
            activity.getTvStoreQuantity().setText("");
            activity.getTvStoreQuantity().setVisibility(View.GONE);
        } else {
            activity.getTvStoreQuantity().setText(UIUtils.getString(R.string.store_product_number) + ToolUtils.formatFloat(detailData.getQuantity(),"") + " " + detailData.getUnit());
            share_content.append(UIUtils.getString(R.string.store_product_number)).append(ToolUtils.formatFloat(detailData.getQuantity(),"")).append(" ").append(detailData.getUnit()).append("\r\n");
            activity.getTvStoreQuantity().setVisibility(View.VISIBLE);
        }

        if (StringUtils.isNullOrEmpty(detailData.getOrigin())) {
            activity.getTvStoreOrigin().setText("");
            activity.getTvStoreOrigin().setVisibility(View.GONE);
        } else {
            activity.getTvStoreOrigin().setText(UIUtils.getString(R.string.store_product_origin) + detailData.getOrigin().trim());
            activity.getTvStoreOrigin().setVisibility(View.VISIBLE);
            share_content.append(UIUtils.getString(R.string.store_product_origin)).append(detailData.getOrigin().trim()).append("\r\n");
        }

        if (StringUtils.isNullOrEmpty(detailData.getLocation())) {
            activity.getTvStoreLocation().setText("");
            activity.getTvStoreLocation().setVisibility(View.GONE);
        } else {
            activity.getTvStoreLocation().setText(UIUtils.getString(R.string.store_product_location) + detailData.getLocation().trim());
            activity.getTvStoreLocation().setVisibility(View.VISIBLE);
            share_content.append(UIUtils.getString(R.string.store_product_location)).append(detailData.getLocation().trim()).append("\r\n");
        }

        if (StringUtils.isNullOrEmpty(detailData.getDetail())) {
            activity.getTvStoreDetail().setText("");
            activity.getTvStoreDetail().setVisibility(View.GONE);
        } else {
            activity.getTvStoreDetail().setText(Html.fromHtml("<font color='black'><b>"+UIUtils.getString(R.string.store_product_describe)+"</b></font>" + detailData.getDetail().trim()));
            activity.getTvStoreDetail().setVisibility(View.VISIBLE);
        }

        // Built as space-separated parts: manufacturer "M", trademark "T", species "S", category
        // "C", grade "G" and price 1234.5 per "kg" in currency 1 give "M T S C G " followed by
        // currencyArray[0] and "1,234.50/kg". With no manufacturer the result starts with a space.
        if (!StringUtils.isNullOrEmpty(detailData.getMfrs())) {
            share_group_title.append(detailData.getMfrs());
        }
        if (detailData.getTrademark() != null && !detailData.getTrademark().equals("无商品名")){
            share_group_title.append(" ").append(detailData.getTrademark().trim());
        }
        if (detailData.getSpecies() != null){
            share_group_title.append(" ").append(detailData.getSpecies().trim()).append(" ").append(TextUtils.isEmpty(detailData.getCategory_name()) ? "" : detailData.getCategory_name().trim());
        }else{
            share_group_title.append(" ").append(TextUtils.isEmpty(detailData.getCategory_name()) ? "" : detailData.getCategory_name().trim());
        }

        if (detailData.getGradeno() != null) {
            share_group_title.append(" ").append(detailData.getGradeno());
        }

        // A null unit price means negotiable: price fields show the negotiable string, and the
        // share body gets it as price with empty currency and unit.
        if (detailData.getUnit_price() == null) {
            activity.getTvStoreUnitPrice().setText(UIUtils.getString(R.string.store_price_negotiable));
            activity.getTvStoreUnitPrice().setTextColor(mContext.getResources().getColor(R.color.red));
            activity.getItvTitle().setText(detailData.getSpecies().trim() + " " + detailData.getGradeno().trim() + " " + UIUtils.getString(R.string.store_price_negotiable));
            shareTitle.append(UIUtils.getString(R.string.store_price_negotiable)).append("\r\n");
            share_group_title.append(" ").append(UIUtils.getString(R.string.store_price_negotiable));
            shareProductBody.setProduct_price(UIUtils.getString(R.string.store_price_negotiable));
            shareProductBody.setProduct_currency("");
            shareProductBody.setProduct_unit("");
        } else {
            activity.getTvStoreUnitPrice().setTextColor(mContext.getResources().getColor(R.color.gray33));
            // The pattern "#,##0.00" turns 1234.5 into "1,234.50", shown bold red between the
            // currency code and "/unit".
            activity.getTvStoreUnitPrice().setText(Html.fromHtml(currencyArray[detailData.getCurrency() - 1] + " <font color=\'red\'><b>" + ToolUtils.formatFloat(detailData.getUnit_price(),"#,##0.00") + "</b></font>/" + detailData.getUnit()));
            activity.getItvTitle().setText(detailData.getSpecies().trim() + " " + detailData.getGradeno().trim() + " " +
                    currencyArray[detailData.getCurrency() - 1] + " " + ToolUtils.formatFloat(detailData.getUnit_price(),"#,##0.00")
                    + "/" + detailData.getUnit());
            // shareTitle holds this price line ending in "\r\n"; the grade number is added after
            // it further down.
            shareTitle.append(currencyArray[detailData.getCurrency() - 1])
                    .append(ToolUtils.formatFloat(detailData.getUnit_price(),"#,##0.00"))
                    .append("/").append(detailData.getUnit()).append("\r\n");
            share_group_title.append(" ").append(currencyArray[detailData.getCurrency() - 1])
                    .append(ToolUtils.formatFloat(detailData.getUnit_price(),"#,##0.00"))
                    .append("/").append(detailData.getUnit());
            shareProductBody.setProduct_price(ToolUtils.formatFloat(detailData.getUnit_price(),"#,##0.00"));
            shareProductBody.setProduct_currency(currencyArray[detailData.getCurrency() - 1]);
            shareProductBody.setProduct_unit(detailData.getUnit());
        }

        // The share body takes the locals built above, not the shareContent and shareTitle fields.
        shareProductBody.setProduct_content(share_content.toString());
        shareProductBody.setProduct_title(share_title.toString());

        if (!StringUtils.isNullOrEmpty(detailData.getGradeno())) {
            shareTitle.append(detailData.getGradeno().trim());
        }
        activity.getTvStoreCompanyname().setText(detailData.getCompanyname().trim());
        shareProductBody.setShop_name(detailData.getCompanyname().trim());
        activity.getTvStoreCompanyFullAddress().setText(detailData.getCompany_full_address().trim());
        shareProductBody.setProduct_id(detailData.getId());
        if (!TextUtils.isEmpty(detailData.getLogo())){
            activity.getRl_header().setVisibility(View.VISIBLE);
            // The header row becomes visible only when a logo key exists; the image loads from the
            // logo CDN with the center-crop head options.
            Glide.with(mContext).load("https://logo.bkt.store-cdn.example/"+detailData.getLogo()).apply(UIUtils.getGlideHeadOptionCenterCrop()).into(activity.getIv_header());
        }
        // A null market_fav means not favourited; otherwise it holds the favourite record id that
        // delFAV removes.
        if (detailData.getMarket_fav() == null) {
            activity.getIvFavorite().setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_fav_red));
        } else {
            activity.getIvFavorite().setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_fav_on_red));
        }

        // The tag view stays hidden on both branches; a non-null category is still stored in the
        // share body.
        if (detailData.getCategory_name() == null) {
            activity.getTvProductTag().setVisibility(View.GONE);
        } else {
            activity.getTvProductTag().setVisibility(View.GONE);
            activity.getTvProductTag().setText(detailData.getCategory_name().trim());
            shareProductBody.setProduct_category_name(detailData.getCategory_name());
        }

        if (otherDataList.size() > 0){
            adapter.notifyDataSetChanged();
        }else {
            activity.getTvStoreMoreProduct().setVisibility(View.GONE);
        }

        // When the product's admin_id equals the stored login_user_id the viewer owns the product
        // and the bottom buttons are hidden.
        if (detailData.getAdmin_id() == SharedPreferencesUtils.getInt("login_user_id")) {
            activity.getLlStoreDetailBottomBtnView().setVisibility(View.GONE);
        } else {
            activity.getLlStoreDetailBottomBtnView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the related-products adapter once over otherDataList; tapping an item opens another
     * detail screen with that item's product_id. The RecyclerView gets the header-and-footer
     * wrapper so the footer row is shown.
     */
    public void setOtherAdapter() {
        //相关推荐列表页适配器
        if (adapter == null) {
            adapter = new StoreProductListAdapter(mContext,otherDataList,R.layout.item_store_list);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder holder, ViewGroup parent, View itemView, int position) {
                    Intent intent = new Intent();
                    intent.putExtra("product_id", otherDataList.get(position).getId());
                    intent.setClass(mContext, StoreProductDetailActivity2.class);
                    mContext.jumpToActivity(intent);
                }
            });
            footerView = LayoutInflater.from(mContext).inflate(R.layout.item_footerview,null);
            // footerView is assigned just before this call, so setFooterView does not return early
            // here.
            setFooterView(true);
            adapter.addFooterView(footerView);
            activity.getRvStoreOther().setAdapter(adapter.getHeaderAndFooterAdapter());
        }
    }

    /**
     * Creates the description-image adapter once over detailimagelist; tapping an item opens the
     * big-image viewer with that URL and the whole list. The spacing decoration is added inside
     * the null check, so repeated calls do not stack decorations.
     */
    public void setImageAdapter() {
        List<String> adapterlist = new ArrayList<>();
        if (imageAdapter == null){
            imageAdapter = new StoreImageAdapter(mContext,detailimagelist,R.layout.item_image_list);
            imageAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder holder, ViewGroup parent, View itemView, int position) {
                    Intent intent = new Intent();
                    intent.putExtra("url",detailimagelist.get(position));
                    intent.putExtra("urllist", (Serializable) detailimagelist);
                    intent.setClass(mContext, ShowBigImageActivity.class);
                    mContext.jumpToActivity(intent);
                }
            });
            activity.getRv_store_detailimage().addItemDecoration(new SpaceItemDecoration(10));
            activity.getRv_store_detailimage().setAdapter(imageAdapter);

        }
    }

    /**
     * Requires login, otherwise opens the WeChat login screen; without a uuid it only shows a
     * toast. The share-id request opens the property-sheet web page with the uuid, the share uuid
     * and version 2 only when can_view is 1; other can_view values do nothing.
     */
    public void showPlastic() {
        if (mContext.checkLogin()) {
            if (!TextUtils.isEmpty(detailData.getUuid())){
                ApiRetrofit.getInstance().getPlasticShareIdV2(detailData.getUuid())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(resp->{
                            mContext.hideWaitingDialog();
                            if (resp.getStatus() == 1){
                                if (resp.getData().getCan_view() == 1) {
                                    String shareid = resp.getData().getUuid();
                                    Intent intent = new Intent(mContext, PlasticAgentWebDetailActivity.class);
                                    intent.putExtra("plastic_uuid",detailData.getUuid());
                                    intent.putExtra("plastic_shareuuid",shareid);
                                    intent.putExtra("version",2);
                                    mContext.jumpToActivity(intent);
                                }
                            }else {
                                // Shows the first server error, or a fixed retry message when the
                                // errors array is empty.
                                UIUtils.showToast(resp.getErrors().length>0?resp.getErrors()[0]:"未知错误，请重试");
                            }
                        },e -> {
                            mContext.hideWaitingDialog();
                            onApiExceptionError(e);
                        });
            }else{
                UIUtils.showToast("can not find uuid");
            }

        } else {
            mContext.jumpToActivity(WxLoginActivity.class);
        }

    }

    public ApiStoreDetailData getDetailData(){
        return detailData;
    }

    /**
     * Type 3 is the company favourite: a null company_fav adds one for company_id, otherwise the
     * stored favourite record id is deleted.
     */
    public void setCompanyFav() {
        if (detailData.getCompany_fav() == null) {
            addFav(3, detailData.getCompany_id());
        } else {
            delFAV(3, detailData.getCompany_fav());
        }
    }
    
    /**
     * Type 8 is the product favourite: a null market_fav adds one for the product id, otherwise
     * the stored favourite record id is deleted.
     */
    public void setMarketFav() {
        if (detailData.getMarket_fav() == null) {
            addFav(8, detailData.getId());
        } else {
            delFAV(8, detailData.getMarket_fav());
        }
    }

    /**
     * On success the returned record id is stored in the matching favourite field, so the next
     * toggle takes the delete path; only type 8 also switches the heart icon to its filled state.
     */
    private void addFav(final int type, int id) {
        ApiRetrofit.getInstance().postFavAdd(type, "" + id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp.getStatus() == 1) {
                        if (type == 3) {
                            detailData.setCompany_fav(resp.getId());
                        } else if (type == 8) {
                            detailData.setMarket_fav(resp.getId());
                            activity.getIvFavorite().setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_fav_on_red));
                        }
                        UIUtils.showToast("收藏成功");
                    } else {
                        UIUtils.showToast(resp.getErrors().length>0?resp.getErrors()[0]:"未知错误，请重试");
                    }
                }, this::onApiExceptionError);
    }

    /**
     * Sends a one-element id list; on success the matching favourite field is set back to null so
     * the next toggle adds again, and type 8 restores the empty heart icon.
     */
    private void delFAV(final int type, int id) {
        List<Integer> ids = new ArrayList<>();
        ids.add(id);

        ApiRetrofit.getInstance().postFavDel(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp.getStatus() == 1) {
                        if (type == 3) {
                            detailData.setCompany_fav(null);
                        } else if (type == 8) {
                            detailData.setMarket_fav(null);
                            activity.getIvFavorite().setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_fav_red));
                        }
                        UIUtils.showToast("取消收藏成功");
                    } else {
                        UIUtils.showToast(resp.getErrors().length>0?resp.getErrors()[0]:"未知错误，请重试");
                    }
                }, this::onApiExceptionError);
    }

    /**
     * Does nothing until setOtherAdapter has inflated footerView. It always clears the footer;
     * true adds the no-more-data row with its text set empty, false leaves the footer empty.
     */
    public void setFooterView(boolean is_no_more){
        if (footerView == null){
            return;
        }
        LinearLayout ll_footer = footerView.findViewById(R.id.ll_footer);
        ll_footer.removeAllViews();
        if (is_no_more){
            View footView =  LayoutInflater.from(mContext).inflate(R.layout.item_not_more_data, null);
            TextView tv_not_more_data = footView.findViewById(R.id.tv_not_more_data);
            tv_not_more_data.setText("");
            ll_footer.addView(footView);
        }
    }

    /**
     * Puts space pixels above every item except the one at position 0, so with 10 the first image
     * sits flush and each later one is pushed down 10 pixels.
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration{
        private int space;

        public SpaceItemDecoration(int space){
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state){
            outRect.top = space;
            if (parent.getChildPosition(view) == 0){
                outRect.top = 0;
            }
        }
    }
}
