package com.bririlio.wuoyaoxiu.common.util;

import android.content.Context;

/**
 * 取应用的本地化字符串
 */
public class I18N {

    private Context mContext;

    public I18N(Context context) {
        mContext = context;
    }

    public String string(int resId) {
        return mContext.getString(resId);
    }
}
