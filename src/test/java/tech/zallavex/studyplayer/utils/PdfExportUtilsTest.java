package tech.zallavex.studyplayer.utils;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;

/** PdfExportUtils lays sentences out on Android's PdfDocument; the file's text holds them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfExportUtilsTest {

    @Test
    public void exportedPdfHoldsTheTitleAndEverySentence() throws IOException {
        String first = "The quick brown fox jumps over the lazy dog.";
        String second = "She sells sea shells by the sea shore.";
        String path = PdfExportUtils.exportTextToPdf(RuntimeEnvironment.getApplication(), first + "\n" + second, "Lesson one");
        assertNotNull(path);
        try (PDDocument pdf = PDDocument.load(new File(path))) {
            String text = new PDFTextStripper().getText(pdf);
            assertTrue(text, text.contains("Lesson one"));
            assertTrue(text, text.contains(first));
            assertTrue(text, text.contains(second));
            assertTrue(text, text.indexOf(first) < text.indexOf(second));
        }
    }
}
