/*
 * A drop-down list shown under an anchor view: one row per item, showing its name; a tap goes to
 * the caller's listener with the row's position, which is the index in the caller's list.
 */
package com.common.lib.popupwindow;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.common.lib.R;

import java.util.ArrayList;
import java.util.List;

class ListPopWindow extends PopupWindow {

    /** The text that a row shows for an item. */
    interface Name<T> {
        String of(T item);
    }

    <T> ListPopWindow(Context context, AdapterView.OnItemClickListener listener, List<T> items, Name<T> name) {
        super(context);
        List<String> names = new ArrayList<>();
        for (T item : items) {
            names.add(name.of(item));
        }
        ListView listView = new ListView(context);
        listView.setBackgroundResource(R.drawable.white_background);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(listener);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }
}
