/*
 * Checks runtime permissions. judgePermissions returns true as soon as one listed permission is
 * denied, so true means a permission is missing. It returns false when all are granted or the list
 * is empty.
 */
package com.bririlio.wuoyaoxiu.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionsChecker {

    private Context mContext;

    public PermissionsChecker(Context context){
        // Keeps the application context so the checker holds no reference to an activity.
        this.mContext = context.getApplicationContext();
    }

    /**
     * 判断权限集合
     */
    public boolean judgePermissions(String... permission){
        for(String per:permission){
            if(deniedPermission(per))
                //用一个权限没有赋予，就不用判断其他权限了
                return true;
        }
        return false;
    }


    /**
     * 判断权限是否缺失
     * @param permssion
     * @return 缺失时为true
     */
    private boolean deniedPermission(String permssion){
        if (ContextCompat.checkSelfPermission(mContext,permssion) == PackageManager.PERMISSION_DENIED){
            return true;
        }
        return false;
    }

}
