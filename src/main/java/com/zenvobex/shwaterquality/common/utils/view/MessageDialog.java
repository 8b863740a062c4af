/*
 * A dialog fragment showing a message with a confirm and a cancel button, whose three texts are
 * passed to the constructor and kept in the fragment arguments. onCreateView inflates the layout,
 * reloads the texts from the arguments and routes button taps to the listener set through
 * setOnClickListener; setMessageContent can change the texts once the view exists.
 */
package com.zenvobex.shwaterquality.common.utils.view;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zenvobex.shwaterquality.R;

@SuppressLint("ValidFragment")
public class MessageDialog extends DialogFragment {

    private String msg;
    private String dismiss;
    private String sure;

    private TextView tvMsg;
    private TextView tvSure;
    private TextView tvDismiss;

    /**
     * Leaves all texts null unless arguments are set, in which case onCreateView restores them.
     */
    public MessageDialog() {
    }

    public MessageDialog(String msg, String sure, String dismiss) {
        this.msg = msg;
        this.sure = sure;
        this.dismiss = dismiss;
        // 系统重建对话框时只调用无参构造，文字要从arguments取回
        Bundle args = new Bundle();
        args.putString("msg", msg);
        args.putString("sure", sure);
        args.putString("dismiss", dismiss);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog gets its content, and the
        // transparent window background leaves only the inflated layout visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_update, null);
        tvMsg = view.findViewById(R.id.mesg_dialog_tv);
        tvDismiss = view.findViewById(R.id.trace_miss_reset);
        tvSure = view.findViewById(R.id.trace_sure_reset);
        // Arguments win over the fields, so the texts survive recreation.
        if (getArguments() != null) {
            msg = getArguments().getString("msg");
            sure = getArguments().getString("sure");
            dismiss = getArguments().getString("dismiss");
        }
        tvMsg.setText(msg);
        tvSure.setText(sure);
        tvDismiss.setText(dismiss);
        tvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons do not close the dialog themselves; the listener must do it. A dialog
                // recreated by the system has no listener, so a tap only closes it.
                if (messageInterface == null) {
                    dismiss();
                    return;
                }
                messageInterface.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageInterface == null) {
                    dismiss();
                    return;
                }
                messageInterface.sure();
            }
        });
        return view;
    }

    /**
     * Has no effect before onCreateView since the views are still null, and the new texts are not
     * written to the arguments, so a recreated dialog shows the constructor's texts again. Empty
     * button texts keep the current labels, while the message is replaced even when empty.
     */
    public void setMessageContent(String msg, String sure, String dismiss) {
        if (tvMsg != null) {
            tvMsg.setText(msg);
        }
        if (tvSure != null && !TextUtils.isEmpty(sure)) {
            tvSure.setText(sure);
        }
        if (tvDismiss != null && !TextUtils.isEmpty(dismiss)) {
            tvDismiss.setText(dismiss);
        }
    }

    /**
     * Null until setOnClickListener is called; it is a plain field, not kept in the arguments.
     */
    private MessageDialogInterface messageInterface;

    public void setOnClickListener(MessageDialogInterface messageInterface) {
        this.messageInterface = messageInterface;

    }

    /**
     * dismiss is called for the cancel button and sure for the confirm button.
     */
    public interface MessageDialogInterface {
        public void dismiss();

        public void sure();
    }
}
