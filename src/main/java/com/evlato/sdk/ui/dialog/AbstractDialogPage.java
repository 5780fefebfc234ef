/*
 * Base for a page shown in a non-cancelable PageDialog whose content is a vertical LinearLayout
 * with a TitleBar on top; subclasses fill it through setupHeader and setupFooter. The dialog and
 * its views are built from context on the first showDialog or hideDialog call, so attachContext
 * must come first. showDialog and hideDialog only act when the dialog's shown state differs, so
 * repeated calls are harmless.
 */
package com.evlato.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.evlato.sdk.dialog.PageDialog;
import com.evlato.sdk.overlay.TitleBar;
import com.evlato.sdk.utils.DensityUtils;

public abstract class AbstractDialogPage {

    protected LinearLayout container;
    protected TitleBar header;
    protected Context context;
    private PageDialog dialog = null;

    protected void attachContext(Context _context) {
        this.context = _context;
    }

    // 首次调用时创建标题栏和内容容器
    private View getContentView() {
        if (null == container) {
            container = new LinearLayout(context);
            container.setOrientation(LinearLayout.VERTICAL);
            header = new TitleBar(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 300),
                    DensityUtils.dp2px(context, 40));
            container.addView(header, params);
            // The hooks run after header has been added, so subclasses can wire header and
            // container inside them; the header row is 300 by 40 dp.
            setupHeader();
            setupFooter();
        }
        return container;
    }

    // 首次调用时创建不可取消的对话框
    private Dialog getDialog() {
        if (null == dialog) {
            dialog = new PageDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(getContentView());
        }
        return dialog;
    }

    public void showDialog() {
        if (!getDialog().isShowing()) {
            getDialog().show();
        }
    }

    public void hideDialog() {
        if (getDialog().isShowing()) {
            getDialog().dismiss();
        }
    }

    protected abstract void setupHeader();

    protected abstract void setupFooter();
}
