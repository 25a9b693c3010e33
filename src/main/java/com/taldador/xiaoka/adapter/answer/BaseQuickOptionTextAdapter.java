/*
 * Binds multiple-choice option rows from one shared layout and leaves each row's drawing to
 * subclasses through convertOption. Selection lives in the option beans themselves. selectOption
 * flips one option and clears the rest, and updateOptionStyle paints a row from a selected flag,
 * so subclasses read isSelect while binding.
 */
package com.taldador.xiaoka.adapter.answer;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.entity.anwser.CourseOptionListBean;

import java.util.List;

public abstract class BaseQuickOptionTextAdapter extends BaseQuickAdapter<CourseOptionListBean, BaseViewHolder> {

    public List<CourseOptionListBean> options;

    public  int type;
    public BaseQuickOptionTextAdapter(@Nullable List<CourseOptionListBean> data) {
        super(R.layout.item_option_text, data);
        options =data;
        // The type is read from the first option, so the list must hold at least one item when the
        // adapter is built.
        type=data.get(0).getType();
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CourseOptionListBean item) {
            convertOption(helper, item);
    }
    public abstract void  convertOption(@NonNull BaseViewHolder helper, CourseOptionListBean item);
    /**
     * 实现单选
     */
    public void selectOption(int position) {
        //单选
        if (options != null &&  position < options.size()) {
            // Example: with three options and option 1 selected, selectOption(1) leaves all three
            // unselected. A negative position matches no index, so it also clears every option.
            // Only the beans change here; views update when the caller rebinds them.
            for (int j = 0; j < options.size(); j++) {
                if (j == position) {
                    options.get(j).setSelect(!options.get(j).isSelect());
                }else{
                    options.get(j).setSelect(false);
                }
            }
        }
    }

    /**
     * 更新选择题的颜色
     */
    public void updateOptionStyle(TextView tvOptionNum, LinearLayout liOption,boolean isSelect) {

        if (isSelect) {// 选中该选题后
            tvOptionNum.setTextColor(getContext().getResources().getColor(R.color.color_theme_bule));
            liOption.setBackgroundResource(R.drawable.shape_bule_stork_option_radius_8);
        } else {//用户取消选中该选项后
            tvOptionNum.setTextColor(getContext().getResources().getColor(R.color.color_title));
            liOption.setBackgroundResource(R.drawable.shape_option_unselect_radius_8);
        }
    }


}
