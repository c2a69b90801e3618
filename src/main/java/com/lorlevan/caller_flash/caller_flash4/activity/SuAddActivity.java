/*
 * Collects a feedback report and posts it through HttpUtils.postAddService. The report holds the
 * content text, the contact text, a category chosen from five labels, and any chosen pictures.
 * onCreate binds the views and sets up two grids. Taps in the picture grid open the Matisse picker
 * with request code 114 to append pictures or 115 to replace one, and onActivityResult routes each
 * result back into the picture adapter. On submit, UpLoadService validates the two text fields,
 * encodes the pictures on a worker thread and sends everything; an issucc reply sets RESULT_OK and
 * finishes. Permission results for request code 1113 either retry the request or open the app
 * settings.
 */
package com.lorlevan.caller_flash.caller_flash4.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.lorlevan.caller_flash.caller_flash4.R;
import com.lorlevan.caller_flash.caller_flash4.adapter.ImageChoseAdapter;
import com.lorlevan.caller_flash.caller_flash4.adapter.TypeChoseAdapter;
import com.lorlevan.caller_flash.caller_flash4.bean.ResultBean;
import com.lorlevan.caller_flash.caller_flash4.utils.ImageUtils;
import com.lorlevan.caller_flash.caller_flash4.utils.MatisseUtil;
import com.lorlevan.caller_flash.caller_flash4.utils.PermissionUtils;
import com.lorlevan.caller_flash.caller_flash4.utils.ToastUtils;
import com.zhihu.matisse.Matisse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * des:用户反馈界面
 */

