// Stands in for the system's external-storage documents provider (authority
// com.android.externalstorage.documents): the document calls DocumentFile makes on a granted tree (query a
// document or its children, android:createDocument, open a document) over the folder
// Environment.getExternalStorageDirectory(), with document ids "primary:<path>". It extends ContentProvider,
// not DocumentsProvider, because Robolectric's resolver calls the query form that DocumentsProvider seals off.
package com.android.externalstorage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ExternalStorageProvider extends ContentProvider {
    public static final String AUTHORITY = "com.android.externalstorage.documents";

    private static final String[] COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
            Document.COLUMN_MIME_TYPE, Document.COLUMN_FLAGS, Document.COLUMN_SIZE, Document.COLUMN_LAST_MODIFIED};

    @Override
    public boolean onCreate() {
        return true;
    }

    private static File fileFor(String documentId) {
        return new File(Environment.getExternalStorageDirectory(), documentId.substring(documentId.indexOf(':') + 1));
    }

    private static String childId(String parentDocumentId, String name) {
        return parentDocumentId.endsWith(":") ? parentDocumentId + name : parentDocumentId + "/" + name;
    }

    private static void addRow(MatrixCursor cursor, String documentId) {
        File file = fileFor(documentId);
        boolean dir = file.isDirectory();
        cursor.newRow()
                .add(Document.COLUMN_DOCUMENT_ID, documentId)
                .add(Document.COLUMN_DISPLAY_NAME, file.getName())
                .add(Document.COLUMN_MIME_TYPE, dir ? Document.MIME_TYPE_DIR : "application/octet-stream")
                .add(Document.COLUMN_FLAGS, dir ? Document.FLAG_DIR_SUPPORTS_CREATE : Document.FLAG_SUPPORTS_WRITE)
                .add(Document.COLUMN_SIZE, file.length())
                .add(Document.COLUMN_LAST_MODIFIED, file.lastModified());
    }

    /** A document URI gives its row; a ".../children" URI gives a row per child. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String documentId = DocumentsContract.getDocumentId(uri);
        File file = fileFor(documentId);
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : COLUMNS);
        if ("children".equals(uri.getLastPathSegment())) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) addRow(cursor, childId(documentId, child.getName()));
            }
        } else if (file.exists()) {
            addRow(cursor, documentId);
        }
        return cursor;
    }

    /** Serves DocumentsContract.createDocument: a folder for the directory MIME type, else an empty file. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Other methods, such as rename or delete, throw here, whereas the system provider serves
        // them through call.
        if (!"android:createDocument".equals(method)) {
            throw new UnsupportedOperationException("ExternalStorageProvider stand-in: " + method);
        }
        Uri parentUri = extras.getParcelable("uri");
        String documentId = childId(DocumentsContract.getDocumentId(parentUri), extras.getString(Document.COLUMN_DISPLAY_NAME));
        File file = fileFor(documentId);
        boolean made;
        try {
            made = Document.MIME_TYPE_DIR.equals(extras.getString(Document.COLUMN_MIME_TYPE)) ? file.mkdirs() : file.createNewFile();
        } catch (IOException e) {
            made = false;
        }
        // A name already in use makes mkdirs or createNewFile return false, so this throws; the
        // system provider picks a unique name instead.
        if (!made) throw new IllegalStateException("Cannot create " + documentId);
        Bundle out = new Bundle();
        out.putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(parentUri, documentId));
        return out;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileFor(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        // Throws here, unlike the system provider, which answers a document URI with its MIME
        // type.
        throw new UnsupportedOperationException("ExternalStorageProvider stand-in: getType");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("ExternalStorageProvider stand-in: insert");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("ExternalStorageProvider stand-in: delete");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("ExternalStorageProvider stand-in: update");
    }
}
