/*
 * Runs a two-page feedback screen in which page 0 is a form for writing feedback and page 1 is a
 * list of past feedback, switched only by two tabs. The feedback type comes from the launching
 * Intent, and type 1 also carries a manufacturer, species, grade number and plastic id that are
 * passed into the form. Picker results come back to this activity and are forwarded to the form at
 * index 0, so the order of the fragment list matters. Bus events either reset the form to general
 * feedback (type 2) or show and hide the unread badge on the second tab.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.feedback;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.BaseFragment;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.widget.MyPagerAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedBackActivity extends BaseActivity {

	LinearLayout tabFeedback1;
	TextView tabFeedbackTitle1;
	ImageView tabFeedbackIndicator1;
	RelativeLayout tabFeedback2;
	TextView tabFeedbackTitle2;
	ImageView tabFeedbackIndicator2;
	TextView tvFeedbackBage;
	ViewPager2 viewPager;

	/**
	 * Index 0 must hold the FeedbackCreateFragment, because the picker result and the bus event
	 * cast that slot to it without checking its type.
	 */
	List<BaseFragment> mFragmentList = new ArrayList<>();
	
	/**
	 * Read from the "FeedbackType" extra with 0 as the default; 1 means feedback tied to one
	 * plastic grade, and a "FeedbackCreate" event switches it to 2.
	 */
	private int mFeedbackType = 0;
	private String mMfrs,mSpecies,mGradeno, mPlasticUUID;

	@Override
	public int initView(@Nullable Bundle savedInstanceState) {
		return R.layout.activity_feed_back;
	}

	@Override
	public void initData(@Nullable Bundle savedInstanceState) {
		setTitle("反馈意见");
		mFeedbackType = getIntent().getIntExtra("FeedbackType", 0);
		// The four strings are read only for type 1, so for any other type they stay null until an
		// event sets them to "".
		if(mFeedbackType == 1) {
			mMfrs = getIntent().getStringExtra("mfrs");
			mSpecies = getIntent().getStringExtra("species");
			mGradeno = getIntent().getStringExtra("gradeno");
			mPlasticUUID = getIntent().getStringExtra("plastic_uuid");
		}
		
		// ADJUST_NOTHING stops the window from resizing or panning when the keyboard opens over
		// the form.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING|WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);

		if(mFeedbackType == 1) {
			mFragmentList.add(FeedbackCreateFragment.newInstance(mFeedbackType, mPlasticUUID, mMfrs, mSpecies, mGradeno));
		}else
			mFragmentList.add(FeedbackCreateFragment.newInstance((mFeedbackType)));
		mFragmentList.add(FeedbackListFragment.newInstance());
		viewPager.setAdapter(new MyPagerAdapter(FeedBackActivity.this, mFragmentList));
		// With two pages, a limit of 2 keeps both fragments created, so switching tabs keeps the
		// form's typed text and the list's state.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setUserInputEnabled(false);//设置viewpager2为禁止用户手动滑动状态
		// Highlights tab 1 (#333333 title, visible indicator), dims tab 2 (#999999, hidden
		// indicator) and jumps to page 0 with no animation; the tab 2 listener below mirrors this
		// for page 1.
		tabFeedback1.setOnClickListener(new OnSingleClickListener() {
			@Override
			protected void onSingleClick(View v) {
				tabFeedbackTitle1.setTextColor(Color.parseColor("#333333"));
				tabFeedbackIndicator1.setVisibility(View.VISIBLE);
				tabFeedbackTitle2.setTextColor(Color.parseColor("#999999"));
				tabFeedbackIndicator2.setVisibility(View.INVISIBLE);
				viewPager.setCurrentItem(0, false);
			}
		});
		tabFeedback2.setOnClickListener(new OnSingleClickListener() {
			@Override
			protected void onSingleClick(View v) {
				tabFeedbackTitle2.setTextColor(Color.parseColor("#333333"));
				tabFeedbackIndicator2.setVisibility(View.VISIBLE);
				tabFeedbackTitle1.setTextColor(Color.parseColor("#999999"));
				tabFeedbackIndicator1.setVisibility(View.INVISIBLE);
				viewPager.setCurrentItem(1, false);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// 188 is the request code the form's picker passes to forResult, and only the
				// first selected item is used.
				case 188:
					// 图片选择结果回调
					List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
					LocalMedia uploadMedia = selectList.get(0);
					// The path is chosen by priority: cropped, then compressed, then original. For
					// example, with cropping off and compression on, isCut is false and
					// isCompressed is true, so getCompressPath is sent to the form.
					if (uploadMedia.isCut()) {
						if (mFragmentList.size() > 0 && mFragmentList.get(0) != null)
							((FeedbackCreateFragment) mFragmentList.get(0)).setImageUrl(uploadMedia.getCutPath());
					} else if (uploadMedia.isCompressed()) {
						if (mFragmentList.size() > 0 && mFragmentList.get(0) != null)
							((FeedbackCreateFragment) mFragmentList.get(0)).setImageUrl(uploadMedia.getCompressPath());
					} else {
						if (mFragmentList.size() > 0 && mFragmentList.get(0) != null)
							((FeedbackCreateFragment) mFragmentList.get(0)).setImageUrl(uploadMedia.getPath());
					}
					break;
			}
		}
	}

	/** 事件回调*/
	@Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
	public void onEventBaseActivtyThread(MessageEvent event){
		// Resets to general feedback: the plastic fields are cleared, performClick runs tab 1's
		// listener to show the form page, and initFeedbackView(2) empties the form.
		if(event.getFlag().equalsIgnoreCase("FeedbackCreate")){
			if (mFragmentList.size() > 0 && mFragmentList.get(0) != null){
				mFeedbackType = 2;
				mMfrs = "";
				mSpecies = "";
				mGradeno = "";
				mPlasticUUID = "";
				tabFeedback1.performClick();
				((FeedbackCreateFragment) mFragmentList.get(0)).initFeedbackView(2);
			}
		} else if(event.getFlag().equalsIgnoreCase("Feedback_UnReadCount")){
			// The event's object must print as a decimal integer or parseInt throws; for example
			// "3" shows the badge with "3", and "0" hides it.
			int unReadCount = Integer.parseInt(event.getObject().toString());
			if (unReadCount > 0) {
				tvFeedbackBage.setVisibility(View.VISIBLE);
				tvFeedbackBage.setText(unReadCount+"");
			} else {
				tvFeedbackBage.setVisibility(View.GONE);
			}
		}
	}

	@Nullable
	@Override
	public IPresenter obtainPresenter() {
		// No presenter; this screen has no presenter logic of its own.
		return null;
	}

}
