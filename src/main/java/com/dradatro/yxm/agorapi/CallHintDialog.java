package com.dradatro.yxm.agorapi;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dradatro.yxm.R;

/**
 * Small hint dialog that shows one line of text, such as the one-minute warning of a call.
 */
public class CallHintDialog extends Dialog {

    private String text;

    public CallHintDialog(Context context, int themeResId, String text) {
        super(context, themeResId);
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_call_hint);
        TextView hintTv = findViewById(R.id.call_hint_tv);
        hintTv.setText(text);
    }
}
