/*
 * Builds the parameter maps for the app's server calls and sends them as POST requests through
 * AnsynHttpRequest, handing each reply to the caller's ObserverCallBack. initHttpMethodUtil must
 * run first, because it caches the session token, the platform type and the version name in static
 * fields that later calls read. Most calls go through doHttpRequest, which stamps those cached
 * values onto the map and wraps the caller's callback in a RegainTokenRequest. When the server
 * reports an invalid token, that wrapper logs in again with the credentials stored on the user
 * info bean, saves the new token and resends the request, at most once. The banner calls and the
 * signed calls, whose maps end with a sign built from a sorted map, go straight to
 * requestGetOrPost without the wrapper or the stamped values.
 */
package com.caldara.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.caldara.application.MyApplication;
import com.caldara.hcnetsdk.view.UserInfoBean;
import com.caldara.http.AnsynHttpRequest.ObserverCallBack;
import com.caldara.http.model.TokenBean;
import com.dradatro.yxm.agorapi.Constant;
import com.caldara.utils.GsonUtil;
import com.dradatro.yxm.agorapi.LogUtil;
import com.caldara.utils.StringUtil;
import com.caldara.utils.Utils;
import com.caldara.utils.WXSignUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import static com.caldara.http.AnsynHttpRequest.requestGetOrPost;

public class HttpMethodUtil {

	/**
	 * Session token cached by initHttpMethodUtil and replaced by saveToken after a successful
	 * login. doHttpRequest adds it to a request only when it is non-empty, and several builders
	 * put it into their maps directly.
	 */
	private static String token;
	/**
	 * Set to "1" by initHttpMethodUtil. doHttpRequest writes it as platformType over whatever
	 * value the builder put there.
	 */
	private static String platform;
	/**
	 * Version name read once at init. doHttpRequest overwrites each builder's Constant.VERSION
	 * entry with it, so the per-call Utils.getVersionName lookups in the builders are replaced by
	 * this cached value on that path.
	 */
	private static String version;

	/**
	 * Must run before any request method, because until then token, platform and version are null.
	 * The token is a snapshot of the user info bean taken at this moment, so a token set on the
	 * bean later reaches the field only through saveToken or another call to this method.
	 */
	public static void initHttpMethodUtil(RequestQueue mQueue, Context mContext){
		// Requires the application's user info bean to exist at this point, since getToken is
		// called on the result without a null check.
		token = MyApplication.getInstance().getUserinfobean().getToken();
		platform = "1";
		version = Utils.getVersionName(MyApplication.getInstance());
		AnsynHttpRequest.initAsynHttpRequest(mQueue, mContext);
	}


	/**
	 * Common send path for most builders. The caller's map is changed in place, not copied, and is
	 * then handed to a new RegainTokenRequest, which keeps it so that saveToken can later write a
	 * fresh token into it before a resend.
	 */
	private static void doHttpRequest(ObserverCallBack callBack,
			Map<String,String> params, String url, int resultCode){
		// A null map is allowed and becomes an empty one, so callers such as saveChildMsg may pass
		// null.
		if(params==null)params = new HashMap<String, String>();
		// The cached token is added only when it is non-empty. If the cache is empty, a builder's
		// own token value, for example one read from the user info bean, survives; otherwise the
		// cached value replaces it.
		if(!StringUtil.isEmptyOrNull(token))
			params.put("token", token);
		// These two puts run unconditionally and replace the literal "1" and the
		// Utils.getVersionName values that many builders set themselves.
		params.put("platformType", platform);
		params.put(Constant.VERSION, version);
		// resultCode is the code the wrapper sends the request under and reports back to the
		// caller. It also lets the wrapper tell the original request apart from a login it starts
		// itself.
		RegainTokenRequest request = new RegainTokenRequest(url, resultCode, params, callBack);
		request.sendRequest();
	}

	/**
	 * Callback wrapper for one request. It first receives the reply to the original request, may
	 * then issue a login with itself as callback, and later receives that login reply, telling the
	 * two apart by the method code. Each instance serves a single request and keeps its retry
	 * count and the stored original reply across these calls.
	 */
	private static class RegainTokenRequest implements ObserverCallBack{
		/**
		 * Parameter map of the original request. It is the same object the builder filled, and
		 * saveToken writes a new token into it so that a resend carries that token.
		 */
		private Map<String, String> params;
		/**
		 * Counts login attempts made by this wrapper. Because of the check ++retryCount<2 in back,
		 * only the first attempt is allowed.
		 */
		private int retryCount;
		/**
		 * Code of the original request, passed to requestGetOrPost and reported to the caller. It
		 * equals HttpStaticApi.INLOGIN only for an explicit login call.
		 */
		private int resultCode;
		private String url;
		private ObserverCallBack callback;
		/**
		 * Body of the last success-coded original reply, or the rewritten conflict body after a
		 * rejected login. back delivers it in place of the login reply.
		 */
		private String rawData;
		/**
		 * Stays 0 until a success-coded original reply is stored. back reads 0 as "no original
		 * reply stored" and then forwards its current arguments unchanged.
		 */
		private int rawEncoding;

		public RegainTokenRequest(String url, int resultCode, Map<String, String> data,
				ObserverCallBack callBack){
			this.url = url;
			this.resultCode=resultCode;
			this.params=data;
			this.callback=callBack;
			retryCount=0;
			rawData = null;
			rawEncoding = 0;
		}

		/**
		 * Chooses among three outcomes: resend with a fresh token, start a login, or forward a
		 * result to the caller. Example: the original reply has result REQUESTTOKENINVALID, so
		 * rawData keeps it and a login goes out. A REQUESTSUCCESS login reply saves the token and
		 * resends, and the caller only sees the second reply. If that reply is token-invalid
		 * again, retryCount becomes 2, the error is logged and that reply is forwarded.
		 */
		@Override
		public void back(String data, int encoding, int method,
				Map<String, String> params){
			// A reply that does not carry the success code skips both branches. It is forwarded as
			// is, or replaced by the stored original reply when one exists.
			boolean shouldRegain = false;
			if (encoding == HttpStaticApi.SUCCESS_HTTP) {
				// A login reply arrives here both for an explicit login, where method equals
				// resultCode, and for a login started by regainToken, where they differ. The
				// method!=resultCode checks stop an explicit login from resending itself or
				// starting another login.
				if (method == HttpStaticApi.INLOGIN) {
					TokenBean token=parseToken(data);
					if(token!=null){
						switch(token.result){
							// The new token is saved for both kinds of login. Only a wrapper whose
							// original request is not a login then resends, and the return skips
							// delivery because the resend's reply will come back through back.
							case HttpStaticApi.REQUESTSUCCESS:
								saveToken(token.token);
								if(method!=resultCode) {
									LogUtil.i("使用新token重新请求.");
									sendRequest();
									return;
								}
								break;
							// A rejected automatic login is reported to the caller as a token
							// conflict. The login bean's result is rewritten and serialised into
							// rawData, and the delivery step sends it under the original
							// resultCode, because rawEncoding was already set by the earlier
							// reply.
							case HttpStaticApi.REQUESTFAILURE:
								if(method!=resultCode) {
									shouldRegain = false;
									token.result = HttpStaticApi.REQUESTTOKENCONFLICT;
									rawData =GsonUtil.GsonString(token);
								}
								break;
							// Any other login result allows one more login attempt, subject to the
							// retry limit.
							default:
								if(method!=resultCode) {
									shouldRegain = true;
								}
								break;
						}
					}else{
						if(method!=resultCode) {
							shouldRegain = true;
						}
						LogUtil.w("获取token失败.");
					}
				}else{
					// The original reply is stored before it is examined. It is therefore what the
					// caller receives if a later login fails or the retry limit is reached.
					rawData = data;
					rawEncoding = encoding;
					TokenBean base = GsonUtil.GsonToBean(data, TokenBean.class);
					if(base != null){
						// Only REQUESTTOKENINVALID starts a login. REQUESTTOKENCONFLICT and every
						// other result fall through to delivery of the reply stored above.
						switch (base.result){
							case HttpStaticApi.REQUESTTOKENINVALID:
								shouldRegain = true;
								break;
							case HttpStaticApi.REQUESTTOKENCONFLICT:
								break;
						}
					}
				}
			}
			if(shouldRegain){
				// 否则需要重新获取token再次重试.
				if(++retryCount<2) {
					regainTokenThenRetry();
					return;
				}else{
					LogUtil.e("无法重新获取到token.");
				}
			}
			// With rawEncoding still 0, the current arguments go straight through. Otherwise the
			// stored original reply is sent under resultCode, so the caller of a non-login request
			// receives its own reply and code instead of the login reply.
			if(rawEncoding == 0)
				callback.back(data, encoding, method, this.params);
			else
				callback.back(rawData, rawEncoding, resultCode, this.params);
		}

