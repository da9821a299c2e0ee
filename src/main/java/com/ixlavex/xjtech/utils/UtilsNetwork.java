/*
 * Static helpers for Android connectivity checks, plus several unrelated conversions. These turn
 * amounts into Chinese capital money text, handle date strings and date ranges, round decimals,
 * compute distances between coordinates and convert metres to degrees. One more returns the SHA-1
 * of the app's signing certificate. Each connectivity check fetches ConnectivityManager from the
 * given Context and reads the active network. ConnectivityChangeReceiver is registered with
 * registerConnectivityReceiver and removed with unregisterConnectivityReceiver using the same
 * Context. The only shared state is the time stored by isDebounced.
 */
package com.ixlavex.xjtech.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.net.ConnectivityManagerCompat;
import android.text.TextUtils;
import android.util.Log;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 网络工具类
 */
public class UtilsNetwork {

    /**
     * 监听网络状态变化的广播
     */
    public static abstract class ConnectivityChangeReceiver extends BroadcastReceiver {

        /**
         * Matches the system broadcast sent when connectivity changes;
         * registerConnectivityReceiver registers with this filter.
         */
        public static final IntentFilter CONNECTIVITY_FILTER = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

        @Override
        public final void onReceive(Context context, Intent intent) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                // Wi-Fi and mobile are checked separately; either one being connected calls
                // onNetworkConnected.
                boolean hasWifiConnected = wifiInfo != null && wifiInfo.isConnected();
                boolean hasMobileConnected = mobileInfo != null && mobileInfo.isConnected();

