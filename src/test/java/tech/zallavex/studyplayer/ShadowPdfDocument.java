package tech.zallavex.studyplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of the host (Robolectric), registered for every run in robolectric.properties:
 * Robolectric has no native PDF writer (Skia's) behind android.graphics.pdf.PdfDocument. This one
 * keeps the text each page's canvas draws, at the point the canvas matrix puts it, and writes it
 * with pdfbox-android, so the player's and the study board's PDF exports give a file.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    private final List<TextCanvas> pages = new ArrayList<>();

    @Implementation
    protected void __constructor__() {
    }

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
        TextCanvas canvas = new TextCanvas(info.getPageWidth(), info.getPageHeight());
        pages.add(canvas);
        return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, canvas), ClassParameter.from(PdfDocument.PageInfo.class, info));
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
    }

    @Implementation
    protected void close() {
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        try (PDDocument doc = new PDDocument()) {
            PDType0Font latin = font(doc, "fonts/DroidSans.ttf");
            PDType0Font cjk = font(doc, "fonts/DroidSansFallback.ttf");
            for (TextCanvas canvas : pages) {
                PDPage page = new PDPage(new PDRectangle(canvas.width, canvas.height));
                doc.addPage(page);
                try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                    for (TextCanvas.Run run : canvas.runs) {
                        cs.beginText();
                        cs.newLineAtOffset(run.x, canvas.height - run.y);
                        for (int i = 0; i < run.text.length(); i++) {
                            String ch = run.text.substring(i, i + 1);
                            PDType0Font f = encodes(latin, ch) ? latin : encodes(cjk, ch) ? cjk : null;
                            if (f != null) {
                                cs.setFont(f, run.size);
                                cs.showText(ch);
                            }
                        }
                        cs.endText();
                    }
                }
            }
            doc.save(out);
        }
    }

    private static PDType0Font font(PDDocument doc, String resource) throws IOException {
        try (InputStream in = ShadowPdfDocument.class.getClassLoader().getResourceAsStream(resource)) {
            return PDType0Font.load(doc, in);
        }
    }

    private static boolean encodes(PDType0Font font, String ch) {
        try {
            font.encode(ch);
            return true;
        } catch (IllegalArgumentException | IOException e) {
            return false;
        }
    }

    /** A page's canvas: draws no text, keeps each text run with its page position and size. */
    static final class TextCanvas extends Canvas {
        static final class Run {
            final String text;
            final float x;
            final float y;
            final float size;

            Run(String text, float x, float y, float size) {
                this.text = text;
                this.x = x;
                this.y = y;
                this.size = size;
            }
        }

        final int width;
        final int height;
        final List<Run> runs = new ArrayList<>();

        TextCanvas(int width, int height) {
            // A page-sized bitmap gives the clip bounds that Layout.draw reads to pick its lines.
            super(Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8));
            this.width = width;
            this.height = height;
        }

        private void record(CharSequence text, float x, float y, Paint paint) {
            float[] point = {x, y};
            getMatrix().mapPoints(point);
            runs.add(new Run(text.toString(), point[0], point[1], paint.getTextSize()));
        }

        @Override
        public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
            record(new String(text, index, count), x, y, paint);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            record(text, x, y, paint);
        }

        @Override
        public void drawText(String text, int start, int end, float x, float y, Paint paint) {
            record(text.substring(start, end), x, y, paint);
        }

        @Override
        public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
            record(text.subSequence(start, end), x, y, paint);
        }

        @Override
        public void drawTextRun(char[] text, int index, int count, int contextIndex, int contextCount,
                                float x, float y, boolean isRtl, Paint paint) {
            record(new String(text, index, count), x, y, paint);
        }

        @Override
        public void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd,
                                float x, float y, boolean isRtl, Paint paint) {
            record(text.subSequence(start, end), x, y, paint);
        }
    }
}
