// Stand-in for the BGABanner library, which no registry here serves: a swipeable row of image pages filled by an
// Adapter from models, or from local drawables, with item clicks handed to a Delegate.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one page per model or drawable in a plain ViewPager, with no indicator points, no
 * automatic paging and no endless looping. The BGABanner library, by default, marks the current
 * page with points and cycles through its pages on a timer.
 */
public class BGABanner extends FrameLayout {

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }

    private final ViewPager mViewPager;
    private final List<View> mViews = new ArrayList<>();
    private final List<Object> mModels = new ArrayList<>();
    private Adapter mAdapter;
    private Delegate mDelegate;

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** One ImageView page per model, filled by the adapter; tips are not shown. */
    @SuppressWarnings("unchecked")
    public void setData(List<?> models, List<String> tips) {
        mViews.clear();
        mModels.clear();
        if (models != null) {
            for (int i = 0; i < models.size(); i++) {
                ImageView view = newPage(ImageView.ScaleType.CENTER_CROP, i);
                mModels.add(models.get(i));
                mViews.add(view);
                if (mAdapter != null) {
                    mAdapter.fillBannerItem(this, view, models.get(i), i);
                }
            }
        }
        mViewPager.setAdapter(new Pages());
    }

    /** One page per drawable resource, decoded no larger than the given size. */
    public void setData(BGALocalImageSize size, ImageView.ScaleType scaleType, int... resIds) {
        mViews.clear();
        mModels.clear();
        for (int i = 0; i < resIds.length; i++) {
            ImageView view = newPage(scaleType, i);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), resIds[i], options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= size.maxWidth || options.outHeight / (sample * 2) >= size.maxHeight) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resIds[i], options);
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            } else {
                view.setImageResource(resIds[i]);
            }
            mModels.add(resIds[i]);
            mViews.add(view);
        }
        mViewPager.setAdapter(new Pages());
    }

    private ImageView newPage(ImageView.ScaleType scaleType, final int position) {
        final ImageView view = new ImageView(getContext());
        view.setScaleType(scaleType);
        view.setOnClickListener(new OnClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onClick(View v) {
                if (mDelegate != null) {
                    mDelegate.onBannerItemClick(BGABanner.this, view, mModels.get(position), position);
                }
            }
        });
        return view;
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = mViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
