/*
 * Edits one text element. start passes the page code, element id, text limit and optional current
 * text. initViews fills an EditText with that text and caps its length. The finish button posts
 * the text back in a ModifyReceiverEvent addressed by the same page code and element id, then
 * closes the screen.
 */
package com.calnovia.iwherego.footprint.album.edit.template;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.footprint.album.edit.model.ModifyReceiverEvent;
import com.calnovia.iwherego.footprint.album.edit.model.ModifyStarterEvent;

import org.greenrobot.eventbus.EventBus;

public class ModifyTextActivity extends AppBaseActivity implements View.OnClickListener {

    private static final String KEY_PAGE_CODE = "code";
    private static final String KEY_ELEMENT_ID = "id";
    private static final String KEY_EXTRAS = "extras";
    private static final String KEY_TEXT_LIMIT = "textLimit";

    private EditText et;
    private String id;
    private String code;

    public static void start(Context context, ModifyStarterEvent m) {
        Intent starter = new Intent(context, ModifyTextActivity.class);
        starter.putExtra(KEY_PAGE_CODE, m.getPageCode());
        starter.putExtra(KEY_ELEMENT_ID, m.getElementId());
        starter.putExtra(KEY_TEXT_LIMIT, m.getTextLimit());
        Object obj = m.getExtras1();
        // Only a String extras1 becomes the initial text; anything else leaves the field empty.
        if (obj != null && obj instanceof String)
            starter.putExtra(KEY_EXTRAS, (String) obj);
        context.startActivity(starter);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_footprint_text_modify);
        et = findViewById(R.id.et);
        setAppTitle(R.string.footprint_textModify);
        setAppTitleRight(R.string.footprint_finish, this);
        setAppTitleBack();
        id = getIntent().getStringExtra(KEY_ELEMENT_ID);
        code = getIntent().getStringExtra(KEY_PAGE_CODE);
        String stringExtra = getIntent().getStringExtra(KEY_EXTRAS);
        // A missing or empty text leaves the field blank rather than setting it.
        if (!TextUtils.isEmpty(stringExtra))
            et.setText(stringExtra);

        int textLimit = getIntent().getIntExtra(KEY_TEXT_LIMIT, 25); //默认字数限制25个字
        // LengthFilter stops any edit that would push the text past textLimit characters.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(textLimit)});
    }

    @Override
    public void onClick(View v) {
        // The text is posted exactly as typed, even when empty, and the screen closes right after.
        String modifiedText = et.getText().toString();
        ModifyReceiverEvent modifyReceiverEvent = new ModifyReceiverEvent(code, id);
        modifyReceiverEvent.setExtras1(modifiedText);
        EventBus.getDefault().post(modifyReceiverEvent);
        finish();
    }
}
