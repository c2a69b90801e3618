/*
 * A centred AlertDialog, four fifths of the display width, that either inflates a given layout or
 * keeps AlertDialog's own content. With the three-argument constructor, each view id in
 * listenedItems is wired to this dialog. Clicking one reports the view to the
 * OnCenterItemClickListener, if one is set, and then dismisses the dialog. initListView and
 * setText look views up in the content, so they only find them after onCreate has set it.
 */
package com.lorlevan.caller_flash.caller_flash4.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlevan.caller_flash.caller_flash4.R;

public class CenterDialog extends AlertDialog implements View.OnClickListener {

	public interface OnCenterItemClickListener {
		void OnCenterItemClick(CenterDialog dialog, View view);
	}

	public interface OnDialogItemClickListener {
		void onItemClick(int position, long id);
	}

	private Context context;
	private int layoutResID;
	private int[] listenedItems;
	private OnCenterItemClickListener listener;

	/**
	 * Item clicks go to the listener passed here, not to the field set by
	 * setOnCenterClickListener; a null listener throws NullPointerException on the first click.
	 */
	public <T extends BaseAdapter> void initListView(int id, T adapter, final OnDialogItemClickListener listener) {
		ListView listView = findViewById(id);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onItemClick(position, id);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.OnCenterItemClick(this, v);
		}
		// The dialog is dismissed after every click, whether or not a listener is set.
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setGravity(Gravity.CENTER);

		// Built without a layout, the dialog keeps AlertDialog's own content.
		if (layoutResID != 0) {
			setContentView(layoutResID);
		}
		// context must be an Activity.
		Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// Integer arithmetic truncates: a 1080-pixel display gives 1080*4/5 = 864, and a
		// 1081-pixel display also gives 864.
		p.width = d.getWidth() * 4 / 5;
		getWindow().setAttributes(p);

		setCanceledOnTouchOutside(true);

		if (listenedItems != null) {
			for (int i : listenedItems) {
				// Each id must exist in the content view, because the lookup result is used
				// without a null check.
				findViewById(i).setOnClickListener(this);
			}
		}
	}

	@Override
	public void show() {
		super.show();

	}

	public CenterDialog(Context context, int layoutResID, int[] listenedItems) {
		super(context, R.style.dialog_custom);
		this.context = context;
		this.layoutResID = layoutResID;
		this.listenedItems = listenedItems;
	}

	/**
	 * This constructor and the next leave layoutResID at 0 and listenedItems null, so onCreate
	 * keeps the default content and wires no clicks.
	 */
	public CenterDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

	public CenterDialog(@NonNull Context context) {
		super(context);
		this.context = context;
	}

	public void setOnCenterClickListener(OnCenterItemClickListener listener) {
		this.listener = listener;
	}

	public void setText(int id, String msg) {
		TextView textView = findViewById(id);
		// Ids that are missing from the content are ignored.
		if (textView != null) {
			textView.setText(msg);
		}
	}
}
