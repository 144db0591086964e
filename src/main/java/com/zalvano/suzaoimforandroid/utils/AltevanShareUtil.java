/*
 * Builds share bottom sheets and passes their content to WeChat and QQ through the Tencent SDKs.
 * Each show…Dialog method inflates a layout, binds its options and shows the sheet. A click
 * dismisses the sheet and, in most sheets, posts a share-log event. It then calls one of the share
 * methods, copies the link to the clipboard, or opens the email screen. WeChat messages carry
 * thumbnails as JPEG bytes from bmpToByteArray: either an image Glide loads and centres on a 120
 * by 120 white square, or the bundled logo. QQ receives an image URL instead. The class has no
 * fields, so calls share no state; share logs and QQ results leave only as MessageEvent posts on
 * the default EventBus.
 */
package com.zalvano.suzaoimforandroid.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.AltevanShareTo;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticShareByEmailActivity;
import com.zalvano.suzaoimforandroid.widget.BaseBottomSheetDialog;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.qiniu.android.utils.StringUtils;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Every member is static and there are no fields, so each call builds its own dialog, SDK handle
 * and request, and nothing carries over from one share to the next.
 */
public class AltevanShareUtil {


    /**
     * Both options send the same mini-program card, built from path, title, des and imgData, to
     * WeChat chat or timeline. imgData is passed on untouched, with no logo fallback, and no
     * share-log event is posted from this sheet.
     */
    public static void showShareWxMiniAppDialog(@NonNull Context context, String from, String path, String title, String des, byte[] imgData) {
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_wx, null, false);
        LinearLayout wx_Layout = view.findViewById(R.id.ll_share_wx);//微信分享
        LinearLayout wx_pyq_Layout = view.findViewById(R.id.ll_share_wx_pyq);//微信朋友圈分享
        TextView cancelView = view.findViewById(R.id.share_cancel);//取消文本

