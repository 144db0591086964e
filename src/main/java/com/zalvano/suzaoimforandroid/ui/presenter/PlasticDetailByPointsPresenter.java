/*
 * Presenter for a material detail screen that works on its PlasticDetailActivity: it fetches the
 * material record, hides every toolbar action when the response says no views remain, and
 * otherwise fills the share data, favorite icon, standard, units and call button, then hands the
 * activity a query fragment to load. The toggle methods later rebuild that fragment from the
 * shared state fields, so each one depends on the values that loadPlasticDetail left behind. The
 * point-tips dialog's Next button triggers the load, and onDestroy releases the tracked
 * subscriptions.
 */
package com.zalvano.suzaoimforandroid.ui.presenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.db.RealmDb;
import com.zalvano.suzaoimforandroid.model.UserPoints;
import com.zalvano.suzaoimforandroid.model.chat.msgbody.PlasticBody;
import com.zalvano.suzaoimforandroid.ui.activity.FeedbackDialogActivity;
import com.zalvano.suzaoimforandroid.ui.activity.PlasticDetailActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.ZhiFuActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.ui.view.IPlasticDetailView;
import com.zalvano.suzaoimforandroid.util.NetUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.qiniu.android.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The state fields are only meaningful after a successful loadPlasticDetail; before that they hold
 * the constructor defaults, and the toggle methods build their fragments from them as they stand.
 */
public class PlasticDetailByPointsPresenter extends BasePresenter<IPlasticDetailView> {
    private String plastic_uuid;
    /**
     * Holds "ISO" or "ASTM" once a detail load succeeds; the toggle methods test it with equals to
     * decide which sv value to send.
     */
    private String cur_standard ;
    /**
     * 1 means English and any other value Chinese; setPlasticEnOrZh flips it between 0 and 1.
     */
    private int cur_EnOrZh ;
    /**
     * Kept in step with cur_standard: 1 goes with "ASTM" and 2 with "ISO".
     */
    private int cur_standard_id ;
    private String cur_units ;
    /**
     * 0 selects the original units and 1 selects SI; it is sent as the units query value on every
     * reload.
     */
    private int cur_units_id ;

    // 分享 title
    private String share_gradeno;
    private String share_uuid;
    private String share_title;
    private String share_content;
    private String share_image;
    private String share_group_title;
    private String plastic_share_qqImage;

    private String sales_phone;
    /**
     * Set to 0 in the constructor and not read by any method here.
     */
    private int mPoints;

    /**
     * 查询是否有足够的点数
     */
    Disposable disposableForPointsCheck;

    /**
     * 查询 材料 详情
     */
    Disposable plasticDetailDisposable;

    /**
     * wx 分享的图片
     */
    Disposable disposableForWxShareImg;

    Disposable disposableForShareId;

    /**
     * Filled only with the "ISO" and "ASTM" entries of the loaded record; its size decides whether
     * the standard button appears and whether setPlasticStandard does anything.
     */
    List<String> plastic_standard = new ArrayList<String>();
    /**
     * 0 means not a favorite; a positive value is the server's favorite id, which delFav sends
     * back to remove it.
     */
    private int plastic_fav_id = 0;//判断是否收藏

    /**
     * Typed view of the same activity passed to the base class, used for the detail-screen getters
     * such as the toolbar rows and loadUrl.
     */
    PlasticDetailActivity mActivity;
    private String wxPayDialog_url;
    private Button wxPayDialog_btn;
    private WebView wxPayDialog_webview;
    private CustomDialog wxPayDialog;

    private UserPoints userPoints;
    private CustomDialog pointTipsDialog;
    private TextView tvPointTips;

    /**
     * Rebuilt from scratch on each detail response, so share data from an earlier material never
     * leaks into the next one.
     */
    private PlasticBody sharePlasticBody;

    /**
     * The cast fails with ClassCastException unless the activity is a PlasticDetailActivity, so
     * this presenter can only be used from that screen.
     */
    public PlasticDetailByPointsPresenter(BaseActivity activity) {
        super(activity);
        plastic_uuid = "";
        cur_standard = "";
        cur_standard_id = 1;
        cur_EnOrZh = 0;
        cur_units = "";
        cur_units_id = 0;

        share_gradeno = "";
        share_uuid = "";
        share_title = "";
        share_content = "";
        share_image = "";
        share_group_title = "";
        plastic_share_qqImage = "";
        sales_phone = "";
        mPoints = 0;

        mActivity = (PlasticDetailActivity) activity;
    }

