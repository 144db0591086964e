/*
 * Shows a chart as a web page inside a fragment, using AgentWeb placed into llWebView. newInstance
 * stores the chart URL, zoom flag, date range, range type and grade filter in the arguments;
 * initData reads them back, builds the web view, syncs cookies for the URL and loads it with the
 * headers from getHttpHeaders. Links tapped inside the page pass through shouldOverrideUrlLoading:
 * non-http schemes go to other apps, the region-detail page opens
 * EnterpriseDataCenterRegionDetailActivity with the current filters, and any other link reloads in
 * place with synced cookies and the same headers. setParams updates those filters without
 * reloading, and refreshUrl reloads, which needs initData to have created mAgentWeb first.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.persistentcookiejar.CookieJarManager;
import com.zalvano.suzaoimforandroid.mvp.BaseFragment;
import com.zalvano.suzaoimforandroid.mvp.presenter.EnterprisePresenter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 企业数据，折线图页面，以WEB页的方式展示
 */
public class EnterpriseDataCenterChartsFragment extends BaseFragment<EnterprisePresenter> implements IView {

    /**
     * Parent container into which AgentWeb inserts its own web view; it must be bound before
     * initData runs.
     */
    @BindView(R.id.ll_web_view)
    LinearLayout llWebView;

    /**
     * Set in onAttach and used for cookie syncing, starting activities and building the presenter.
     */
    Context mContext;
    AgentWeb mAgentWeb;

    /**
     * Defaults below apply only if the fragment has no arguments; the range type default 2 matches
     * the value the short newInstance passes.
     */
    private String mChartType = "";
    private String mUrl = "";
    private boolean zoomEnable = false;
    /**
     * The date range, range type and grade id and name are not sent to the page; they are only
     * forwarded when a region-detail link is tapped.
     */
    String mStartDate = "";
    String mEndDate = "";
    int mRangeType = 2;
    int mDataPlasticId = 0;
    String mDataPlasticNo = "";

    /**
     * Builds a default window ending today and starting thirty days before, both formatted as
     * yyyy-MM-dd, with zoom off and no grade filter (id 0, empty name).
     */
    public static EnterpriseDataCenterChartsFragment newInstance(String chartType, String url) {
        Calendar fromCalendar = Calendar.getInstance();
        String endDate = TimeUtils.date2String(fromCalendar.getTime(), "yyyy-MM-dd");
        // The end date is formatted before the calendar is moved back, so this order matters;
        // adding minus thirty to DATE crosses month and year boundaries as needed.
        fromCalendar.add(Calendar.DATE, -30);
        String startDate = TimeUtils.date2String(fromCalendar.getTime(), "yyyy-MM-dd");
        return newInstance(chartType, url, false, 2, startDate, endDate, 0, "");
    }

    /**
     * All values go into the arguments bundle so they survive fragment recreation; the keys must
     * match the ones read in initData.
     */
    public static EnterpriseDataCenterChartsFragment newInstance(String chartType, String url, Boolean zoomEnable, int rangeType, String startDate, String endDate, int dataPlasticId, String dataPlasticNo) {
        EnterpriseDataCenterChartsFragment fragment = new EnterpriseDataCenterChartsFragment();
        Bundle args = new Bundle();
        args.putString("ChartType", chartType);
        args.putString("URL", url);
        args.putBoolean("ZoomEnable", zoomEnable);
        args.putInt("mRangeType", rangeType);
        args.putString("startDate", startDate);
        args.putString("endDate", endDate);
        args.putInt("mDataPlasticId", dataPlasticId);
        args.putString("mDataPlasticNo", dataPlasticNo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    // 刷新url
    public void refreshUrl(String url) {
        // The stored URL is replaced, but setParams values stay as they were, so call setParams
        // first if the filters changed too.
        mUrl = url;

        // Cookies are synced for the new URL before loading, in the same order initData uses.
        CookieJarManager.getInstance(mContext).synWebCookies(mUrl);
        mAgentWeb.getUrlLoader().loadUrl(mUrl, getHttpHeaders());
    }

    /**
     * Only updates the values forwarded on a region-detail tap; the loaded page is not reloaded
     * here.
     */
    public void setParams(int rangeType, String startDate, String endDate, int dataPlasticId, String dataPlasticNo) {
        mRangeType = rangeType;
        mStartDate = startDate;
        mEndDate = endDate;
        mDataPlasticId = dataPlasticId;
        mDataPlasticNo = dataPlasticNo;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without arguments the field defaults stay; with them, a missing string key leaves the
        // field null, not empty.
        if (null != getArguments()) {
            mChartType = getArguments().getString("ChartType");
            mUrl = getArguments().getString("URL");
            zoomEnable = getArguments().getBoolean("ZoomEnable", false);
            mRangeType = getArguments().getInt("mRangeType", 2);
            mStartDate = getArguments().getString("startDate");
            mEndDate = getArguments().getString("endDate");
            mDataPlasticId = getArguments().getInt("mDataPlasticId", 0);
            mDataPlasticNo = getArguments().getString("mDataPlasticNo");
        }

        // Web view with its progress bar off, strict security checks, a prompt before opening
        // other apps, and unknown URLs intercepted.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(llWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件。
                .closeIndicator() // 关闭进度条
                .setAgentWebWebSettings(AgentWebSettingsImpl.getInstance())//设置 AgentWebSettings。
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() // 拦截找不到相关页面的Url
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        // Page title is only logged; it is not shown anywhere.
                        LogUtils.e(title);
                    }
                })
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        String strUrl = request.getUrl().toString();
                        LogUtils.e(strUrl);

