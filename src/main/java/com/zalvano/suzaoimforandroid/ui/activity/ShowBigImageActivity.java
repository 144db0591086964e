/*
 * Pages through full-screen images, either chat message data when the "FromType" extra is 1 or a
 * list of URLs otherwise. init fills one of the two lists and the start index, and initView
 * attaches the pager adapter and sets the "current/total" label. The adapter count, the page
 * fragments and the label all branch on fromType, so they always read the same list.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.model.chat.LocMessageData;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.ui.fragment.PictureSlideFragment;
import com.zalvano.suzaoimforandroid.widget.PhotoViewPager;

import java.util.ArrayList;
import java.util.List;

public class ShowBigImageActivity extends BaseActivity {

    /**
     * Assigned by ShowBigImageActivity_ViewBinding from the activity_show_big_image layout.
     */
    PhotoViewPager mVp;
    TextView tipText;
    private String mUrl;
    private List<LocMessageData> locMessageDataList =new ArrayList<>();
    private List<String> imagelist = new ArrayList<>();
    private int currentIndex=0;
    /**
     * 1 selects message mode; any other value selects URL-list mode.
     */
    private int fromType=0;
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_show_big_image;
    }

    @Override
    public void init() {
        fromType=getIntent().getIntExtra("FromType",0);
        if(fromType==1){
            currentIndex=getIntent().getIntExtra("currentIndex",0);
            // In message mode the start page comes from "currentIndex", and the list is read as a
            // serialized extra.
            locMessageDataList= (List<LocMessageData>) getIntent().getSerializableExtra("LocMessageData");
        }else{
            mUrl = getIntent().getStringExtra("url");
            imagelist = getIntent().getStringArrayListExtra("urllist");
            // A missing URL list becomes a one-item list holding "url". For example, with no list
            // the pager shows one page labelled "1/1".
            if (imagelist == null) {
                imagelist = new ArrayList<>();
            }
            if (imagelist.size() == 0) {
                imagelist.add(mUrl);
            }
            // For url "b" and list [a, b, c] the pager starts at index 1 and shows "2/3"; if url
            // is not in the list it starts at index 0.
            if (imagelist.contains(mUrl)) {
                currentIndex = imagelist.indexOf(mUrl);
            }
        }
    }

    @Override
    public void initView() {
        mVp.setAdapter(new PictureSlidePagerAdapter(getSupportFragmentManager()));
        mVp.setCurrentItem(currentIndex);
        if(fromType==1) {
            // Pager positions start at 0, so one is added for the label.
            tipText.setText((currentIndex + 1) + "/" + locMessageDataList.size());
        }else {
            tipText.setText((currentIndex + 1) + "/" + imagelist.size());
        }
    }
    @Override
    public void initListener(){
        // Keeps up to three pages on each side of the current one alive while swiping.
        mVp.setOffscreenPageLimit(3);
        mVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(fromType==1) {
                    tipText.setText((position + 1) + "/" + locMessageDataList.size());
                } else {
                    tipText.setText((position + 1) + "/" + imagelist.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * Builds one PictureSlideFragment per entry of the active list. In message mode each fragment
     * also receives fromType.
     */
    private class PictureSlidePagerAdapter extends FragmentStatePagerAdapter {

        public PictureSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public int getCount() {
            if(fromType==1) {
                return locMessageDataList.size();
            } else {
                return imagelist.size();
            }
        }
        @Override
        public Fragment getItem(int position){
            if(fromType==1) {
                return PictureSlideFragment.newInstance(locMessageDataList.get(position),fromType);
            } else {
                return PictureSlideFragment.newInstance(imagelist.get(position));
            }
        }

    }
}
