/*
 * Runs the enterprise screens' server calls and reports each result back to the view that sent the
 * Message. Each public method builds an RxJava chain on the AppRepository model. It registers the
 * subscription through addDispose and usually shows a loading indicator on subscribe and hides it
 * in doFinally on the main thread. It then tags the Message with a what code plus msg.obj or a
 * Bundle and calls handleMessageToTarget. Stream errors mostly reach the shared RxErrorHandler
 * through ErrorHandleSubscriber, while unsuccessful responses are usually shown with
 * view.showMessage. Some methods chain two requests with flatMap, and three paged list methods
 * share one page counter.
 */
package com.zalvano.suzaoimforandroid.mvp.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiCorePagesResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseApiResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.GradenoByUserData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriceDataCenterByConsultBuy;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseDataCenter;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseDataCenterByMemberRegion;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseDataCenterByUserRegion;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseGoodsPayData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseOrderData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseRegInfoData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MenuItemData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.OutTradeNoData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PreEnterpriseOrderData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SaleLeaderData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SmallBusinessInfoData;
import com.zalvano.suzaoimforandroid.mvp.view.DefaultIView;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Presenter whose mModel is the AppRepository created in the constructor; the instance fields
 * below carry state between the stages of a chain and between successive paged calls, so one
 * instance should serve one screen at a time.
 */
public class EnterprisePresenter extends BasePresenter<AppRepository> {
  /**
   * Shared error sink taken from the AppComponent; every ErrorHandleSubscriber and the plain error
   * consumer below forward failures here.
   */
  private RxErrorHandler mErrorHandler;

  /**
   * Zero-based count of pages already loaded, shared by getEnterpriseOrderList,
   * getSmallBusinessInfoByPage and getSaleLeaderList. Each request asks for pageNum page + 1, and
   * page only grows after a non-empty page arrives. Calling two of these methods without isInit in
   * between makes one continue from the other's count.
   */
  public int page = 0;


  /**
   * Order detail kept between the two stages of getEnterpriseOrderDetail4CreateOrderPay: the
   * flatMap stores it and onNext edits and sends it.
   */
  EnterpriseOrderData orderData = null;
  /**
   * Grade list filtered to entries with a non-empty pbaseGradeno, rebuilt by the isInit branch of
   * the three data-center methods and sent with their first page; non-init calls neither read nor
   * change it.
   */
  private List<GradenoByUserData> gradenoByUserDatas=new ArrayList<>();
  /**
   * Builds the repository through the component's repository manager and keeps the component's
   * error handler for all later subscriptions.
   */
  public EnterprisePresenter(AppComponent appComponent) {
    super(appComponent.repositoryManager().createRepository(AppRepository.class));
    this.mErrorHandler = appComponent.rxErrorHandler();
  }

