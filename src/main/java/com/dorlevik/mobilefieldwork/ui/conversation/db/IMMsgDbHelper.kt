package com.dorlevik.mobilefieldwork.ui.conversation.db

/**
 * The IM SDK keeps its messages in the same im.db file as its user and group tables, so the
 * message helper is the im.db helper.
 */
typealias IMMsgDbHelper = IMImDbHelper
