/*
 * Names three places a symbol can sit, each with an integer code. find turns a code back into a
 * constant, and getDisplay turns a code or a constant into a localized label through I18N.
 */
package com.bririlio.wuoyaoxiu.data;

import com.bririlio.wuoyaoxiu.R;
import com.bririlio.wuoyaoxiu.common.util.I18N;

public enum SymbolPosition {
    NONE(0),
    FRONT(1),
    AFTER(2);

    /**
     * getAvailable returns this same array, so anything written into it is seen by every later
     * caller.
     */
    private static final SymbolPosition[] available = { NONE,FRONT,AFTER };
    int type;
    private SymbolPosition(int t){
        this.type = t;
    }


    public int getType(){
        return  this.type;
    }

    public String getDisplay(I18N i18n){
        return getDisplay(i18n, this.type);
    }

    /**
     * Any code other than 1 or 2 gives NONE, so find(-1) and find(5) both return NONE.
     */
    public static SymbolPosition find(int position) {
        SymbolPosition findedMode = NONE;
        switch (position) {
            case 1:
                findedMode = SymbolPosition.FRONT;
                break;
            case 2:
                findedMode = SymbolPosition.AFTER;
                break;
        }

        return findedMode;
    }

    /**
     * This goes through find, so getDisplay(i18n, 9) shows the "none" label instead of failing.
     */
    public static String getDisplay(I18N i18n, int type) {
        SymbolPosition pos = find(type);
        String res = null;
        switch (pos) {
            case FRONT:
                res = i18n.string(R.string.label_position_front);
                break;
            case AFTER:
                res = i18n.string(R.string.label_position_after);
                break;
            default:
                res = i18n.string(R.string.label_position_none);
                break;
        }
        return res;
    }

    public static SymbolPosition[] getAvailable() {
        return available;
    }
}
