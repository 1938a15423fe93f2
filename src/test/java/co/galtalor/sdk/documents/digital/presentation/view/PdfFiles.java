/*
 * Serves in-memory byte arrays through a content provider under the pdf.files authority, so
 * activity code reads the name, size and content from a content Uri. put stores bytes by file name
 * and returns the Uri. query answers with one name-and-size row, and openFile copies the bytes to
 * a cache file and hands back a read-only descriptor. That descriptor is kept in opened so tests
 * can check it was closed. pdf builds the one-page documents the tests serve.
 */
package co.galtalor.sdk.documents.digital.presentation.view;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.Robolectric;

/** Made-up files served as a document picker's content Uris (name, size, bytes). */
public final class PdfFiles extends ContentProvider {
    /**
     * Keyed by the Uri's last path segment. The map is static, so entries persist across tests in
     * one JVM and a reused name overwrites the old bytes.
     */
    static final Map<String, byte[]> FILES = new HashMap<>();
    /** The last descriptor handed out. */
    public static ParcelFileDescriptor opened;

    /** A one-page PDF whose page shows the given text. */
    public static byte[] pdf(String text) {
        String content = "BT /F1 18 Tf 20 60 Td (" + text + ") Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 120] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        // Each xref offset is taken from pdf.length() before its object is appended. This counts
        // chars, which equal byte offsets because the result is encoded as ISO-8859-1, one byte
        // per char.
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        // The section covers objects 0 to 5: the free entry for object 0 plus the five objects
        // above, which is why the trailer says /Size 6.
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        // startxref must point at where the xref section begins, so that offset is captured before
        // the section is appended.
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** Serves bytes under a file name; returns the content Uri a picker would hand back. */
    public static Uri put(String name, byte[] bytes) {
        // Registers the provider under the authority used in the returned Uri; this happens on
        // every put.
        Robolectric.setupContentProvider(PdfFiles.class, "pdf.files");
        FILES.put(name, bytes);
        Uri uri = Uri.parse("content://pdf.files/" + name);
        return uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"_display_name", "_size"});
        // Columns use the OpenableColumns names. _size is the stored array's length, for example 3
        // for "CNH".getBytes().
        cursor.addRow(new Object[] {uri.getLastPathSegment(), FILES.get(uri.getLastPathSegment()).length});
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(getContext().getCacheDir(), uri.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(FILES.get(uri.getLastPathSegment()));
        } catch (IOException e) {
            // openFile may only throw FileNotFoundException, so write failures are rethrown as
            // that type.
            throw new FileNotFoundException(e.getMessage());
        }
        // The descriptor is kept in a static field so a test can later check whether the reader
        // closed it.
        opened = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        return opened;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
