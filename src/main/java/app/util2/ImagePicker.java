/*
 * Lets an activity or a fragment pick images from a gallery screen, or any files from the system
 * document picker, and returns each pick as RsImage objects. Whichever constructor is used, the
 * other host field stays null, and every launch branches on whether activity is null. Both pickers
 * first check the storage read permission. A missing grant starts a permission request, and the
 * picker reopens itself once it is granted. When a resultCallback is set, results arrive as a Pair
 * of request code and images; otherwise the startActivityForResult route is used and the host must
 * pass its result to resolveResults.
 */
package app.util2;

import util.ActivityResultHelper;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import res.Strings;

import com.dorlevik.rssdk.ui.imageselector.RsImageOptionsDialogFragment;
import com.dorlevik.rssdk.ui.imageselector.bean.RsImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import gallery.GalleryPickerBuilder;

/**
 * 图片选择工具类
 */
public class ImagePicker {
    public Context context = null;
    public FragmentActivity activity = null;
    public Fragment fragment = null;
    public GalleryPickerBuilder galleryBuilder = null;
    /**
     * Created on the first showImageOptions call and reused afterwards, so its option listener is
     * attached only once.
     */
    public RsImageOptionsDialogFragment optionsDialog = null;

    /**
     * When set, both pickers take the callback route; the Integer in the Pair is
     * galleryRequestCode (18) for gallery picks or 19 for documents.
     */
    public ActivityResultCallback<Pair<Integer, ArrayList<RsImage>>> resultCallback = null;
    public OnCustomOptionListener customOptionListener = null;

    /**
     * Handed to the gallery builder as the preselected set on every openGalleryPicker call;
     * nothing in this class adds to it.
     */
    public ArrayList<RsImage> selectedImages = new ArrayList<>();


    /**
     * Used to launch the gallery on the startActivityForResult route, matched again in
     * resolveResults, and also used as the tag on callback results.
     */
    public int galleryRequestCode = 18;
    /**
     * Limit for the gallery selection; on the document picker's startActivityForResult route, any
     * value above 1 turns on multiple selection.
     */
    public int maxCount = 9;
    public boolean compress = true;

    public interface OnCustomOptionListener {
        void onCustomOption();
    }

    public interface OnImageOptionListener {
        void onOptionSelected(int option);
    }

    public ImagePicker(FragmentActivity activity) {
        this.activity = activity;

        initContext();
    }

    public ImagePicker(Fragment fragment) {
        this.fragment = fragment;

        initContext();
    }

    public final void initContext() {
        // The fragment constructor relies on fragment.getActivity(), which is null if the fragment
        // is not attached yet, so the picker must be built after attachment.
        context = activity == null ? fragment.getActivity() : activity;

        galleryBuilder = GalleryPickerBuilder.holder.getInstance();
    }

    /**
     * 新的api
     */
    public void setResultCallback(ActivityResultCallback<Pair<Integer, ArrayList<RsImage>>> callback) {
        this.resultCallback = callback;
    }

    public void setMaxCount(int maxCount) {
        // Zero or negative values are ignored and the previous limit stays, which is 9 by default.
        if (maxCount > 0) {
            this.maxCount = maxCount;
        }
    }

