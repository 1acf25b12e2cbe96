/*
 * A TextClock showing the weekday, day of month and full month name in both 12-hour and 24-hour
 * mode. Each constructor sets the format and then calls init, which, outside the layout editor,
 * applies a typeface loaded from the asset path named by a string resource.
 */
package com.belnotix.king.app.lockscreen.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;

import com.belnotix.king.app.R;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
public class TextClock_Day_Date extends android.widget.TextClock {

    public TextClock_Day_Date(Context context) {
        super(context);
        setLocaleDateFormat();
        init();
    }
    public TextClock_Day_Date(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLocaleDateFormat();
        init();
    }
    public TextClock_Day_Date(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLocaleDateFormat();
        init();
    }

    /**
     * Weekday, day and month are all pattern letters, so each keeps updating, e.g. "Monday, 07 July".
     */
    private void setLocaleDateFormat() {
        String locFormat12hours = "EEEE, dd MMMM";

        // The date shows the same in 12-hour and 24-hour mode.
        setFormat12Hour(locFormat12hours);
        setFormat24Hour(locFormat12hours);
    }

    public void init() {
		// isInEditMode is true in the layout preview, where the asset font is not loaded.
		if (!isInEditMode()) {
            // createFromAsset throws a RuntimeException when no font asset exists at that path.
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), getResources().getString(R.string.helveticalt));
            setTypeface(tf);
        }
    }

}