		/**
		 * Returns whatever GsonUtil produces. back treats a null result as a failed login reply.
		 */
		private TokenBean parseToken(String data){
			return GsonUtil.GsonToBean(data, TokenBean.class);
		}

		/**
		 * The static token and the bean are updated only when the bean exists. The request's own
		 * params receive the new token either way, so the pending resend still carries it.
		 */
		private void saveToken(String token){
			UserInfoBean userInfoBean= MyApplication.getInstance().getUserinfobean();
			if(userInfoBean!=null){
				userInfoBean.setToken(token);
				HttpMethodUtil.token=token;
			}
			if(params != null)
				params.put("token", token);
		}

		/**
		 * Each send and resend is a POST with the same map, so any token written by saveToken is
		 * included. The reply comes back to this wrapper under resultCode.
		 */
		public void sendRequest(){
			requestGetOrPost(AnsynHttpRequest.POST, url, params,
					this, resultCode);
		}

		/**
		 * Logs and then starts the login. back calls it only while the retry limit allows.
		 */
		private void regainTokenThenRetry(){
			LogUtil.i("重新获取token.");
			regainToken();
		}

		// 使用保存的账号和密码重新登录以获取新的token
		private void regainToken(){
			// Reads the phone and the getMd5Pwd value from the user info bean on every attempt, so
			// the bean must be present and still hold them.
			String phone = MyApplication.getInstance().getUserinfobean().getMobilePhone();
			String pwd = MyApplication.getInstance().getUserinfobean().getMd5Pwd();
			// Sends the same keys as login() except imei. The reply comes back to this wrapper
			// under HttpStaticApi.INLOGIN, which is how back recognises it as a login reply.
			Map<String, String> map = new HashMap<String, String>();
			map.put("telNum", phone);
			map.put(Constant.PWD, pwd);
			map.put("type", "2");
			map.put("platformType", platform);
			map.put(Constant.VERSION, version);
			requestGetOrPost(1,
					UrlConfig.INLOGIN, map, this, HttpStaticApi.INLOGIN);
		}
	}



	// 登录信息
	public static void login(ObserverCallBack callBack,String Phone,String PWD,String device){
		// Explicit login. Because it is sent with resultCode HttpStaticApi.INLOGIN, the wrapper
		// saves a returned token but never resends or starts another login. The imei field is sent
		// only here, not on automatic login.
		Map<String, String> map = new HashMap<String, String>();
		map.put("telNum", Phone);
		map.put(Constant.PWD, PWD);
		map.put("type", "2");
		map.put(Constant.VERSION, version);
		map.put("platformType", platform);
		map.put("imei", device);
		doHttpRequest(callBack,map,UrlConfig.INLOGIN,HttpStaticApi.INLOGIN);
	}

	/**
	 * 获取注册验证码
	 *
	 * @param callBack
	 * @param Phone
	 */
	public static void getCode(ObserverCallBack callBack, String Phone){
		// Carries only the phone plus the version and platform that doHttpRequest stamps anyway,
		// and the cached token if one exists.
		Map<String, String> map = new HashMap<String, String>();
		map.put("telNum", Phone);
		map.put(Constant.VERSION, version);
		map.put("platformType",platform );
		doHttpRequest(callBack, map, UrlConfig.SENDCODE,HttpStaticApi.SENDCODE);
	}
	/**
	 * 注册
	 *
	 * @param callBack
	 * @param phone
	 *            手机号
	 * @param PWD
	 *            密码
	 * @param verification
	 *            验证码
	 */
	public static void regist(ObserverCallBack callBack, String phone,
			String verification, String PWD){
		// In the signature, verification comes before PWD. Both values go under keys from
		// Constant, and type "2" matches the login calls.
		Map<String, String> map = new HashMap<String, String>();
		map.put("telNum", phone);
		map.put(Constant.SMS, verification);//手机验证码
		map.put(Constant.PWD, PWD);//密码
		map.put("type", "2");
		map.put(Constant.VERSION, version);
		map.put("platformType",platform );
		doHttpRequest(callBack,map,UrlConfig.REGISTERED,HttpStaticApi.REGISTERED);
	}

	/**
	 * 找回密码
	 *
	 * @param callBack
	 * @param Phone
	 * @param PWD
	 * @param verification
	 */
	public static void findPwd(ObserverCallBack callBack, String Phone,
			String verification, String PWD){
		// Builds the same keys as regist and differs only in the URL and result code.
		Map<String, String> map = new HashMap<String, String>();
		map.put("telNum", Phone);
		map.put(Constant.SMS, verification);//手机验证码
		map.put(Constant.PWD, PWD);//密码
		map.put("type", "2");
		map.put(Constant.VERSION, version);
		map.put("platformType",platform );
		doHttpRequest(callBack,map,UrlConfig.FINDPWD,HttpStaticApi.FINDPWD);
	}

	/**
	 * Caller entries are copied first and then overwritten by the session keys below, so a caller
	 * cannot override token, parentId, studentId, platformType or version. A null map is allowed.
	 */
	public static void child(ObserverCallBack callBack, Map<String, String> map) {
		Map<String, String> params = new HashMap<String, String>();
		if (map != null)
			params.putAll(map);
		params.put("platformType", platform);
		// This token comes from the bean, and doHttpRequest replaces it with the cached token when
		// that is non-empty. parentId comes from getParentId here, while many builders further
		// down use getUser_id for the same key.
		params.put("token", MyApplication.getInstance().getUserinfobean().getToken());
		params.put("parentId", MyApplication.getInstance().getUserinfobean().getParentId());
		params.put("studentId", MyApplication.getInstance().getUserinfobean().getCurStudentIdString());
		params.put(Constant.VERSION, Utils.getVersionName(MyApplication.getInstance()));
		doHttpRequest(callBack, params, UrlConfig.JXT_CHILD, HttpStaticApi.HTTP_CHILD);
	}

	/**
	 * Same pattern as child. The literal "1" and the version name put here are replaced by the
	 * cached values in doHttpRequest.
	 */
	public static void otherChild(ObserverCallBack callBack, Map<String, String> map) {
		Map<String, String> params = new HashMap<String, String>();
		if (map != null)
			params.putAll(map);
		params.put("token", MyApplication.getInstance().getUserinfobean().getToken());
		params.put("parentId", MyApplication.getInstance().getUserinfobean().getParentId());
		params.put("studentId", MyApplication.getInstance().getUserinfobean().getCurStudentIdString());
		params.put("platformType", "1");
		params.put(Constant.VERSION, Utils.getVersionName(MyApplication.getInstance()));
		doHttpRequest(callBack, params, UrlConfig.JXT_OTHERCHILD, HttpStaticApi.HTTP_OTHERCHILD);
	}

	/**
	 * The session keys are put after putAll, so same-named caller entries are discarded.
	 */
	public static void childMsg(ObserverCallBack callBack, Map<String, String> map) {
		Map<String, String> params = new HashMap<String, String>();
		if (map != null)
			params.putAll(map);
		params.put("token", MyApplication.getInstance().getUserinfobean().getToken());
		params.put("parentId", MyApplication.getInstance().getUserinfobean().getParentId());
		params.put("studentId", MyApplication.getInstance().getUserinfobean().getCurStudentIdString());
		params.put("platformType", "1");
		params.put(Constant.VERSION, Utils.getVersionName(MyApplication.getInstance()));
		doHttpRequest(callBack, params, UrlConfig.JXT_CHILDMSG, HttpStaticApi.HTTP_CHILDMSG);
	}

	/**
	 * studentId is read from getCurStudentIdString at call time, so the request follows whichever
	 * student is current when it is sent.
	 */
	public static void navi(ObserverCallBack callBack, Map<String, String> map) {
		Map<String, String> params = new HashMap<String, String>();
		if (map != null)
			params.putAll(map);
		params.put("token", MyApplication.getInstance().getUserinfobean().getToken());
		params.put("parentId", MyApplication.getInstance().getUserinfobean().getParentId());
		params.put("studentId", MyApplication.getInstance().getUserinfobean().getCurStudentIdString());
		params.put("platformType", "1");
		params.put(Constant.VERSION, Utils.getVersionName(MyApplication.getInstance()));
		doHttpRequest(callBack, params, UrlConfig.JXT_NAVI, HttpStaticApi.HTTP_NAVI);
	}