                if (hasWifiConnected || hasMobileConnected) {
                    onNetworkConnected();
                } else {
                    // onAllNetworksDisconnected runs only if each type is missing or DISCONNECTED;
                    // other states, such as CONNECTING, call neither callback.
                    boolean wifiDisconnected = wifiInfo == null || wifiInfo.getState() == NetworkInfo.State.DISCONNECTED;
                    boolean mobileDisconnected = mobileInfo == null || mobileInfo.getState() == NetworkInfo.State.DISCONNECTED;
                    if (wifiDisconnected && mobileDisconnected) {
                        onAllNetworksDisconnected();
                    }
                }
            } catch (Exception e) {
                // Any failure, such as a missing ConnectivityManager, is only logged, so no
                // exception leaves onReceive.
                Log.i("error", "DeviceNetUtil ConnectivityChangeReceiver->onReceive->" + e.getMessage());
            }
        }

        protected abstract void onNetworkConnected();

        protected abstract void onAllNetworksDisconnected();
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // With no active network, info is null and the method returns false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null) {
            return manager.getActiveNetworkInfo().isAvailable();
        }
        return false;
    }

    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {
        // Any exception while querying is turned into false.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                return activeNetworkInfo.isConnected();
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * 判断是否wifi连接
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when the active network is connected and of Wi-Fi type; a connected mobile
        // network gives false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected() && ConnectivityManager.TYPE_WIFI == activeNetworkInfo.getType();
    }

    /**
     * 判断是否是移动网络的连接
     */
    public static boolean isMobileConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 判断当前活动网络是否已连接
     */
    public static boolean isNetworkConnectedOrConnecting(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * 判断当前网络是否按流量计费
     */
    public static boolean isActiveNetworkMetered(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return ConnectivityManagerCompat.isActiveNetworkMetered(manager);
    }

    /**
     * 注册 BroadcastReceiver，监听网络变化
     */
    public static Intent registerConnectivityReceiver(Context context, ConnectivityChangeReceiver receiver) {
        // Returns the current sticky connectivity Intent, or null if there is none; the receiver
        // may be called at once with that sticky broadcast.
        return context.registerReceiver(receiver, ConnectivityChangeReceiver.CONNECTIVITY_FILTER);
    }

    /**
     * 移除 BroadcastReceiver
     */
    public static void unregisterConnectivityReceiver(Context context, ConnectivityChangeReceiver receiver) {
        // Throws IllegalArgumentException if the receiver is not registered on this Context.
        context.unregisterReceiver(receiver);
    }

    /**
     * Time of the last isDebounced call, shared by every caller in the process; its start value of
     * 0 makes the first call return false.
     */
    private static long lastCheckTime = 0;
    private static final int DEBOUNCE_INTERVAL_MS = 3000;

    /**
     * 判断操作是否频繁
     */
    public static boolean isDebounced() {
        long currentTimeMillis = System.currentTimeMillis();
        // The stored time is updated on each call, including those that return true, so calls less
        // than 3 s apart keep returning true; e.g. calls at 0 s, 2 s and 4 s give false, true,
        // true.
        boolean isDebounced = currentTimeMillis - lastCheckTime < DEBOUNCE_INTERVAL_MS;
        lastCheckTime = currentTimeMillis;
        return isDebounced;
    }

    /**
     * 数字转换成人民币数字格式
     */
    public static String toCapitalAmount(BigDecimal amount) {
        // 汉字的数字
        String[] cnNums = new String[]{"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
        // 从分开始依次对应的单位
        String[] cnUnits = new String[]{"分", "角", "元", "拾", "佰", "仟", "万", "拾", "佰", "仟", "亿", "拾", "佰", "仟",
                "兆", "拾", "佰", "仟"};
        StringBuffer chineseStr = new StringBuffer();
        // 是否为零
        int signum = amount.signum();
        // Zero returns 零元整 before any digit work.
        if (signum == 0) {
            return "零元整";
        }
        // 将价格扩大到分
        long number = amount.movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).abs().longValue();

        // number is the amount in whole fen, rounded half up, with the sign dropped;
        // 1.005 gives 101. cnUnits covers 16 integer digits, and more run past its end.
        long scale = number % 100;
        // scale holds the 角 and 分 digits. numIndex selects the unit in cnUnits for the digit being
        // read: 0 分, 1 角, 2 元, 6 万, 10 亿, 14 兆.
        int numIndex = 0; // 单位索引
        boolean zeroFlag = false; // 零标志，上一位值为零
        int fraIndex = 0; // 连续零的个数

        // 先处理小数
        if (scale <= 0) {
            // With no fractional part, both fractional digits are skipped and reading starts at 元.
            // zeroFlag is set so no 零 is written for them, and 整 is added at the end.
            numIndex = 2;
            number = number / 100;
            zeroFlag = true;
        }
        if ((scale > 0) && (scale % 10 <= 0)) {
            // When 分 is 0 but 角 is not, only the 分 digit is skipped, so 1.50 becomes 壹元伍角 with no
            // trailing 零.
            numIndex = 1;
            number = number / 10;
            zeroFlag = true;
        }

        // 再逐位处理
        while (number > 0) {
            // Digits are read from the lowest up, and each is inserted at the front. For 1.05
            // (number 105), 5 gives 伍分, 0 gives 零 and 1 gives 壹元, so the result is 壹元零伍分.
            int number_position = (int) (number % 10);
            // 当前位不为零
            if (number_position > 0) {
                // 万位整节为零时补上万
                if ((numIndex == 9) && (fraIndex >= 3)) {
                    chineseStr.insert(0, cnUnits[6]);
                }
                // 亿位整节为零时补上亿
                if ((numIndex == 13) && (fraIndex >= 3)) {
                    chineseStr.insert(0, cnUnits[10]);
                }
                // 添加单位
                chineseStr.insert(0, cnUnits[numIndex]);
                // 添加数字
                chineseStr.insert(0, cnNums[number_position]);
                // 清空连续零的个数
                fraIndex = 0;
                zeroFlag = false;
            } else {
                fraIndex++; // 记录连续零的个数
                // 上一位不为零时补一个零
                if (!zeroFlag) {
                    chineseStr.insert(0, cnNums[number_position]);
                }
                // 元位
                if (numIndex == 2) {
                    // 元位为零但更高位还有数字时，仍需添加元
                    if (number > 0) {
                        chineseStr.insert(0, cnUnits[numIndex]);
                    }
                } else if (((numIndex - 2) % 4 == 0) && (number % 1000 > 0)) {
                    // 万、亿、兆位为零时，若本节更高三位中有非零数字则添加单位
                    chineseStr.insert(0, cnUnits[numIndex]);
                }
                zeroFlag = true; // 上一位为零
            }
            number = number / 10;
            numIndex++;
        }
        if (signum == -1) {
            // Negative amounts get 负 in front of the digits.
            chineseStr.insert(0, "负");
        }
        if (scale <= 0) {
            // 整 is added only when there are no 角 or 分; e.g. 100 gives 壹佰元整.
            chineseStr.append("整");
        }
        // 返回结果
        return chineseStr.toString();
    }

    /**
     * 计算相差天数
     */
    public static String daysBetween(String date_start, String date_end) {
        // Both strings must match yyyy-MM-dd; SimpleDateFormat parses them in the default time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long days = 0;
        try {
            Date start = sdf.parse(date_start);
            Date end = sdf.parse(date_end);
            // The difference is start minus end, so the day count is positive only when start is
            // later; e.g. a start two days after the end gives 2 days and returns 3天.
            long diff = start.getTime() - end.getTime();
            days = diff / (1000 * 60 * 60 * 24);
            long hours = (diff / (1000 * 60 * 60)) - (days * 24);
            long minutes = (diff / (1000 * 60) - days * 24 * 60 - hours * 60);
            long second = diff / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60;
            System.out.println(days + "天" + hours + "小时" + minutes + "分" + second + "秒");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // One is added so both end days are counted; if parsing fails, days stays 0 and the result
        // is 1天.
        return (days + 1) + "天";
    }

    /**
     * 保留四位小数
     */
    public static String formatToFourDecimals(String num) {
        if (TextUtils.isEmpty(num)) return "";

        //保留四位小数
        double a = Double.parseDouble(num);
        // new BigDecimal(double) takes the exact binary value of the double, so half-up rounding
        // works on that value rather than on the decimal text. Non-numeric text throws
        // NumberFormatException from parseDouble.
        BigDecimal b = new BigDecimal(a);

        return b.setScale(4, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 保留三位小数
     */
    public static String formatToThreeDecimals(String num) {
        if (TextUtils.isEmpty(num)) return "";

        //保留三位小数
        double a = Double.parseDouble(num);
        BigDecimal b = new BigDecimal(a);

        return b.setScale(3, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 计算两个位置之间的距离
     */
    public static double calculateDistance(double lng1, double lat1, double lng2, double lat2) {
        // Each point is given longitude first, then latitude, in degrees.
        double radLat1 = toRadians(lat1);
        double radLat2 = toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = toRadians(lng1) - toRadians(lng2);
        // The haversine formula on radians gives the central angle, which is then multiplied by a
        // mean Earth radius of 6371000 m to give metres.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * 6371000;
        s = Math.round(s * 10000) / 10000;
        return s;
    }

    private static double toRadians(double d) {
        return d * Math.PI / 180;
    }

    /**
     * 根据距离、纬度计算经度长度
     */
    public static Double convertDistanceToLongitude(long _distance, Double _latitude) {
        // R below is the Earth's diameter, so distance / R is half the angle. The formula gives
        // the longitude span of that distance along the parallel at this latitude; e.g. 1000 m at
        // latitude 0 gives about 0.008993 degrees. Near the poles the ratio passes 1 and Math.asin
        // returns NaN.
        double lngOffset = 0;
        //地球直径,米
        double R = 12742000;
        //按距离和纬度换算出经度偏移（弧度）
        lngOffset = 2 * Math.asin(Math.sin(_distance / R) / Math.cos(toRadians(_latitude)));
        //最终换算为经度
        lngOffset = lngOffset * (180 / Math.PI);
        System.out.println("---------转换后的经度：" + lngOffset);
        return lngOffset;
    }

    /**
     * 根据距离计算纬度长度
     */
    public static Double convertDistanceToLatitude(long _distance) {
        // Distance over the Earth's radius gives radians, which are then converted to degrees;
        // e.g. 1000 m gives about 0.008993 degrees. The long is widened to double, so the division
        // is not integer division.
        double latOffset = 0;
        //地球半径,米
        double R = 6371000;
        //将距离转换为纬度
        latOffset = (_distance / R) * (180 / Math.PI);
        System.out.println("---------转换后的纬度：" + latOffset);
        return latOffset;
    }


    /**
     * 将某些日期前面的0去除，如 2019-07-01，格式化为2019-7-1
     */
    public static String removeDateLeadingZeros(String date) {
        int firstDash = date.indexOf("-");
        int lastDash = date.lastIndexOf("-");
        int year = Integer.parseInt(date.substring(0, firstDash));
        //获取月份
        int yue = -1;
        // The month and day must each be two digits; when the first digit is 0, only the second is
        // parsed, so 07 becomes 7. A one-digit month or day would put a dash in the two-character
        // substring and make parseInt throw.
        if (date.substring(firstDash + 1, firstDash + 2).equals("0")) {
            yue = Integer.parseInt(date.substring(firstDash + 2, firstDash + 3));
        } else {
            yue = Integer.parseInt(date.substring(firstDash + 1, firstDash + 3));
        }
        int ri = -1;
        if (date.substring(lastDash + 1, lastDash + 2).equals("0")) {
            ri = Integer.parseInt(date.substring(lastDash + 2, lastDash + 3));
        } else {
            ri = Integer.parseInt(date.substring(lastDash + 1, lastDash + 3));
        }
        return year + "-" + yue + "-" + ri;
    }

    /**
     * 将某些日期的个位月或日前面加一个0，如 2019-8-9，格式化为 2019-08-09
     */
    public static String addDateLeadingZeros(String date) {
        int length = date.length();
        int firstDash = date.indexOf("-");
        int lastDash = date.lastIndexOf("-");
        int year = Integer.parseInt(date.substring(0, firstDash));
        //获取月份
        String yue = "";
        // A dash right after the first month digit means a one-digit month, which gets a 0 in
        // front; e.g. 8 becomes 08.
        if ("-".equals(date.substring(firstDash + 2, firstDash + 3))) {
            String month = date.substring(firstDash + 1, firstDash + 2);
            yue = "0" + month;
        } else {
            yue = date.substring(firstDash + 1, firstDash + 3);
        }
        //获取日期
        String ri = "";
        // The day is read from the last two characters. A one-digit day comes with its dash, e.g.
        // -9, and the dash is replaced by 0 to give 09.
        if (date.substring(length - 2, length).contains("-")) {
            ri = date.substring(length - 2, length).replaceAll("-", "0");
        } else {
            ri = date.substring(length - 2, length);
        }
        return year + "-" + yue + "-" + ri;
    }

    /**
     * 获取开始日期与结束日期区间内的所有日期
     */
    public static List<Date> getDatesInRange(Date date_start, Date date_end) {
        List<Date> result = new ArrayList<>();
        // The start date is always the first item, even when end is not after it.
        result.add(date_start);
        Calendar dd = Calendar.getInstance();
        dd.setTime(date_start);
        Calendar cEnd = Calendar.getInstance();
        cEnd.setTime(date_end);
        // Each pass moves one calendar day forward and adds the date while end is strictly after
        // the current time; e.g. a start and end two days apart at the same time of day give three
        // dates.
        while (date_end.after(dd.getTime())) {
            // 日期加1
            dd.add(Calendar.DAY_OF_MONTH, 1);
            result.add(dd.getTime());
        }
        return result;
    }

    /**
     * 获取签名的 SHA1
     * 获取失败时返回 null
     */
    public static String getSignatureSha1(Context context){
        try
        {
            //获取签名
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signing certificate is hashed.
            byte[] cert = info.signatures[0].toByteArray();
            //计算签名的 SHA1
            byte[] sha1 = MessageDigest.getInstance("SHA1").digest(cert);
            StringBuffer buf = new StringBuffer();
            //循环遍历字节数组数据，拼成以冒号分隔的十六进制串
            for (int i = 0; i < sha1.length; i++) {
                // & 0xFF turns the signed byte into 0-255 before hex conversion, and one-digit
                // values get a leading 0, so every byte gives two upper-case hex digits.
                String hex = Integer.toHexString(sha1[i] & 0xFF).toUpperCase(Locale.US);
                if (hex.length() == 1) {
                    buf.append("0");
                }
                buf.append(hex);
                // A colon follows every byte, the last one included, so a 20-byte SHA-1 gives 60
                // characters ending in ':'.
                buf.append(":");
            }
            return buf.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached when the package or the SHA1 algorithm cannot be found.
        return null;
    }
}
