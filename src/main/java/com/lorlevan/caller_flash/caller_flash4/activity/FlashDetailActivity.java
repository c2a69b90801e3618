/*
 * Edits and previews the phases of one camera-flash effect. Phases are FlashDetailBean rows stored
 * with LitePal, and rows that share a selectId form one effect; the chosen effect arrives as the
 * extra scintillationEffectBeanId. initViews seeds three default effects once, loads every row
 * into datas and copies the current effect's rows into datas_select, which backs the adapter. The
 * edit, add and delete paths each change datas_select and the database together. Previews run
 * either as a repeating Timer for one phase from a dialog, or as queued tasks on a single-thread
 * executor for the whole effect; the use button stores the choice in SpUtils and returns result
 * code 119.
 */
package com.lorlevan.caller_flash.caller_flash4.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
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
import com.lorlevan.caller_flash.caller_flash4.adapter.FlashDetailAdapter;
import com.lorlevan.caller_flash.caller_flash4.base.BaseActivity;
import com.lorlevan.caller_flash.caller_flash4.bean.FlashDetailBean;
import com.lorlevan.caller_flash.caller_flash4.constants.AppConstans;
import com.lorlevan.caller_flash.caller_flash4.utils.CamaraFlashUtils;
import com.lorlevan.caller_flash.caller_flash4.utils.SpUtils;
import com.lorlevan.caller_flash.caller_flash4.utils.ToastUtils;
import com.lorlevan.caller_flash.caller_flash4.widget.ScintillationEffectDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.litepal.crud.DataSupport;

