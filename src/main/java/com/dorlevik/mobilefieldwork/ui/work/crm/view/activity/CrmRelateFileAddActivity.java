/*
 * Lets the user pick files from the gallery, link them to a customer and optionally a business,
 * and submit them. Picked paths are kept in filePathList, whose order matches the child views of
 * fileListLayout, so removing a row drops the path at the same index. Submitting runs a fixed
 * chain: checkInput, then the FileUploader upload of the paths, then onFileUploadSuccess, which
 * stores the upload result and runs the add request. The add request reads the upload result, the
 * customer and the business through the three getters, and onFinishByCrmRelateFileAdd closes the
 * screen with RESULT_OK on success. Request codes 17 and 18 return picker results, 500 a chosen
 * customer and 501 a chosen business.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.filedownload.IntentNavigator;

import com.dorlevik.mobilefieldwork.module.fileupload.FileUploadBean;
import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusBussinessBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCustomerInfoBean;
import com.dorlevik.rssdk.ui.imageselector.bean.RsImage;
import com.dorlevik.speconsultation.R;

import java.util.ArrayList;
import java.util.List;

import app.crm.request.RelateFileAddRequest;
import app.crm.view.RelateFileAddView;
import app.upload.FileUploader;

import app.util2.BitmapUtils;
import app.util2.ImagePicker;
import app.util2.IntentExtras;
import app.util2.ViewFinder;

import ixsalor.CrmRemindUtil;

public class CrmRelateFileAddActivity extends RTTitleBarBaseActivity implements View.OnClickListener, FileUploader.UploadListener, RelateFileAddView {
    /**
     * Holds one child row per entry of filePathList, in the same order.
     */
    public ViewGroup fileListLayout = null;

    public View customerLayout = null;
    public TextView customerRelatedTv = null;
    public TextView customerTitleTv = null;
    public TextView customerContentTv = null;

    public View businessLayout = null;
    public ImageView businessTypeImg = null;
    public TextView businessRelatedTv = null;
    public TextView businessTitleTv = null;
    public TextView businessContentTv = null;

    public RelateFileAddRequest presenter = null;
    public CrmCustomerInfoBean customerInfo = null;
    public CrmCusBussinessBean businessInfo = null;
    public FileUploadBean fileUploadInfo = null;
    public ImagePicker filePicker = null;
    public FileUploader uploadPresenter = null;
    /**
     * Created in onCreate and filled in onActivityResult, one path per picked image.
     */
    public List<String> filePathList = null;

    /**
     * Requires at least one file and a chosen customer; the business is optional. It shows a toast
     * for the first missing item and returns false, so a submit with no files never reaches the
     * customer check.
     */
    public final boolean checkInput() {
        if (filePathList.size() == 0) {
            showToast(R.string.crm_relatefile_add_no_file_txt);
            return false;
        }

        if (customerInfo == null) {
            showToast(R.string.crm_schedule_relate_cus_txt);
            return false;
        }

        return true;
    }

    /**
     * Builds and appends the row for the path at the given index. Callers add the path to
     * filePathList first, so the index is always the last one. A missing container or an
     * out-of-range index is ignored.
     */
    public void addFileItemView(final int position) {
        if (fileListLayout == null || position >= filePathList.size()) {
            return;
        }

        final String filePath = filePathList.get(position);

        final View fileItemView = getLayoutInflater().inflate(R.layout.crm_schedule_file_item_layout, null);
        ImageView preview_img = ViewFinder.findInView(fileItemView, R.id.crm_schedule_file_item_preview_img);
        TextView filename_tv = ViewFinder.findInView(fileItemView, R.id.crm_schedule_file_item_filename_tv);
        ImageView del_img = ViewFinder.findInView(fileItemView, R.id.crm_schedule_file_item_del_img);
        del_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // the item's current index, since earlier removals shift later items
                int index = fileListLayout.indexOfChild(fileItemView);
                // indexOfChild gives -1 once the view is gone, so a repeated click does nothing.
                // Otherwise the path and the view at the same index are removed together, which
                // keeps the list and the rows aligned.
                if (index >= 0) {
                    filePathList.remove(index);
                    fileListLayout.removeViewAt(index);
                }
            }
        });

        // 图片名称
        int pos = filePath.lastIndexOf("/");
        // Shows only the part after the last slash, so "/sdcard/DCIM/a.jpg" shows "a.jpg". A path
        // with no slash leaves the file name text unset.
        if (-1 != pos) {
            filename_tv.setText(filePath.substring(pos + 1));
        }

        // 预览图
        Bitmap thumbnailBitmap = BitmapUtils.decodeThumbnail(filePath, 50, 50);
        if (thumbnailBitmap != null) {
            preview_img.setImageBitmap(thumbnailBitmap);
        }
        fileListLayout.addView(fileItemView);
    }

    /**
     * Switches the business row from its placeholder text to the title and phase lines. It does
     * nothing until a business is chosen.
     */
    public final void updateBusinessInfoView() {
        if (businessInfo == null) {
            return;
        }
        businessRelatedTv.setVisibility(View.GONE);
        businessTitleTv.setVisibility(View.VISIBLE);
        businessContentTv.setVisibility(View.VISIBLE);

        // nowPhaseStr was filled from the phase arrays in onActivityResult before this method is
        // called.
        businessTitleTv.setText(getAddCrmRelateFileBusInfo().opportunity);
        businessContentTv.setText(getAddCrmRelateFileBusInfo().nowPhaseStr);
    }

    public final void updateCustomerInfoView() {
        if (customerInfo == null) {
            return;
        }
        customerRelatedTv.setVisibility(View.GONE);
        customerTitleTv.setVisibility(View.VISIBLE);
        customerContentTv.setVisibility(View.VISIBLE);

        // The content line is the contact name, a " | " separator, then the phone; for example,
        // contact "A" with phone "123" shows "A | 123".
        customerTitleTv.setText(customerInfo.customerName);
        customerContentTv.setText(customerInfo.contacterName);
        customerContentTv.append(" | " + customerInfo.contacterPhone);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (RESULT_OK != resultCode) {
            return;
        }

        // Codes 17 and 18 are resolved by the ImagePicker. Each returned image path is appended
        // and gets its own row at once, so the path list and the rows stay the same length.
        if ((17 == requestCode) || (18 == requestCode)) {
            List<RsImage> pickerImages = filePicker.resolveResults(requestCode, resultCode, data);

            if (pickerImages != null && pickerImages.size() > 0) {
                for (RsImage rsImage : pickerImages) {
                    filePathList.add(rsImage.getPath());
                    addFileItemView(filePathList.size() - 1);
                }
            }
        } else if (500 == requestCode && data != null) {
            customerInfo = (CrmCustomerInfoBean) data.getSerializableExtra(IntentExtras.EXTRA_DATA);
            // A business belongs to one customer, so choosing a customer clears the chosen business.
            businessInfo = null;
            // The business row goes back to its placeholder because the business was just cleared.
            businessRelatedTv.setVisibility(View.VISIBLE);
            businessTitleTv.setVisibility(View.GONE);
            businessContentTv.setVisibility(View.GONE);
            updateCustomerInfoView();

        } else if (501 == requestCode && data != null) {
            businessInfo = (CrmCusBussinessBean) data.getSerializableExtra(IntentExtras.EXTRA_DATA);
            // Looks up the display text for the chosen business's nowPhase from the two phase
            // resource arrays and stores it on the bean for updateBusinessInfoView.
            String[] nowPhaseNames = getResources().getStringArray(R.array.rs_crm_now_phasey_name);
            String[] nowPhaseValues = getResources().getStringArray(R.array.rs_crm_now_phasey_values);
            businessInfo.nowPhaseStr = CrmRemindUtil.findMatchingValue(nowPhaseNames, nowPhaseValues, getAddCrmRelateFileBusInfo().nowPhase);
            updateBusinessInfoView();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.crm_schedule_add_file_tv) {
            filePicker.openGallery();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_relatefile_add_activity);
        setTitlebarRightText("\u63d0\u4ea4");
        setTitlebarRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkInput()) {
                    return;
                }
                if (presenter != null) {
                    showLoadingDialog();
                    // The upload runs first; the add request starts only from onFileUploadSuccess,
                    // once the upload result exists to be read.
                    uploadPresenter.uploadFileList(filePathList);
                }
            }
        });

        // Created before any view is wired, because the add-file click, the picker results and the
        // row delete buttons all use them.
        filePathList = new ArrayList<>();
        filePicker = new ImagePicker(this);
        uploadPresenter = new FileUploader(this, this);
        presenter = new RelateFileAddRequest(this, this);

        // The add-file button is wired only when the file container is found.
        if ((fileListLayout = ((ViewGroup) ViewFinder.findInActivity(this, R.id.crm_schedule_file_item_layout))) != null) {
            ViewFinder.setOnClickInActivity(this, R.id.crm_schedule_add_file_tv, this);
        }

        // 客户
        customerLayout = ViewFinder.findInActivity(this, R.id.crm_relatefile_add_cus_layout);
        customerRelatedTv = ViewFinder.findInView(customerLayout, R.id.crm_schedule_relate_item_related_tv);
        customerTitleTv = ViewFinder.findInView(customerLayout, R.id.crm_schedule_relate_item_title_tv);
        customerContentTv = ViewFinder.findInView(customerLayout, R.id.crm_schedule_relate_item_content_tv);
        customerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentNavigator.openCrmSelectCustomer(CrmRelateFileAddActivity.this, 500);
            }
        });
        // Returns early at creation because no customer is chosen yet, which leaves the
        // placeholder row showing.
        updateCustomerInfoView();

        // 商机
        businessLayout = ViewFinder.findInActivity(this, R.id.crm_relatefile_add_business_layout);
        businessTypeImg = ViewFinder.findInView(businessLayout, R.id.crm_schedule_relate_item_type_img);
        businessRelatedTv = ViewFinder.findInView(businessLayout, R.id.crm_schedule_relate_item_related_tv);
        businessTitleTv = ViewFinder.findInView(businessLayout, R.id.crm_schedule_relate_item_title_tv);
        businessContentTv = ViewFinder.findInView(businessLayout, R.id.crm_schedule_relate_item_content_tv);
        businessRelatedTv.setText(R.string.crm_schedule_relate_bus_txt);
        businessTypeImg.setImageResource(R.drawable.crm_schedule_relate_business_icon);
        businessLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The business list is filtered by the chosen customer's id, so a customer must be
                // picked first.
                if (customerInfo == null) {
                    showToast(R.string.crm_schedule_relate_cus_txt);
                } else {
                    IntentNavigator.openCrmBusinessList(CrmRelateFileAddActivity.this, 501, getAddCrmRelateFileCusInfo().customerId);
                }
            }
        });
        // Likewise leaves the business placeholder, which was given its text and icon just above.
        updateBusinessInfoView();
    }

    @Override
    public void onFileUploadFailure(int position) {
        // On upload failure only the dialog closes; the picked files and selections stay, so the
        // user can submit again.
        dissLoadingDialog();
    }

    @Override
    public void onFileUploadSuccess(FileUploadBean fileUploadBean) {
        // Stored for the add request, which reads it through getAddCrmRelateFileInfo.
        this.fileUploadInfo = fileUploadBean;
        presenter.execute();
    }

    @Override
    public void onFinishByCrmRelateFileAdd(boolean isSuccess) {
        dissLoadingDialog();

        // On failure only the loading dialog closes and the screen stays open with its current
        // input.
        if (isSuccess) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public FileUploadBean getAddCrmRelateFileInfo() {
        return fileUploadInfo;
    }

    @Override
    public CrmCustomerInfoBean getAddCrmRelateFileCusInfo() {
        return customerInfo;
    }

    @Override
    public CrmCusBussinessBean getAddCrmRelateFileBusInfo() {
        return businessInfo;
    }
}
