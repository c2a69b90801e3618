/*
 * Lists the flash effects stored as ScintillationEffectBean rows in LitePal and highlights the
 * saved selection. The user can delete an effect, open one in FlashDetailActivity, or add a new
 * custom effect. The adapter is built on the datas list, so rows added to datas appear after
 * notifyDataSetChanged. Click data comes from each view's tag: a Long id for delete, or a Bundle
 * with sqlId and effectName for open.
 */
package com.lorlevan.caller_flash.caller_flash4.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlevan.caller_flash.caller_flash4.R;
import com.lorlevan.caller_flash.caller_flash4.adapter.ScintillationEffectAdapter;
import com.lorlevan.caller_flash.caller_flash4.base.BaseActivity;
import com.lorlevan.caller_flash.caller_flash4.bean.ScintillationEffectBean;
import com.lorlevan.caller_flash.caller_flash4.constants.AppConstans;
import com.lorlevan.caller_flash.caller_flash4.utils.SpUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

public class ScintillationEffectActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.head_back)
    ImageView headBack;
    @BindView(R.id.head_center_title)
    TextView headTitles;
    @BindView(R.id.head_right_img)
    ImageView headRightImg;
    @BindView(R.id.linear_head)
    LinearLayout linearHead;
    @BindView(R.id.recy)
    RecyclerView recy;
    private ScintillationEffectAdapter adapter;
    /**
     * Request code for FlashDetailActivity; onActivityResult matches it together with result code
     * 119.
     */
    public final static int GOREQUESTCODE = 110;
    private int selectPosition = 0;
    private boolean dataIsExistDB;
    private List<ScintillationEffectBean> datas;
    private long id;
    private String effectName;

    @Override
    protected void initData(Bundle savedInstanceState) {
        headBack.setImageResource(R.mipmap.fanhui);
        headTitles.setText(getResources().getString(R.string.scintillationeffect));
        headRightImg.setImageResource(R.mipmap.jiahao);
        headBack.setOnClickListener(this);
        headRightImg.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scintillation_effect;
    }

    @Override
    protected void initViews() {
        // The highlight index is restored from preferences and handed to the adapter's
        // currentPosition.
        selectPosition = SpUtils.getInstance().getInt(AppConstans.SCINTILLATIONEFFECTPOSITION);
        datas = DataSupport.findAll(ScintillationEffectBean.class);
        adapter = new ScintillationEffectAdapter(R.layout.item_scintillation_effect, datas);
        adapter.currentPosition = selectPosition;
        recy.setLayoutManager(new LinearLayoutManager(this));
        recy.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.txt_delete:
                        // The row is removed from the list first, then from the database by the id
                        // stored in the tag.
                        id = (Long) view.getTag();
                        adapter.remove(position);
                        DataSupport.delete(ScintillationEffectBean.class, id);
                        break;
                    case R.id.item_parent:
                        Bundle bundle = (Bundle) view.getTag();
                        id = bundle.getLong("sqlId");
                        effectName = bundle.getString("effectName");
                        // A fresh Bundle carries the values to FlashDetailActivity under the keys
                        // scintillationEffectBeanId, selectPosition and effectName.
                        bundle = new Bundle();
                        bundle.putLong("scintillationEffectBeanId", id);
                        bundle.putInt("selectPosition", position);
                        bundle.putString("effectName", effectName);
                        Intent intent = new Intent(ScintillationEffectActivity.this, FlashDetailActivity.class);
                        if (bundle != null) {
                            intent.putExtras(bundle);
                        }
                        startActivityForResult(intent, GOREQUESTCODE);
                        break;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a detail-screen result with code 119 moves the highlight. A missing selectPosition
        // extra falls back to 0.
        if (requestCode == GOREQUESTCODE && resultCode == 119) {
            adapter.currentPosition = data.getIntExtra("selectPosition", 0);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back:
                finish();
                break;

            case R.id.head_right_img:
                // The new custom effect is saved first so it gets a database id, then appended to
                // the shared list and shown.
                ScintillationEffectBean effectBean = new ScintillationEffectBean();
                effectBean.setCustom(true);
                effectBean.setTitle("自定义特效");
                effectBean.save();
                datas.add(effectBean);
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
