/*
 * Gives fragments short toasts from string resources and a permission check that requests only the
 * permissions still missing.
 */
package com.dorlevik.rssdk.app.fragment;

import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the SDK's fragments.
 */
public class RsBaseFragment extends Fragment {
    public void showToastRes(int message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 说明需要某项权限的原因
     */
    public void showRationale(int message) {
        showToastRes(message);
    }

    /**
     * 全部已授权返回true；否则申请未授权的权限（结果在onRequestPermissionsResult按requestCode返回）并返回false
     */
    public boolean checkAndRequestPermissions(String[] permissions, int requestCode) {
        // Collects the permissions not yet granted. An empty input array yields true without any
        // request.
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            return true;
        }
        // Only the missing permissions are requested, so the results delivered to
        // onRequestPermissionsResult line up with this reduced list, not with the array passed in.
        requestPermissions(denied.toArray(new String[0]), requestCode);
        return false;
    }
}
