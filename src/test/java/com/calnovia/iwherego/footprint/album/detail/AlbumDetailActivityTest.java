/*
 * Checks that an album shared from the preview can be reopened from the id the test backend
 * records for it. The page template and the digital template must both show the two stub cities in
 * AlbumDetailActivity. Setup and the preview come from the helpers in AlbumEntranceActivityTest,
 * signed in with a phone number of this class's own.
 */
package com.calnovia.iwherego.footprint.album.detail;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.footprint.album.AlbumEntranceActivityTest;
import com.calnovia.iwherego.footprint.album.edit.AlbumPreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumDetailActivityTest {

    @Before
    public void setUp() {
        AlbumEntranceActivityTest.signInWithPlaces("13800000034");
    }

    @Test
    public void aSharedAlbumOpensWithItsPages() {
        AlbumPreviewActivity preview = AlbumEntranceActivityTest.openPreview().get();
        // Title right opens a menu dialog, share opens the share dialog, and its WeChat button
        // makes the backend record an album id; each lookup goes to the newest dialog.
        preview.findViewById(R.id.tv_TitleRight).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_weichat).performClick();
        TestSupport.waitFor(() -> backend.AlbumRoutes.lastAlbumId() != null);

        // start only launches an intent from the preview; the detail activity is then built from
        // that intent.
        AlbumDetailActivity.start(preview, backend.AlbumRoutes.lastAlbumId());
        Intent intent = shadowOf(preview).getNextStartedActivity();
        final AlbumDetailActivity detail = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> detail.findViewById(R.id.mRv) != null
                && ((RecyclerView) detail.findViewById(R.id.mRv)).getAdapter().getItemCount() > 0);
        RecyclerView pages = (RecyclerView) detail.findViewById(R.id.mRv);
        // Same count as the preview: cover, catalog, two pages for each of the two cities and the
        // ending, 1 + 1 + 2 × 2 + 1 = 7.
        assertEquals(7, pages.getAdapter().getItemCount());
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < pages.getAdapter().getItemCount(); i++) {
            // texts sees only attached pages, so each position is scrolled to and idled before it
            // is read.
            pages.scrollToPosition(i);
            TestSupport.idle();
            seen.addAll(AlbumEntranceActivityTest.texts(pages));
        }
        assertTrue(seen.toString(), seen.contains("杭州市"));
        assertTrue(seen.toString(), seen.contains("上海市"));
    }

    @Test
    public void aSharedDigitalAlbumOpensWithItsPlaces() {
        AlbumPreviewActivity preview = AlbumEntranceActivityTest.openPreview().get();
        // Switches the preview to the digital template before sharing, and idles so the switch is
        // applied.
        preview.findViewById(R.id.changeTemplateType).performClick();
        TestSupport.idle();
        preview.findViewById(R.id.tv_TitleRight).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_weichat).performClick();
        TestSupport.waitFor(() -> backend.AlbumRoutes.lastAlbumId() != null);

        AlbumDetailActivity.start(preview, backend.AlbumRoutes.lastAlbumId());
        final AlbumDetailActivity detail = Robolectric.buildActivity(AlbumDetailActivity.class,
                shadowOf(preview).getNextStartedActivity()).setup().get();
        // The digital album shows in a fragment instead of a page list, so the test waits for one
        // of its views and then reads the texts under the fragment container.
        TestSupport.waitFor(() -> detail.findViewById(R.id.nev_edit1) != null);
        TestSupport.idle();
        List<String> seen = AlbumEntranceActivityTest.texts(detail.findViewById(R.id.fragmentContainer));
        assertTrue(seen.toString(), seen.contains("杭州市"));
        assertTrue(seen.toString(), seen.contains("上海市"));
    }
}
