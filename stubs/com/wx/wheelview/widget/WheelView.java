// Stand-in for WheelView's com.wx.wheelview.widget.WheelView: a three-row list whose middle row is
// the selection; scrolling snaps a row into the middle and reports it, as do taps and setSelection.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends ListView {

    private static final int LOOP_ROUNDS = 1000;

    private final Paint paint = new Paint();
    private final int itemHeight;
    private ArrayWheelAdapter<T> adapter;
    private List<T> data = new ArrayList<>();
    private Skin skin = Skin.None;
    private WheelViewStyle style = new WheelViewStyle();
    private boolean loop;
    private int currentPosition;
    private OnWheelItemSelectedListener<T> listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = Math.round(40 * getResources().getDisplayMetrics().density);
        setDivider(null);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setVerticalScrollBarEnabled(false);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                View first = getChildAt(0);
                if (scrollState == SCROLL_STATE_IDLE && first != null) {
                    int top = getFirstVisiblePosition() + (-first.getTop() > itemHeight / 2 ? 1 : 0);
                    int index = getDataIndex(Math.min(top + 1, getRowCount() - 2));
                    if (index >= 0) {
                        setSelection(index);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        setOnItemClickListener((parent, view, position, id) -> {
            int index = getDataIndex(position);
            if (index >= 0) {
                setSelection(index);
            }
        });
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.setWheelView(this);
        reload();
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        restyle();
    }

    public void setWheelData(List<T> data) {
        this.data = data;
        reload();
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        reload();
    }

    /**
     * Puts the entry at this index in the middle row and reports it to the listener.
     */
    @Override
    public void setSelection(int selection) {
        currentPosition = selection;
        super.setSelectionFromTop(getTopRow(selection), 0);
        restyle();
        if (listener != null && selection < data.size()) {
            listener.onItemSelected(selection, data.get(selection));
        }
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    public List<T> getWheelData() {
        return data;
    }

    public WheelViewStyle getStyle() {
        return style;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getRowCount() {
        return loop ? data.size() * LOOP_ROUNDS : data.size() + 2;
    }

    /**
     * Index into the wheel data of the entry in this list row, or -1 for a blank row.
     */
    public int getDataIndex(int row) {
        if (loop) {
            return data.isEmpty() ? -1 : row % data.size();
        }
        return row >= 1 && row <= data.size() ? row - 1 : -1;
    }

    private int getTopRow(int index) {
        return loop ? data.size() * (LOOP_ROUNDS / 2) + index - 1 : index;
    }

    private void reload() {
        if (adapter != null) {
            setAdapter(adapter);
            super.setSelectionFromTop(getTopRow(currentPosition), 0);
        }
    }

    private void restyle() {
        for (int i = 0; adapter != null && i < getChildCount(); i++) {
            adapter.getView(getFirstVisiblePosition() + i, getChildAt(i), this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is fixed at three rows of 40 dp each; the library sets the number of visible
        // rows with setWheelSize, which this stub lacks.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * 3, MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Only Holo draws anything here, two lines around the middle row; the Common skin gets no
        // background or border, unlike the library's Common skin.
        if (skin == Skin.Holo) {
            paint.setColor(style.holoBorderColor);
            paint.setStrokeWidth(2);
            canvas.drawLine(0, itemHeight, getWidth(), itemHeight, paint);
            canvas.drawLine(0, itemHeight * 2, getWidth(), itemHeight * 2, paint);
        }
    }

    public enum Skin {
        Common, Holo, None
    }

    public static class WheelViewStyle {
        public int holoBorderColor = Color.GRAY;
        public int textColor = Color.GRAY;
        public int selectedTextColor = Color.BLACK;
        public int textSize = 16;
        public int selectedTextSize = 16;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }
}
