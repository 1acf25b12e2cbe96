/*
 * A TextClock whose 24-hour format is hours and minutes; each constructor sets that format and
 * then calls the empty init hook.
 */
package com.belnotix.king.app.lockscreen.utils;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;

/**
 * android.widget.TextClock exists only from API 17 (JELLY_BEAN_MR1).
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
public class TextClock extends android.widget.TextClock {

    public TextClock(Context context) {
        super(context);
        setLocaleDateFormat();
        init();
    }

    public TextClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLocaleDateFormat();
        init();
    }

    public TextClock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLocaleDateFormat();
        init();
    }

    /**
     * The 24-hour pattern is the time alone; the 12-hour pattern is left as the superclass set it.
     */
    private void setLocaleDateFormat() {
        setFormat24Hour("HH:mm");
    }

    /**
     * Public and empty; each constructor calls it after the format is set.
     */
    public void init() {

    }
}
