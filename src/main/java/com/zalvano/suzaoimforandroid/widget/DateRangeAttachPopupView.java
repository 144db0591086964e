/*
 * A popup for picking a date range. The user either taps one of six presets counted back from
 * today, or sets a custom start and end through system date pickers, and the result goes to an
 * OnDateRangeListener. onCreate binds the views and sends every click to onClick. setRangeDate
 * updates the shared fields mRangeType, mRangeTitle, mStart and mEnd and restyles the buttons. The
 * confirm button checks those fields, reports them and dismisses the popup. Because setRangeDate
 * writes to views, it needs onCreate to have run first.
 */
package com.zalvano.suzaoimforandroid.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.utils.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.AttachPopupView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateRangeAttachPopupView extends AttachPopupView implements View.OnClickListener {

    TextView tv_date_range_title;

    LinearLayout ll_date_range_type;

    TextView tv_date_range_0;
    TextView tv_date_range_1;
    TextView tv_date_range_2;
    TextView tv_date_range_3;
    TextView tv_date_range_4;
    TextView tv_date_range_5;
    TextView tv_date_range_6;


    LinearLayout ll_date_range_custom;

    TextView tv_date_range_start;
    TextView tv_date_range_end;

    ImageView iv_range_more;

    TextView tv_comfirm;

    /**
     * The stored strings and the parse on confirm both use this pattern. The picker writes an
     * unpadded month and day, which SimpleDateFormat still parses because it does not enforce
     * numeric field widths when parsing.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    private OnDateRangeListener listener;

    /**
     * Index of the current range, 0 to 6 as listed above setRangeDate. It starts at 2, but mStart
     * and mEnd stay empty until a setRangeDate overload fills them.
     */
    private int mRangeType = 2;
    private String mRangeTitle = "";
    /**
     * Start and end are held as date strings, and these are exactly what the listener receives.
     */
    private String mStart = "";
    private String mEnd = "";


    public DateRangeAttachPopupView(Context context) {
        super(context);

    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // The view fields stay null until these lookups run, so any call that restyles buttons or
        // sets text must come after onCreate.
        tv_date_range_title = findViewById(R.id.tv_date_range_title);

        ll_date_range_type = findViewById(R.id.ll_date_range_type);

        tv_date_range_0 = findViewById(R.id.tv_date_range_0);
        tv_date_range_1 = findViewById(R.id.tv_date_range_1);
        tv_date_range_2 = findViewById(R.id.tv_date_range_2);
        tv_date_range_3 = findViewById(R.id.tv_date_range_3);
        tv_date_range_4 = findViewById(R.id.tv_date_range_4);
        tv_date_range_5 = findViewById(R.id.tv_date_range_5);
        tv_date_range_6 = findViewById(R.id.tv_date_range_6);

        ll_date_range_custom = findViewById(R.id.ll_date_range_custom);

        tv_date_range_start = findViewById(R.id.tv_date_range_start);
        tv_date_range_end = findViewById(R.id.tv_date_range_end);

        iv_range_more = findViewById(R.id.iv_range_more);

        tv_comfirm = findViewById(R.id.tv_comfirm);

        tv_date_range_0.setOnClickListener(this);
        tv_date_range_1.setOnClickListener(this);
        tv_date_range_2.setOnClickListener(this);
        tv_date_range_3.setOnClickListener(this);
        tv_date_range_4.setOnClickListener(this);
        tv_date_range_5.setOnClickListener(this);
        tv_date_range_6.setOnClickListener(this);

        tv_date_range_start.setOnClickListener(this);
        tv_date_range_end.setOnClickListener(this);

        iv_range_more.setOnClickListener(this);
        tv_comfirm.setOnClickListener(this);

        // The popup opens in preset mode: the range buttons are shown, and the custom start/end
        // row and its back arrow are hidden.
        tv_date_range_title.setText("选择时间");
        ll_date_range_type.setVisibility(VISIBLE);
        ll_date_range_custom.setVisibility(GONE);
        iv_range_more.setVisibility(GONE);

    }

    /**
     * Stores the given dates first so that type 6 can display them. For types 0 to 5, the overload
     * below overwrites both with values computed from today.
     */
    public void setRangeDate(int rangeType, String start, String end) {
        this.mStart = start;
        this.mEnd = end;
        setRangeDate(rangeType);


    }

    public void setListener(OnDateRangeListener listener) {
        this.listener = listener;

    }

    private void clearBtnState(TextView tv) {
        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        tv.setBackgroundResource(R.drawable.shape_btn_date_range);
    }

    private void selectedBtnState(TextView tv) {
        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        tv.setBackgroundResource(R.drawable.shape_btn_date_range_selected);
    }

    /**
     * Resets all seven buttons and hides the back arrow, so after setRangeDate only the button for
     * the new type is highlighted.
     */
    private void clearBtn() {
        clearBtnState(tv_date_range_0);
        clearBtnState(tv_date_range_1);
        clearBtnState(tv_date_range_2);
        clearBtnState(tv_date_range_3);
        clearBtnState(tv_date_range_4);
        clearBtnState(tv_date_range_5);
        clearBtnState(tv_date_range_6);

        iv_range_more.setVisibility(GONE);
    }

    // Range types: 0 today, 1 week, 2 month, 3 three months, 4 half year, 5 year, 6 custom
    public void setRangeDate(int rangeType) {
        clearBtn();
        mRangeType = rangeType;
        // Custom mode swaps the panel to the start/end row and shows the arrow back to the preset
        // list. The stored strings are reformatted for display with year, month and day
        // characters.
        if (rangeType == 6) {
            iv_range_more.setVisibility(VISIBLE);
            mRangeTitle = "自定义";
            tv_date_range_title.setText("自定义时间选择");
            ll_date_range_type.setVisibility(GONE);
            ll_date_range_custom.setVisibility(VISIBLE);

            tv_date_range_start.setText(TimeUtils.date2String(TimeUtils.string2Date(mStart, sdf),new SimpleDateFormat("yyyy年MM月dd日")));
            tv_date_range_end.setText(TimeUtils.date2String(TimeUtils.string2Date(mEnd, sdf),new SimpleDateFormat("yyyy年MM月dd日")));
            selectedBtnState(tv_date_range_6);
        } else {
            // For every preset the end is today. Each case moves this Calendar back and formats
            // the result as the start. For a type outside 0 to 6, only mEnd changes; the start,
            // the title and the highlight stay as they were.
            Calendar cal = Calendar.getInstance();
            mEnd = TimeUtils.date2String(cal.getTime(), sdf);

            switch (rangeType) {
                case 0:
                    // For a single day, start and end are the same string, which passes the start
                    // > end check on confirm.
                    mStart = mEnd;
                    mRangeTitle = "今日";
                    selectedBtnState(tv_date_range_0);
                    break;
                case 1:
                    cal.add(Calendar.DATE, -7);
                    mStart = TimeUtils.date2String(cal.getTime(), sdf);

                    mRangeTitle = "一周";
                    selectedBtnState(tv_date_range_1);
                    break;
                case 2:
                    // These are fixed day counts rather than calendar months: 30, 90 and 180 days
                    // back. Type 1 gives today minus 7 days.
                    cal.add(Calendar.DATE, -30);
                    mStart = TimeUtils.date2String(cal.getTime(), sdf);

                    mRangeTitle = "一个月";
                    selectedBtnState(tv_date_range_2);
                    break;
                case 3:
                    cal.add(Calendar.DATE, -90);
                    mStart = TimeUtils.date2String(cal.getTime(), sdf);

                    mRangeTitle = "三个月";
                    selectedBtnState(tv_date_range_3);
                    break;
                case 4:
                    cal.add(Calendar.DATE, -180);
                    mStart = TimeUtils.date2String(cal.getTime(), sdf);

                    mRangeTitle = "半年";
                    selectedBtnState(tv_date_range_4);
                    break;
                case 5:
                    // Steps back one calendar year, so the start has the same month and day a year
                    // earlier. A leap day becomes the 28th.
                    cal.add(Calendar.YEAR, -1);
                    mStart = TimeUtils.date2String(cal.getTime(), sdf);

                    mRangeTitle = "一年";
                    selectedBtnState(tv_date_range_5);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each of the seven range buttons maps to its index. Tapping one only changes the
        // selection; nothing is reported until confirm.
        switch (v.getId()) {
            case R.id.tv_date_range_0:
                setRangeDate(0);
                break;
            case R.id.tv_date_range_1:
                setRangeDate(1);
                break;
            case R.id.tv_date_range_2:
                setRangeDate(2);
                break;
            case R.id.tv_date_range_3:
                setRangeDate(3);
                break;
            case R.id.tv_date_range_4:
                setRangeDate(4);
                break;
            case R.id.tv_date_range_5:
                setRangeDate(5);
                break;
            case R.id.tv_date_range_6:
                setRangeDate(6);
                break;
            // Returns to the preset list without changing mRangeType, so confirming now still uses
            // the custom dates until a preset is tapped.
            case R.id.iv_range_more:
                tv_date_range_title.setText("选择时间");
                ll_date_range_type.setVisibility(VISIBLE);
                ll_date_range_custom.setVisibility(GONE);
                iv_range_more.setVisibility(GONE);
                break;
            // Argument 0 edits the start date and 1 edits the end date.
            case R.id.tv_date_range_start:
                showDatePickerDialog(0);
                break;
            case R.id.tv_date_range_end:
                showDatePickerDialog(1);

                break;
            case R.id.tv_comfirm:
                // The empty check applies only in custom mode; the preset types rely on
                // setRangeDate having filled both strings.
                if (mRangeType == 6) {
                    if (TextUtils.isEmpty(mStart) || TextUtils.isEmpty(mEnd)) {
                        ToastUtils.showLong("请选择起始时间或结束时间");
                        break;
                    }
                }

                // Dates are compared after parsing rather than as text. The picker writes unpadded
                // values, and a text compare would put "-10-" before "-9-".
                Date startDate = TimeUtils.string2Date(mStart, sdf);
                Date endDate = TimeUtils.string2Date(mEnd, sdf);
                long start = startDate.getTime();
                long end = endDate.getTime();

                // Equal dates pass. A start after the end shows a toast and keeps the popup open.
                if (start > end) {
                    ToastUtils.showLong("起始时间不能小于结束时间");
                    break;
                }

                // The listener is optional; once the checks pass, the popup is dismissed either
                // way.
                if (listener != null) listener.onSelected(mRangeType, mRangeTitle, mStart, mEnd);
                dismiss();
                break;
        }
        // Runs after the switch on every click, including those stopped by a validation toast,
        // since each break leaves only the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The picker opens on the currently stored start or end date, parsed with sdf.
     */
    private void showDatePickerDialog(int sustomType) {// 创建弹出式日期对话框
        Calendar calendar;
        String date4Calendar = sustomType == 0 ? mStart : mEnd;
        calendar = Calendar.getInstance();

        Date date = TimeUtils.string2Date(date4Calendar, sdf);
        calendar.setTime(date);
        // DatePicker months are 0-based, hence month + 1: month index 2 and day 5 store year-3-5
        // and display year年3月5日. The chosen value goes straight into mStart or mEnd and is used on
        // the next confirm.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                if (sustomType == 0) {
                    mStart = year + "-" + (month + 1) + "-" + day;
                    tv_date_range_start.setText(year + "年" + (month + 1) + "月" + day + "日");
                } else {
                    mEnd = year + "-" + (month + 1) + "-" + day;
                    tv_date_range_end.setText(year + "年" + (month + 1) + "月" + day + "日");
                }

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @Override
    protected int getImplLayoutId() {
        // The layout must contain every id looked up in onCreate, or the later setOnClickListener
        // calls will hit a null view.
        return R.layout.view_range_date_attach;
    }

    /**
     * Receives the type index 0 to 6, the title string set in setRangeDate, and the start and end
     * date strings.
     */
    public interface OnDateRangeListener {
        void onSelected(int type, String title, String start, String end);
    }

}
