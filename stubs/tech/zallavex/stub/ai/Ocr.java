// Stand-in for the AI vendors' image reading (OCR), shared by the chat-completions and DashScope stand-ins: hands the image on to Debian's tesseract (tesseract-ocr, tesseract-ocr-eng).
package tech.zallavex.stub.ai;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** Reads the English text of an image (PNG, JPEG, WebP ... as tesseract reads them). */
final class Ocr {
    private Ocr() {
    }

    /** The recognised text, trimmed; IOException when tesseract is missing or fails. */
    static String read(byte[] image) throws IOException, InterruptedException {
        File in = File.createTempFile("ocr-", ".img");
        try {
            Files.write(in.toPath(), image);
            Process p;
            try {
                p = new ProcessBuilder("tesseract", in.getAbsolutePath(), "stdout", "-l", "eng")
                        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            } catch (IOException e) {
                throw new IOException("tesseract is not installed (Debian: tesseract-ocr tesseract-ocr-eng)", e);
            }
            byte[] out = p.getInputStream().readAllBytes();
            if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0) {
                p.destroyForcibly();
                throw new IOException("tesseract could not read the image");
            }
            return new String(out, StandardCharsets.UTF_8).replace("\f", "").trim();
        } finally {
            in.delete();
        }
    }
}
