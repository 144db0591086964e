/*
 * Refreshes cached app data and the launch-screen ad whenever the service is started with a
 * network connection. onCreate wires the repository, error handler and a multi-process MMKV store,
 * and on Android O and above promotes the service to the foreground. onHandleIntent runs on the
 * worker thread: it fires several repository requests, asks for the launch-screen ad list, and
 * clears temp files older than an hour. The ad list response arrives on the main thread, picks the
 * next ad in rotation, and if it differs from the cached one, an OkHttp download writes the media
 * file and then records its details in MMKV for other code to read.
 */
package com.zalvano.suzaoimforandroid.app.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiAdListData;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.tencent.mmkv.MMKV;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AdService extends IntentService {
    private final String tag = "AdService";
    private AppRepository appRepository;
    private RxErrorHandler mErrorHandler;
    private MMKV mmkv;
    /**
     * List name for the ad request; it is a field so the anonymous subscriber can read it, and it
     * prefixes the rotation keys "_count" and "_index" in MMKV.
     */
    String ad = "";
    /**
     * Channel id shared by the channel created in onCreate and the builder of the foreground
     * notification.
     */
    private final String CHANNEL_ID_STRING = "ADSERVICE";

    public AdService() {
        super("AdService");
    }

    /**
     * Runs once before any intent is handled, so the repository, error handler and store are ready
     * when onHandleIntent needs them.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(this).repositoryManager());
        this.mErrorHandler = ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler();
        // Multi-process mode lets other processes of the app read the ad keys written here; the
        // download callback opens the same store by id rather than using this field.
        mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        // From Android O a started background service must run in the foreground, which needs a
        // notification channel first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID_STRING, Utils.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            // Passing null removes the channel's sound, so the high-importance notification stays
            // silent.
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
            Notification.Builder builder = new Notification.Builder(getApplicationContext(), CHANNEL_ID_STRING); // 获取builder对象
            Notification notification = builder.build(); // 获取Notification对象
            // Shows the empty notification under id 1 while the service works; onDestroy removes
            // it.
            startForeground(1, notification);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The true flag also removes the foreground notification once the queued intents are done.
        stopForeground(true);
    }

    /**
     * Runs on the IntentService worker thread, one intent at a time; with no network nothing
     * happens, not even the temp cleanup.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtils.d(tag, "AdService is onHandleIntent");
        // The four repository calls below only start their requests; nothing they return is used
        // in this method.
        if (NetworkUtils.isConnected()) {
            // 开始获取数据并保存
            appRepository.getSpeciesList();// 百科物种 字典
            appRepository.getMfrsListBySave("zh");// 制造商列表
            appRepository.getIndustry();//行业分类Tree
            appRepository.getAreaData();//省市区域

            //更新并保存启动页的缓存
            ad = "app启动页_data";
            // The request runs on the io scheduler and its result is delivered on the main thread;
            // errors go to onError and the shared RxErrorHandler.
            appRepository.getAdList(new String[]{ad}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandleSubscriber<ResponseBody>(mErrorHandler) {
                        @Override
                        public void onNext(ResponseBody data) {
                            try {
                                if (data != null) {
                                    // Reads the whole body as text; the list is then parsed with
                                    // the same list name used for the request.
                                    String jsonString = data.string();
                                    List<ApiAdListData> list = ApiAdListData.convertToBean(jsonString, ad);
                                    // A null or empty list goes to the else branch, which clears
                                    // every cached ad key and file.
                                    if (list != null && list.size() > 0) {
                                        //开始处理缓存
                                        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
                                        // The stored count and index remember how many ads were
                                        // seen last time and which one was shown, so each run
                                        // advances to the next.
                                        int count = mmkv.decodeInt(ad + "_count", 0);
                                        int index = mmkv.decodeInt(ad + "_index", 0);

                                        // 数量变了从头开始，否则轮换到下一条
                                        if (count != list.size()) {
                                            // If the list size changed, the rotation restarts at
                                            // the first ad.
                                            count = list.size();
                                            index = 0;
                                        } else {
                                            // Same size: advance and wrap, e.g. stored count 3,
                                            // index 2, list of 3 gives index 3, which wraps to 0.
                                            index++;
                                            if (index >= list.size()) {
                                                index = 0;
                                            }
                                        }
                                        // Saved before the download so the rotation moves on even
                                        // if the download later fails.
                                        mmkv.encode(ad + "_count", count);
                                        mmkv.encode(ad + "_index", index);

                                        // 与已缓存的相同就return
                                        if (mmkv.decodeString("AD_Cover", "").equals(list.get(index).getCover())
                                                && mmkv.decodeString("AD_Video", "").equals(list.get(index).getVideo())
                                                && mmkv.decodeString("AD_UUID", "").equals(list.get(index).getUuid())
                                                && (!mmkv.decodeString("AD_UUID", "").equals(list.get(index).getUuid())
                                                || mmkv.decodeString("AD_End_At", "").equals(list.get(index).getEnd_at()))
                                        ) {
                                            // The chosen ad's cover, video, uuid and end time all
                                            // match the cached values, so the stored file is kept
                                            // and nothing is downloaded.
                                            return;
                                        }
                                        // 开始下载
                                        String fileName = "";
                                        // By default the cover path is joined to the media host; a
                                        // video ad replaces this with its own video address.
                                        String fileUrl = "https://media.example/" + list.get(index).getCover();
                                        LogUtils.e(fileUrl);
                                        // A video takes priority; otherwise ".gif" anywhere in the
                                        // lowercased cover path picks a gif name, and anything
                                        // else is saved as a jpg.
                                        if (!TextUtils.isEmpty(list.get(index).getVideo())) {
                                            fileName = "ad.mp4";
                                            fileUrl = list.get(index).getVideo();
                                        } else if (list.get(index).getCover().toLowerCase().lastIndexOf(".gif") > -1) {
                                            fileName = "ad.gif";
                                        } else {
                                            fileName = "ad.jpg";
                                        }
                                        try {
                                            LogUtils.e("adserver", fileUrl);
                                            // Any exception while building the request, such as an
                                            // invalid address, is caught below and only logged.
                                            Request request = new Request.Builder().url(fileUrl).build();
                                            // Copies into final locals so the callback, which runs
                                            // later on an OkHttp thread, can use the file name and
                                            // index.
                                            String finalFileName = fileName;
                                            int finalIndex = index;
                                            new OkHttpClient().newCall(request).enqueue(
                                                    new Callback() {
                                                        // On a network failure only a log line is written;
                                                        // the previous ad file and keys stay as they were.
                                                        @Override
                                                        public void onFailure(Call call, final IOException e) {
                                                            LogUtils.i("adserver onDownloadFailed", e.getMessage());
                                                        }

                                                        // Writes the body to disk on an OkHttp thread, then
                                                        // records the ad in MMKV only after the file is
                                                        // fully in place.
                                                        @Override
                                                        public void onResponse(Call call, Response response) throws IOException {
                                                            byte[] buf = new byte[2048];
                                                            String fn = finalFileName;
                                                            // The folder is created on first use; mkdirs also
                                                            // creates missing parent folders.
                                                            File dir = new File(Utils.getADSavePath());
                                                            if (!dir.exists()) {
                                                                dir.mkdirs();
                                                            }
                                                            LogUtils.e(String.valueOf(response.body().contentType()));
                                                            LogUtils.e(fn);
                                                            // A server reporting image/gif turns a jpg name into
                                                            // a gif name, so a gif served from a path without
                                                            // ".gif" is still saved with the right extension.
                                                            if ("image/gif".equals(String.valueOf(response.body().contentType()))) {
                                                                fn = fn.replace(".jpg", ".gif");
                                                            }

                                                            File file = new File(dir, fn);
                                                            // The body is written to a ".tmp" file first, so a
                                                            // half-written download never takes the place of the
                                                            // current ad file.
                                                            File tmpFile = new File(dir, fn + ".tmp");
                                                            InputStream is = null;
                                                            FileOutputStream fos = null;
                                                            try {
                                                                is = response.body().byteStream();
                                                                // A non-success status throws into the catch below,
                                                                // so the tmp file is removed and no keys change.
                                                                if (!response.isSuccessful()) {
                                                                    throw new IOException("HTTP " + response.code());
                                                                }
                                                                long total = response.body().contentLength();
                                                                fos = new FileOutputStream(tmpFile);
                                                                long sum = 0;
                                                                int len = 0;
                                                                while ((len = is.read(buf)) != -1) {
                                                                    fos.write(buf, 0, len);
                                                                    sum += len;
                                                                    // Percentage of bytes read against the reported
                                                                    // content length, e.g. 1024 of 4096 bytes gives 25;
                                                                    // it is only logged.
                                                                    int progress = (int) (sum * 1.0f / total * 100);
                                                                    // 下载中
                                                                    LogUtils.i("adserver onDownloading", "onDownloading:" + progress);
                                                                }
                                                                fos.flush();
                                                                fos.close();
                                                                // The rename puts the finished file in place under
                                                                // its final name; if it fails, the catch deletes the
                                                                // tmp file.
                                                                if (!tmpFile.renameTo(file)) {
                                                                    throw new IOException("rename failed: " + file.getPath());
                                                                }
                                                                // 下载完成
                                                                if (list.get(finalIndex).getHas_url() != null
                                                                        && list.get(finalIndex).getHas_url() == 1) {
                                                                    mmkv.encode("AD_URL", "https://web.example/page/highlight?id=" + list.get(finalIndex).getUuid());
                                                                } else {
                                                                    mmkv.removeValueForKey("AD_URL");
                                                                }
                                                                // Each branch points AD_LOCAL_FILE at the new file
                                                                // and deletes the other two formats, so only one ad
                                                                // file is left in the folder; the branch is chosen
                                                                // by fn, which may have been switched to gif above.
                                                                if (!TextUtils.isEmpty(list.get(finalIndex).getVideo())) {
                                                                    // 保存 视频
                                                                    mmkv.encode("AD_LOCAL_FILE", Utils.getADSavePath() + "ad.mp4");
                                                                    FileUtils.delete(Utils.getADSavePath() + "ad.jpg");
                                                                    FileUtils.delete(Utils.getADSavePath() + "ad.gif");
                                                                    mmkv.removeValueForKey("AD_Cover");
                                                                    mmkv.encode("AD_Video", list.get(finalIndex).getVideo());
                                                                } else if (fn.lastIndexOf(".gif") > -1) {
                                                                    // 保存 gif
                                                                    mmkv.encode("AD_LOCAL_FILE", Utils.getADSavePath() + "ad.gif");
                                                                    FileUtils.delete(Utils.getADSavePath() + "ad.jpg");
                                                                    FileUtils.delete(Utils.getADSavePath() + "ad.mp4");
                                                                    mmkv.encode("AD_Cover", list.get(finalIndex).getCover());
                                                                    mmkv.removeValueForKey("AD_Video");
                                                                } else {
                                                                    // 保存 jpg 为ad.jpg
                                                                    mmkv.encode("AD_LOCAL_FILE", Utils.getADSavePath() + "ad.jpg");
                                                                    FileUtils.delete(Utils.getADSavePath() + "ad.gif");
                                                                    FileUtils.delete(Utils.getADSavePath() + "ad.mp4");
                                                                    mmkv.encode("AD_Cover", list.get(finalIndex).getCover());
                                                                    mmkv.removeValueForKey("AD_Video");
                                                                }
                                                                // The uuid and end time saved here, with the cover
                                                                // and video keys, are what the skip check compares
                                                                // on the next run.
                                                                mmkv.encode("AD_UUID", list.get(finalIndex).getUuid());
                                                                mmkv.encode("AD_End_At", list.get(finalIndex).getEnd_at());

                                                                mmkv.encode("AD_ACT_TYPE", list.get(finalIndex).getAct_type());
                                                                mmkv.encode("AD_LINK", list.get(finalIndex).getLink());
                                                                mmkv.encode("AD_TITLE", list.get(finalIndex).getTitle());
                                                                mmkv.encode("AD_PHONE", list.get(finalIndex).getAds_phone());
                                                                // The thumbnail is always the cover path, even for a
                                                                // video ad.
                                                                mmkv.encode("AD_Thumbnail", list.get(finalIndex).getCover());
                                                                // A null hash is stored as an empty string.
                                                                mmkv.encode("AD_HASH", list.get(finalIndex).getHash() != null ? list.get(finalIndex).getHash() : "");

                                                                LogUtils.i("adserver onDownloadSuccess", "Success");
                                                            } catch (Exception e) {
                                                                // Any failure after the body is opened, including
                                                                // the HTTP status and rename errors, lands here and
                                                                // discards the partial tmp file.
                                                                tmpFile.delete();
                                                                LogUtils.i("adserver onDownloadFailed", e.getMessage());
                                                            } finally {
                                                                // Streams are closed here on every path; the second
                                                                // close of an already closed output stream is
                                                                // harmless, and errors while closing are ignored.
                                                                try {
                                                                    if (is != null) is.close();
                                                                } catch (IOException e) {
                                                                }
                                                                try {
                                                                    if (fos != null) fos.close();
                                                                } catch (IOException e) {
                                                                }
                                                            }
                                                        }
                                                    }
                                            );
                                        } catch (Exception e) {
                                            // Catches only errors thrown while building and
                                            // queuing the call; download errors are handled inside
                                            // the callback.
                                            LogUtils.e(tag, e.getMessage());
                                        }
                                    } else {
                                        // No ads: this branch uses the service's own MMKV field to
                                        // remove every ad key written by a download, then deletes
                                        // all three possible files.
                                        mmkv.removeValueForKey("AD_UUID");
                                        mmkv.removeValueForKey("AD_LOCAL_FILE");
                                        mmkv.removeValueForKey("AD_Cover");
                                        mmkv.removeValueForKey("AD_URL");
                                        mmkv.removeValueForKey("AD_End_At");

                                        mmkv.removeValueForKey("AD_Video");
                                        mmkv.removeValueForKey("AD_ACT_TYPE");
                                        mmkv.removeValueForKey("AD_LINK");
                                        mmkv.removeValueForKey("AD_TITLE");
                                        mmkv.removeValueForKey("AD_PHONE");
                                        mmkv.removeValueForKey("AD_Thumbnail");
                                        mmkv.removeValueForKey("AD_HASH");
                                        FileUtils.delete(Utils.getADSavePath() + "ad.jpg");
                                        FileUtils.delete(Utils.getADSavePath() + "ad.gif");
                                        FileUtils.delete(Utils.getADSavePath() + "ad.mp4");
                                    }
                                }
                            } catch (Exception e) {
                                // Errors from reading or parsing the body are logged here; the
                                // stored ad stays unchanged.
                                LogUtils.e(tag, e.getMessage());
                            }
                        }

                        // Errors from the request itself are logged here after the RxErrorHandler
                        // sees them.
                        @Override
                        public void onError(Throwable t) {
                            LogUtils.e(tag, t.getMessage());
                        }
                    });
            // 移除过期临时文件 超过1小时

            File tempFile = new File(Utils.getFileTempPath());
            // Runs right after the ad request is subscribed, without waiting for it, because the
            // request finishes asynchronously.
            if (tempFile.exists() && tempFile.isDirectory()) {
                File[] list = tempFile.listFiles();
                if (list != null && list.length != 0) {
                    for (File file : list) {
                        if (file.isFile()) {
                            long createTime = file.lastModified();
                            // Files whose last modified time is more than 3,600,000 ms (one hour)
                            // before now are deleted; sub-folders are skipped.
                            if (TimeUtils.getNowMills() - createTime > (1000 * 60 * 60)) {
                                file.delete();
                            }
                        }
                    }
                }
            }
        }
    }
}