public class SuAddActivity extends AppCompatActivity {
    /**
     * Holds the chosen pictures as Uri strings. onActivityResult fills it through AddDatas and
     * replaceData, and UpLoadService reads it back through getDatas.
     */
    private ImageChoseAdapter adapter;
    private TypeChoseAdapter typeAdapter;
    /**
     * Set by an item tap just before the picker opens with code 115, then read when that result
     * arrives so the picked picture replaces the same slot.
     */
    private int currentPosition;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cl_)
    ConstraintLayout cl;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rc_imag)
    RecyclerView rcImag;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.rc_type)
    RecyclerView rcType;
    @BindView(R.id.ll_)
    LinearLayout ll2;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.iv_dis)
    ImageView ivDis;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.phone_number)
    TextView phone_number;

    /**
     * Runs the content check first, then the contact check, and shows one toast for the first
     * field that fails. The network call starts only after every picture has been encoded.
     */
    private void UpLoadService() {
        if (!Utils.isEmpty(etContent.getText().toString())) {
            if (!Utils.isEmpty(phone_number.getText().toString().trim())) {
                // The progress bar is shown here and hidden only on the failure paths. On success
                // the activity finishes instead.
                progressBar.setVisibility(View.VISIBLE);
                // Reading bitmaps and Base64-encoding them happens off the main thread. Every UI
                // change that follows is posted back through a Handler on the main looper.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Each picture adds its Base64 text plus a comma. Two pictures give "A,B,"
                        // with a trailing comma, and no pictures give an empty string.
                        StringBuilder builder = new StringBuilder("");
                        try {
                            List<String> stringList = adapter.getDatas();
                            for (String stringUri : stringList) {
                                String s = ImageUtils.Bitmap2StrByBase64(ImageUtils.getBitmapFromUri(SuAddActivity.this, Uri.parse(stringUri)));
                                builder.append(s);
                                builder.append(",");
                            }
                        } catch (IOException e) {
                            Log.e("zeoy", "图片解析错误");
                            // Nothing is sent without all the chosen pictures.
                            new Handler(getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.GONE);
                                    ToastUtils.showShortToast("反馈失败,图片解析错误");
                                }
                            });
                            return;
                        }
                        // The contact text is sent untrimmed; the trim above applies only to the
                        // emptiness check. The type falls back to an empty string when typeAdapter is
                        // null.
                        HttpUtils.getInstance().postAddService(phone_number.getText().toString(), etContent.getText().toString(), typeAdapter == null ? "" : typeAdapter.getCurrentType(), builder.toString(), new BaseCallback<ResultBean>() {

                            // Left empty because the progress bar was already made visible before
                            // the thread started.
                            @Override
                            public void onRequestBefore() {
                            }

                            @Override
                            public void onFailure(okhttp3.Request request, Exception e) {
                                new Handler(getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);
                                        ToastUtils.showShortToast("反馈失败" + e.toString());
                                    }
                                });
                            }

                            @Override
                            public void onSuccess(okhttp3.Response response, ResultBean bean) {
                                // A reply with issucc true toasts, returns RESULT_OK to the caller
                                // and closes the screen. Otherwise the bar is hidden and the
                                // server's msg is shown, leaving the form as it was for another
                                // try.
                                if(bean.isIssucc()){
                                    ToastUtils.showShortToast("提交成功,"+"感谢您的反馈,有你我们会做的更好,还请您及时关注您的反馈状态哦");
                                    setResult(RESULT_OK);
                                    finish();
                                }else {
                                    new Handler(getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);
                                            ToastUtils.showShortToast("反馈失败" + bean.getMsg());
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onError(okhttp3.Response response, int errorCode, Exception e) {
                                new Handler(getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);
                                        ToastUtils.showShortToast("反馈失败" + e.toString());
                                    }
                                });
                            }
                        });
                    }
                }).start();

            } else {
                ToastUtils.showShortToast("联系方式不能为空哦");
            }
        } else {
            ToastUtils.showShortToast("反馈内容不能为空哦");
        }
    }


    /**
     * Both grids use three columns. The picture grid starts with null data, and the type grid
     * holds five fixed labels.
     */
    private void initRecycleview() {
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rcImag.setLayoutManager(manager);
        // A tap on the add cell passes its pos to GetPhoto under request code 114. A tap on an
        // existing picture stores its pos and passes 1 under code 115, so the two results are
        // handled differently in onActivityResult.
        adapter = new ImageChoseAdapter(this, 3, null, new ImageChoseAdapter.OnItemClickListener() {

            @Override
            public void OnAddItemClick(int pos) {
                MatisseUtil.GetPhoto(SuAddActivity.this, pos, 1113, 114);
            }

            @Override
            public void OnItemClick(int pos) {
                SuAddActivity.this.currentPosition = pos;
                MatisseUtil.GetPhoto(SuAddActivity.this, 1, 1113, 115);
            }
        });
        rcImag.setAdapter(adapter);
        GridLayoutManager typeManager = new GridLayoutManager(this, 3);
        rcType.setLayoutManager(typeManager);
        // The labels appear in this order. A tap stores the chosen position in typeAdapter, and
        // its getCurrentType is what UpLoadService sends as the type.
        List<String> list = new ArrayList<>();
        list.add("程序BUG");
        list.add("内容建议");
        list.add("网络问题");
        list.add("功能建议");
        list.add("其他");
        typeAdapter = new TypeChoseAdapter(list);
        rcType.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                typeAdapter.setCurrentPosition(position);
            }
        });
    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound submit and ivDis views and the
     * two RecyclerViews.
     */
    private void initView() {
        initRecycleview();
        submit.setOnClickListener(view -> UpLoadService());
        ivDis.setOnClickListener(v -> finish());
    }


    /**
     * A cancelled pick, or one with null data, is ignored. For code 114 every selected Uri is
     * appended as a string, and an empty selection leaves the grid unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 114:
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    if (mSelected != null && mSelected.size() > 0) {
                        List<String> list = new ArrayList<>();
                        for (Uri uri : mSelected) {
                            String url = uri.toString();
                            list.add(url);
                        }
                        adapter.AddDatas(list);
                    }
                    break;
                case 115:
                    List<Uri> mSelected2 = Matisse.obtainResult(data);
                    if (mSelected2 != null && mSelected2.size() > 0) {
                        // Only the first selected Uri is used, written over the slot saved in
                        // currentPosition.
                        adapter.replaceData(mSelected2.get(0).toString(), currentPosition);
                    }
                    break;
            }
        }
    }

    /**
     * The order is layout first, then binding, then initView. The bound fields stay null until
     * ButterKnife.bind has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.su_activity_su_add);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Only request code 1113 is handled, the same code passed to GetPhoto. A plain denial shows a
     * toast and asks again, while a denial marked "don't ask again" opens the app settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1113:
                PermissionUtils.onRequestMorePermissionsResult(this, MatisseUtil.PICTURE_PERMISSION, new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        ToastUtils.showShortToast("授权成功");
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        ToastUtils.showShortToast("授予此权限才能添加照片哦,点击确定继续授权。");
                        PermissionUtils.requestMorePermissions(SuAddActivity.this, MatisseUtil.PICTURE_PERMISSION, 1113);
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                        ToastUtils.showShortToast("您已经拒绝授权，无法继续添加照片，点击确定进入设置开启授权");
                        PermissionUtils.toAppSetting(SuAddActivity.this);

                    }
                });
                break;
        }
    }
}
