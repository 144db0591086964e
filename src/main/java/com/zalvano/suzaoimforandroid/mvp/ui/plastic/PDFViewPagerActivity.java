/*
 * Displays a PDF, taken from the intent's "pdf_url" and "pdf_name" extras, as vertically swiped
 * pages in a ViewPager2 backed by PDFViewPager2Adapter. A page counter such as "3/10" appears
 * whenever a page is selected or the finger drags across the activity. A Handler message with what
 * 998 hides the counter 1.5 seconds after the latest of these events. Each show cancels the
 * pending hide before queuing a new one. onDestroy drops the pending message and closes the
 * adapter.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.plastic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.PDFViewPager2Adapter;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.blankj.utilcode.util.LogUtils;

import butterknife.BindView;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.utils.ArtUtils;

public class PDFViewPagerActivity extends BaseActivity<MainPresenter> implements IView {

    @BindView(R.id.toolbar_more)
    LinearLayout toolbarMore;
    @BindView(R.id.viewpager2)
    ViewPager2 viewpager2;
    @BindView(R.id.tv_pager_index)
    TextView tvPagerIndex;
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_more_title)
    TextView toolbarMoreTitle;
    @BindView(R.id.toolbar_more_iv)
    ImageView toolbarMoreIv;
    private String mFilePath, mTtitle;
    PDFViewPager2Adapter adapter;
    DownloadFile downloadFile;

    @Override
    public void initData(Bundle savedInstanceState) {

        mFilePath = getIntent().getStringExtra("pdf_url");
        String mName = getIntent().getStringExtra("pdf_name");
        mTtitle = mName;
        setTitle(mName);
        toolbarMore.setVisibility(View.INVISIBLE);
        adapter = new PDFViewPager2Adapter(this, mFilePath);
        viewpager2.setAdapter(adapter);
        // Sets the first counter before any page callback runs, so a 12-page document starts at
        // "1/12" and the counter starts its hide timer.
        tvPagerIndex.setText("1/" + adapter.getItemCount());
        showPagerIndex();

        viewpager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        viewpager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // position is zero-based, so position 4 in a 12-page document shows "5/12".
                tvPagerIndex.setText((position + 1) + "/" + adapter.getItemCount());
                showPagerIndex();

            }
        });
        // Keeps one page built on each side of the current page.
        viewpager2.setOffscreenPageLimit(1);
    }

    // Hides the page index once the delayed message arrives.
    Handler pagerHandler = new Handler() {
        // Hides the counter for any message; showPagerIndex only ever sends what 998.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            LogUtils.e("Handler what " + msg.what);
            tvPagerIndex.setVisibility(View.GONE);
        }
    };

    /**
     * Removing the queued hide first restarts the 1500 ms countdown on each call: showing at 0 ms
     * and again at 1000 ms hides at 2500 ms, not 1500 ms.
     */
    public void showPagerIndex() {
        tvPagerIndex.setVisibility(View.VISIBLE);
        pagerHandler.removeMessages(998);
        pagerHandler.sendEmptyMessageDelayed(998, 1500);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only drags restart the counter timer; down and up events leave it running. An activity
        // only receives touches that no view in its window consumed.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            showPagerIndex();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the queued hide so it cannot touch the counter view after the activity is gone.
        if (pagerHandler != null)
            pagerHandler.removeMessages(998);
        if (adapter != null)
            adapter.close();
    }

    @Override
    public MainPresenter obtainPresenter() {
        return new MainPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_pdfview_pager;
    }

    @Override
    public void showMessage(@NonNull String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(@NonNull me.jessyan.art.mvp.Message message) {

    }
}
