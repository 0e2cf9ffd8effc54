/*
 * Base activity that wraps each screen's layout in a shared frame with a title bar and also serves
 * as the HTTP callback for its requests. onCreate fixes the order of steps: window flags, base
 * layout, title views, and the subclass layout from getViewId inflated into the container.
 * ButterKnife binding follows, then getParamts when a BaseExtraBean extra arrived, then initData,
 * and last the title visibility from controlTitle. back closes the wait dialog and routes results
 * to backSuccessHttp or backFailureHttp through MainApplication.handler. waitDialog is shared by
 * the show and dismiss methods, which touch it only inside runOnUiThread.
 */
package com.dradatro.yxm.agorapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldara.utils.AppManager;
import com.caldara.utils.DialogUtils;
import com.dradatro.yxm.MainApplication;
import com.dradatro.yxm.R;

import java.util.Map;

public abstract class BaseParentsActivity extends AppCompatActivity  implements OnLoadDataListener, AnsynHttpRequest.ObserverCallBack {

    public TextView baseTitleTv;//标题名
    public RelativeLayout baseTitleRl;
    public FrameLayout mContainer;
    public TextView baseTitleRightTv;
    public RelativeLayout dataBg;
    public ImageView baseTitleRightIv;
    public BaseExtraBean baseExtraBean;
    public View mView;
    public MainApplication application;
    /**
     * Holds one loading dialog at a time; showWaitDialog creates it and the dismiss methods set it
     * back to null.
     */
    protected Dialog waitDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        String name = getClass().getSimpleName();
        // Matched by simple class name, so only a class named exactly CallActivity gets a
        // full-screen window without a title. Both calls come before setContentView, since
        // requestWindowFeature throws once content is set.
        if("CallActivity".equals(name)){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        AppManager.getAppManager().addActivity(this);
        baseTitleTv = findViewById(R.id.base_title_tv);
        baseTitleRl = findViewById(R.id.base_title_rl);
        mContainer = findViewById(R.id.base_container);
        baseTitleRightTv = findViewById(R.id.base_title_right_tv);
        baseTitleRightIv = findViewById(R.id.base_title_right_Iv);
        dataBg = findViewById(R.id.user_data_bg);
        // Subclass content goes into base_container. ButterKnife.bind comes after it, so bindings
        // can find views in both the base layout and the subclass layout.
        mView = View.inflate(this, getViewId(), null);
        mContainer.addView(mView);
        application = (MainApplication) getApplicationContext();
        ButterKnife.bind(this);
        // The startThisActivity overloads store it under this same key. It is null when the
        // activity was started without one, and getParamts is then skipped.
        baseExtraBean = (BaseExtraBean) getIntent().getSerializableExtra("baseExtraBean");
        if(baseExtraBean != null){
            getParamts();
        }
        // initData runs after getParamts, so it can use values taken from baseExtraBean.
        initData();
        controlTitleRl();
    }

    /**
     * 获取内容布局文件ID
     */
    protected abstract int getViewId();


