/*
 * Shadows the platform PDF processor from SDK 35 on. create parses every page object in the file
 * for its MediaBox size and its content stream. It keeps both in parallel lists, indexed by page
 * number in file order. Page count and sizes are read back from those lists. renderPage paints the
 * page's text operators in black on a white bitmap scaled to that page size, so previews in tests
 * get real dimensions and visible text.
 */
package co.galtalor.sdk.documents.digital.presentation.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.ParcelFileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

// Stand-in for the device's PDF renderer (Robolectric has no native pdfium): PdfRenderer's processor reads the file,
// takes each page's MediaBox and draws the page's text strings (Tf size, Td position, Tj text) in black on white.
@Implements(className = "android.graphics.pdf.PdfProcessor", isInAndroidSdk = false, minSdk = 35)
public final class PdfPages {
    /**
     * Matches each object dictionary holding /Type /Page. The [^s] after Page keeps the /Pages
     * tree node out. Group 1 runs to endobj, so the MediaBox and Contents lookups see the whole
     * page object.
     */
    private static final Pattern PAGE = Pattern.compile("obj\\s*<<([^>]*?/Type\\s*/Page[^s][\\s\\S]*?)endobj");
    private final List<int[]> sizes = new ArrayList<>();
    private final List<String> contents = new ArrayList<>();

    @Implementation
    protected void create(ParcelFileDescriptor input, android.graphics.pdf.LoadParams params) throws IOException {
        // Decoded as ISO-8859-1 so each byte maps to one char. Input not starting with %PDF- is
        // rejected with an IOException, so a plain text file fails here.
        String pdf = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1);
        if (!pdf.startsWith("%PDF-")) throw new IOException("file not in PDF format or corrupted");
        Matcher page = PAGE.matcher(pdf);
        while (page.find()) {
            Matcher box = Pattern.compile("/MediaBox\\s*\\[\\s*([-.\\d]+)\\s+([-.\\d]+)\\s+([-.\\d]+)\\s+([-.\\d]+)").matcher(page.group(1));
            // Size is upper-right minus lower-left of the MediaBox, truncated to int: [0 0 200
            // 120] gives 200 by 120. A page with no MediaBox falls back to 612 by 792.
            sizes.add(box.find() ? new int[] {(int) (Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1))), (int) (Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)))} : new int[] {612, 792});
            Matcher ref = Pattern.compile("/Contents\\s+(\\d+)\\s+0\\s+R").matcher(page.group(1));
            // Looks up the object that /Contents names, so 4 0 R finds "4 0 obj". The lookbehind
            // stops "14 0 obj" from matching. With no reference, the "-" never matches, so the
            // page gets empty content and renders blank.
            Matcher stream = Pattern.compile("(?<!\\d)" + (ref.find() ? ref.group(1) : "-") + " 0 obj[\\s\\S]*?stream([\\s\\S]*?)endstream").matcher(pdf);
            contents.add(stream.find() ? stream.group(1) : "");
        }
    }

    @Implementation
    protected int getNumPages() {
        return sizes.size();
    }

    @Implementation
    protected int getPageWidth(int page) {
        return sizes.get(page)[0];
    }

    @Implementation
    protected int getPageHeight(int page) {
        return sizes.get(page)[1];
    }

    /**
     * Pages stay in the lists for the processor's lifetime, so retain, release and destroy have
     * nothing to do.
     */
    @Implementation
    protected void retainPage(int page) {}

    @Implementation
    protected void releasePage(int page) {}

    @Implementation
    protected void ensurePdfDestroyed() {}

    @Implementation
    protected void renderPage(int page, Bitmap bitmap, Rect clip, Matrix transform, android.graphics.pdf.RenderParams params, boolean legacy) {
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // Scaling maps page units onto the bitmap, so a 200 by 120 page drawn into a 400 by 240
        // bitmap doubles everything.
        canvas.scale(bitmap.getWidth() / (float) getPageWidth(page), bitmap.getHeight() / (float) getPageHeight(page));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        float x = 0, y = 0;
        // Operators are handled in stream order: Tf sets the text size, Td adds to the current
        // position and Tj draws its string there. Anything else is skipped.
        Matcher op = Pattern.compile("(\\S+)\\s+Tf|(\\S+)\\s+(\\S+)\\s+Td|\\((.*?)\\)\\s*Tj").matcher(contents.get(page));
        // PDF y grows upward from the page bottom while Canvas y grows downward, so text is drawn
        // at page height minus y. On a 120-high page, 18 Tf 20 60 Td puts an 18-unit baseline at
        // (20, 60).
        while (op.find()) {
            if (op.group(1) != null) paint.setTextSize(Float.parseFloat(op.group(1)));
            else if (op.group(2) != null) {
                x += Float.parseFloat(op.group(2));
                y += Float.parseFloat(op.group(3));
            } else canvas.drawText(op.group(4), x, getPageHeight(page) - y, paint);
        }
    }
}
