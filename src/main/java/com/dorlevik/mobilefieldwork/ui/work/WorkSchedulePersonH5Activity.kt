/*
 * Shows a personal work schedule in an embedded web page and lets the user switch whose schedule
 * is displayed. onCreate hosts an H5WebViewFragment whose arguments carry a fixed page path and a
 * query built from the signed-in user's staffId plus the current year and month. Tapping the title
 * opens OrgSubUserListActivity with request code 2049. onActivityResult reads the picked
 * OrgUserBean, retitles the screen and starts a ContactDetailPresenter. Its ContactDetailCallback
 * turns the returned staffId into fresh fragment arguments and reloads the page, so mFragment must
 * exist before any result arrives.
 */
package com.dorlevik.mobilefieldwork.ui.work

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.priletec.rsbaselib.utils.EXTRA
import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity
import com.dorlevik.mobilefieldwork.ui.contacts.bean.ContactDetailBean
import com.dorlevik.mobilefieldwork.ui.module.org.OrgSubUserListActivity
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean
import com.dorlevik.mobilefieldwork.ui.web.H5WebViewFragment
import com.dorlevik.speconsultation.R
import app.util2.IntentExtras
import contactdetail.ContactDetailPresenter
import app.callback.ContactDetailCallback as ContactDetailView
import java.util.Calendar

/**
 * web页面：个人排班
 */
class WorkSchedulePersonH5Activity : RTTitleBarBaseActivity() {
    /**
     * Created once in onCreate; after that only its arguments change, and the nested callback
     * writes to it directly.
     */
    private lateinit var mFragment: H5WebViewFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.default_framelayout_activity)

        // The down arrow drawn to the right of the title marks it as tappable, since the title is
        // what opens the user picker.
        val arrowDrawable = resources.getDrawable(R.mipmap.arrow_down)
        titlebaMiddleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null)
        titlebaMiddleTextView.compoundDrawablePadding = 10

        titlebaMiddleTextView.setOnClickListener { openUserPicker(it) }

        mFragment = H5WebViewFragment()
        // Any extras from the launching intent travel to the fragment along with the URL and the
        // params added below.
        val args = if (null != intent && null != intent.extras) intent.extras!! else Bundle()
        args.putString(EXTRA.Web.URL, "/DorlevikPlatform/jsp/m/rili.html")
        val calendar = Calendar.getInstance()
        // Calendar.MONTH counts from zero, so in March this builds "staffId=S1&year=…&month=2" for
        // a staffId of S1.
        val option = String.format("staffId=%s&year=%s&month=%s", mOAUser.staffId, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH))
        args.putString(EXTRA.Web.PARAMS, option)
        mFragment.arguments = args

        supportFragmentManager.beginTransaction().replace(R.id.default_framelayout_content_fragment, mFragment).commit()
    }

    override fun onBackPressed() {
        // While the fragment reports isLoadingEnabled, the back press is swallowed and the
        // activity stays open.
        if (mFragment.isLoadingEnabled)
            return
        super.onBackPressed()
    }

    private fun openUserPicker(view: View) {
        val intent = Intent(this, OrgSubUserListActivity::class.java)
        startActivityForResult(intent, 2049)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result reaches the fragment before the request code is checked, so the fragment
        // also sees picker results.
        mFragment.onActivityResult(requestCode, resultCode, data)
        if (2049 == requestCode) {
            // A cancelled picker, or a result without an OrgUserBean, returns here and leaves the
            // title and the page unchanged.
            if (data == null) {
                return
            }
            val moaUser = data.getSerializableExtra(IntentExtras.EXTRA_DATA) as OrgUserBean?
            if (moaUser == null) {
                return
            }

            /**
             * 修正标题
             */
            val userId = moaUser.userId
            // The title names the picked user only when that user differs from the signed-in user;
            // picking oneself restores the plain title.
            if (!isSelf(userId)) {
                setTitlebarTitleText("${moaUser.userName}的个人排班")
            } else {
                setTitlebarTitleText("个人排班")
            }

            /**
             * 获取所选人员的详情，并刷新排班页面
             */
            fetchContactDetail(userId)
        }
    }

    private fun isSelf(userId: String?): Boolean {
        return userId == mOAUser.userId
    }

    private fun fetchContactDetail(userId: String?) {
        // The callback supplies the user id the presenter asks for and receives the loaded contact
        // details.
        val presenter = ContactDetailPresenter(this, ContactDetailCallback(userId, this))
        showLoadingDialog()
        presenter.load()
    }

    class ContactDetailCallback constructor(private val userId: String?, private val activity: WorkSchedulePersonH5Activity) : ContactDetailView {

        override fun getOtherUserId4ContactDetail(): String? {
            return userId
        }

        override fun onFinish4ContactDetailBean(bean: ContactDetailBean?) {
            // The loading dialog shown in fetchContactDetail is dismissed first, so it closes even
            // when the bean is null.
            activity.dissLoadingDialog()
            if (bean == null) {
                return
            }
            // A new Bundle replaces the one from onCreate, so the launch extras are dropped and
            // only the URL and params remain.
            val args = Bundle()
            args.putString(EXTRA.Web.URL, "/DorlevikPlatform/jsp/m/rili.html")
            val calendar = Calendar.getInstance()
            val option = String.format("staffId=%s&year=%s&month=%s", bean.staffId, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH))
            args.putString(EXTRA.Web.PARAMS, option)
            activity.mFragment.arguments = args
            // The fragment reloads with the new arguments, showing the picked person's schedule
            // for the current month.
            activity.mFragment.loadHostUrl()
        }
    }
}
