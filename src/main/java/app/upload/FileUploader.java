/*
 * Uploads one or more files to the server, one after another, and reports the combined result to
 * an UploadListener. Paths containing "http" count as already uploaded and are recorded without a
 * request. Local files are checked and images are first compressed into a temporary copy; each
 * file is then sent with an extension header and an optional JSON body built from params. Each
 * success appends to four comma-joined buffers and lowers remainCount, and the next path is
 * filePaths.get(size - remainCount). When remainCount reaches zero, the joined strings go into
 * uploadResult.
 */
package app.upload;

import android.content.Context;
import android.text.TextUtils;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.module.fileupload.FileUploadBean;

import callback.DownloadCallback;
import app.download.RequestHelper;
import app.download.request.HttpRequest;
import app.filedownload.CarApplyConfig;
import app.util.AvatarUtil;
import app.util.FileIconUtil;
import app.util2.BitmapUtils;
import app.util2.JsonUtils;
import app.util2.StorageDirs;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 附件上传工具。
 */
public class FileUploader {

    /**
     * Callbacks for the whole batch. Success fires once, after the last file. Failure fires once,
     * at the first file that fails, and receives the number of files finished before it, which is
     * also that file's zero-based index.
     */
    public interface UploadListener {
        void onFileUploadSuccess(FileUploadBean fileuUploadBean);
        void onFileUploadFailure(int truecount);
    }

    /** The listener under the names some screens implement. */
    public interface FileUploadView extends UploadListener {
    }

    public interface FileUploadListener extends UploadListener {
    }

