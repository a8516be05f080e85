/*
 * Tests the print screen, which lays out a question page and an answer page for a practice type
 * and turns them into a PDF. startPrint opens the screen for a given mtype and text reads a
 * TextView, and both are used by the other screen tests too. The first test checks the pages, taps
 * print and inspects the PDF bytes and the server's print statistic; the second runs startPrint
 * under a watchdog so a layout that never finishes fails the test instead of hanging it.
 */
package com.lz.localgamessxl.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lz.localgamessxl.AppTestSupport;
import com.lz.localgamessxl.R;
import com.lz.localgamessxl.activity.PrintActivity;
import com.lz.localgamessxl.utils.AppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.BackendServer;

/** The print screen builds question and answer pages and the PDF made from them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPdfDocument.class)
public class PrintScreenTest {

    private BackendServer server;

    @Before
    public void setUp() {
        // Cleared so each test's application starts with an empty activity stack.
        ReflectionHelpers.setStaticField(AppManager.class, "instance", null);
        server = AppTestSupport.startServer();
    }

    static PrintActivity startPrint(String mtype) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrintActivity.class);
        intent.putExtra("mtype", mtype);
        // mtype is the only extra; it picks the question type whose pages are built.
        return Robolectric.buildActivity(PrintActivity.class, intent).setup().get();
    }

    /** Robolectric cannot run the system print dialog: this goes up to the PDF handed to it. */
    @Test
    public void printOfTwentyQuestionsWritesThePdfOfItsPages() throws Exception {
        PrintActivity print = startPrint("dnj_ssjq_jfjhl");
        // Lets the page building finish before the views are counted.
        AppTestSupport.idle();
        ViewGroup pages = print.findViewById(R.id.ll_print_container);
        // Twenty questions give one question page and one answer page.
        assertEquals(2, pages.getChildCount());
        assertEquals(20, ((ViewGroup) pages.getChildAt(0).findViewById(R.id.fl_suanshi_container)).getChildCount());
        assertEquals("加法交换律   20题", text(pages.getChildAt(0), R.id.tv_title_mtype));
        assertEquals("加法交换律   答案", text(pages.getChildAt(1), R.id.tv_title_mtype));
        assertEquals("2/2", text(pages.getChildAt(1), R.id.tv_page_num));
        assertEquals(View.VISIBLE, print.findViewById(R.id.iv_print_free_icon).getVisibility());
        // Taken before the tap so the later check asks for exactly one more print tap.
        int taps = server.tapCount("print");

        print.findViewById(R.id.ll_print).performClick();
        File pdf = new File(print.getFilesDir(), "ssxl_print.pdf");
        AppTestSupport.waitFor(() -> pdf.length() > 0, "ssxl_print.pdf");
        String written = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.US_ASCII);
        View page = pages.getChildAt(0).findViewById(R.id.ll_page);
        // The PDF must carry the first page's measured size as its media box.
        String mediaBox = "/MediaBox [0 0 " + page.getMeasuredWidth() + " " + page.getMeasuredHeight() + "]";
        // With limit -1 trailing empty pieces are kept, so pieces minus one is the match count;
        // the space after Page keeps /Type /Pages out of it.
        assertEquals(2, written.split("/Type /Page ", -1).length - 1);
        assertTrue(written, written.contains(mediaBox));
        AppTestSupport.waitFor(() -> server.tapCount("print") == taps + 1, "the print tap statistic");
    }

    /**
     * A clever-calc type (as QsActivity sends it) is printed under its name. Robolectric's JUnit
     * timeout only interrupts the main thread, so a watchdog stops the thread and the test fails
     * if setTm does not finish, instead of hanging.
     */
    @Test
    public void cleverCalcTypeIsPrintedUnderItsName() throws Exception {
        // Opening the screen runs setTm, so the whole start is put under the 30 s watchdog.
        PrintActivity print = withinSeconds(30, () -> startPrint("mtype_jia_couzhengfa"));
        ViewGroup pages = print.findViewById(R.id.ll_print_container);
        assertEquals(2, pages.getChildCount());
        assertEquals("凑整法   20题", text(pages.getChildAt(0), R.id.tv_title_mtype));
        assertEquals(20, ((ViewGroup) pages.getChildAt(1).findViewById(R.id.fl_suanshi_container)).getChildCount());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("removal")
    private static <T> T withinSeconds(int seconds, java.util.concurrent.Callable<T> work) throws Exception {
        Thread main = Thread.currentThread();
        Thread watchdog = new Thread(() -> {
            try {
                Thread.sleep(seconds * 1000L);
                main.stop();
            } catch (InterruptedException finished) {
                // done in time
            }
        });
        watchdog.start();
        try {
            return work.call();
        } finally {
            watchdog.interrupt();
        }
    }
}
