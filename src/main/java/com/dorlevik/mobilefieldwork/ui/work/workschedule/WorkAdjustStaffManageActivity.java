/*
 * Manages a paged staff list shown in a recycler view, with a header showing the department and
 * opening a user picker. Three presenters handle loading, adding and deleting. The activity hands
 * them values through its get…4… methods and takes their results in the onFinish4… callbacks of
 * the view interfaces it implements. A staff id passed at launch is added before the list loads;
 * otherwise the list loads at once. A successful add or delete sets RESULT_OK for the caller.
 */
package com.dorlevik.mobilefieldwork.ui.work.workschedule;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.filedownload.IntentNavigator;
import app.filedownload.AppUtils;

import com.priletec.rsbaselib.ui.base.recyclerView.EHRRVBaseViewHolder;
import com.dorlevik.mobilefieldwork.ui.base.RTBaseRecyclerViewActivity;
import com.dorlevik.mobilefieldwork.view.SingleEditLayout;
import com.dorlevik.mobilefieldwork.ui.work.workschedule.bean.WorkAdjustStaffManageBean;
import com.dorlevik.speconsultation.R;

import app.util.ImageCache;

import java.util.List;

import presenter.AddStaffPresenter;
import presenter.DeleteStaffPresenter;

import presenter.StaffListPresenter;
import contract.AdjustStaffListView;
import contract.StaffManageView;
import contract.StaffDeleteView;

import app.util2.IntentExtras;
import app.util2.ViewFinder;

/**
 * 班次调整 - 调班人员管理
 */
public class WorkAdjustStaffManageActivity extends RTBaseRecyclerViewActivity<WorkAdjustStaffManageBean>
    implements AdjustStaffListView, StaffDeleteView, StaffManageView {

  /**
   * One shared image cache loads every row's avatar.
   */
  private ImageCache headerLoader = null;
  // P
  private AddStaffPresenter addStaffPresenter = null;
  private StaffListPresenter staffListPresenter = null;
  private DeleteStaffPresenter deleteStaffPresenter = null;
  // 当前已选择的员工ID
  private String staffId = null;
  // 待删除项pbStaffManageId
  private String pbStaffManageId = null;
  // 待删除项index
  private int deletePosition = 0;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A staff id given at launch is added straight away at the end of onCreate.
    if (getIntent() != null) {
      staffId = getIntent().getStringExtra(IntentExtras.EXTRA_DATA);
    }

    headerLoader = ImageCache.getInstance();
    addStaffPresenter = new AddStaffPresenter(this, this);
    staffListPresenter = new StaffListPresenter(this, this);
    deleteStaffPresenter = new DeleteStaffPresenter(this, this);

    // Inflated with no parent and then added as the adapter header, so it sits above the staff
    // rows.
    View headerView = LayoutInflater.from(this).inflate(R.layout.workadjust_staff_manage_header_view_layout, null);
    SingleEditLayout staffEdit = ViewFinder.findIn(headerView, R.id.workadjust_staff_manage_staffname_sedit);
    // 部门信息
    staffEdit.setTitle(mOAUser.getDeptName());
    staffEdit.setOnSelectListener(new SingleEditLayout.SingleEditSelectListener() {
      @Override
      public void onSelect(EditText valueEditText) {
        // The picked user is read in the 2049 branch of onActivityResult.
        IntentNavigator.openUserPickerDefault(WorkAdjustStaffManageActivity.this);
      }
    });
    getRVAdapter().addHeaderView(headerView);

    // The dialog is closed by onFinish4StaffManage or onFinish4AdjustStaffManageList. With an id,
    // the add runs first and its success triggers the list refresh.
    showLoadingDialog();
    if (TextUtils.isEmpty(staffId)) {
      staffListPresenter.loadList();
    } else {
      addStaffPresenter.addStaff();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    if (RESULT_OK != resultCode) {
      return;
    }

    // 选择员工
    if (2049 == requestCode && intent != null) {
      // Element 1 of the returned array is taken as the staff id, which getStaffId4StaffManage
      // then hands out for the add.
      String[] userInfo = AppUtils.getOrgUserStrings(intent);
      staffId = userInfo[1];
      // 添加
      showLoadingDialog();
      addStaffPresenter.addStaff();
    }
  }

  //-------------------------
  //  STAFF
  //-------------------------
  @Override
  public String getStaffId4StaffManage() {
    // Holds the launch extra or picked id until the add finishes; otherwise null.
    return staffId;
  }

  @Override
  public void onFinish4StaffManage(boolean success) {
    // Cleared whether or not the add succeeded, so the id is not kept afterwards.
    staffId = null;
    dissLoadingDialog();
    if (success) {
      showLoadingDialog();
      // Paging is reset so the refresh reloads from the first page and includes the new member;
      // the second dialog closes when the list arrives.
      cleanRVListPageNum();
      onRefreshListView();
      // 通知调用方数据已变更
      setResult(RESULT_OK);
    }
  }

  //-------------------------
  //  LIST
  //-------------------------
  @Override
  public String getPage4AdjustStaffManageList() {
    // Page number and page size are sent as strings taken from the base activity's paging state.
    return String.valueOf(getRVListPageNum());
  }

  @Override
  public String getPageSize4AdjustStaffManageList() {
    return String.valueOf(getRVListPageSize());
  }

  @Override
  public void onFinish4AdjustStaffManageList(List<WorkAdjustStaffManageBean> list) {
    dissLoadingDialog();
    notifyDataSetChanged4Adapter(list);
  }

  //-------------------------
  //  DELETE
  //-------------------------
  @Override
  public String getPbStaffManageId4StaffManageDel() {
    return pbStaffManageId;
  }

  @Override
  public void onFinish4StaffManageDel(boolean success) {
    dissLoadingDialog();
    if (success) {
      // Removes only the row recorded at the delete tap, with no list reload.
      notifyItemRemoved4Adapter(deletePosition);
      // 通知调用方数据已变更
      setResult(RESULT_OK);
    }
    // 删除完成后重置数据
    pbStaffManageId = null;
    deletePosition = 0;
  }

  @Override
  public void onLoadingMoreDatas() {
    // Loading more and refreshing both call loadList; they differ only in the page number that
    // getPage4AdjustStaffManageList reports.
    staffListPresenter.loadList();
  }

  @Override
  public void onRefreshListView() {
    staffListPresenter.loadList();
  }

  @Override
  public void onRVBindItemViewHolder(@NonNull EHRRVBaseViewHolder holder, final int position, int viewType, final WorkAdjustStaffManageBean bean) {
    ImageView headerImg = ViewFinder.findIn(holder.itemView, R.id.workadjust_staff_manage_item_header_img);
    TextView nameTv = ViewFinder.findIn(holder.itemView, R.id.workadjust_staff_manage_item_name_tv);
    final ImageView delImg = ViewFinder.findIn(holder.itemView, R.id.workadjust_staff_manage_item_del_img);

    nameTv.setText(bean.userName);
    headerLoader.loadImage(headerImg, bean.userPhoto, bean.userName);

    delImg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // 这2个属性在数据删除完成后,需要重置
        pbStaffManageId = bean.pbStaffManageId;
        deletePosition = position;
        // 显示dialog
        showLoadingDialog();
        // 先从接口删除此条数据
        deleteStaffPresenter.deleteStaff();
      }
    });
  }

  @Override
  public int getRVCreateItemLayoutId(int viewType) {
    // Every view type uses the same row layout.
    return R.layout.workadjust_staff_manage_item_layout;
  }
}