    /**
     * Comma-terminated lists with one entry per processed file, kept in step so the same position
     * in each list refers to the same file. The last comma is cut off when the result is built.
     */
    public StringBuffer  hrefUrls = null;
    public StringBuffer  savePaths = null;
    public StringBuffer  fileIds = null;
    public StringBuffer  fileNames = null;
    /**
     * The list given to the current upload call, used both to pick the next path and as the
     * progress total.
     */
    public List<String> filePaths = null;
    /**
     * Files not yet finished; the list size minus this value is the index of the file in progress.
     * With 3 files and 2 remaining, index 1 (the second file) is next.
     */
    public int remainCount;
    public Context context;
    public UploadListener listener;
    /**
     * The caller's map, held by reference; clearParams empties it at the end of every batch,
     * whether it succeeds or fails.
     */
    public Map<String, String> params = null;
    /**
     * Filled in only when a batch completes; an empty file list reports it with its fields as the
     * constructor left them.
     */
    public FileUploadBean uploadResult;
    public FileUploader(Context context, UploadListener listener) {
        this.context = context;
        this.listener = listener;
        uploadResult = new FileUploadBean();
    }
    /**
     * 上传单个文件到服务器。
     */
    public void uploadFile(String filePath) {
        uploadFileWithParams(filePath, null);
    }
    /**
     * 上传单个文件及对应的参数到服务器。
     */
    public void uploadFileWithParams(String filePath, Map<String, String> params) {
        List<String> filePaths = new ArrayList<String>();
        filePaths.add(filePath);
        uploadFileListWithParams(filePaths, params);
    }
    /**
     * 上传多个文件到服务器。
     * @param filePaths 多个文件绝对路径数组。
     */
    public void uploadFileList(List<String> filePaths) {
        uploadFileListWithParams(filePaths, null);
    }
    /**
     * 上传多个文件及对应的参数到服务器。
     * @param filePaths 多个文件绝对路径数组。
     */
    public void uploadFileListWithParams(List<String> filePaths, Map<String, String> params) {
        this.params = params;
        // A null or empty list reports success at once, without any request, after emptying
        // params.
        if (filePaths == null || filePaths.size() == 0) {
            clearParams();
            listener.onFileUploadSuccess(uploadResult);
            return;
        }
        // Fresh buffers and a new counter per call, so a new upload call discards any earlier
        // batch's partial entries.
        hrefUrls = new StringBuffer();
        savePaths = new StringBuffer();
        fileIds = new StringBuffer();
        fileNames = new StringBuffer();
        this.filePaths = filePaths;
        remainCount = filePaths.size();
        // remainCount equals the size here, so this starts at index 0; later files are started
        // from the callbacks.
        processUploadPath(this.filePaths.get(this.filePaths.size() - remainCount));
    }
    public final void clearParams() {
        if (params != null)
            params.clear();
    }
    /**
     * Handles the file at the current index. A path containing "http" is recorded directly, and
     * consecutive remote paths are handled by recursion. Any other path goes to uploadLocalFile,
     * whose response callback continues the batch.
     */
    public final void processUploadPath(String filePath) {
        if (filePath.contains("http")) {
            if(progressListener != null) {
                // Progress is 1-based: with 3 files and remainCount 3, it reports 1 of 3.
                progressListener.onProgressChange(filePaths.size() - remainCount+1,filePaths.size());
            }
            // 已经上传的文件。
            hrefUrls.append(filePath);
            hrefUrls.append(",");
            String savePath = AvatarUtil.extractUploadPath(filePath);
            savePaths.append(savePath);
            savePaths.append(",");
            // Remote files have no id or name, so empty entries keep all four lists the same
            // length.
            fileIds.append(",");
            fileNames.append(",");
            remainCount--;
            if ((remainCount) == 0) {
                // substring drops the trailing comma, so "a,b," becomes "a,b".
                uploadResult.hrefUrl = hrefUrls.substring(0, hrefUrls.length() - 1);
                uploadResult.savePath = savePaths.substring(0, savePaths.length() - 1);
                uploadResult.fileId = fileIds.substring(0, fileIds.length() - 1);
                uploadResult.fileName = fileNames.substring(0, fileNames.length() - 1);
                clearParams();
                listener.onFileUploadSuccess(uploadResult);
            } else {
                processUploadPath(filePaths.get(filePaths.size() - remainCount));
            }
        } else {
            uploadLocalFile(filePath);
        }
    }
    /**
     * 上传本地单个文件上传。
     */
    public final void uploadLocalFile(String filePath) {
        String mimeType = FileIconUtil.getMimeType(filePath);
        File file = new File(filePath);
        if (!file.exists()) {
            clearParams();
            listener.onFileUploadFailure(filePaths.size() - remainCount);
            return;
        }
        // 如果上传的是图片，对图片进行压缩后再者上传。
        if (mimeType.startsWith("image")) {
            // The compressed copy gets a timestamp name in the pictures directory, and
            // deleteTempFile removes it once the request ends.
            File outputDir = StorageDirs.ensurePicturesDir(context);
            String dstFilePath = new File(outputDir,
                    System.currentTimeMillis() + ".jpg").getAbsolutePath();
            file = BitmapUtils.compressImage(filePath, dstFilePath, 1080,
                    1920, 50);
            if (file == null) {
                clearParams();
                listener.onFileUploadFailure(filePaths.size() - remainCount);
                return;
            }
        }
        final File finalFile = file;
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/ExamplePlatform/MobileInterface/ios.mb?method=selectAttachmentUpload");
        // The header value is the extension with its dot, taken from the original path (".png" for
        // photo.png), even when the file sent is the compressed .jpg copy.
        builder.addHeader("fileType", filePath.substring(filePath.lastIndexOf(".")));
        // Each param becomes a string field in a JSON body; an absent or empty map sends no body.
        if (params != null && params.size() > 0) {
            JSONObject requestParam = new JSONObject();
            Iterator<String> keys = params.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                JsonUtils.put(requestParam, key, params.get(key));
            }
            builder.setBody(requestParam.toString());
        }
        //读取本地文件上传
        builder.addFile("fj_file", finalFile);
        RequestHelper.startDownload(context,builder,new DownloadCallback() {
            @Override
            public void onSuccess(String responseString) {
                // This file is counted in progress before its response is checked, so a failure
                // can follow a reported step.
                if(progressListener != null) {
                    progressListener.onProgressChange(filePaths.size() - remainCount+1,filePaths.size());
                }
                JSONObject objJson = JsonUtils.parse(responseString);
                JSONObject resultJson = objJson.optJSONObject("result");
                String hrefUrl = null;
                String savePath = null;
                String fileId = null;
                String fileName = null;
                // Two response shapes are accepted. Without a "result" object, the top-level
                // "herfUrl" holds the save path, and the link is CarApplyConfig.baseUrl plus
                // "/uploadfile" plus that path. In that case the path, id and name must all be
                // non-empty.
                if (resultJson == null) {
                    savePath = objJson.optString("herfUrl");
                    fileId = objJson.optString("id");
                    fileName = objJson.optString("fileName");
                    hrefUrl = CarApplyConfig.baseUrl + "/uploadfile" + savePath;
                    if(TextUtils.isEmpty(savePath)
                            || TextUtils.isEmpty(fileId)
                            || TextUtils.isEmpty(fileName)) {
                        clearParams();
                        listener.onFileUploadFailure(filePaths.size() - remainCount);
                        deleteTempFile();
                        return;
                    }
                } else {
                    // With a "result" object, only the envelope code "1" counts as success.
                    String state = objJson.optString("code");
                    if ("1".equals(state)) {
                        hrefUrl = resultJson.optString("hrefUrl");
                        savePath = resultJson.optString("savePath");
                        fileId = resultJson.optString("fileId");
                        fileName = resultJson.optString("fileName");
                    } else {
                        clearParams();
                        listener.onFileUploadFailure(filePaths.size() - remainCount);
                        deleteTempFile();
                        return;
                    }
                }
                // A non-empty link appends this file to the four lists and then either finishes
                // the batch or starts the next path; an empty link ends the batch with a failure.
                if (!TextUtils.isEmpty(hrefUrl)) {  // 附件上传成功
                    hrefUrls.append(hrefUrl);
                    hrefUrls.append(",");
                    savePaths.append(savePath);
                    savePaths.append(",");
                    fileIds.append(fileId);
                    fileIds.append(",");
                    fileNames.append(fileName);
                    fileNames.append(",");
                    remainCount--;
                    if ((remainCount) == 0) {
                        uploadResult.hrefUrl = hrefUrls.substring(0, hrefUrls.length() - 1);
                        uploadResult.savePath = savePaths.substring(0, savePaths.length() - 1);
                        uploadResult.fileId = fileIds.substring(0, fileIds.length() - 1);
                        uploadResult.fileName = fileNames.substring(0, fileNames.length() - 1);
                        clearParams();
                        listener.onFileUploadSuccess(uploadResult);
                    } else {
                        processUploadPath(filePaths.get(filePaths.size() - remainCount));
                    }
                } else {
                    clearParams();
                    listener.onFileUploadFailure(filePaths.size() - remainCount);
                }
                // When another file follows, this runs after that upload has been started. It only
                // touches this call's finalFile, so the next file's copy is unaffected.
                deleteTempFile();
            }

            @Override
            public void onProgress(long total, long current, String tag) {

            }

            @Override
            public void onFailure(RsHttpError errorBean) {
                clearParams();
                listener.onFileUploadFailure(filePaths.size() - remainCount);
                deleteTempFile();
            }
            // Deletes only the compressed copy made for images; this method never removes original
            // or non-image files.
            public void deleteTempFile() {
                if (mimeType.startsWith("image")) {
                    if (finalFile.exists()) {
                        finalFile.delete();
                    }
                }
            }
        });
    }

    /**
     * Optional: it stays null unless the three-argument constructor is used, and every progress
     * call checks for null first.
     */
    public ProgressListener progressListener = null;
    public interface ProgressListener {
        /**
         * currentIndex is 1-based, and total is the size of the file list.
         */
        void onProgressChange(int currentIndex,int total);
    }
    /**
     * Same as the two-argument constructor, but also reports per-file progress.
     */
    public FileUploader(Context context, UploadListener listener,ProgressListener progressListener) {
        this.context = context;
        this.listener = listener;
        this.progressListener = progressListener;
        uploadResult = new FileUploadBean();
    }
}
