/*
 * Binds one UL94 criteria row: a delete area shown only in edit mode, three option groups shown as
 * plain text, and four pairs of numeric fields that copy what the user types back into the bound
 * item. Each section is shown or hidden by its own isDisplay string on the item. Option text is
 * built from the item's K_V_Data lists. Each numeric field is rebound in the same order: take off
 * the watcher left by an earlier bind, load the item's stored value, then attach a fresh watcher.
 * The edit-mode flag is kept in the adapter and read at the start of every bind.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter.PreciseSearch;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.K_V_Data;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.UL94Data;
import com.zalvano.suzaoimforandroid.utils.PreciseSearchUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class UL94Adapter extends BaseQuickAdapter<UL94Data, BaseViewHolder> {

	private Context mContext;
	/**
	 * Edit-mode flag that convert reads at the start of every bind. setUl94Deleteshow only stores
	 * the value, so rows already on screen keep their delete area as it was until they are bound
	 * again, for example after the adapter is told its data changed.
	 */
	AtomicBoolean ul94Deleteshow = new AtomicBoolean(false);

	public UL94Adapter(Context context, List<UL94Data> datas) {
		super(R.layout.item_ps_rowtype_ul94, datas);
		mContext = context;
	}

	public boolean getUl94Deleteshow() {
		return ul94Deleteshow.get();
	}
	public void setUl94Deleteshow(boolean value) { ul94Deleteshow.set(value); }

	/**
	 * Stores the watcher as a view tag keyed by the field's own id, which is the key convert later
	 * passes to PreciseSearchUtil.removeTaggedWatcher, and then registers the watcher on the
	 * field.
	 */
	private static void attachWatcher(EditText field, TextWatcher watcher) {
		field.setTag(field.getId(), watcher);
		field.addTextChangedListener(watcher);
	}

	@Override
	protected void convert(BaseViewHolder helper, final UL94Data item) {

		boolean isInEditmode = ul94Deleteshow.get();
 		if(isInEditmode)
			helper.getView(R.id.ll_item_delete).setVisibility(View.VISIBLE);
		else
			helper.getView(R.id.ll_item_delete).setVisibility(View.GONE);

		//ul94_color
		if(TextUtils.isEmpty(item.getUl_color_isDisplay()) || item.getUl_color_isDisplay().toLowerCase().equals("y")) {
			// A null or empty display flag counts as shown. Any other value shows the section only
			// if it lowercases to "y", so "Y" and "y" show it and "n" hides it. The same test
			// gates every section below.
			helper.getView(R.id.ll_ul94_color).setVisibility(View.VISIBLE);
			String toDisplay = "";
			// Joins the keys of every checked option with a comma after each one, then cuts off
			// the last character. Checked keys K1 and K2 give "K1,K2," and then "K1,K2". With
			// nothing checked the string stays empty, and the length check skips the cut.
			for (int i = 0; i < item.getUl_color().size(); i++) {
				if (item.getUl_color().get(i).isCheck())
					toDisplay+= item.getUl_color().get(i).getK() + ",";
			}
			if (toDisplay.length() > 0)
				toDisplay = toDisplay.substring(0, (toDisplay.length() - 1));
			helper.setText(R.id.tv_ul94_color, toDisplay);
		}
		else
			helper.getView(R.id.ll_ul94_color).setVisibility(View.GONE);

		//ul94_flameRating
		if(TextUtils.isEmpty(item.getUl_flameRating_isDisplay()) || item.getUl_flameRating_isDisplay().toLowerCase().equals("y")) {
			helper.getView(R.id.ll_ul94_flameRating).setVisibility(View.VISIBLE);
			String toDisplay = "";
			// Only the first checked option is used, and the loop breaks there whether or not it
			// produced text. Its key is shown only when its value is non-empty. With options X
			// unchecked, Y checked with an empty value, and Z checked with a value, the field
			// stays empty, because the loop stops at Y before reaching Z.
			for (K_V_Data option : item.getUl_flameRating()) {
				if (!option.isCheck())
					continue;
				if (!TextUtils.isEmpty(option.getV()))
					toDisplay = option.getK();
				break;
			}
			helper.setText(R.id.tv_ul94_flameRating, toDisplay);
		}
		else
			helper.getView(R.id.ll_ul94_flameRating).setVisibility(View.GONE);

		//ul94_hwi
		if(TextUtils.isEmpty(item.getUl_HWI_isDisplay()) || item.getUl_HWI_isDisplay().toLowerCase().equals("y")){
			helper.getView(R.id.ll_ul94_hwi).setVisibility(View.VISIBLE);
			String toDisplay="";
			// Same first-checked rule as the flame rating section, applied to the HWI options.
			for (K_V_Data option : item.getUl_HWI()) {
				if (!option.isCheck())
					continue;
				if (!TextUtils.isEmpty(option.getV()))
					toDisplay = option.getK();
				break;
			}
			helper.setText(R.id.tv_ul94_hwi, toDisplay);
		}
		else
			helper.getView(R.id.ll_ul94_hwi).setVisibility(View.GONE);

		//ul94_hai
		if(TextUtils.isEmpty(item.getUl_HAI_isDisplay()) || item.getUl_HAI_isDisplay().toLowerCase().equals("y")){
			helper.getView(R.id.ll_ul94_hai).setVisibility(View.VISIBLE);
			String toDisplay="";
			// Same first-checked rule, applied to the HAI options.
			for (K_V_Data option : item.getUl_HAI()) {
				if (!option.isCheck())
					continue;
				if (!TextUtils.isEmpty(option.getV()))
					toDisplay = option.getK();
				break;
			}
			helper.setText(R.id.tv_ul94_hai, toDisplay);
		}
		else
			helper.getView(R.id.ll_ul94_hai).setVisibility(View.GONE);

		//ul94_thick
		if(TextUtils.isEmpty(item.getThick_isDisplay()) || item.getThick_isDisplay().toLowerCase().equals("y")) {
			helper.getView(R.id.ll_ul94_thick1).setVisibility(View.VISIBLE);
			final EditText thick0 = helper.getView(R.id.et_ul94_thick1);
			// setRawInputType only changes the content type the soft keyboard is asked for. It
			// leaves the field's other input state unchanged.
			thick0.setRawInputType(InputType.TYPE_CLASS_NUMBER);
			final EditText thick2 = helper.getView(R.id.et_ul94_thick2);
			thick2.setRawInputType(InputType.TYPE_CLASS_NUMBER);

			// The old watcher must come off before setText. A watcher still attached from an
			// earlier bind would receive the new text in onTextChanged and copy this item's value
			// into the item it was created for.
			PreciseSearchUtil.removeTaggedWatcher(thick0, thick0.getId());
			thick0.setText(item.getThick0());
			attachWatcher(thick0, new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Copies the whole field text into the item on every change. The item
					// therefore always holds the latest typed value, and the setText above
					// restores it on the next bind.
					item.setThick0(thick0.getText().toString());
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
			// The second thickness field follows the same remove, load, attach order, keyed by its
			// own id.
			PreciseSearchUtil.removeTaggedWatcher(thick2, thick2.getId());
			thick2.setText(item.getThick2());
			attachWatcher(thick2, new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					item.setThick2(thick2.getText().toString());
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
		}
		else
			helper.getView(R.id.ll_ul94_thick1).setVisibility(View.GONE);

		//ul94_elec
		if(TextUtils.isEmpty(item.getRTI_Elec_isDisplay()) || item.getRTI_Elec_isDisplay().toLowerCase().equals("y")) {
			helper.getView(R.id.ll_ul94_elec).setVisibility(View.VISIBLE);
			final EditText elec0 = helper.getView(R.id.et_ul94_elec1);
			final EditText elec2 = helper.getView(R.id.et_ul94_elec2);
			elec0.setRawInputType(InputType.TYPE_CLASS_NUMBER);
			elec2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
			// Both old watchers are removed before either field is loaded. The new watchers are
			// attached only after both setText calls, so loading the stored values does not fire
			// them.
			PreciseSearchUtil.removeTaggedWatcher(elec0, elec0.getId());
			PreciseSearchUtil.removeTaggedWatcher(elec2, elec2.getId());
			elec0.setText(item.getRTI_Elec0());
			elec2.setText(item.getRTI_Elec2());
			attachWatcher(elec0, new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					item.setRTI_Elec0(elec0.getText().toString());
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
			attachWatcher(elec2, new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					item.setRTI_Elec2(elec2.getText().toString());
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
		}
		else
			helper.getView(R.id.ll_ul94_elec).setVisibility(View.GONE);

		//ul94_imp
		if(TextUtils.isEmpty(item.getRTI_Imp_isDisplay()) || item.getRTI_Imp_isDisplay().toLowerCase().equals("y")) {
			helper.getView(R.id.ll_ul94_imp).setVisibility(View.VISIBLE);
			final EditText imp0 = helper.getView(R.id.et_ul94_imp1);
			final EditText imp2 = helper.getView(R.id.et_ul94_imp2);
			imp0.setRawInputType(InputType.TYPE_CLASS_NUMBER);
			imp2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
			// Same remove, load, attach order as the electrical pair, for the impact fields.
			PreciseSearchUtil.removeTaggedWatcher(imp0, imp0.getId());
			PreciseSearchUtil.removeTaggedWatcher(imp2, imp2.getId());
			imp0.setText(item.getRTI_Imp0());
			imp2.setText(item.getRTI_Imp2());
			attachWatcher(imp0, new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					item.setRTI_Imp0(imp0.getText().toString());
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
			attachWatcher(imp2, new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					item.setRTI_Imp2(imp2.getText().toString());
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
		}
		else
			helper.getView(R.id.ll_ul94_imp).setVisibility(View.GONE);

		//ul94_str
		if(TextUtils.isEmpty(item.getRTI_Str_isDisplay()) || item.getRTI_Str_isDisplay().toLowerCase().equals("y")) {
			helper.getView(R.id.ll_ul94_str).setVisibility(View.VISIBLE);
			final EditText str0 = helper.getView(R.id.et_ul94_str1);
			final EditText str2 = helper.getView(R.id.et_ul94_str2);
			str0.setRawInputType(InputType.TYPE_CLASS_NUMBER);
			str2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
			// Same order again for the strength fields. Each field's watcher is tagged under that
			// field's own id.
			PreciseSearchUtil.removeTaggedWatcher(str0, str0.getId());
			PreciseSearchUtil.removeTaggedWatcher(str2, str2.getId());
			str0.setText(item.getRTI_Str0());
			str2.setText(item.getRTI_Str2());
			attachWatcher(str0, new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					item.setRTI_Str0(str0.getText().toString());
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
			attachWatcher(str2, new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					item.setRTI_Str2(str2.getText().toString());
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});

		}
		else
			helper.getView(R.id.ll_ul94_str).setVisibility(View.GONE);

	}
}
