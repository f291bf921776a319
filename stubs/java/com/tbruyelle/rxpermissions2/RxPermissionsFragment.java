// Stand-in for RxPermissions' headless fragment (not served): asks Android for permissions and hands the answers to the waiting subjects.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import java.util.Arrays;

import io.reactivex.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {
    private final SparseArray<PublishSubject<Permission>> pending = new SparseArray<>();
    private final SparseArray<String[]> asked = new SparseArray<>();
    private int nextCode;

    void request(String[] permissions, PublishSubject<Permission> subject) {
        int code = nextCode++ & 0xff;
        pending.put(code, subject);
        asked.put(code, permissions);
        requestPermissions(permissions, code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PublishSubject<Permission> subject = pending.get(requestCode);
        if (subject == null) return;
        pending.remove(requestCode);
        // An interrupted request answers with empty arrays: every permission counts as denied.
        for (String p : asked.get(requestCode)) {
            int i = Arrays.asList(permissions).indexOf(p);
            boolean granted = i >= 0 && i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(granted, !granted && shouldShowRequestPermissionRationale(p)));
        }
        asked.remove(requestCode);
        subject.onComplete();
    }
}
