/*
 * Shows a selectable list of SgData rows grouped under first-letter headers, and each row has a
 * price field. The price is saved to the server when the field loses focus or the done/enter key
 * is pressed. setType chooses which name is shown, and convert writes that choice into each bound
 * item, where CostAdapter's sibling CostAutoCompleteAdapter reads it. savePrice sends the price
 * through AppRepository on an IO thread and handles the reply on the main thread. On success it
 * updates the item and posts UPDATE_SG_PRICE on the default EventBus.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SgData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.EventBus;

public class CostAdapter extends BaseQuickAdapter<SgData, BaseViewHolder> {
    int type = 0;//0:en_シンプル，1：ch_名前
    Context mContext;
    /**
     * Created for each adapter from the repository manager obtained through the context's app
     * component.
     */
    AppRepository appRepository;


    public CostAdapter(Context context, List<SgData> data) {
        super(R.layout.item_sg_select_materia, data);
        this.mContext = context;
        this.appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());
    }

    /**
     * Only changes how later binds display rows; the caller must refresh the list for visible rows
     * to switch names.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, SgData item) {
        RelativeLayout rlItem = helper.getView(R.id.rl_item);
        if (item.isSelect()) {
            rlItem.setBackgroundResource(R.drawable.select_item_gray);
        } else {
            rlItem.setBackgroundResource(R.drawable.selector_item);
        }

        TextView tvTitle = helper.getView(R.id.tv_title);
        // A type other than 0 or 1 leaves the title with whatever the recycled view last held and
        // leaves the item's type unchanged.
        if (type == 0) {
            item.setType(0);
            tvTitle.setText(item.getEn_simple());
        } else if (type == 1) {
            item.setType(1);
            tvTitle.setText(item.getCh_name());
        }
        TextView tvIndex = helper.getView(R.id.tvQibIndex);
        tvIndex.setText(item.getFisrtLetter());

        // The letter header shows only on the first row of a run: letters A, A, B give visible,
        // hidden, visible. This relies on the list being sorted by first letter and on
        // getFisrtLetter being non-null.
        if (helper.getLayoutPosition() > 0){
            if(item.getFisrtLetter().equals(getItem(helper.getLayoutPosition() - 1).getFisrtLetter())){
                tvIndex.setVisibility(View.GONE);
            }else{
                tvIndex.setVisibility(View.VISIBLE);
            }
        }else{
            tvIndex.setVisibility(View.VISIBLE);
        }


        EditText etPrice = (EditText) helper.getView(R.id.et_price);
        etPrice.setText(item.getPrice());
        // The item is tagged on the field so the asynchronous reply can check that the view still
        // shows this item before clearing it after recycling.
        etPrice.setTag(R.id.et_price, item);
        etPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Skips the save when nothing changed: either there is no stored price and the
                // field is empty, or the stored price equals the trimmed text.
                if (!hasFocus) {//失去焦点
                    if (item.getPrice() == null && TextUtils.isEmpty(etPrice.getText())) {
                        return;
                    }
                    if (!TextUtils.isEmpty(item.getPrice()) && item.getPrice().equals(etPrice.getText().toString().trim())) {
                        return;
                    }
                    savePrice(item, etPrice);
                }
            }
        });

        etPrice.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Uses the same no-change checks as on focus loss. It returns true only when a
                // save starts, which consumes the action; otherwise the default IME handling runs.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (item.getPrice() == null && TextUtils.isEmpty(etPrice.getText())) {
                        return false;
                    }
                    if (!TextUtils.isEmpty(item.getPrice()) && item.getPrice().equals(etPrice.getText().toString().trim())) {
                        return false;
                    }
                    savePrice(item, etPrice);
                    return true;
                }
                return false;
            }
        });

    }

    private void savePrice(SgData item, EditText etPrice) {
        // An empty or blank field is sent as "0", and text such as " 12.5 " is sent trimmed as
        // "12.5".
        String price = TextUtils.isEmpty(etPrice.getText().toString().trim()) ? "0" : etPrice.getText().toString().trim();
        // The item id is narrowed to int for the request.
        appRepository.setSgPrice((int) item.getId(), price)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // On failure the server error is shown and the field is cleared if it still
                    // shows this item. On success the sent price is stored and UPDATE_SG_PRICE is
                    // posted with the item.
                    if (response.getStatus() != 1) {//同步信息错误
                        Toast.makeText(mContext, response.getErrors(), Toast.LENGTH_SHORT).show();
                        if (etPrice.getTag(R.id.et_price) == item) {
                            etPrice.setText("");
                        }
                    } else {
                        item.setPrice(price);
                        EventBus.getDefault().post(new MessageEvent<SgData>("UPDATE_SG_PRICE", item));
                    }
                }, throwable -> Toast.makeText(mContext, String.valueOf(throwable.getMessage()), Toast.LENGTH_SHORT).show());
    }

}
