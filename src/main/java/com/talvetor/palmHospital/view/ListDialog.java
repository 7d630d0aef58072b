/*
 * A plain Dialog whose only content is a ListView of the given options plus a trailing cancel row.
 * Callers attach the item listener and close the dialog themselves.
 */
package com.talvetor.palmHospital.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A dialog listing options and, as the last row, 取消.
 */
public class ListDialog extends Dialog {

    private final ListView listView;

    public ListDialog(Context context, String[] options) {
        super(context);
        // The options are copied into an ArrayList because Arrays.asList is fixed-size and add on
        // it would throw.
        ArrayList<String> rows = new ArrayList<String>(Arrays.asList(options));
        // With n options the cancel row sits at position n, for example position 2 after two
        // genders.
        rows.add("取消");
        listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<String>(context,
                android.R.layout.simple_list_item_1, rows));
        setContentView(listView);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void close() {
        dismiss();
    }
}
