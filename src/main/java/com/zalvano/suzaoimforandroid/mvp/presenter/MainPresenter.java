/*
 * Connects screens to AppRepository. Each public method takes a Message whose target is the
 * calling view, runs one or two repository requests, then answers by setting msg.what, filling
 * msg.obj or a Bundle, and calling handleMessageToTarget. Most pipelines subscribe on the io
 * scheduler and move to the Android main thread before touching the view; many also register their
 * subscription through addDispose and hide a loading indicator in doFinally. Stream errors go to
 * the shared RxErrorHandler through ErrorHandleSubscriber, while a response whose success flag is
 * false is mostly shown as text through showMessage and sends no message code. pageIndex carries
 * market-list paging across calls, and polymerIzatioinInfoData carries getMember's first result
 * into its second step. Some results also leave through EventBus or are written to an MMKV store.
 */
package com.zalvano.suzaoimforandroid.mvp.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiAdListData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiPageResp;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseApiResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.UpgradeVersionData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.NewsBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.PlasticBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseTypeData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.KvData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MarketCuData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MarketListData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MemberData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.NewsDetailData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PayInfoData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PolymerIzatioinInfoData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SgData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SgPageData;
import com.zalvano.suzaoimforandroid.mvp.view.DefaultIView;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mmkv.MMKV;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MainPresenter extends BasePresenter<AppRepository> {
    /**
     * Each ErrorHandleSubscriber in this class is built with this handler, so a stream error
     * reaches the app-wide handler before any onError override here adds its own reply.
     */
    private RxErrorHandler mErrorHandler;
    private int favPage = 0;
    /**
     * Counts market-list pages loaded so far. getMarketList resets it to 0 when init is true,
     * requests page pageIndex + 1, and increments it only after a successful reply. Example: an
     * init call asks for page 1 and leaves pageIndex at 1, and the next non-init call asks for
     * page 2.
     */
    private int pageIndex = 0;

    public MainPresenter(AppComponent appComponent) {
        // createRepository builds the AppRepository that BasePresenter exposes as mModel, which
        // the request methods below call. The same AppComponent also supplies the error handler on
        // the next line.
        super(appComponent.repositoryManager().createRepository(AppRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 日志打印
     */
    public void postLogShare(Message msg, String action, String uuid) {
        // Sends a log request and ignores the reply. onNext has an empty body and the msg argument
        // is never read, so the view receives no message code either way; errors go to
        // mErrorHandler.
        mModel.postLogShare(action, uuid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse value) {
                        
                    }
                });
    }

    /**
     * 日志打印
     */
    public void postLogShare(Message msg, String action, String uuid, String url, String shareTitle) {
        // Same as the three-argument overload, except the url and shareTitle are sent with the
        // action and uuid.
        mModel.postLogShare(action, uuid, url, shareTitle)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse value) {
                        
                    }
                });
    }

    /**
     * 获取APP广告列表
     */
    public void getAdList(Message msg, String key) {
        // The single key is wrapped in a one-element array for the repository. The reply is not
        // turned into a message: the raw body text and the key go to ApiAdListData.convertToBean.
        // OkHttp lets body.string() consume the body only once, which is why it is read in a
        // single place.
        mModel.getAdList(new String[]{key})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<ResponseBody>(mErrorHandler) {
                    @Override
                    public void onNext(ResponseBody body) {
                        // A null body is ignored, so nothing is parsed.
                        if (body == null) return;
                        try {

                            ApiAdListData.convertToBean(body.string(), key);
                        } catch (JSONException e) {
                            // A JSON parse failure is only printed. The view is not told.
                            e.printStackTrace();
                        } catch (IOException e) {
                            // A failure while reading the body stream is also only printed.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 在线报价页面初始化
     */
    public void getSgCaculator(Message msg) {
        // The cast throws ClassCastException if the message target is not a DefaultIView.
        DefaultIView view = (DefaultIView) msg.getTarget();
        // Loading is shown on the calling thread before the request is built. doFinally hides it
        // after completion, error or disposal.
        view.showLoading();
        mModel.getSgCaculator()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> view.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<SgPageData>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<SgPageData> value) {
                        // Only a successful reply reaches the view: what 305 with the page under
                        // the SgPageData key. A reply with a false success flag is dropped, and no
                        // message or text is shown.
                        if (value.isSuccess()) {
                            msg.what = 305;
                            final Bundle data = new Bundle();
                            data.putSerializable("SgPageData", value.getData());
                            msg.setData(data);
                            msg.handleMessageToTarget();
                        }

                    }
                });
    }

    /**
     * 在线报价页面初始化
     */
    public void getSgCaculator(Message msg, int position) {
        // Same request as the one-argument overload, but with no loading indicator. It replies
        // with what 301, and the caller's position comes back under the Position key next to the
        // data.
        DefaultIView view = (DefaultIView) msg.getTarget();
        mModel.getSgCaculator()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<SgPageData>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<SgPageData> value) {
                        if (value.isSuccess()) {
                            msg.what = 301;
                            final Bundle data = new Bundle();
                            data.putSerializable("SgPageData", value.getData());
                            data.putInt("Position", position);
                            msg.setData(data);
                            msg.handleMessageToTarget();
                        }

                    }
                });
    }

    /**
     * 在线报价提交报价
     */
    public void setSgPrice(Message msg, int gradeId, String price, SgData item) {
        // setSgPrice and the methods below call showCLoading, so their targets must be
        // DefaultIView.
        DefaultIView view = (DefaultIView) msg.getTarget();
        mModel.setSgPrice(gradeId, price)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    // Hands the subscription to BasePresenter so it is disposed along with the
                    // presenter.
                    addDispose(disposable);
                    view.showCLoading(Utils.getString(R.string.txt_posting));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> view.hideCLoading())
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse value) {
                        // On success the target first gets what 303. Then an UPDATE_SG_PRICE event
                        // carrying the caller's SgData item is posted on the default EventBus, so
                        // other subscribers learn of the new price.
                        if (value.isSuccess()) {
                            msg.what = 303;
                            msg.handleMessageToTarget();
                            EventBus.getDefault().post(new MessageEvent("UPDATE_SG_PRICE", item));
                        } else {
                            // The server's error text replaces any message code.
                            view.showMessage(value.getErrors());
                        }
                    }
                });
    }

    /**
     * 获取商圈列表
     */
    public void getMarketList(Message msg, boolean init, int status, int type, int trade_status, int field_id, String key, int page_size) {
        IView view = msg.getTarget();
        Map<String, Object> params = new HashMap<>();
        // init restarts paging: pageIndex goes back to 0 so page 1 is requested, and cond is sent
        // as 1. A follow-up load sends cond 0.
        if (init) {
            pageIndex = 0;
            params.put("cond", 1);
        } else {
            params.put("cond", 0);
        }
        params.put("status", status);
        params.put("page", pageIndex + 1);
        // A page_size of 0 or less falls back to 15. For example, calling with 0 sends size 15,
        // and calling with 20 sends 20.
        params.put("size", (page_size <= 0) ? 15 : page_size);
        // Each filter id is sent only when it is above 0, so 0 or a negative value leaves mid, cid
        // or currency out of the request.
        if (type > 0) params.put("mid", type);
        if (trade_status > 0) params.put("cid", trade_status);
        if (field_id > 0) params.put("currency", field_id);
        // The search key is sent only when it is non-null and non-empty.
        if (!TextUtils.isEmpty(key)) params.put("key", key);

        mModel.getMarketList(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> view.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<MarketListData>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<MarketListData> value) {
                        if (value.isSuccess()) {
                            msg.what = 400;
                            final Bundle data = new Bundle();
                            final MarketListData page = value.getData();
                            // The item list is cast to Serializable for the Bundle. A list type
                            // that does not implement it would throw ClassCastException here.
                            data.putSerializable("MarketList", (Serializable) page.getPages().getItems());
                            data.putSerializable("MarketSearch", page.getSearch());
                            // init comes back to the target, so it can replace its list on a first
                            // page and append otherwise.
                            data.putBoolean("init", init);
                            msg.setData(data);
                            msg.handleMessageToTarget();
                            // pageIndex advances only after the view has handled the page. On a
                            // false success flag or a stream error it stays put, so the next
                            // non-init call asks for the same page again.
                            pageIndex++;
                        } else {
                            view.showMessage(value.getErrors());
                        }
                    }
                });
    }

    /**
     * 商圈发布-搜索商圈
     */
    public void autoCompleteMarket(Message msg, String key) {
        mModel.autoCompleteMarket(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<List<String>>(mErrorHandler) {
                    @Override
                    public void onNext(List<String> value) {
                        // The suggestion list goes straight into msg.obj under what 401. This
                        // reply has no success wrapper to check.
                        msg.what = 401;
                        msg.obj = value;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * 获取供需商圈枚举 获取成色/新成色
     */
    public void getGradeList(Message msg, String type, int is_new) {
        Map<String, Object> params = new HashMap<>();
        params.put("key", type);
        // is_new is sent under the size key only when it is above 0; 0 or less leaves size out of
        // the request.
        if (is_new > 0) {
            params.put("size", is_new);
        }
        mModel.getGradeList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<List<KvData>>(mErrorHandler) {
                    @Override
                    public void onNext(List<KvData> value) {
                        // getMarketGradeList and autoCompleteMarket use the same what 401, so a
                        // target that calls more than one of them must tell the replies apart by
                        // its own state.
                        msg.what = 401;
                        msg.obj = value;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * 获取品质分类列表
     */
    public void getMarketGradeList(Message msg, String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("key", type);
        // Same endpoint as getGradeList, but show_all is always 1 and size is never sent.
        params.put("show_all", 1);
        mModel.getGradeList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<List<KvData>>(mErrorHandler) {
                    @Override
                    public void onNext(List<KvData> value) {
                        msg.what = 401;
                        msg.obj = value;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * 供需商圈发布/查看信息
     */
    public void getMarketCuData(Message msg, int uuid) {
        DefaultIView view = (DefaultIView) msg.getTarget();
        mModel.getMarketCuData(uuid)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    view.showCLoading("加载中...");
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> view.hideCLoading())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<MarketCuData>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<MarketCuData> value) {
                        // Success sends what 402 with the record under MarketData. getNewsDetail
                        // also uses 402, with a different bundle key.
                        if (value.isSuccess()) {
                            msg.what = 402;
                            final Bundle data = new Bundle();
                            data.putSerializable("MarketData", value.getData());
                            msg.setData(data);
                            msg.handleMessageToTarget();
                        } else {
                            // A false success flag shows the server's errors, and no message code
                            // is sent.
                            view.showMessage(value.getErrors());
                        }
                    }
                });
    }

    /**
     * 供需商圈发布/修改
     *
     * @param hand_status 保存类型
     */
    public void postMarketCuData(Message msg, int sub, int hand_status, String outsideArea, String inOutCount, int inOutSaleCurrency, String inOutSalePrice, String fromHost, String area, String note, int inOutBuyCurrency, String inOutBuyPrice) {
        DefaultIView view = (DefaultIView) msg.getTarget();
        Map<String, Object> params = new HashMap<>();
        params.put("base_uuid", outsideArea);
        params.put("quantity", inOutCount);
        params.put("currency", inOutSaleCurrency);
        // Each optional text field is sent as an empty string when it is null or empty, so those
        // keys are always in the map. base_uuid and quantity are put as given, with no such check.
        if (!TextUtils.isEmpty(inOutSalePrice)) {
            params.put("unit_price", inOutSalePrice);
        } else {
            params.put("unit_price", "");
        }
        params.put("currency_foreign", inOutBuyCurrency);
        if (!TextUtils.isEmpty(inOutBuyPrice)) {
            params.put("unit_price_foreign", inOutBuyPrice);
        } else {
            params.put("unit_price_foreign", "");
        }
        if (!TextUtils.isEmpty(fromHost)) {
            params.put("origin", fromHost);
        } else {
            params.put("origin", "");
        }
        if (!TextUtils.isEmpty(area)) {
            params.put("location", area);
        } else {
            params.put("location", "");
        }
        if (!TextUtils.isEmpty(note)) {
            params.put("note", note);
        } else {
            params.put("note", "");
        }
        // status 1 is added only when hand_status is 1. Any other value leaves status out of the
        // request entirely.
        if (hand_status == 1) params.put("status", 1);
        mModel.postMarketCuData(sub, params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    view.showCLoading("保存中...");
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> view.hideCLoading())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<MarketCuData>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<MarketCuData> value) {
                        if (value.isSuccess()) {
                            msg.what = 403;
                            // hand_status comes back in msg.obj as a boxed Integer under what 403,
                            // so the target receives the same save type it passed in.
                            msg.obj = hand_status;
                            msg.handleMessageToTarget();
                        } else {
                            view.showMessage(value.getErrors());
                        }
                    }
                });
    }

    /**
     * 供需商圈-置顶/移除状态
     */
    public void setMarketDataStatus(Message msg, int id, int status) {
        IView view = msg.getTarget();
        mModel.setMarketDataStatus(id, status)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse value) {
                        if (value.isSuccess()) {
                            // Shares what 403 with postMarketCuData, but sets no obj of its own.
                            msg.what = 403;
                            msg.handleMessageToTarget();
                        } else {
                            view.showMessage(value.getErrors());
                        }
                    }
                });
    }

    /**
     * 聚合循环品匹配详情
     */
    public void getPlasticShareIdV2(Message msg, String uuid) {
        IView view = msg.getTarget();
        mModel.getPlasticShareIdV2(uuid)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseResponse<PlasticBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<PlasticBean> value) {
                        if (value.isSuccess()) {
                            msg.what = 500;
                            final Bundle data = new Bundle();
                            // Both the bean and the requested uuid go back in the bundle under
                            // what 500. The uuid is a String, which is Serializable, so
                            // putSerializable accepts it directly.
                            data.putSerializable("PlasticBean", (Serializable) value.getData());
                            data.putSerializable("uuid", uuid);
                            msg.setData(data);
                            msg.handleMessageToTarget();
                        } else {
                            view.showMessage(value.getErrors());
                        }
                    }
                });
    }

    /**
     * Loads a raw body from the given url and hands the target a parsed JSONObject as what 501. A
     * body that cannot be read or parsed, and a stream error, both lead to what 502 after the
     * exception text is shown, so the target sees 501 or 502 for a call that ends.
     */
    public void getPlasticDetail(Message msg, String url) {
        IView view = msg.getTarget();
        mModel.getPlasticDetail(url)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> view.hideLoading())
                .subscribe(new ErrorHandleSubscriber<ResponseBody>(mErrorHandler) {
                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            JSONObject jsonObject = new JSONObject(body.string());
                            msg.what = 501;
                            msg.obj = jsonObject;
                            msg.handleMessageToTarget();
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            msg.what = 502;
                            view.showMessage(e.getMessage());
                            msg.handleMessageToTarget();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError passes the error to mErrorHandler first. This override
                        // then adds the 502 reply, which plain ErrorHandleSubscriber callers in
                        // this class do not send.
                        super.onError(t);
                        msg.what = 502;
                        view.showMessage(t.getMessage());
                        msg.handleMessageToTarget();
                    }
                });

    }

    /**
     * V2匹配详情里分享成色或上下游循环品材料
     */
    public void sharePlasticByEmail(Message msg, int type, String email, String shareUrl, String remark, String marketType, String grade, String note) {
        DefaultIView view = (DefaultIView) msg.getTarget();
        // type picks the endpoint: 0 uses sharePlasticByEmail and 1 uses sharePlasticByEmailV3.
        // Both pipelines are otherwise identical and reply with what 503. Any other type sends no
        // request and no message.
        if (type == 0) {
            mModel.sharePlasticByEmail(email, shareUrl, remark, marketType, grade, note)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> {
                        addDispose(disposable);
                        view.showCLoading("发送中...");
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> view.hideCLoading())
                    .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                        @Override
                        public void onNext(BaseResponse value) {
                            if (value.isSuccess()) {
                                msg.what = 503;
                                msg.handleMessageToTarget();
                            } else {
                                view.showMessage(value.getErrors());
                            }
                        }
                    });
        } else if (type == 1) {
            // Same arguments and same 503 reply as the type 0 branch; only the repository method
            // differs.
            mModel.sharePlasticByEmailV3(email, shareUrl, remark, marketType, grade, note)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> {
                        addDispose(disposable);
                        view.showCLoading("发送中...");
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> view.hideCLoading())
                    .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                        @Override
                        public void onNext(BaseResponse value) {
                            if (value.isSuccess()) {
                                msg.what = 503;
                                msg.handleMessageToTarget();
                            } else {
                                view.showMessage(value.getErrors());
                            }
                        }
                    });
        }

    }

    /**
     * 版本升级逻辑
     */
    public void getAppVersion(Message msg) {
        // The message target is never read here. A false success flag is shown through ToastUtils
        // instead of the view, and a successful reply sends the UpgradeVersionData as what 110.
        mModel.getAppVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<UpgradeVersionData>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<UpgradeVersionData> value) {
                        if (value.isSuccess()) {
                            msg.what = 110;
                            final Bundle data = new Bundle();
                            data.putSerializable("UpgradeVersionData", value.getData());
                            msg.setData(data);
                            msg.handleMessageToTarget();
                        } else {
                            ToastUtils.showShort(value.getErrors());
                        }
                    }
                });
    }

    /**
     * 需求信息推送接口
     */
    public void setMarketPush(Message msg, String outsideAreaStr, String operateType, String marketName, String postUrl, String remark) {
        IView view = msg.getTarget();
        mModel.setMarketPush(outsideAreaStr, operateType, marketName, postUrl, remark)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse value) {
                        if (value.isSuccess()) {
                            // The target receives what 200 before the fixed save text is shown.
                            // setMarketTop follows the same order with its own text and the same
                            // code.
                            msg.what = 200;
                            msg.handleMessageToTarget();
                            view.showMessage("保存成功");
                        } else {
                            view.showMessage(value.getErrors());
                        }
                    }
                });
    }

    /**
     * 需求信息刷新接口
     */
    public void setMarketTop(Message msg, String outsideAreaStr) {
        IView view = msg.getTarget();
        mModel.setMarketTop(outsideAreaStr)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse value) {
                        if (value.isSuccess()) {
                            // Same 200 code as setMarketPush, so a target that uses both cannot
                            // tell the replies apart by code alone.
                            msg.what = 200;
                            msg.handleMessageToTarget();
                            view.showMessage("产品置顶成功！");
                        } else {
                            view.showMessage(value.getErrors());
                        }
                    }
                });
    }

    /**
     * Holds the PolymerIzatioinInfoData from getMember's first request so its subscriber can
     * attach it to the member data. It keeps the value from the latest response and stays null
     * until one arrives.
     */
    PolymerIzatioinInfoData polymerIzatioinInfoData = null;

    /**
     * 会员信息获取
     */
    public void getMember(Message message) {
        IView view = message.getTarget();
        // Two requests run in sequence: polymerizationInfo first, then getMyMember is started
        // inside flatMap once the first reply arrives. Only the member result reaches the main
        // thread.
        mModel.polymerizationInfo()
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<BaseApiResponse<PolymerIzatioinInfoData>, ObservableSource<MemberData>>() {
                    @Override
                    public ObservableSource<MemberData> apply(BaseApiResponse<PolymerIzatioinInfoData> polymerIzatioinInfoDataBaseApiResponse) throws Exception {
                        polymerIzatioinInfoData = polymerIzatioinInfoDataBaseApiResponse.getData();
                        // EnterpriseBindButton is stored in the multi-process MMKV store only when
                        // both the data and the button are non-null. Otherwise the earlier stored
                        // value stays.
                        if (polymerIzatioinInfoData!=null && polymerIzatioinInfoData.getEnterpriseBindButton()!=null) {
                            MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
                            mmkv.encode("EnterpriseBindButton", polymerIzatioinInfoData.getEnterpriseBindButton());
                        }
                        // getMyMember is returned whether or not the first reply had data, so
                        // member data is still fetched when that part is missing.
                        return mModel.getMyMember();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(memberData -> {
                    // The attached value can be null when the first reply carried no data.
                    memberData.setPolymerIzatioinInfoData(polymerIzatioinInfoData);
                    message.what = 601;
                    final Bundle data = new Bundle();
                    data.putSerializable("MemberData", memberData);
                    // The cellphone is saved under both SP_USER_NAME and SP_LOGIN_ACCOUNT_NAME
                    // only when it is non-empty, so an empty number leaves the earlier stored
                    // names in place.
                    if (!TextUtils.isEmpty(memberData.getMember().getCellphone())) {
                        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
                        mmkv.encode("SP_USER_NAME", memberData.getMember().getCellphone());
                        mmkv.encode("SP_LOGIN_ACCOUNT_NAME", memberData.getMember().getCellphone());
                    }
                    message.setData(data);
                    message.handleMessageToTarget();

                }, throwable -> throwable.printStackTrace());
    }

    /**
     * 会员端个人信息设置接口（个人中心）
     */
    public void setPersonalInfo(Message msg, String module, Map<String, String> params) {
        IView view = msg.getTarget();
        mModel.setPersonalUpdataInfo(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    // showLoading runs on the caller's thread before the request moves to io, and
                    // doFinally hides it afterwards.
                    view.showLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> view.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseApiResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseApiResponse value) {
                        // On success a follow-up getMyMember refreshes the stored member:
                        // SP_USER_DATA is always written, and both name keys are written when a
                        // cellphone is present. That follow-up runs on its own and its errors are
                        // only printed, so the save text and what 107 reach the view without
                        // waiting for it.
                        if (value.isSuccess()) {
                            mModel.getMyMember()
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(memberData -> {
                                        if (memberData.getMember() != null) {
                                            MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
                                            mmkv.encode("SP_USER_DATA", memberData.getMember());
                                            if (!TextUtils.isEmpty(memberData.getMember().getCellphone())) {
                                                mmkv.encode("SP_USER_NAME", memberData.getMember().getCellphone());
                                                mmkv.encode("SP_LOGIN_ACCOUNT_NAME", memberData.getMember().getCellphone());
                                            }
                                        }
                                    }, throwable -> throwable.printStackTrace());
                            view.showMessage("保存成功");
                            msg.what = 107;
                            msg.handleMessageToTarget();
                        } else {
                            // BaseApiResponse replies carry their failure text in getMsg, whereas
                            // BaseResponse replies use getErrors.
                            view.showMessage(value.getMsg());
                        }
                    }
                });
    }

    /**
     * 企业名称模糊查询
     */
    public void autocompleteCompanyName(Message msg, String keywords) {
        IView view = msg.getTarget();
        mModel.autocompleteCompanyName(keywords)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<String>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<String>> value) {
                        if (value.isSuccess()) {
                            // The matching company names go back as a list in msg.obj under what
                            // 112.
                            msg.what = 112;
                            msg.obj = value.getData();
                            msg.handleMessageToTarget();
                        } else {
                            view.showMessage(value.getErrors());
                        }
                    }
                });
    }

    /**
     * 企业地区模糊查询
     */
    public void autocompleteCompanyAddress(Message msg, String keywords) {
        IView view = msg.getTarget();
        mModel.autocompleteCompanyAddress(keywords)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseResponse<String>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<String> value) {
                        if (value.isSuccess()) {
                            // The address comes back as a single String in msg.obj under what 113.
                            msg.what = 113;
                            msg.obj = value.getData();
                            msg.handleMessageToTarget();
                        } else {
                            view.showMessage(value.getErrors());
                        }
                    }
                });
    }

    /**
     * 企业所属行业列表
     */
    public void getMemberIndustry(Message msg) {
        IView view = msg.getTarget();
        mModel.getMemberIndustry()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<String>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<String>> value) {
                        if (value.isSuccess()) {
                            // Uses what 504, which getNewsList also uses.
                            msg.what = 504;
                            msg.obj = value.getData();
                            msg.handleMessageToTarget();
                        } else {
                            view.showMessage(value.getErrors());
                        }
                    }
                });
    }

    /**
     * 支付方式调起支付
     */
    public void getPayInfo(Message msg, String orderNumber, int payType, int scene) {
        DefaultIView view = (DefaultIView) msg.getTarget();
        mModel.getPayInfo(orderNumber, payType, scene)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    view.showCLoading("请求中...");
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> view.hideCLoading())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<PayInfoData>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<PayInfoData> value) {
                        if (value.isSuccess()) {
                            msg.what = 700;
                            // payType comes back in msg.obj as a boxed Integer next to the PayInfo
                            // bundle, so the target gets the pay type it requested together with
                            // the pay data.
                            msg.obj = payType;
                            Bundle data = new Bundle();
                            data.putSerializable("PayInfo", value.getData());
                            msg.setData(data);
                            msg.handleMessageToTarget();
                        } else {
                            view.showMessage(value.getErrors());
                        }
                    }
                });
    }

    /**
     * 企业账号注册
     */
    public void regEnterprise(Message msg, String name, String creditCode, String member_name, int type_id, String address, String phone) {
        IView view = msg.getTarget();
        mModel.regEnterprise(name, creditCode, member_name, type_id, address, phone)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseApiResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseApiResponse value) {
                        if (value.isSuccess()) {
                            // The server's getMsg text is shown on both success and failure. Only
                            // success adds what 805.
                            view.showMessage(value.getMsg());
                            msg.what = 805;
                            msg.handleMessageToTarget();
                        } else {
                            view.showMessage(value.getMsg());
                        }
                    }
                });
    }


    /**
     * 企业注册-企业类型
     */
    public void getEnterpriseTypeList(Message msg) {
        IView view = msg.getTarget();
        mModel.getEnterpriseTypeList()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseApiResponse<List<EnterpriseTypeData>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseApiResponse<List<EnterpriseTypeData>> value) {
                        if (value.isSuccess()) {
                            msg.what = 806;
                            final Bundle data = new Bundle();
                            // The type list is cast to Serializable for the Bundle and sent as
                            // what 806.
                            data.putSerializable("EnterpriseTypeData", (Serializable) value.getData());
                            msg.setData(data);
                            msg.handleMessageToTarget();
                        } else {
                            view.showMessage(value.getMsg());
                        }
                    }
                });
    }

    /**
     * 获取行业快讯列表
     */
    public void getNewsList(Message msg, boolean isInit, int page, int size, int category_id, int sysType) {
        IView view = msg.getTarget();
        mModel.getNewsList(page, size, category_id, sysType)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> view.hideLoading())
                .subscribe(new ErrorHandleSubscriber<ApiPageResp<NewsBean>>(mErrorHandler) {
                    @Override
                    public void onNext(ApiPageResp<NewsBean> value) {
                        // There is no success check: value.getPages().getItems() is read directly.
                        // The page number comes from the caller rather than a counter kept here.
                        // The flag is stored under Init with a capital I, whereas getMarketList
                        // uses init.
                        Bundle data = new Bundle();
                        data.putSerializable("NewsBean", (Serializable) value.getPages().getItems());
                        data.putBoolean("Init", isInit);
                        msg.setData(data);
                        // Shares what 504 with getMemberIndustry.
                        msg.what = 504;
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * 获取行业快讯信息详情
     */
    public void getNewsDetail(Message msg, int id) {
        final IView view = msg.getTarget();
        // The reply is a bare NewsDetailData with no success wrapper, so every emitted value is
        // forwarded. It goes under the NewsDetailData key as what 402, the code getMarketCuData
        // also uses.
        mModel.getNewsDetail(id).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    // The loading indicator is shown when the subscription starts and hidden in
                    // doFinally.
                    view.showLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> view.hideLoading())
                .subscribe(new ErrorHandleSubscriber<NewsDetailData>(mErrorHandler) {
                    @Override
                    public void onNext(NewsDetailData newsDetailData) {
                        Bundle data = new Bundle();
                        data.putSerializable("NewsDetailData", newsDetailData);
                        msg.setData(data);
                        msg.what = 402;
                        msg.handleMessageToTarget();

                    }
                });
    }

    /**
     * 行业快讯增加阅读数量
     */
    public void cleanUnreadNews(Message msg) {
        IView view = msg.getTarget();
        mModel.cleanUnreadNews()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse value) {
                        if (value.isSuccess()) {
                            // Success sends what 505 with no data. A false success flag shows the
                            // server errors instead.
                            msg.what = 505;
                            msg.handleMessageToTarget();
                        } else {
                            view.showMessage(value.getErrors());
                        }
                    }
                });
    }


    /**
     * 保存历史数据或获取分享id
     */
    public void shareSgHistory(Message msg, String id) {
        DefaultIView view = (DefaultIView) msg.getTarget();
        // A null or empty id skips the request: what 304 is sent at once, and msg.obj stays as the
        // caller left it.
        if (StringUtils.isEmpty(id)) {
            msg.what = 304;
            msg.handleMessageToTarget();
            return;
        }
        mModel.shareSgHistory(id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseResponse<String>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<String> value) {
                        if (value.isSuccess()) {
                            // The same code 304 now carries the returned string in msg.obj, so the
                            // target separates the two cases only by what obj holds.
                            msg.what = 304;
                            msg.obj = value.getData();
                            msg.handleMessageToTarget();
                        } else {
                            view.showMessage(value.getErrors());
                        }
                    }
                });
    }


    public void getNewsCategory(Message msg) {

    }

}
