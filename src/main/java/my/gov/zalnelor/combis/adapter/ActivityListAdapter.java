/*
 * Backs a list with one HashMap per row, keyed by the server's field names, and binds each map's
 * values into the row's TextViews.
 */
package my.gov.zalnelor.combis.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import my.gov.zalnelor.combis.R;

/**
 * Rows of ActivityStatus. Each row keeps every value of its activity in its own view, since
 * ActivityStatus reads them back from the row; only date, locality, status and comment show.
 */
public class ActivityListAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * The list is kept by reference; changes to it show once the owner notifies the adapter.
     */
    private ArrayList<HashMap<String, String>> data;

    public ActivityListAdapter(Activity activity, ArrayList<HashMap<String, String>> data) {
        this.activity = activity;
        this.data = data;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled row is reused and every field is overwritten below, so no value from its
        // previous row survives.
        if (convertView == null)
            vi = LayoutInflater.from(activity).inflate(R.layout.list_activity, parent, false);

        // A key missing from the map gives null, which TextView shows as empty text.
        HashMap<String, String> item = data.get(position);
        ((TextView) vi.findViewById(R.id.bulan)).setText(item.get("activity_date"));
        ((TextView) vi.findViewById(R.id.tahun)).setText(item.get("locality_name"));
        ((TextView) vi.findViewById(R.id.breteau)).setText(item.get("breteau_idx"));
        ((TextView) vi.findViewById(R.id.aedes)).setText(item.get("aedes_idx"));
        ((TextView) vi.findViewById(R.id.denggi)).setText(item.get("denggi"));
        ((TextView) vi.findViewById(R.id.wabak)).setText(item.get("wabak"));
        ((TextView) vi.findViewById(R.id.wabakKawal)).setText(item.get("wabak_kawal"));
        ((TextView) vi.findViewById(R.id.hotspot)).setText(item.get("hotspot"));
        ((TextView) vi.findViewById(R.id.cad)).setText(item.get("cad"));
        ((TextView) vi.findViewById(R.id.actId)).setText(item.get("id"));
        ((TextView) vi.findViewById(R.id.status)).setText(item.get("status"));
        ((TextView) vi.findViewById(R.id.komen)).setText(item.get("comment"));
        return vi;
    }
}
