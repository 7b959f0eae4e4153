package com.dorlevik.rssdk.app.fragment;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * The base of the SDK's fragments.
 */
public class RsBaseFragment extends Fragment {
    public void showToastRes(int message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }
}
