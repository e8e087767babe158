package com.dranevex.stdmobile.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：已授权直接执行，否则在FragmentActivity中申请，拒绝时提示msgRes
 */
public class PermissionRequester {

    private Runnable grantedAction;

    public void onGranted(Runnable action) {
        grantedAction = action;
    }

    public void request(Context context, String permission, int msgRes) {
        check(context, grantedAction, msgRes, permission);
    }

    public static void requestPermissions(FragmentActivity activity, Runnable action, int msgRes, String... permissions) {
        check(activity, action, msgRes, permissions);
    }

    /**
     * A context that is not a FragmentActivity (e.g. the application) can only check, so a missing
     * permission just shows the warning there.
     */
    private static void check(Context context, Runnable action, int msgRes, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (action != null) {
                action.run();
            }
        } else if (context instanceof FragmentActivity) {
            RequestFragment fragment = new RequestFragment();
            fragment.action = action;
            fragment.msgRes = msgRes;
            fragment.permissions = missing.toArray(new String[0]);
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                    .add(fragment, RequestFragment.class.getName()).commitAllowingStateLoss();
        } else {
            ToastUtils2.show(context, msgRes);
        }
    }

    /**
     * Headless fragment that asks for the permissions and removes itself on the answer.
     */
    public static class RequestFragment extends Fragment {
        private Runnable action;
        private int msgRes;
        private String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Recreated by the system without its request or action, so there is nothing to ask.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // Kept across configuration changes, so the action is still there for the answer.
            setRetainInstance(true);
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                if (action != null) {
                    action.run();
                }
            } else {
                ToastUtils2.show(getActivity(), msgRes);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
