/*
 * Checks that the PDF list opened with the YueJuan extra shows only teacher error books. Three
 * files are written to the external storage root, and only the one ending in 教师错题本.pdf is listed.
 * Tapping its row starts a chooser that wraps an ACTION_VIEW intent whose URI ends with that file
 * name.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import net.obbelor.boedutea.R;

/** The marking error books (YueJuanCJDErrorDetailActivity writes one and opens this list with "YueJuan"). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PDFListActivityTest {

    /**
     * Writes a file holding just a PDF header line into the external storage root; mkdirs creates
     * the root when it is absent and does nothing when it exists.
     */
    private static void write(String name) throws Exception {
        File root = Environment.getExternalStorageDirectory();
        root.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(root, name))) {
            out.write("%PDF-1.4".getBytes());
        }
    }

    @Test
    public void listsTheTeachersErrorBooksAndOpensOne() throws Exception {
        // The three names differ only in how they end: the teacher book, a student book and an
        // unrelated PDF.
        write("2021年03月05日 10:20:30 ( 2021-3班 语文 ) 教师错题本.pdf");
        write("2021年03月06日 10:20:30 学生错题本.pdf");
        write("课表.pdf");
        AlbumRig.freshFileProvider();

        PDFListActivity activity = Robolectric.buildActivity(PDFListActivity.class,
                new Intent().putExtra("YueJuan", "YueJuan")).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.homework_pdf_listview);
        // Exactly one row: both the student error book and the unrelated PDF are left out.
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).performClick();
        Intent chooser = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Only the last path segment is compared, so the check does not depend on the provider
        // authority or the path prefix of the URI.
        assertTrue(view.getData().toString(), view.getData().getLastPathSegment().endsWith("教师错题本.pdf"));
    }
}
