/*
 * Shows a one-field text editor for a template element. start() copies the page code, element id,
 * length limit and any String content from an EditStartEvent into the Intent, and initViews()
 * reads them back, prefills the field and caps its length. Tapping the title's right action posts
 * an EditEndEvent with the same code and id plus the typed text on the default EventBus, then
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
import com.calnovia.iwherego.footprint.album.edit.template.event.EditEndEvent;
import com.calnovia.iwherego.footprint.album.edit.template.event.EditStartEvent;

import org.greenrobot.eventbus.EventBus;

public class EditTextActivity extends AppBaseActivity implements View.OnClickListener {
    private static final String KEY_ELEMENT_ID = "id";
    private static final String KEY_PAGE_CODE = "code";
    private static final String KEY_TEXT_LIMIT = "textLimit";
    private static final String KEY_EXTRAS = "extras";
    private EditText et;
    private String id;
    private String code;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_footprint_text_modify);
        et = (EditText) findViewById(R.id.et);
        setAppTitle(R.string.footprint_textModify);
        setAppTitleRight(R.string.footprint_finish, this);
        setAppTitleBack();
        // id and code are only kept so onClick can echo them back unchanged in the EditEndEvent.
        id = getIntent().getStringExtra(KEY_ELEMENT_ID);
        code = getIntent().getStringExtra(KEY_PAGE_CODE);
        String stringExtra = getIntent().getStringExtra(KEY_EXTRAS);
        if (!TextUtils.isEmpty(stringExtra)) {
            et.setText(stringExtra);
        }
        //设置输入限制
        int textLimit = getIntent().getIntExtra(KEY_TEXT_LIMIT, 25);
        // A missing limit extra defaults to 25 characters; filters are set after setText, so
        // prefilled text longer than the limit is not cut, only later typing is.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(textLimit)});
    }

    @Override
    public void onClick(View v) {
        // This listener is registered only on the title's right "finish" action, so a click means
        // the user confirmed the text, possibly empty.
        String s = et.getText().toString();
        EditEndEvent editEndEvent = new EditEndEvent(code, id);
        editEndEvent.setExtras1(s);
        EventBus.getDefault().post(editEndEvent);
        finish();
    }

    public static void start(Context context, EditStartEvent event) {

        Intent intent = new Intent(context, EditTextActivity.class);
        intent.putExtra(KEY_PAGE_CODE, event.getPageCode());
        intent.putExtra(KEY_ELEMENT_ID, event.getElementId());
        intent.putExtra(KEY_TEXT_LIMIT, event.getTextLimit());
        Object extras = event.getExtras1();
        // Only String content is forwarded; any other payload type leaves the field empty.
        if (extras != null && extras instanceof String) {
            intent.putExtra(KEY_EXTRAS, (String) extras);
        }
        context.startActivity(intent);
    }
}
