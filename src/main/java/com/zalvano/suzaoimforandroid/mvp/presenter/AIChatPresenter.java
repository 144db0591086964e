/*
 * Turns actions from the AI chat screen into repository requests and hands each result back
 * through the framework Message that started it. Almost every method subscribes on the io
 * scheduler, registers the subscription with addDispose, observes on the main thread and, on a
 * successful response, sets msg.what, packs a Bundle and calls handleMessageToTarget so the view
 * can dispatch on the code. The two welcome methods share an MMKV store under the key
 * CACHE_WELCOME: both write the parsed home query there, and getAIWelcomeData reads it back when
 * the list is empty or the request fails. The only per-request state kept between calls is
 * searchSuggestDisposable, which lets each new suggestion query cancel the one before it.
 */
package com.zalvano.suzaoimforandroid.mvp.presenter;

import android.os.Bundle;

import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiCorePagesData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseApiResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.AIChatConvData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.AIHomeQueryData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.AIWelcomeData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiCoreEnterprisePagesData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseTypeData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.RecommendUserLikeData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SearchSuggestV2Data;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.TokenData;
import com.zalvano.suzaoimforandroid.mvp.view.IAIChatView;
import com.zalvano.suzaoimforandroid.utils.SensorsDataAPIUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.mmkv.MMKV;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.greenrobot.eventbus.EventBus;

/**
 * Gets the repository through BasePresenter as mModel. Failures in ErrorHandleSubscriber-based
 * requests go to the shared error handler, while the lambda-based welcome requests handle their
 * own errors.
 */
public class AIChatPresenter extends BasePresenter<AppRepository> {
    /**
     * Taken from AppComponent and passed to every ErrorHandleSubscriber, so a network or parsing
     * error reaches this handler instead of onNext and the target is not messaged.
     */
    private RxErrorHandler mErrorHandler;
    /**
     * Paging state for getRecommendUserLikes: 10 items per page, and pageCurrent is set back to 1
     * on refresh.
     */
    private int pageSize = 10;
    private int pageCurrent = 1;

    /**
     * Holds the latest search suggestion subscription, assigned in getSearchSuggest's
     * doOnSubscribe. It is null until the first query, and clearSearchSuggestDisposable disposes
     * it.
     */
    Disposable searchSuggestDisposable = null;

