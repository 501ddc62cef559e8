/*
 * Bottom sheet that lists items of any type. The constructor binds the layout, takes the title
 * from the DataTransformer and wires an adapter that renders each item through transform, drawing
 * the item equal to selected in selectColor. show(List) replaces the data, setSelect moves the
 * highlight, and a tap selects the item, tells the listener and dismisses the sheet.
 */
package com.calnovia.iwherego.story;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.iwherego.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with a titled list: each item shows the text its DataTransformer gives, the
 * selected one in the transformer's colour; a tap reports the item and closes the sheet.
 */
public class AppBottomSheetDialog<T> extends BottomSheetDialog {

    /**
     * The constructor calls title and the adapter calls transform and selectColor, so the
     * transformer must not be null.
     */
    public interface DataTransformer<T> {
        String transform(T object);

        String title();

        /**
         * Passed to TextView.setTextColor(int), so it must be a colour value, not a resource id.
         */
        int selectColor();
    }

    public interface OnItemSelectListener<T> {
        void onItemSelected(T item);
    }

    @BindView(R.id.list)
    ListView mList;
    @BindView(R.id.title)
    TextView title;

    private final DataTransformer<T> transformer;
    /**
     * The adapter is built on this same list, so show changes it in place and then calls
     * notifyDataSetChanged.
     */
    private final List<T> items = new ArrayList<>();
    private final ArrayAdapter<T> adapter;
    private OnItemSelectListener<T> onItemSelectListener;
    /**
     * Compared with equals, so an equal but distinct instance is highlighted too; null highlights
     * nothing.
     */
    private T selected;

    public AppBottomSheetDialog(@NonNull Context context, DataTransformer<T> transformer) {
        super(context);
        this.transformer = transformer;
        setContentView(R.layout.dialog_app_bottom_sheet);
        // Must follow setContentView so that mList and title exist before they are used below.
        ButterKnife.bind(this);
        title.setText(transformer.title());
        adapter = new ArrayAdapter<T>(context, android.R.layout.simple_list_item_1, items) {
            private ColorStateList normalColors;

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // The default colours are captured from the first row and reused, so a recycled
                // row that was highlighted gets its normal colour back.
                if (normalColors == null) {
                    normalColors = view.getTextColors();
                }
                T item = getItem(position);
                view.setText(AppBottomSheetDialog.this.transformer.transform(item));
                if (item != null && item.equals(selected)) {
                    view.setTextColor(AppBottomSheetDialog.this.transformer.selectColor());
                } else {
                    view.setTextColor(normalColors);
                }
                return view;
            }
        };
        mList.setAdapter(adapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                T item = items.get(position);
                // The selection is updated before the listener runs and before the sheet is
                // dismissed.
                setSelect(item);
                if (onItemSelectListener != null) {
                    onItemSelectListener.onItemSelected(item);
                }
                dismiss();
            }
        });
    }

    public void setOnItemSelectListener(OnItemSelectListener<T> listener) {
        this.onItemSelectListener = listener;
    }

    /**
     * Shows the sheet listing {@code data}; null lists nothing.
     */
    public void show(List<T> data) {
        // The given list's elements are copied in, so later changes to data appear only after
        // another show call; the previous selection is kept.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        adapter.notifyDataSetChanged();
        show();
    }

    /**
     * Marks {@code item} as the selected one and scrolls to it when listed.
     */
    public void setSelect(T item) {
        selected = item;
        adapter.notifyDataSetChanged();
        // indexOf uses equals; an item that is not listed still becomes selected, but nothing
        // scrolls.
        int index = items.indexOf(item);
        if (index >= 0) {
            mList.setSelection(index);
        }
    }

    public void resetTitle(String text) {
        title.setText(text);
    }

    @OnClick(R.id.close)
    void close() {
        // Closing with this button neither notifies the listener nor changes the selection.
        dismiss();
    }
}