    public void setCustomOptionListener(OnCustomOptionListener listener) {
        this.customOptionListener = listener;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public void openGallery() {
        openGalleryPicker();
    }

    public void showImageOptions() {
        if (optionsDialog == null) {
            optionsDialog = new RsImageOptionsDialogFragment();
            optionsDialog.setOptionListener(new OnImageOptionListener() {
                @Override
                public void onOptionSelected(int optionCode) {
                    // Option 0 opens the gallery and 1 opens the document picker. Any other code
                    // goes to customOptionListener when one is set, and is otherwise dropped.
                    switch (optionCode) {
                        case 0:
                            openGalleryPicker();
                            break;
                        case 1:
                            openDocumentPicker();
                            break;
                        default:
                            if (customOptionListener != null) {
                                customOptionListener.onCustomOption();
                            }
                            break;
                    }
                }
            });
        }

        // Shown through the activity's fragment manager, or through the fragment's child manager
        // when the picker was built from a fragment.
        if (activity != null) {
            optionsDialog.show(activity.getSupportFragmentManager(), "RsImageOptionsDialogFragment");
        } else {
            optionsDialog.show(fragment.getChildFragmentManager(), "RsImageOptionsDialogFragment");
        }
    }

    private static final int DOCUMENT_OPEN_REQUEST_CODE = 19;

    public final void openDocumentPicker() {
        String[] permissionArray = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // Request code 21 tells ensurePermissions to reopen the document picker, not the gallery,
        // once the grant arrives.
        if (!ensurePermissions(permissionArray, 21)) {
            return;
        }

        // ActivityResultCallback
        if (resultCallback != null) {
            // Both hosts are ActivityResultCallers, so whichever one is non-null runs the launch.
            ActivityResultCaller resultCaller = activity == null ? fragment : activity;
            ActivityResultHelper.getInstance().launch(resultCaller, new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"), result -> handleDocumentResult(result));
        } else {
            Intent documentIntent = new Intent(Intent.ACTION_GET_CONTENT);
            documentIntent.addCategory(Intent.CATEGORY_OPENABLE);
            // For example, maxCount 1 opens a single-choice picker, while 9 allows several files
            // at once.
            if (maxCount > 1) {
                // 多选模式
                documentIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            documentIntent.setType("*/*");

            if (activity != null) {
                activity.startActivityForResult(documentIntent, DOCUMENT_OPEN_REQUEST_CODE);
            } else {
                fragment.startActivityForResult(documentIntent, DOCUMENT_OPEN_REQUEST_CODE);
            }
        }
    }

    private void handleDocumentResult(ActivityResult result) {
        ArrayList<RsImage> rsImageArray = new ArrayList<>();

        // A cancelled pick, or one with no data, is still reported, with an empty list.
        if (Activity.RESULT_OK == result.getResultCode() && null != result.getData()) {
            Intent data = result.getData();
            // Several picked items arrive as clip data; a single pick arrives only through
            // getData.
            if (data.getClipData() != null) {
                int count = data.getClipData().getItemCount();
                for (int i = 0; i < count; i++) {
                    Uri uri = data.getClipData().getItemAt(i).getUri();

                    rsImageArray.add(document(uri));
                }
            } else {
                Uri uri = data.getData();

                rsImageArray.add(document(uri));
            }
        }

        // Reached only through the callback route, which openDocumentPicker takes only when
        // resultCallback is non-null.
        resultCallback.onActivityResult(new Pair<>(DOCUMENT_OPEN_REQUEST_CODE, rsImageArray));
    }

    /** A picked document: its local path, its file name and its MIME type. */
    private RsImage document(Uri uri) {
        String filePath = FileUtils.getFilePath(context, uri);
        // The name comes from the resolved path, so it is null when FileUtils cannot map the Uri
        // to a file.
        RsImage image = new RsImage(uri, filePath, filePath == null ? null : new java.io.File(filePath).getName(), -1L);
        image.setMimeType(FileUtils.getMimeType(context, uri));
        return image;
    }

    public final void openGalleryPicker() {
        String[] permissionArray = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // Code 20 makes the permission callback fall through to openGalleryPicker.
        if (!ensurePermissions(permissionArray, 20)) {
            return;
        }

        // The limit, the preselection and compression are reapplied on every launch, so changes
        // made through the setters take effect the next time the gallery opens.
        galleryBuilder = galleryBuilder.setMaxCount(maxCount)
                .setSelected(selectedImages)
                .setCompress(compress);

        // ActivityResultCallback
        if (resultCallback != null) {
            ActivityResultCaller resultCaller = activity == null ? fragment : activity;
            galleryBuilder.startWithCallback(resultCaller, rsImages -> handleGalleryResult(rsImages));
        } else {
            if (activity != null) {
                galleryBuilder.start(activity, galleryRequestCode);
            } else {
                galleryBuilder.start(fragment, galleryRequestCode);
            }
        }
    }

    /**
     * Tagging results with galleryRequestCode lets a callback shared by both pickers tell gallery
     * picks from document picks, which carry 19.
     */
    private void handleGalleryResult(ArrayList<RsImage> rsImages) {
        resultCallback.onActivityResult(new Pair<>(galleryRequestCode, rsImages));
    }

    /**
     * 检测是否要申请权限，有未授予的权限时发起申请并返回false，
     * 授权成功后根据requestCode重新打开对应的选择器
     */
    public final boolean ensurePermissions(String[] permissions, final int requestCode) {
        List<String> needRequestPermissions = new ArrayList<>();

        // Each permission is checked on its own, and only the ungranted ones are requested.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                needRequestPermissions.add(permission);
            }
        }

        if (needRequestPermissions.size() > 0) {
            String[] requestPermissions = new String[needRequestPermissions.size()];
            for (int i = 0; i < needRequestPermissions.size(); i++) {
                requestPermissions[i] = needRequestPermissions.get(i);
            }

            ActivityResultCaller resultCaller = activity == null ? fragment : activity;
            ActivityResultHelper.getInstance().requestPermissions(resultCaller, requestPermissions,
                    new ActivityResultCallback<android.util.Pair<Boolean, Map<String, Boolean>>>() {
                        @Override
                        public void onActivityResult(android.util.Pair<Boolean, Map<String, Boolean>> result) {
                            // On a grant the matching picker is opened again, which runs this
                            // check once more and now passes; any code other than 21 reopens the
                            // gallery.
                            if (result.first) {
                                if (21 == requestCode) {
                                    openDocumentPicker();
                                } else {
                                    openGalleryPicker();
                                }
                            } else {
                                // On refusal only a toast appears, and resultCallback receives
                                // nothing.
                                Toast.makeText(context, Strings.permission_rationale_gallery, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

            // false tells the calling picker to stop for now; it continues later from the
            // permission callback instead.
            return false;
        }

        return true;
    }

    /**
     * For the startActivityForResult route, the host forwards its onActivityResult arguments here
     * and gets a list back. The list is empty when the pick was cancelled or when the code matches
     * neither picker.
     */
    @Deprecated
    public List<RsImage> resolveResults(int requestCode, int resultCode, Intent data) {
        List<RsImage> filePaths = new ArrayList<>();
        if (resultCode == Activity.RESULT_CANCELED) {
            return filePaths;
        }

        if (Activity.RESULT_OK == resultCode) {
            // Gallery results are decoded by the builder; a missing Intent shows a toast and
            // leaves the list empty.
            if (requestCode == galleryRequestCode) {
                if (data != null) {
                    List<RsImage> rsImageResults = galleryBuilder.resolveResults(requestCode, resultCode, data);
                    if (rsImageResults.size() > 0) {
                        filePaths.addAll(rsImageResults);
                    }
                } else {
                    Toast.makeText(context, Strings.image_nodata, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == DOCUMENT_OPEN_REQUEST_CODE) {
                // The same split between clip data and a single Uri as in handleDocumentResult.
                if (data.getClipData() != null) {
                    int count = data.getClipData().getItemCount();
                    for (int i = 0; i < count; i++) {
                        Uri uri = data.getClipData().getItemAt(i).getUri();

                        filePaths.add(document(uri));
                    }
                } else {
                    Uri uri = data.getData();

                    filePaths.add(document(uri));
                }
            }
        }

        logMessage("filePaths = " + filePaths.toString());
        return filePaths;
    }

    /**
     * Has no body, so calls to it produce no output.
     */
    public final void logMessage(String message) {
    }
}
