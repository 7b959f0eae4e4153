/*
 * Full-screen pager over a list of photo strings passed in the starting intent, one fragment per
 * item, with exit, save and delete buttons in a bottom bar that the intent can hide. The pager's
 * selected page is mirrored into currentPosition, which delete uses to choose the item to drop.
 * Every way out, whether exit, save, back or deleting the last photo, returns RESULT_OK with the
 * remaining list, so the caller can see what was removed.
 */
package com.dorlevik.mobilefieldwork.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import adapter.PageFactory;
import app.util2.IntentExtras;
import log.AppLogger;

import com.dorlevik.mobilefieldwork.ui.base.RTBaseActivity;
import com.dorlevik.mobilefieldwork.ui.fragment.RTPhotoBrowserFragment;
import com.dorlevik.rssdk.app.adapter.CommonFragmentPagerAdapter;
import com.dorlevik.speconsultation.R;

import java.util.ArrayList;
import java.util.List;

public class WqbPhotoBrowserActivity extends RTBaseActivity implements View.OnClickListener {
    public ViewPager                      viewPager;
    public CommonFragmentPagerAdapter<String> adapter = null;
    /**
     * Index of the page shown; it starts at the intent's extra_data1 value (default 0) and is
     * updated on each page selection.
     */
    public int                              currentPosition;
    public Button                             exitButton = null;
    public Button                             deleteButton = null;
    public Button                             saveButton = null;
    public RelativeLayout                     photoLayout;
    public boolean                          showBottomBar = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_photo_browser );

        List<String> extra_data = null;
        if (getIntent() != null) {
            // The list is read as a serializable extra with an unchecked cast; a missing extra
            // leaves it null, and the check below replaces null with an empty list so the adapter
            // is never given null.
            extra_data = (List<String>) getIntent().getSerializableExtra( IntentExtras.EXTRA_DATA );
            currentPosition = getIntent().getIntExtra( "extra_data1", 0 );
            showBottomBar = getIntent().getBooleanExtra( "extra_data2", true );
        }
        if (extra_data == null) {
            extra_data = new ArrayList<String>();
        }
        photoLayout = (RelativeLayout) findViewById( R.id.photo_relativeLayout );

        exitButton = (Button) findViewById( R.id.photo_browser_exit_btn );
        deleteButton = (Button) findViewById( R.id.photo_browser_del_btn );
        saveButton = (Button) findViewById( R.id.photo_browser_save_btn );

        viewPager = (ViewPager) findViewById( R.id.viewpager );
        viewPager.setOnPageChangeListener( new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        } );

        // Returning POSITION_NONE makes the pager treat every page as changed on each
        // notifyDataSetChanged, so the pages are rebuilt and a deleted photo's page does not stay
        // on screen.
        adapter = new CommonFragmentPagerAdapter<String>( getSupportFragmentManager(), getLayoutInflater(), new FragmentFactory() ) {
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };
        adapter.setItems( extra_data );
        viewPager.setAdapter( adapter );
        viewPager.setCurrentItem( currentPosition );

        exitButton.setOnClickListener( this );
        deleteButton.setOnClickListener( this );
        saveButton.setOnClickListener( this );

        setBottomBarVisible( showBottomBar );
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.photo_browser_exit_btn:
            case R.id.photo_browser_save_btn:
                finishWithResult();
                break;
            case R.id.photo_browser_del_btn:
                // With one photo left, deleting clears the list and closes the browser at once,
                // returning an empty list instead of showing an empty pager.
                if (1 == adapter.getCount()) {
                    adapter.getItems().clear();
                    finishWithResult();
                    return;
                }
                try {
                    String deleteData = adapter.getItem( currentPosition );
                    //删除item
                    adapter.removeItem( currentPosition );
                    adapter.notifyDataSetChanged();
                    //删除图片
                    if (!deleteData.contains( "http" )) {
                        deleteFile( deleteData );
                    }
                } catch (Exception e) {
                    AppLogger.warnWithThrowable( "photo del is error.", e );
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    public final void finishWithResult() {
        //传递结果
        Intent resultIntent = new Intent();
        // The cast requires the adapter's items to be an ArrayList, the type
        // putStringArrayListExtra accepts.
        ArrayList<String> photos = (ArrayList<String>) adapter.getItems();
        resultIntent.putStringArrayListExtra( IntentExtras.EXTRA_DATA, photos );
        setResult( RESULT_OK, resultIntent );
        finish();
    }

    /**
     * 设置控制栏可见性
     *
     * @param bottomBarVisible 是否可见
     */
    public final void setBottomBarVisible(boolean bottomBarVisible) {
        if (bottomBarVisible) {
            photoLayout.setVisibility( View.VISIBLE );
        } else {
            photoLayout.setVisibility( View.GONE );
        }
    }

    /**
     * Builds one RTPhotoBrowserFragment per pager item and hands it the photo string in its
     * arguments under EXTRA_DATA; destroyItem adds no cleanup of its own.
     */
    public static class FragmentFactory implements PageFactory<String> {

        @Override
        public Object createFragment(LayoutInflater inflater, int position, String data) {
            RTPhotoBrowserFragment fragment = new RTPhotoBrowserFragment();
            Bundle                 bundle   = new Bundle();
            bundle.putString( IntentExtras.EXTRA_DATA, data );
            fragment.setArguments( bundle );
            return fragment;
        }

        @Override
        public void destroyItem(Object createItem, int position, String data) {

        }
    }
}
