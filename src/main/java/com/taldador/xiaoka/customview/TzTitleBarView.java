/*
 * Builds a title bar from layout_tz_titlebar with a back icon, a title, and a right-side slot that
 * shows either a text or an icon, all set up from XML attributes. The constructor inflates into
 * this view, wires the three clickable views to onClick, then applies the attributes. Back taps
 * finish the hosting Activity unless interception is turned on through setMyClickListener, in
 * which case they go to the listener. Right-side taps are forwarded with 0 for the text and 1 for
 * the icon.
 */
package com.taldador.xiaoka.customview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldador.xiaoka.R;

import com.blankj.utilcode.util.SizeUtils;

public class TzTitleBarView extends RelativeLayout implements View.OnClickListener {
    public RelativeLayout titleBarLayout;
    public ImageView backView;
    public TextView titleView;
    public TextView rightTextView;
    public ImageView rightImageView;
    public OnTitleBarClickListener clickListener;
    public boolean interceptBack;
    public Context context;

    /**
     * Keeps the context so a back tap can finish it as an Activity later.
     */
    public TzTitleBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView(context,attrs);
    }

    private void initView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Inflating with this as root attaches the layout's views directly to this view, so the
        // find calls below search the new children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_tz_titlebar, this);
        titleBarLayout = view.findViewById(R.id.rel_root);
        backView = view.findViewById(R.id.iv_back);
        titleView = view.findViewById(R.id.tv_title);
        rightTextView = view.findViewById(R.id.tv_right);
        rightImageView = view.findViewById(R.id.iv_right);

        backView.setOnClickListener(this);
        rightImageView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);

        // Attributes are applied after the find calls because they write into those views.
        initAttributes(context,attrs);
    }

    public void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TzCustomTitleBar);
        // Side paddings default to 12 dp on the left and 20 dp on the right, in pixels, truncated
        // to int.
        float paddingLeft=typedArray.getDimension(2, SizeUtils.dp2px(12.0F));
        float paddingRight=typedArray.getDimension(1,SizeUtils.dp2px(20.0F));
        titleBarLayout.setPadding((int)paddingLeft,0,(int)paddingRight,0);
        int backIcon=typedArray.getResourceId(0, R.drawable.ic_back_black);
        String titleText=typedArray.getString(8);
        float titleSize=typedArray.getDimension(11, SizeUtils.dp2px(16.0F));
        int titleColor=typedArray.getColor(10,getResources().getColor(R.color.color_title));
        boolean titleFontBold=typedArray.getBoolean(9,false);
        int rightIcon=typedArray.getResourceId(3, R.drawable.ic_arrow);
        int rightView=typedArray.getInt(7,0);
        String rightText=typedArray.getString(4);
        float rightTextSize=typedArray.getDimension(6,SizeUtils.dp2px(14.0F));
        int rightTextColor=typedArray.getColor(5,getResources().getColor(R.color.color_title));

        // setTextSize(float) treats its value as sp, so the pixel dimensions are converted first;
        // a 16 dp default read as 48 px at density 3 returns to 16.
        titleSize= SizeUtils.px2dp(titleSize);
        rightTextSize=SizeUtils.px2dp(rightTextSize);

        typedArray.recycle();

        backView.setImageResource(backIcon);

        titleView.setText(titleText);
        titleView.setTextColor(titleColor);
        titleView.setTypeface(titleFontBold? Typeface.DEFAULT_BOLD: Typeface.DEFAULT);
        titleView.setTextSize(titleSize);

        // A value of 0, or no attribute, selects the text slot. Any other value selects the icon,
        // which defaults to ic_arrow.
        if (rightView == 0){
            rightImageView.setVisibility(GONE);
            rightTextView.setVisibility(VISIBLE);
            // An empty right text leaves the text view visible with whatever text, color and size
            // its layout defines.
            if (!TextUtils.isEmpty(rightText)){
                rightTextView.setText(rightText);
                rightTextView.setTextColor(rightTextColor);
                rightTextView.setTextSize(rightTextSize);
            }
        } else{
            rightTextView.setVisibility(GONE);
            rightImageView.setVisibility(VISIBLE);
            rightImageView.setImageResource(rightIcon);
        }
    }


    public ImageView getRightImg(){
        return rightImageView;
    }

    public TextView getRightText(){
        return rightTextView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // With interceptBack false and a context, the tap only finishes the context, which
            // must then be an Activity. onBack is reached only when interceptBack is true or the
            // context is null.
            case  R.id.iv_back:
                if(interceptBack==false&&context!=null){
                    ((Activity)context).finish();
                    return;
                }
                if (clickListener != null) {
                    clickListener.onBack();
                }
                break;
            // In onRightClick, 0 identifies the text slot and 1 the icon slot.
            case R.id.tv_right:
                if (clickListener != null) {
                    clickListener.onRightClick(0);
                }
                break;
            case R.id.iv_right:
                if (clickListener != null) {
                    clickListener.onRightClick(1);
                }
                break;
        }
    }

    /**
     *  interceptBack是否拦截返回事件
     */
    public void setMyClickListener(boolean interceptBack, OnTitleBarClickListener clickListener){
        // Passing true routes back taps to clickListener.onBack instead of finishing the Activity;
        // right-side taps reach the listener in either case.
        this.clickListener=clickListener;
        this.interceptBack=interceptBack;
    }

    public void setTitle(String title){
        if (titleView!=null){
            titleView.setText(title);
        }
    }

    /**
     * Implemented by screens that need back interception or right-side actions.
     */
    public interface OnTitleBarClickListener {
        void onBack();

        void onRightClick(int viewId);

    }

}