public class FlashDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.head_back)
    ImageView headBack;
    @BindView(R.id.head_center_title)
    TextView headTitles;
    @BindView(R.id.head_right_title)
    TextView headRightTitle;
    @BindView(R.id.linear_head)
    LinearLayout linearHead;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.txt_yulan)
    TextView txtYulan;
    @BindView(R.id.txt_use)
    TextView txtUse;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    /**
     * Every stored phase of every effect. It is reloaded from the database after an edit, but a
     * new phase is only appended to it in memory.
     */
    private List<FlashDetailBean> datas;
    /**
     * Phases whose selectId equals id, in database order. The adapter is built on this list, so
     * later paths clear and refill it in place rather than assigning a new list.
     */
    private List<FlashDetailBean> datas_select;
    private FlashDetailAdapter adapter;
    /**
     * Copied from the SpUtils flag in initDefaultData; false only until the defaults have been
     * saved once.
     */
    private boolean dataIsExistDB;
    /**
     * selectId of the effect being edited. Ids below 4, which include the seeded effects 1 to 3,
     * hide the add-phase button.
     */
    private long id;
    /**
     * List position of the effect on the launching screen, handed back unchanged when the effect
     * is used.
     */
    private int position;
    /**
     * A single worker, so the flashes of a whole-effect preview run one after another in queue
     * order and do not overlap each other.
     */
    private ExecutorService executorService;
    private CamaraFlashUtils camaraFlashUtils;
    private String effectName;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_flash_detail;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Precondition: the launching intent carries extras, since getExtras returns null
        // otherwise and the first read would throw.
        Bundle extras = getIntent().getExtras();
        id = extras.getLong("scintillationEffectBeanId");
        position = extras.getInt("selectPosition");
        effectName = extras.getString("effectName");
        headBack.setImageResource(R.mipmap.fanhui);
        headTitles.setText(getResources().getString(R.string.effect_edit));
        headRightTitle.setText(getResources().getString(R.string.add_phase));
        // The seeded effects 1 to 3 may not gain phases. INVISIBLE rather than GONE keeps the
        // title's space in the header.
        if (id < 4) {
            headRightTitle.setVisibility(View.INVISIBLE);
        } else {
            headRightTitle.setVisibility(View.VISIBLE);
        }
        headBack.setOnClickListener(this);
        headRightTitle.setOnClickListener(this);
        txtYulan.setOnClickListener(this);
        txtUse.setOnClickListener(this);
        camaraFlashUtils = new CamaraFlashUtils(this);
        executorService = Executors.newSingleThreadExecutor();
    }

    @Override
    protected void initViews() {
        // Runs before findAll so that on first launch the defaults are already stored and come
        // back in the query.
        initDefaultData();
        datas = DataSupport.findAll(FlashDetailBean.class);
        datas_select = new ArrayList<>();
        // Example: with id 2, only the three seeded phases with counts 1, 3 and 4 are kept.
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getSelectId() == id) {
                datas_select.add(datas.get(i));
            }
        }
        adapter = new FlashDetailAdapter(R.layout.item_flash_detail, datas_select);
        recy.setLayoutManager(new LinearLayoutManager(this));
        recy.setAdapter(adapter);
    }

    /**
     * Uses the adapter created in initViews, so initViews has to have run first or this
     * registration meets a null adapter.
     */
    @Override
    protected void initListeners() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.txt_edit:
                        //得到编辑数据
                        Bundle tag = (Bundle) view.getTag();
                        int openTime = tag.getInt("openTime");
                        float stopTime = tag.getFloat("stopTime");
                        int flashCount = tag.getInt("flashCount");
                        long sqlId = tag.getLong("sqlId");
                        showDialog_Edit(openTime, stopTime, flashCount, sqlId);
                        break;
                    case R.id.txt_delete:
                        // The phase leaves datas too, or the next add would list and count it again.
                        // The stored row is deleted by the long id kept in the delete button's tag.
                        datas.remove(adapter.getItem(position));
                        adapter.remove(position);
                        long sqlid = (long) view.getTag();
                        DataSupport.delete(FlashDetailBean.class, sqlid);
                        break;
                    default:
                        break;

                }
            }
        });
    }

    /**
     * Builds nine default phases, three for each selectId 1, 2 and 3, all marked not editable.
     * They reach the database only while the SpUtils flag is still false. Afterwards the list is
     * built and then replaced, because initViews reloads datas from the database.
     */
    private void initDefaultData() {
        datas = new ArrayList<>();
        /**id相同的为一组 */
        FlashDetailBean phase1_df = new FlashDetailBean();
        phase1_df.setSelectId(1);
        phase1_df.setFlashCount(5);
        phase1_df.setPhase("阶段");
        phase1_df.setFlashOpenTime(500);
        phase1_df.setFlashStopTime(100);
        phase1_df.setCanEdit(false);
        datas.add(phase1_df);
        FlashDetailBean phase2_df = new FlashDetailBean();
        phase2_df.setSelectId(1);
        phase2_df.setFlashCount(2);
        phase2_df.setPhase("阶段");
        phase2_df.setFlashOpenTime(800);
        phase2_df.setFlashStopTime(200);
        phase2_df.setCanEdit(false);
        datas.add(phase2_df);
        FlashDetailBean phase3_df = new FlashDetailBean();
        phase3_df.setSelectId(1);
        phase3_df.setFlashCount(5);
        phase3_df.setPhase("阶段");
        phase3_df.setFlashOpenTime(100);
        phase3_df.setFlashStopTime(500);
        phase3_df.setCanEdit(false);
        datas.add(phase3_df);

        FlashDetailBean phase4_df = new FlashDetailBean();
        phase4_df.setSelectId(2);
        phase4_df.setFlashCount(1);
        phase4_df.setPhase("阶段");
        phase4_df.setFlashOpenTime(800);
        phase4_df.setFlashStopTime(100);
        phase4_df.setCanEdit(false);
        datas.add(phase4_df);
        FlashDetailBean phase5_df = new FlashDetailBean();
        phase5_df.setSelectId(2);
        phase5_df.setFlashCount(3);
        phase5_df.setPhase("阶段");
        phase5_df.setFlashOpenTime(100);
        phase5_df.setFlashStopTime(600);
        phase5_df.setCanEdit(false);
        datas.add(phase5_df);
        FlashDetailBean phase6_df = new FlashDetailBean();
        phase6_df.setSelectId(2);
        phase6_df.setFlashCount(4);
        phase6_df.setPhase("阶段");
        phase6_df.setFlashOpenTime(200);
        phase6_df.setFlashStopTime(600);
        phase6_df.setCanEdit(false);
        datas.add(phase6_df);

        FlashDetailBean phase7_df = new FlashDetailBean();
        phase7_df.setSelectId(3);
        phase7_df.setFlashCount(3);
        phase7_df.setPhase("阶段");
        phase7_df.setFlashOpenTime(900);
        phase7_df.setFlashStopTime(200);
        phase7_df.setCanEdit(false);
        datas.add(phase7_df);
        FlashDetailBean phase8_df = new FlashDetailBean();
        phase8_df.setSelectId(3);
        phase8_df.setFlashCount(7);
        phase8_df.setPhase("阶段");
        phase8_df.setFlashOpenTime(1000);
        phase8_df.setFlashStopTime(800);
        phase8_df.setCanEdit(false);
        datas.add(phase8_df);
        FlashDetailBean phase9_df = new FlashDetailBean();
        phase9_df.setSelectId(3);
        phase9_df.setFlashCount(5);
        phase9_df.setPhase("阶段");
        phase9_df.setFlashOpenTime(300);
        phase9_df.setFlashStopTime(200);
        phase9_df.setCanEdit(false);
        datas.add(phase9_df);
        dataIsExistDB = SpUtils.getInstance().getBoolean(AppConstans.DATAISEXISTDBEDIT);
        if (!dataIsExistDB) {
            DataSupport.saveAll(datas);
        }
        SpUtils.getInstance().putBoolean(AppConstans.DATAISEXISTDBEDIT, true);
    }


    /**
     * 编辑dialog
     */
    private void showDialog_Edit(int openTime, float stopTime, int flashCount, long sqlId) {
        // Opens the phase dialog prefilled with the tapped phase. The dialog's preview button
        // plays the values through yulanFlash, and its save button writes them over row sqlId,
        // marks the row editable and reloads the list.
        ScintillationEffectDialog dialog = new ScintillationEffectDialog(this);
        dialog.show();
        dialog.setData(openTime, flashCount, stopTime);
        dialog.setOnClickListener(new ScintillationEffectDialog.OnClickListener() {
            @Override
            public void onClick(boolean play_save, int flashOpenTime, int flashCount, float flashStopTime) {
                // play_save false means preview. Any running dialog preview timer is cancelled
                // first so the new pattern does not interleave with the old one.
                if (!play_save) {
                    //清理上一次的定时闪烁效果
                    if (timer != null) {
                        timer.cancel();
                    }
                    yulanFlash(flashCount, flashOpenTime, flashStopTime);
                } else {
                    FlashDetailBean bean = new FlashDetailBean();
                    bean.setSelectId(id);
                    bean.setFlashCount(flashCount);
                    bean.setPhase("阶段");
                    bean.setFlashOpenTime(flashOpenTime);
                    bean.setFlashStopTime(flashStopTime);
                    bean.setCanEdit(true);
                    // LitePal's update by id writes this bean's values onto the existing row, so
                    // no new row is created.
                    bean.update(sqlId);
                    // Reloading from the database, rather than patching datas, keeps both lists
                    // matched to what was just stored.
                    datas = DataSupport.findAll(FlashDetailBean.class);
                    datas_select.clear();
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).getSelectId() == id) {
                            datas_select.add(datas.get(i));
                        }
                    }
                    adapter.notifyDataSetChanged();
                    ToastUtils.showShortToast("修改成功");
                }
            }

        });
    }

    /**
     * 添加阶段dialog
     */
    private void showDialog_addphase() {
        // Same dialog without prefilled values. Saving appends the new phase to datas, refilters,
        // and keeps the phase only if the effect then has at most five.
        ScintillationEffectDialog dialog = new ScintillationEffectDialog(this);
        dialog.show();
        dialog.setOnClickListener(new ScintillationEffectDialog.OnClickListener() {
            @Override
            public void onClick(boolean play_save, int flashOpenTime, int flashCount, float flashStopTime) {
                if (!play_save) {
                    //清理上一次的定时闪烁效果
                    if (timer != null) {
                        timer.cancel();
                    }
                    yulanFlash(flashCount, flashOpenTime, flashStopTime);
                } else {
                    FlashDetailBean bean = new FlashDetailBean();
                    bean.setSelectId(id);
                    bean.setFlashCount(flashCount);
                    bean.setPhase("阶段");
                    bean.setFlashOpenTime(flashOpenTime);
                    bean.setFlashStopTime(flashStopTime);
                    bean.setCanEdit(true);
                    datas.add(bean);
                    datas_select.clear();
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).getSelectId() == id) {
                            datas_select.add(datas.get(i));
                        }
                    }
                    // Example: with five phases already listed, the refilter yields six, so the
                    // bean is taken out of both lists and never saved. With four, it yields five
                    // and the bean is saved.
                    if (datas_select.size() > 5) {
                        // 超出上限时不保留新阶段
                        datas.remove(bean);
                        datas_select.remove(bean);
                        ToastUtils.showShortToast("最多可添加5个阶段");
                    } else {
                        adapter.notifyDataSetChanged();
                        bean.save();
                        ToastUtils.showShortToast("添加成功");
                    }
                }
            }

        });
    }


    /**
     * 预览效果
     */
    private void yulanFlash(final int flashCount, final int openTime, final float stopTime) {

        // A cancelled preview may have stopped short of its count, so each preview counts from 0.
        mflashcount = 0;
        // Plays one phase flashCount times on a new Timer stored in the shared timer field, where
        // the dialogs and onDestroy can cancel it.
        timer = new Timer();
        // The first tick fires at once, and the period is openTime + 1000 * stopTime + 100 ms.
        // Example: openTime 500 and stopTime 0.1 give 500 + 100 + 100 = 700 ms, so a count of 3
        // ticks at 0, 700 and 1400 ms, and the third tick cancels the timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mflashcount = mflashcount + 1;
                // Each tick starts its own thread for the on/off cycle, so the Timer thread is not
                // held by the sleeps and the count check below runs right after the start.
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        camaraFlashUtils.openFlash();
                        try {
                            Thread.sleep(openTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        camaraFlashUtils.closeFlash();
                        try {
                            Thread.sleep((long) stopTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();

                // After the last tick the timer stops and the counter returns to 0. The flash is
                // switched off as a final state.
                if (mflashcount == flashCount) {
                    timer.cancel();
                    mflashcount = 0;
                    //定时闪烁停止的时候关闭闪光灯
                    camaraFlashUtils.closeFlash();
                }
            }
        }, 0, (long) (openTime + 1000 * stopTime) + 100);

    }


    /**
     * The most recently started preview cycle thread.
     */
    private Thread thread;
    /**
     * Ticks of the running preview; reset when a preview starts and when it reaches flashCount.
     */
    private int mflashcount;
    /**
     * Shared by both dialog previews and onDestroy; null until the first dialog preview.
     */
    Timer timer;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back:// 返回
                finish();
                break;
            case R.id.head_right_title:// 添加阶段
                /**弹出添加dialog*/
                showDialog_addphase();

                break;
            case R.id.txt_yulan:// 预览
                // Queues the whole effect twice. Example: effect 1 has phases of 5, 2 and 5
                // flashes, so 24 tasks are queued. At 600, 1000 and 600 ms per flash, one pass
                // takes 5*600 + 2*1000 + 5*600 = 8000 ms and both passes 16 s. Pressing again
                // queues behind any tasks still waiting.
                for (int j = 0; j < 2; j++) {
                    for (int i = 0; i < datas_select.size(); i++) {
                        // The phase is taken when it is queued, so a phase deleted while the
                        // preview runs still plays and no task reads past the shrunken list.
                        FlashDetailBean phase = datas_select.get(i);
                        for (int k = 0; k < phase.getFlashCount(); k++) {
                            // TimerTask is used here only as a Runnable.
                            executorService.execute(new TimerTask() {
                                @Override
                                public void run() {

                                    camaraFlashUtils.openFlash();
                                    try {
                                        Thread.sleep(phase.getFlashOpenTime());
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    camaraFlashUtils.closeFlash();
                                    try {
                                        Thread.sleep((long) phase.getFlashStopTime());
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });

                        }
                    }
                }

                break;
            case R.id.txt_use://使用

                // Without a membership, or when isIsout() is true, the user is sent to VIPActivity
                // and the effect is not applied.
                if (vip == null || vip.isIsout()) {
                    openActivity(VIPActivity.class);
                } else {
                    // Refuses to store an effect that has no phases.
                    if (datas_select.size() == 0) {
                        ToastUtils.showShortToast("请添加阶段");
                    } else {
                        //闪光灯开关效果的id
                        SpUtils.getInstance().putLong(AppConstans.CALLFLASHNEEDID, id);
                        //闪光灯开关效果的position
                        SpUtils.getInstance().putInt(AppConstans.SCINTILLATIONEFFECTPOSITION, position);
                        SpUtils.getInstance().putString(AppConstans.EFFECTNAME, effectName);
                        // After id, position and name are stored, the launching activity receives
                        // result code 119 with selectPosition.
                        Intent intent = new Intent();
                        intent.putExtra("selectPosition", position);
                        setResult(119, intent);
                        finish();
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to the layout's views through
        // FlashDetailActivity_ViewBinding.
        ButterKnife.bind(this);

    }

    @Override
    protected void onDestroy() {
        // Stops the dialog preview timer and the executor. shutdownNow drops queued flashes and
        // interrupts the running one, whose sleep catch still lets it reach closeFlash; the
        // closeFlash here comes first.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (executorService != null) {
            camaraFlashUtils.closeFlash();
            executorService.shutdownNow();
        }
    }
}
