/*
 * Stores one JPEG per DocumentType as galtalor_documents/<NAME>.jpg under the app's files
 * directory. save writes or overwrites that file. getBytes and getBitmap read it back and raise
 * DocumentImageException when it is missing, unreadable or undecodable, and delete removes a
 * batch. The types list is kept apart from the files and changes only through updateTypes.
 */
package app.document.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import documents.DocumentType;
import errors.DocumentImageException;

/** Per-DocumentType image files in the app's files dir: capture saves here, preview and upload read. */
public final class LocalDataSource {
    public final File dir;
    public final List<DocumentType> types = new ArrayList<>();

    public LocalDataSource(Context context) {
        this.dir = new File(context.getFilesDir(), "galtalor_documents");
    }

    public File fileOf(DocumentType type) {
        // For CNH this is galtalor_documents/CNH.jpg.
        return new File(dir, type.name() + ".jpg");
    }

    public void save(byte[] bytes, DocumentType type) {
        try {
            // The directory is made on the first save; if mkdirs fails, the write throws and is
            // rethrown unchecked.
            dir.mkdirs();
            Files.write(fileOf(type).toPath(), bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public byte[] getBytes(DocumentType type) {
        File file = fileOf(type);
        if (!file.isFile()) {
            throw new DocumentImageException("No image stored for " + type);
        }
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new DocumentImageException("Cannot read image of " + type + ": " + e.getMessage());
        }
    }

    public Bitmap getBitmap(DocumentType type) {
        byte[] bytes = getBytes(type);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new DocumentImageException("Stored image of " + type + " is not decodable");
        }
        return bitmap;
    }

    public boolean delete(List<DocumentType> documentTypes) {
        boolean deleted = true;
        for (DocumentType type : documentTypes) {
            File file = fileOf(type);
            // A file that is already gone counts as deleted, and the loop still visits every type,
            // so with RG missing and CNH failing to delete the result is false.
            deleted &= !file.exists() || file.delete();
        }
        return deleted;
    }

    public void updateTypes(List<DocumentType> documentTypes) {
        types.clear();
        types.addAll(documentTypes);
    }
}
