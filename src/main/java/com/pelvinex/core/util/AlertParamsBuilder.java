/*
 * Collects dialog settings in public fields and copies them onto a MyAlertController in one
 * applyTo call. Callers set fields first and apply last, because nothing is pushed to the
 * controller before applyTo. When items, a cursor or an adapter is set, applyTo also inflates a
 * list, chooses an adapter, installs click listeners and sets the choice mode through
 * createListView.
 */
package com.pelvinex.core.util;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.SimpleCursorAdapter;

import com.cms.plugin.locker.R;

public class AlertParamsBuilder {
    public final Context context;

    public final LayoutInflater inflater;

    public CharSequence[] items;

    public ListAdapter adapter;

    public DialogInterface.OnClickListener itemListener;

    public boolean recycleOnMeasure;

    public CharSequence title;

    public CharSequence message;

    public CharSequence subtitle;

    /**
     * When non-null, applyTo skips title, message and cancelable entirely.
     */
    public View customView;

    public boolean cancelable;

    public DialogInterface.OnCancelListener cancelListener;

    public DialogInterface.OnKeyListener keyListener;

    public CharSequence positiveText;

    public DialogInterface.OnClickListener positiveListener;

    public CharSequence negativeText;

    public DialogInterface.OnClickListener negativeListener;

    public CharSequence neutralText;

    public DialogInterface.OnClickListener neutralListener;

    public boolean positiveEnabled = true;
    
    public boolean negativeEnabled = true;
    
    public boolean neutralEnabled = true;

    /**
     * Chooses between the padded and plain content-view calls; viewSpacingSpecified is passed
     * through separately.
     */
    public boolean hasViewSpacing = false;

    public boolean hasCancelable;

    public ListViewCallback listCallback;

    public boolean isSingleChoice;

    public boolean showCustomTitle;

    public boolean viewSpacingSpecified;

    public int viewSpacingLeft;

    public int viewSpacingTop;

    public int viewSpacingRight;

    public int viewSpacingBottom;

    public boolean isMultiChoice;

    public boolean[] checkedItems;

    public int checkedItem = 0;

    /**
     * Handed to the controller as its checked item, with -1 as the default; checkedItem above is
     * not used here.
     */
    public int checkedPosition = -1;

    public boolean recycleListEnabled = true;

    public boolean checkedListEnabled = true;

    public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;

    public Cursor cursor;

    public String labelColumn;

    public AdapterView.OnItemSelectedListener itemSelectedListener;

    public View view;

    public String labelText;

    public String isCheckedColumn;

    public boolean cancelableOnTouchOutside;

    public boolean showTitle;

    public boolean flagS = false;

    public boolean flagT = true;

    public boolean flagU = false;

    public boolean flagV = false;

    public boolean flagW = true;

    public boolean flagX;

    /**
     * hasCancelable starts true; the inflater is needed later to build the list layout.
     */
    public AlertParamsBuilder(Context context) {
        this.context = context;
        this.hasCancelable = true;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void applyTo(MyAlertController dialog) {
        if (this.customView != null) {
            dialog.setCustomView(this.customView);
        } else {
            if (this.title != null) {
                dialog.setTitle(this.title);
            }
            if (this.message != null) {
                dialog.setMessage(this.message);
            }
            dialog.cancelable = this.cancelable;
        }
        dialog.setCustomTitle(this.showCustomTitle);
        dialog.setFlagW(this.flagW);
        dialog.setFlagX(this.flagX);

        if (this.subtitle != null) {
            dialog.setSubtitle(subtitle);
        }
        // A button is added only when its text is set, and its enabled flag is applied only in
        // that case.
        if (this.positiveText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, this.positiveText, this.positiveListener,
                    null);
            dialog.positiveEnabled = positiveEnabled;
        }
        if (this.negativeText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText,
                    negativeListener, null);
            dialog.negativeEnabled = negativeEnabled;
        }

        if (neutralText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL,
                    this.neutralText,
                    this.neutralListener, null);
            dialog.neutralEnabled = neutralEnabled;
        }

        // Only a true value is pushed, so the controller keeps its own setting otherwise.
        if (this.recycleOnMeasure) {
            dialog.setRecycleOnMeasure(true);
        }
        if (this.items != null || this.cursor != null || this.adapter != null) {
            createListView(dialog);
        }
        if (this.view != null) {
            if (this.hasViewSpacing) {
                dialog.setContentViewWithPadding(this.view,
                        this.viewSpacingLeft,
                        this.viewSpacingTop,
                        this.viewSpacingRight,
                        this.viewSpacingBottom);
            } else {
                dialog.setContentView(this.view);
            }
            dialog.setViewSpacingSpecified(this.viewSpacingSpecified);
        }
        // Only a false value is pushed, leaving the controller's own value in place when true.
        if (!this.checkedListEnabled) {
            dialog.checkedListEnabled = false;
        }
        dialog.flagS = this.flagS;
        dialog.flagT = this.flagT;
        dialog.flagU = this.flagU;
        dialog.flagV = this.flagV;
    }

    /**
     * Multi-choice mode always builds its own adapter and ignores this.adapter. Otherwise a cursor
     * wins over a supplied adapter, which in turn wins over items. Single-choice and plain lists
     * differ only in row layout.
     */
    private void createListView(MyAlertController dialog) {
        MyAlertController.RecycleListView listView = (MyAlertController.RecycleListView) this.inflater.inflate(
                R.layout.lk_select_dialog, null);
        ListAdapter adapter;
        if (this.isMultiChoice) {
            if (this.cursor == null) {
                adapter = new MultiChoiceArrayAdapter(this, this.context,
                        R.layout.lk_select_dialog_multichoice, R.id.text1, this.items, listView);
            } else {
                adapter = new MultiChoiceCursorAdapter(this, this.context, this.cursor, false, listView);
            }
        } else {
            int layout = this.isSingleChoice ? R.layout.lk_select_dialog_singlechoice
                    : R.layout.lk_select_dialog_item;
            if (this.cursor == null) {
                if (this.adapter != null) {
                    adapter = this.adapter;
                } else {
                    adapter = new ArrayAdapter<CharSequence>(this.context, layout, R.id.text1, this.items);
                }
            } else {
                // Maps just labelColumn to android.R.id.text1 in each row.
                adapter = new SimpleCursorAdapter(this.context, layout,
                        this.cursor,
                        new String[] {
                            this.labelColumn
                        }, new int[] {
                            android.R.id.text1
                        });
            }
        }

        // Runs before click listeners and choice mode are applied, so later steps here can
        // override what the callback sets.
        if (this.listCallback != null) {
            this.listCallback.onListViewInflated(listView);
        }
        dialog.listAdapter = adapter;
        dialog.checkedItem = this.checkedPosition;
        // itemListener takes precedence, and only one click listener is ever installed.
        if (this.itemListener != null) {
            listView.setOnItemClickListener(new ListItemClickListener(this, dialog));
        } else if (this.multiChoiceListener != null) {
            listView.setOnItemClickListener(new MultiChoiceItemClickListener(this, listView,
                    dialog));
        }
        if (this.itemSelectedListener != null) {
            listView.setOnItemSelectedListener(this.itemSelectedListener);
        }
        // 1 and 2 are ListView.CHOICE_MODE_SINGLE and CHOICE_MODE_MULTIPLE; if both flags are set,
        // single choice wins.
        if (this.isSingleChoice) {
            listView.setChoiceMode(1);
        } else if (this.isMultiChoice) {
            listView.setChoiceMode(2);
        }
        listView.recycleEnabled = this.recycleListEnabled;
        dialog.listView = listView;

    }

}
