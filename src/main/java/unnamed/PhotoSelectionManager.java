/*
 * Holds the album's shared state in statics: the picked photos, unique by path, and a JSON cache
 * file for the list handed to the photo browser. The synchronized methods guard the selection.
 * loadFolderPhotos and loadSystemPhotos build each photo through photo(), which asks isSelected,
 * so their results reflect the picks made so far. savePhotoList writes the list with GsonUtils,
 * readPhotoList reads it back and never returns null, and clearPhotoList deletes it.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.dorlevik.mobilefieldwork.ui.work.sitemanage.bean.PhotoInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.sitemanage.bean.PhotoListBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.util.DateUtil;
import app.util2.GsonUtils;
import log.AppLogger;

/**
 * The album's shared state: the photos picked across its pages (by path), the system album's
 * photos, and the list handed to the photo browser (kept in a cache file).
 */
public class PhotoSelectionManager {
    /**
     * Shared by all pages and by background loads; every method that reads or changes it is
     * synchronized on the class.
     */
    private static final List<PhotoInfoBean> selectedPhotos = new ArrayList<>();

    public static synchronized void add(PhotoInfoBean photo) {
        // Dropping any photo with the same path first keeps each path once, so picking it again
        // moves it to the end. The nested synchronized call is reentrant and does not block.
        remove(photo);
        selectedPhotos.add(photo);
    }

    public static synchronized void remove(PhotoInfoBean photo) {
        // Walks backwards, so removing index i leaves the lower, still unvisited indexes in place.
        for (int i = selectedPhotos.size() - 1; i >= 0; i--) {
            if (selectedPhotos.get(i).getPath().equals(photo.getPath())) selectedPhotos.remove(i);
        }
    }

    public static synchronized void clearSelectedPhotos() {
        selectedPhotos.clear();
    }

    /** A copy, so clearing the selection leaves it whole. */
    public static synchronized List<PhotoInfoBean> getSelectedPhotos() {
        return new ArrayList<>(selectedPhotos);
    }

    public static synchronized boolean isSelected(String path) {
        for (PhotoInfoBean photo : selectedPhotos) {
            if (photo.getPath().equals(path)) return true;
        }
        return false;
    }

    /** The photos of a folder, newest first, marked as picked where they are. */
    public static List<PhotoInfoBean> loadFolderPhotos(String dir) {
        List<PhotoInfoBean> photos = new ArrayList<>();
        // A null dir, a path that is not a folder, or a folder that cannot be listed gives an
        // empty list. File::isFile leaves subfolders out.
        File[] files = dir == null ? null : new File(dir).listFiles(File::isFile);
        if (files != null) {
            for (File file : files) photos.add(photo(file.getAbsolutePath(), file.getName(), file.lastModified()));
        }
        // Sorts descending by modification time: photos with times 100 and 200 come out as 200,
        // then 100.
        photos.sort((a, b) -> Long.compare(b.getCreateTime(), a.getCreateTime()));
        return photos;
    }

    /** The system album's images, newest first. */
    public static List<PhotoInfoBean> loadSystemPhotos(Context context) {
        List<PhotoInfoBean> photos = new ArrayList<>();
        // The column order fixes the cursor indexes read below: 0 is the path, 1 the display name
        // and 2 the date added.
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // DATE_ADDED counts seconds, so multiplying by 1000 gives the milliseconds that
                // folder photos use from lastModified: 1500 becomes 1500000.
                photos.add(photo(cursor.getString(0), cursor.getString(1), cursor.getLong(2) * 1000L));
            }
        } catch (Exception e) {
            // Any failure of the query or the cursor is logged, and the photos read before it are
            // still returned.
            AppLogger.error("loadSystemPhotos", e);
        }
        return photos;
    }

    private static PhotoInfoBean photo(String path, String name, long time) {
        PhotoInfoBean photo = new PhotoInfoBean();
        photo.setPath(path);
        photo.setName(name);
        photo.setCreateTime(time);
        photo.setCreateDate(DateUtil.formatMillis(time, "yyyy-MM-dd"));
        // Reads the shared selection, so a photo picked on one page shows as picked when another
        // page loads it.
        photo.setIsSelect(isSelected(path));
        return photo;
    }

    private static File listFile(Context context) {
        // One fixed file in the app's cache directory, so each save overwrites the previous list.
        return new File(context.getCacheDir(), "photo_browse_list.json");
    }

    public static void savePhotoList(Context context, PhotoListBean bean) {
        try (Writer out = new OutputStreamWriter(new FileOutputStream(listFile(context)), StandardCharsets.UTF_8)) {
            out.write(GsonUtils.toJson(bean));
        } catch (Exception e) {
            AppLogger.error("savePhotoList", e);
        }
    }

    /** The list last saved; an empty one when there is none. */
    public static PhotoListBean readPhotoList(Context context) {
        PhotoListBean bean = null;
        File file = listFile(context);
        if (file.exists()) {
            try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                // A file that is unreadable or malformed leaves bean null, and so does a file
                // holding JSON null; the defaults below cover every case.
                bean = GsonUtils.gson.fromJson(in, PhotoListBean.class);
            } catch (Exception e) {
                AppLogger.error("readPhotoList", e);
            }
        }
        // Callers therefore always get a bean with a non-null photo list, which is empty when
        // nothing was saved.
        if (bean == null) bean = new PhotoListBean();
        if (bean.getmListPhotoDate() == null) bean.setmListPhotoDate(new ArrayList<PhotoInfoBean>());
        return bean;
    }

    public static void clearPhotoList(Context context) {
        // Deleting when no file exists changes nothing.
        listFile(context).delete();
    }
}
