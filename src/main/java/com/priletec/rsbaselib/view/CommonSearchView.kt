/*
 * A search bar built from an inflated layout holding a back image, an input field, a clear button
 * and a search button. Typing forwards every change to an optional external TextWatcher and then
 * shows or hides the clear and search buttons. Clear and search clicks pass the trimmed input text
 * to the search listener. setShowSearchBtn controls whether the search button may appear at all.
 * The input's hint and the soft keyboard are set up during construction.
 */
package com.priletec.rsbaselib.view

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import app.res4.LayoutResIds
import app.res4.StringResIds
import app.res4.ViewResIds
import app.util.FileOpenUtils

/**
 * 全局search view
 */
class CommonSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    private var backButton: ImageView? = null
    var searchRootLayout: LinearLayout? = null
    private var searchIcon: ImageView? = null
    private var searchInput: EditText? = null
    private var clearButton: ImageButton? = null
    private var searchButton: Button? = null

    private var backClickListener: OnSearchBackClickListener? = null
    private var searchListener: OnSearchByKeyListener? = null

    private var textWatcher: TextWatcher? = null

    /**
     * Kept so that afterTextChanged leaves the search button hidden after setShowSearchBtn(false),
     * even when the field has text.
     */
    private var showSearchButton = true

    init {
        initView()
    }

    private fun initView() {
        // Inflates into this LinearLayout itself, so the findViewById calls below look up its new
        // children; they must run after this line.
        View.inflate(context, LayoutResIds.layout_default_search_layout, this)
        backButton = findViewById<ImageView>(ViewResIds.default_search_back_img).apply {
            setOnClickListener { onBackButtonClick(it) }
        }
        searchRootLayout = findViewById(ViewResIds.search_root_layout)
        searchInput = findViewById<EditText>(ViewResIds.default_search_input_edt)
        searchIcon = findViewById<ImageView>(ViewResIds.default_search_icon_img)
        clearButton = findViewById<ImageButton>(ViewResIds.default_search_del_imgbtn).apply {
            setOnClickListener { onClearClick(it) }
        }
        searchButton = findViewById<Button>(ViewResIds.default_search_btn).apply {
            setOnClickListener { onSearchClick(it) }
        }
        // hint
        searchInput!!.hint = context.getString(StringResIds.default_search_hint_keyword)

        // 弹出键盘
        FileOpenUtils.showSoftInput(context, searchInput!!)

        // Wrapper watcher that calls the external watcher first and then updates visibility; for
        // example, typing "a" while showSearchButton is false shows the clear button and hides the
        // search button.
        searchInput!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                textWatcher?.afterTextChanged(s)

                // TextUtils.isEmpty treats a zero-length Editable as empty, so deleting the last
                // character hides both buttons.
                if (s != null && !TextUtils.isEmpty(s)) {
                    clearButton?.visibility = View.VISIBLE
                    searchButton?.visibility = if (showSearchButton) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                } else {
                    clearButton?.visibility = View.GONE
                    searchButton?.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                textWatcher?.beforeTextChanged(s, start, count, after)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                textWatcher?.onTextChanged(s, start, before, count)
            }
        })
    }

    private fun onBackButtonClick(view: View) {
        backClickListener?.onBackClicked()
    }

    fun setOnSearchBackClickListener(listener: OnSearchBackClickListener) {
        backClickListener = listener
    }

    private fun onClearClick(view: View) {
        // setText fires afterTextChanged, which hides both buttons, and then an empty keyword is
        // dispatched so the listener can reset its results.
        searchInput!!.setText("")
        dispatchSearch(searchInput!!.text.toString().trim())
    }

    private fun onSearchClick(view: View) {
        dispatchSearch(searchInput!!.text.toString().trim())
    }

    private fun dispatchSearch(keyword: String?) {
        searchListener?.onSearchByKey(keyword)
    }

    fun setOnSearchClickListener(listener: OnSearchByKeyListener) {
        searchListener = listener
    }

    /**
     * Unlike the click paths, this returns the raw text without trimming.
     */
    fun getSearchKey(): String {
        return if (searchInput == null) "" else searchInput!!.text.toString()
    }

    fun setShowSearchBtn(show: Boolean) {
        showSearchButton = show
        // Applied right away, whether or not the input currently holds text.
        searchButton?.visibility = if (show) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun setText4SearchInputEdit(text: CharSequence) {
        searchInput?.setText(text)
    }

    /**
     * Holds only one external watcher, and a later call replaces the earlier one; it is never
     * added to the EditText directly because the wrapper forwards to it.
     */
    fun setTextWatcher4SearchInputEdit(watcher: TextWatcher) {
        textWatcher = watcher
    }

    fun setBackBtnVisibility(isVisible: Boolean) {
        backButton?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun showInputMethod() {
        if (searchInput != null) {
            FileOpenUtils.showSoftInput(context, searchInput!!)
        }
    }

    interface OnSearchByKeyListener {
        fun onSearchByKey(keyword: String?)
    }

    interface OnSearchBackClickListener {
        fun onBackClicked()
    }

}
