/*
 * Tests two album editors reached from the preview: the template editor, whose text edit must show
 * up in the preview after going back, and the digital editor, whose photo ticks must survive
 * further photos being added to the same place. Screens are built by hand from the intents their
 * openers start, and the picker's result is fed back directly. Helpers search the view tree for
 * the editable text, write a real JPEG to a temp file, and read tick marks off the first place's
 * photo grid.
 */
package com.calnovia.iwherego.footprint.album.edit.template;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.footprint.album.AlbumEntranceActivityTest;
import com.calnovia.iwherego.footprint.album.bean.local.TransferMapping;
import com.calnovia.iwherego.footprint.album.edit.AlbumPreviewActivity;
import com.calnovia.iwherego.footprint.album.edit.digital.DigitalEditActivity;
import com.calnovia.iwherego.footprint.album.edit.template.view.ElementTextView;
import com.zzti.fengyongge.imagepicker.PhotoSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumTemplateEditActivityTest {

    @Before
    public void setUp() {
        // Signs in a user with places, so the preview has pages to edit.
        AlbumEntranceActivityTest.signInWithPlaces("13800000032");
    }

    /** The first text element of the view tree that opens the text editor when tapped. */
    private static ElementTextView editableText(View view) {
        // Depth-first, in child order. Only a text element with a click listener counts, and the
        // method returns null when none is found.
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
        // Pauses and stops the preview while the editor covers it, so the later resume matches a
        // real return to it.
        previewController.pause().stop();
        AlbumTemplateEditActivity edit = Robolectric.buildActivity(AlbumTemplateEditActivity.class, editIntent).setup().get();
        // Lets the editor's pages bind before their text elements are searched.
        TestSupport.idle();
        ElementTextView title = editableText(edit.findViewById(R.id.mRv));

        title.performClick();
        // Tapping the text starts the text editor; its result goes straight back into the element,
        // as the next assertion shows.
        Intent textIntent = shadowOf(edit).getNextStartedActivity();
        EditTextActivity text = Robolectric.buildActivity(EditTextActivity.class, textIntent).setup().get();
        ((EditText) text.findViewById(R.id.et)).setText("西湖之旅");
        text.findViewById(R.id.tv_TitleRight).performClick();
        assertEquals("西湖之旅", title.getText().toString());

        // Going back is expected to save the edit, so the preview must show it after it resumes.
        edit.onBackPressed();
        previewController.resume();
        TestSupport.idle();
        RecyclerView pages = AlbumEntranceActivityTest.pages(preview);
        // The edited title is on the first page, so the list is scrolled there and idled before
        // its texts are read.
        pages.scrollToPosition(0);
        TestSupport.idle();
        // On failure, the message lists the texts that were found.
        assertTrue(AlbumEntranceActivityTest.texts(pages).toString(), AlbumEntranceActivityTest.texts(pages).contains("西湖之旅"));
    }

    /** A local photo file of 8 by 8 pixels, as the album picker returns. */
    private static String photoFile() throws Exception {
        File photo = File.createTempFile("digital", ".jpg");
        // JPEG at quality 90 gives a real, decodable image file, unlike the web picture used
        // elsewhere.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo.getAbsolutePath();
    }

    /** The photo grid of the digital editor's first place, laid out. */
    private static RecyclerView grid(DigitalEditActivity edit) {
        // Takes the first place's row from the node list, then the photo grid inside it.
        return (RecyclerView) TestSupport.row((RecyclerView) edit.findViewById(R.id.rv_nodeList), 0).findViewById(R.id.rv_photoGrid);
    }

    /** In the digital album's editor, picks a photo from the album with the first place's add cell. */
    private static void addPhoto(DigitalEditActivity edit) throws Exception {
        RecyclerView grid = grid(edit);
        // The last cell of the grid is the add cell.
        TestSupport.row(grid, grid.getAdapter().getItemCount() - 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_camera).performClick();
        Intent album = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The dialog choice leads to the album picker, which is answered with one new local photo.
        assertEquals(PhotoSelectorActivity.class.getName(), album.getComponent().getClassName());
        Bundle picked = new Bundle();
        picked.putSerializable("photos", new ArrayList<>(Arrays.asList(photoFile())));
        shadowOf(edit).receiveResult(album, Activity.RESULT_OK, new Intent().putExtras(picked));
        // Lets the grid rebind with the added photo before it is read or tapped.
        TestSupport.idle();
    }

    /** The check marks of the first place's photos in the digital editor, the add cell left out. */
    private static List<Integer> marks(DigitalEditActivity edit) {
        RecyclerView grid = grid(edit);
        List<Integer> marks = new ArrayList<>();
        // Stops one short of the end, which leaves out the add cell.
        for (int i = 0; i < grid.getAdapter().getItemCount() - 1; i++) {
            marks.add(TestSupport.row(grid, i).findViewById(R.id.tv_checkState).getVisibility());
        }
        return marks;
    }

    /** In the digital album's editor a photo ticked off and on again stays ticked, and is kept, as more photos are added to its place. */
    @Test
    public void aPhotoTickedAgainInTheDigitalEditorStaysTickedAsPhotosAreAdded() throws Exception {
        AlbumPreviewActivity preview = AlbumEntranceActivityTest.openPreview().get();
        // Switches the preview to the digital template before going to the editor.
        preview.findViewById(R.id.changeTemplateType).performClick();
        TestSupport.idle();
        preview.findViewById(R.id.tv_goEdit).performClick();
        preview.findViewById(R.id.nev_edit1).performClick();
        DigitalEditActivity edit = Robolectric.buildActivity(DigitalEditActivity.class,
                shadowOf(preview).getNextStartedActivityForResult().intent).setup().get();
        addPhoto(edit);
        TestSupport.row(grid(edit), 0).performClick();
        TestSupport.idle();
        // One tap unticks the only photo, which hides its mark.
        assertEquals(Arrays.asList(View.GONE), marks(edit));
        TestSupport.row(grid(edit), 0).performClick();
        // A second tap ticks it again; the later additions must not drop this state.
        TestSupport.idle();
        // Each added photo rebinds the place's row; its change animation takes the other holder,
        // so the second addition binds the row of the taps again.
        addPhoto(edit);
        addPhoto(edit);
        // Three photos (the re-ticked one and two added), each still showing its mark.
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.VISIBLE), marks(edit));
        // Saving returns the result, and the three kept photo ids show that none was dropped.
        edit.findViewById(R.id.tv_TitleRight).performClick();
        TransferMapping saved = shadowOf(edit).getResultIntent().getParcelableExtra(DigitalEditActivity.KEY_DATA);
        assertEquals(3, saved.getAllPhotoIds().size());
    }
}
