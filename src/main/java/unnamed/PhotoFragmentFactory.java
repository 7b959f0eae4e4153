/*
 * Builds the album's photo-grid pages and fills them. newInstance stores the type and read-only
 * flag as fragment arguments, which Android restores when it recreates the fragment. onCreateView
 * reads them back, sets up the grid and starts a background load through TaskRunner. Type 1 lists
 * the folder from PathStore.getPhotoPath, and any other type lists the system album. Both loads go
 * through PhotoSelectionManager, which marks photos that are already picked. Whenever the grid
 * calls back, the hosting activity refreshes its button if it is a ButtonUpdateListener.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dorlevik.mobilefieldwork.ui.work.sitemanage.bean.PhotoInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.sitemanage.ui.PhotoManageGridView;
import com.dorlevik.speconsultation.R;

import java.util.List;

import store.PathStore;
import task.AsyncTaskCallback;
import task.TaskRunner;

/** The album's pages: type 1 the site photos the camera saved, type 2 the system album. */
public class PhotoFragmentFactory {
    public static Fragment newInstance(int type, boolean readOnly) {
        PhotoGridFragment fragment = new PhotoGridFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putBoolean("readOnly", readOnly);
        fragment.setArguments(args);
        return fragment;
    }

    /** One grid of photos; picking one updates the shared selection and the screen's button. */
    public static class PhotoGridFragment extends Fragment {
        private PhotoManageGridView gridView;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.patrol_system_photo_gridview, container, false);
            gridView = (PhotoManageGridView) root.findViewById(R.id.base_photo_gridView);
            gridView.setBrowser(requireArguments().getBoolean("readOnly"));
            gridView.setisSetHeight(false);
            gridView.setPhotoManageCallBack(() -> {
                // The host is checked on every callback, so an activity that does not implement
                // the listener is skipped. A detached fragment, whose getActivity() is null, is
                // skipped as well.
                if (getActivity() instanceof PhotoListListener.ButtonUpdateListener) {
                    ((PhotoListListener.ButtonUpdateListener) getActivity()).updateButtonText();
                }
            });
            loadPhotos();
            return root;
        }

        private void loadPhotos() {
            // Only type 1 means the site folder; 2 or any other value loads the system album.
            final boolean site = requireArguments().getInt("type") == 1;
            final Context context = requireContext().getApplicationContext();
            TaskRunner.execute(new AsyncTaskCallback<List<PhotoInfoBean>>() {
                @Override
                public List<PhotoInfoBean> doInBackground(Object... params) {
                    return site ? PhotoSelectionManager.loadFolderPhotos(PathStore.getPhotoPath(context))
                            : PhotoSelectionManager.loadSystemPhotos(context);
                }

                @Override
                public void onPostExecute(List<PhotoInfoBean> photos) {
                    gridView.setDatas(photos);
                }
            });
        }
    }
}