	/**
	 * Same shape as navi; only the URL and the result code differ.
	 */
	public static void listCourse(ObserverCallBack callBack, Map<String, String> map) {
		Map<String, String> params = new HashMap<String, String>();
		if (map != null)
			params.putAll(map);
		params.put("token", MyApplication.getInstance().getUserinfobean().getToken());
		params.put("parentId", MyApplication.getInstance().getUserinfobean().getParentId());
		params.put("studentId", MyApplication.getInstance().getUserinfobean().getCurStudentIdString());
		params.put("platformType", "1");
		params.put(Constant.VERSION, Utils.getVersionName(MyApplication.getInstance()));
		doHttpRequest(callBack, params, UrlConfig.JXT_LISTCOURSE, HttpStaticApi.HTTP_LISTCOURSE);
	}

	/**
	 * The page size cannot be changed by the caller, because "number" is fixed at "10" after
	 * putAll.
	 */
	public static void listExam(ObserverCallBack callBack, Map<String, String> map) {
		Map<String, String> params = new HashMap<String, String>();
		if (map != null)
			params.putAll(map);
		params.put("token", MyApplication.getInstance().getUserinfobean().getToken());
		params.put("parentId", MyApplication.getInstance().getUserinfobean().getParentId());
		params.put("studentId", MyApplication.getInstance().getUserinfobean().getCurStudentIdString());
		params.put("number", "10");
		params.put("platformType", "1");
		params.put(Constant.VERSION, Utils.getVersionName(MyApplication.getInstance()));
		doHttpRequest(callBack, params, UrlConfig.JXT_LISTEXAM, HttpStaticApi.HTTP_LISTEXAM);
	}

	/**
	 * Caller fields such as an exam identifier must come through map; the session keys override
	 * any entries with the same names.
	 */
	public static void exam(ObserverCallBack callBack, Map<String, String> map) {
		Map<String, String> params = new HashMap<String, String>();
		if (map != null)
			params.putAll(map);
		params.put("token", MyApplication.getInstance().getUserinfobean().getToken());
		params.put("parentId", MyApplication.getInstance().getUserinfobean().getParentId());
		params.put("studentId", MyApplication.getInstance().getUserinfobean().getCurStudentIdString());
		params.put("platformType", "1");
		params.put(Constant.VERSION, Utils.getVersionName(MyApplication.getInstance()));
		doHttpRequest(callBack, params, UrlConfig.JXT_EXAM, HttpStaticApi.HTTP_EXAM);
	}

	/**
	 * Same session keys as exam, sent to the curve URL under its own result code.
	 */
	public static void examCurve(ObserverCallBack callBack, Map<String, String> map) {
		Map<String, String> params = new HashMap<String, String>();
		if (map != null)
			params.putAll(map);
		params.put("token", MyApplication.getInstance().getUserinfobean().getToken());
		params.put("parentId", MyApplication.getInstance().getUserinfobean().getParentId());
		params.put("studentId", MyApplication.getInstance().getUserinfobean().getCurStudentIdString());
		params.put("platformType", "1");
		params.put(Constant.VERSION, Utils.getVersionName(MyApplication.getInstance()));
		doHttpRequest(callBack, params, UrlConfig.JXT_EXAMCURVE, HttpStaticApi.HTTP_EXAMCURVE);
	}

	/**
	 * No studentId is sent, unlike child. Apart from the token, only parentId identifies the user.
	 */
	public static void listChildren(ObserverCallBack callBack, Map<String, String> map) {
		Map<String, String> params = new HashMap<String, String>();
		if (map != null)
			params.putAll(map);
		params.put("token", MyApplication.getInstance().getUserinfobean().getToken());
		params.put("parentId", MyApplication.getInstance().getUserinfobean().getParentId());
		params.put("platformType", "1");
		params.put(Constant.VERSION, Utils.getVersionName(MyApplication.getInstance()));
		doHttpRequest(callBack, params, UrlConfig.JXT_LISTCHILDREN, HttpStaticApi.HTTP_LISTCHILDREN);
	}

	/**
	 * The new child's fields come in through map. parentId and the session keys override any
	 * same-named caller entries.
	 */
	public static void addChildren(ObserverCallBack callBack, Map<String, String> map) {
		Map<String, String> params = new HashMap<String, String>();
		if (map != null)
			params.putAll(map);
		params.put("token", MyApplication.getInstance().getUserinfobean().getToken());
		params.put("parentId", MyApplication.getInstance().getUserinfobean().getParentId());
		params.put("platformType", "1");
		params.put(Constant.VERSION, Utils.getVersionName(MyApplication.getInstance()));
		doHttpRequest(callBack, params, UrlConfig.JXT_ADDCHILDREN, HttpStaticApi.HTTP_ADDCHILDREN);
	}

	/**
	 * "type" is forced to "3" after putAll, so a caller-supplied type is discarded.
	 */
	public static void listSchool(ObserverCallBack callBack, Map<String, String> map) {
		Map<String, String> params = new HashMap<String, String>();
		if (map != null)
			params.putAll(map);
		params.put("token", MyApplication.getInstance().getUserinfobean().getToken());
		params.put(Constant.VERSION, Utils.getVersionName(MyApplication.getInstance()));
		params.put("platformType", "1");
		params.put("type", "3");
		doHttpRequest(callBack, params, UrlConfig.JXT_LISTSCHOOL, HttpStaticApi.HTTP_LISTSCHOOL);
	}

	/**
	 * Sends no parentId or studentId; any filter has to arrive in the caller's map.
	 */
	public static void listGrade(ObserverCallBack callBack, Map<String, String> map) {
		Map<String, String> params = new HashMap<String, String>();
		if (map != null)
			params.putAll(map);
		params.put("token", MyApplication.getInstance().getUserinfobean().getToken());
		params.put(Constant.VERSION, Utils.getVersionName(MyApplication.getInstance()));
		params.put("platformType", "1");
		doHttpRequest(callBack, params, UrlConfig.JXT_LISTGRADE, HttpStaticApi.HTTP_LISTGRADE);
	}

	/**
	 * Same shape as listGrade; a caller's filter keys pass through unless they clash with token,
	 * version or platformType.
	 */
	public static void listClass(ObserverCallBack callBack, Map<String, String> map) {
		Map<String, String> params = new HashMap<String, String>();
		if (map != null)
			params.putAll(map);
		params.put("token", MyApplication.getInstance().getUserinfobean().getToken());
		params.put(Constant.VERSION, Utils.getVersionName(MyApplication.getInstance()));
		params.put("platformType", "1");
		doHttpRequest(callBack, params, UrlConfig.JXT_LISTCLASS, HttpStaticApi.HTTP_LISTCLASS);
	}

	/**
	 * Sends no parentId or studentId; any filter has to arrive in the caller's map.
	 */
	public static void listProvince(ObserverCallBack callBack, Map<String, String> map) {
		Map<String, String> params = new HashMap<String, String>();
		if (map != null)
			params.putAll(map);
		params.put("token", MyApplication.getInstance().getUserinfobean().getToken());
		params.put(Constant.VERSION, Utils.getVersionName(MyApplication.getInstance()));
		params.put("platformType", "1");
		doHttpRequest(callBack, params, UrlConfig.JXT_LISTPROVINCE, HttpStaticApi.HTTP_LISTPROVINCE);
	}

	/**
	 * Same shape as listProvince, with its own URL and result code.
	 */
	public static void listCity(ObserverCallBack callBack, Map<String, String> map) {
		Map<String, String> params = new HashMap<String, String>();
		if (map != null)
			params.putAll(map);
		params.put("token", MyApplication.getInstance().getUserinfobean().getToken());
		params.put(Constant.VERSION, Utils.getVersionName(MyApplication.getInstance()));
		params.put("platformType", "1");
		doHttpRequest(callBack, params, UrlConfig.JXT_LISTCITY, HttpStaticApi.HTTP_LISTCITY);
	}

	/**
	 * Same shape as listProvince, with its own URL and result code.
	 */
	public static void listRegion(ObserverCallBack callBack, Map<String, String> map) {
		Map<String, String> params = new HashMap<String, String>();
		if (map != null)
			params.putAll(map);
		params.put("token", MyApplication.getInstance().getUserinfobean().getToken());
		params.put(Constant.VERSION, Utils.getVersionName(MyApplication.getInstance()));
		params.put("platformType", "1");
		doHttpRequest(callBack, params, UrlConfig.JXT_LISTREGION, HttpStaticApi.HTTP_LISTREGION);
	}