    /**
     * Maps the numeric language flag to the code that callers need, e.g. 1 gives "en" and 0 gives
     * "zh".
     */
    public String getCur_EnOrZh() {
        return cur_EnOrZh == 1 ? "en" : "zh";
    }

    public PlasticBody getSharePlasticBody() {
        return sharePlasticBody;
    }

    public String getShare_gradeno() {
        return share_gradeno;
    }

    /**
     * Builds the dialog only once and reuses it afterwards; callers still have to show it
     * themselves.
     */
    public void initPointTipsDialog() {
        if (pointTipsDialog == null) {
            View contentView = View.inflate(mContext, R.layout.view_dialog_point_next_tips, null);

            tvPointTips = (TextView) contentView.findViewById(R.id.tv_dialog_next_tips_point);

            final CheckBox cbPointTips = (CheckBox) contentView.findViewById(R.id.cb_dialog_next_tips);
            Button btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
            Button btnNext = (Button) contentView.findViewById(R.id.btn_next);
            // Cancel closes the whole screen, because the detail is only loaded through the Next
            // button.
            btnCancel.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (pointTipsDialog != null)
                        pointTipsDialog.dismiss();
                    mContext.finish();
                }
            });

            // Next triggers the real load using whatever uuid the field holds at that moment.
            btnNext.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (pointTipsDialog != null)
                        pointTipsDialog.dismiss();
                    // With the box ticked, the flag is stored on the current UserPoints and
                    // persisted; nothing is saved when userPoints is null.
                    if (cbPointTips.isChecked() && userPoints != null) {
                        userPoints.setShowTips(true);
                        RealmDb.getInstance().saveUserPoints(userPoints);
                    }
                    mContext.showWaitingDialog();
                    loadPlasticDetail(plastic_uuid);
                }
            });

            pointTipsDialog = new CustomDialog(mContext, contentView, R.style.LoadingDialog);
            pointTipsDialog.setCancelable(false);//点击对话框外部时这个对话框不会被取消
        }
    }

    /**
     * Lazily builds the pay prompt once; its button opens ZhiFuActivity with wxPayDialog_url as
     * the "url" extra.
     */
    public void initWxPayDialog() {
        if (wxPayDialog == null) {
            View contentView = View.inflate(mContext, R.layout.view_pay_tip, null);
            wxPayDialog_btn = (Button) contentView.findViewById(R.id.btn_pay_open);
            wxPayDialog_webview = (WebView) contentView.findViewById(R.id.wv_message);
            wxPayDialog_btn.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    Intent intentPay = new Intent(mContext, ZhiFuActivity.class);//跳转至支付宝/微信的链接界面
                    intentPay.putExtra("url", wxPayDialog_url);
                    mContext.jumpToActivity(intentPay);
                }
            });

            wxPayDialog = new CustomDialog(mContext, contentView, R.style.MyDialog);
            // Any dismissal, whether by back press or by tapping outside, finishes the activity,
            // so the detail screen never stays open behind a closed prompt.
            wxPayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mContext.finish();
                }
            });
        }
    }

    /**
     * Hides the waiting dialog first so a failed request cannot leave the spinner on screen, then
     * passes the error to the base handler.
     */
    private void onApiFai(Throwable e) {
        mContext.hideWaitingDialog();
        onApiExceptionError(e);
    }

    /**
     * 强制销毁
     */
    public void onDestroy() {
        if (null != disposableForPointsCheck && !disposableForPointsCheck.isDisposed()) {
            disposableForPointsCheck.dispose();
        }
        if (null != plasticDetailDisposable && !plasticDetailDisposable.isDisposed()) {
            plasticDetailDisposable.dispose();
        }
        if (null != disposableForWxShareImg && !disposableForWxShareImg.isDisposed()) {
            disposableForWxShareImg.dispose();
        }
        if (null != disposableForShareId && !disposableForShareId.isDisposed()) {
            disposableForShareId.dispose();
        }
    }

    /**
     * 加载材料详情并刷新界面
     */
    public void loadPlasticDetail(String plastic_uuid) {
        // The uuid is stored before the request, because addFav, delFav, the Next button and the
        // feedback screen all read this field later.
        this.plastic_uuid = plastic_uuid;
        plasticDetailDisposable = ApiRetrofit.getInstance().getPlasticDetail(plastic_uuid)
                .subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(ResponseBody responseBody) throws Exception {
                        return responseBody.string();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    try {
                        //得到标准列表
                        plastic_standard.clear();
                        sharePlasticBody = new PlasticBody();
                        sharePlasticBody.setPlastic_uuid(this.plastic_uuid);

                        JSONObject jsonObject = new JSONObject(s);
                        // With no viewing rights left, every action row and the call button are
                        // hidden and parsing stops, so none of the share, standard or unit fields
                        // are updated.
                        if (jsonObject.getBoolean("has_view_times") == false) {
                            mActivity.getRlPlasticAstm().setVisibility(View.GONE);//隐藏标准按钮
                            mActivity.getRlPlasticFavorite().setVisibility(View.GONE);//隐藏收藏按钮
                            mActivity.getRlPlasticShare().setVisibility(View.GONE);//隐藏分享按钮
                            mActivity.getRlPlasticEnorzh().setVisibility(View.GONE);//隐藏中英切换按钮
                            mActivity.getRlPlasticUnits().setVisibility(View.GONE);//隐藏转换按钮
                            mActivity.getRlplasticdownload().setVisibility(View.GONE);//隐藏下载按钮
                            mActivity.getFabCallLink().setVisibility(View.GONE);
                            mActivity.getRlPlasticFeedback().setVisibility(View.GONE);
                            return;
                        } else {
                            // A fav_id of 0 shows the outline icon; any positive id shows the
                            // filled icon and is kept for later removal.
                            setIvPlasticFav(jsonObject.getInt("fav_id"));//0为未收藏，非0为收藏并且赋值收藏id

                            share_image = jsonObject.getJSONObject("info").getString("mfrslogo");
                            // The share image lookup is skipped without a network connection;
                            // plastic_share_qqImage then keeps its previous value and the share
                            // body gets no image.
                            if (NetUtils.isNetworkAvailable(mContext)) {
                                disposableForWxShareImg = ApiRetrofit.getInstance().getPlasticWxShareImg(share_image)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(response -> {
                                                    // Status 1 selects the "_wx_share" variant of the
                                                    // logo name, e.g. "abc.png" becomes
                                                    // "abc.png_wx_share". Any other status falls back to
                                                    // the plain logo name.
                                                    if (response.getStatus() == 1) {
                                                        plastic_share_qqImage = share_image + "_wx_share";
                                                    } else {
                                                        plastic_share_qqImage = share_image;
                                                    }

                                                    // Writes the image onto whatever share body the
                                                    // field holds when the response arrives, which is
                                                    // the newest one if another load has started
                                                    // meanwhile.
                                                    sharePlasticBody.setPlastic_img(plastic_share_qqImage);
                                                    disposableForWxShareImg.dispose();
                                                },
                                                e -> {
                                                    onApiFai(e);
                                                });
                            }
                            // The share title is a fixed label, a CRLF and the grade number, e.g.
                            // grade "101" gives the label, a line break, then "101".
                            share_title = "物性表\r\n" + jsonObject.getJSONObject("info").getString("p_base_gradeno");
                            sharePlasticBody.setPlastic_gradeno(jsonObject.getJSONObject("info").getString("p_base_gradeno"));


                            // share_content is built as species, optional name, then manufacturer,
                            // each separated by CRLF; e.g. species "PA66", name "N", zhname "X",
                            // enname "Y" gives "PA66\r\nN\r\nX Y".
                            share_content = jsonObject.getJSONObject("info").getString("species_en").trim() + "\r\n";
                            sharePlasticBody.setPlastic_species(jsonObject.getJSONObject("info").getString("species_en").trim());

                            share_gradeno = jsonObject.getJSONObject("info").getString("p_base_gradeno");

                            // A JSON null name is left out of the share text and stored as an
                            // empty string on the share body.
                            if (!jsonObject.getJSONObject("info").isNull("name")) {
                                share_content += jsonObject.getJSONObject("info").getString("name").trim() + "\r\n";
                                sharePlasticBody.setPlastic_name(jsonObject.getJSONObject("info").getString("name").trim());
                            } else {
                                sharePlasticBody.setPlastic_name("");
                            }

                            //英文和中文一样那么只加一个
                            String groupTitle = "";
                            // If the Chinese and English manufacturer names are equal after
                            // trimming, only one copy is used; otherwise both are joined with a
                            // space, e.g. "X" and "Y" give "X Y".
                            if (jsonObject.getJSONObject("info").getString("zhname").trim().equals(jsonObject.getJSONObject("info").getString("enname").trim())) {
                                share_content += jsonObject.getJSONObject("info").getString("zhname").trim();
                                groupTitle += jsonObject.getJSONObject("info").getString("zhname").trim();
                                sharePlasticBody.setPlastic_manufacturer(jsonObject.getJSONObject("info").getString("zhname").trim());
                            } else {
                                share_content += jsonObject.getJSONObject("info").getString("zhname").trim() + " " + jsonObject.getJSONObject("info").getString("enname").trim();
                                groupTitle += jsonObject.getJSONObject("info").getString("zhname").trim() + " " + jsonObject.getJSONObject("info").getString("enname").trim();
                                sharePlasticBody.setPlastic_manufacturer(jsonObject.getJSONObject("info").getString("zhname").trim() + " " + jsonObject.getJSONObject("info").getString("enname").trim());
                            }


                            //插入 微信群组标题
                            if (!StringUtils.isNullOrEmpty(jsonObject.getJSONObject("info").getString("zhname").trim())) {
                                share_group_title += jsonObject.getJSONObject("info").getString("zhname").trim();
                            } else {
                                share_group_title += jsonObject.getJSONObject("info").getString("enname").trim();
                            }

                            // groupTitle uses " | " as its separator, so with the values above the
                            // share body content becomes "X Y | N | PA66 | 101".
                            if (!jsonObject.getJSONObject("info").isNull("name")) {
                                share_group_title += " " + jsonObject.getJSONObject("info").getString("name").trim();
                                groupTitle += " | " + jsonObject.getJSONObject("info").getString("name").trim();
                            }

                            // share_group_title appends species, grade and a fixed label with
                            // spaces, e.g. "X N PA66 101" followed by the label.
                            share_group_title += " " + jsonObject.getJSONObject("info").getString("species_en").trim();
                            share_group_title += " " + jsonObject.getJSONObject("info").getString("p_base_gradeno").trim();
                            share_group_title += " 物性表";
                            groupTitle += " | " + jsonObject.getJSONObject("info").getString("species_en").trim();
                            groupTitle += " | " + jsonObject.getJSONObject("info").getString("p_base_gradeno").trim();
                            sharePlasticBody.setPlastic_content(groupTitle);


                            //设置标准按钮图片
                            if (jsonObject.getString("sv").equals("ISO")) {
                                mActivity.getTvAstm().setText("ASTM");
                                mActivity.getIvStandard().setImageResource(R.mipmap.icon_standard_astm);
                                cur_standard = "ISO";
                                cur_standard_id = 2;
                            } else {
                                mActivity.getTvAstm().setText("ISO");
                                mActivity.getIvStandard().setImageResource(R.mipmap.icon_standard_iso);
                                cur_standard = "ASTM";
                                cur_standard_id = 1;
                            }

                            //将所有 ISO/ASTM 标准存放在数组中
                            JSONArray plastic_standardJSON = null;
                            if (jsonObject.getJSONObject("info").getJSONArray("all_stan") != null) {
                                plastic_standardJSON = jsonObject.getJSONObject("info").getJSONArray("all_stan");
                            }


                            // Only exact "ISO" and "ASTM" strings are kept and other entries are
                            // skipped; e.g. ["ISO","UL","ASTM"] leaves two entries, which later
                            // makes the standard button visible.
                            for (int i = 0; i < plastic_standardJSON.length(); i++) {
                                if (plastic_standardJSON.getString(i).equals("ISO") || plastic_standardJSON.getString(i).equals("ASTM")) {
                                    plastic_standard.add(plastic_standardJSON.getString(i));
                                }
                            }

                            //设置单位 (0:原文,1:SI)
                            if (jsonObject.getInt("units") == 0) {
                                cur_units = "原文";
                                cur_units_id = 0;
                            } else {
                                cur_units = "SI";
                                cur_units_id = 1;
                            }
                            // With one or zero standards the button keeps whatever visibility it
                            // already had, because there is nothing to switch to.
                            if (plastic_standard.size() > 1) {
                                mActivity.getRlPlasticAstm().setVisibility(View.VISIBLE);
                            }
                            mActivity.getRlPlasticFavorite().setVisibility(View.VISIBLE);
                            mActivity.getRlPlasticShare().setVisibility(View.VISIBLE);
                            mActivity.getRlPlasticEnorzh().setVisibility(View.VISIBLE);
                            mActivity.getRlplasticdownload().setVisibility(View.GONE);
                            mActivity.getRlPlasticUnits().setVisibility(View.VISIBLE);
                            // The first load sends no lang parameter, only standard and units;
                            // e.g. ISO with SI gives "&sv=ISO&units=1".
                            String sv;
                            if ("ASTM".equals(cur_standard)) {
                                sv = "&sv=ASTM";
                            } else {
                                sv = "&sv=ISO";
                            }
                            sv += "&units=" + cur_units_id;

                            String url = sv;
                            mActivity.loadUrl(url);

                            // The call button is shown only when the phone is present and
                            // non-empty after trimming; a JSON null and an empty string both hide
                            // it.
                            if (!jsonObject.getJSONObject("info").isNull("sales_phone")) {
                                sales_phone = jsonObject.getJSONObject("info").getString("sales_phone").trim();
                                if (TextUtils.isEmpty(sales_phone))
                                    mActivity.getFabCallLink().setVisibility(View.GONE);
                                else
                                    mActivity.getFabCallLink().setVisibility(View.VISIBLE);
                            } else {
                                sales_phone = "";
                                mActivity.getFabCallLink().setVisibility(View.GONE);
                            }

                            mActivity.getRlPlasticFeedback().setVisibility(View.VISIBLE);

                            // These three values are set only at the very end of a successful
                            // parse; until then they stay null and are sent that way to the
                            // feedback screen.
                            mfrs = jsonObject.getJSONObject("info").getString("zhname").trim();
                            species = jsonObject.getJSONObject("info").getString("species_en").trim();
                            gradeno = jsonObject.getJSONObject("info").getString("p_base_gradeno").trim();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, e -> {
                    onApiFai(e);
                });

    }

    private String mfrs;
    private String species;
    private String gradeno;

    /**
     * Stores the id along with the icon so that setFav and the icon always agree; zero or a
     * negative id shows the outline icon.
     */
    private void setIvPlasticFav(int fav_id) {
        plastic_fav_id = fav_id;
        if (fav_id > 0)
            mActivity.getIvPlasticFav().setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_fav_on_red));
        else
            mActivity.getIvPlasticFav().setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_fav_red));
    }

    /**
     * Flips the unit id between 0 and 1 and reloads with standard, language and the new units;
     * e.g. ASTM, English and 0 send "&sv=ASTM&lang=en&units=1".
     */
    public void setPlasticUnits() {

        String sv = "ASTM".equals(cur_standard) ? "&sv=ASTM" : "&sv=ISO";

        String enorzh = cur_EnOrZh == 1 ? "&lang=en" : "&lang=zh";
        String url = sv + enorzh;

        // Both branches set the same icon resource, so only the reloaded page shows which units
        // are active.
        if (cur_units_id == 0) {
            cur_units_id = 1;
            url += "&units=" + cur_units_id;
            mActivity.loadUrl(url);
            mActivity.getIvUnits().setImageResource(R.mipmap.icon_convert_unit);
        } else {
            cur_units_id = 0;
            url += "&units=" + cur_units_id;
            mActivity.loadUrl(url);
            mActivity.getIvUnits().setImageResource(R.mipmap.icon_convert_unit);
        }
    }


    /**
     * Flips the language flag and reloads with the current standard and units; e.g. ISO, units 0
     * and Chinese send "&sv=ISO&units=0&lang=en" and switch the icon.
     */
    public void setPlasticEnOrZh() {

        String sv = "ASTM".equals(cur_standard) ? "&sv=ASTM" : "&sv=ISO";

        String url = sv + "&units=" + cur_units_id;

        if (cur_EnOrZh == 1) {
            cur_EnOrZh = 0;
            url += "&lang=zh";
            mActivity.loadUrl(url);
            mActivity.getIvEnorzh().setImageResource(R.mipmap.icon_en2zh);
        } else {
            cur_EnOrZh = 1;
            url += "&lang=en";
            mActivity.loadUrl(url);
            mActivity.getIvEnorzh().setImageResource(R.mipmap.icon_zh2en);
        }
    }


    /**
     * Does nothing unless the material offers both standards; otherwise it requests the other
     * standard and swaps the label, icon and state fields to match.
     */
    public void setPlasticStandard() {
        if (plastic_standard.size() > 1) {
            String enorzh = cur_EnOrZh == 1 ? "&lang=en" : "&lang=zh";

            enorzh += "&units=" + cur_units_id;

            // From ASTM with Chinese and units 0 it sends "&lang=zh&units=0&sv=ISO" and then
            // records ISO with id 2; any standard value other than ISO or ASTM leaves everything
            // unchanged.
            if ("ASTM".equals(cur_standard)) {
                mContext.showWaitingDialog();
                enorzh += "&sv=ISO";
                mActivity.loadUrl(enorzh);
                mActivity.getTvAstm().setText("ASTM");
                mActivity.getIvStandard().setImageResource(R.mipmap.icon_standard_astm);
                cur_standard = "ISO";
                cur_standard_id = 2;
            } else if ("ISO".equals(cur_standard)) {
                mContext.showWaitingDialog();
                enorzh += "&sv=ASTM";
                mActivity.loadUrl(enorzh);
                mActivity.getTvAstm().setText("ISO");
                mActivity.getIvStandard().setImageResource(R.mipmap.icon_standard_iso);
                cur_standard = "ASTM";
                cur_standard_id = 1;
            }
        }
    }

    /**
     * Chooses between adding and removing using the stored favorite id, so it relies on that id
     * having been set from the last load or favorite call.
     */
    public void setFav() {
        if (plastic_fav_id > 0) {
            delFav();
        } else {
            addFav();
        }
    }

    /**
     * The returned id is stored only when the status is 1; on failure it shows the first server
     * error, or a default message if the error array is empty.
     */
    public void addFav() {
        ApiRetrofit.getInstance().postFavAdd(7, plastic_uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiFavResp -> {
                    if (apiFavResp.getStatus() == 1) {
                        plastic_fav_id = apiFavResp.getId();
                        UIUtils.showToast(UIUtils.getString(R.string.collection_suc));
                        setIvPlasticFav(plastic_fav_id);
                    } else
                        UIUtils.showToast(apiFavResp.getErrors().length > 0 ? apiFavResp.getErrors()[0] : UIUtils.getString(R.string.collection_err));
                }, e -> {
                    onApiFai(e);
                });
    }

    /**
     * Sends a one-element id list; a success resets the id to 0, so the next setFav call adds the
     * favorite again.
     */
    public void delFav() {

        List<Integer> faids = new ArrayList<>();
        faids.add(plastic_fav_id);

        ApiRetrofit.getInstance().postFavDel(faids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiStatusDataResp -> {
                    if (apiStatusDataResp.getStatus() == 1) {
                        plastic_fav_id = 0;
                        UIUtils.showToast(UIUtils.getString(R.string.collection_cancel));
                        setIvPlasticFav(plastic_fav_id);
                    } else
                        UIUtils.showToast(apiStatusDataResp.getErrors().length > 0 ? apiStatusDataResp.getErrors()[0] : UIUtils.getString(R.string.collection_err));
                }, e -> {
                    onApiFai(e);
                });

    }

    /**
     * share_uuid is only set through setUuid and is separate from the material uuid that the loads
     * use.
     */
    public String getShareUuid() {
        return this.share_uuid;
    }

    public void setUuid(String uuid) {
        this.share_uuid = uuid;
    }

    /**
     * Returns the standard name, "ISO" or "ASTM" after a load, not the numeric id.
     */
    public String getCurStandardId() {
        return cur_standard;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    /**
     * Prefixes a fixed logo base address to the logo file name taken from the last load.
     */
    public String getShare_image() {
        return "https://logo.images.example/" + share_image;
    }

    public String getShare_group_title() {
        return share_group_title;
    }

    /**
     * Uses the same base address as getShare_image, but with the share image name picked by the
     * share image lookup.
     */
    public String getPlastic_share_qqImage() {
        return "https://logo.images.example/" + plastic_share_qqImage;
    }

    public String getSales_phone() {
        return sales_phone;
    }

    /**
     * Opens feedback type 1 and passes the manufacturer, species and grade from the last
     * successful load along with the material uuid.
     */
    public void showFeedBackDialog() {
        Intent intent = new Intent(mContext, FeedbackDialogActivity.class);
        intent.putExtra("FeedbackType", 1);

        intent.putExtra("mfrs", mfrs);
        intent.putExtra("species", species);
        intent.putExtra("gradeno", gradeno);
        intent.putExtra("plastic_uuid", plastic_uuid);
        mContext.startActivity(intent);
    }
}