    /**
     * Builds the AppRepository through the repository manager and stores it via super as mModel,
     * which every request method below depends on.
     */
    public AIChatPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(AppRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 猜你喜欢文章
     *
     * @param message
     * @param isRefresh
     * @param userId
     */
    public void getRecommendUserLikes(Message message, boolean isRefresh, int userId) {
        IAIChatView view = (IAIChatView) message.getTarget();
        if (isRefresh) {
            pageCurrent = 1;
        }
        // The requested page is pageCurrent + 1: after a refresh pageCurrent is 1, so the call
        // asks for page 2 with 10 items, and without a refresh it uses whatever pageCurrent
        // already holds.
        mModel.getRecommendUserLike(userId, pageCurrent + 1, pageSize)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                })
                .subscribe(new ErrorHandleSubscriber<ApiCorePagesData<RecommendUserLikeData>>(mErrorHandler) {

                    @Override
                    public void onNext(ApiCorePagesData<RecommendUserLikeData> data) {

                    }
                });
    }

    // 获取语音识别token
    public void getVoiceToken(Message msg) {
        // Requests a speech recognition token. Only a response whose isSuccess is true reaches the
        // target; an error goes to mErrorHandler and nothing is sent.
        mModel.getVoiceToken()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                }).subscribe(new ErrorHandleSubscriber<BaseApiResponse<TokenData>>(mErrorHandler) {
            @Override
            public void onNext(BaseApiResponse<TokenData> data) {
                if (data.isSuccess()) {
                    // The token string travels in msg.obj rather than a Bundle, under what code
                    // 115. This relies on a successful response carrying TokenData.
                    msg.what = 115;
                    msg.obj = data.getData().getToken();
                    msg.handleMessageToTarget();
                }
            }
        });
    }

    // 问答反馈
    public void postLikeOrDiss(Message message, Integer itemposition, Integer ansid, int operate_type, String remark, String source, String remark1) {
        // Sends answer feedback, forwarding ansid, operate_type, remark, source and remark1 to
        // aichatLikeOrDiss in that order. On success it shows a confirmation and messages the
        // target with 801.
        IAIChatView view = (IAIChatView) message.getTarget();
        mModel.aichatLikeOrDiss(ansid, operate_type, remark, source, remark1)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                }).subscribe(new ErrorHandleSubscriber<BaseApiResponse>(mErrorHandler) {
            @Override
            public void onNext(BaseApiResponse data) {
                if (data.isSuccess()) {
                    view.showMessage("反馈成功");
                    message.what = 801;
                    Bundle data1 = new Bundle();
                    // A null itemposition or ansid is left out of the Bundle, so a target reading
                    // it with getInt gets Android's default of 0 for the missing key.
                    if (itemposition != null)
                        data1.putInt("itemPosition", itemposition);
                    if (ansid != null)
                        data1.putInt("ansId", ansid);
                    // operateType is always present, so the target can tell which feedback action
                    // succeeded even when the position or answer id is missing.
                    data1.putInt("operateType", operate_type);
                    message.setData(data1);
                    message.handleMessageToTarget();
                } else {
                    // A rejected request only shows the server's message; the target gets no 801.
                    view.showMessage(data.getMsg());
                }
            }
        });
    }

    // 获取AIChat缓存欢迎信息
    public void getAIWelcomeCacheData(Message message, boolean isRequestConv) {
        // 获取MMKV实例
        MMKV kv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        // This subscription is passed to addDispose but has no observeOn, so the parsing,
        // tracking and MMKV write run on the io scheduler. Only the nested conversation request
        // switches back to the main thread before messaging the target.
        mModel.getAIHomeQuery()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribe(response -> {
                    // A failed response ends the chain here: nothing is cached and the
                    // conversation request below is not made.
                    if (response.isSuccess()) {
                        AIWelcomeData data = new AIWelcomeData();
                        // An empty list writes nothing, so the previously cached welcome JSON
                        // stays as it was; the conversation request still runs if isRequestConv is
                        // set.
                        if (!ObjectUtils.isEmpty(response.getData())) {
                            for (AIHomeQueryData item : response.getData()) {
                                // Maps items by type: 4 sets greetings, 8 title, 9 rgbaStr, 10 the
                                // ad list (only when the advertise map has a non-empty list), 11
                                // url and urlTitle, and 1 appends a suggestion. Other types are
                                // ignored. A later item of a single-value type overwrites an
                                // earlier one, while type 1 accumulates, so items "a" and "b" give
                                // suggests [a, b].
                                if (item.getType() == 4)
                                    data.setGreetings(item.getContent().trim());
                                else if (item.getType() == 8)
                                    data.setTitle(item.getContent().trim());
                                else if (item.getType() == 9)
                                    data.setRgbaStr(item.getContent().trim());
                                else if (item.getType() == 10) {
                                    // advertisingList
                                    if (item.getAdvertiseMap() != null && !ObjectUtils.isEmpty(item.getAdvertiseMap().getAdvertisingList()))
                                        data.setAdList(item.getAdvertiseMap().getAdvertisingList());
                                } else if (item.getType() == 11) {
                                    // Unlike the other types, the type 11 content is stored
                                    // without trim, and the URL comes from the item's url field.
                                    data.setUrl(item.getUrl());
                                    data.setUrlTitle(item.getContent());
                                } else if (item.getType() == 1) {
                                    data.getSuggests().add(item.getContent().trim());
                                }
                            }
                            // 上报推荐信息
                            Map<String, Object> params = new HashMap<>();
                            // Reports the collected suggestion list as queryList for event S100102
                            // before caching, so tracking happens on every non-empty successful
                            // fetch.
                            params.put("queryList", data.getSuggests());
                            SensorsDataAPIUtil.track("S100102", params);
                            // Stores the whole object as JSON under CACHE_WELCOME, the same key
                            // getAIWelcomeData decodes when its own request fails or returns
                            // nothing.
                            kv.encode("CACHE_WELCOME", GsonUtils.toJson(data));
                        }
                        if (isRequestConv) {
                            // Fetches the conversation list as page 1 with a size of 1000. Its
                            // subscription is also registered with addDispose, and this inner
                            // chain moves to the main thread before messaging.
                            mModel.getConvByPage(1, 1000)
                                    .subscribeOn(Schedulers.io())
                                    .doOnSubscribe(disposable -> addDispose(disposable))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(response1 -> {
                                        // AIChatConvData
                                        if (response1.isSuccess() && response1.getData().getDataList().size() > 0) {
                                            // Only a successful, non-empty list reaches the
                                            // target, as what 812 with the list under
                                            // AIChatConvData. An empty list sends nothing, and
                                            // errors are only logged.
                                            List<AIChatConvData> dataList = response1.getData().getDataList();
                                            message.what = 812;
                                            Bundle bundle1 = new Bundle();
                                            bundle1.putSerializable("AIChatConvData", (Serializable) dataList);
                                            message.setData(bundle1);
                                            message.handleMessageToTarget();
                                        }
                                    }, throwable -> LogUtils.e(throwable));
                        }
                    }
                }, throwable -> LogUtils.e(throwable));
    }

    // 获取AIChat欢迎信息
    public void getAIWelcomeData(Message message, boolean isRequestConv, Integer position, boolean isShowMore) {
        // Same home query as the cache variant, but observed on the main thread. In every branch
        // that messages the target, it always sends 802 with an AIWelcomeData, and it falls back
        // to the cache when the server gives nothing usable.
        IAIChatView view = (IAIChatView) message.getTarget();
        // 获取MMKV实例
        MMKV kv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        mModel.getAIHomeQuery()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                }).subscribe(response -> {
                    if (response.isSuccess()) {
                        AIWelcomeData data = new AIWelcomeData();
                        // A successful but empty list is treated like missing data and rebuilt
                        // from the cached JSON. Only greetings, title, suggests, rgbaStr and
                        // adList are copied.
                        if (ObjectUtils.isEmpty(response.getData())) {
                            // 如果数据为空，就从缓存里面获取
                            String aiWelcomeCache = kv.decodeString("CACHE_WELCOME");
                            AIWelcomeData welcomeData = GsonUtils.fromJson(aiWelcomeCache, AIWelcomeData.class);
                            // If there is no usable cache, fromJson yields null and data keeps its
                            // defaults, but it is still delivered below.
                            if (welcomeData != null) {
                                data.setGreetings(welcomeData.getGreetings());
                                data.setTitle(welcomeData.getTitle());
                                data.setSuggests(welcomeData.getSuggests());
                                data.setRgbaStr(welcomeData.getRgbaStr());
                                data.setAdList(welcomeData.getAdList());
                            }
                        } else {
                            // Same type mapping as getAIWelcomeCacheData except that there is no
                            // type 11 branch, so this method never sets url or urlTitle on data.
                            for (AIHomeQueryData item : response.getData()) {
                                if (item.getType() == 4)
                                    data.setGreetings(item.getContent().trim());
                                else if (item.getType() == 8)
                                    data.setTitle(item.getContent().trim());
                                else if (item.getType() == 9)
                                    data.setRgbaStr(item.getContent().trim());
                                else if (item.getType() == 10) {
                                    // advertisingList
                                    if (item.getAdvertiseMap() != null && !ObjectUtils.isEmpty(item.getAdvertiseMap().getAdvertisingList()))
                                        data.setAdList(item.getAdvertiseMap().getAdvertisingList());
                                } else if (item.getType() == 1) {
                                    data.getSuggests().add(item.getContent().trim());
                                }
                            }
                            // 上报推荐信息
                            Map<String, Object> params = new HashMap<>();
                            params.put("queryList", data.getSuggests());
                            SensorsDataAPIUtil.track("S100102", params);
                            // Refreshes the shared cache on every non-empty successful response,
                            // so a later failed request shows this latest content.
                            kv.encode("CACHE_WELCOME", GsonUtils.toJson(data));
                        }
                        // isShowMore can remain true only on the isRequestConv path; the else
                        // branch below forces it to false.
                        data.setIsShowMore(isShowMore);
                        message.what = 802;
                        if (isRequestConv) {
                            // The view waits for the conversation list before getting 802. On
                            // success with a non-empty list, the list and the first conversation's
                            // convId as prevConvId are attached. An empty list or an error still
                            // delivers the welcome data without them.
                            mModel.getConvByPage(1, 1000)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(convResp -> {
                                        // AIChatConvData
                                        if (convResp.isSuccess() && convResp.getData().getDataList().size() > 0) {
                                            List<AIChatConvData> dataList = convResp.getData().getDataList();
                                            data.setConvDataList(dataList);
                                            // prevConvId comes from index 0, so it follows
                                            // whatever order the server uses for the list.
                                            data.setPrevConvId(dataList.get(0).getConvId());
                                        }
                                        message.what = 802;
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("AIWelcomeData", data);
                                        // A null position is sent as -1; for example, position 3
                                        // arrives as ItemPosition 3, and no position arrives as
                                        // -1.
                                        bundle.putInt("ItemPosition", position != null ? position : -1);
                                        message.setData(bundle);
                                        message.handleMessageToTarget();
                                    }, throwable -> {
                                        // The error path builds the same 802 Bundle, so a failed
                                        // conversation fetch never withholds the welcome data.
                                        message.what = 802;
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("AIWelcomeData", data);
                                        bundle.putInt("ItemPosition", position != null ? position : -1);
                                        message.setData(bundle);
                                        message.handleMessageToTarget();
                                    });
                        } else {
                            // Without a conversation request, the welcome data is delivered at
                            // once with isShowMore forced to false, whatever the caller passed.
                            data.setIsShowMore(false);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("AIWelcomeData", data);
                            bundle.putInt("ItemPosition", position != null ? position : -1);
                            message.setData(bundle);
                            message.handleMessageToTarget();
                        }
                    }
                }, throwable -> {
                    // 请求失败时从缓存里面获取
                    String aiWelcomeCache = kv.decodeString("CACHE_WELCOME");
                    if (!StringUtils.isEmpty(aiWelcomeCache)) {
                        LogUtils.e(aiWelcomeCache);
                        AIWelcomeData welcomeData = GsonUtils.fromJson(aiWelcomeCache, AIWelcomeData.class);
                        // 传递
                        message.what = 802;
                        // Cached data delivered on error always has isShowMore false and carries
                        // no conversation list.
                        welcomeData.setIsShowMore(false);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("AIWelcomeData", welcomeData);
                        bundle.putInt("ItemPosition", position != null ? position : -1);
                        message.setData(bundle);
                        message.handleMessageToTarget();
                    }
                });
    }

    // 推荐提示词列表
    public void getSuggestSetting(Message msg, Integer position, Integer ansid) {
        // Loads the suggestion prompt settings and sends them as 803 under SuggestSetting. Here a
        // null position or ansid defaults to 0, unlike the -1 used for ItemPosition in
        // getAIWelcomeData.
        IAIChatView view = (IAIChatView) msg.getTarget();
        mModel.getSuggestSetting()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                }).subscribe(new ErrorHandleSubscriber<BaseApiResponse<List<AIHomeQueryData>>>(mErrorHandler) {
            @Override
            public void onNext(BaseApiResponse<List<AIHomeQueryData>> data) {
                if (data.isSuccess()) {
                    msg.what = 803;
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("SuggestSetting", (Serializable) data.getData());
                    // Both values are echoed back so the target can relate the settings to the
                    // item and answer that asked for them.
                    bundle1.putInt("ItemPosition", position != null ? position : 0);
                    bundle1.putInt("AnsId", ansid != null ? ansid : 0);
                    msg.setData(bundle1);
                    msg.handleMessageToTarget();
                }
            }
        });
    }

    // 问答反馈
    public void getReportSetting(Message msg, Integer ansid) {
        // Loads the report options and sends them as 807 under ReportSetting, echoing ansid (0
        // when null). A response whose isSuccess is false is dropped without a message.
        IAIChatView view = (IAIChatView) msg.getTarget();
        mModel.getReportSetting()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                }).subscribe(new ErrorHandleSubscriber<BaseApiResponse<List<AIHomeQueryData>>>(mErrorHandler) {
            @Override
            public void onNext(BaseApiResponse<List<AIHomeQueryData>> data) {
                if (data.isSuccess()) {
                    msg.what = 807;
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("ReportSetting", (Serializable) data.getData());
                    bundle1.putInt("AnsId", ansid != null ? ansid : 0);
                    msg.setData(bundle1);
                    msg.handleMessageToTarget();
                }
            }
        });
    }

    // 问答反馈
    public void postLikeOrDissToJubao(Message message, Integer ansid, String re1, String re2) {
        IAIChatView view = (IAIChatView) message.getTarget();
        // Reuses the feedback endpoint with operate_type fixed at 3, passing re1 as remark, re2 as
        // source and an empty string as remark1.
        mModel.aichatLikeOrDiss(ansid, 3, re1, re2, "")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                }).subscribe(new ErrorHandleSubscriber<BaseApiResponse>(mErrorHandler) {
            @Override
            public void onNext(BaseApiResponse data) {
                if (data.isSuccess()) {
                    view.showMessage("举报成功");
                    // On success the target gets 808 with no Bundle; the reason text is not sent
                    // back.
                    message.what = 808;
                    message.handleMessageToTarget();
                } else {
                    view.showMessage(data.getMsg());
                }
            }
        });
    }

    // 删除历史会话
    public void removeConvId(Message msg, int convid) {
        // Deletes a conversation. The loading indicator is shown from doOnSubscribe on the
        // subscribing thread and hidden in doFinally, so it closes after success, rejection or
        // error.
        IAIChatView view = (IAIChatView) msg.getTarget();
        mModel.removeConvId(convid)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    view.showCLoading("请求中...");
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> view.hideCLoading())
                .subscribe(new ErrorHandleSubscriber<BaseApiResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseApiResponse data) {
                        if (data.isSuccess()) {
                            // Posts Del_Conv_Hitory with the deleted id on the default EventBus
                            // before messaging the target with 200, so other subscribers learn of
                            // the deletion as well.
                            EventBus.getDefault().post(new MessageEvent<>("Del_Conv_Hitory", convid));
                            msg.what = 200;
                            msg.handleMessageToTarget();
                        } else {
                            view.showMessage(data.getMsg());
                        }
                    }
                });
    }

    // 清除搜索下拉建议的disposable
    public void clearSearchSuggestDisposable() {
        // Disposes only when a subscription exists and is still live. Once it is disposed, its
        // onNext can no longer fire, so an older query's suggestions cannot arrive after a newer
        // one's.
        if (!(searchSuggestDisposable == null) && !searchSuggestDisposable.isDisposed())
            searchSuggestDisposable.dispose();
    }

    // 关键词搜索推荐与联想
    public void getSearchSuggest(Message msg, String query) {
        IAIChatView view = (IAIChatView) msg.getTarget();
        // 防止频繁点击
        clearSearchSuggestDisposable();
        mModel.getSearchSuggest(query)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    // Kept both in the presenter's dispose set, for teardown, and in the field,
                    // for cancellation by the next query.
                    searchSuggestDisposable = disposable;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseApiResponse<SearchSuggestV2Data>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseApiResponse<SearchSuggestV2Data> data) {
                        if (data.isSuccess()) {
                            // Suggestions reach the target as 804 with the SearchSuggestV2Data
                            // under SearchSuggest, only when isSuccess is true.
                            msg.what = 804;
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("SearchSuggest", data.getData());
                            msg.setData(bundle);
                            msg.handleMessageToTarget();
                        }
                    }
                });
    }

    // 提交组织认证
    public void regEnterprise(Message msg, String name, String socialCreditCode, String registeredAddress, int peopleScale, String newPic, String businessScope) {
        IAIChatView view = (IAIChatView) msg.getTarget();
        // Submits the organization certification fields in the order the repository expects, with
        // a loading indicator shown for the duration of the request.
        mModel.regEnterprise(name, socialCreditCode, registeredAddress, peopleScale, newPic, businessScope)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    view.showCLoading("请求中...");
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> view.hideCLoading())
                .subscribe(new ErrorHandleSubscriber<BaseApiResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseApiResponse data) {
                        if (data.isSuccess()) {
                            // On success the server message is shown and 805 is sent with no
                            // Bundle; on rejection the message is shown and the target is not
                            // messaged.
                            view.showMessage(data.getMsg());
                            msg.what = 805;
                            msg.handleMessageToTarget();
                        } else {
                            view.showMessage(data.getMsg());
                        }
                    }
                });
    }

    // 获取组织类型
    public void getEnterpriseTypeList(Message msg) {
        IAIChatView view = (IAIChatView) msg.getTarget();
        // Loads organization types behind a loading indicator. On success the list goes to the
        // target as 806 under EnterpriseTypeData.
        mModel.getEnterpriseTypeList()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    view.showCLoading("请求中...");
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> view.hideCLoading())
                .subscribe(new ErrorHandleSubscriber<BaseApiResponse<List<EnterpriseTypeData>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseApiResponse<List<EnterpriseTypeData>> data) {
                        if (data.isSuccess()) {
                            msg.what = 806;
                            Bundle bundle1 = new Bundle();
                            bundle1.putSerializable("EnterpriseTypeData", (Serializable) data.getData());
                            msg.setData(bundle1);
                            msg.handleMessageToTarget();
                        } else {
                            view.showMessage(data.getMsg());
                        }
                    }
                });
    }

    // 提问清空
    public void cleanUpLLMContent(Message msg, int convid) {
        IAIChatView view = (IAIChatView) msg.getTarget();
        // Clears question content for a conversation behind a loading indicator, and shows the
        // server message in both outcomes.
        mModel.cleanUpLLMContent(convid)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    view.showCLoading("请求中...");
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> view.hideCLoading())
                .subscribe(new ErrorHandleSubscriber<BaseApiResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseApiResponse data) {
                        if (data.isSuccess()) {
                            view.showMessage(data.getMsg());
                            // Only a positive convid triggers 809. For example, a convid of 0
                            // shows the server message but sends no message to the target.
                            if (convid > 0) {
                                msg.what = 809;
                                msg.handleMessageToTarget();
                            }
                        } else {
                            view.showMessage(data.getMsg());
                        }
                    }
                });
    }

    // 更多企业列表获取
    public void getMoreEnterpriseList(Message msg, boolean init, int typeId, int page, int pageCount) {
        IAIChatView view = (IAIChatView) msg.getTarget();
        // Fetches a page of organizations for typeId. doFinally calls hideLoading, rather than
        // hideCLoading as used elsewhere, once the request ends either way.
        mModel.getMoreEnterpriseList(typeId, page, pageCount)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> view.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseApiResponse<ApiCoreEnterprisePagesData>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseApiResponse<ApiCoreEnterprisePagesData> data) {
                        if (data.isSuccess()) {
                            msg.what = 810;
                            Bundle bundle1 = new Bundle();
                            // Sends the page's data list under EnterpriseData as 810, together
                            // with the caller's init flag under Init, so the target receives both
                            // together.
                            bundle1.putSerializable("EnterpriseData", (Serializable) data.getData().getDataList());
                            bundle1.putBoolean("Init", init);
                            msg.setData(bundle1);
                            msg.handleMessageToTarget();
                        }
                    }
                });
    }

    // 滚动消息列表
    public void getMarqueeList(Message msg) {
        IAIChatView view = (IAIChatView) msg.getTarget();
        // Loads the scrolling message strings and sends them as 811 under MarqueeList when
        // isSuccess is true; other outcomes send nothing.
        mModel.getMarqueeList()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseApiResponse<List<String>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseApiResponse<List<String>> data) {
                        if (data.isSuccess()) {
                            msg.what = 811;
                            Bundle bundle1 = new Bundle();
                            bundle1.putSerializable("MarqueeList", (Serializable) data.getData());
                            msg.setData(bundle1);
                            msg.handleMessageToTarget();
                        }
                    }
                });
    }
}
