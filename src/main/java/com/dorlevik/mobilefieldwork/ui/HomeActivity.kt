package com.dorlevik.mobilefieldwork.ui

import com.dorlevik.mobilefieldwork.ui.base.RTBaseActivity

/**
 * The home screen that login opens.
 */
class HomeActivity : RTBaseActivity()
