package com.tools.assistant;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

/**
 * 统计单个包缓存大小的回调
 */
final class CacheStatsObserver extends IPackageStatsObserver.Stub {
    final CleanScanTask task;
    private final String targetPackage;

    CacheStatsObserver(CleanScanTask task, String targetPackage) {
        this.task = task;
        this.targetPackage = targetPackage;
    }

    @Override
    public void onGetStatsCompleted(PackageStats ps, boolean succeeded) {
        // Only caches over 12 KB (12 * 1024 = 12288 bytes) are counted into items[0] and
        // published; smaller ones still reach the latch step below.
        if (succeeded) // 成功
            if (ps != null)
                if (ps.cacheSize > 0) // 有缓存,再次检查
                    if (ps.cacheSize > 12 * 1024) { // 缓存大于12kb才发送消息
                        task.controller.cachedAppCount++; //计数器
                        task.controller.items[0].fileCount++;               // 累加到items[0]
                        task.controller.items[0].totalSize += ps.cacheSize;
                        task.publish(0);
                    }
        // This runs whether or not the stats call succeeded, for the package this observer was
        // created for, or for stats that come back null and so carry no name to match.
        if (ps == null || this.targetPackage.equals(ps.packageName)) //消耗锁存器(CleanScanTask)
            task.latch.countDown();
    }
}
