/*
 * Helpers for a filter screen. They style tab TextViews as selected or unselected and reduce
 * server-supplied condition lists to the entries whose isDisplay is exactly "y". They also find
 * the n-th visible condition and colour an EditText by whether its text reads as a number. The
 * list filters return new lists, while the two setValid methods replace the condition list inside
 * each mix object in place.
 */
package com.zalvano.suzaoimforandroid.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.Base_MaterialiData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.Condition;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.ConditionMeasureMix;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.ConditionMix;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PreciseSearchUtil {
    public static void resetView(Context context, TextView textView) {
        // Sets a plain background colour, which replaces the drawable that selectedView installs,
        // so this is how a tab returns to unselected.
        textView.setBackgroundColor(ContextCompat.getColor(context, R.color.grayFA));
        textView.setTextColor(ContextCompat.getColor(context, R.color.gray66));
    }

    public static void selectedView(Context context, TextView textView) {
        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_filter_tab_selected4));
        textView.setTextColor(ContextCompat.getColor(context, R.color.red));
    }

    /**
     * 筛选列表接口返回数据处理处理下 isDisplay 为否的不展示
     */

    public static List<Condition> getValidConditionList(List<Condition> bisicCondition) {
        // Returns an empty list, never null, for null or empty input, and leaves the input list
        // unchanged. The match is case-sensitive, so "Y" is dropped.
        List<Condition> bisicConditions = new ArrayList<>();
        if (bisicCondition != null && bisicCondition.size() > 0) {
            for (Condition condition : bisicCondition) {
                if (condition.getIsDisplay() != null && condition.getIsDisplay().equals("y")) {
                    bisicConditions.add(condition);
                }
            }
        }
        return bisicConditions;
    }

    public static List<Base_MaterialiData> getValidBaseMateriali(List<Base_MaterialiData> bisicCondition) {
        List<Base_MaterialiData> bisicConditions = new ArrayList<>();
        if (bisicCondition != null && bisicCondition.size() > 0) {
            for (Base_MaterialiData condition : bisicCondition) {
                if (condition.getIsDisplay() != null && condition.getIsDisplay().equals("y")) {
                    bisicConditions.add(condition);
                }
            }
        }
        return bisicConditions;
    }

    /**
     * The position counts only visible entries. For example, with isDisplay values [y, n, y],
     * position 1 returns the third element. The result is null when position is negative or not
     * below the number of visible entries.
     */
    public static Condition getValidCondition(List<Condition> conditions, int position) {
        if (conditions != null && conditions.size() > 0) {
            int index = 0;
            for (Condition condition : conditions) {
                if (condition.getIsDisplay() != null && condition.getIsDisplay().equals("y")) {
                    if (position == index) {
                        return condition;
                    } else {
                        index++;
                    }
                }

            }
        }
        return null;
    }

    /**
     * Each mix object keeps its place, but its condition list is swapped for the filtered copy.
     */
    public static void setValidConditionMixList(List<ConditionMix> conditionMixList) {
        if (conditionMixList != null && conditionMixList.size() > 0) {
            for (ConditionMix conditionMix : conditionMixList) {
                conditionMix.setCondition(getValidConditionList(conditionMix.getCondition()));
            }
        }
    }

    public static void setValidConditionMeasureMixList(List<ConditionMeasureMix> conditionMeasureMixList) {
        if (conditionMeasureMixList != null && conditionMeasureMixList.size() > 0) {
            for (ConditionMeasureMix conditionMeasureMix : conditionMeasureMixList) {
                conditionMeasureMix.setCondition(getValidConditionList(conditionMeasureMix.getCondition()));
            }
        }
    }

    /**
     * Removes the TextWatcher a bind stored in the field's tag under key, if there is one.
     */
    public static void removeTaggedWatcher(EditText field, int key) {
        // getTag returns null when nothing is stored under key, and null fails the instanceof
        // test, so the call is then a no-op.
        Object old = field.getTag(key);
        if (old instanceof TextWatcher) {
            field.removeTextChangedListener((TextWatcher) old);
        }
    }

    /**
     * 验证输入 合法
     */
    public static String checkString(Context context, String number, EditText editText) {
        // Empty text, or "NB" in any case and with any spaces (such as "n b"), leaves the colour
        // as it is. The input is returned unchanged in every case.
        if (TextUtils.isEmpty(number) || number.toUpperCase().replace(" ", "").equals("NB")) {
            // 空值或 NB 不改变颜色
        } else {
            // This is scientific notation: an optionally negative mantissa with digits before an
            // optional point, then E or e and an optionally negative integer exponent. "1.5e-3"
            // matches, while ".5e3" and "1e" do not.
            Pattern p1 = Pattern.compile("^((-?[0-9]+\\.?[0-9]*)[Ee]{1}(-?[0-9]+))$"); // 科学计数法
            Matcher m1 = p1.matcher(number);
            if (m1.matches()) {
                editText.setTextColor(ContextCompat.getColor(context, R.color.black));
            } else {
                // This is a plain decimal. "-12", "-12." and "3.14" match, while ".5", "+1" and
                // "1,000" fall through to red.
                Pattern p2 = Pattern.compile("^-?[0-9]+\\.?[0-9]*$"); // 实数
                Matcher m2 = p2.matcher(number);
                if (m2.matches()) {
                    editText.setTextColor(ContextCompat.getColor(context, R.color.black));
                } else {
                    editText.setTextColor(ContextCompat.getColor(context, R.color.red));
                }
            }
        }
        return number;
    }
}
