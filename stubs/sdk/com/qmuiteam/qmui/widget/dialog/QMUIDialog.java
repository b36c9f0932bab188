/*
 * Stand-in for QMUI Android 1.x (com.qmuiteam.qmui): a Dialog with a title and a single-choice
 * list (CheckableDialogBuilder), built on Android's Dialog and ListView.
 */
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * This stub builds the dialog from a plain title TextView and Android's stock single-choice
 * ListView rows, unlike QMUI, which draws its own styled dialog and menu item views; tapping a row
 * records it as checked and passes the dialog and the row's position to the listener.
 */
public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class CheckableDialogBuilder {
        private final Context context;
        private String title;
        private int checkedIndex = -1;
        private CharSequence[] items = new CharSequence[0];
        private DialogInterface.OnClickListener listener;

        public CheckableDialogBuilder(Context context) {
            this.context = context;
        }

        public CheckableDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public CheckableDialogBuilder setCheckedIndex(int checkedIndex) {
            this.checkedIndex = checkedIndex;
            return this;
        }

        public CheckableDialogBuilder addItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.listener = listener;
            return this;
        }

        public QMUIDialog create(int style) {
            final QMUIDialog dialog = new QMUIDialog(context, style);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    context.getResources().getDisplayMetrics());
            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                titleView.setPadding(pad, pad, pad, pad / 2);
                root.addView(titleView);
            }
            ListView list = new ListView(context);
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items));
            if (checkedIndex >= 0 && checkedIndex < items.length) {
                list.setItemChecked(checkedIndex, true);
            }
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    checkedIndex = position;
                    if (listener != null) {
                        listener.onClick(dialog, position);
                    }
                }
            });
            root.addView(list);
            dialog.setContentView(root);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }
}
