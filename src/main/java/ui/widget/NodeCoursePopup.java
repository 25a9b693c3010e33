package ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.taldador.xiaoka.R;

/**
 * Popup window that inflates popup_node_course at full width and content height on a transparent
 * background, then shows it below an anchor view. It is focusable and touchable outside, so a tap
 * outside or a back press closes it.
 */
public class NodeCoursePopup extends PopupWindow {

    public Context contentContext;
    public View contentView;

    public NodeCoursePopup(Context context) {
        super(context);
        contentContext = context;
        initView();
    }

    private void initView() {
        // Inflated with a null parent, so the layout root's own size params are dropped and the
        // width and height set below apply instead.
        contentView = LayoutInflater.from(contentContext).inflate(R.layout.popup_node_course, null);
        setContentView(contentView);

        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置弹出动画
        this.setAnimationStyle(R.style.MyDialogStyle);

        //设置透明背景
        this.setBackgroundDrawable(new ColorDrawable(0));

        //设置弹出窗体可获取焦点
        this.setFocusable(true);
        //设置窗体外部可触摸
        this.setOutsideTouchable(true);
        //设置窗体可触摸
        this.setTouchable(true);

    }

    /**
     * Shows below parent, shifted by the given pixel offsets, and returns this for chaining.
     */
    public NodeCoursePopup showAt(View parent,int offsetX,int offsetY){
        this.showAsDropDown(parent,offsetX,offsetY);
        return this;
    }
}
