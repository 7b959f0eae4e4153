/*
 * Handles the result of importing one user and drives the next step. On success it unselects the
 * bean, drops the head of the selection list and calls importSelectedUser again until the list is
 * empty. On error it stops the chain.
 */
package com.dorlevik.mobilefieldwork.ui.me

import com.dorlevik.http.error.RsHttpError
import com.dorlevik.http.impl.RsNetworkResponse
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean
import app.download.request.SimpleCallback

class ImportResultCallback(
    private val bean: OrgUserBean,
    private val activity: MeImportImUserListActivity
) : SimpleCallback {
    override fun onSuccess(response: RsNetworkResponse) {
        bean.isSelected = false
        activity.adapter.notifyDataSetChanged()
        // importSelectedUser always sends selectedUserList[0], so removing index 0 drops the user
        // that was just imported.
        activity.selectedUserList.removeAt(0)
        activity.updateSelectionView()
        if (activity.selectedUserList.size > 0) {
            activity.importSelectedUser()
        } else {
            activity.dissLoadingDialog()
            activity.showNotifyDialog("人员信息已完成同步.", true, null)
        }
    }

    override fun onError(error: RsHttpError) {
        activity.dissLoadingDialog()
        activity.showNotifyDialog(error.toString(), true, null)
    }

    override fun onFinish() {
    }
}