	/**
	 * Sends the current student's id but no parentId.
	 */
	public static void listParentByStudentId(ObserverCallBack callBack, Map<String, String> map) {
		Map<String, String> params = new HashMap<String, String>();
		if (map != null)
			params.putAll(map);
		params.put("token", MyApplication.getInstance().getUserinfobean().getToken());
		params.put("studentId", MyApplication.getInstance().getUserinfobean().getCurStudentIdString());
		params.put("platformType", "1");
		params.put(Constant.VERSION, Utils.getVersionName(MyApplication.getInstance()));
		doHttpRequest(callBack, params, UrlConfig.JXT_LISTPARENTBYSTUDENTID, HttpStaticApi.HTTP_LISTPARENTBYSTUDENTID);
	}

	/**
	 * The new parent's fields come from map; the current studentId and the session keys override
	 * same-named caller entries.
	 */
	public static void addParent(ObserverCallBack callBack, Map<String, String> map) {
		Map<String, String> params = new HashMap<String, String>();
		if (map != null)
			params.putAll(map);
		params.put("token", MyApplication.getInstance().getUserinfobean().getToken());
		params.put("studentId", MyApplication.getInstance().getUserinfobean().getCurStudentIdString());
		params.put("platformType", "1");
		params.put(Constant.VERSION, Utils.getVersionName(MyApplication.getInstance()));
		doHttpRequest(callBack, params, UrlConfig.JXT_ADDPARENT, HttpStaticApi.HTTP_ADDPARENT);
	}

