/*
 * Form screen for creating or editing one market product entry: a grade, a quantity, a price with
 * its currency, a second price whose currency comes from id 3 up, origin, location and a note. The
 * id extra chooses the mode; when it is positive the presenter loads the entry and handleMessage
 * fills the form under message 402, otherwise the grade comes from the KvData extra or from
 * SearchGradeListActivity through request 333. Both buttons end in submitCu, which checks grade
 * and quantity and hands every field to the presenter; the 403 reply posts an UPDATE_MARKET event
 * and closes the screen only after a publish.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.market;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.KvData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MarketCuData;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.mvp.view.DefaultIView;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.EventBus;

public class MarketCuActivity extends BaseActivity<MainPresenter> implements DefaultIView {
  TextView tvGradeno;
  EditText etQuantity;
  EditText etUnitPrice;
  TextView tvCurrency;
  TextView tvCurrencyForeign;
  EditText etUnitPriceForeign;
  EditText etOrigin;
  EditText etLocation;
  EditText etNote;
  TextView btnLeft;
  TextView btnRight;
  TextView tvNoteClear;

  /**
   * Full currency list, indexed by currency id minus one.
   */
  private String[] currencyStr;
  /**
   * Currencies from the third entry on, indexed by foreign currency id minus three; index 0 is
   * currencyStr[2], which is id 3.
   */
  private String[] currencyStrForeign;
  MarketCuData marketCuData;
  /**
   * Zero or an absent extra selects create mode; a positive value is the entry being edited and is
   * sent with every submit.
   */
  private int id = 0;
  /**
   * Value of the chosen grade; submitCu refuses to send while it is empty, so a grade must be
   * preset, picked or loaded first.
   */
  private String base_uuid = "";
  /**
   * These two ids are kept in step with the currency text shown, and are what submitCu sends.
   */
  private int currencyId = 2;
  private int currencyIdForeign = 3;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override
  public int initView(Bundle savedInstanceState) {
    return R.layout.activity_market_cu;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // Currency names by id (1 CNY, 2 USD, 3 EUR ...); the foreign price offers ids 3 and up.
    currencyStr = ArtUtils.getStringArray(this, R.array.store_currency_value);
    // Starting the copy at index 2 leaves out ids 1 and 2, so the second-price dialog can only
    // yield ids 3 and above.
    currencyStrForeign = java.util.Arrays.copyOfRange(currencyStr, 2, currencyStr.length);
    id = getIntent().getIntExtra("id", 0);
    if (id > 0) {
      setTitle("修改产品");
      btnLeft.setVisibility(View.VISIBLE);
      btnRight.setText("保存并发布");

      // In edit mode the grade view loses its background and icons and gets no click listener, so
      // the grade cannot be changed.
      tvGradeno.setBackground(null);
      tvGradeno.setCompoundDrawables(null, null, null, null);
      getMarketCuData(id);
    } else {
      setTitle("发布产品");
      btnLeft.setVisibility(View.GONE);
      btnRight.setText("发布");
      // A grade handed in by the caller is preset; without it the user must pick one before
      // submitting.
      KvData kvData = (KvData) getIntent().getSerializableExtra("KvData");
      if (kvData != null) {
        tvGradeno.setText(kvData.getLabel());
        base_uuid = kvData.getValue();
      }

      tvGradeno.setOnClickListener(new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
          Intent intent = new Intent(MarketCuActivity.this, SearchGradeListActivity.class);
          // The same request code is checked in onActivityResult to accept the picked grade.
          startActivityForResult(intent, 333);
        }
      });

      currencyId = 2;
      // currencyId 2 maps to index 1, the second currency name.
      tvCurrency.setText(currencyStr[currencyId - 1]);
      currencyIdForeign = 3;
      // currencyIdForeign 3 maps to index 0, the first entry of the shortened list.
      tvCurrencyForeign.setText(currencyStrForeign[currencyIdForeign - 3]);
    }

    tvCurrency.setOnClickListener(new OnSingleClickListener() {
      @Override
      protected void onSingleClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MarketCuActivity.this);
        builder.setTitle("选择币种");
        builder.setItems(currencyStr, new AlertDialog.OnClickListener()
        {
          @Override
          public void onClick(DialogInterface dialog, int which)
          {
            tvCurrency.setText(currencyStr[which]);
            // Dialog positions are zero-based while ids start at 1, so choosing position 1 sets id
            // 2.
            currencyId = which + 1;
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
          }
        });
        builder.create().show();
      }
    });
    tvCurrencyForeign.setOnClickListener(new OnSingleClickListener() {
      @Override
      protected void onSingleClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MarketCuActivity.this);
        builder.setTitle("选择币种");
        builder.setItems(currencyStrForeign, new AlertDialog.OnClickListener()
        {
          @Override
          public void onClick(DialogInterface dialog, int which)
          {
            tvCurrencyForeign.setText(currencyStrForeign[which]);
            // Adding 3 undoes the copy's start index: position 0 gives id 3, position 2 gives id
            // 5.
            currencyIdForeign = which + 3;
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
          }
        });
        builder.create().show();
      }
    });
    btnLeft.setOnClickListener(new OnSingleClickListener() {
      @Override
      protected void onSingleClick(View v) {
        // Status 0 saves without publishing; this button is visible only in edit mode.
        submitCu(0);
      }
    });
    btnRight.setOnClickListener(new OnSingleClickListener() {
      @Override
      protected void onSingleClick(View v) {
        // Status 1 publishes, in both modes.
        submitCu(1);
      }
    });
    tvNoteClear.setOnClickListener(new OnSingleClickListener() {
      @Override
      protected void onSingleClick(View v) {
        etNote.setText("");
      }
    });
  }

  public void getMarketCuData(int id) {
    // The loaded entry comes back through handleMessage as message 402.
    mPresenter.getMarketCuData(Message.obtain(this), id);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK && requestCode == 333) {
      // The picked grade's label is shown and its value replaces base_uuid, which submitCu then
      // sends.
      KvData kvData = (KvData) data.getSerializableExtra("GradeInfo");
      tvGradeno.setText(kvData.getLabel());
      base_uuid = kvData.getValue();
    }
  }

  /**
   * Stops at the first missing required field with a toast, so price, origin, location and note
   * may be left empty; the keyboard is hidden only once both checks pass.
   */
  public void submitCu(int status) {
    if (TextUtils.isEmpty(base_uuid)) {
      showMessage("请选择牌号");
      return;
    }
    if (TextUtils.isEmpty(etQuantity.getText().toString())) {
      showMessage("请输入数量");
      return;
    }
    KeyboardUtils.hideSoftInput(this);
    mPresenter.postMarketCuData(Message.obtain(this), id, status, base_uuid, etQuantity.getText().toString(), currencyId, etUnitPrice.getText().toString().trim(), etOrigin.getText().toString().trim(), etLocation.getText().toString().trim(), etNote.getText().toString().trim(), currencyIdForeign, etUnitPriceForeign.getText().toString().trim());
  }

  @Override
  public MainPresenter obtainPresenter() {
    // Creates the presenter from the application component reached through this context.
    return new MainPresenter(ArtUtils.obtainAppComponentFromContext(this));
  }

  @Override
  public void showMessage(String message) {
    ToastUtils.showShort(message);
  }

  @Override
  public void handleMessage(Message message) {
    if (message.what == 402) {
      // The entry is read from the Serializable stored under the key MarketData in the message
      // bundle.
      marketCuData = (MarketCuData) message.getData().getSerializable("MarketData");
      base_uuid = marketCuData.getBase_uuid();
      // The label shown comes from the first option in uuid_opts, while base_uuid keeps the raw
      // value for submitting.
      tvGradeno.setText(marketCuData.getUuid_opts().get(0).getLabel());
      etQuantity.setText("" + marketCuData.getQuantity());

      int currencyIdTemp = marketCuData.getCurrency_foreign();
      // Clamping keeps the index in range: any stored value below 3 becomes 3 and shows the first
      // entry, while 5 stays 5 and shows index 2.
      if (currencyIdTemp < 3) {
        currencyIdTemp = 3;
      } else {
        currencyIdTemp = marketCuData.getCurrency_foreign();
      }
      currencyIdForeign = currencyIdTemp;
      tvCurrencyForeign.setText(currencyStrForeign[currencyIdTemp - 3]);
      if (TextUtils.isEmpty(marketCuData.getUnit_price_foreign())) {
        etUnitPriceForeign.setText("");
      } else {
        etUnitPriceForeign.setText("" + marketCuData.getUnit_price_foreign());
      }

      // Unlike the second currency, this id is used as stored, so it must lie between 1 and the
      // length of currencyStr.
      currencyId = marketCuData.getCurrency();
      tvCurrency.setText(currencyStr[currencyId - 1]);
      if (TextUtils.isEmpty(marketCuData.getUnit_price())) {
        etUnitPrice.setText("");
      } else {
        etUnitPrice.setText("" + marketCuData.getUnit_price());
      }
      // A null value is shown as a blank field.
      etOrigin.setText(marketCuData.getOrigin() == null ? "" : marketCuData.getOrigin());
      etLocation.setText(marketCuData.getLocation() == null ? "" : marketCuData.getLocation());
      etNote.setText(marketCuData.getNote() == null ? "" : marketCuData.getNote());
    } else if (message.what == 403) {
      // The reply carries the submitted status in obj, read here as an int.
      int status = (int) message.obj;
      // When editing, the event carries no status, so every list reloads: saving keeps the
      // loaded status and publishing moves the entry to the published list. Creating sends 1.
      if (id > 0) {
        EventBus.getDefault().post(new MessageEvent<>("UPDATE_MARKET"));
      } else {
        EventBus.getDefault().post(new MessageEvent<>("UPDATE_MARKET", Integer.valueOf(1)));
      }
      // Only a publish closes the screen; after a save the form stays open for further edits.
      if (status == 1) {
        showMessage("发布成功");
        finish();
      } else {
        showMessage("保存成功");
      }
    }
  }

  @Override
  public void showCLoading(String message) {
    showBaseLoading(message);
  }

  @Override
  public void hideCLoading() {
    hideBaseLoading();
  }
}
