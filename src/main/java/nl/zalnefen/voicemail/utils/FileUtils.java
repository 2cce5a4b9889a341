/*
 * Builds timestamped file names and creates or copies files under a fixed voicemail/Audio folder
 * on external storage. Each name generator stamps the current time in milliseconds since the epoch
 * and also stores the name in a shared static field. createFile makes any missing folders and an
 * empty file, logging instead of throwing on failure, and copyFile builds on it to duplicate a
 * source file into that folder under a fresh audio name.
 */
package nl.zalnefen.voicemail.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

@Deprecated
public class FileUtils {
    private final static String TAG = FileUtils.class.getSimpleName();

    private static String sLastFileName;

    private static final String AUDIO_FILE_EXTENSION = ".m4a";
    private static final String IMAGE_FILE_EXTENSION = ".jpeg";
    @SuppressWarnings("FieldCanBeLocal")
    private static final String TEXT_FILE_EXTENSION = ".txt";

    /**
     * Resolved once when the class loads: the external storage root followed by the voicemail and
     * Audio folders.
     */
    private static final String FOLDER_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "voicemail" + File.separator + "Audio";

    private FileUtils() {
        //Utility class, do not instantiate
    }

    /**
     * Part 2 at time 12345 ms gives "12345-Part2.m4a"; two calls in the same millisecond with the
     * same part give the same name.
     */
    public static String getNewAudioFileName(int part) {
        Date today = new Date();
        return sLastFileName = "" + today.getTime() + "-Part" + part + AUDIO_FILE_EXTENSION;
    }

    public static String getNewAudioFileNameStandard() {
        Date today = new Date();
        return sLastFileName = "" + today.getTime() + AUDIO_FILE_EXTENSION;
    }

    public static String getNewImageFileName() {
        Date today = new Date();
        return sLastFileName = "" + today.getTime() + IMAGE_FILE_EXTENSION;
    }

    public static String getFolderPath() {
        return FOLDER_PATH;
    }

    /**
     * Creates a file in the given path, with the given name
     *
     * @param pathname Path where the file is located
     * @param filename Name of the file
     * @return The file
     */
    public static File createFile(String pathname, String filename) {
        // A file that already exists is returned untouched, so its contents are kept.
        File file = new File(pathname, filename);

        if (!file.exists()) {
            File mediaStorageDir = new File(pathname);
            if (!mediaStorageDir.exists()) {
                //noinspection ResultOfMethodCallIgnored
                mediaStorageDir.mkdirs();
            }
            try {
                // False here means the file could not be made or appeared in the meantime; the
                // File object is returned either way, so callers cannot assume it exists.
                if(!file.createNewFile()) {
                    Log.e(TAG, String.format("Unable to create file %s", filename));
                }
            } catch (IOException e) {
                Log.e(TAG, "Creating file failed: ", e);
            }
        }
        return file;
    }

    public static File copyFile(File source) throws IOException {
        // The destination is created empty first and then overwritten by the stream; each pass
        // copies up to 1024 bytes until read reports no more bytes.
        File destination = createFile(getFolderPath(), getNewAudioFileNameStandard());
        try (InputStream in = new FileInputStream(source)) {
            try (OutputStream out = new FileOutputStream(destination)) {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }
        return destination;
    }
}
