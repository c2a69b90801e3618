/*
 * Shows the VIP membership screen and hands the chosen product id to pay(). initData loads the
 * first stored Vip row and every Gds row through LitePal, fills the product list and wires its
 * item clicks. onClick switches between the permanent, quarter and monthly layouts, handles the
 * pay button and closes the screen on back. onResume writes the expiry text from the stored Vip
 * row. The field price carries state between calls: it is set by list item clicks and read by the
 * pay button.
 */
package com.lorlevan.caller_flash.caller_flash4.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlevan.caller_flash.caller_flash4.R;
import com.lorlevan.caller_flash.caller_flash4.adapter.DialogMemberAdapter;
import com.lorlevan.caller_flash.caller_flash4.base.BaseActivity;
import com.lorlevan.caller_flash.caller_flash4.bean.Gds;
import com.lorlevan.caller_flash.caller_flash4.bean.Vip;
import com.lorlevan.caller_flash.caller_flash4.customview.SpacesItemDecoration;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 会员购买界面
 */
public class VIPActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Adapter over list; its item-click callback drives selection and payment, and its getGid()
     * supplies the fallback id for the pay button.
     */
    private DialogMemberAdapter adapter;
    /**
     * Gds rows read from the database, shared with the adapter; their select flags are changed in
     * place on each item click.
     */
    private List<Gds> list;
    public static Gds gds;
    /**
     * Holds the gid of the last clicked list item, not an amount; it stays 0 until an item is
     * clicked.
     */
    private int price;
    /**
     * First Vip row or null when none is stored; onResume reads it.
     */
    public static Vip vip;

    @BindView(R.id.head_back)
    ImageView headBack;
    @BindView(R.id.head_center_title)
    TextView head_center_title;
    @BindView(R.id.ll_permanent)
    LinearLayout ll_permanent;
    @BindView(R.id.ll_quarter)
    LinearLayout ll_quarter;
    @BindView(R.id.ll_monthly)
    LinearLayout ll_monthly;
    @BindView(R.id.vip_time)
    TextView vip_time;
    @BindView(R.id.pay)
    TextView pay;
    @BindView(R.id.newmember_recycleview)
    RecyclerView recyclerView;
    @BindView(R.id.permanent_name)
    TextView permanent_name;
    @BindView(R.id.permanent_hint)
    TextView permanent_hint;
    @BindView(R.id.permanent_old_price)
    TextView permanent_old_price;
    @BindView(R.id.permanent_new_price)
    TextView permanent_new_price;
    @BindView(R.id.quarter_name)
    TextView quarter_name;
    @BindView(R.id.quarter_hint)
    TextView quarter_hint;
    @BindView(R.id.quarter_old_price)
    TextView quarter_old_price;
    @BindView(R.id.quarter_new_price)
    TextView quarter_new_price;
    @BindView(R.id.monthly_name)
    TextView monthly_name;
    @BindView(R.id.monthly_hint)
    TextView monthly_hint;
    @BindView(R.id.monthly_old_price)
    TextView monthly_old_price;
    @BindView(R.id.monthly_new_price)
    TextView monthly_new_price;

    @Override
    protected void initData(Bundle savedInstanceState) {
        headBack.setImageResource(R.mipmap.fanhui);
        head_center_title.setText("我的会员");
        // The permanent tier starts in the disabled state that onClick later uses to mark the
        // chosen tier.
        ll_permanent.setEnabled(false);
        permanent_name.setEnabled(false);
        permanent_hint.setEnabled(false);
        permanent_old_price.setEnabled(false);
        permanent_new_price.setEnabled(false);
        ButterKnife.bind(this);
        // findFirst yields null on an empty Vip table, which onResume treats as expired.
        vip = DataSupport.findFirst(Vip.class);
        if (DataSupport.findAll(Gds.class) != null) {
            list = DataSupport.findAll(Gds.class);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(OrientationHelper.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new SpacesItemDecoration(20));
        }

        // The adapter is created even when the branch above was skipped, so it then receives
        // whatever list holds.
        adapter = new DialogMemberAdapter(context, list);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        // The lambda's gds parameter shadows the static field and is unused; the row is looked up
        // by position instead.
        adapter.setOnItemClickListener((gds, position) -> {
            Gds temp = list.get(position); //获取被选中的数据
            for (Gds item : list) { //先将所有项置为false
                item.setSelect(false);
            }
            temp.setSelect(true);//再将被选中的项状态置为true
            // A full refresh redraws both the row that was deselected and the one just selected.
            adapter.notifyDataSetChanged();
            price = temp.getGid();
            // Items whose remark contains "推荐" are only selected. Example: clicking such an item
            // with gid 3 sets price to 3 without paying, and a later tap on pay calls pay(3).
            if (!temp.getRemark().contains("推荐")){
                pay(price);
            }
        });
        permanent_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        quarter_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        monthly_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        // The activity itself handles clicks on the three tier layouts, back and pay; onClick
        // tells them apart by view id.
        ll_permanent.setOnClickListener(this);
        ll_quarter.setOnClickListener(this);
        ll_monthly.setOnClickListener(this);
        headBack.setOnClickListener(this);
        pay.setOnClickListener(this);
    }

    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_permanent:
                // In each tier case the tapped tier's layout and texts are disabled and the other
                // two tiers' are enabled, so only one tier is disabled at a time. These cases
                // never change price.
                ll_permanent.setEnabled(false);
                ll_quarter.setEnabled(true);
                ll_monthly.setEnabled(true);
                permanent_name.setEnabled(false);
                permanent_hint.setEnabled(false);
                permanent_old_price.setEnabled(false);
                permanent_new_price.setEnabled(false);
                quarter_name.setEnabled(true);
                quarter_hint.setEnabled(true);
                quarter_old_price.setEnabled(true);
                quarter_new_price.setEnabled(true);
                monthly_name.setEnabled(true);
                monthly_hint.setEnabled(true);
                monthly_old_price.setEnabled(true);
                monthly_new_price.setEnabled(true);
                break;
            case R.id.ll_quarter:
                ll_permanent.setEnabled(true);
                ll_monthly.setEnabled(true);
                ll_quarter.setEnabled(false);
                permanent_name.setEnabled(true);
                permanent_hint.setEnabled(true);
                permanent_old_price.setEnabled(true);
                permanent_new_price.setEnabled(true);
                quarter_name.setEnabled(false);
                quarter_hint.setEnabled(false);
                quarter_old_price.setEnabled(false);
                quarter_new_price.setEnabled(false);
                monthly_name.setEnabled(true);
                monthly_hint.setEnabled(true);
                monthly_old_price.setEnabled(true);
                monthly_new_price.setEnabled(true);
                break;
            case R.id.ll_monthly:
                ll_permanent.setEnabled(true);
                ll_quarter.setEnabled(true);
                ll_monthly.setEnabled(false);
                permanent_name.setEnabled(true);
                permanent_hint.setEnabled(true);
                permanent_old_price.setEnabled(true);
                permanent_new_price.setEnabled(true);
                quarter_name.setEnabled(true);
                quarter_hint.setEnabled(true);
                quarter_old_price.setEnabled(true);
                quarter_new_price.setEnabled(true);
                monthly_name.setEnabled(false);
                monthly_hint.setEnabled(false);
                monthly_old_price.setEnabled(false);
                monthly_new_price.setEnabled(false);
                break;
            case R.id.pay:
                // A price of 0 means no list item was clicked yet, so the adapter's gid is used.
                // Example: with no click, pay(adapter.getGid()) runs.
                if (price == 0) {
                    price = adapter.getGid(); //未选择商品时取适配器提供的商品id
                }
                pay(price);
                break;
            case R.id.head_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // vip comes from the first stored Vip row read in initData; with none stored it reads as expired.
        if(vip == null || vip.isIsout()){
            // The existing check covers a null vip, so the getTime call in the else branch only
            // runs on a non-null row.
            vip_time.setText("VIP会员到期时间: 已到期");
        }else{
            vip_time.setText("VIP会员到期时间: "+vip.getTime());
        }
        // Today is formatted as yyyy-MM-dd, and the plain string compare matches only when getTime
        // holds exactly that text, for example a stored time equal to today's formatted date. That
        // case overrides the text set above with expired even when isIsout() is false.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        if (vip != null && formatter.format(curDate).equals(vip.getTime())){
            vip_time.setText("VIP会员到期时间: 已到期");
        }
    }
}
