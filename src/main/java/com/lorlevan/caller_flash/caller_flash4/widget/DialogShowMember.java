/*
 * A dialog built on BaseDialog that lists every stored Gds row from the LitePal database in a
 * single-row grid, shows the first stored Contract's text and number, and lets the user select one
 * item. initViews reads the database, builds the adapter and wires the item, button and close
 * clicks. The button reports true with the adapter's gid, and the close image reports false with
 * 0. A back press runs the optional OnBackPress callback first, and setText changes the tip line
 * once the views exist.
 */
package com.lorlevan.caller_flash.caller_flash4.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlevan.caller_flash.caller_flash4.R;
import com.lorlevan.caller_flash.caller_flash4.adapter.DialogMemberAdapter;
import com.lorlevan.caller_flash.caller_flash4.bean.Contract;
import com.lorlevan.caller_flash.caller_flash4.bean.Gds;
import com.lorlevan.caller_flash.caller_flash4.customview.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DialogShowMember extends BaseDialog {

    private RecyclerView recyclerView;
    private ImageView imageView;
    private Button btn;
    private List<Gds> mList;
    private DialogMemberAdapter adapter;
    private Context mContext;
    private OnBackPress backPress;
    private Contract contractBean;
    private TextView contact_type,contact_number;
    private TextView tv_dialog_tip;

    public DialogShowMember(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected float getWidthRatio() {
        return 0.8f;
    }

    @Nullable
    @Override
    protected AnimatorSet createShowAnimator() {
        return null;
    }

    @Nullable
    @Override
    protected AnimatorSet createDismissAnimator() {
        return null;
    }

    @Override
    protected void initViews() {
        mList = new ArrayList<>();
        recyclerView = findViewById(R.id.newmember_recycleview);
        btn = findViewById(R.id.newmember_btn);
        imageView = findViewById(R.id.newmember_close);

        contact_type = findViewById(R.id.contact_type);
        contact_number = findViewById(R.id.contact_number);

        // If findAll returns null here, mList stays the empty list created above, and the adapter
        // still gets a non-null list.
        if (DataSupport.findAll(Gds.class) != null){
            mList = DataSupport.findAll(Gds.class);

            int spantCount;
            // The span count equals the number of rows, so all items sit in one row: 3 rows give 3
            // columns, and an empty table falls back to 2.
            if (mList == null || mList.size() == 0){
                spantCount = 2;
            }else{
                spantCount = mList.size();
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,spantCount);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.addItemDecoration(new SpacesItemDecoration(20));
        }

        // Only the first Contract row is used; with none, the two contact views keep the text from
        // the layout.
        contractBean = DataSupport.findFirst(Contract.class);
        if (contractBean != null){
            contact_type.setText(contractBean.getTxt());
            contact_number.setText(contractBean.getNum());
        }

        tv_dialog_tip = findViewById(R.id.vip_dialog_text);

        adapter = new DialogMemberAdapter(mContext,mList);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener((gds, position) -> {
            // Single selection: the clicked row is taken from mList by position, every row is
            // cleared, only that row is marked, and notifyDataSetChanged redraws all items.
            Gds gds1 = mList.get(position);
            for (Gds gds2:mList){
                gds2.setSelect(false);
            }
            gds1.setSelect(true);
            adapter.notifyDataSetChanged();
        });
        btn.setOnClickListener(view -> {
            if (onClickListener != null){
                dismiss();
                // The id comes from adapter.getGid(); with no listener set, neither the button nor
                // the close image dismisses the dialog.
                onClickListener.onClick(true,adapter.getGid());
            }
        });
        imageView.setOnClickListener(view -> {
            if (onClickListener!=null){
                dismiss();
                onClickListener.onClick(false,0);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_showmember;
    }

    @Override
    public void onBackPressed() {
        if (backPress != null){
            backPress.OnBackPress();
        }
        // The callback runs before the default back handling, while the dialog is still showing.
        super.onBackPressed();
    }

    /**
     * Read inside the click lambdas at the moment of each click, so a listener set after initViews
     * still takes effect.
     */
    private onClickListener onClickListener;

    public void setBackPress(OnBackPress backPress){
        this.backPress = backPress;
    }

    public interface OnBackPress{
        void OnBackPress();
    }

    public void setOnClickListener(onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface onClickListener{
        public void onClick(boolean cancel,int g_id);
    }

    public void setText(String s) {
        // Has no effect until initViews has assigned tv_dialog_tip.
        if (tv_dialog_tip != null) {
            tv_dialog_tip.setText(s);
        }
    }
}
