/*
 * Reacts to the download-complete broadcast by querying the download whose id the
 * VersionUpdateManager singleton holds. It reads that download's local path and status from the
 * cursor, then reports success with the path, or failure, back to the same manager. Every other
 * broadcast action is ignored.
 */
package com.dorlevik.mobilefieldwork.module.version;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;

/**
 * 监听下载完成的广播接收器
 */

public class VersionUpdateDownLoadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // 下载完成的广播：DownloadManager.ACTION_DOWNLOAD_COMPLETE
        // 点击组件的广播：DownloadManager.ACTION_NOTIFICATION_CLICKED
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals( action )) {
            handleDownloadComplete( context );
        }
    }

    /**
     * 下载完成的处理
     *
     * @param context 上下文对象
     */
    public final void handleDownloadComplete(Context context) {
        // The manager supplies both the DownloadManager and the id of the update download; if it
        // holds no DownloadManager there is nothing to query.
        VersionUpdateManager manager    = VersionUpdateManager.Companion.getManager();
        DownloadManager      dm         = manager.getDownloadManager();
        if (null == dm) {
            return;
        }
        Cursor                cursor     = null;
        String                localFile  = null; // 下载文件
        DownloadManager.Query downQuery  = new DownloadManager.Query();
        // 只查询本次更新的下载任务
        downQuery.setFilterById( manager.getDownloadId() );
        // A query filtered by a single id yields at most one row, so only the first row is read.
        cursor = dm.query( downQuery );
        // 若不存在则关闭游标
        if (!cursor.moveToFirst()) {
            cursor.close();
            return;
        }
        int idIndex = cursor.getColumnIndex( DownloadManager.COLUMN_ID );
        if (-1 == idIndex) {
            return;
        } else {
            downQuery.setFilterById( cursor.getInt( idIndex ) );
        }

        // 获取下载文件的本地路径
        int localFilenameIndex;
        // From Android N the local URI column is read and on earlier versions the local filename
        // column, so localFile is a URI string on newer devices and a file path on older ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            localFilenameIndex = cursor.getColumnIndex( DownloadManager.COLUMN_LOCAL_URI );
        } else {
            localFilenameIndex = cursor.getColumnIndex( DownloadManager.COLUMN_LOCAL_FILENAME );
        }
        if (-1 == localFilenameIndex) {
            return;
        } else {
            localFile = cursor.getString( localFilenameIndex );
        }

        // 处理下载成功或失败的不同状态
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex( DownloadManager.COLUMN_STATUS );
            if (-1 == columnIndex) {
                return;
            }
            int bytes_downloaded = cursor.getInt( columnIndex );
            // Only the successful and failed statuses are handled; a pending, running or paused
            // download falls through without any call to the manager.
            switch (bytes_downloaded) {
                case DownloadManager.STATUS_SUCCESSFUL: // 下载成功
                    manager.onFileDownloaded( localFile );
                    cursor.close();
                    break;
                case DownloadManager.STATUS_FAILED: // 下载失败
                    manager.onDownloadError();
                    cursor.close();
                    break;
            }
        }
    }
}
