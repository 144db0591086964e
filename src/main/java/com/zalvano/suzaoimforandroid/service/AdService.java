/*
 * Background worker run with the network available. It refreshes news categories and several
 * reference lists, chooses the next splash ad from the server list in round-robin order, downloads
 * that ad's image or video into the ad save path, and records its metadata in SharedPreferences.
 * It also prunes temp files older than one hour. Requests are subscribed asynchronously, so
 * onHandleIntent returns before any response. Rx results arrive on the main thread and the
 * download result on an OkHttp thread. On API 26 and later, onCreate puts the service in the
 * foreground and onDestroy removes that state.
 */
package com.zalvano.suzaoimforandroid.service;

import android.Manifest;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.db.RealmDb;
import com.zalvano.suzaoimforandroid.model.data.ApiAdListData;
import com.zalvano.suzaoimforandroid.utils.DateUtils;
import com.zalvano.suzaoimforandroid.util.FileUtils;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.NetUtils;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class AdService extends IntentService {
  private final String tag = AdService.class.getSimpleName();
  String ad = "";
  /**
   * Notification channel id used only for the foreground notification.
   */
  private final String CHANNEL_ID_STRING = "ADSERVICE";

  public AdService() {
    super("AdService");
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // On API 26 and later, the service runs in the foreground with a notification on its own
    // channel. The channel's sound is cleared so a high-importance channel stays silent.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      Notification.Builder builder;
      Notification notification;
      NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
      NotificationChannel mChannel =
          new NotificationChannel(CHANNEL_ID_STRING, UIUtils.getString(R.string.app_name),
              NotificationManager.IMPORTANCE_HIGH);
      mChannel.setSound(null, null);
      manager.createNotificationChannel(mChannel);
      builder = new Notification.Builder(getApplicationContext(), CHANNEL_ID_STRING);
      notification = builder.build();
      startForeground(1, notification);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Removes the foreground notification when the service finishes.
    stopForeground(true);
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    LogUtils.d(tag, "AdService is onHandleIntent");
    // When offline, nothing in this method runs, including the temp-file cleanup below.
    if (NetUtils.isNetworkAvailable(this)) {
      Observable<ResponseBody> obs =
          ApiRetrofit.getInstance().getNewsCategory().subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread());
      // Runs on the main thread for each category response. The three list requests are fired
      // before parsing. Only status 1 saves the "show" flag to the multi-process MMKV store and
      // the data array to Realm. An exception thrown in this lambda, such as a JSON error, is
      // routed to the error lambda and only logged.
      obs.subscribe(body -> {
            ApiRetrofit.getInstance().getSpeciesList();
            ApiRetrofit.getInstance().getMfrsList();
            ApiRetrofit.getInstance().getIndustry();
            JSONObject js = new JSONObject(body.string());
            if (js.getInt("status") == 1) {
              MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE)
                  .encode("MMKV_NEWS_CATEGORY_SHOW", js.getInt("show"));
              RealmDb.getInstance().addNewsCategory(js.getJSONArray("data").toString());
            }
          },
          e -> LogUtils.e(tag, e.getMessage()));

      // Checked up front because it gates the cache cleanup at the end of the method.
      boolean isWriteStorage =
          getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
              getPackageName()) == PackageManager.PERMISSION_GRANTED;

      // A single ad position is requested. Its name also prefixes the MMKV count and index keys.
      String appOpen = "app启动页_data";
      String[] strAds = new String[] { appOpen, };
      String strAdItem = appOpen;
      ad = appOpen;
      Observable<ResponseBody> obsAdList =
          ApiRetrofit.getInstance().getAdList(strAds).subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread());
      obsAdList.subscribe(body -> {
        if (body != null) {
          List<ApiAdListData> list = ApiAdListData.convertToBean(body.string(), strAdItem);
          String videoUrl = "ad.mp4";
          String adUrl = "ad.jpg";
          if (list != null && list.size() > 0) {
            MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
            // Round robin that survives between runs. With a stored count of 3 and index 2, a
            // 3-item list moves to index 3, which wraps to 0. A 4-item list instead resets the
            // count to 4 and the index to 0.
            int adCount = mmkv.decodeInt(strAdItem + "_count", 0);
            int adIndex = mmkv.decodeInt(strAdItem + "_index", 0);
            if (adCount != list.size()) {
              adCount = list.size();
              adIndex = 0;
            } else {
              adIndex++;
              if (adIndex >= list.size()) {
                adIndex = 0;
              }
            }
            mmkv.encode(strAdItem + "_count", adCount);
            mmkv.encode(strAdItem + "_index", adIndex);
            // The ad is fetched again when its cover, video or uuid differs from the saved values,
            // or when the same uuid has a new end time. With two or more ads the index moves on
            // every run, so the chosen ad usually differs and is downloaded again.
            if (!SharedPreferencesUtils.getString("AD_Cover").equals(list.get(adIndex).getCover()) ||
                !SharedPreferencesUtils.getString("AD_Video").equals(list.get(adIndex).getVideo()) ||
                !SharedPreferencesUtils.getString("AD_UUID").equals(list.get(adIndex).getUuid()) ||
                (SharedPreferencesUtils.getString("AD_UUID")
                    .equals(list.get(adIndex).getUuid()) &&                    //id一样，就判断结束时间是否改变
                    !SharedPreferencesUtils.getString("AD_End_At")
                        .equals(list.get(adIndex).getEnd_at()))) {

              String uri;
              // A cover is a relative path joined to the CDN base. A video, if present, is used as
              // a complete URL and replaces it.
              uri = "https://cdn.example/" + list.get(adIndex).getCover();
              LogUtils.e(uri);
              if (!TextUtils.isEmpty(list.get(adIndex).getVideo())) {
                uri = list.get(adIndex).getVideo();
                // The local name defaults to ad.jpg. It becomes ad.mp4 for a video, or ad.gif when
                // ".gif" appears anywhere in the lowercased cover path.
                adUrl = videoUrl;
              } else {
                if (list.get(adIndex).getCover().toLowerCase().lastIndexOf(".gif") > -1) {
                  adUrl = "ad.gif";
                }
              }
              LogUtils.e(uri);

              Request request = new Request.Builder().url(uri).build();
              // Effectively final copies so the anonymous callback can capture them.
              String finalAdUrl = adUrl;
              int finalAdIndex = adIndex;
              // enqueue returns at once, and the callback runs later on an OkHttp thread.
              new OkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                  LogUtils.i("adserver onDownloadFailed", e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                  InputStream is = null;
                  byte[] buf = new byte[2048];
                  int len = 0;
                  FileOutputStream fos = null;
                  File file = new File(UIUtils.getADSavePath());
                  if (!file.exists()) {
                    file.mkdirs();
                  }
                  LogUtils.e(String.valueOf(response.body().contentType()));
                  LogUtils.e(finalAdUrl);
                  String localFileName = finalAdUrl;
                  // A server "image/gif" type turns ad.jpg into ad.gif even without a .gif in the
                  // path. ad.mp4 contains no ".jpg" and is left unchanged.
                  if ("image/gif".equals(String.valueOf(response.body().contentType()))) {
                    localFileName = finalAdUrl.replace(".jpg", ".gif");
                  }
                  File downloadFile = new File(file, localFileName);
                  // Data is written to a .tmp file and renamed only when complete, so a failed
                  // download leaves the previous ad file in place.
                  File tmpFile = new File(file, localFileName + ".tmp");
                  try {
                    is = response.body().byteStream();
                    // A non-2xx status throws into the catch below, so nothing is written or saved
                    // for that response.
                    if (!response.isSuccessful()) {
                      throw new IOException("HTTP " + response.code());
                    }
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(tmpFile);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                      fos.write(buf, 0, len);
                      sum += len;
                      // Progress is for logging only. For example, 1024 of 2048 bytes gives 50. An
                      // unknown length of -1 gives negative values.
                      int progress = (int) (sum * 1.0f / total * 100);
                      LogUtils.i("adserver onDownloading", "onDownloading" + ":" + progress);
                    }
                    fos.flush();
                    fos.close();
                    if (!tmpFile.renameTo(downloadFile)) {
                      throw new IOException("rename failed: " + downloadFile);
                    }
                    // Only Has_url equal to 1 stores a detail-page URL built from the ad's uuid.
                    // Null or any other value clears it.
                    if (list.get(finalAdIndex).getHas_url() != null && list.get(finalAdIndex).getHas_url() == 1) {
                      SharedPreferencesUtils.save("AD_URL",
                          "https://app.example" + "/page/highlight" + "?id=" +
                              list.get(finalAdIndex).getUuid());
                    } else {
                      SharedPreferencesUtils.clear("AD_URL");
                    }
                    // Video takes priority, then gif by local name, then jpg. Each branch deletes
                    // the other two files, so one ad file remains, and AD_LOCAL_FILE points to it.
                    if (!TextUtils.isEmpty(list.get(finalAdIndex).getVideo())) {
                      //保存视频的本地路径
                      SharedPreferencesUtils.save("AD_LOCAL_FILE",
                          UIUtils.getADSavePath() + "ad.mp4");
                      //移除图片，避免重复
                      FileUtils.deleteFile(UIUtils.getADSavePath() + "ad.jpg");
                      FileUtils.deleteFile(UIUtils.getADSavePath() + "ad.gif");
                      SharedPreferencesUtils.clear("AD_Cover");
                      SharedPreferencesUtils.save("AD_Video", list.get(finalAdIndex).getVideo());
                    } else if (localFileName.lastIndexOf(".gif") > -1) {
                      SharedPreferencesUtils.save("AD_LOCAL_FILE",
                          UIUtils.getADSavePath() + "ad.gif");
                      //移除图片，避免重复
                      FileUtils.deleteFile(UIUtils.getADSavePath() + "ad.jpg");
                      FileUtils.deleteFile(UIUtils.getADSavePath() + "ad.mp4");

                      SharedPreferencesUtils.save("AD_Cover", list.get(finalAdIndex).getCover());
                      SharedPreferencesUtils.clear("AD_Video");
                    } else {
                      SharedPreferencesUtils.save("AD_LOCAL_FILE",
                          UIUtils.getADSavePath() + "ad.jpg");
                      //移除图片，避免重复
                      FileUtils.deleteFile(UIUtils.getADSavePath() + "ad.gif");
                      FileUtils.deleteFile(UIUtils.getADSavePath() + "ad.mp4");

                      SharedPreferencesUtils.save("AD_Cover", list.get(finalAdIndex).getCover());
                      SharedPreferencesUtils.clear("AD_Video");
                    }

                    // Metadata is saved only after a successful download and rename. A failed
                    // download keeps the old values that the comparison above uses on the next
                    // run.
                    SharedPreferencesUtils.save("AD_UUID", list.get(finalAdIndex).getUuid());
                    SharedPreferencesUtils.save("AD_End_At", list.get(finalAdIndex).getEnd_at());
                    SharedPreferencesUtils.save("AD_ACT_TYPE", list.get(finalAdIndex).getAc_type());
                    SharedPreferencesUtils.save("AD_LINK", list.get(finalAdIndex).getLink());
                    SharedPreferencesUtils.save("AD_TITLE", list.get(finalAdIndex).getTitle());
                    SharedPreferencesUtils.save("AD_PHONE", list.get(finalAdIndex).getAds_phone());
                    SharedPreferencesUtils.save("AD_Thumbnail", list.get(finalAdIndex).getCover());
                    SharedPreferencesUtils.save("AD_HASH",
                        list.get(finalAdIndex).getHash() != null ? list.get(finalAdIndex).getHash() : "");
                    LogUtils.e("123adadad2:" + list.get(finalAdIndex).getAc_type() + " " + list.get(finalAdIndex).getLink());
                    LogUtils.i("adserver onDownloadSuccess", "Success");
                  } catch (Exception e) {
                    LogUtils.i("adserver onDownloadFailed", e.getMessage());
                  } finally {
                    // Streams are closed quietly. After a successful write, fos is already closed
                    // and the second close is harmless.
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
              });
            }
          } else {
            // An empty or null list means there is no ad to show. Every ad key is cleared and all
            // three local files are removed.
            SharedPreferencesUtils.clear("AD_UUID");
            SharedPreferencesUtils.clear("AD_LOCAL_FILE");
            SharedPreferencesUtils.clear("AD_Cover");
            SharedPreferencesUtils.clear("AD_URL");
            SharedPreferencesUtils.clear("AD_End_At");
            SharedPreferencesUtils.clear("AD_Video");
            SharedPreferencesUtils.clear("AD_ACT_TYPE");
            SharedPreferencesUtils.clear("AD_LINK");
            SharedPreferencesUtils.clear("AD_TITLE");
            SharedPreferencesUtils.clear("AD_PHONE");
            SharedPreferencesUtils.clear("AD_Thumbnail");
            SharedPreferencesUtils.clear("AD_HASH");
            //移除本地广告文件
            FileUtils.deleteFile(UIUtils.getADSavePath() + "ad.jpg");
            FileUtils.deleteFile(UIUtils.getADSavePath() + "ad.gif");
            FileUtils.deleteFile(UIUtils.getADSavePath() + "ad.mp4");
          }
        }
      }, e -> LogUtils.e("AdService", e.getMessage()));


      //清除缓存目录
      if (isWriteStorage) {
        // Deletes only plain files directly inside the temp directory whose last change is more
        // than 3600000 ms (one hour) old. Subdirectories are left alone. This runs straight after
        // the requests are subscribed, without waiting for them.
        File fDir = new File(UIUtils.getFileTempPath());
        if (fDir.exists()) {
          if (fDir.isDirectory()) {
            File[] list = fDir.listFiles();
            if (list != null && list.length != 0) {
              for (File fFile : list) {
                if (fFile.isFile()) {
                  long lastUpdateTime = fFile.lastModified();
                  if ((DateUtils.getNowDate().getTime() - lastUpdateTime) > 3600000) {
                    fFile.delete();
                  }
                }
              }
            }
          }
        }
      }
    }
  }
}
