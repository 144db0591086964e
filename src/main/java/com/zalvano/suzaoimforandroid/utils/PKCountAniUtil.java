/*
 * Plays a one-shot animation that flies a 21dp image from a given window position to a point near
 * the top of layout1, then removes the image. Window coordinates are made relative to bodyView by
 * subtracting bodyView's own window location. A quadratic Path is sampled through PathMeasure
 * while a linear 600 ms ValueAnimator drives the image's translation along it. The end listener
 * takes the image back out of bodyView.
 */
package com.zalvano.suzaoimforandroid.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalvano.suzaoimforandroid.R;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;

public class PKCountAniUtil {
    public static void addPK(Context context, FrameLayout bodyView, RelativeLayout layout1, int[] location) {
        LogUtils.e(location);
        float mCurrentPosition[] = new float[2];
        final ImageView ivPK = new ImageView(context);
        ivPK.setImageResource(R.mipmap.icon_pk_pao);
        bodyView.addView(ivPK, new RelativeLayout.LayoutParams(ConvertUtils.dp2px(21), ConvertUtils.dp2px(21)));
        int[] bodyLocation = new int[2];
        bodyView.getLocationInWindow(bodyLocation);
        int[] layoutLocation = new int[2];
        layout1.getLocationInWindow(layoutLocation);

        // The image was only just added and has not been laid out, so its width and height are
        // still 0 at this point. The start point is therefore just location made relative to
        // bodyView.
        float startX = location[0] - bodyLocation[0] + ivPK.getWidth() / 2;
        float startY = location[1] - bodyLocation[1] + ivPK.getHeight() / 2;

        // The end point is layout1's left edge plus a fifth of its width, less 10dp, at layout1's
        // top edge. For example, with bodyView at window x 0 and layout1 at x 100 with width 500,
        // endX is 100 + 100 - 10dp.
        float layout1endX = layoutLocation[0] - bodyLocation[0] + layout1.getWidth() / 5 - ConvertUtils.dp2px(10);
        float layout1endY = layoutLocation[1] - bodyLocation[1];

        Path path = new Path();
        path.moveTo(startX, startY);
        // The control point lies halfway across at the start height, so the curve leaves
        // horizontally and then bends toward the end point.
        path.quadTo(((layout1endX + startX) / 2), startY, layout1endX, layout1endY);

        //使用PathMeasure类
        PathMeasure mPathMeasure = new PathMeasure(path, false);
        // 属性动画实现(从0到整个路径的长度)
        final ValueAnimator mAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        // The animated value is a distance along the path, from 0 to its full length. The linear
        // interpolator makes that distance grow evenly over the 600 ms.
        mAnimator.setDuration(600);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();

                // 获取当前点坐标封装到mCurrentPosition
                // boolean getPosTan(float distance, float[] pos, float[] tan) ：
                // 传入一个距离distance(0<=distance<=getLength)，然后会计算当前距离的坐标点和切线，pos会自动填充上坐标。
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                // The image sits at bodyView's top-left origin, so the path coordinates can be
                // used directly as translations.
                ivPK.setTranslationX(mCurrentPosition[0]);
                ivPK.setTranslationY(mCurrentPosition[1]);
            }
        });

        // The end listener is registered after start(), which still works because the animation
        // ends at least a frame later.
        mAnimator.start();

        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {


            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after a cancel, so the image is removed in
                // that case too.
                bodyView.removeView(ivPK);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

}
