/*
 * Shows a mixed list of store entries in two layouts. An entry with a non-empty uuid is an
 * advertisement; any other entry is a product listing. getItemViewType returns the layout resource
 * id itself as the view type, and convert repeats the same uuid test to choose its branch, so the
 * two tests must stay in step. Ad rows get analytics tags, a cover image sized from the screen
 * width and an optional dial button. Product rows load a thumbnail from a JSON image list and fill
 * a series of labelled text fields, each hidden when its value is missing.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.model.data.ApiStoreListData;
import com.zalvano.suzaoimforandroid.util.ToolUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.qiniu.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreProductListAdapter extends LQRAdapterForRecyclerView<ApiStoreListData> {

    public Context mContext;
    /**
     * This is the same list passed to super; getItemViewType reads it by position, so it must stay
     * the list the base adapter displays.
     */
    public List<ApiStoreListData> dataList;
    private static final int AD_COVER = R.layout.item_market_ad;
    private static final int ITEM_PRODUCTS = R.layout.item_store_list;
    /**
     * Currency codes, indexed by an item's currency value minus one; both constructors load them.
     */
    String[] currencyArray = null;

    public StoreProductListAdapter(Context context, List<ApiStoreListData> data, int multiItemCount) {
        super(context, data, multiItemCount);
        this.mContext = context;
        this.dataList = data;
        currencyArray = UIUtils.getStoreCurrencyCodeArray();
    }

    public StoreProductListAdapter(Context context, List<ApiStoreListData> data) {
        super(context, data);
        this.mContext = context;
        this.dataList = data;
        currencyArray = UIUtils.getStoreCurrencyCodeArray();
    }

    /**
     * The returned value is a layout id, so the base adapter can inflate the row straight from the
     * view type.
     */
    @Override
    public int getItemViewType(int position) {
        int type;
        if (!TextUtils.isEmpty(dataList.get(position).getUuid())) {
            type = AD_COVER;
        } else {
            type = ITEM_PRODUCTS;
        }
        return type;
    }

    @Override
    public void convert(LQRViewHolderForRecyclerView helper, final ApiStoreListData item, int position) {
        // This uuid test must match the one in getItemViewType, or an ad would be bound into the
        // product layout, or the other way round.
        if (!(TextUtils.isEmpty(item.getUuid()))) {
            // Tags the row view for StatService analytics with prefixed title and id strings; the
            // title is trimmed first.
            StatService.setContentTitle(helper.itemView, "广告_" + item.getAc_title().trim());
            StatService.setContentId(helper.itemView, "广告ID_" + item.getUuid());
            String imageurl = item.getCover();
            String img = item.getCover();
            // A cover may list several paths separated by ";", and only the first is shown; for
            // example, "a.jpg;b.jpg" gives "a.jpg". A cover without ";" is used whole.
            if (img.contains(";")) {
                imageurl = img.split(";")[0];
            }
            helper.setText(R.id.ad_title, item.getAc_title());
            // The title text is set but the view is hidden, so the ad shows only its image.
            helper.getView(R.id.ad_title).setVisibility(View.GONE);
            ImageView iv = (ImageView) helper.getView(R.id.ivCover1);
            // Integer arithmetic gives a 150:355 aspect; for example, a 1080-pixel-wide screen
            // gives 162000 / 355 = 456. The value named width is passed as the height, under a
            // match-parent width.
            int width = ToolUtils.getScreenWidth(mContext) * 150 / 355;
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    width);
            iv.setLayoutParams(params);

            Glide.with(mContext).load("https://main.cdn.example/" + imageurl).apply(UIUtils.getGlideOptionCenterCrop()).into(iv);

            final Button button = helper.getView(R.id.btn_ad_callphone);
            // The null check must come first, because == 1 unboxes the value; the button is shown
            // only when show_phone is exactly 1.
            if (item.getShow_phone() != null && item.getShow_phone() == 1) {
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }

            // The listener is attached whether or not the button is visible. ACTION_DIAL opens the
            // dialer with the trimmed ad phone number filled in and does not place the call.
            button.setOnClickListener(view -> {
                Intent dialIntent = new Intent();
                dialIntent.setAction(Intent.ACTION_DIAL);
                dialIntent.setData(Uri.parse("tel:" + (item.getAds_phone().toString().trim())));
                mContext.startActivity(dialIntent);
            });

        } else {
            //商品列表
            if (!"[]".equals(item.getImage())) {
                // The image field is a JSON array string of paths; the literal "[]" gets the
                // placeholder instead. Each path gets the base URL prefix and a thumbnail query
                // built from the store_small_image_width dimension, but only the first entry is
                // loaded. A parse failure is printed and no image is loaded.
                try {
                    JSONArray array = new JSONArray(item.getImage());
                    List<String> imagearray = new ArrayList<>();

                    for (int a = 0; a < array.length(); a++) {
                        imagearray.add("https://main.cdn.example/" + array.getString(a) + "?imageMogr2/auto-orient/thumbnail/" + UIUtils.dip2Px((int) (UIUtils.getResource().getDimension(R.dimen.store_small_image_width))) + "x");
                    }

                    Glide.with(mContext).load(imagearray.get(0).toString()).into((ImageView) helper.getView(R.id.iv_item_store_image));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                // A product with no images shows the bundled placeholder picture.
                Glide.with(mContext).load(R.mipmap.img_nonepic).into((ImageView) helper.getView(R.id.iv_item_store_image));
            }

            // Each optional text field follows one pattern: when null or empty it is hidden and
            // its text cleared, so a recycled row never shows old text; otherwise it is shown with
            // a localized label and the trimmed value.
            if (StringUtils.isNullOrEmpty(item.getGradeno())) {
                helper.setViewVisibility(R.id.tv_item_store_gradeno, View.GONE);

                helper.setText(R.id.tv_item_store_gradeno, "");
            } else {
                helper.setViewVisibility(R.id.tv_item_store_gradeno, View.VISIBLE);
                // field_trans is a JSON object of label overrides. When it has a non-null
                // "gradeno" key, that string becomes the label, joined to the value with a
                // full-width colon; otherwise the default brand label is used. Exceptions while
                // parsing are swallowed.
                if (!TextUtils.isEmpty(item.getField_trans())) {

                    try {
                        JSONObject jsonobject = new JSONObject(item.getField_trans());
                        if (jsonobject.isNull("gradeno") == true) {
                            helper.setText(R.id.tv_item_store_gradeno, UIUtils.getString(R.string.store_product_brand) + item.getGradeno().trim());
                        } else {
                            helper.setText(R.id.tv_item_store_gradeno, jsonobject.getString("gradeno") + "：" + item.getGradeno().trim());
                        }
                    } catch (Exception e) {
                    }
                } else {
                    helper.setText(R.id.tv_item_store_gradeno, UIUtils.getString(R.string.store_product_brand) + item.getGradeno().trim());
                }
            }

            if (StringUtils.isNullOrEmpty(item.getSpecies())) {
                helper.setViewVisibility(R.id.tv_item_store_species, View.GONE);
                helper.setText(R.id.tv_item_store_species, "");
            } else {
                helper.setViewVisibility(R.id.tv_item_store_species, View.VISIBLE);
                final TextView textView = (TextView) helper.getView(R.id.tv_item_store_species);
                // One line with a middle ellipsis keeps both the label at the start and the
                // category suffix at the end visible when the text is long.
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);

                // The category name is appended in bold red through HTML markup; a null or empty
                // category leaves empty tags, so only the species shows.
                textView.setText(Html.fromHtml(UIUtils.getString(R.string.store_product_species) + item.getSpecies().trim() + " <font color=\"red\"><b>" + (TextUtils.isEmpty(item.getCategory_name()) ? "" : item.getCategory_name().trim()) + "</b></font>"));
            }

            if (StringUtils.isNullOrEmpty(item.getTrademark())) {
                helper.setViewVisibility(R.id.tv_item_store_trademark, View.GONE);
                helper.setText(R.id.tv_item_store_trademark, "");
            } else {
                helper.setViewVisibility(R.id.tv_item_store_trademark, View.VISIBLE);
                helper.setText(R.id.tv_item_store_trademark, UIUtils.getString(R.string.store_product_trademark) + item.getTrademark().trim());
            }

            if (StringUtils.isNullOrEmpty(item.getMfrs())) {
                helper.setViewVisibility(R.id.tv_item_store_mfrs, View.GONE);
                helper.setText(R.id.tv_item_store_mfrs, "");
            } else {
                helper.setViewVisibility(R.id.tv_item_store_mfrs, View.VISIBLE);
                helper.setText(R.id.tv_item_store_mfrs, UIUtils.getString(R.string.store_product_manufacturer) + item.getMfrs().trim());
            }

            if (StringUtils.isNullOrEmpty(item.getColor())) {
                helper.setViewVisibility(R.id.tv_item_store_color, View.GONE);
                helper.setText(R.id.tv_item_store_color, "");
            } else {
                helper.setViewVisibility(R.id.tv_item_store_color, View.VISIBLE);
                helper.setText(R.id.tv_item_store_color, UIUtils.getString(R.string.store_product_color) + item.getColor().trim());
            }

            // Quantity is checked only for null, formatted by ToolUtils.formatFloat with an empty
            // pattern, and followed by a space and the unit.
            if (item.getQuantity() == null) {
                helper.setViewVisibility(R.id.tv_item_store_quantity, View.GONE);
                helper.setText(R.id.tv_item_store_quantity, "");
            } else {
                helper.setViewVisibility(R.id.tv_item_store_quantity, View.VISIBLE);
                helper.setText(R.id.tv_item_store_quantity, UIUtils.getString(R.string.store_product_number) + ToolUtils.formatFloat(item.getQuantity(), "") + " " + item.getUnit());
            }

            if (StringUtils.isNullOrEmpty(item.getOrigin())) {
                helper.setViewVisibility(R.id.tv_item_store_origin, View.GONE);
                helper.setText(R.id.tv_item_store_origin, "");
            } else {
                helper.setViewVisibility(R.id.tv_item_store_origin, View.VISIBLE);
                helper.setText(R.id.tv_item_store_origin, UIUtils.getString(R.string.store_product_origin) + item.getOrigin().trim());
            }

            if (StringUtils.isNullOrEmpty(item.getLocation())) {
                helper.setViewVisibility(R.id.tv_item_store_location, View.GONE);
                helper.setText(R.id.tv_item_store_location, "");
            } else {
                helper.setViewVisibility(R.id.tv_item_store_location, View.VISIBLE);
                helper.setText(R.id.tv_item_store_location, UIUtils.getString(R.string.store_product_location) + item.getLocation().trim());
            }

            if (StringUtils.isNullOrEmpty(item.getDetail())) {
                helper.setViewVisibility(R.id.tv_item_store_detail, View.GONE);
                helper.setText(R.id.tv_item_store_detail, "");
            } else {
                helper.setViewVisibility(R.id.tv_item_store_detail, View.VISIBLE);
                helper.setText(R.id.tv_item_store_detail, UIUtils.getString(R.string.store_product_describe) + item.getDetail().trim());
            }

            final TextView textView = (TextView) helper.getView(R.id.tv_item_store_unit_price);
            // A null unit price shows the negotiable text in red. Otherwise the currency code at
            // currency − 1 is shown (currency 1 picks the first code), then the price in bold red
            // with pattern "#,##0.00" and "/unit". The text colour is set in both branches, so a
            // recycled row never keeps the wrong colour.
            if (item.getUnit_price() == null) {
                textView.setText(UIUtils.getString(R.string.store_price_negotiable));
                textView.setTextColor(mContext.getResources().getColor(R.color.red));
            } else {
                textView.setTextColor(mContext.getResources().getColor(R.color.gray33));
                textView.setText(Html.fromHtml((currencyArray[item.getCurrency() - 1]) + " <font color='red'><b>" + ToolUtils.formatFloat(item.getUnit_price(), "#,##0.00") + "</b></font>/" + item.getUnit()));
            }

            final TextView tv_item_product_tag = (TextView) helper.getView(R.id.tv_item_product_tag);
            // Only null hides the company name; an empty string is still shown, as an empty view.
            if (item.getCompanyname() == null) {
                helper.setViewVisibility(R.id.tv_item_store_companyname, View.GONE);
            } else {
                helper.setText(R.id.tv_item_store_companyname, item.getCompanyname().trim());
                helper.setViewVisibility(R.id.tv_item_store_companyname, View.VISIBLE);
            }

            if (item.getCategory_name() == null) {
                helper.setViewVisibility(R.id.tv_item_product_tag, View.GONE);
            } else {
                helper.setViewVisibility(R.id.tv_item_product_tag, View.GONE);
            }
        }
    }
}
