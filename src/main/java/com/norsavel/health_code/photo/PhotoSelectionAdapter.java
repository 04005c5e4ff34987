/*
 * Feeds a list with one row per entry of texts, each entry a string resource id written into the
 * row's tv_type_name. Rows keep the array's order, and the position doubles as the row id.
 */
package com.norsavel.health_code.photo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsavel.health_code.R;

/**
 * The rows of the photo source dialog, one text each.
 */
public class PhotoSelectionAdapter extends BaseAdapter {
    /**
     * The array passed in is used directly, so changing it later changes the rows at the next
     * refresh.
     */
    private final int[] texts;

    public PhotoSelectionAdapter(int[] texts) {
        this.texts = texts;
    }

    @Override
    public int getCount() {
        return texts.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the resource id boxed as an Integer, not the resolved text.
        return texts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list offers one, so only its text is set for the new
        // position.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_photo_selection_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_type_name)).setText(texts[position]);
        return convertView;
    }
}
