/*
 * Lists the files in the app's save folder, newest first, and lets the user open, copy or delete
 * each one. Loading runs from initData(): setLocAppFileListAdapter() fills mLocFiles, and
 * setFileListAdapter() binds that list to the RecyclerView. Each row's swipe buttons either copy
 * the file into the folder from UIUtils.getWeixinPath() or store the file and row position in
 * shared fields and open a confirm dialog. The dialog's confirm handler then deletes that file and
 * removes its row from mLocFiles.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PDFViewPagerActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.TimeUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.zalvano.suzaoimforandroid.widget.SwipeItemLayout;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.recyclerview.LQRRecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 我下载的附件
 */
public class MyDownloadfileActivity extends BaseActivity {
    /**
     * file and mpostion are written by a row's delete button and read later by the dialog's
     * confirm handler, so they always refer to the row whose delete was tapped last.
     */
    File file = null;
    int mpostion = 0;
    LQRRecyclerView FileList;
    RelativeLayout rlEmptyData;
    private CustomDialog deleteDialog;
    /**
     * The adapter is built on this same list object, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<File> mLocFiles = new ArrayList<>();//保存文件的集合
    private LQRAdapterForRecyclerView<File> mFileAdapter;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_downloadfile;
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void initView() {
        super.initView();
        setToolbarTitle("我的文件");
        // Lets rows slide open to show the save and delete buttons bound in convert().
        FileList.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
    }

    @Override
    public void initData() {
        super.initData();
        // initView() must have run first because the loader writes into FileList and rlEmptyData.
        setLocAppFileListAdapter();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    /***
     * 加载本地文件列表
     */
    public void setLocAppFileListAdapter() {
        // Clears in place so an adapter already holding this list sees the new contents.
        if (mLocFiles != null) {
            mLocFiles.clear();
        } else {
            mLocFiles = new ArrayList<File>();
        }
        String fileSavePath = UIUtils.getFileSavePath();
        File localFile = new File(fileSavePath);
        // listFiles() returns null when the path is not a readable directory; in that case the
        // method returns before either the list or the empty view is shown.
        File[] files = localFile.listFiles();
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            File f = files[i];
            // Names starting with a dot are treated as hidden and skipped.
            if (!f.getName().startsWith(".")) {
                mLocFiles.add(f);
            }
        }
        // Sorts by modification time, newest first: a file changed at time 200 comes before one
        // changed at time 100, and equal times keep no set order.
        Collections.sort(mLocFiles, new Comparator<File>() {
            public int compare(File file, File newFile) {
                if (file.lastModified() > newFile.lastModified()) {
                    return -1;
                } else if (file.lastModified() < newFile.lastModified()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        // The empty view is only shown here and in the delete handler.
        if (mLocFiles.size() > 0) {
            setFileListAdapter();
        } else {
            rlEmptyData.setVisibility(View.VISIBLE);
        }
    }

    public void setFileListAdapter() {
        // The adapter is created once; later calls reattach it and swap in the refreshed list.
        if (mFileAdapter == null) {
            mFileAdapter = new LQRAdapterForRecyclerView<File>(this, mLocFiles, R.layout.item_downfile) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, final File item, final int position) {
                    helper.setText(R.id.tv_file_name, item.getName());
                    if (isPic(item.getName())) {
                        // Image files get a 70 by 70 thumbnail; if decoding gives null the generic
                        // image icon is used instead.
                        Bitmap bitmap = getImageThumbnail(item.getAbsolutePath(), 70, 70);
                        if (bitmap != null) {
                            helper.setImageBitmap(R.id.file_logo, bitmap);
                        } else {
                            helper.setImageResource(R.id.file_logo, R.mipmap.ic_file_image);
                        }
                    } else {
                        // Other files get an icon picked by UIUtils from the file name.
                        helper.setImageResource(R.id.file_logo, UIUtils.gerFileTypeRsid(item.getName()));
                    }
                    helper.setText(R.id.file_size, UIUtils.formatFileSize(item.length()));
                    helper.setText(R.id.file_date, TimeUtils.getFileTime(item.lastModified()));
                    // Every file is opened in the PDF viewer, whatever its type.
                    helper.getView(R.id.fl_filecontent).setOnClickListener(v -> openPdf(item.getAbsolutePath(), item.getName()));
                    helper.getView(R.id.ll_store_to_weixin).setOnClickListener(v -> {
                        SwipeItemLayout swipeItemLayout1 = (SwipeItemLayout) helper.itemView;
                        // The copy keeps the file's own name in the target folder; the row closes
                        // and a toast shows only when the copy succeeds, and failure gives no
                        // message.
                        if (copyFile(item.getAbsolutePath(), UIUtils.getWeixinPath() + item.getName())) {
                            UIUtils.showToast("保存成功");
                            swipeItemLayout1.close();
                        }
                    });
                    helper.getView(R.id.ll_delete).setOnClickListener(v -> {
                        // Position is captured when the row is bound and used later to remove the
                        // entry from mLocFiles.
                        file = new File(item.getAbsolutePath());
                        mpostion = position;
                        initDeleteDialog();
                    });
                }
            };

            FileList.setAdapter(mFileAdapter);
        } else {
            FileList.setAdapter(mFileAdapter);
            mFileAdapter.setData(mLocFiles);
            mFileAdapter.notifyDataSetChangedWrapper();
        }
    }

    /**
     * Takes the text from the last dot, so "a.tar.png" gives ".png"; a name without a dot is not a
     * picture.
     */
    private boolean isPic(String name) {
        /* 取得扩展名 */
        String end = name.lastIndexOf(".") >= 0 ? name.substring(name
                .lastIndexOf(".")) : "";
        if (end.equals(""))
            return false;

        // Matching is case sensitive, so "photo.JPG" does not count as a picture and gets the type
        // icon instead.
        switch (end) {
            case ".bmp":
                return true;
            case ".gif":
                return true;
            case ".jpeg":
                return true;
            case ".jpg":
                return true;
            case ".png":
                return true;
            default:
                return false;
        }
    }

    /***
     * 获取图片缩略图
     */
    private Bitmap getImageThumbnail(String imgPath, int width, int height) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the image size, without allocating pixels.
        options.inJustDecodeBounds = true;
        bitmap = BitmapFactory.decodeFile(imgPath, options);
        options.inJustDecodeBounds = false;
        int h = options.outHeight;
        int w = options.outWidth;
        // Uses the smaller of the two ratios, so both sides stay at least the target size: a 1000
        // by 700 image gives 14 and 10, so 10 is used, and the decoder may round that down to a
        // power of two.
        int beScaleW = w / width;
        int beScaleH = h / height;
        int beScale = 1;
        if (beScaleW < beScaleH) {
            beScale = beScaleW;
        } else {
            beScale = beScaleH;
        }
        // Images smaller than the target give a ratio of 0, which is raised to 1 so the image
        // decodes at full size.
        if (beScale <= 0) {
            beScale = 1;
        }
        options.inSampleSize = beScale;
        bitmap = BitmapFactory.decodeFile(imgPath, options);
        // Scales and center-crops to exactly width by height and recycles the larger decoded
        // bitmap.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }

    /**
     * The hadload flag tells the viewer the path is a local file that is already downloaded.
     */
    private void openPdf(String path, String name) {
        Intent intent = new Intent(this, PDFViewPagerActivity.class);
        intent.putExtra("pdf_url", path);
        intent.putExtra("pdf_name", name);
        intent.putExtra("hadload", true);//说明pdf已经下载完成了
        jumpToActivity(intent);
    }

    /**
     * Returns true only when the whole source has been written to destPath; an existing
     * destination file is overwritten.
     */
    public boolean copyFile(String srcPath, String destPath) {
        try {
            File file = new File(srcPath);//文件、目录
            // A missing path, a directory or an unreadable file returns false before any stream is
            // opened.
            if (!file.exists()) {
                return false;
            }
            if (!file.isFile()) {
                return false;
            }
            if (!file.canRead()) {
                return false;
            }
            // Both streams are closed by try-with-resources, including when a read or write fails.
            try (FileInputStream fis = new FileInputStream(srcPath); //读入原文件
                 FileOutputStream fos = new FileOutputStream(destPath)) {
            int byteread = 0;
            // Copies in 1 KB chunks and writes only the bytes actually read on each pass.
            byte[] buffer = new byte[1024];

            while ((byteread = fis.read(buffer)) != -1) {
                fos.write(buffer, 0, byteread);
            }
            fos.flush();
            return true;
            }
        } catch (Exception e) {
            // Any exception, such as a missing target folder, turns into false.
            e.printStackTrace();
            return false;
        }
    }

    /***
     * 删除提示框
     */
    public void initDeleteDialog() {
        // The dialog is built once and reused; its confirm handler reads the file and mpostion
        // fields when it is tapped, so reuse acts on the latest row.
        if (deleteDialog == null) {
            View inflate = View.inflate(this, R.layout.view_dialog_ok_cancle, null);
            TextView tv_dialog_title = (TextView) inflate.findViewById(R.id.tv_dialog_title);
            Button btn_dialog_confirm = (Button) inflate.findViewById(R.id.btn_dialog_confirm);
            Button btn_dialog_cancel = (Button) inflate.findViewById(R.id.btn_dialog_cancel);
            tv_dialog_title.setText("确定要删除该文件吗?");
            btn_dialog_confirm.setText("确定");
            btn_dialog_cancel.setText("取消");
            btn_dialog_confirm.setOnClickListener(v -> {
                // A delete that returns false still counts as success if the file is gone
                // afterwards.
                if (!file.delete() && file.exists()) {
                    UIUtils.showToast("删除失败");
                    deleteDialog.dismiss();
                    return;
                }
                UIUtils.showToast("删除成功");
                // Removes by the stored row position, then refreshes the whole list and shows the
                // empty view when the last file is gone.
                mLocFiles.remove(mpostion);
                mFileAdapter.notifyDataSetChangedWrapper();
                if (mLocFiles.size() == 0) {
                    rlEmptyData.setVisibility(View.VISIBLE);
                }
                deleteDialog.dismiss();
            });
            btn_dialog_cancel.setOnClickListener(v -> deleteDialog.dismiss());
            deleteDialog = new CustomDialog(this, inflate, R.style.MyDialog);
            deleteDialog.show();
        } else {
            deleteDialog.show();
        }
    }

}