  /**
   * Loads the current small-business application and sends it with code 600. Unlike most methods
   * here no subscribeOn is applied.
   */
  public void getSmallBusinessApplication(Message msg) {
    IView view = msg.getTarget();
    mModel.getSmallBusinessApplication()
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        view.showLoading();
      })
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> view.hideLoading())
      .subscribe(
        new ErrorHandleSubscriber<BaseApiResponse<EnterpriseRegInfoData>>(mErrorHandler) {
          @Override
          public void onNext(BaseApiResponse<EnterpriseRegInfoData> data) {
            // An unsuccessful response sends nothing; the view only sees the loading indicator
            // disappear.
            if (data.isSuccess()) {
              // With null data, msg.obj is left as it was, yet code 600 is still sent.
              if (data.getData() != null)
                msg.obj = data.getData();
              msg.what = 600;
              msg.handleMessageToTarget();
            }

          }

        }
      );
  }

  /**
   * Submits the application map and, on success, fetches the application again so the view gets
   * the stored record rather than the submitted map. isUpdate decides whether a loading indicator
   * is shown and is passed on as "isSubmit".
   */
  public void postSmallBusinessApplication(Message msg, Map<String, Object> map, boolean isUpdate) {
    IView view = msg.getTarget();
    mModel.postSmallBusinessApplication(map)
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        if (isUpdate)
          view.showLoading();
      })
      .flatMap(new Function<BaseApiResponse<Integer>, ObservableSource<BaseApiResponse<EnterpriseRegInfoData>>>() {
        @Override
        public ObservableSource<BaseApiResponse<EnterpriseRegInfoData>> apply(BaseApiResponse<Integer> response) throws Exception {
          // Each failure branch turns the response into an error so the subscribe error callback
          // shows it.
          if (response.isSuccess()) {
            return mModel.getSmallBusinessApplication();
          } else if (response.getMsg().equalsIgnoreCase("激活码错误")) {
            return Observable.error(new Throwable("$$认证失败$$"));
          } else {
            return Observable.error(new Throwable(response.getMsg()));
          }
        }

      })
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
            if (isUpdate) {
              view.hideLoading();
            }
          }

      ).subscribe(data -> {
      // Only the refetched application is checked here; a failed refetch is dropped without a
      // message.
      if (data.isSuccess()) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("EnterpriseRegInfoData", data.getData());
        bundle.putBoolean("isSubmit", isUpdate);
        msg.setData(bundle);
        msg.what = 601;
        msg.handleMessageToTarget();
      }
    }, e -> {
      view.showMessage(e.getMessage());
    });
  }


  /**
   * Loads the region names, turns them into menu items, then loads the goods list of the first
   * region, and sends both together with code 602.
   */
  public void getEnterpriseRegion(Message msg) {
    IView view = msg.getTarget();
    // Filled inside flatMap and read later in onNext, so it must live outside the chain; it is
    // created fresh on each call.
    List<MenuItemData> regins = new ArrayList<>();
    mModel.getEnterpriseRegion()
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
      })
      .flatMap(new Function<BaseApiResponse<List<String>>, ObservableSource<BaseApiResponse<List<EnterpriseGoodsPayData>>>>() {
        @Override
        public ObservableSource<BaseApiResponse<List<EnterpriseGoodsPayData>>> apply(BaseApiResponse<List<String>> response) throws Exception {
          // The MenuItemData flag is true only for index 0. For regions [R1, R2, R3] this gives
          // (R1, true), (R2, false), (R3, false).
          for (int i = 0; i < response.getData().size(); i++) {
            regins.add(new MenuItemData(response.getData().get(i), i == 0));

          }
          // An empty region list makes get(0) throw inside flatMap, which ends the chain in
          // mErrorHandler and no message reaches the view.
          return mModel.getEnterpriseGoodsList(response.getData().get(0));
        }

      })
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> view.hideLoading())
      .subscribe(
        new ErrorHandleSubscriber<BaseApiResponse<List<EnterpriseGoodsPayData>>>(mErrorHandler) {
          @Override
          public void onNext(BaseApiResponse<List<EnterpriseGoodsPayData>> data) {
            // isSuccess is not checked here, so a failed goods response is still sent with
            // whatever getData returns.
            msg.what = 602;
            Bundle bundle = new Bundle();
            bundle.putSerializable("Regins", (Serializable) regins);
            bundle.putSerializable("GoodsList", (Serializable) data.getData());
            msg.setData(bundle);
            msg.handleMessageToTarget();
          }

        }
      );


  }

  /**
   * Plain Consumer whose errors go to mErrorHandler, and the response is forwarded with 603 without checking
   * isSuccess, so a failed response still arrives with whatever getData returns.
   */
  public void getEnterpriseGoodsList(Message msg, String regin) {

    // The request runs on the io scheduler and the result is delivered on the main thread. No
    // loading indicator is shown or hidden.
    mModel.getEnterpriseGoodsList(regin)
      .subscribeOn(Schedulers.io())
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
      })
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        new Consumer<BaseApiResponse<List<EnterpriseGoodsPayData>>>() {
          @Override
          public void accept(BaseApiResponse<List<EnterpriseGoodsPayData>> data) throws Exception {
            msg.what = 603;
            Bundle bundle = new Bundle();
            bundle.putSerializable("GoodsList", (Serializable) data.getData());
            msg.setData(bundle);
            msg.handleMessageToTarget();
          }

        }, e -> mErrorHandler.handleError(e)
      );


  }


  /**
   * Creates a pre-order for the chosen regions, goods ids and payment platform and sends the
   * PreEnterpriseOrderData with code 604.
   */
  public void createPreEnterpriseOrder(Message msg, List<String> regins, List<Integer> goodsIds, int payPlat) {
    IView view = msg.getTarget();
    mModel.createPreEnterOrder(regins, goodsIds, payPlat)
      .subscribeOn(Schedulers.io())
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
      })
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
      })
      .subscribe(new ErrorHandleSubscriber<BaseApiResponse<PreEnterpriseOrderData>>(mErrorHandler) {
        @Override
        public void onNext(BaseApiResponse<PreEnterpriseOrderData> data) {
          if (data.isSuccess()) {
            msg.what = 604;
            msg.obj = data.getData();
            msg.handleMessageToTarget();


          } else {
            view.showMessage(data.getMsg());
          }
        }
      });


  }

  /**
   * Creates a pre-order and then binds the region in one chain. It sends code 605 with the
   * resulting OutTradeNoData, the same code that bindEnterpriseRegion and payForOutTradeNo use.
   */
  public void retyBindEnterpriseRegion(Message msg, Map<String, Object> bindParam, List<String> regins, List<Integer> goodsIds, int payPlat) {
    IView view = msg.getTarget();
    mModel.createPreEnterOrder(regins, goodsIds, payPlat)
      .subscribeOn(Schedulers.io())
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
      })
      .flatMap(new Function<BaseApiResponse<PreEnterpriseOrderData>, ObservableSource<BaseApiResponse<OutTradeNoData>>>() {
        @Override
        public ObservableSource<BaseApiResponse<OutTradeNoData>> apply(BaseApiResponse<PreEnterpriseOrderData> data) throws Exception {
          if (data.isSuccess()) {
            // The caller's bindParam map is changed in place by adding the new pre-order number
            // under "preOrderNo", so the map keeps it after this call.
            bindParam.put("preOrderNo", data.getData().getPreOrderNo());
            return mModel.bindEnterpriseRegion(bindParam);
          } else {
            // A failed pre-order stops the chain with the server message, which then goes to
            // mErrorHandler instead of showMessage.
            return Observable.error(new Throwable(data.getMsg()));
          }
        }

      })
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
        view.hideLoading();
      })
      .subscribe(new ErrorHandleSubscriber<BaseApiResponse<OutTradeNoData>>(mErrorHandler) {
        @Override
        public void onNext(BaseApiResponse data) {
          // Unlike bindEnterpriseRegion, the 5002 and 4010 response codes get no separate branch
          // here and fall through to showMessage.
          if (data.isSuccess()) {
            msg.what = 605;
            msg.obj = data.getData();
            msg.handleMessageToTarget();
          } else {
            view.showMessage(data.getMsg());
          }
        }
      });


  }

  /**
   * Binds a region with caller-built parameters and routes the response by outcome.
   */
  public void bindEnterpriseRegion(Message msg, Map<String, Object> bindParam) {
    IView view = msg.getTarget();
    mModel.bindEnterpriseRegion(bindParam)
      .subscribeOn(Schedulers.io())
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        view.showLoading();
      })
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> view.hideLoading())
      .subscribe(new ErrorHandleSubscriber<BaseApiResponse<OutTradeNoData>>(mErrorHandler) {
        @Override
        public void onNext(BaseApiResponse data) {
          // Success sends code 605 with the data. Code 5002 sends 608 with no payload. Code 4010
          // sends 612 with the whole response as obj, so the view can read its code and message.
          // Any other failure only shows the server message.
          if (data.isSuccess()) {
            msg.what = 605;
            msg.obj = data.getData();
            msg.handleMessageToTarget();
          } else if (data.getCode() == 5002) {
            msg.what = 608;
            msg.handleMessageToTarget();
          } else if (data.getCode() == 4010) {
            msg.what = 612;
            msg.obj = data;
            msg.handleMessageToTarget();
          } else {
            view.showMessage(data.getMsg());
          }
        }
      });

  }

  /**
   * Requests payment of an existing trade number with the given pay type and sends the result with
   * code 605, like the two bind methods.
   */
  public void payForOutTradeNo(Message msg, String outTradeNo, String payType) {
    DefaultIView view = (DefaultIView) msg.getTarget();
    mModel.payForOutTradeNo(outTradeNo, payType)
      .subscribeOn(Schedulers.io())
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        view.showLoading();
      })
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> view.hideLoading())
      .subscribe(
        new ErrorHandleSubscriber<BaseApiResponse<OutTradeNoData>
          >(mErrorHandler) {
          @Override
          public void onNext(BaseApiResponse data) {
            if (data.isSuccess()) {
              msg.what = 605;
              msg.obj = data.getData();
              msg.handleMessageToTarget();
            } else {
              view.showMessage(data.getMsg());
            }
          }

        }
      );

  }


  /**
   * Loads one page of enterprise orders, 15 per page, using the shared page counter. Each filter
   * goes into the request only when it is non-empty.
   */
  public void getEnterpriseOrderList(Message msg, boolean isInit, String orderState, String keys, String goodId, String wfId) {
    DefaultIView view = (DefaultIView) msg.getTarget();
    if (isInit) {
      // isInit restarts paging, so pageNum below becomes 1.
      page = 0;
    }
    int pageSize = 15;
    Map<String, Object> params = new HashMap<>();
    // The server expects a one-based pageNum. With page 2 after two loaded pages, the request asks
    // for pageNum 3.
    params.put("pageNum", page + 1);
    params.put("pageSize", pageSize);
    if (!TextUtils.isEmpty(orderState))
      params.put("orderStates", orderState);
    if (!TextUtils.isEmpty(keys)) {
      params.put("key", keys);
    }
    if (!TextUtils.isEmpty(goodId)) {
      params.put("speciesId", goodId);
    }
    if (!TextUtils.isEmpty(wfId)) {
      params.put("mfrsId", wfId);
    }
    mModel.getEnterpriseOrderList(params)
      .subscribeOn(Schedulers.io())
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        view.showLoading();
      })
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> view.hideLoading())
      .subscribe(
        new ErrorHandleSubscriber<ApiCorePagesResponse<EnterpriseOrderData>
          >(mErrorHandler) {
          @Override
          public void onNext(ApiCorePagesResponse<EnterpriseOrderData> enterpriseOrderDataApiCorePagesResponse) {
            if (enterpriseOrderDataApiCorePagesResponse.isSuccess()) {
              // The counter only grows on a non-empty page. After a page arrives empty, the next
              // call asks for the same pageNum again.
              if (!ObjectUtils.isEmpty(enterpriseOrderDataApiCorePagesResponse.getData().getDataList()))
                page++;
              Bundle b = new Bundle();
              b.putSerializable("OrderList", (Serializable) enterpriseOrderDataApiCorePagesResponse.getData().getDataList());
              // Init tells the view whether to replace its list or append to it; the list goes
              // under "OrderList" with code 504.
              b.putBoolean("Init", isInit);
              msg.setData(b);
              msg.what = 504;
              msg.handleMessageToTarget();
            }
          }

        }
      );

  }

  /**
   * Same paging scheme as getEnterpriseOrderList, with no filters, for small-business records.
   * They are sent under the same "OrderList" key and code 504.
   */
  public void getSmallBusinessInfoByPage(Message msg, boolean isInit) {
    DefaultIView view = (DefaultIView) msg.getTarget();
    if (isInit) {
      page = 0;
    }
    int pageSize = 15;
    mModel.getSmallBusinessInfoByPage(page + 1, pageSize)
      .subscribeOn(Schedulers.io())
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        view.showLoading();
      })
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> view.hideLoading())
      .subscribe(
        new ErrorHandleSubscriber<ApiCorePagesResponse<SmallBusinessInfoData>
          >(mErrorHandler) {
          @Override
          public void onNext(ApiCorePagesResponse<SmallBusinessInfoData> response) {
            if (response.isSuccess()) {
              if (!ObjectUtils.isEmpty(response.getData().getDataList()))
                page++;
              Bundle b = new Bundle();
              b.putSerializable("OrderList", (Serializable) response.getData().getDataList());
              b.putBoolean("Init", isInit);
              msg.setData(b);
              msg.what = 504;
              msg.handleMessageToTarget();
            }
          }

        }
      );
  }

  /**
   * Loads an order detail and then the regions that are no longer available for its first bound
   * goods entry. It removes those regions from the order's bind scopes before sending the order
   * with code 402.
   */
  public void getEnterpriseOrderDetail4CreateOrderPay(Message msg, String orderNo) {
    IView view = msg.getTarget();

    mModel.getEnterpriseOrderDetail(orderNo)
      .subscribeOn(Schedulers.io())
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        view.showLoading();
      })
      .flatMap(response -> {
        if (response.isSuccess()) {
          orderData = response.getData();
          // baseId, speciesId and mid all come from element 0 of getBingGoodsPriceVOList, so an
          // order with an empty list throws here and the chain ends in mErrorHandler.
          return mModel.getNotAvailableRegion(orderData.getBingGoodsPriceVOList().get(0).getBaseId(), orderData.getBingGoodsPriceVOList().get(0).getSpeciesId(), orderData.getBingGoodsPriceVOList().get(0).getMid());

        } else {
          // Clearing the field and throwing turns a failed detail response into an error for
          // mErrorHandler, so no stale order is sent.
          orderData = null;
          throw new Exception(response.getMsg());

        }
      })

      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> view.hideLoading())
      .subscribe(
        new ErrorHandleSubscriber<BaseApiResponse<List<String>
          >>(mErrorHandler) {
          @Override
          public void onNext(BaseApiResponse<List<String>> response) {
            // The order is sent with code 402 whether or not this lookup succeeded. It is edited
            // only when the lookup returns at least one region.
            if (response.isSuccess() && response.getData() != null && response.getData().size() > 0) {
              orderData.setNotAvailableRegions(response.getData());
              // drop bound regions that are no longer available
              Iterator<String> it = orderData.getBindScopes().iterator();
              while (it.hasNext()) {
                String v = it.next();
                // The match uses String equality. With bind scopes [A, B, C] and unavailable
                // regions [B], the scopes become [A, C].
                if (response.getData().indexOf(v) >= 0) {
                  it.remove();
                }
              }
            }
            msg.what = 402;
            msg.obj = orderData;
            msg.handleMessageToTarget();
          }

        }
      );

  }

  /**
   * Loads an order detail and sends it with code 402. A failed response is dropped without a
   * message.
   */
  public void getEnterpriseOrderDetail(Message msg, String orderNo) {
    IView view = msg.getTarget();
    mModel.getEnterpriseOrderDetail(orderNo)
      .subscribeOn(Schedulers.io())
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        view.showLoading();
      })
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> view.hideLoading())
      .subscribe(
        new ErrorHandleSubscriber<BaseApiResponse<EnterpriseOrderData
          >>(mErrorHandler) {
          @Override
          public void onNext(BaseApiResponse<EnterpriseOrderData> response) {
            if (response.isSuccess()) {
              msg.obj = response.getData();
              msg.what = 402;
              msg.handleMessageToTarget();
            }
          }

        }
      );

  }

  /**
   * Requests a refund for the order, showing a loading indicator with a fixed text through
   * showCLoading. It sends code 606 on success or shows the server message on failure.
   */
  public void applyRefund(Message msg, String orderNo) {
    DefaultIView view = (DefaultIView) msg.getTarget();
    mModel.applyRefund(orderNo)
      .subscribeOn(Schedulers.io())
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        view.showCLoading("提交中...");
      })
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> view.hideCLoading())
      .subscribe(
        new ErrorHandleSubscriber<BaseApiResponse
          >(mErrorHandler) {
          @Override
          public void onNext(BaseApiResponse response) {
            if (response.isSuccess()) {
              msg.what = 606;
              msg.handleMessageToTarget();
            } else {
              view.showMessage(response.getMsg());
            }
          }

        }
      );

  }

  /**
   * Updates the sale and barometer prices and the pay type of one bound goods entry. It sends code
   * 607 on success or shows the server message on failure.
   */
  public void updateBingGoodsPrice(Message msg, int bingGoodsId, double salePrice, double baryPrice, int payType) {
    DefaultIView view = (DefaultIView) msg.getTarget();
    mModel.updateBingGoodsPrice(bingGoodsId, salePrice, baryPrice, payType)
      .subscribeOn(Schedulers.io())
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        view.showCLoading("提交中...");
      })
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> view.hideCLoading())
      .subscribe(
        new ErrorHandleSubscriber<BaseApiResponse
          >(mErrorHandler) {
          @Override
          public void onNext(BaseApiResponse response) {
            if (response.isSuccess()) {
              msg.what = 607;
              msg.handleMessageToTarget();
            } else {
              view.showMessage(response.getMsg());
            }
          }

        }
      );

  }

  /**
   * Saves ticket details from the caller's map and sends code 200 on success.
   */
  public void saveTicket(Message msg, Map<String, Object> ticketParams) {
    IView view = msg.getTarget();
    mModel.saveTicket(ticketParams)
      .subscribeOn(Schedulers.io())
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        view.showLoading();
      })
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> view.hideLoading())
      .subscribe(
        new ErrorHandleSubscriber<BaseApiResponse
          >(mErrorHandler) {
          @Override
          public void onNext(BaseApiResponse response) {
            if (response.isSuccess()) {
              msg.what = 200;
              msg.handleMessageToTarget();
            } else {
              view.showMessage(response.getMsg());
            }
          }

        }
      );

  }


  /**
   * Looks up unavailable regions for the given ids and sends the list with code 610. It shows no
   * loading indicator, and a failed response is dropped silently.
   */
  public void getNotAvailableRegion(Message msg, int baseId, int speciesId, int mFrsId) {
    msg.getTarget();
    mModel.getNotAvailableRegion(baseId, speciesId, mFrsId)
      .subscribeOn(Schedulers.io())
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
      })
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
      })
      .subscribe(
        new ErrorHandleSubscriber<BaseApiResponse<List<String>
          >>(mErrorHandler) {
          @Override
          public void onNext(BaseApiResponse<List<String>> response) {
            if (response.isSuccess()) {
              msg.what = 610;
              msg.obj = response.getData();
              msg.handleMessageToTarget();
            }

          }

        }
      );

  }

  /**
   * Deletes the given trade orders. It sends code 611 on success or shows the server message on
   * failure.
   */
  public void deleteTradeOrder(Message msg, List<String> orderIds) {
    DefaultIView view = (DefaultIView) msg.getTarget();
    mModel.deleteTradeOrder(orderIds)
      .subscribeOn(Schedulers.io())
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        view.showCLoading("删除中...");
      })
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> view.hideCLoading())
      .subscribe(
        new ErrorHandleSubscriber<BaseApiResponse
          >(mErrorHandler) {
          @Override
          public void onNext(BaseApiResponse response) {
            if (response.isSuccess()) {
              msg.what = 611;
              msg.handleMessageToTarget();
            } else {
              view.showMessage(response.getMsg());
            }
          }

        }
      );

  }

  /**
   * Submits edited region bindings. On success it shows a fixed confirmation text before sending
   * code 200.
   */
  public void editBindRegion(Message msg, Map<String, Object> params) {
    DefaultIView view = (DefaultIView) msg.getTarget();
    mModel.editBindRegion(params)
      .subscribeOn(Schedulers.io())
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        view.showCLoading("提交中...");
      })
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> view.hideCLoading())
      .subscribe(
        new ErrorHandleSubscriber<BaseApiResponse
          >(mErrorHandler) {
          @Override
          public void onNext(BaseApiResponse response) {
            if (response.isSuccess()) {
              view.showMessage("提交成功");
              msg.what = 200;
              msg.handleMessageToTarget();
            } else {
              view.showMessage(response.getMsg());
            }
          }

        }
      );

  }

  /**
   * Fetches the data-center summary for a date range and sends it with code 402. The date strings
   * are passed through unchanged.
   */
  public void getDataCenter(Message msg, String begin, String endDate, int gradeno) {
    IView view = msg.getTarget();
    Map<String, Object> params = new HashMap<>();
    params.put("startDateStr", begin);
    params.put("endDateStr", endDate);
    // dataPlasticId is sent only for a positive gradeno, so 0 or a negative value means no grade
    // filter.
    if (gradeno > 0) {
      params.put("dataPlasticId", gradeno);
    }

    mModel.getDataCenter(params)
      .subscribeOn(Schedulers.io())
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        view.showLoading();
      })
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> view.hideLoading())
      .subscribe(
        new ErrorHandleSubscriber<BaseApiResponse<EnterpriseDataCenter
          >>(mErrorHandler) {
          @Override
          public void onNext(BaseApiResponse<EnterpriseDataCenter> response) {
            if (response.isSuccess()) {
              msg.what = 402;
              msg.obj = response.getData();
              msg.handleMessageToTarget();
            } else {
              view.showMessage(response.getMsg());
            }
          }

        }
      );

  }

  /**
   * Loads the user's grade list and sends only the entries whose pbaseGradeno is non-empty under
   * "GreadeNoList", with code 404.
   */
  public void getGradenoByUser(Message msg) {
    IView view = msg.getTarget();

    mModel.getGradenoByUser()
      .subscribeOn(Schedulers.io())
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        view.showLoading();
      })
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> view.hideLoading())
      .subscribe(
        new ErrorHandleSubscriber<BaseApiResponse<List<GradenoByUserData>>>(mErrorHandler) {
          @Override
          public void onNext(BaseApiResponse<List<GradenoByUserData>> response) {
            // isSuccess is not checked. With empty or null data no Bundle is set here, yet code
            // 404 is still sent.
            if (!ObjectUtils.isEmpty(response.getData())) {
              List<GradenoByUserData> newList = new ArrayList<>();
              for (GradenoByUserData item : response.getData()) {
                if (!StringUtils.isEmpty(item.getPbaseGradeno())) {
                  newList.add(item);
                }
              }
              Bundle b = new Bundle();
              b.putSerializable("GreadeNoList", (Serializable) newList);
              msg.setData(b);
            }
            msg.what = 404;
            msg.handleMessageToTarget();

          }
        }
      );

  }


  /**
   * Loads a page of data-center figures by user region from the caller's map. With isInit true, it
   * first refreshes the grade list so the first page can carry it. Both branches send code 504.
   */
  public void getDataCenterByUserRegion(Message msg, boolean isInit, Map<String, Object> map) {
    IView view = msg.getTarget();
    if (isInit) {
      mModel.getGradenoByUser()
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(disposable -> {
          addDispose(disposable);
          view.showLoading();
        })
        .flatMap(new Function<BaseApiResponse<List<GradenoByUserData>>, ObservableSource<ApiCorePagesResponse<EnterpriseDataCenterByUserRegion>>>() {
          @Override
          public ObservableSource<ApiCorePagesResponse<EnterpriseDataCenterByUserRegion>> apply(BaseApiResponse<List<GradenoByUserData>> listBaseApiResponse) throws Exception {
            // If the grade request fails, gradenoByUserDatas keeps its previous contents, and the
            // region request is still made with the same map.
            if (listBaseApiResponse.isSuccess()) {
              gradenoByUserDatas = new ArrayList<>();
              if (!ObjectUtils.isEmpty(listBaseApiResponse.getData())) {
                for (GradenoByUserData item : listBaseApiResponse.getData()) {
                  if (!StringUtils.isEmpty(item.getPbaseGradeno())) {
                    gradenoByUserDatas.add(item);
                  }
                }

              }
              return mModel.getDataCenterByUserRegion(map);
            } else {
              return mModel.getDataCenterByUserRegion(map);
            }

          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally(() -> view.hideLoading())
        .subscribe(new ErrorHandleSubscriber<ApiCorePagesResponse<EnterpriseDataCenterByUserRegion
          >>(mErrorHandler) {
          @Override
          public void onNext(ApiCorePagesResponse<EnterpriseDataCenterByUserRegion> response) {
            if (response.isSuccess()) {
              Bundle b = new Bundle();
              // The grade list is read from the field that the flatMap stage filled earlier in
              // this same chain.
              b.putSerializable("GreadeNoList", (Serializable) gradenoByUserDatas);
              b.putSerializable("DataList", response.getData());
              b.putBoolean("Init", isInit);
              msg.setData(b);
              msg.what = 504;
              msg.handleMessageToTarget();
            } else {
              view.showMessage(response.getMsg());
            }
          }

        });

    } else {
      // Later pages skip the grade request. This branch hides a loading indicator in doFinally but
      // never shows one.
      mModel.getDataCenterByUserRegion(map)
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(disposable -> {
          addDispose(disposable);

        })
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally(() -> view.hideLoading())
        .subscribe(new ErrorHandleSubscriber<ApiCorePagesResponse<EnterpriseDataCenterByUserRegion
          >>(mErrorHandler) {
          @Override
          public void onNext(ApiCorePagesResponse<EnterpriseDataCenterByUserRegion> response) {
            if (response.isSuccess()) {
              Bundle b = new Bundle();
              // getData is put as it is, without the getDataList step used by the paged list
              // methods, so the view gets the whole page object.
              b.putSerializable("DataList", response.getData());
              b.putBoolean("Init", isInit);
              msg.setData(b);
              msg.what = 504;
              msg.handleMessageToTarget();
            } else {
              view.showMessage(response.getMsg());
            }
          }

        });
    }

  }

  /**
   * Same two-branch flow as getDataCenterByUserRegion, but for member-region figures. The first
   * page carries the filtered grade list.
   */
  public void getDataCenterByUserRegionToMember(Message msg, boolean isInit, Map<String, Object> map) {
    IView view = msg.getTarget();
    if (isInit) {
      mModel.getGradenoByUser()
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(disposable -> {
          addDispose(disposable);
          view.showLoading();
        })
        .flatMap(new Function<BaseApiResponse<List<GradenoByUserData>>, ObservableSource<ApiCorePagesResponse<EnterpriseDataCenterByMemberRegion>>>() {
          @Override
          public ObservableSource<ApiCorePagesResponse<EnterpriseDataCenterByMemberRegion>> apply(BaseApiResponse<List<GradenoByUserData>> listBaseApiResponse) throws Exception {
            // Either way the member request is made, so a failed grade request only leaves the
            // previous grade list in place.
            if (listBaseApiResponse.isSuccess()) {


              gradenoByUserDatas = new ArrayList<>();
              if (!ObjectUtils.isEmpty(listBaseApiResponse.getData())) {
                for (GradenoByUserData item : listBaseApiResponse.getData()) {
                  if (!StringUtils.isEmpty(item.getPbaseGradeno())) {
                    gradenoByUserDatas.add(item);
                  }
                }
              }

              return mModel.getDataCenterByUserRegionToMember(map);

            } else {
              return mModel.getDataCenterByUserRegionToMember(map);
            }

          }
        })

        .observeOn(AndroidSchedulers.mainThread())
        .doFinally(() -> view.hideLoading())
        .subscribe(new ErrorHandleSubscriber<ApiCorePagesResponse<EnterpriseDataCenterByMemberRegion
          >>(mErrorHandler) {
          @Override
          public void onNext(ApiCorePagesResponse<EnterpriseDataCenterByMemberRegion> response) {
            if (response.isSuccess()) {
              Bundle b = new Bundle();
              b.putSerializable("GreadeNoList", (Serializable) gradenoByUserDatas);
              b.putSerializable("DataList", response.getData());
              b.putBoolean("Init", isInit);
              msg.setData(b);
              msg.what = 504;
              msg.handleMessageToTarget();
            } else {
              view.showMessage(response.getMsg());
            }
          }

        });

    } else {
      // Later pages send only "DataList" and "Init". The view keeps the grade list it received
      // with the first page.
      mModel.getDataCenterByUserRegionToMember(map)
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(disposable -> {
          addDispose(disposable);

        })
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally(() -> view.hideLoading())
        .subscribe(new ErrorHandleSubscriber<ApiCorePagesResponse<EnterpriseDataCenterByMemberRegion
          >>(mErrorHandler) {
          @Override
          public void onNext(ApiCorePagesResponse<EnterpriseDataCenterByMemberRegion> response) {
            if (response.isSuccess()) {
              Bundle b = new Bundle();
              b.putSerializable("DataList", response.getData());
              b.putBoolean("Init", isInit);
              msg.setData(b);
              msg.what = 504;
              msg.handleMessageToTarget();
            } else {
              view.showMessage(response.getMsg());
            }
          }

        });

    }

  }


  /**
   * Same two-branch flow again, for the consult-buy user list. The first page carries the filtered
   * grade list under "GreadeNoList".
   */
  public void getConsultBuyUserList(Message msg, boolean isInit, Map<String, Object> map) {
    IView view = msg.getTarget();
    if (isInit) {
      mModel.getGradenoByUser()
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(disposable -> {
          addDispose(disposable);
          view.showLoading();
        })
        .flatMap(new Function<BaseApiResponse<List<GradenoByUserData>>, ObservableSource<ApiCorePagesResponse<EnterpriceDataCenterByConsultBuy>>>() {
          @Override
          public ObservableSource<ApiCorePagesResponse<EnterpriceDataCenterByConsultBuy>> apply(BaseApiResponse<List<GradenoByUserData>> listBaseApiResponse) throws Exception {
            // As in the other data-center methods, a failed grade response still leads to the list
            // request with the same map.
            if (listBaseApiResponse.isSuccess()) {


              gradenoByUserDatas = new ArrayList<>();
              if (!ObjectUtils.isEmpty(listBaseApiResponse.getData())) {
                for (GradenoByUserData item : listBaseApiResponse.getData()) {
                  if (!StringUtils.isEmpty(item.getPbaseGradeno())) {
                    gradenoByUserDatas.add(item);
                  }
                }
              }

              return mModel.getConsultBuyUserList(map);

            } else {
              return mModel.getConsultBuyUserList(map);
            }

          }
        })

        .observeOn(AndroidSchedulers.mainThread())
        .doFinally(() -> view.hideLoading())
        .subscribe(new ErrorHandleSubscriber<ApiCorePagesResponse<EnterpriceDataCenterByConsultBuy
          >>(mErrorHandler) {
          @Override
          public void onNext(ApiCorePagesResponse<EnterpriceDataCenterByConsultBuy> response) {
            if (response.isSuccess()) {
              Bundle b = new Bundle();
              b.putSerializable("GreadeNoList", (Serializable) gradenoByUserDatas);
              b.putSerializable("DataList", response.getData());
              b.putBoolean("Init", isInit);
              msg.setData(b);
              msg.what = 504;
              msg.handleMessageToTarget();
            } else {
              view.showMessage(response.getMsg());
            }
          }

        });

    } else {
      // Non-init calls skip the grade request and do not touch the shared grade field.
      mModel.getConsultBuyUserList(map)
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(disposable -> {
          addDispose(disposable);

        })
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally(() -> view.hideLoading())
        .subscribe(new ErrorHandleSubscriber<ApiCorePagesResponse<EnterpriceDataCenterByConsultBuy
          >>(mErrorHandler) {
          @Override
          public void onNext(ApiCorePagesResponse<EnterpriceDataCenterByConsultBuy> response) {
            if (response.isSuccess()) {
              Bundle b = new Bundle();
              b.putSerializable("DataList", response.getData());
              b.putBoolean("Init", isInit);
              msg.setData(b);
              msg.what = 504;
              msg.handleMessageToTarget();
            } else {
              view.showMessage(response.getMsg());
            }
          }

        });

    }

  }


  /**
   * Loads one sale leader by id. On success it sends the data with code 402. On failure it shows
   * the server message and also sends code 203, so the view can react.
   */
  public void getSaleLeaderInfo(Message msg, int id) {
    IView view = msg.getTarget();
    mModel.getSaleLeaderInfo(id)
      .subscribeOn(Schedulers.io())
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        view.showLoading();
      })
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> view.hideLoading())
      .subscribe(
        new ErrorHandleSubscriber<BaseApiResponse<SaleLeaderData>
          >(mErrorHandler) {
          @Override
          public void onNext(BaseApiResponse<SaleLeaderData> response) {
            if (response.isSuccess()) {
              msg.obj = response.getData();
              msg.what = 402;
              msg.handleMessageToTarget();
            } else {
              view.showMessage(response.getMsg());
              msg.what = 203;
              msg.handleMessageToTarget();
            }
          }

        }
      );

  }

  /**
   * Pages through sale leaders, 15 at a time, with the shared page counter, sending each page
   * under "DataList" with code 504. isInit is a boxed Boolean, so a null argument throws when it
   * is unboxed here.
   */
  public void getSaleLeaderList(Message msg, Boolean isInit) {
    DefaultIView view = (DefaultIView) msg.getTarget();
    if (isInit) {
      page = 0;
    }
    int pageSize = 15;
    Map<String, Object> map = new HashMap<>();
    map.put("pageNum", page + 1);
    map.put("pageSize", pageSize);
    mModel.getSaleLeaderList(map)
      .subscribeOn(Schedulers.io())
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        view.showLoading();
      })
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> view.hideLoading())
      .subscribe(
        new ErrorHandleSubscriber<ApiCorePagesResponse<SaleLeaderData>
          >(mErrorHandler) {
          @Override
          public void onNext(ApiCorePagesResponse<SaleLeaderData> response) {
            if (response.isSuccess()) {
              // As in the other paged methods, an empty page leaves the counter unchanged, so the
              // next call asks for the same pageNum.
              if (!ObjectUtils.isEmpty(response.getData().getDataList()))
                page++;
              Bundle b = new Bundle();
              b.putSerializable("DataList", (Serializable) response.getData().getDataList());
              b.putBoolean("Init", isInit);
              msg.setData(b);
              msg.what = 504;
              msg.handleMessageToTarget();
            }
          }

        }
      );
  }

  /**
   * Creates a sale leader from the caller's map and sends code 200 on success.
   */
  public void createSaleLeader(Message msg, Map<String, Object> params) {
    IView view = msg.getTarget();
    mModel.createSaleLeader(params)
      .subscribeOn(Schedulers.io())
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        view.showLoading();
      })
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> view.hideLoading())
      .subscribe(
        new ErrorHandleSubscriber<BaseApiResponse
          >(mErrorHandler) {
          @Override
          public void onNext(BaseApiResponse response) {
            if (response.isSuccess()) {
              msg.what = 200;
              msg.handleMessageToTarget();
            } else {
              view.showMessage(response.getMsg());
            }
          }

        }
      );

  }

  /**
   * Replaces the goods bound to a sale leader and sends code 201 on success, the same code
   * deleteSaleLeader uses.
   */
  public void replaceSaleLeaderBindGoods(Message msg, Map<String, Object> params) {
    IView view = msg.getTarget();
    mModel.replaceSaleLeaderBindGoods(params)
      .subscribeOn(Schedulers.io())
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        view.showLoading();
      })
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> view.hideLoading())
      .subscribe(
        new ErrorHandleSubscriber<BaseApiResponse
          >(mErrorHandler) {
          @Override
          public void onNext(BaseApiResponse response) {
            if (response.isSuccess()) {
              msg.what = 201;
              msg.handleMessageToTarget();
            } else {
              view.showMessage(response.getMsg());
            }
          }

        }
      );

  }

  /**
   * Deletes a sale leader and sends code 201 on success, so the view cannot tell this result from
   * a binding replacement by the code alone.
   */
  public void deleteSaleLeader(Message msg, Map<String, Object> params) {
    IView view = msg.getTarget();
    mModel.deleteSaleLeader(params)
      .subscribeOn(Schedulers.io())
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        view.showLoading();
      })
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> view.hideLoading())
      .subscribe(
        new ErrorHandleSubscriber<BaseApiResponse
          >(mErrorHandler) {
          @Override
          public void onNext(BaseApiResponse response) {
            if (response.isSuccess()) {
              msg.what = 201;
              msg.handleMessageToTarget();
            } else {
              view.showMessage(response.getMsg());
            }
          }

        }
      );

  }

  /**
   * Binds goods to a sale leader. It always sends code 402 with the "enterpriseBindGoodsIds" list
   * echoed back under "Ids" and a "boolean" flag that is true only on success.
   */
  public void getSaleLeaderBind(Message msg, Map<String, Object> postMap) {
    IView view = msg.getTarget();
    mModel.getSaleLeaderBind(postMap)
      .subscribeOn(Schedulers.io())
      .doOnSubscribe(disposable -> {
        addDispose(disposable);
        view.showLoading();
      })
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> view.hideLoading())
      .subscribe(
        new ErrorHandleSubscriber<BaseApiResponse
          >(mErrorHandler) {
          @Override
          public void onNext(BaseApiResponse response) {
            if (response.isSuccess()) {
              Bundle b = new Bundle();
              // The map value is cast to List and then to Serializable. A value of another type
              // throws ClassCastException here, and a missing key puts null under "Ids".
              b.putSerializable("Ids", (Serializable) (List) postMap.get("enterpriseBindGoodsIds"));
              b.putBoolean("boolean", true);
              msg.setData(b);
              msg.what = 402;
              msg.handleMessageToTarget();
            } else {
              Bundle b = new Bundle();
              b.putBoolean("boolean", false);
              b.putSerializable("Ids", (Serializable) (List) postMap.get("enterpriseBindGoodsIds"));
              // Only the failure Bundle carries the server text under "message".
              b.putString("message", response.getMsg());
              msg.setData(b);
              msg.what = 402;
              msg.handleMessageToTarget();

            }
          }

        }
      );

  }
}
