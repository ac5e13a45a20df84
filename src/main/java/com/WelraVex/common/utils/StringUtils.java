/*
 * Static helpers for blank checks, number and money formatting for display, random hex colours,
 * shrinking the decimal part of a label, and downloading a bitmap from a URL. Several checks treat
 * the literal text "null" like a missing value. The formatters catch exceptions, such as a null
 * Double, and return a fixed fallback string.
 */
package com.WelraVex.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.Random;

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        // Here "null" is matched case-sensitively, so "NULL" goes on to the whitespace scan and
        // counts as non-empty. Only space, tab, CR and LF count as blank.
        if (str == null || "".equals(str) || str.length() == 0 || "null".contentEquals(str)) {
            return true;
        } else {
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                    return false;
                }
            }
            return true;
        }


    }

    /**
     * True if any argument is empty. With zero arguments the loop never runs and the result is
     * false.
     */
    public static boolean isEmpty(CharSequence... str) {
        for (CharSequence charSequence : str) {
            if (isEmpty(charSequence)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Example: 12345 becomes 1.2345, then HALF_UP to one place gives "1.2万", and 10000 gives
     * "1.0万". Zero and negatives give "0".
     */
    public static String toNumber(int nums){
        if(nums <= 0){
            return  "0";
        }  else if(nums < 10000){
            return String.valueOf(nums);
        }else {
            return  new BigDecimal(nums/10000.0d).setScale(1,RoundingMode.HALF_UP).doubleValue() + "万";
        }
    }

    public static boolean isValidMusic(String music) {
        return !isEmpty(music);
    }

    /**
     * Each channel is 0 to 255 in upper-case hex, padded to two digits, so 10 becomes "A" and then
     * "0A", giving a result such as "#0AFF3C".
     */
    public static String getRandColor() {
        String R, G, B;
        Random random = new Random();
        R = Integer.toHexString(random.nextInt(256)).toUpperCase();
        G = Integer.toHexString(random.nextInt(256)).toUpperCase();
        B = Integer.toHexString(random.nextInt(256)).toUpperCase();

        R = R.length() == 1 ? "0" + R : R;
        G = G.length() == 1 ? "0" + G : G;
        B = B.length() == 1 ? "0" + B : B;

        return "#" + R + G + B;
    }

    /**
     * Returns "" for null, "", "null" or "NULL", and the input otherwise. Mixed case such as
     * "Null" passes through.
     */
    public static String isStringNull(String value) {
        if (value == null || "".equals(value) || value.length() == 0 || value.equals("null") || value.equals("NULL")) {
            return "";
        }
        return value;
    }

    public static boolean isNull(String value) {
        if (value == null || "".equals(value) || value.length() == 0 || value.equals("null") || value.equals("NULL")) {
            return true;
        }
        return false;
    }

    /**
     * Same as isNull, except the text "1" also counts as null.
     */
    public static boolean isTxtNull(String value) {
        if (value == null || "".equals(value) || value.length() == 0 || value.equals("null") || value.equals("NULL") || value.equals("1")) {
            return true;
        }
        return false;
    }

    /**
     * Blocking network download that returns null on any failure, including a URL whose connection
     * is not an HttpURLConnection. getContentLength opens the connection, so the later connect()
     * call has no further effect.
     */
    public static Bitmap getBitmap(String path) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(path);
            URLConnection conn = url.openConnection();
            int contentLength = ((HttpURLConnection) conn).getContentLength();
            conn.connect();
            InputStream in = conn.getInputStream();
            // 长度未知时使用默认缓冲区大小
            BufferedInputStream bis = contentLength > 0
                    ? new BufferedInputStream(in, contentLength)
                    : new BufferedInputStream(in);
            try {
                bitmap = BitmapFactory.decodeStream(bis);
            } finally {
                bis.close();
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 格式化金钱
     */
    public static String formatPrice(Double str) {
        try {
            DecimalFormat df = new DecimalFormat("####0.00");
            // FLOOR rounds toward negative infinity: 12.349 gives "12.34" and -1.001 gives
            // "-1.01".
            df.setRoundingMode(RoundingMode.FLOOR);
            return df.format(str);
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * 格式化数量
     */
    public static String conversion(Double str) {
        try {
            // Values below 10000, negatives included, come from Double.toString unformatted, so
            // 123.0 gives "123.0". For example, 12345 becomes 1.2345 and then, with FLOOR,
            // "1.23w".
            if (str==0){
                return "0.00";
            }else if (str < 10000) {
                return str.toString();
            }
            Double sum = str / 10000;

            DecimalFormat df = new DecimalFormat("####0.00");
            df.setRoundingMode(RoundingMode.FLOOR);
            return df.format(sum) + "w";
        } catch (Exception e) {
            return "0";
        }
    }

    public static String formatStr(Double str) {
        try {
            // Up to two decimals with trailing zeros dropped, using DecimalFormat's default
            // HALF_EVEN: 3.10 gives "3.1" and 5.0 gives "5".
            DecimalFormat df = new DecimalFormat("######.##");
            return df.format(str);
        } catch (Exception e) {
            return "0";
        }

    }

    public static String formatTwoPlaceStr(Double str) {
        try {
            DecimalFormat df = new DecimalFormat("####0.00");
            return df.format(str);
        } catch (Exception e) {
            return "0.00";
        }

    }

    public static String formatOneDoubleStr(Double str) {
        try {
            // Formats to one decimal, but the fallback string has two.
            DecimalFormat df = new DecimalFormat("####0.0");
            return df.format(str);
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * 处理文字显示，小数点字体缩减
     */

    public static SpannableString changTVsize(String msg) {
        // Everything from the first '.' to the end is drawn at 60% size, so in "12.50" the ".50"
        // is shrunk.
        SpannableString msp = new SpannableString(msg);
        if (msg.contains(".")) {
            msp.setSpan(new RelativeSizeSpan(0.6f), msg.indexOf("."), msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return msp;
    }
}
