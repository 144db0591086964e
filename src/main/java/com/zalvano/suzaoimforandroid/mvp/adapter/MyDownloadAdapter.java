/*
 * Lists downloaded files with the name, creation date and size read from the file system.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.utils.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Date;
import java.util.List;

public class MyDownloadAdapter extends BaseQuickAdapter<File, BaseViewHolder> {


    public MyDownloadAdapter(List<File> list) {
        super(R.layout.item_my_download, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, File item) {
        holder.setText(R.id.tv_name, item.getName());
        try {
            Path file = item.toPath();
            // The creation time comes from the basic file attributes and is shown as a
            // year-month-day date.
            BasicFileAttributes attr = Files.readAttributes(file, BasicFileAttributes.class);
            holder.setText(R.id.tv_time, DateUtils.getFormattedDate(new Date(attr.creationTime().toMillis()), "yyyy-MM-dd"));

            long sizeFile = Files.size(file);
            // Size is in whole kilobytes by integer division, so 1500 bytes shows 1KB and files
            // under 1024 bytes show 0KB.
            holder.setText(R.id.tv_size, (sizeFile / 1024) + "KB");
        } catch (Exception e) {
            // On any failure the name stays but the date and size are cleared, so a recycled row
            // keeps no stale values.
            e.printStackTrace();
            holder.setText(R.id.tv_time,"");
            holder.setText(R.id.tv_size,"");
        }
    }
}
