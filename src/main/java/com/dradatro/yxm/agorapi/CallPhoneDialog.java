/*
 * A two-button confirmation dialog built on dialog_call_phone. Constructors and the chainable
 * setters only store text and listeners. onCreate runs on the first show and reads them once in
 * initView to fill the views and wire the buttons. A left click reaches OnLeftBtnListener with
 * false, and a right click reaches OnRightBtnListener with true. Methods that change a button
 * directly need those views, so they work only after the dialog has been shown.
 */
package com.dradatro.yxm.agorapi;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dradatro.yxm.R;

public class CallPhoneDialog extends Dialog {
    private String title;
    private TextView contentTxt;
    private TextView titleTxt;
    private TextView leftBtn;
    private TextView rightBtn;
    private String positiveName;
    private String negativeName;
    private String content;
    private OnRightBtnListener listener;
    private OnLeftBtnListener leftBtnListener;
    private Context mContext;


    public CallPhoneDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Leaves both listeners null, so the buttons do nothing, and the dialog closes only through
     * the back key or dismiss().
     */
    public CallPhoneDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
    }

    public CallPhoneDialog(Context context, int themeResId, String content, CallPhoneDialog.OnRightBtnListener listener) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
        this.listener = listener;
    }

    public CallPhoneDialog(Context context, int themeResId, String content, CallPhoneDialog.OnRightBtnListener listener, CallPhoneDialog.OnLeftBtnListener onLeftBtnListener) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
        this.listener = listener;
        this.leftBtnListener = onLeftBtnListener;
    }

    public CallPhoneDialog(Context context, int themeResId, String title, String content, CallPhoneDialog.OnRightBtnListener listener, CallPhoneDialog.OnLeftBtnListener onLeftBtnListener) {
        super(context, themeResId);
        mContext = context;
        this.title = title;
        this.content = content;
        this.listener = listener;
        this.leftBtnListener = onLeftBtnListener;
    }

    public CallPhoneDialog(Context context, int themeResId, String content, CallPhoneDialog.OnLeftBtnListener listener) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
        this.leftBtnListener = listener;
    }

    /**
     * Mirrors the overload that takes OnRightBtnListener first; the two listener types are
     * distinct interfaces, so argument order decides which constructor runs.
     */
    public CallPhoneDialog(Context context, int themeResId, String content, CallPhoneDialog.OnLeftBtnListener listener, OnRightBtnListener rightBtnListener) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
        this.leftBtnListener = listener;
        this.listener = rightBtnListener;
    }

    protected CallPhoneDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    /**
     * For String arguments this overload is chosen over Dialog.setTitle(CharSequence). It stores
     * text for the in-layout title rather than the window title, and it takes effect only if set
     * before the first show.
     */
    public CallPhoneDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Read once by initView, so this must come before the first show; a null or empty name keeps
     * the layout's default text.
     */
    public CallPhoneDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public CallPhoneDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_call_phone);
        // Touches outside do not close the dialog, but the back key can still cancel it unless
        // setCancelable(false) is called.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        contentTxt = this.findViewById(R.id.content);
        titleTxt = this.findViewById(R.id.title);
        rightBtn = this.findViewById(R.id.rigltBtn);
        leftBtn = this.findViewById(R.id.leftBtn);
        contentTxt.setText(content);
        if (!TextUtils.isEmpty(positiveName)) {
            rightBtn.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            leftBtn.setText(negativeName);
        }
        // The title view is made visible only for a non-empty title; otherwise its visibility from
        // the layout is left untouched.
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setText(title);
        }
        // Neither button dismisses the dialog; the listeners get it to do that.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftBtnListener != null) {
                    // With no listener set, the click does nothing.
                    leftBtnListener.onClick(CallPhoneDialog.this, false);
                }
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(CallPhoneDialog.this, true);
                }
            }
        });
    }

    /**
     * Like the setters below, this uses views found in initView, so calling it before the first
     * show throws NullPointerException.
     */
    public void setGoneView() {
        leftBtn.setVisibility(View.GONE);
    }

    public void setLeftBtnTv(String tv) {
        leftBtn.setText(tv);
    }

    public void setRightBtnTv(String tv) {
        rightBtn.setText(tv);
    }

    public void setLeftColor(int color) {
        leftBtn.setTextColor(color);
    }

    public void setRightColor(int color) {
        rightBtn.setTextColor(color);
    }

    /**
     * Receives the dialog so the handler can dismiss it.
     */
    public interface OnRightBtnListener {
        void onClick(Dialog dialog, boolean result);
    }

    public interface OnLeftBtnListener {
        void onClick(Dialog dialog, boolean result);
    }

}
