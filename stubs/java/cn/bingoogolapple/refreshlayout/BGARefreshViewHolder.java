// Stand-in for the BGARefreshLayout library, which no registry here serves: the texts a BGARefreshLayout shows while
// pulling, refreshing and loading more, and whether it loads more at all.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;

public class BGARefreshViewHolder {

    protected Context mContext;
    protected boolean mIsLoadingMoreEnabled;
    String mPullDownRefreshText = "下拉刷新";
    String mReleaseRefreshText = "释放更新";
    String mRefreshingText = "加载中...";
    String mLoadingMoreText = "加载中...";

    public BGARefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mContext = context;
        mIsLoadingMoreEnabled = isLoadingMoreEnabled;
    }
}
