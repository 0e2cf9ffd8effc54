/*
 * Base screen for activities: it hides the title bar, registers itself with AppManager, offers
 * helpers to start other activities, and manages one loading dialog held in waitDialog. HTTP
 * replies arrive through back, which closes the dialog and posts either backSuccessHttp or
 * backFailureHttp onto MyApplication.handler; subclasses override those two to handle the data.
 * Every dialog change is made inside runOnUiThread, and each show or dismiss is skipped once the
 * activity is finishing.
 */
package com.caldara.base;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.caldara.application.MyApplication;
import com.caldara.http.AnsynHttpRequest;
import com.caldara.http.HttpStaticApi;
import com.caldara.utils.AppManager;
import com.caldara.utils.DialogUtils;
import com.dradatro.yxm.agorapi.LogUtil;

import java.util.Map;

public class BaseActivity extends FragmentActivity implements AnsynHttpRequest.ObserverCallBack {
	public BaseActivity ctx;
	protected Dialog waitDialog;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature only works before setContentView, so subclasses must call
		// super.onCreate before setting their content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
		AppManager.getAppManager().addActivity(this);
		ctx=this;
	}

	protected void onDestroy() {
		super.onDestroy();
		dismissWaitDialog();
		// dismissWaitDialog does nothing once the activity is finishing, so the dialog is closed here.
		if (waitDialog != null) waitDialog.dismiss();
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}

	public void openActivity(Class<?> cls) {
		openActivity(cls, null);
	}

	public void openActivity(Class<?> cls, Bundle bundle) {
		openActivity(cls, bundle, null);
	}

	/**
	 * A null bundle or uri is left off the intent; the two shorter overloads pass null for them.
	 */
	public void openActivity(Class<?> cls, Bundle bundle, Uri uri) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		if (uri != null) {
			intent.setData(uri);
		}
		startActivity(intent);
	}

	public void dismissDialog() {
		if (isFinishing()) {
			return;
		}
		runOnUiThread(new Runnable() {
			public void run() {
				if (waitDialog != null && waitDialog.isShowing()) {
					waitDialog.dismiss();
					waitDialog = null;
				}
			}
		});

	}

	public void showWaitDialog() {
		if (isFinishing()) {
			return;
		}
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// State is checked again on the UI thread because it can change between posting
				// and running. Nothing happens if a dialog is already showing, which keeps it to
				// one loading dialog, or if the activity is finishing with no dialog. This dialog
				// is not cancelable.
				if ((isFinishing() && waitDialog == null)
						|| (waitDialog != null && waitDialog.isShowing())) {

				} else {
					waitDialog = DialogUtils
							.createLoadingDialog(BaseActivity.this,
									"努力加载中",false);
					// A failure of show is printed and ignored, and waitDialog stays set.
					try {
						waitDialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					LogUtil.i("waitDialong.......");
				}
			}
		});

	}
	public void showWaitDialog(final boolean cancelable) {
		if (isFinishing()) {
			return;
		}
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Same checks as the no-argument form; cancelable decides whether the user can
				// close the dialog.
				if ((isFinishing() && waitDialog == null)
						|| (waitDialog != null && waitDialog.isShowing())) {

				} else {
					waitDialog = DialogUtils
							.createLoadingDialog(BaseActivity.this,
									"努力加载中",cancelable);
					waitDialog.show();
					LogUtil.i("waitDialong.......");
				}
			}
		});

	}
	public void dismissWaitDialog() {
		if (isFinishing()) {
			return;
		}
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Clearing waitDialog after dismissing it lets the next showWaitDialog create a
				// fresh dialog.
				if (!isFinishing() && waitDialog != null && waitDialog.isShowing()) {
					waitDialog.dismiss();
					waitDialog = null;

				}

			}
		});

	}
	/**
	 * http 请求数据返回
	 * 
	 * @param data		返回的数据
	 * @param encoding	成功或者失败标识
	 * @param method	http 请求方法
	 * @param params	http 请求数据
	 * 
	 */
	@CallSuper
	@Override
	public void back(final String data, int encoding, final int method,
			final Map<String, String> params) {
		dismissWaitDialog();
		// Codes other than SUCCESS_HTTP and FAILURE_HTTP only close the dialog. Posting through
		// the handler runs the subclass callback on that handler's thread instead of whatever
		// thread called back.
		switch (encoding) {
		case HttpStaticApi.SUCCESS_HTTP:
			MyApplication.handler.post(new Runnable() {
				@Override
				public void run() {
					backSuccessHttp(data, method, params);
				}
			});
			break;
		case HttpStaticApi.FAILURE_HTTP:
			MyApplication.handler.post(new Runnable() {
				@Override
				public void run() {
					backFailureHttp(data, method, params);
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * 请求返回，成功的接口回调
	 * 
	 * @param data		返回的数据
	 * @param method	http 请求方法
	 * @param params	http 请求数据
	 */
	public void backSuccessHttp(String data, int method, Map<String, String> params) {
		dismissWaitDialog();
	}

	/**
	 * 请求返回，失败的接口回调
	 *
	 * @param data		返回的数据
	 * @param method	http 请求方法
	 * @param params	http 请求数据
	 */
	public void backFailureHttp(String data, int method,Map<String, String> params) {
		dismissWaitDialog();
	}
}