                        // Any scheme other than http or https is handed to the system as a
                        // browsable VIEW intent; clearing component and selector means only the
                        // data URI and category decide which app opens it.
                        if (!strUrl.startsWith("http:") && !strUrl.startsWith("https:")) {
                            try {
                                Uri parseUri = Uri.parse(strUrl);
                                Intent intentHandleUri = new Intent(Intent.ACTION_VIEW, parseUri);
                                intentHandleUri.addCategory(Intent.CATEGORY_BROWSABLE);
                                intentHandleUri.setComponent(null);
                                intentHandleUri.setSelector(null);
                                mContext.startActivity(intentHandleUri);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (strUrl.contains("/lp/info-by-page/index.html")) {
                            Uri uri = Uri.parse(strUrl);
                            String province = uri.getQueryParameter("province");
                            String name = uri.getQueryParameter("name");

                            Intent intent = new Intent(mContext, EnterpriseDataCenterRegionDetailActivity.class);
                            intent.setAction("Action_Charts");
                            intent.putExtra("province", province);
                            intent.putExtra("city", "");
                            intent.putExtra("startDate", mStartDate);
                            intent.putExtra("endDate", mEndDate);
                            intent.putExtra("rangeType", mRangeType);
                            // Grade extras are added only for a positive id, so with id 0 the
                            // receiving screen uses its own defaults.
                            if (mDataPlasticId > 0) {
                                intent.putExtra("gradeno", mDataPlasticId);
                                intent.putExtra("gradeName", mDataPlasticNo);
                            }

                            mContext.startActivity(intent);
                        } else {
                            // Any other http(s) link is loaded in this same web view after syncing
                            // its cookies, carrying the same extra headers as the first load.
                            CookieJarManager.getInstance(requireActivity()).synWebCookies(strUrl);
                            Map<String, String> extraHeaders = getHttpHeaders();
                            JSHookAop.loadUrl(view, strUrl, extraHeaders);
                            view.loadUrl(strUrl, extraHeaders);
                        }
                        // Returns true for every URL, so the web view never follows a link by
                        // itself; each branch above decides what happens instead.
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                    }
                })
                .createAgentWeb()
                .ready()
                .get();

        // With an empty URL the web view stays blank until refreshUrl is called.
        if (!TextUtils.isEmpty(mUrl)) {
            CookieJarManager.getInstance(mContext).synWebCookies(mUrl);
            mAgentWeb.getUrlLoader().loadUrl(mUrl, getHttpHeaders());
        }

        LogUtils.e(mUrl);

        // Wide viewport with overview mode makes the page fit the screen width.
        mAgentWeb.getAgentWebSettings().getWebSettings().setUseWideViewPort(true);
        mAgentWeb.getAgentWebSettings().getWebSettings().setLoadWithOverviewMode(true);

        // Pinch zoom is turned on only when requested (the short newInstance passes false); the
        // on-screen zoom buttons stay hidden.
        if (zoomEnable) {
            mAgentWeb.getAgentWebSettings().getWebSettings().setSupportZoom(true);
            mAgentWeb.getAgentWebSettings().getWebSettings().setBuiltInZoomControls(true);
            mAgentWeb.getAgentWebSettings().getWebSettings().setUseWideViewPort(true);
            mAgentWeb.getAgentWebSettings().getWebSettings().setDisplayZoomControls(false);
        }
    }

    /**
     * A new map is built on every call, so callers may change it freely; both header values are
     * fixed.
     */
    public Map<String, String> getHttpHeaders() {
        Map<String, String> mapExtraHeaders = new HashMap<>();
        mapExtraHeaders.put("Client-Type", "4");
        mapExtraHeaders.put("View", "app");

        return mapExtraHeaders;
    }

    @Override
    public void onPause() {
        // Forwards pause and resume to the web view so page timers and scripts stop while the
        // fragment is not visible.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The web view is destroyed with the fragment's view, because it lives in that view
        // hierarchy; a view created again needs initData to run again before use.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain ll_web_view, or the view binding fails.
        return inflater.inflate(R.layout.fragment_enterprise_data_center_charts, container, false);
    }

    @Override
    public EnterprisePresenter obtainPresenter() {
        // Uses mContext, which is set in onAttach, so the presenter must not be requested before
        // attach.
        return new EnterprisePresenter(ArtUtils.obtainAppComponentFromContext(mContext));
    }

    @Override
    public void showMessage(@NonNull String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {

    }
}
