/*
 * Shows a two-button message dialog whose text and button handlers are set through constructors
 * and chained setters. Nothing reaches the views until onCreate, which runs when the dialog is
 * first shown. It loads the layout, and initView copies the stored content, title and button names
 * in once. The left button calls the OnLeftBtnListener and the right button calls the
 * OnRightBtnListener; either may be null, and then the tap does nothing.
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

public class OpenBusinessDialog extends Dialog {

    private String content;//显示的文字
    private Context mContext;
    private String title;
    private TextView contentTxt,titleTxt;
    private TextView leftBtn;
    private TextView rightBtn;
    //左右按钮名称
    private String positiveName;
    private String negativeName;
    private OnRightBtnListener listener;
    private OnLeftBtnListener leftBtnListener;

    public  interface  OnRightBtnListener{
        void onClick(Dialog dialog, boolean confirm);
    }
    public  interface  OnLeftBtnListener{
        void onClick();
    }

    /**
     * Leaves content null; TextView.setText treats null as empty text, so the body shows blank.
     */
    public OpenBusinessDialog(Context context) {
        super(context);
        this.mContext=context;
    }
    public OpenBusinessDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext=context;
        this.content=content;
    }

    public OpenBusinessDialog(Context context, int themeResId, String content, OnRightBtnListener listener) {
        super(context, themeResId);
        this.mContext=context;
        this.content=content;
        this.listener=listener;
    }

    public OpenBusinessDialog(Context context, int themeResId, String content, OnRightBtnListener listener, OnLeftBtnListener onLeftBtnListener) {
        super(context, themeResId);
        this.mContext=context;
        this.content=content;
        this.listener=listener;
        this.leftBtnListener=onLeftBtnListener;
    }

    public  OpenBusinessDialog(Context context, int themeResId, String title,String content,OnRightBtnListener listener, OnLeftBtnListener leftBtnListener) {
        super(context, themeResId);
        this.mContext=context;
        this.title=title;
        this.content=content;
        this.listener=listener;
        this.leftBtnListener=leftBtnListener;
    }
    /**
     * Passing a bare null as the fourth argument matches both this and the OnRightBtnListener
     * constructor, which will not compile; cast the null to pick one.
     */
    public OpenBusinessDialog(Context context, int themeResId, String content, OnLeftBtnListener listener) {
        super(context, themeResId);
        this.mContext=context;
        this.content=content;
        this.leftBtnListener=listener;
    }

    public OpenBusinessDialog(Context context,int themeResId,String content,OnLeftBtnListener leftBtnListener,OnRightBtnListener listener){
        super(context,themeResId);
        this.mContext=context;
        this.content=content;
        this.leftBtnListener=leftBtnListener;
        this.listener=listener;
    }
    protected OpenBusinessDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext=context;
    }

    //设置标题内容
    public OpenBusinessDialog setTitle(String title){
        this.title=title;
        return  this;
    }
    /**
     * Call these setters, like setTitle, before the dialog is first shown; initView reads the
     * names once, so later calls leave the buttons unchanged.
     */
    public OpenBusinessDialog setPositiveButton(String name){
        positiveName=name;
        return this;
    }
    public OpenBusinessDialog setNegativeButton(String name){
        negativeName=name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_business);
        // The back key can still cancel, since cancelable is not changed here.
        setCanceledOnTouchOutside(false);//外部点击不让关闭
        initView();

    }

    private void initView() {
        contentTxt= findViewById(R.id.content);
        titleTxt= findViewById(R.id.title);
        rightBtn= findViewById(R.id.rigltBtn);
        leftBtn= findViewById(R.id.leftBtn);
        contentTxt.setText(content);
        // An empty or null name keeps the label from the layout.
        if(!TextUtils.isEmpty(positiveName)){
            rightBtn.setText(positiveName);
        }
        if(!TextUtils.isEmpty(negativeName)){
            leftBtn.setText(negativeName);
        }
        // titleTxt is only made visible here; with no title it keeps the visibility the layout
        // gives it.
        if(!TextUtils.isEmpty(title)){
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setText(title);
        }
        // Neither button handler dismisses the dialog, so the listeners must do that if needed.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftBtnListener != null) {
                    leftBtnListener.onClick();
                }
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The right button passes true for confirm in every case.
                    listener.onClick(OpenBusinessDialog.this, true);
                }
            }
        });
    }

}