        // The click listeners below capture this effectively final local, so each click closes the
        // sheet it came from.
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);

        wx_Layout.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // Dismissing first means the sheet is already gone when WeChat takes the
                // foreground.
                if (dialog != null) {
                    dialog.dismiss();
                }

                // Chat receives title and description; the timeline branch below also passes des,
                // but shareWxMiniAppByPyq sets only the title on the message.
                shareWxMiniApp(context, path, title, des, imgData);
            }
        });

        wx_pyq_Layout.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                shareWxMiniAppByPyq(context, path, title, des, imgData);
            }
        });

        cancelView.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // Shown at once, with no delay or lifecycle check as in showSharePlasticDetailDialog, so
        // the caller must pass a live activity context that can host a dialog window.
        dialog.show();

    }

    /**
     * Offers a single timeline option, which sends path as a web-page link with title, an empty
     * description and imgData, or the logo when imgData is null or empty.
     */
    public static void showWxPyqDialog(@NonNull Context context, String from, String path, String title, String des,String mUrl, byte[] imgData) {

        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_wx_pyq, null, false);
        LinearLayout wx_pyq_Layout = view.findViewById(R.id.ll_share_wx_pyq);//微信朋友圈分享
        TextView cancelView = view.findViewById(R.id.share_cancel);//取消文本

        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);

        wx_pyq_Layout.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The log event is posted before the request is built, so it is recorded whether
                // or not WeChat accepts the request.
                logShare(context, from, AltevanShareTo.timeline.name());
                shareWxAppByPyq(context, path, title, "", imgData);
            }
        });

        cancelView.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    public static String removeClientAndroid(String url) {
        String result = url;
        // The guard ignores case, but the searches below are case-sensitive. A URL holding only
        // "CLIENT=ANDROID" passes the guard, finds neither form and comes back unchanged.
        if(result.toLowerCase(Locale.ROOT).contains("client=android")) {

            // The "?client=android" form is tried first because removing it also removes the "?",
            // which a following parameter must then replace.
            int index = result.lastIndexOf("?client=android");
            if ( index>= 0) {
                result = result.substring(0, index) + result.substring(index + "?client=android".length());
                // A following parameter takes over the ?.
                if (result.startsWith("&", index)) {
                    result = result.substring(0, index) + "?" + result.substring(index + 1);
                }
                // Drops a "?" left dangling at the very end, so the URL never ends with an empty
                // query.
                if (result.endsWith("?")) {
                    result = result.substring(0, result.length() - 1);
                }
            } else {
                // Only when no "?client=android" exists is the "&" form removed. Its "&" goes with
                // it, and the preceding parameters stay as they were.
                index = result.lastIndexOf("&client=android");
                if (index>= 0) {
                    result = result.substring(0, index) + result.substring(index + "&client=android".length());
                    // Covers a query such as "?&client=android", which would otherwise leave a
                    // bare "?" at the end.
                    if (result.endsWith("?")) {
                        result = result.substring(0, result.length() - 1);
                    }
                }
            }

        }
        return result;
    }


    /**
     * 分享窗口
     *
     * @param context 上下文
     */
    public static void showWxQQCopyShareDialog(@NonNull Context context, String from, String path, String title, String des,String mUrl, byte[] imgData) {
        // Four options. WeChat chat sends path as a web page with title, des and imgData. Timeline
        // sends the same link with an empty description. QQ sends the link with mUrl as its image
        // URL. Copy puts path on the clipboard. Each option logs with the three-argument logShare
        // first.
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_wx_qq_copy, null, false);
        LinearLayout wx_Layout = view.findViewById(R.id.ll_share_wx);//微信分享
        LinearLayout wx_pyq_Layout = view.findViewById(R.id.ll_share_wx_pyq);//微信朋友圈分享
        LinearLayout qq_Layout = view.findViewById(R.id.ll_share_qq);//qq分享
        LinearLayout copy_Layout = view.findViewById(R.id.ll_share_copy);//复制分享
        TextView cancelView = view.findViewById(R.id.share_cancel);//取消文本

        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);

        wx_Layout.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                logShare(context, from, AltevanShareTo.wechat.name());
                shareWxApp(context, path, title, des, imgData);
            }
        });

        wx_pyq_Layout.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                logShare(context, from, AltevanShareTo.timeline.name());
                // Timeline gets an empty description string, so only the title and thumbnail
                // describe the link there.
                shareWxAppByPyq(context, path, title, "", imgData);
            }
        });

        qq_Layout.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                logShare(context, from, AltevanShareTo.qq.name());
                // QQ receives the image as a URL, not as bytes. shareQQ substitutes a default logo
                // URL when mUrl is null or empty.
                shareQQ(context, path, title, des, mUrl);
            }
        });

        copy_Layout.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                logShare(context, from, AltevanShareTo.link.name());
                // The ClipData label "Label" only describes the clip; the pasted text is path, and
                // the toast confirms the copy.
                ClipboardManager clipboardManager=(ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData=ClipData.newPlainText("Label",path);
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(context, "已经复制到剪切板",Toast.LENGTH_SHORT).show();
            }
        });

        cancelView.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        dialog.show();

    }

    /**
     * 分享窗口-带俱乐部
     *
     * @param context 上下文
     * @param groupTitle 俱乐部标题
     */
    public static void showShareWxAppDialog(@NonNull Context context, String from, String uuid, String plasticTitle, String path, String title,String des,String groupTitle, byte[] imgData) {
        // WeChat-only sheet for web links. It logs through the map-based logShare, so uuid and
        // plasticTitle travel with the event, and it uses title for chat but groupTitle for
        // timeline.
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_wx, null, false);
        LinearLayout wx_Layout = view.findViewById(R.id.ll_share_wx);//微信分享
        LinearLayout wx_pyq_Layout = view.findViewById(R.id.ll_share_wx_pyq);//微信朋友圈分享
        TextView cancelView = view.findViewById(R.id.share_cancel);//取消文本

        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);

        wx_Layout.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                logShare(context, from,AltevanShareTo.wechat.name(), uuid, plasticTitle);
                shareWxApp(context, path, title, des, imgData);
            }
        });

        wx_pyq_Layout.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                logShare(context, from,AltevanShareTo.timeline.name(), uuid, plasticTitle);
                // The timeline message gets groupTitle and an empty description, while the chat
                // branch above sends title together with des.
                shareWxAppByPyq(context, path, groupTitle, "", imgData);
            }
        });

        cancelView.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        dialog.show();

    }

    /**
     * 分享窗口
     *
     * @param context 上下文
     */
    public static void showShareSgcDialog(@NonNull Context context, String from, String path, String title, String des,String mUrl) {

        // Five options on a BaseBottomSheetDialog. Unlike the sheets above, the two WeChat options
        // build their own thumbnail from mUrl, and QQ sends the link with mUrl as its image.
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_sgc, null, false);
        LinearLayout wx_Layout = view.findViewById(R.id.ll_share_wx);//微信分享
        LinearLayout wx_pyq_Layout = view.findViewById(R.id.ll_share_wx_pyq);//微信朋友圈分享
        LinearLayout qq_Layout = view.findViewById(R.id.ll_share_qq);//qq分享
        LinearLayout copy_Layout = view.findViewById(R.id.ll_share_copy);//复制分享
        TextView cancelView = view.findViewById(R.id.share_cancel);//取消文本

        BaseBottomSheetDialog dialog = new BaseBottomSheetDialog(context);
        dialog.setContentView(view);

        wx_Layout.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                logShare(context, from,AltevanShareTo.wechat.name());
                // With no image URL, the bundled logo is decoded, scaled to 120 by 120 and
                // encoded. bmpToByteArray recycles only the scaled copy, which is why the
                // full-size logo is recycled separately after the share call.
                if (TextUtils.isEmpty(mUrl)) {
                    Bitmap logoBitmap = BitmapFactory.decodeResource(ArtUtils.getResources(context),R.mipmap.icon_logo_share);
                    Bitmap logoBitmap2 = Bitmap.createScaledBitmap(logoBitmap, 120, 120, true);
                    //转换图片格式
                    byte[] data = AltevanShareUtil.bmpToByteArray(logoBitmap2, true);
                    //调起微信
                    shareWxApp(context, path, title, des, data);
                    logoBitmap.recycle();
                } else {
                    // Glide loads asynchronously, so shareWxApp runs later in one of the two
                    // callbacks, after the sheet is already dismissed. A failed load falls back to
                    // the same logo path as the empty-URL case.
                    Glide.with(context)
                            .asBitmap()
                            .load(mUrl)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                                    // The next steps fit the image inside a 120-pixel square,
                                    // scaling by the longer side and padding the shorter side with
                                    // white.
                                    float scale = 0f;
                                    //缩放方向 0:不缩放 1:高度进行缩放 2:宽度进行缩放
                                    int scaleDirection = 0;
                                    int resizeWidthAndHeight = 120;
                                    // Landscape case: a 240 by 120 image gives scale 120/240 =
                                    // 0.5, and direction 1 marks that vertical padding is needed.
                                    if (resource.getWidth() > resource.getHeight()) {
                                        scale = (float) resizeWidthAndHeight / resource.getWidth();
                                        scaleDirection = 1;
                                    } else if (resource.getWidth() < resource.getHeight()) {
                                        // Portrait case: a 90 by 180 image gives scale 120/180 ≈
                                        // 0.667, and direction 2 marks that horizontal padding is
                                        // needed.
                                        scale = (float) resizeWidthAndHeight / resource.getHeight();
                                        scaleDirection = 2;
                                    } else {
                                        // A square image scales straight to 120 by 120 and needs
                                        // no offset.
                                        scale = (float) resizeWidthAndHeight / resource.getWidth();
                                        scaleDirection = 0;
                                    }
                                    Matrix matrix = new Matrix(); // 创建操作图片用的Matrix对象
                                    matrix.preScale(scale, scale);
                                    // The matrix scale is applied while copying, so bitmap1 is the
                                    // whole image at its new size, e.g. 120 by 60 for the 240 by
                                    // 120 input; filtering is off for this copy.
                                    Bitmap bitmap1 = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, false);
                                    // The target square uses bitmap1's config, so drawing onto it
                                    // needs no format conversion.
                                    Bitmap bitmap2 = Bitmap.createBitmap(resizeWidthAndHeight, resizeWidthAndHeight, bitmap1.getConfig());
                                    Canvas canvas = new Canvas(bitmap2);
                                    // White fills the canvas first, so the padding bands around a
                                    // non-square image come out white rather than empty.
                                    canvas.drawColor(ArtUtils.getColor(context, R.color.white));
                                    int startHeight = 0;
                                    int startWidth = 0;
                                    if (scaleDirection == 1) {
                                        // For the 120 by 60 landscape copy, startHeight = (120 −
                                        // 60) / 2 = 30, which centres it vertically.
                                        startHeight = (bitmap2.getHeight() - bitmap1.getHeight()) / 2;
                                    } else if (scaleDirection == 2) {
                                        // For a 60 by 120 portrait copy, startWidth = (120 − 60) /
                                        // 2 = 30, which centres it horizontally.
                                        startWidth = (bitmap2.getWidth() - bitmap1.getWidth()) / 2;
                                    }
                                    canvas.drawBitmap(bitmap1, startWidth, startHeight, null);
                                    //转换图片格式
                                    byte[] data = AltevanShareUtil.bmpToByteArray(bitmap2, true);
                                    //调起微信
                                    shareWxApp(context, path, title, des, data);

                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    // The load failed, so the thumbnail comes from the bundled
                                    // logo, exactly as in the empty-URL branch, and WeChat still
                                    // receives one request.
                                    Bitmap logoBitmap = BitmapFactory.decodeResource(ArtUtils.getResources(context), R.mipmap.icon_logo_share);
                                    Bitmap logoBitmap2 = Bitmap.createScaledBitmap(logoBitmap, 120, 120, true);
                                    //转换图片格式
                                    byte[] data = AltevanShareUtil.bmpToByteArray(logoBitmap2, true);
                                    //调起微信
                                    shareWxApp(context, path, title, des, data);
                                    logoBitmap.recycle();
                                }
                            });
                }
            }
        });

        wx_pyq_Layout.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                logShare(context, from,AltevanShareTo.timeline.name());
                // The timeline branch mirrors the chat branch above step for step; only the final
                // call differs, going to shareWxAppByPyq with title and des.
                if (TextUtils.isEmpty(mUrl)) {
                    Bitmap logoBitmap = BitmapFactory.decodeResource(ArtUtils.getResources(context), R.mipmap.icon_logo_share);
                    Bitmap logoBitmap2 = Bitmap.createScaledBitmap(logoBitmap, 120, 120, true);
                    //转换图片格式
                    byte[] data = AltevanShareUtil.bmpToByteArray(logoBitmap2, true);
                    //调起微信
                    shareWxAppByPyq(context, path, title, des, data);
                    logoBitmap.recycle();
                } else {
                    // Same asynchronous load and logo fallback as the chat branch, so the timeline
                    // request is sent from a Glide callback.
                    Glide.with(context)
                            .asBitmap()
                            .load(mUrl)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                                    float scale = 0f;
                                    //缩放方向 0:不缩放 1:高度进行缩放 2:宽度进行缩放
                                    int scaleDirection = 0;
                                    int resizeWidthAndHeight = 120;
                                    // Same fit-in-120 letterbox. For example, 300 by 600 gives
                                    // scale 0.2, a 60 by 120 copy and startWidth 30.
                                    if (resource.getWidth() > resource.getHeight()) {
                                        scale = (float) resizeWidthAndHeight / resource.getWidth();
                                        scaleDirection = 1;
                                    } else if (resource.getWidth() < resource.getHeight()) {
                                        scale = (float) resizeWidthAndHeight / resource.getHeight();
                                        scaleDirection = 2;
                                    } else {
                                        scale = (float) resizeWidthAndHeight / resource.getWidth();
                                        scaleDirection = 0;
                                    }
                                    Matrix matrix = new Matrix(); // 创建操作图片用的Matrix对象
                                    matrix.preScale(scale, scale);
                                    Bitmap bitmap1 = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, false);
                                    Bitmap bitmap2 = Bitmap.createBitmap(resizeWidthAndHeight, resizeWidthAndHeight, bitmap1.getConfig());
                                    Canvas canvas = new Canvas(bitmap2);
                                    canvas.drawColor(ArtUtils.getColor(context, R.color.white));
                                    int startHeight = 0;
                                    int startWidth = 0;
                                    if (scaleDirection == 1) {
                                        startHeight = (bitmap2.getHeight() - bitmap1.getHeight()) / 2;
                                    } else if (scaleDirection == 2) {
                                        startWidth = (bitmap2.getWidth() - bitmap1.getWidth()) / 2;
                                    }
                                    canvas.drawBitmap(bitmap1, startWidth, startHeight, null);
                                    //转换图片格式
                                    byte[] data = AltevanShareUtil.bmpToByteArray(bitmap2, true);
                                    //调起微信
                                    shareWxAppByPyq(context, path, title, des, data);
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    Bitmap logoBitmap = BitmapFactory.decodeResource(ArtUtils.getResources(context), R.mipmap.icon_logo_share);
                                    Bitmap logoBitmap2 = Bitmap.createScaledBitmap(logoBitmap, 120, 120, true);
                                    //转换图片格式
                                    byte[] data = AltevanShareUtil.bmpToByteArray(logoBitmap2, true);
                                    //调起微信
                                    shareWxAppByPyq(context, path, title, des, data);
                                    logoBitmap.recycle();
                                }
                            });
                }
            }
        });

        qq_Layout.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                logShare(context, from,AltevanShareTo.qq.name());
                // mUrl serves as both the WeChat thumbnail source and the QQ image URL on this
                // sheet.
                shareQQ(context, path, title, des, mUrl);
            }
        });

        copy_Layout.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                logShare(context, from,AltevanShareTo.link.name());
                // Copies path, the link that the other options also share.
                ClipboardManager clipboardManager=(ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData=ClipData.newPlainText("Label",path);
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(context, "已经复制到剪切板",Toast.LENGTH_SHORT).show();
            }
        });

        cancelView.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    /**
     * Product-detail sheet with five actions. Every action logs through the map-based logShare
     * with uuid and plasticTitle. WeChat thumbnails come from mUrl, while QQ uses the separate
     * mUrlqq as its image URL. The email action opens PlasticShareByEmailActivity.
     */
    public static void showSharePlasticDetailDialog(@NonNull Context context, String from, String uuid, String plasticTitle
            , String path, String title, String des, String plasiticlogo,String mUrl,String mUrlqq,boolean isOpenUUID) {
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_plastic_detail, null, false);
        LinearLayout wx_Layout = view.findViewById(R.id.ll_share_wx);//微信分享
        LinearLayout wx_pyq_Layout = view.findViewById(R.id.ll_share_wx_pyq);//微信朋友圈分享
        LinearLayout qq_Layout = view.findViewById(R.id.ll_share_qq);//qq分享
        LinearLayout email_Layout = view.findViewById(R.id.ll_share_email);//邮件分享
        LinearLayout copy_Layout = view.findViewById(R.id.ll_share_copy);//复制分享
        TextView cancelView = view.findViewById(R.id.share_cancel);//取消文本

        BaseBottomSheetDialog dialog = new BaseBottomSheetDialog(context);
        dialog.setContentView(view);
        wx_Layout.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                logShare(context, from,AltevanShareTo.wechat.name(), uuid, plasticTitle);
                // Same thumbnail building as showShareSgcDialog: the logo when mUrl is null or
                // empty, otherwise a Glide load letterboxed to 120 by 120.
                if (TextUtils.isEmpty(mUrl)) {
                    Bitmap logoBitmap = BitmapFactory.decodeResource(ArtUtils.getResources(context),R.mipmap.icon_logo_share);
                    Bitmap logoBitmap2 = Bitmap.createScaledBitmap(logoBitmap, 120, 120, true);
                    //转换图片格式
                    byte[] data = AltevanShareUtil.bmpToByteArray(logoBitmap2, true);
                    //调起微信
                    shareWxApp(context, path, title, des, data);
                    logoBitmap.recycle();
                } else {
                    Glide.with(context)
                            .asBitmap()
                            .load(mUrl)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                                    float scale = 0f;
                                    //缩放方向 0:不缩放 1:高度进行缩放 2:宽度进行缩放
                                    int scaleDirection = 0;
                                    int resizeWidthAndHeight = 120;
                                    // A 400 by 100 banner gives scale 0.3 and a 120 by 30 copy,
                                    // which is then placed at startHeight (120 − 30) / 2 = 45.
                                    if (resource.getWidth() > resource.getHeight()) {
                                        scale = (float) resizeWidthAndHeight / resource.getWidth();
                                        scaleDirection = 1;
                                    } else if (resource.getWidth() < resource.getHeight()) {
                                        scale = (float) resizeWidthAndHeight / resource.getHeight();
                                        scaleDirection = 2;
                                    } else {
                                        scale = (float) resizeWidthAndHeight / resource.getWidth();
                                        scaleDirection = 0;
                                    }
                                    Matrix matrix = new Matrix(); // 创建操作图片用的Matrix对象
                                    matrix.preScale(scale, scale);
                                    Bitmap bitmap1 = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, false);
                                    Bitmap bitmap2 = Bitmap.createBitmap(resizeWidthAndHeight, resizeWidthAndHeight, bitmap1.getConfig());
                                    Canvas canvas = new Canvas(bitmap2);
                                    canvas.drawColor(ArtUtils.getColor(context, R.color.white));
                                    int startHeight = 0;
                                    int startWidth = 0;
                                    if (scaleDirection == 1) {
                                        startHeight = (bitmap2.getHeight() - bitmap1.getHeight()) / 2;
                                    } else if (scaleDirection == 2) {
                                        startWidth = (bitmap2.getWidth() - bitmap1.getWidth()) / 2;
                                    }
                                    canvas.drawBitmap(bitmap1, startWidth, startHeight, null);
                                    //转换图片格式
                                    byte[] data = AltevanShareUtil.bmpToByteArray(bitmap2, true);
                                    //调起微信
                                    shareWxApp(context, path, title, des, data);

                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    Bitmap logoBitmap = BitmapFactory.decodeResource(ArtUtils.getResources(context), R.mipmap.icon_logo_share);
                                    Bitmap logoBitmap2 = Bitmap.createScaledBitmap(logoBitmap, 120, 120, true);
                                    //转换图片格式
                                    byte[] data = AltevanShareUtil.bmpToByteArray(logoBitmap2, true);
                                    //调起微信
                                    shareWxApp(context, path, title, des, data);
                                    logoBitmap.recycle();
                                }
                            });
                }
            }
        });

        wx_pyq_Layout.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                logShare(context, from,AltevanShareTo.timeline.name(), uuid, plasticTitle);
                // The timeline option repeats the chat option's thumbnail steps and ends in
                // shareWxAppByPyq.
                if (TextUtils.isEmpty(mUrl)) {
                    Bitmap logoBitmap = BitmapFactory.decodeResource(ArtUtils.getResources(context),R.mipmap.icon_logo_share);
                    Bitmap logoBitmap2 = Bitmap.createScaledBitmap(logoBitmap, 120, 120, true);
                    //转换图片格式
                    byte[] data = AltevanShareUtil.bmpToByteArray(logoBitmap2, true);
                    //调起微信
                    shareWxAppByPyq(context, path, title, des, data);
                    logoBitmap.recycle();
                } else {
                    Glide.with(context)
                            .asBitmap()
                            .load(mUrl)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                                    float scale = 0f;
                                    //缩放方向 0:不缩放 1:高度进行缩放 2:宽度进行缩放
                                    int scaleDirection = 0;
                                    int resizeWidthAndHeight = 120;
                                    // A 100 by 100 square scales by 1.2 to 120 by 120 and is drawn
                                    // at offset 0, 0.
                                    if (resource.getWidth() > resource.getHeight()) {
                                        scale = (float) resizeWidthAndHeight / resource.getWidth();
                                        scaleDirection = 1;
                                    } else if (resource.getWidth() < resource.getHeight()) {
                                        scale = (float) resizeWidthAndHeight / resource.getHeight();
                                        scaleDirection = 2;
                                    } else {
                                        scale = (float) resizeWidthAndHeight / resource.getWidth();
                                        scaleDirection = 0;
                                    }
                                    Matrix matrix = new Matrix(); // 创建操作图片用的Matrix对象
                                    matrix.preScale(scale, scale);
                                    Bitmap bitmap1 = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, false);
                                    Bitmap bitmap2 = Bitmap.createBitmap(resizeWidthAndHeight, resizeWidthAndHeight, bitmap1.getConfig());
                                    Canvas canvas = new Canvas(bitmap2);
                                    canvas.drawColor(ArtUtils.getColor(context, R.color.white));
                                    int startHeight = 0;
                                    int startWidth = 0;
                                    if (scaleDirection == 1) {
                                        startHeight = (bitmap2.getHeight() - bitmap1.getHeight()) / 2;
                                    } else if (scaleDirection == 2) {
                                        startWidth = (bitmap2.getWidth() - bitmap1.getWidth()) / 2;
                                    }
                                    canvas.drawBitmap(bitmap1, startWidth, startHeight, null);
                                    //转换图片格式
                                    byte[] data = AltevanShareUtil.bmpToByteArray(bitmap2, true);
                                    //调起微信
                                    shareWxAppByPyq(context, path, title, des, data);
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    Bitmap logoBitmap = BitmapFactory.decodeResource(ArtUtils.getResources(context), R.mipmap.icon_logo_share);
                                    Bitmap logoBitmap2 = Bitmap.createScaledBitmap(logoBitmap, 120, 120, true);
                                    //转换图片格式
                                    byte[] data = AltevanShareUtil.bmpToByteArray(logoBitmap2, true);
                                    //调起微信
                                    shareWxAppByPyq(context, path, title, des, data);
                                    logoBitmap.recycle();
                                }
                            });
                }
            }
        });

        qq_Layout.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                logShare(context, from,AltevanShareTo.qq.name(), uuid, plasticTitle);
                // QQ uses mUrlqq rather than mUrl, so each platform can receive a different image
                // address.
                shareQQ(context, path, title, des, mUrlqq);
            }
        });

        email_Layout.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                logShare(context, from,AltevanShareTo.email.name(), uuid, plasticTitle);
                // The email screen receives its input only through these extras: the uuid, the
                // title and an empty Email_Content.
                Intent intent = new Intent(context,PlasticShareByEmailActivity.class);
                // Type is 0 when isOpenUUID is true and 1 otherwise.
                intent.putExtra("Type",isOpenUUID?0:1);
                intent.putExtra("Plastic_UUID",uuid);
                intent.putExtra("Plastic_Title",plasticTitle);
                intent.putExtra("Email_Content","");
                ArtUtils.startActivity(intent);
            }
        });

        copy_Layout.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                logShare(context, from,AltevanShareTo.link.name(), uuid, plasticTitle);
                ClipboardManager clipboardManager=(ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData=ClipData.newPlainText("Label",path);
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(context, "已经复制到剪切板",Toast.LENGTH_SHORT).show();
            }
        });

        cancelView.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        //延时100毫秒显示dialog,activity已经finish或销毁时不显示
        Handler delayHandler=new Handler(Looper.getMainLooper());
        // The delayed show runs on the main looper because dialogs must be shown from the UI
        // thread.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The context is cast to BaseActivity when the runnable fires, so callers must
                // pass a BaseActivity or a ClassCastException follows. Skipping a finishing or
                // destroyed activity avoids adding a window to one that is going away.
                if((((BaseActivity)context).isFinishing()))
                {
                    return;
                }
                if(((BaseActivity)context).isDestroyed())
                {
                    return;
                }
                dialog.show();
            }
        }, 100);

    }



    /**
     * 分享文本到微信app
     *
     * @param context    上下文
     * @param webPageUrl 网页链接
     * @param title      主标题
     * @param discription 副标题
     */
    public static void shareWxApp(Context context, String webPageUrl, String title, String discription, byte[] imgData) {
        // Sends path as a WeChat web-page message to a chat. A new API handle is created on every
        // call.
        IWXAPI MyWXapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        //初始化一个WXWebPage对象，填写URL
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = webPageUrl;
//用WXWebPage对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webPage);
        //填写网页标题
        msg.title = title;
        msg.description = discription;

        // Non-empty bytes are used as given; null or empty bytes fall back to the bundled logo,
        // scaled to 120 by 120 and JPEG-encoded.
        if (imgData != null && imgData.length > 0) {
            msg.thumbData = imgData;
        } else {
            Bitmap logoBitmap = BitmapFactory.decodeResource(ArtUtils.getResources(context), R.mipmap.icon_logo_share);
            Bitmap logoBitmap2 = Bitmap.createScaledBitmap(logoBitmap, 120, 120, true);
            //转换图片格式
            byte[] data = AltevanShareUtil.bmpToByteArray(logoBitmap2, true);
            msg.thumbData = data;
            // Only the full-size logo is recycled here, because bmpToByteArray was told to recycle
            // the scaled copy itself.
            logoBitmap.recycle();
        }
//构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // A millisecond timestamp gives each request its own transaction id in normal use; two
        // sends within the same millisecond would share one.
        req.transaction = String.valueOf(System.currentTimeMillis());
//下面的scene属性可选0,1,2的值，标识请求发给微信的哪个模块 0:会话 1:朋友圈 2:收藏
        req.scene = SendMessageToWX.Req.WXSceneSession;
//调用api接口，发送数据到微信
        MyWXapi.sendReq(req);

    }

    /**
     * 分享文本到微信app 朋友圈
     *
     * @param context     上下文
     * @param webPageUrl  网页链接
     * @param title       主标题
     * @param discription 副标题
     */
    public static void shareWxAppByPyq(Context context, String webPageUrl, String title, String discription, byte[] imgData) {

        // Same web-page message as shareWxApp, but sent to the timeline scene, and only the title
        // is put on the message.
        IWXAPI MyWXapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        //初始化一个WXWebPage对象，填写URL
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = webPageUrl;
//用WXWebPage对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webPage);
        //填写网页标题
        msg.title = title;


        // Same thumbnail rule as shareWxApp: the given bytes when non-empty, otherwise the scaled
        // logo.
        if (imgData != null && imgData.length > 0) {
            msg.thumbData = imgData;
        } else {
            Bitmap logoBitmap = BitmapFactory.decodeResource(ArtUtils.getResources(context), R.mipmap.icon_logo_share);
            Bitmap logoBitmap2 = Bitmap.createScaledBitmap(logoBitmap, 120, 120, true);
            //转换图片格式
            byte[] data = AltevanShareUtil.bmpToByteArray(logoBitmap2, true);
            msg.thumbData = data;
            logoBitmap.recycle();
        }
//构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.transaction = String.valueOf(System.currentTimeMillis());
//下面的scene属性可选0,1,2的值，标识请求发给微信的哪个模块 0:会话 1:朋友圈 2:收藏
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
//调用api接口，发送数据到微信
        MyWXapi.sendReq(req);
    }

    /**
     * 分享文本到微信小程序
     *
     * @param context     上下文
     * @param webPageUrl  小程序页面路径
     * @param title       主标题
     * @param discription 副标题
     */
    public static void shareWxMiniApp(Context context, String webPageUrl, String title, String discription,
                                      byte[] imgData) {
        // Sends a WeChat mini-program card to a chat. Here webPageUrl is the mini-program page
        // path, and the web URL is fixed.
        IWXAPI MyWXapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        //初始化一个WXMiniProgramObject 对象
        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        //微信低版本兼容的网页链接
        miniProgramObject.webpageUrl = "https://www.shareapp.example";
        // 正式版:0，测试版:1，体验版:2
        miniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        //小程序原始id
        miniProgramObject.userName = "YOUR_MINI_PROGRAM_ID";
        //小程序页面路径
        miniProgramObject.path = webPageUrl;
        //用 WXMiniProgramObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
        //小程序消息 title
        msg.title = title;
        //小程序消息 desc
        msg.description = discription;
        // The thumbnail bytes go in unchanged; unlike the web-page methods, there is no logo
        // fallback when imgData is null or empty.
        msg.thumbData = imgData;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Every mini-program request, chat or timeline, uses this same fixed transaction string.
        req.transaction = "miniProgram";
        //用 WXMiniProgramObject 对象初始化一个 WXMediaMessage，填充目标跳转微信低版本兼容 h5 网页链接，跳转小程序 userName 和 path
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        //调用api接口，发送数据到微信
        MyWXapi.sendReq(req);

    }

    /**
     * 分享文本到微信小程序 朋友圈
     *
     * @param context     上下文
     * @param webPageUrl  小程序页面路径
     * @param title       主标题
     * @param discription 副标题
     */
    public static void shareWxMiniAppByPyq(Context context, String webPageUrl, String title, String discription, byte[] imgData) {
        // Timeline counterpart of shareWxMiniApp with the same fixed target, page path and
        // transaction. Only the title and thumbnail are set on the message.
        IWXAPI MyWXapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        //初始化一个WXMiniProgramObject 对象
        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        //微信低版本兼容的网页链接
        miniProgramObject.webpageUrl = "https://www.shareapp.example";
        // 正式版:0，测试版:1，体验版:2
        miniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        //小程序原始id
        miniProgramObject.userName = "YOUR_MINI_PROGRAM_ID";
        //小程序页面路径
        miniProgramObject.path = webPageUrl;
        //用 WXMiniProgramObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
        //小程序消息 title
        msg.title = title;
        msg.thumbData = imgData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "miniProgram";
        //用 WXMiniProgramObject 对象初始化一个 WXMediaMessage，填充目标跳转微信低版本兼容 h5 网页链接，跳转小程序 userName 和 path
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        //调用api接口，发送数据到微信
        MyWXapi.sendReq(req);
    }

    /**
     * 分享到QQ空间
     *
     * @param context     上下文
     * @param webPageUrl  网页链接
     * @param title       主标题
     * @param discription 副标题
     */
    public static void shareQQZone(Context context, String webPageUrl, String title, String discription, String imgUrl) {
        // Shares a link with title, summary and one image to QQ Zone.
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        // The SDK permission flag is set before each share call, so the shareToQzone call below
        // can run.
        Tencent.setIsPermissionGranted(true);

        final Bundle params = new Bundle();
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);//类型
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, title);//标题
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, discription);   //摘要
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, webPageUrl);//内容地址
        ArrayList<String> imgUrls = new ArrayList<>();
        // The image list always holds exactly one URL: the given one, or a default logo address
        // when imgUrl is null or empty.
        if (StringUtils.isNullOrEmpty(imgUrl)) {
            imgUrls.add("https://www.shareapp.example/images/share-logo.png");
        } else {
            imgUrls.add(imgUrl);
        }

        //分享的图片URL
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imgUrls);
        params.putString(QzoneShare.SHARE_TO_QQ_APP_NAME, "物性表YOUR_QQ_APP_ID");

        // The context is cast to Activity, so passing an application or service context throws
        // ClassCastException here.
        mTencent.shareToQzone((Activity) context, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                // Success and failure post the same event key and differ only in the message text,
                // so subscribers must read the message to tell them apart; cancel and warning post
                // nothing.
                EventBus.getDefault().post(new MessageEvent("EVENT_WXSHARE_SUCESS", "分享成功"));//通知app 分享成功
            }

            @Override
            public void onError(UiError uiError) {
                EventBus.getDefault().post(new MessageEvent("EVENT_WXSHARE_SUCESS", uiError.errorMessage));//通知app 分享失败
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onWarning(int i) {

            }
        });
    }

    /**
     * 分享到qq
     *
     * @param context
     * @param webPageUrl
     * @param title
     * @param discription
     */
    public static void shareQQ(Context context, String webPageUrl, String title, String discription, String imgUrl) {
        // Shares a link card to a QQ chat, with the same default-image rule as shareQQZone and the
        // same result events.
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        Tencent.setIsPermissionGranted(true);
        final Bundle params = new Bundle();
        // The default type is a link card with title, summary, target URL and one image URL.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, discription);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, webPageUrl);
        if (StringUtils.isNullOrEmpty(imgUrl)) {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "https://www.shareapp.example/images/share-logo.png");
        } else {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imgUrl);
        }

        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "物性表YOUR_QQ_APP_ID");

        // As in shareQQZone, the context must be an Activity for this cast.
        mTencent.shareToQQ((Activity) context, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                EventBus.getDefault().post(new MessageEvent("EVENT_WXSHARE_SUCESS", "分享成功"));//通知app 分享成功
            }

            @Override
            public void onError(UiError uiError) {
                // The error is logged with its code and detail before the failure event is posted,
                // because the event carries only the message.
                LogUtils.e(uiError.errorCode, uiError.errorDetail, uiError.errorMessage);
                EventBus.getDefault().post(new MessageEvent("EVENT_WXSHARE_SUCESS", uiError.errorMessage));//通知app 分享失败
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onWarning(int i) {

            }
        });
    }

    /**
     * Posts a LogShare event carrying the source location and the target name.
     */
    public static void logShare(Context context,String loc,String to) {
        EventBus.getDefault().post(new MessageEvent<>("LogShare",loc,to));
    }

    /**
     * Posts a LogSharePlastic event whose payload is a map with the keys from, to, uuid and title;
     * null values are stored as given.
     */
    public static void logShare(Context context, String loc, String to,
            String uuid, String title) {
        Map<String, Object> values = new HashMap<>();
        values.put("from",loc);
        values.put("to",to);
        values.put("uuid",uuid);
        values.put("title",title);

        EventBus.getDefault().post(new MessageEvent<>("LogSharePlastic",values));
    }


    /**
     * 第一种转换为byte[] byte[]比较占用空间
     *
     * @param bm      输入的Bitmap
     * @param needRec 是否需要回收
     * @return 输出的byte[]，没有空间还可以压缩。
     */
    public static byte[] bmpToByteArray(final Bitmap bm, final boolean needRec) {
        // Cuts a square from the top-left of bm, with side equal to its shorter edge, and returns
        // it as JPEG bytes at quality 100. A null bm throws at the first size lookup, before the
        // loop is reached.
        int width;
        int height;

        // Example: a 200 by 120 bitmap gives side 120, and a 90 by 150 bitmap gives side 90.
        if (bm.getHeight() > bm.getWidth()) {
            width = bm.getWidth();
            height = bm.getWidth();
        } else {
            width = bm.getHeight();
            height = bm.getHeight();
        }

        // RGB_565 has no alpha channel, so any transparency in bm is lost in the output.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(result);

        // The loop body runs only while bm is present and not recycled; otherwise the method falls
        // through to return null.
        while (bm != null && !bm.isRecycled()) {
            // The source and destination rectangles are identical, so pixels are copied 1:1
            // without scaling. For 200 by 120, only columns 0 to 119 are kept.
            canvas.drawBitmap(bm, new Rect(0, 0, width, height), new Rect(0, 0, width, height), null);
            // Recycling here, after the draw, is safe because result already holds its own copy of
            // the pixels.
            if (needRec)
                bm.recycle();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // The compressed square comes from result, not bm, so the JPEG has the cropped size.
            result.compress(Bitmap.CompressFormat.JPEG, 100, output);
            // result is recycled once its bytes are in the stream; callers receive only the byte
            // array.
            result.recycle();
            byte[] buffer = output.toByteArray();
            try {
                output.close();
                return buffer;
            } catch (Exception e) {
                width = bm.getHeight();
                height = bm.getHeight();
            }

        }
        return null;
    }


    /**
     * Encodes bm to at most roughly size bytes by stepping JPEG quality down. bm is not recycled
     * here.
     */
    public static byte[] bmpToByteArray(Bitmap bm, final int size) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;//100不减少
        // The first attempt is lossless PNG; its bytes are returned as they are if they already
        // fit within size.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // If the PNG is too large, JPEG qualities 100, 90, …, 20 are tried in turn. The loop stops
        // at the first fit, or once options reaches 10 after the quality-20 pass, so the result
        // can still exceed size.
        while ((baos.toByteArray().length > size) && (options != 10)) {//循环判断如果压缩后图片是否大于size
            baos.reset();//重置baos即清空baos
            //第一个参数 ：图片格式 ，第二个参数： 是上面所有方法的图片质量
            bm.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;//每次都减少10
        }
        // Returns whichever encoding was written last: the PNG, or the most recent JPEG attempt.
        return baos.toByteArray();
    }
}
