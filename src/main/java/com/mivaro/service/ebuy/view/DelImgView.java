package com.mivaro.service.ebuy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * The clear button beside an input: a click empties the EditText given to setOperEditText. The
 * page shows and hides the button itself.
 */
public class DelImgView extends ImageView implements View.OnClickListener {
    private EditText mOperEditText;

    public DelImgView(Context context) {
        super(context);
    }

    public DelImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DelImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOperEditText(EditText editText) {
        mOperEditText = editText;
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mOperEditText != null) {
            mOperEditText.setText("");
            mOperEditText.requestFocus();
        }
    }
}