    /**
     * 做数据的初始化
     */
    protected abstract void initData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissWaitDialog();
        // dismissWaitDialog does nothing once the activity is finishing, so the dialog is closed here.
        if (waitDialog != null) waitDialog.dismiss();
    }

    /*控制标题是否显示*/
    protected abstract boolean controlTitle();

    /**
     * Empty hook; it runs only when baseExtraBean is non-null, and always before initData.
     */
    public void getParamts() {
    }

    public void controlTitleRl() {
        if (controlTitle()) {
            baseTitleRl.setVisibility(View.VISIBLE);
        } else {
            baseTitleRl.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题名Tv
     */
    public void middleText(String str) {
        baseTitleTv.setText(str);
    }

    /**
     * 设置标题右边文字Tv
     */
    public void rightText(String str) {
        baseTitleRightTv.setVisibility(View.VISIBLE);
        baseTitleRightTv.setText(str);
    }

    /**
     * 设置右边图标
     */
    public void rightImg(int img) {
        baseTitleRightIv.setVisibility(View.VISIBLE);
        baseTitleRightIv.setImageResource(img);
    }

    /**
     * 标题右边点击事件,TV和img是同一位置
     */
    public void rightTvClick(View view) {

    }

    /*返回*/
    public void back(View view) {
        // From API 21 on, finishAfterTransition lets activity transitions play in reverse; older
        // versions lack that method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    /**
     * 显示等待对话框
     */
    public void showWaitDialog(final boolean cancelable) {
        // Checked before posting and again inside the Runnable, because the activity can begin
        // finishing between the two.
        if (this.isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a missing or hidden dialog is replaced, so repeated calls while loading
                // show one dialog rather than a stack.
                if (!isFinishing() && (waitDialog == null
                        || !waitDialog.isShowing())) {
                    waitDialog = DialogUtils.createLoadingDialog(BaseParentsActivity.this, "努力加载中", cancelable);
                    waitDialog.show();
                    LogUtil.i("waitDialong.......");
                }
            }
        });

    }

    public void dismissDialog() {
        if (this.isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike dismissWaitDialog, this checks for finishing only before posting, not
                // again when the Runnable runs.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                    waitDialog = null;
                }
            }
        });
    }

    /**
     * 隐藏等待对话框
     */
    public void dismissWaitDialog() {
        if (this.isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Setting waitDialog to null after dismissing lets the next showWaitDialog create
                // a fresh dialog.
                if (!BaseParentsActivity.this.isFinishing() && waitDialog != null
                        && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                    waitDialog = null;
                }
            }
        });

    }

    /*启动Activity*/
    public void startThisActivity(Class<? extends Activity> clz) {
        Intent intent = new Intent(this, clz);
        startActivity(intent);
    }

    /**
     * The extra key must match the one onCreate reads with getSerializableExtra.
     */
    public void startThisActivity(Class<? extends Activity> clz, BaseExtraBean baseExtraBean) {
        Intent intent = new Intent(this, clz);
        intent.putExtra("baseExtraBean", baseExtraBean);
        startActivity(intent);
    }

    /*启动需要返回结果的Activity*/
    public void startThisActivityForResult(Class<? extends Activity> clz, int requestCode) {
        Intent intent = new Intent(this, clz);
        startActivityForResult(intent, requestCode);
    }

    public void startThisActivityForResult(Class<? extends Activity> clz, int requestCode, BaseExtraBean baseExtraBean) {
        Intent intent = new Intent(this, clz);
        intent.putExtra("baseExtraBean", baseExtraBean);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onException() {

    }

    @Override
    public void onSuccessNoBody(String result, String code, String msg) {

    }

    /**
     * 网络请求主方法
     *
     * @param result:返回数据
     * @param requestCode:返回状态码，无错误则为10000，网络错误则为40001
     * @param resultCode:请求时传入的标识
     * @param map:进来的参数
     */
    @Override
    @CallSuper
    public void back(String result, int requestCode, int resultCode, Map<String, String> map) {
        // dismissWaitDialog posts its work through runOnUiThread, so this call works from any
        // thread.
        dismissWaitDialog();
        switch (requestCode) {
            case HttpStaticApi.SUCCESS_HTTP:
                // Posting to MainApplication.handler defers backSuccessHttp to a later message,
                // after this method returns. A requestCode other than these two cases is ignored.
                MainApplication.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        backSuccessHttp(result, resultCode, map);
                    }
                });
                break;
            case HttpStaticApi.FAILURE_HTTP:
                MainApplication.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        backFailureHttp(result, resultCode, map);
                    }
                });
                break;
        }

    }

    /**
     * The defaults only close the dialog again. Subclasses override them to use result, and
     * resultCode tells which request answered.
     */
    public void backSuccessHttp(String result, int resultCode, Map<String, String> map) {
        dismissWaitDialog();
    }

    public void backFailureHttp(String result, int resultCode, Map<String, String> map) {
        dismissWaitDialog();
    }

}
