/*
 * Draws a sticky group title over the top of a RecyclerView that uses a LinearLayoutManager.
 * mDatas holds one tag string per adapter position, and on every onDrawOver the tag of the first
 * visible row is rendered by inflating item_title, measuring it against the parent and drawing it
 * at the parent's top padding. When the next row starts a different tag and the first row has
 * scrolled to within one title height of the top, the canvas is shifted up so the next group
 * appears to push the title off. No item offsets are added, so the title overlays the rows rather
 * than taking space.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;

import java.util.List;

public class ItemHeaderDecoration extends RecyclerView.ItemDecoration {
    private List<String> mDatas;
    private Paint mPaint;
    private int mTitleHeight;//title的高度
    private LayoutInflater mInflater;
    /**
     * Static, so one value is shared by every instance; it is written through setCurrentTag.
     */
    public static String currentTag = "0";
    private Context context;

    public ItemHeaderDecoration(Context context, List<String> datas) {
        super();
        this.context = context;
        this.mDatas = datas;

        mPaint = new Paint();
        //title的高度
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
        // Converted from 16dp the same way the title height is converted from 40dp; at a display
        // density of 3 that gives 48px text and a 120px title.
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        //textsize
        mPaint.setTextSize(textSize);
        mPaint.setAntiAlias(true);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the tag list, which must stay aligned index for index with the adapter's positions;
     * returns this so calls can be chained.
     */
    public ItemHeaderDecoration setData(List<String> datas) {
        this.mDatas = datas;
        return this;
    }

    public static void setCurrentTag(String currentTag){
        ItemHeaderDecoration.currentTag = currentTag;
    }
    /**
     * Reserves no space, so the drawn title covers the top of the first visible row instead of
     * pushing the rows down.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // An empty tag list draws nothing; otherwise the list is indexed directly by the first
        // visible position, so it must reach at least that far.
        if (mDatas.size() > 0) {
            boolean isChecked = false;
            // The cast means this decoration works only with a LinearLayoutManager or a subclass
            // of it.
            int currentPostion = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
            String currentTag = mDatas.get(currentPostion);
            View itemView = parent.findViewHolderForLayoutPosition(currentPostion).itemView;
            //上下两个相邻的View的tag不同

            if (currentPostion + 1 < mDatas.size()) {
                String nextTag = mDatas.get(currentPostion + 1);
                if (currentTag != null && !currentTag.equals(nextTag)) {
                    // Compares the first row's bottom edge with the title height. For example,
                    // with a 120px title, a row 150px tall whose top is at -100 has its bottom at
                    // 50, which is under 120. The canvas then moves by 50 - 120 = -70, so the
                    // title's bottom lines up with that row's bottom.
                    if (itemView.getHeight() + itemView.getTop() < mTitleHeight) {
                        c.save();//保存画布当前的状态
                        // Records that the canvas was saved, so the matching restore runs after
                        // drawing; when nothing was saved, no restore is made.
                        isChecked = true;
                        c.translate(0, itemView.getHeight() + itemView.getTop() - mTitleHeight);//改变原点的位置
                    }
                }
            }
            //item的top加上item的高度如果刚好等于title的高度说明整个组后面的第一个item也走出了屏幕，那么与之对应的title也跟着走
            //将绘制移动到上一个view的上面，这样就实现了header的推动
            View view = mInflater.inflate(R.layout.item_title, parent, false);
            // The title view is inflated anew on every draw pass, and its layout must contain a
            // tv_title TextView.
            TextView titleText = view.findViewById(R.id.tv_title);
            titleText.setText(mDatas.get(currentPostion));

            // Inflating with the parent and attachToRoot false lets the parent supply layout
            // params; the fallback covers a view that came back without any.
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(lp);
            }

            view.setLayoutParams(lp);

            //绘制头部高度为父控件剩余空间的高度
            int widthSpec;
            int heightSpec;
            // A matching width fills the parent minus its horizontal padding exactly, a wrapping
            // width may use up to that space, and a fixed width is used as given.
            if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
            } else if (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.AT_MOST);
            } else {
                widthSpec = View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY);
            }

            if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom(), View.MeasureSpec.EXACTLY);
            } else if (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom(), View.MeasureSpec.AT_MOST);
            } else {
                // A fixed height in the layout is not used; the title is measured at exactly
                // mTitleHeight instead.
                heightSpec = View.MeasureSpec.makeMeasureSpec(mTitleHeight, View.MeasureSpec.EXACTLY);
            }

            view.measure(widthSpec, heightSpec);
            // Laid out at the parent's top-left padding; any translation applied above moves it
            // only on the canvas, not in layout.
            view.layout(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getPaddingLeft() + view.getMeasuredWidth(), parent.getPaddingTop() + view.getMeasuredHeight());
            view.draw(c);
            if (isChecked) {
                c.restore();//恢复之前的画布状态
            }
        }
    }
}
