package app.util2;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.device.SizeUtils;

import com.daldevia.base.R;

public class ToastUtils {

    public static final int TOP_BOTTOM_OFFSET = 40;
    public static final int CENTER_OFFSET = 0;
    public static final int DEFAULT_OFFSET = 40;
    public static final int POS_TOP = 0;
    public static final int POS_BOTTOM = 1;
    public static final int POS_CENTER = 2;

    /**
     * Show the Toast at the top of the screen for a short time
     * 
     * @param text
     *           the sequence of characters to be displayed in the Toast
     */
    public static void showTopShortToast(CharSequence text) {
        Toast toast = makeToast(text, POS_TOP, true);
        styleToastView(toast.getView());
        toast.show();
    }

    /**
     * Show the Toast at the top of the screen for a long time
     * 
     * @param text
     *           the sequence of characters to be displayed in the Toast
     */
    public static void showTopLongToast(CharSequence text) {
        Toast toast = makeToast(text, POS_TOP, false);
        styleToastView(toast.getView());
        toast.show();
    }

    /**
     * Show the Toast at the bottom of the screen for a short time
     * 
     * @param text
     *           the sequence of characters to be displayed in the Toast
     */
    public static void showBottomShortToast(CharSequence text) {
        Toast toast = makeToast(text, POS_BOTTOM, true);
        styleToastView(toast.getView());
        toast.show();
    }


    /**
     * Show the Toast at the bottom of the screen for a short time
     *
     * @param res
     *          the string resource to be displayed in the Toast
     */
    public static void showBottomShortResToast(int res) {
        Toast toast = makeToast(AppUtils.getAppContext().getResources().getText(res).toString(), POS_BOTTOM, true);
        styleToastView(toast.getView());
        toast.show();
    }


    /**
     * Show the Toast at the bottom of the screen for a long time
     * 
     * @param text
     *           the sequence of characters to be displayed in the Toast
     */
    public static void showBottomLongToast(CharSequence text) {
        Toast toast = makeToast(text, POS_BOTTOM, false);
        styleToastView(toast.getView());
        toast.show();
    }

    /**
     * Show the Toast at the center of the screen for a short time
     * 
     * @param text
     *           the sequence of characters to be displayed in the Toast
     */
    public static void showCenterShortToast(CharSequence text) {
        Toast toast = makeToast(text, POS_CENTER, true);
        styleToastView(toast.getView());
        toast.show();
    }


    /**
     * Show the Toast at the center of the screen for a long time
     * 
     * @param text
     *           the sequence of characters to be displayed in the Toast
     */
    public static void showCenterLongToast(CharSequence text) {
        Toast toast = makeToast(text, POS_CENTER, false);
        styleToastView(toast.getView());
        toast.show();
    }


    /**
     * Show the Toast at the center of the screen for a long time
     *
     * @param res
     *          the string resource to be displayed in the Toast
     */
    public static void showCenterLongResToast(int res) {
        Toast toast = makeToast(AppUtils.getAppContext().getResources().getText(res).toString(), POS_CENTER, false);
        styleToastView(toast.getView());
        toast.show();
    }

    /**
     * Make a standard toast that just contains a text view.
     *
     * @param text
     *           The text to show. Can be formatted text.
     * @param pos
     *           the position of the toast(POS_TOP/POS_BOTTOM/POS_CENTER)
     * @param isShort
     *           whether the toast is shown for a short time
     */
    public static Toast makeToast(CharSequence text, int pos, boolean isShort) {
        Context context = AppUtils.getAppContext();

        int duration;
        if (!isShort) {
            duration = Toast.LENGTH_LONG;
        } else {
            duration = Toast.LENGTH_SHORT;
        }
        Toast result = Toast.makeText(context, text, duration);
        result.setGravity(getGravity(pos), 0, getYOffset(pos));
        return result;
    }

    public static int getGravity(int position) {
        switch (position) {
            case POS_TOP: {
                return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            }

            case POS_CENTER: {
                return Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
            }
            case POS_BOTTOM:
            default: {
                return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            }
        }
    }

    public static int getYOffset(int position) {
        switch (position) {
            case POS_CENTER: {
                return CENTER_OFFSET;
            }
            case POS_TOP:
            case POS_BOTTOM:
            default: {
                return TOP_BOTTOM_OFFSET;
            }
        }
    }

    public static void styleToastView(View view) {
        if (view == null) {
            return;
        }
        TextView message = (TextView) view.findViewById(android.R.id.message);
        final int textSize = 14;

        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        message.setTextColor(Color.WHITE);
        int padding = SizeUtils.dp2px(view.getContext(), 10.0F);
        message.setPadding(padding, 0, padding, 0);
        view.setBackgroundResource(R.drawable.shape_toast_bg);
    }
    
    
}
