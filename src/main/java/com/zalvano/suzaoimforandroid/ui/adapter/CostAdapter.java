/*
 * Lists SgData rows with a selection background, a name chosen by the adapter's type, an
 * alphabetical index letter shown at the start of each letter group, and an editable price. When
 * the user leaves the price field or presses Done/Enter with a changed price, the new price goes
 * to the server through ApiRetrofit.setSgPrice on an io thread. On success the item's price is
 * updated and an UPDATE_SG_PRICE MMessageEvent carrying the item is posted on EventBus; on failure
 * the server's message is shown and the field is cleared. The focus path and the editor-action
 * path run the same check and request.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.model.MMessageEvent;
import com.zalvano.suzaoimforandroid.model.calculator.SgData;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CostAdapter extends BaseQuickAdapter<SgData, BaseViewHolder> {

    /**
     * 0 shows getEn_simple and 1 shows getCh_name; any other value sets no title text in convert.
     * Set it before the list is bound or refreshed, since convert reads it for every row.
     */
    int type = 0;
    public void setType(int type){
        this.type = type;
    }
    public CostAdapter(List<SgData> data) {
        super(R.layout.item_sg_select_materia, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SgData item) {
        RelativeLayout rlAll = holder.getView(R.id.rl_item);
        if(item.isSelect()) {
            rlAll.setBackgroundResource(R.drawable.select_item_gray);
        } else {
            rlAll.setBackgroundResource(R.drawable.selector_item);
        }
        TextView tvName = holder.getView(R.id.tv_title);
        if(type == 0){
            // Writes the chosen display mode into the item itself, which is what
            // CostAutoCompleteAdapter reads through getType when the same items are shown there.
            item.setType(0);
            tvName.setText(item.getEn_simple());
        }else
        if(type==1){
            item.setType(1);
            tvName.setText(item.getCh_name());
        }
        TextView vtvQibIndex = holder.getView(R.id.tvQibIndex);
        vtvQibIndex.setText(item.getFisrtLetter());
        if (holder.getLayoutPosition() > 0) {//此方法获得的position是带头部数量的，这点和getAdapterPosition不同
            //上一条数据的拼音首字母
            String headLetter = getItem(holder.getLayoutPosition() - 1).getFisrtLetter();
            //当前数据的拼音首字母
            String currentLetter = item.getFisrtLetter();
            // Only adjacent rows are compared, so groups form only when rows come in first-letter
            // order; for letters A, A, B the index shows on rows 0 and 2 only.
            if (currentLetter.equals(headLetter)) { // 字母相同,首字母index不可见
                vtvQibIndex.setVisibility(View.GONE);
            } else {
                vtvQibIndex.setVisibility(View.VISIBLE);
            }
        } else {
            vtvQibIndex.setVisibility(View.VISIBLE);
        }
        EditText etPrice = holder.getView(R.id.et_price);
        // The field is refilled from the item on every bind, so a reused row shows this item's
        // price rather than the previous one's.
        etPrice.setText(item.getPrice());

        etPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only losing focus triggers a save; gaining focus does nothing.
                if(hasFocus == false) {
                    // Skips the request when no price was ever stored and the field is still
                    // empty.
                    if(item.getPrice() == null && TextUtils.isEmpty(etPrice.getText())) {
                        return;
                    } else {
                        // Skips the request when the stored price is non-empty and equals the
                        // trimmed text. For example, a stored "5" with "5 " typed sends nothing,
                        // while "6", or any text over an empty stored price, goes on to the
                        // request.
                        if (!(TextUtils.isEmpty(item.getPrice()) || !item.getPrice().equals(etPrice.getText().toString().trim()))){
                            return;
                        }
                    }
                    // An empty field is sent as "0", and the item id is narrowed to int for the
                    // call; the response is handled on the main thread because it touches the
                    // view.
                    ApiRetrofit.getInstance()
                            .setSgPrice(
                                    (int)item.getId(),
                                    TextUtils.isEmpty(etPrice.getText().toString().trim())? "0"
                                            : etPrice.getText().toString().trim())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(resp->{
                                // Any status other than 1 counts as a rejection.
                                if(resp.getStatus() != 1) {
                                    UIUtils.showToast(resp.getErrMsg());
                                    etPrice.setText("");
                                } else {
                                    // The item takes the new price only after the server accepts
                                    // it, so a rejected save leaves the stored price unchanged.
                                    item.setPrice(etPrice.getText().toString());
                                    EventBus.getDefault().post(new MMessageEvent("UPDATE_SG_PRICE", item));
                                }
                            }, throwable -> Log.e("CostAdapter", "setSgPrice failed", throwable));
                }
            }
        });
        etPrice.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The event is null for plain IME actions, hence the null check before reading the
                // key code.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                    if(item.getPrice() == null && TextUtils.isEmpty(etPrice.getText())) {
                        // Returning false lets the default Done/Enter handling run when there is
                        // nothing to save.
                        return false;
                    } else {
                        if (!(TextUtils.isEmpty(item.getPrice()) || !item.getPrice().equals(etPrice.getText().toString().trim()))){
                            return false;
                        }
                    }
                    ApiRetrofit.getInstance()
                            .setSgPrice(
                                    (int)item.getId(),
                                    TextUtils.isEmpty(etPrice.getText().toString().trim())? "0"
                                            : etPrice.getText().toString().trim())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(resp->{
                                if(resp.getStatus() != 1) {
                                    UIUtils.showToast(resp.getErrMsg());
                                    etPrice.setText("");
                                } else {
                                    item.setPrice(etPrice.getText().toString());
                                    EventBus.getDefault().post(new MMessageEvent("UPDATE_SG_PRICE", item));
                                }
                            }, throwable -> Log.e("CostAdapter", "setSgPrice failed", throwable));
                    // Returning true consumes the action once a save has been started.
                    return true;
                }
                return false;
            }
        });
    }
}
