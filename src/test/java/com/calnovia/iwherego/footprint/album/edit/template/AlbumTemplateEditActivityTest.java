package com.calnovia.iwherego.footprint.album.edit.template;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.footprint.album.AlbumEntranceActivityTest;
import com.calnovia.iwherego.footprint.album.edit.AlbumPreviewActivity;
import com.calnovia.iwherego.footprint.album.edit.template.view.ElementTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumTemplateEditActivityTest {

    @Before
    public void setUp() {
        AlbumEntranceActivityTest.signInWithPlaces("13800000032");
    }

    /** The first text element of the view tree that opens the text editor when tapped. */
    private static ElementTextView editableText(View view) {
        // Only a text element with a click listener counts; the search is depth-first and returns
        // null if none is found.
        if (view instanceof ElementTextView && view.hasOnClickListeners()) return (ElementTextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ElementTextView found = editableText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void anEditedTitleShowsInThePreview() {
        ActivityController<AlbumPreviewActivity> previewController = AlbumEntranceActivityTest.openPreview();
        AlbumPreviewActivity preview = previewController.get();
        preview.findViewById(R.id.edit).performClick();
        Intent editIntent = shadowOf(preview).getNextStartedActivity();
        // The preview is paused and stopped as the editor covers it, so resuming it later shows
        // the edit.
        previewController.pause().stop();
        AlbumTemplateEditActivity edit = Robolectric.buildActivity(AlbumTemplateEditActivity.class, editIntent).setup().get();
        // Idle lets the pages lay out before the tree is searched.
        TestSupport.idle();
        ElementTextView title = editableText(edit.findViewById(R.id.mRv));

        title.performClick();
        Intent textIntent = shadowOf(edit).getNextStartedActivity();
        EditTextActivity text = Robolectric.buildActivity(EditTextActivity.class, textIntent).setup().get();
        ((EditText) text.findViewById(R.id.et)).setText("西湖之旅");
        text.findViewById(R.id.tv_TitleRight).performClick();
        // Saving the text screen writes straight into the tapped element.
        assertEquals("西湖之旅", title.getText().toString());

        // Leaving the editor and resuming the preview must carry the new title onto the first
        // page.
        edit.onBackPressed();
        previewController.resume();
        TestSupport.idle();
        RecyclerView pages = AlbumEntranceActivityTest.pages(preview);
        pages.scrollToPosition(0);
        TestSupport.idle();
        assertTrue(AlbumEntranceActivityTest.texts(pages).toString(), AlbumEntranceActivityTest.texts(pages).contains("西湖之旅"));
    }
}
