/*
 * Shows a local PDF file full screen as swipeable pages and lets the user copy it into the app's
 * save folder. init reads the file path and display name from the launching Intent. initView and
 * initData then use them for the toolbar title, the pager adapter and the save target, so the
 * extras must be read before those run. The save menu, its confirm and cancel buttons, and the
 * completion dialog all act on views that ButterKnife fills in onCreate. onDestroy closes the
 * adapter that initData installed.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import com.google.android.material.appbar.AppBarLayout;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.util.FileUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;

import es.voghdev.pdfviewpager.library.PDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;

public class PDFViewPagerActivity extends BaseActivity {

    @BindView(R.id.pdfViewPager)
    PDFViewPager pdfViewPager;
    /**
     * Path from the "pdf_url" extra. It is both the file the adapter renders and the source copied
     * on save.
     */
    private String mFilePath;
    /**
     * Name from the "pdf_name" extra, used as the toolbar title and as the file name of the saved
     * copy.
     */
    private String mTtitle;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.btn_save)
    TextView btnSave;
    @BindView(R.id.btn_cancle)
    TextView btnCancle;
    @BindView(R.id.ll_menu_body)
    LinearLayout llMenuBody;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    /**
     * Built on the first save and reused for later ones.
     */
    private CustomDialog downloadFinishdialog;

    @Override
    public void init() {
        super.init();
        mFilePath = getIntent().getStringExtra("pdf_url");
        mTtitle = getIntent().getStringExtra("pdf_name");
        // Dropping the title bar and going full screen gives the pager the whole window.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initView() {
        super.initView();
        setToolbarTitle(mTtitle);
        // With the app bar hidden, ivClose is the on-screen way to leave.
        appBar.setVisibility(View.GONE);
        ivClose.setOnClickListener(view -> finish());
        // The download icon is hidden here, so its listener in initData, which opens the save
        // menu, has nothing visible to tap until the icon is shown again.
        ivDownload.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        PDFPagerAdapter pdfPagerAdapter = new PDFPagerAdapter(this, mFilePath);
        pdfViewPager.setAdapter(pdfPagerAdapter);


        /**
         * 保存
         */
        ivDownload.setOnClickListener(view -> {
            llMenuBody.setVisibility(View.VISIBLE);
        });
        btnCancle.setOnClickListener(view -> {
            llMenuBody.setVisibility(View.GONE);
        });
        // On Android 11 (R) and later the copy needs all-files access. Without it the user is sent
        // to the system settings screen and this click ends, so save must be tapped again after
        // granting. Below R, checkSDCardPermission gates the copy instead.
        btnSave.setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                    startActivity(intent);
                    return;
                }
            } else {
                if (!checkSDCardPermission()) {
                    return;
                }
            }
            // The copy runs after a 200 ms delay, while the completion dialog and the menu hiding
            // below happen at once, so the dialog can appear before the copy has run.
            UIUtils.postTaskDelay(() -> {
                String parentPath = UIUtils.getFileSavePath();
                FileUtils.createOrExistsDir(parentPath);
                // No separator is added: a parent of "/sdcard/app/" and a title of "a.pdf" give
                // "/sdcard/app/a.pdf", so the result depends on how getFileSavePath ends.
                String savePath = parentPath + mTtitle;
                FileUtils.copyFile(mFilePath, savePath, new FileUtils.OnReplaceListener() {
                    @Override
                    public boolean onReplace() {
                        // Answers false whenever FileUtils asks whether to replace a file already
                        // at savePath.
                        return false;
                    }
                });
            }, 200);
            showDownloadFinishdialog();
            llMenuBody.setVisibility(View.GONE);
        });
    }

    /**
     * Inflates the dialog once, sets its message and button text, and shows the cached instance on
     * every call.
     */
    public void showDownloadFinishdialog() {
        if (downloadFinishdialog == null) {
            View inflate = View.inflate(this, R.layout.view_dialog_ok, null);
            TextView title = (TextView) inflate.findViewById(R.id.tv_dialog_title);
            Button left = (Button) inflate.findViewById(R.id.btn_dialog_confirm);

            // Html.fromHtml renders the part naming the "Me - My files" section in red inside the
            // completion message.
            title.setText(Html.fromHtml("已完成下载，可在\" <font color='red'>我-我的文件</font>\"里面查看"));
            left.setText(getString(R.string.look_over));

            left.setOnClickListener(v -> {
                downloadFinishdialog.dismiss();
                // Dismisses the dialog before opening the downloaded-files screen, so it is not
                // left showing behind that screen.
                jumpToActivity(MyDownloadfileActivity.class);
            });
            downloadFinishdialog = new CustomDialog(this, inflate, R.style.MyDialog);
        }
        downloadFinishdialog.show();
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_pdfview_pager;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cast assumes the PDFPagerAdapter set in initData is still attached to the pager.
        PDFPagerAdapter pdfPagerAdapter = (PDFPagerAdapter) pdfViewPager.getAdapter();
        pdfPagerAdapter.close(); // Releases allocated resources so we don't waste memory unnecessarily
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through PDFViewPagerActivity_ViewBinding once the base class
        // has created the activity.
        ButterKnife.bind(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }
}
