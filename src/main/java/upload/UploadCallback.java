/*
 * Reports how an upload ended: a success flag, or an error.
 */
package upload;

public interface UploadCallback {
    void onResult(Boolean uploadSuccess);

    void onError();
}