	/**
	 * Takes no caller map, so only session fields are sent.
	 */
	public static void listOriginal(ObserverCallBack callBack) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", MyApplication.getInstance().getUserinfobean().getToken());
		map.put(Constant.VERSION, Utils.getVersionName(MyApplication.getInstance()));
		map.put("platformType", "1");
		doHttpRequest(callBack, map, UrlConfig.JXT_LISTORIGINAL, HttpStaticApi.HTTP_LISTORIGINAL);
	}

	/**
	 * businessid is sent under productId and productCode under its own key. parentId comes from
	 * getUser_id and parentTelnum from getAccount.
	 */
	public static void GetBusiness(ObserverCallBack callBack,String businessid,String productCode) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", MyApplication.getInstance().getUserinfobean()
				.getToken());
		map.put("platformType", "1");
		map.put("parentTelnum", MyApplication.getInstance()
				.getUserinfobean().getAccount());//手机号
		map.put("productId", businessid); //业务编号 产品编号
		map.put("studentId", MyApplication.getInstance().getUserinfobean()
				.getCurStudentIdString());
		map.put("parentId", MyApplication.getInstance().getUserinfobean()
				.getUser_id());//家长id
		map.put("productCode", productCode);//产品编号
		map.put(Constant.VERSION, Utils.getVersionName(MyApplication.getInstance()));
		doHttpRequest(callBack, map, UrlConfig.BUSINESS, HttpStaticApi.BUSINESS);
	}

	/**
	 * schoolId is read from the bean's getSchoolIdString.
	 */
	public static void GetBusinessOpen(ObserverCallBack callBack) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", MyApplication.getInstance().getUserinfobean()
				.getToken());
		map.put("schoolId", MyApplication.getInstance()
				.getUserinfobean().getSchoolIdString());
		map.put("platformType", "1");
		map.put(Constant.VERSION, Utils.getVersionName(MyApplication.getInstance()));
		doHttpRequest(callBack, map, UrlConfig.BUSINESSOPEN, HttpStaticApi.BUSINESSOPEN);
	}

	/**
	 * 获取系统消息
	 * @param callBack
	 * @param page
	 *            页码
	 */
	public static void getSystemMessage(ObserverCallBack callBack, String page){
		// Uses the cached static token directly. If it is null or empty, the key still goes out
		// with that value, because doHttpRequest overwrites the token only when the cache is
		// non-empty. The page size is fixed at "10" and page is sent as given.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put(Constant.VERSION, version);
		map.put("platformType",platform );
		map.put("parentId",MyApplication.getInstance().getUserinfobean().getUser_id());
		map.put("page", page);
		map.put("number", "10");
		doHttpRequest(callBack, map, UrlConfig.GETSYSMES, HttpStaticApi.GETSYSMES);
	}


	/**
	 * 获取互动消息列表
	 *
	 * @param callBack
	 * @param type
	 *            消息类型
	 * @param page
	 *            页码
	 */
	public static void listInteractMessage(ObserverCallBack callBack, String type, int page){
		// The int page is turned into text by concatenation, for example 3 becomes "3".
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", MyApplication.getInstance().getUserinfobean().getToken());
		map.put("parentId", MyApplication.getInstance().getUserinfobean().getParentId());
		map.put("studentId", MyApplication.getInstance().getUserinfobean().getCurStudentIdString());
		map.put("platformType", "1");
		map.put("msgType", type);
		map.put("page", page + "");
		map.put(Constant.VERSION, Utils.getVersionName(MyApplication.getInstance()));
		doHttpRequest(callBack, map, UrlConfig.JXT_LISTINTERACTMESSAGE,HttpStaticApi.HTTP_LISTINTERACTMESSAGE);
	}

	/**
	 * 拉取指定消息之后的消息
	 * @param callBack
	 * @param type
	 *            消息类型
	 * @param msgId
	 *            为0时不限定起始消息
	 * @param pageSize
	 */
	public static void listInteractMessageBeforeMsg(ObserverCallBack callBack,
			String type, int msgId, int pageSize){
		Map<String, String> map = new HashMap<>();
		map.put("token", MyApplication.getInstance().getUserinfobean().getToken());
		map.put("parentId", MyApplication.getInstance().getUserinfobean().getParentId());
		map.put("studentId", MyApplication.getInstance().getUserinfobean().getCurStudentIdString());
		map.put("platformType", "1");
		map.put("msgType", type);
		// A msgId of 0 leaves out afterMsgId, so no starting message is named. Any other value,
		// negatives included, is sent, for example 42 becomes "42".
		if(msgId!=0){
			map.put("afterMsgId", msgId+"");
		}
		// pageSize is sent as text with no range check, so 0 or a negative value goes out
		// unchanged.
		map.put("size", pageSize + "");
		map.put(Constant.VERSION, Utils.getVersionName(MyApplication.getInstance()));
		doHttpRequest(callBack, map, UrlConfig.JXT_LISTINTERACTMESSAGEBEFOREMSG,HttpStaticApi.HTTP_LISTINTERACTMESSAGEBEFOREMSG);
	}

	/**
	 * 获取互动消息详情
	 *
	 * @param callBack
	 * @param type
	 *            消息类型
	 * @param msgid
	 *            消息id
	 */
	public static void detailInteractMessage(ObserverCallBack callBack, String type,
											 String msgid){
		// msgid is a String and is passed as given, with no conversion.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", MyApplication.getInstance().getUserinfobean().getToken());
		map.put("parentId", MyApplication.getInstance().getUserinfobean().getParentId());
		map.put("studentId", MyApplication.getInstance().getUserinfobean().getCurStudentIdString());
		map.put("platformType", "1");
		map.put("msgType", type);
		map.put("msgId",msgid);
		map.put(Constant.VERSION, Utils.getVersionName(MyApplication.getInstance()));
		doHttpRequest(callBack, map, UrlConfig.JXT_DETAILINTERACTMESSAGE,HttpStaticApi.HTTP_DETAILINTERACTMESSAGE);
	}

	/**
	 * 查询同班同学列表
	 * @param
	 */
	public static void listClassmate(ObserverCallBack callBack, String title,
			String classId) {
		// title is the name filter and is sent under studentName next to the classId.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", MyApplication.getInstance().getUserinfobean()
				.getToken());
		map.put("parentId", MyApplication.getInstance().getUserinfobean()
				.getUser_id());
		map.put("studentId", MyApplication.getInstance().getUserinfobean()
				.getCurStudentIdString());
		map.put("platformType", "1");
		map.put(Constant.VERSION, Utils.getVersionName(MyApplication.getInstance()));
		map.put("studentName", title);
		map.put("classId", classId);

		doHttpRequest(callBack, map, UrlConfig.STUDENTLIST, HttpStaticApi.STUDENTLIST);
	}

	/**
	 * 查询老师列表
	 * @param title
	 */
	public static void listTeacher(ObserverCallBack callBack, String title) {
		// title is sent under teacherName as the name filter.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", MyApplication.getInstance().getUserinfobean()
				.getToken());
		map.put("parentId", MyApplication.getInstance().getUserinfobean()
				.getUser_id());
		map.put("studentId", MyApplication.getInstance().getUserinfobean()
				.getCurStudentIdString());
		map.put("platformType", "1");
		map.put(Constant.VERSION, Utils.getVersionName(MyApplication.getInstance()));
		map.put("teacherName", title);
		doHttpRequest(callBack, map, UrlConfig.TEACHLIST, HttpStaticApi.TEACHLIST);
	}

	/**
	 * 查看老师详情
	 * @param
	 */
	public static void teacher(ObserverCallBack callBack, String teacherId,
			String classId) {
		// teacherId is sent under the key Constant.TEACHERID, alongside the classId.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", MyApplication.getInstance().getUserinfobean()
				.getToken());
		map.put("parentId", MyApplication.getInstance().getUserinfobean()
				.getUser_id());
		map.put("studentId", MyApplication.getInstance().getUserinfobean()
				.getCurStudentIdString());
		map.put("platformType", "1");
		map.put(Constant.VERSION, Utils.getVersionName(MyApplication.getInstance()));
		map.put("classId", classId);
		map.put(Constant.TEACHERID, teacherId);
		doHttpRequest(callBack, map, UrlConfig.TEACHDETIL, HttpStaticApi.TEACHDETIL);
	}

	/**
	 * 查看同班同学个人信息
	 * @param
	 */
	public static void classmate(ObserverCallBack callBack,
			String queryStudentId, String classId) {
		// queryStudentId names the classmate being viewed, while studentId is always the current
		// student.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", MyApplication.getInstance().getUserinfobean()
				.getToken());
		map.put("parentId", MyApplication.getInstance().getUserinfobean()
				.getUser_id());
		map.put("studentId", MyApplication.getInstance().getUserinfobean()
				.getCurStudentIdString());
		map.put("platformType", "1");
		map.put(Constant.VERSION, Utils.getVersionName(MyApplication.getInstance()));
		map.put("classId", classId);
		map.put("queryStudentId", queryStudentId);
		doHttpRequest(callBack, map, UrlConfig.STUDENTDETIL, HttpStaticApi.STUDENTDETIL);
	}

	/**
	 * 查看班级同学
	 * @param
	 */
	public static void classlist(ObserverCallBack callBack,
             String classId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", MyApplication.getInstance().getUserinfobean()
				.getToken());
		map.put("parentId", MyApplication.getInstance().getUserinfobean()
				.getUser_id());
		// Converts with String.valueOf(getCurStudentId()) rather than reading
		// getCurStudentIdString as most builders do.
		map.put("studentId", String.valueOf(MyApplication.getInstance().getUserinfobean()
				.getCurStudentId()));
		map.put("platformType", "1");
		map.put(Constant.VERSION, Utils.getVersionName(MyApplication.getInstance()));
		map.put("classId", classId);
		doHttpRequest(callBack, map, UrlConfig.CLASSLIST, HttpStaticApi.CLASSLIST);
	}


	/**
	 * 查询消费记录
	 *
	 * @param consumeType
	 *            消费类型
	 * @param timeType
	 *            时间类型
	 * @param page
	 */
	public static void listConsume(ObserverCallBack callBack,
			String consumeType, String timeType, String page) {
		// studentCode defaults to "" when there is no current student, so the request still goes
		// out with an empty value instead of failing.
		String studentcode ="";
		if (MyApplication.getInstance().getCurStudent()!=null) {
			studentcode=MyApplication.getInstance().getCurStudent().getStudentCode();
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", MyApplication.getInstance().getUserinfobean()
				.getToken());
		map.put("parentId", MyApplication.getInstance().getUserinfobean()
				.getUser_id());
		map.put("platformType", "1");
		map.put(Constant.VERSION, Utils.getVersionName(MyApplication.getInstance()));
		map.put("studentCode", studentcode);
		map.put("studentId", String.valueOf(MyApplication.getInstance().getUserinfobean()
				.getCurStudentId()));
		map.put(Constant.CONSUMETYPE, consumeType);
		map.put(Constant.TIMETYPE, timeType);
		map.put("page", page);
		// "number" is sent as an empty string.
		map.put("number", "");
		doHttpRequest(callBack, map, UrlConfig.JXT_LISTCONSUME, HttpStaticApi.HTTP_LISTCONSUME);
	}

	/**
	 * 获取家长信息
	 */
	public static void parentInfo(ObserverCallBack callBack) {
		// Reply comes back under PARENTINFO_CODE, not an HTTP_ prefixed code.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", MyApplication.getInstance().getUserinfobean()
				.getToken());
		map.put("parentId", MyApplication.getInstance().getUserinfobean()
				.getUser_id());
		map.put("platformType", "1");
		map.put(Constant.VERSION, Utils.getVersionName(MyApplication.getInstance()));
		map.put("studentId", MyApplication.getInstance().getUserinfobean()
				.getCurStudentIdString());
		doHttpRequest(callBack, map, UrlConfig.PARENTINFO, HttpStaticApi.PARENTINFO_CODE);
	}

	/**
	 * 更新家长信息
	 *
	 * @param Name
	 * @param email
	 * @param relationship
	 */
	public static void updateParentInfo(ObserverCallBack callBack,
			String Name, String email, String relationship) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", MyApplication.getInstance().getUserinfobean()
				.getToken());
		map.put("parentId", MyApplication.getInstance().getUserinfobean()
				.getUser_id());
		map.put("platformType", "1");
		map.put(Constant.VERSION, Utils.getVersionName(MyApplication.getInstance()));
		// String.valueOf on the String from getCurStudentIdString turns a null result into the
		// text "null".
		map.put("studentId", String.valueOf(MyApplication.getInstance().getUserinfobean()
				.getCurStudentIdString()));
		map.put("parentName", Name);
		map.put(Constant.EMAIL, email);
		map.put("relationship", relationship);
		doHttpRequest(callBack, map, UrlConfig.JXT_UPDATEPARENTINFO, HttpStaticApi.HTTP_UPDATEPARENTINFO);
	}

	/**
	 * 获取家长账户余额
	 */
	public static void balance(ObserverCallBack callBack) {
		// Builds the same session keys as parentInfo, then adds school and student code.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", MyApplication.getInstance().getUserinfobean()
				.getToken());
		map.put("parentId", MyApplication.getInstance().getUserinfobean()
				.getUser_id());
		map.put("platformType", "1");
		map.put(Constant.VERSION, Utils.getVersionName(MyApplication.getInstance()));
		map.put("studentId", MyApplication.getInstance().getUserinfobean()
				.getCurStudentIdString());

		// Without a current student, the school name and studentCode go out as empty strings;
		// otherwise they come from getSchoolInf and getStudentCode.
		if(MyApplication.getInstance().getCurStudent()==null){
			map.put(Constant.SCHOOLNAME, "");
			map.put("studentCode", "");
		}else {
			map.put(Constant.SCHOOLNAME, MyApplication.getInstance().getCurStudent()
					.getSchoolInf());
			map.put("studentCode", MyApplication.getInstance().getCurStudent()
					.getStudentCode());
		}
		doHttpRequest(callBack, map, UrlConfig.JXT_BALANCE, HttpStaticApi.HTTP_BALANCE);
	}

	/**
	 * 删除幼儿
	 *
	 * @param studentId
	 */
	public static void deleteChildren(ObserverCallBack callBack,
			String studentId) {
		// studentId is the caller's argument, not the current student, so the request targets the
		// id given.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", MyApplication.getInstance().getUserinfobean()
				.getToken());
		map.put("parentId", MyApplication.getInstance().getUserinfobean()
				.getUser_id());
		map.put("platformType", "1");
		map.put(Constant.VERSION, Utils.getVersionName(MyApplication.getInstance()));
		map.put("studentId", studentId);
		doHttpRequest(callBack, map, UrlConfig.JXT_DELETECHILDREN, HttpStaticApi.HTTP_DELETECHILDREN);
	}

	/**
	 * 获取考勤类型列表
	 * @param
	 */
	public static void getAttendanceType(ObserverCallBack callBack) {
		// Sends only the three session fields that doHttpRequest would stamp anyway.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put(Constant.VERSION, version);
		map.put("platformType", platform);
		doHttpRequest(callBack, map, UrlConfig.ATTENDANCETYPE, HttpStaticApi.ATTENDANCETYPE);
	}

	/**
	 * 获取考勤记录
	 * @param timeType
	 *            时间类型
	 * @param page
	 *            页
	 */
	public static void attendanceRecord(ObserverCallBack callBack, String type, String timeType,
			String page) {
		// The type argument is sent under the key "kaoqinType".
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", MyApplication.getInstance().getUserinfobean()
				.getToken());
		map.put("parentId", MyApplication.getInstance().getUserinfobean()
				.getUser_id());
		map.put("studentId", MyApplication.getInstance().getUserinfobean()
				.getCurStudentIdString());
		map.put("kaoqinType", type);
		map.put("timeType", timeType);
		map.put("page", page);
		map.put("platformType", "1");
		map.put(Constant.VERSION, Utils.getVersionName(MyApplication.getInstance()));
		doHttpRequest(callBack, map, UrlConfig.ATTENDANCERECORD, HttpStaticApi.ATTENDANCERECORD);
	}

	/**
	 * 更改手机号
	 */
	public static void updatePhone(ObserverCallBack callBack,
			String phone, String sms) {
		// The sms argument is sent under identifyCode.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", MyApplication.getInstance().getUserinfobean()
				.getToken());
		map.put("parentId", MyApplication.getInstance().getUserinfobean()
				.getUser_id());
		map.put("studentId", MyApplication.getInstance().getUserinfobean()
				.getCurStudentIdString());
		map.put("phone", phone);
		map.put("identifyCode", sms);
		map.put("platformType", "1");
		map.put(Constant.VERSION, Utils.getVersionName(MyApplication.getInstance()));
		doHttpRequest(callBack, map, UrlConfig.REPHONE, HttpStaticApi.REPHONE);
	}

	/**
	 * 查询业务
	 */
	public static void queryBizInfo(ObserverCallBack callBack) {
		// Without a current student, both ids are empty strings. Otherwise they come from the
		// current student object, not from the user info bean as in most builders.
		Map<String, String> map = new HashMap<String, String>();
		if (MyApplication.getInstance().getCurStudent()==null) {
			map.put("schoolId", "");
			map.put("studentId", "");
		}else {
			map.put("schoolId", String.valueOf(MyApplication.getInstance()
					.getCurStudent().getSchoolId()));//学校ID
			map.put("studentId", String.valueOf(MyApplication.getInstance()
					.getCurStudent().getStudentId()));//学生ID
		}
		map.put(Constant.PARENTTELNUM, MyApplication.getInstance().getUserinfobean()
				.getMobilePhone());//家长手机号
		map.put("token", MyApplication.getInstance().getUserinfobean()
				.getToken());
		map.put(Constant.VERSION, version);
		map.put("platformType", platform);
		doHttpRequest(callBack, map, UrlConfig.queryBizInfo, HttpStaticApi.QUERYBIZINFO_CODE);
	}

	/**
	 * 获取通讯记录
	 * @param callBack
	 * @param phone
	 * @param qinPhoneId
	 * @param timeType
	 * @param page
	 */
	public static void getTelRecord(ObserverCallBack callBack,String phone, String qinPhoneId
			, String timeType, String page){
		Map<String, String> map = new HashMap<>();
		// The bean is read once into a local, so it must not be null here.
		UserInfoBean userInfoBean = MyApplication.getInstance().getUserinfobean();
		map.put("parentId", userInfoBean.getUser_id());
		map.put("studentId", userInfoBean.getCurStudentIdString());
		// phone must not be null, because equals is called on it. The literal "全部" leaves the
		// phone key out; any other value, for example a number string, is sent as given.
		if(!phone.equals("全部")){
			map.put("phone", phone);
		}

		map.put("qinPhoneId", qinPhoneId);
		map.put(Constant.TIMETYPE, timeType);
		map.put("page", page);
		map.put("token", token);
		map.put(Constant.VERSION, version);
		map.put("platformType", platform);
		doHttpRequest(callBack, map, UrlConfig.GETTELRECORD, HttpStaticApi.GETTELRECORD);
	}

	/**
	 * 获取创建视频所需的信息
	 * @param studentId
	 * @param schoolId
	 * @param callBack
	 * @param mobilePhone
	 */
	public static void getVideoAuth(String studentId, String schoolId,
			ObserverCallBack callBack, String mobilePhone) {
		// The student, school and phone values come from the arguments, not from the bean.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", MyApplication.getInstance()
				.getUserinfobean().getToken());
		map.put("studentId", studentId);
		map.put("schoolId", schoolId);
		map.put(Constant.VERSION, version);
		map.put("platformType", platform);
		map.put("phone", mobilePhone);
		doHttpRequest(callBack, map, UrlConfig.GET_VIDEO_AUTH,HttpStaticApi.GET_VIDEO_AUTH_CODE);
	}

	/**
	 * 更新视频信息到服务器
	 * @param schoolId
	 * @param userId
	 * @param userName
	 * @param userAccount
	 * @param cameraId
	 * @param callBack
	 */
	public static void saveVideoMsg(String schoolId, String userId,
									String userName, String userAccount,
									String cameraId, ObserverCallBack callBack) {
		// roletype is fixed at "2", and the user fields come from the arguments, not from the
		// bean.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", MyApplication.getInstance()
				.getUserinfobean().getToken());
		map.put("userId", userId);
		map.put("userName", userName);
		map.put("userAccount", userAccount);
		map.put("roletype", "2");
		map.put("cameraId", cameraId);
		map.put("schoolId", schoolId);
		map.put(Constant.VERSION, version);
		map.put("platformType", platform);
		doHttpRequest(callBack, map, UrlConfig.SAVE_VIDEO_MSG,HttpStaticApi.SAVE_VIDEO_MSG_CODE);
	}

	/**
	 * 获取视频列表
	 */
	public static void getVideoList(String studentId,
			ObserverCallBack callBack) {
		// Only the studentId argument and session fields are sent.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token",
				MyApplication.getInstance().getUserinfobean().getToken());
		map.put("studentId", studentId);
		map.put(Constant.VERSION, version);
		map.put("platformType", platform);
		doHttpRequest(callBack, map, UrlConfig.GET_VIDEO_LIST, HttpStaticApi.GET_VIDEO_LIST_CODE);
	}

	/**
	 * The caller's map goes to doHttpRequest uncopied, so that map itself gains token,
	 * platformType and version entries. A null map is allowed and is replaced by a new one.
	 */
	public static void saveChildMsg(Map<String, String> map, ObserverCallBack callBack) {
		doHttpRequest(callBack, map, UrlConfig.SAVECHILDMSG, HttpStaticApi.SAVECHILDMSG_CODE);
	}

	public static void getChildMsg(String studentId, ObserverCallBack callBack) {
		// Only the studentId argument and session fields are sent.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", MyApplication.getInstance().getUserinfobean()
				.getToken());
		map.put("studentId", studentId);
		map.put(Constant.VERSION, version);
		map.put("platformType", platform);
		doHttpRequest(callBack, map, UrlConfig.GETCHILDMSG, HttpStaticApi.GETCHILDMSG_CODE);
	}

	/**
	 * 获取banner网址
	 * @param callBack
	 */
	public static void getBannerWebUrl(ObserverCallBack callBack) {
		// Goes straight to requestGetOrPost with an empty map: no token, version or platform is
		// sent, and the reply reaches the callback without the login wrapper.
		Map<String, String> map = new HashMap<String, String>();
		requestGetOrPost(AnsynHttpRequest.POST, UrlConfig.GETBANNERWEB, map,callBack, HttpStaticApi.GETBANNERWEB_CODE);
	}



	/**
	 * 获取banner
	 * @param callBack
	 */
	public static void getBannerPhoto(ObserverCallBack callBack) {
		Map<String, String> map = new HashMap<String, String>();
		// Same direct path as getBannerWebUrl; only ptype "1" is sent.
		map.put("ptype", "1");
		requestGetOrPost(AnsynHttpRequest.POST, UrlConfig.GETPHOTO, map,callBack, HttpStaticApi.GETPHOTO_CODDE);
	}

	/**
	 * 获取支付结果
	 * @param callBack
	 * @param orderId
	 */
	public static void getPayResult(ObserverCallBack callBack,String orderId) {
		// A TreeMap keeps the keys sorted when createSign receives the map. The sign is computed
		// from the entries present at that moment, so it has to be the last put, and a key added
		// after it would not be covered.
		SortedMap<String, String> map = new TreeMap<String, String>();
		map.put(Constant.ORDERID, orderId);
		map.put("sign", WXSignUtils.createSign(map));
		requestGetOrPost(AnsynHttpRequest.POST, UrlConfig.GETPAYRESULT, map, callBack, HttpStaticApi.GETPAYRESULT_CODE);
	}

	/**
	 * productId is turned into decimal text with Long.toString, for example 1005 becomes "1005".
	 * All eight fields are set before the sign.
	 */
	public static void getPayUrlCode(ObserverCallBack callBack,String parentId,String schoolId,String studentId,String parentTel,long productId,String productName,String totalFee,String code){
		SortedMap<String, String> map = new TreeMap<String, String>();
		map.put("parentId", parentId);
		map.put("productId", Long.toString(productId));
		map.put("studentId", studentId);
		map.put("productName", productName);
		map.put("schoolId", schoolId);
		map.put("parentTel", parentTel);
		map.put("totalFee", totalFee);
		map.put("code", code);
		map.put("sign", WXSignUtils.createSign(map));
		requestGetOrPost(AnsynHttpRequest.POST, UrlConfig.GETURLCODE, map, callBack, HttpStaticApi.GETURLCODE_CODE);
	}

	/**
	 * Sorted, signed map with only the student id and phone. It goes straight to requestGetOrPost
	 * without session fields or the login wrapper.
	 */
	public static void getChildInfo(ObserverCallBack callBack,String studentId,String telNum){
		SortedMap<String, String> map = new TreeMap<String, String>();
		map.put("studentId", studentId);
		map.put("telNum", telNum);
		map.put("sign", WXSignUtils.createSign(map));
		requestGetOrPost(AnsynHttpRequest.POST, UrlConfig.GETCHILDINFO, map, callBack, HttpStaticApi.GETCHILDINFO_CODDE);
	}

	/**
	 * 校验手机号码
	 * @param callBack
	 * @param telNum
	 */
	public static void getMobileArea(ObserverCallBack callBack,String telNum) {
		// Signs a map holding only telNum and sends it directly, without a token.
		SortedMap<String, String> map = new TreeMap<String, String>();
		map.put("telNum", telNum);
		map.put("sign", WXSignUtils.createSign(map));
		requestGetOrPost(AnsynHttpRequest.POST, UrlConfig.CheckMobileNumber, map, callBack, HttpStaticApi.CHECKMOBILE_CODDE);
	}



	/**
	 * 开通业务
	 * @param callBack
	 * @param businessid
	 * @param productCode
	 */
	public static void openBusiness(ObserverCallBack callBack,long businessid,String productCode) {
		// Unlike GetBusiness, this does not use doHttpRequest, so no token is sent and a
		// token-invalid reply is not retried. Version and platform are put explicitly, so they are
		// covered by the sign.
		SortedMap<String, String> map = new TreeMap<String, String>();
		map.put("parentId", MyApplication.getInstance().getUserinfobean()
				.getUser_id());//家长id
		map.put("productId", Long.toString(businessid));//产品号
		map.put("studentId", MyApplication.getInstance().getUserinfobean()
				.getCurStudentIdString());//当前幼儿id
		map.put("productCode", productCode);//产品编号
		map.put(Constant.PARENTTELNUM,MyApplication.getInstance().getUserinfobean()
				.getMobilePhone());//家长手机号码
		map.put(Constant.VERSION, version);
		map.put("platformType", platform);
		map.put("sign", WXSignUtils.createSign(map));
		requestGetOrPost(AnsynHttpRequest.POST, UrlConfig.OpenBusiness, map, callBack, HttpStaticApi.OpenBusiness_CODE);
	}

	/**
	 * Same fields as getPayUrlCode, except that productCode is sent under "code".
	 */
	public static void wxPay(ObserverCallBack callBack,String parentId,String schoolId,String studentId,String parentTel,long productId,String productName,String totalFee,String productCode){
		SortedMap<String, String> map = new TreeMap<String, String>();
		map.put("parentId", parentId);
		map.put("productId", Long.toString(productId));
		map.put("studentId", studentId);
		map.put("productName", productName);
		map.put("schoolId", schoolId);
		map.put("parentTel", parentTel);
		map.put("totalFee", totalFee);
		map.put("code", productCode);
		map.put("sign", WXSignUtils.createSign(map));
		requestGetOrPost(AnsynHttpRequest.POST, UrlConfig.WxPay, map, callBack, HttpStaticApi.WxPay_CODE);
	}

	/**
	 * 微信支付订单查询
	 * @param callBack
	 * @param transactionId
	 */
	public static void wxPayQuery(ObserverCallBack callBack,String transactionId) {
		// Version and platform are included before the sign, so they take part in it.
		SortedMap<String, String> map = new TreeMap<String, String>();
		map.put("transactionId", transactionId);
		map.put(Constant.VERSION, version);
		map.put("platformType", platform);
		map.put("sign", WXSignUtils.createSign(map));
		requestGetOrPost(AnsynHttpRequest.POST, UrlConfig.WxPayQuery, map, callBack, HttpStaticApi.WxPayQuery_CODE);
	}

	/**
	 * 获取产品列表
	 * @param schoolId
	 * @param studentId
	 * @param telNum
	 * @param callBack
	 * @param phoneType
	 * @param productCode
	 */
	public static void mobileProductList(String schoolId, String studentId,
			String telNum, ObserverCallBack callBack, String phoneType, String productCode) {
		// phoneType and productCode are added before the sign, so all seven fields are covered by
		// it.
		SortedMap<String, String> map = new TreeMap<String, String>();
		map.put("schoolId", schoolId);
		map.put("studentId", studentId);
		map.put(Constant.PARENTTELNUM, telNum);
		map.put(Constant.VERSION, version);
		map.put("platformType", platform);
		map.put("productCode", productCode);
		map.put("phoneType", phoneType);
		map.put("sign", WXSignUtils.createSign(map));
		requestGetOrPost(AnsynHttpRequest.POST, UrlConfig.MobileProductList, map, callBack, HttpStaticApi.MobileProductList_CODE);
	}

	/**
	 * 支付平台列表
	 * @param schoolId
	 * @param callBack
	 */
	public static void payPlatformList(String schoolId, ObserverCallBack callBack) {
		// Signed over schoolId, version and platform only.
		SortedMap<String, String> map = new TreeMap<String, String>();
		map.put("schoolId", schoolId);
		map.put(Constant.VERSION, version);
		map.put("platformType", platform);
		map.put("sign", WXSignUtils.createSign(map));
		requestGetOrPost(AnsynHttpRequest.POST, UrlConfig.PayPlatformList, map, callBack, HttpStaticApi.PayPlatformList_CODE);
	}

	public static void getOrderList(ObserverCallBack callBack,String parentId,String parentTel,String schoolId) {
		SortedMap<String, String> map = new TreeMap<String, String>();
		map.put("parentId", parentId);
		map.put("schoolId", "");
		map.put("telNum", "");
		map.put("sign", WXSignUtils.createSign(map));
		requestGetOrPost(AnsynHttpRequest.POST, UrlConfig.PayOrderList, map, callBack, HttpStaticApi.PayOrderList_CODE);
	}

	/*
	 * 更新应用在线状态
	 * 
	 * @param callBack
	 */
	public static void updateAppOnline(String schoolId, ObserverCallBack callBack) {
		// Sends only session fields plus schoolId, under the UPDATE_VIDEO_MSG URL and code.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put(Constant.VERSION, version);
		map.put("schoolId", schoolId);
		map.put("platformType", platform);
		doHttpRequest(callBack, map, UrlConfig.UPDATE_VIDEO_MSG, HttpStaticApi.UPDATE_VIDEO_MSG_CODE);
	}

	/*
	 * 获题详情列表
	 * 
	 * @param callBack
	 * 
	 * @param page
	 * 
	 * @param id
	 */
	public static void getQuestionDetail(ObserverCallBack callBack, String page,
			String id) {
		// The id argument is sent under Constant.QUESTIONID, and page is sent as given.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put(Constant.VERSION, version);
		map.put("platformType", platform);
		map.put("page", page);
		map.put(Constant.QUESTIONID, id);
		doHttpRequest(callBack, map, UrlConfig.GETQUESTIONDETIL, HttpStaticApi.GETQUESTIONDETIL);
	}

	/**
	 * 获取七牛上传的Token
	 * 
	 * @param callBack
	 * @param tag
	 */
	public static void getQiniuToken(ObserverCallBack callBack, String tag) {
		// tag is sent under fileExt, and userType is fixed at "2".
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put(Constant.VERSION, version);
		map.put("platformType", platform);
		map.put("userId", MyApplication.getInstance().getUserinfobean()
				.getUser_id());
		map.put("userType", "2");
		map.put("fileExt", tag);// 上传文件的后缀
		doHttpRequest(callBack, map, UrlConfig.GETQINIUTOKEN, HttpStaticApi.GETQINIUTOKEN);
	}

	/**
	 * 传上图片和意见
	 * 
	 * @param callBack
	 * @param suggestion
	 * @param title
	 * @param img
	 */
	public static void getIdeaCallBack(ObserverCallBack callBack, String suggestion,
			String title, String img) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put(Constant.VERSION, version);
		map.put("platformType", platform);
		map.put("parentId", MyApplication.getInstance().getUserinfobean()
				.getUser_id());
		map.put(Constant.SUGGESTION, suggestion);
		map.put(Constant.TITLE, title);
		// img is added only when it is non-empty, so a text-only submission sends no img key.
		if (!StringUtil.isEmptyOrNull(img)) {
			map.put("img", img);
		}
		doHttpRequest(callBack, map, UrlConfig.GETIDEACALLBACK,HttpStaticApi.GETIDEACALLBACK);
	}

	/**
	 * 修改密码
	 * 
	 * @param callBack
	 * @param oldpwd
	 *            旧密码
	 * @param newpwd
	 *            新密码
	 */
	public static void resetPassword(ObserverCallBack callBack, String oldpwd,
			String newpwd) {
		// The old and new passwords are sent as given. Nothing here changes the getMd5Pwd value
		// that regainToken reads from the user info bean.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put(Constant.VERSION, version);
		map.put("platformType", platform);
		map.put("parentId", MyApplication.getInstance().getUserinfobean()
				.getUser_id());
		map.put("oldPwd", oldpwd);
		map.put("newPwd", newpwd);
		doHttpRequest(callBack, map, UrlConfig.RENEWPASSWORD, HttpStaticApi.RENEWPASSWORD);
	}

	/**
	 * checkAppVersion:检测更新
	 *
	 * @param
	 * @param callBack
	 * @return void
	 */
	public static void checkAppVersion(ObserverCallBack callBack, String channel, int resultCode) {
		// The caller supplies resultCode, so the wrapper reports the reply under that code rather
		// than a fixed one.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put(Constant.VERSION, version);
		map.put("versionType", "1");
		map.put("platformType", "1");
		map.put("channel", channel);
		doHttpRequest(callBack, map,
				UrlConfig.JXT_CHECKAPPVERSION, resultCode);
	}

	/**
	 * 意见建议，常见问题
	 * 
	 * @param callBack
	 * @param page
	 */
	public static void getQuestion(ObserverCallBack callBack, int page) {
		// The int page is converted with String.valueOf, for example 2 becomes "2".
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put(Constant.VERSION, version);
		map.put("platformType", platform);
		map.put("page", String.valueOf(page));
		doHttpRequest(callBack, map, UrlConfig.GETQUESTION, HttpStaticApi.GETQUESTION);
	}

	/**
	 * 查看请假记录
	 *
	 * @param
	 */
	public static void getListLeaveRecord(ObserverCallBack callBack) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Sends the parent and current student ids with the session fields.
		map.put("token", MyApplication.getInstance().getUserinfobean().getToken());
		map.put("parentId",
				MyApplication.getInstance().getUserinfobean().getUser_id());
		map.put("studentId",
				MyApplication.getInstance().getUserinfobean().getCurStudentIdString());
		map.put(Constant.VERSION, version);
		map.put("platformType", platform);
		doHttpRequest(callBack, map, UrlConfig.LEAVERECORD,HttpStaticApi.LEAVERECORD_CODE);
	}

	/**
	 * 加急请假
	 *
	 * @param callBack
	 */
	public static void hurryUp(String leaveId, ObserverCallBack callBack) {
		// Only leaveId identifies the record, apart from the token.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", MyApplication.getInstance().getUserinfobean().getToken());
		map.put("leaveId", leaveId);
		map.put(Constant.VERSION, version);
		map.put("platformType", platform);
		doHttpRequest(callBack, map, UrlConfig.HURRYUP,HttpStaticApi.HURRYUP_CODE);
	}

	/**
	 * 获取假条详情
	 * @param leaveId
	 * @return void
	 */
	public static void getLeaveDetail(int leaveId, ObserverCallBack callBack) {
		// The int leaveId is converted with String.valueOf, for example 15 becomes "15".
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", MyApplication.getInstance().getUserinfobean().getToken());
		map.put("leaveId", String.valueOf(leaveId));
		map.put(Constant.VERSION, version);
		map.put("platformType", platform);
		doHttpRequest(callBack, map, UrlConfig.LEAVEDETAIL,HttpStaticApi.LEAVEDETAIL_CODE);
	}

	/**
	 * 请假
	 * @param type
	 * @param hours
	 * @param reason
	 * @param endTime
	 * @param startTime
	 * @param isLeave
	 * @return void
	 */
	public static void addLeave(ObserverCallBack callback, String type,
			String reason, String startTime, String endTime, String hours, String isLeave){
		// The argument order differs from the key order in the map. Each value, hours and isLeave
		// included, is sent as given.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", MyApplication.getInstance().getUserinfobean().getToken());
		map.put("parentId",
				MyApplication.getInstance().getUserinfobean().getUser_id());
		map.put("studentId",
				MyApplication.getInstance().getUserinfobean().getCurStudentIdString());
		map.put("type", type);
		map.put("startTime", startTime);
		map.put("endTime", endTime);
		map.put("reason", reason);
		map.put("hours", hours);
		map.put(Constant.VERSION, version);
		map.put("platformType", platform);
		map.put("isLeave", isLeave);
		doHttpRequest(callback, map, UrlConfig.ADDLEAVE,HttpStaticApi.ADDLEAVE_CODE);
	}

	public static void leaveProcess(ObserverCallBack callback) {
		// Sends only the current student id and the session fields.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", MyApplication.getInstance().getUserinfobean().getToken());
		map.put("studentId",
				MyApplication.getInstance().getUserinfobean().getCurStudentIdString());
		map.put(Constant.VERSION, version);
		map.put("platformType", platform);
		doHttpRequest(callback, map, UrlConfig.LEAVE_PROCESS, HttpStaticApi.LEAVE_PROCESS_CODE);
	}

	/**
	 * 退出登录
	 *
	 * @param callBack
	 */
	public static void exit(ObserverCallBack callBack) {
		// Nothing here clears the cached token; the logout reply goes through the wrapper like any
		// other request.
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", MyApplication.getInstance().getUserinfobean()
				.getUser_id());
		map.put("type", "2");
		map.put("token", token);
		map.put(Constant.VERSION, version);
		map.put("platformType", platform);
		doHttpRequest(callBack, map, UrlConfig.LOGOUT,
				HttpStaticApi.LOGOUT);
	}

	public static void childrenInfo(ObserverCallBack callBack, String studentId) {
		// The studentId argument is used instead of the current student.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", MyApplication.getInstance().getUserinfobean().getToken());
		map.put("studentId", studentId);
		map.put("platformType", "1");
		map.put(Constant.VERSION, Utils.getVersionName(MyApplication.getInstance()));
		doHttpRequest(callBack, map, UrlConfig.JXT_CHILDRENINFO, HttpStaticApi.HTTP_CHILDRENINFO);
	}

	public static void updateChildren(ObserverCallBack callBack, Map<String, String> map) {
		// Same override pattern as addChildren: session keys replace same-named caller entries.
		Map<String, String> params = new HashMap<String, String>();
		if (map != null)
			params.putAll(map);
		params.put("token", MyApplication.getInstance().getUserinfobean().getToken());
		params.put("parentId",
				MyApplication.getInstance().getUserinfobean().getParentId());
		params.put("platformType", "1");
		params.put(Constant.VERSION, Utils.getVersionName(MyApplication.getInstance()));
		doHttpRequest(callBack, params, UrlConfig.JXT_UPDATECHILDREN, HttpStaticApi.HTTP_UPDATECHILDREN);
	}

	/**
	 * 协议方法
	 *
	 * @param callBack
	 */
	public static void Agree(ObserverCallBack callBack) {
		// No token is put here, but doHttpRequest still adds the cached one when it is non-empty.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(Constant.VERSION, version);
		map.put("platformType", platform);
		doHttpRequest(callBack, map, UrlConfig.AGREE, HttpStaticApi.AGREE_CODE);// 协议方法

	}

	/**
	 * getAboutUs:关于我们
	 *
	 * @param callBack
	 * @return void
	 */
	public static void getAboutUs(ObserverCallBack callBack) {
		// Sends only the session fields.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token",token );
		map.put(Constant.VERSION, version);
		map.put("platformType", platform);
		doHttpRequest(callBack, map, UrlConfig.ABOUTUS, HttpStaticApi.ABOUTUS);
	}

	/**
	 * getCallUs:联系我们
	 *
	 * @param callBack
	 * @return void
	 */
	public static void getCallUs(ObserverCallBack callBack) {
		// Sends only the session fields.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put(Constant.VERSION, version);
		map.put("platformType", platform);
		doHttpRequest(callBack, map, UrlConfig.CALLUS, HttpStaticApi.CALLUS);
	}

}
