// Stand-in for WheelView's com.wx.wheelview.adapter.ArrayWheelAdapter: shows each wheel entry's
// text, drawn in the wheel's style (the selected entry in the selected colour and size).
package com.wx.wheelview.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wx.wheelview.widget.WheelView;

public class ArrayWheelAdapter<T> extends BaseAdapter {

    private final Context context;
    private WheelView<T> wheelView;

    public ArrayWheelAdapter(Context context) {
        this.context = context;
    }

    public void setWheelView(WheelView<T> wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public int getCount() {
        return wheelView.getRowCount();
    }

    /**
     * The entry shown in this row, or null for the blank rows around a wheel that does not loop.
     */
    @Override
    public T getItem(int position) {
        int index = wheelView.getDataIndex(position);
        return index < 0 ? null : wheelView.getWheelData().get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, wheelView.getItemHeight()));
        }
        T item = getItem(position);
        boolean selected = item != null && wheelView.getDataIndex(position) == wheelView.getCurrentPosition();
        WheelView.WheelViewStyle style = wheelView.getStyle();
        view.setText(item == null ? "" : item.toString());
        view.setTextColor(selected ? style.selectedTextColor : style.textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? style.selectedTextSize : style.textSize);
        return view;
    }
}
