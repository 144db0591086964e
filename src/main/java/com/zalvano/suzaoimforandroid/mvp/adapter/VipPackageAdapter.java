/*
 * Binds package names to item_vip_package buttons. The type fixed at construction picks between
 * two looks: type 0 styles the button by selection and shows a recommendation badge, and any other
 * type uses its own selected and unselected drawables and always hides the badge.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.graphics.Color;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.VipPackageBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class VipPackageAdapter extends BaseQuickAdapter<VipPackageBean, BaseViewHolder> {
    private int type = 0;//0是普通会员，1是企业认证的

    public VipPackageAdapter(List<VipPackageBean> data, int type) {
        super(R.layout.item_vip_package, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, VipPackageBean item) {
        helper.setText(R.id.tv_value, item.getName());
        // In type 0 only the drawable changes with selection; both branches still set the text
        // colour so recycled rows are fully restyled.
        if (type == 0) {
            if (item.isSelected()) {
                helper.setBackgroundResource(R.id.tv_value, R.drawable.shape_vip_package_btn);
                helper.setTextColor(R.id.tv_value, Color.parseColor("#FF120B00"));
            } else {
                helper.setBackgroundResource(R.id.tv_value, R.drawable.shape_vip_package_btn_white);

                helper.setTextColor(R.id.tv_value, Color.parseColor("#FF120B00"));
            }
            // setVisible(false) hides the badge but keeps its space.
            if (item.isRecommend()) {
                helper.setVisible(R.id.tv_tuijian, true);
            } else {
                helper.setVisible(R.id.tv_tuijian, false);
            }
        } else {//企业认证
            helper.setVisible(R.id.tv_tuijian, false);
            if (item.isSelected()) {
                helper.setBackgroundResource(R.id.tv_value, R.drawable.shape_vip_enterprise_package_btn);
                helper.setTextColor(R.id.tv_value, Color.parseColor("#FF120B00"));
            } else {
                helper.setBackgroundResource(R.id.tv_value, R.drawable.shape_vip_enterprise_package_btn_black);

                helper.setTextColor(R.id.tv_value, Color.parseColor("#FFD5B381"));
            }
        }

    }
}
