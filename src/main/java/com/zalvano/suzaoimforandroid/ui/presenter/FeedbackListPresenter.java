/*
 * Shows the user's submitted feedback in a RecyclerView and opens a reply screen for the tapped
 * entry. setAdapter builds the adapter once over the shared dataList, and loadData refills that
 * same list from the server and notifies the adapter, so setAdapter has to run before a response
 * arrives. Each load also records the server's last reply time in shared preferences and ends the
 * view's pull-to-refresh state.
 */
package com.zalvano.suzaoimforandroid.ui.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.FeedbackData;
import com.zalvano.suzaoimforandroid.model.response.ApiPageResp;
import com.zalvano.suzaoimforandroid.ui.activity.FeedbackReplyActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.ui.view.IFeedbackListView;
import com.zalvano.suzaoimforandroid.utils.DateUtils;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FeedbackListPresenter extends BasePresenter<IFeedbackListView> {

    /**
     * Owned by the presenter and handed to the adapter, so clearing and refilling it here changes
     * what the list shows.
     */
    List<FeedbackData> dataList = new ArrayList<>();

    private LQRAdapterForRecyclerView adapter;

    public FeedbackListPresenter(BaseActivity context) {
        super(context);
    }

    public void setAdapter() {
        // Later calls do nothing, so the RecyclerView keeps a single adapter.
        if (adapter == null) {
            adapter = new LQRAdapterForRecyclerView<FeedbackData>(mContext, dataList, R.layout.item_feedback) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, FeedbackData item, int position) {

                    String date = item.getCreate_at().trim();
                    // The stored timestamp is parsed with the full date-time pattern and
                    // reformatted with only the date part, dropping the time of day.
                    Date dateTemp = DateUtils.getDateFromString(date, "yyyy-MM-dd HH:mm:ss");
                    date = DateUtils.getFormattedDate(dateTemp, "yyyy-MM-dd");

                    String info = item.getInfo().trim();
                    // A non-empty image field adds an image marker on a new line instead of
                    // showing the picture.
                    if (!TextUtils.isEmpty(item.getImg()))
                        info += "\r\n[图片]";

                    helper.setText(R.id.tv_create_at, date);
                    helper.setText(R.id.tv_info, info);

                    // Status 1 shows a reply count of 1 and anything else 0; the red dot is hidden
                    // in both branches.
                    if (item.getStatus() == 1) {//已回复
                        helper.setText(R.id.tv_replay_count, "1");
                        helper.setViewVisibility(R.id.tv_replay_reddot, View.GONE);

                    } else {//未回复
                        helper.setText(R.id.tv_replay_count, "0");
                        helper.setViewVisibility(R.id.tv_replay_reddot, View.GONE);
                    }
                }
            };
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                    Intent intent = new Intent(mContext, FeedbackReplyActivity.class);
                    // The tapped item is looked up by position in dataList and passed whole as an
                    // extra.
                    intent.putExtra("FeedbackData", dataList.get(position));
                    mContext.startActivity(intent);
                }
            });
            getView().getRvFeedback().setAdapter(adapter);
        }
    }

    Disposable disposable;

    public void loadData() {
        getView().getRlEmptyData().setVisibility(View.GONE);
        // Disposing an unfinished earlier request keeps its late response from overwriting the
        // list after a newer refresh starts.
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
        disposable = ApiRetrofit.getInstance().getFeedbackList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiPageResp<FeedbackData>>() {
                    @Override
                    public void accept(ApiPageResp<FeedbackData> apiResp) throws Exception {
                        //先保存最后回复时间，再设置Adapter
                        if (apiResp.getPageData().getLast_reply_at() != null) {
                            SharedPreferencesUtils.saveString("Feedback_reply_at", apiResp.getPageData().getLast_reply_at());
                        }

                        //刷新Adapter
                        dataList.clear();
                        // The list was cleared before this check, so an empty page leaves no stale
                        // rows and shows the empty-data view instead.
                        if (apiResp.getPageData().getItems().size() > 0) {
                            dataList.addAll(apiResp.getPageData().getItems());
                            adapter.setData(dataList);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.notifyDataSetChanged();
                            getView().getRlEmptyData().setVisibility(View.VISIBLE);
                        }
                        getView().getRefreshLayout().endRefreshing();
                    }
                }, e -> {
                    // Failures end refreshing and toast the throwable's message, leaving the
                    // previous rows in place.
                    getView().getRefreshLayout().endRefreshing();
                    UIUtils.showToast(e.getMessage());
                });
    }
}
