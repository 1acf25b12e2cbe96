package com.belnotix.king.app.lockscreen.utils;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * android.widget.TextClock exists only from API 17.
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
        Locale currentLocale = getResources().getConfiguration().locale;
        Calendar cal = GregorianCalendar.getInstance(TimeZone.getDefault(), currentLocale);

        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
        String time = dateFormat.format(cal.getTime());
        String weekday = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, currentLocale);

        String month = cal.getDisplayName(Calendar.MONTH, Calendar.LONG, currentLocale);
        String locFormat24hours = "HH:mm";
        setFormat24Hour(locFormat24hours);
    }

    public void init() {

    }
}
