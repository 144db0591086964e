/*
 * Shows a full-screen guide pager with one dot indicator per page and a start button that finishes
 * the activity with RESULT_OK. initView builds the pages first and the dots second, because the
 * dot count comes from the page list. Each page image is scaled to the screen width and then, once
 * its view is measured, centre-cropped to the view height and set as the background.
 * onPageSelected moves the highlighted dot and shows the start area only on the last page. The
 * back key is ignored, so the guide is left through the start button.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.adapter.GuidePageAdapter;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.util.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    ViewPager vp;
    TextView tv_start;
    LinearLayout ll_start;
    ViewGroup vg;

    /**
     * One dot view per page, indexed like the pager positions.
     */
    private ImageView[] ivPointArray;
    private ImageView iv_point;
    private List<View> viewList;
    private int[] imageIdArray;



    @Override protected int provideContentViewId() {
        return R.layout.activity_guide;
    }

    @Override protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        // Must run before initPoint, which reads viewList.size() and would fail on a list not yet
        // created.
        initViewPager();
        initPoint();

    }

    @Override
    public void initListener() {
        super.initListener();

        tv_start.setOnClickListener(view ->{
            // Reports RESULT_OK to a caller that started this activity for a result, then closes
            // the guide.
            setResult(RESULT_OK);
            finish();

        });

    }

    // 引导页不响应返回键
    @Override public void onBackPressed() {
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    private void initPoint() {
        int len = viewList.size();
        ivPointArray= new ImageView[len];
        for (int i = 0; i < len; i++) {
            iv_point= new ImageView(this);
            iv_point.setPadding(30,0,30,0);
            ivPointArray[i] = iv_point;
            // The first dot starts selected because the pager opens on page 0. The others take the
            // smaller unselected shape.
            if (i == 0) {
                iv_point.setLayoutParams(selectedLayout());

                iv_point.setBackgroundResource(R.mipmap.icon_guide_select);
            } else {
                iv_point.setLayoutParams(unselectedLayout());

                iv_point.setBackgroundResource(R.mipmap.icon_guide_noselect);
            }

            // Dots are added to vg in page order, so dot i matches pager position i.
            vg.addView(ivPointArray[i]);
        }
    }

    private void initViewPager() {

        imageIdArray = new int[] { R.mipmap.guide1 };
        viewList = new ArrayList<>();
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        for (int anImageIdArray : imageIdArray) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(mParams);
            scaleImage(this, imageView,anImageIdArray);
            viewList.add(imageView);
        }
        vp.setAdapter(new GuidePageAdapter(viewList));
        vp.setOnPageChangeListener(this);

        // With a single page no page change can happen, so onPageSelected never shows the start
        // area. It is shown up front here instead; with more pages it appears only on the last
        // one.
        if(imageIdArray.length ==1){
            ll_start.setVisibility(View.VISIBLE);
        }

    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override public void onPageSelected(int position) {
        // Every dot other than the selected one is reset, so whichever dot was selected before
        // returns to the unselected shape.
        for (int i = 0; i < imageIdArray.length; i++) {
            ivPointArray[position].setLayoutParams(selectedLayout());
            ivPointArray[position].setBackgroundResource(R.mipmap.icon_guide_select);
            if (position != i) {
                ivPointArray[i].setLayoutParams(unselectedLayout());
                ivPointArray[i].setBackgroundResource(R.mipmap.icon_guide_noselect);
            }
        }
        // For example, with three pages only position 2 shows the start area, and swiping back to
        // page 1 hides it again.
        if(position == imageIdArray.length-1){
            ll_start.setVisibility(View.VISIBLE);
        }else {
            ll_start.setVisibility(View.GONE);
        }
    }

    @Override public void onPageScrollStateChanged(int state) {

    }

    public LinearLayout.LayoutParams selectedLayout(){
        // LayoutParams take raw pixels, so the selected dot is 40 pixels wide and 15 high, with
        // 10-pixel side margins.
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(40, 15);
        mLayoutParams.setMargins(10, 0, 10, 0);
        return mLayoutParams;
    }

    public LinearLayout.LayoutParams unselectedLayout(){
        // Unselected dots are 20 by 20 pixels, with the same side margins as the selected one.
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(20, 20);
        mLayoutParams.setMargins(10, 0, 10, 0);
        return mLayoutParams;
    }

    /**
     * 根据图片资源计算控件的显示比例
     */
    public void scaleImage(final Activity activity, final View imageView, int resId) {
        //获取当前屏幕的大小
        ToolUtils.getScreenHeight(activity);
        Point p = new Point();
        // p.x and p.y receive the display size in pixels. Only the width is used below.
        activity.getWindow().getWindowManager().getDefaultDisplay().getSize(p);
        //生成指定大小的图像
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resId);
        // If the resource cannot be decoded, the view keeps no background.
        if (bitmap == null) {
            return;
        }
        // Keeps the aspect ratio at screen width. For example, a 1080 by 1920 image on a
        // 720-pixel-wide screen gets round(1920 × 720 / 1080) = 1280 rows.
        int newHeight = Math.round(bitmap.getHeight() * p.x * 1.0f / bitmap.getWidth());
        final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, p.x ,newHeight , false);
        //将生成的图片设置为控件的背景
        imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // If the scaled bitmap was already recycled, nothing more is done with it and
                // drawing goes ahead.
                if(scaledBitmap.isRecycled()){
                    return true;
                }
                // The work waits for the pre-draw pass so the view has a measured height to crop
                // to.
                int height0 = imageView.getMeasuredHeight();
                int offset;
                // Crops equally from top and bottom. A 1280-row image in a 1184-pixel view gets
                // offset 48, leaving 1184 rows. An odd difference leaves one extra row.
                if (scaledBitmap.getHeight() - height0 > 0) {//如果图片高于控件
                    offset = (scaledBitmap.getHeight() - height0) / 2;

                } else {//如果图片不高于控件
                    offset = 0;
                }
                final Bitmap bitmap = Bitmap.createBitmap(scaledBitmap, 0, offset, scaledBitmap.getWidth(),
                        scaledBitmap.getHeight() - offset * 2);
                // createBitmap may return the source itself when the region covers the whole
                // image. The scaled bitmap is therefore recycled only when a separate copy was
                // made.
                if (!bitmap.equals(scaledBitmap)) {
                    scaledBitmap.recycle();
                    System.gc();
                }
                imageView.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), bitmap));
                // Removing the listener makes the crop run once, and returning true lets this
                // frame draw.
                imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

    }
}
