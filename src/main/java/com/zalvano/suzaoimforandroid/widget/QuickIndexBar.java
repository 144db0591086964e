/*
 * Draws a vertical column of index letters and reports which letter a finger is over.
 * onSizeChanged splits the view height into 27 equal cells and computes a top offset that centres
 * the current letter array. onDraw places each letter in its cell using that offset, and
 * onTouchEvent maps the touch Y back to a cell index with the same cell height and offset. The
 * listener hears a letter only when the touched index changes, and hears a cancel when the finger
 * lifts.
 */
package com.zalvano.suzaoimforandroid.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.zalvano.suzaoimforandroid.R;

public class QuickIndexBar extends View {
    public interface OnLetterUpdateListener{
        // 手指按下或移动过程中会调用这个方法
        void onLetterUpdate(String letter);
        // 手指抬起过程中会调用这个方法
        void onLetterCancel();
    }

    /**
     * 设置侧边字母  加上A-Z加#   共计27个
     */
    private String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private Paint mPaint;   //画笔
    /**
     * Converts 14sp to pixels with the display metrics, so the text follows the user's font size
     * setting.
     */
    private float mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
            14, getResources().getDisplayMetrics());    //文字大小 sp，所以转换为px
    private float mCellHeight;  //每一项的格数  view的高度/字母的数量，字母数量=27，居中显示
    private int mPaddingTop = 0;  //顶部的大小值，居中显示
    private int mCellWidth; //每一项的宽度
    private OnLetterUpdateListener mListener;
    /**
     * -1 means no letter is active; ACTION_UP resets it so the next press reports its first letter
     * even when it matches the previous one.
     */
    private int mTouchIndex = -1;   //滑块滑动的索引值

    /**
     * Re-centres the new array using the cell height from the last size change; the cell height
     * stays one 27th of the view height. Example: a 540px height gives 20px cells, so ten letters
     * take 200px and the top offset becomes (540 - 200) / 2 = 170. Before layout both the height
     * and the cell height are 0, so the offset is 0.
     */
    public void setLETTERS(String[] LETTERS) {
        this.LETTERS = LETTERS;
        mPaddingTop = (int) (getMeasuredHeight() - mCellHeight * LETTERS.length) / 2;
    }

    public OnLetterUpdateListener getOnLetterUpdateListener() {
        return mListener;
    }

    public void setOnLetterUpdateListener(OnLetterUpdateListener mOnLetterUpdateListener) {
        this.mListener = mOnLetterUpdateListener;
    }



    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(getResources().getColor(R.color.side_bar));
        mPaint.setTextSize(mTextSize);

    }

    /**
     * onSizeChanged()一般在onCreate()和ondraw()之间调用,
     * 它传参进来的是实际绘制的宽高，使用该参数的好处是：它自
     * 动获取实际开发过程中，该控件在底层实际开发过程中比例所占
     * 的尺寸。用一个坐标图举例：当宽高(0, 0)在正中心时，需要自
     * 己设计出(-100, -100) ~ (100, 100)坐标取值范围出来，可以
     * 使用onSizeChanged()该方法获得。
     * <p>
     * 初始化对应尺寸
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCellWidth = getMeasuredWidth(); //获取控件宽度

        //计算每一项文字高度,字母数量=27，预留空间，居中显示
        mCellHeight = getMeasuredHeight() * 1.0f / 27;  //高度/字母的数量
        mPaddingTop = (int) (getMeasuredHeight() - mCellHeight * LETTERS.length) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        setBackgroundColor(Color.TRANSPARENT);

        for (int i = 0; i < LETTERS.length; i++) {
            String letter = LETTERS[i];
            //x坐标
            int indexX = (int) (mCellWidth / 2f - mPaint.measureText(letter) / 2);

            /**
             * 获取字体尺寸，因为left是字符串长度值，而top是基本值，根据设计可得出如下公式
             */
            Rect bounds = new Rect();
            mPaint.getTextBounds(letter, 0, letter.length(), bounds);
            int height = bounds.height();
            //y坐标    Y坐标下附加的值mCellHeight / 2f + height / 2基准值+已过每格换行的数字(行距/行间距) + 顶点值(居中显示)
            int indexY = (int) (mCellHeight / 2f + height / 2f + i * mCellHeight) + mPaddingTop;

            canvas.drawText(letter, indexX, indexY, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:

                if (event.getY() - mPaddingTop < 0) {//如果落点在索引上方, 直接返回
                    break;
                }
                // 获取字母数组索引位置 --> 转换为int类型
                int index = (int) ((event.getY() - mPaddingTop) / mCellHeight);
                // Touches below the last cell fall outside this range and report nothing, but they
                // still set the pressed background below.
                if (index >= 0 && index < LETTERS.length) {
                    // 获取字母内容
                    String letter = LETTERS[index];
                    // Fires only when the finger crosses into a new cell; mTouchIndex is updated
                    // only while a listener is set.
                    if (mListener != null && index != mTouchIndex) {
                        mListener.onLetterUpdate(letter);
                        mTouchIndex = index;
                    }
                }
                // 设置背景颜色
                setBackgroundColor(getResources().getColor(R.color.side_bar_pressed));
                break;
            case MotionEvent.ACTION_UP:
                mTouchIndex = -1;
                if (mListener != null) {
                    mListener.onLetterCancel();
                }
                setBackgroundColor(Color.TRANSPARENT);
                break;
            // Other actions, such as ACTION_CANCEL, leave the index and the background as they
            // are.
            default:
                break;
        }


        // Consuming every event, including DOWN, keeps the following MOVE and UP events coming to
        // this view.
        return true;
    }

}
