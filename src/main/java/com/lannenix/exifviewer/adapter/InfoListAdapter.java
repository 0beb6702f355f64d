/*
 * Binds ExifItem entries to the info_row layout so a list can show EXIF data as group headings
 * followed by tag/value rows. A non-null group name marks an item as a heading, which shows only
 * the group text; any other item shows its tag and data. Row views are reused through an
 * InfoListHolder kept in each view's tag.
 */
package com.lannenix.exifviewer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lannenix.exifviewer.R;
import com.lannenix.exifviewer.manager.ExifItem;

import java.util.List;

/**
 * 情報リストアダプタ
 *
 */
public class InfoListAdapter extends ArrayAdapter<ExifItem> {

    private LayoutInflater inflater; // レイアウトインフレータ

    /**
     * コンストラクタ
     *
     * @param context
     * @param textViewResourceId
     * @param objects
     */
    public InfoListAdapter(Context context, int textViewResourceId, List<ExifItem> objects) {
        super(context, textViewResourceId, objects);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /*
     * (非 Javadoc)
     *
     * @see android.widget.ArrayAdapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        InfoListHolder holder;
        ExifItem data = getItem(position);

        // Inflation and findViewById happen only for new rows; recycled rows return their holder
        // from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.info_row, null);

            holder = new InfoListHolder();
            holder.txtGroupName = (TextView) convertView.findViewById(R.id.txtGroup);
            holder.txtTag = (TextView) convertView.findViewById(R.id.txtTag);
            holder.txtData = (TextView) convertView.findViewById(R.id.txtData);

            convertView.setTag(holder);
        } else {
            holder = (InfoListHolder) convertView.getTag();
        }

        // Visibility is set in both branches because a recycled view may last have shown the other
        // kind of row. A heading hides the tag and data views, and a normal row hides the group
        // view.
        if (data.getGroupName() == null) {
            holder.txtGroupName.setVisibility(View.GONE);
            holder.txtTag.setVisibility(View.VISIBLE);
            holder.txtTag.setText(data.getTag());
            holder.txtData.setVisibility(View.VISIBLE);
            holder.txtData.setText(data.getData());
        } else {
            holder.txtGroupName.setVisibility(View.VISIBLE);
            holder.txtGroupName.setText(data.getGroupName());
            holder.txtTag.setVisibility(View.GONE);
            holder.txtData.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 最適化情報リストホルダ
     *
     */
    static class InfoListHolder {
        /**
         * Child views cached per row so they are looked up only once.
         */
        TextView txtGroupName;
        TextView txtTag;
        TextView txtData;
    }
}
