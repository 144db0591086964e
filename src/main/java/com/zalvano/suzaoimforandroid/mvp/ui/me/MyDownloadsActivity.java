/*
 * Lists the PDF files kept in the current user's download folder on external storage and lets the
 * user open or delete them. getList reads the user id from the shared multi-process MMKV store and
 * builds the folder path from it. It keeps files whose names end in .pdf in any letter case. On
 * the first call it creates the adapter and its click handlers; after that it replaces the
 * adapter's rows. initData calls getList once directly and again on each pull-to-refresh. A tap
 * opens the file through a FileProvider URI in a chooser, and a long press asks for confirmation
 * before deleting the file and its row.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.MyDownloadAdapter;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

public class MyDownloadsActivity extends BaseActivity<MainPresenter> implements IView {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Created by the first getList call and reused afterwards, so a refresh only swaps the row
     * list instead of attaching the listeners again.
     */
    MyDownloadAdapter mAdapter;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_downloads; //如果你不需要框架帮你设置 setContentView(id) 需要自行设置,请返回 0
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("我的下载");
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getList();
            }
        });
        getList();
    }

    public void getList(){
        // MULTI_PROCESS_MODE opens the named store that other processes share, and decodeInt
        // returns the store's default int when no id has been saved, which still yields a folder
        // name.
        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        // The folder is per user, e.g. a stored user id of 42 gives "<external
        // storage>/Download/17Altevan/42/".
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/17Suzao/" + mmkv.decodeInt("SP_USER_ID") + "/";
        File folder = new File(path);
        List<File> pdfFiles = new ArrayList<>();

        // listFiles returns null when the folder does not exist or cannot be read, for example
        // before anything has been downloaded. Subfolders and other extensions are dropped, while
        // a name like REPORT.PDF passes because it is lowercased before the check.
        File[] files = folder.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isFile() && file.getName().toLowerCase().endsWith(".pdf");
            }
        });

        // A null listing leaves pdfFiles empty, which makes the adapter show view_empty.
        if (files != null) {
            for (File file : files) {
                pdfFiles.add(file);

            }
        }

        // The folder listing above runs synchronously, so the pull-to-refresh spinner is ended as
        // soon as the files have been read, before the rows change.
        refreshLayout.finishRefresh();

        // The layout manager, empty view and both listeners are set up only on this first pass.
        if(mAdapter == null){
            mAdapter = new MyDownloadAdapter(pdfFiles);
            rvList.setLayoutManager(new LinearLayoutManager(this));
            rvList.setAdapter(mAdapter);
            mAdapter.setEmptyView(R.layout.view_empty);

            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    File file = (File) adapter.getItem(position);
                    // The file may have been removed outside this screen since the last refresh;
                    // in that case the tap does nothing.
                    if(file.exists()){
                        // The authority is the package name plus .fileprovider and must match the
                        // provider declared for the app. getUriForFile throws
                        // IllegalArgumentException for a file outside the paths that provider
                        // shares.
                        Uri fileUri = FileProvider.getUriForFile(
                                MyDownloadsActivity.this,
                                getPackageName() + ".fileprovider",
                                file
                        );

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(fileUri, "application/pdf");
                        // The read grant lets the chosen viewer open the content URI, and
                        // NO_HISTORY keeps that viewer out of the back stack once the user leaves
                        // it; setFlags replaces any earlier flags.
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NO_HISTORY);

                        startActivity(Intent.createChooser(intent, "Open PDF"));
                    }
                }
            });
            mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    File file = (File) adapter.getItem(position);
                    showDeleteDialog(file);
                    // Returning true consumes the long press so it does not also act as a tap.
                    return true;
                }
            });
        }
        else{
            // Later calls replace the whole row list with the fresh listing.
            mAdapter.setList(pdfFiles);
        }
    }

    /**
     * Only the listener passed here for the confirm button deletes the file.
     */
    private void showDeleteDialog(File file) {
        showConfirmDialog(this, "删除", "确定删除该文件吗？", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyDownloadsActivity.this.dismissConfirmDialog();
                // The row is removed only when delete reports success, which keeps the list in
                // step with the disk. On failure the row stays and an error toast is shown.
                boolean deleted = file.delete();
                if (deleted) {
                    mAdapter.remove(file);
                    showBaseToastMessage("删除成功");
                } else {
                    showBaseToastMessage("删除失败");
                }
                // Reports the click to the analytics helper after the action has run.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public MainPresenter obtainPresenter() {
        return null;
    }

    @Override
    public void handleMessage(@NonNull Message message) {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }
}
