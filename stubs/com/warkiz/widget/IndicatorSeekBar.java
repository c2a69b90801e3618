// Stand-in for IndicatorSeekBar 1.x (com.warkiz.widget): a seek bar over the range app:isb_min to
// app:isb_max, starting at app:isb_progress; app:isb_progress_value_float gives 0.1 steps.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

public class IndicatorSeekBar extends FrameLayout {

    private static final String NS = "http://schemas.android.com/apk/res-auto";

    private final SeekBar seekBar;
    private final float min;
    private final float max;
    private final float step;
    private OnSeekBarChangeListener listener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the isb_min, isb_max, isb_progress and isb_progress_value_float attributes are
        // read; the indicator, tick and colour attributes the library draws from are ignored, so a
        // plain SeekBar is shown.
        min = attrs == null ? 0 : attrs.getAttributeFloatValue(NS, "isb_min", 0);
        max = attrs == null ? 100 : attrs.getAttributeFloatValue(NS, "isb_max", 100);
        step = attrs != null && attrs.getAttributeBooleanValue(NS, "isb_progress_value_float", false) ? 0.1f : 1;
        seekBar = new SeekBar(context);
        seekBar.setMax(Math.round((max - min) / step));
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setProgress(attrs == null ? min : attrs.getAttributeFloatValue(NS, "isb_progress", min));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int position, boolean fromUser) {
                if (fromUser && listener != null) {
                    listener.onProgressChanged(IndicatorSeekBar.this, getProgress(), getProgressFloat(), true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(IndicatorSeekBar.this, bar.getProgress());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(IndicatorSeekBar.this);
                }
            }
        });
    }

    public void setOnSeekChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the thumb to the nearest step (clamped to the range) and tells the listener, not from a touch.
     */
    public void setProgress(float progress) {
        seekBar.setProgress(Math.round((Math.max(min, Math.min(max, progress)) - min) / step));
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), getProgressFloat(), false);
        }
    }

    public int getProgress() {
        return Math.round(getProgressFloat());
    }

    public float getProgressFloat() {
        return Math.round((min + seekBar.getProgress() * step) * 10) / 10f;
    }

    public interface OnSeekBarChangeListener {
        void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch);

        /**
         * Never called in this stub, whereas the library reports tick sections through it.
         */
        void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch);

        void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick);

        void onStopTrackingTouch(IndicatorSeekBar seekBar);
    }
}
