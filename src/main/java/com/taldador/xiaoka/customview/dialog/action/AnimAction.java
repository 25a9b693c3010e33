/*
 * Collects window animation style resource ids for dialogs. NO_ANIM is 0, DEFAULT is the same id
 * as SCALE, and TOAST uses the platform toast animation instead of an app style.
 */
package com.taldador.xiaoka.customview.dialog.action;

import com.taldador.xiaoka.R;

public interface AnimAction {
    /** 无动画 */
    int NO_ANIM = 0;
    /** 缩放动画 */
    int SCALE = R.style.ScaleAnimStyle;
    /** 默认动画 */
    int DEFAULT = SCALE;
    /** 吐司动画 */
    int TOAST = android.R.style.Animation_Toast;
    /** 左侧动画 */
    int LEFT = R.style.LeftAnimStyle;
    /** 右侧动画 */
    int RIGHT = R.style.RightAnimStyle;
    /** 顶部动画 */
    int TOP = R.style.TopAnimStyle;
    /** 底部动画 */
    int BOTTOM = R.style.BottomAnimStyle;
    /** IOS 动画 */
    int IOS = R.style.IOSAnimStyle;

}
