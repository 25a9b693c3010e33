/*
 * Presents a full-width, non-cancelable, centered dialog from the dialog_clock_full layout with
 * exit, cancel and share controls. Once Android calls onCreate, initWindow inflates the layout and
 * keeps the exit icon, then bindListeners wires the three controls. Each click first dismisses the
 * dialog. Then, if a ShareListener has been set, it reports onCancel for the exit icon and the
 * cancel button, or onShare for the share button.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldador.xiaoka.R;

import com.blankj.utilcode.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog2 extends Dialog {
    public ImageView exitView;
    public ShareListener listener;
    public Activity activity;
    public List<String> items = new ArrayList<>();

    public ShareDialog2(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The context must be an Activity because it is cast to one; the theme comes from
     * MyDialogStyle.
     */
    public ShareDialog2(@NonNull Context context) {
        this(context, R.style.MyDialogStyle);
        activity = (Activity) context;
    }

    public ShareDialog2(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initWindow() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_clock_full);
        // Stored because bindListeners uses this reference, which only resolves after
        // setContentView above.
        exitView = findViewById(R.id.ivExit);
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.width = ScreenUtils.getAppScreenWidth();
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attr);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.IOSAnimStyle);
    }

    private void bindListeners() {
        exitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the dialog is already closed when the
                // listener runs.
                dismiss();
                if (getListener(ShareDialog2.this) != null) {
                    getListener(ShareDialog2.this).onCancel();
                }
            }
        });
        findViewById(R.id.btCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (getListener(ShareDialog2.this) != null) {
                    getListener(ShareDialog2.this).onCancel();
                }
            }
        });
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (getListener(ShareDialog2.this) != null) {
                    getListener(ShareDialog2.this).onShare();
                }
            }
        });
    }


    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    /**
     * Static accessor the click handlers use to read the listener at click time, so a listener set
     * after onCreate is still honoured.
     */
    public static ShareListener getListener(ShareDialog2 dialog) {
        return dialog.listener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        // Order matters: bindListeners dereferences exitView, which initWindow assigns.
        bindListeners();
    }

    public interface ShareListener {
        void onShare();

        void onCancel();
    }
}
