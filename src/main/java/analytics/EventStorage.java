/*
 * Keeps unsent events as one Java-serialized List in a file named Events in the app's files
 * directory. loadEventsFromDisk is take-and-clear: it returns what is stored and writes an empty
 * list back. appendAndSave is a load plus a save, so it rewrites the whole file with old and new
 * events together. Methods on the singleton are synchronized, and each caller of the static
 * saveEventsToDisk in this code holds that same monitor.
 */
package analytics;

import android.content.Context;

import com.event.sdk.model.AppEvent;
import com.event.sdk.utils.L;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;

public final class EventStorage {

    public static volatile EventStorage instance;

    public static EventStorage getInstance() {
        if (instance == null) {
            synchronized (EventStorage.class) {
                if (instance == null) {
                    instance = new EventStorage();
                }
            }
        }
        return instance;
    }

    /**
     * Example: disk holds [A, B] and a failed batch [C] arrives; the load returns [A, B] and
     * empties the file, then [A, B, C] is written.
     */
    public synchronized void appendAndSave(List<AppEvent> appEvents) {
        List<AppEvent> oldAppEvents = loadEventsFromDisk();
        oldAppEvents.addAll(appEvents);
        saveEventsToDisk(oldAppEvents);
    }

    public synchronized List<AppEvent> loadEventsFromDisk() {
        BufferedInputStream bufferedInputStream = null;
        ObjectInputStream objectInputStream = null;
        List<AppEvent> appEvents = new ArrayList<>();
        try {
            File filesDir = Utils.getApp().getFilesDir();
            // Creates the file if absent so the open below finds it. A new file is empty, so the
            // ObjectInputStream constructor throws and the catch leaves the empty list.
            FileUtils.createOrExistsFile(FileUtils.getFileByPath(
                    (filesDir == null ? "" : filesDir.getAbsolutePath()) + File.separator + "Events"
            ));
            bufferedInputStream = new BufferedInputStream(Utils.getApp().openFileInput("Events"));
            objectInputStream = new ObjectInputStream(bufferedInputStream);
            // Any read or cast failure, a corrupt file included, falls to the catch; the empty
            // list is returned and the empty write below replaces what was stored.
            appEvents = (List<AppEvent>) objectInputStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                if (objectInputStream != null) {
                    objectInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        appEvents = appEvents != null ? appEvents : new ArrayList<>();
        // Writes an empty list back so each stored event is handed out once; the caller now holds
        // the only copy.
        saveEventsToDisk(new ArrayList<>());
        return appEvents;
    }

    public static void saveEventsToDisk(List<AppEvent> appEvents) {
        final String TAG = "saveEventsToDisk: ";
        L.d(TAG + appEvents.toString());
        OutputStream ostream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            File filesDir = Utils.getApp().getFilesDir();
            FileUtils.createOrExistsFile(FileUtils.getFileByPath(
                    (filesDir == null ? "" : filesDir.getAbsolutePath()) + File.separator + "Events"
            ));
            // MODE_PRIVATE replaces the file's contents, so the list written here becomes the
            // whole store.
            ostream = new BufferedOutputStream(Utils.getApp().openFileOutput("Events", Context.MODE_PRIVATE));
            objectOutputStream = new ObjectOutputStream(ostream);
            objectOutputStream.writeObject(appEvents);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (ostream != null) {
                    ostream.close();
                }
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
