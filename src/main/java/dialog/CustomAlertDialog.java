/*
 * Builds a modal alert dialog from an inflated layout with an optional title, up to two buttons,
 * and either a text message or a custom content view. Callers fill a Builder through its setters
 * or by assigning its public fields, then call create, which writes that state into the views. A
 * button click is forwarded to that button's DialogInterface.OnClickListener with the dialog and a
 * button constant. Nothing here dismisses the dialog on a click, so listeners must do that
 * themselves.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.user.mobile.ui.R;

import com.gallafen.mall.res.Ids;
import com.gallafen.mall.res.Layouts;

/**
 * A plain Dialog subclass; all of its setup happens in Builder.create.
 */
public class CustomAlertDialog extends Dialog{


    public CustomAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Holds the dialog's texts, listeners and optional custom view until create is called. title
     * and customView have no setters, so callers assign those fields directly.
     */
    public static class Builder{
        public String positiveText;
        public String negativeText;
        public OnClickListener positiveListener;
        public OnClickListener negativeListener;
        public String message;
        public View customView;
        public String title;
        public Context context;

        public Builder(Context context){
            this.context = context;
        }


        public Builder setMessage(String message){
            this.message = message;
            return this;
        }


        public Builder setPositiveButton(String title,OnClickListener listener){
            this.positiveText = title;
            this.positiveListener = listener;
            return this;
        }


        public Builder setNegativeButton(String title,OnClickListener listener){
            this.negativeText = title;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Each call inflates a fresh layout and returns a new dialog, so one Builder can produce
         * several separate dialogs.
         */
        public CustomAlertDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomAlertDialog dialog = new CustomAlertDialog(context,R.style.AliUserDialogTheme);
            // Touching outside the dialog never cancels it.
            dialog.setCanceledOnTouchOutside(false);
            View layout = inflater.inflate(Layouts.ieu_alter_dialog,null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // TextUtils.isEmpty treats both null and "" as no title, so the title view is hidden
            // rather than shown blank.
            if (!TextUtils.isEmpty(title)){
                ((TextView)layout.findViewById(Ids.ieu_title)).setText(title);
                ((TextView)layout.findViewById(Ids.ieu_title)).setVisibility(View.VISIBLE);
            } else{
                ((TextView)layout.findViewById(Ids.ieu_title)).setVisibility(View.GONE);
            }

            // Only a null text hides the button; an empty string still shows an empty button.
            // Hiding either button also hides the split line, so the line stays only when both
            // buttons are present.
            if(positiveText!=null){
                ((Button) layout.findViewById(Ids.ieu_positive_button)).setText(positiveText);
                // With no listener, the button is still shown but gets no click handler here.
                if(positiveListener!=null){
                    ((Button)layout.findViewById(Ids.ieu_positive_button)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click reads positiveListener from the Builder at click time, so
                            // reassigning that field after create changes what a click calls.
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                layout.findViewById(Ids.ieu_positive_button).setVisibility(View.GONE);
                layout.findViewById(Ids.ieu_split_line).setVisibility(View.GONE);
            }
            if(negativeText!=null){
                ((Button) layout.findViewById(Ids.ieu_negative_button)).setText(negativeText);
                if(negativeListener!=null){
                    ((Button)layout.findViewById(Ids.ieu_negative_button)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                layout.findViewById(Ids.ieu_negative_button).setVisibility(View.GONE);
                layout.findViewById(Ids.ieu_split_line).setVisibility(View.GONE);
            }

            // The message takes precedence: customView is used only when message is null, and it
            // then replaces every child of the content container. When both are null, the message
            // view keeps whatever text the inflated layout gives it.
            if(message!=null)
                ((TextView)layout.findViewById(Ids.ieu_message)).setText(message);
            else if(customView!=null) {
                ((LinearLayout)layout.findViewById(Ids.ieu_content)).removeAllViews();
                ((LinearLayout)layout.findViewById(Ids.ieu_content)).addView(customView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            dialog.setContentView(layout);
            return dialog;
        }
    }
}
