/*
 * Converts money amounts into uppercase Chinese numerals in two separate ways, and also holds
 * small date and string helpers. The double overload rounds to cents and reads the integer digits
 * left to right in groups of four. The BigDecimal overload peels digits off the low end and
 * indexes one unit table. The other static methods share no state with the converters; main reads
 * integers from standard input in an endless loop and passes each one to listYears.
 */
package com.ixlavex.xjtech.activity.quota;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

public class CurrencyConverter {

    /**
     * Indexed by a digit value from 0 to 9.
     */
    private static final String digitChars[] = new String[]{"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    /**
     * Indexed by numIndex in the BigDecimal overload: 0 is 分, 1 is 角 and 2 is 元, then 拾, 佰, 仟
     * repeat before each large unit at 6 (万), 10 (亿) and 14 (兆).
     */
    private static final String unitChars[] = new String[]{"分", "角", "元", "拾", "佰", "仟", "万", "拾", "佰", "仟", "亿", "拾", "佰", "仟", "兆", "拾", "佰", "仟"};
    private static final String negativeSign = "负";
    private static final String wholeSuffix = "整";
    private static final int decimalDigits = 2;
    private static final String zeroWhole = "零元整";

    /**
     * Each pass blocks on nextInt, and a token that is not an integer makes Scanner throw, which
     * ends the loop.
     */
    public static void main(String[] args) {
        Scanner userInput = new Scanner(System.in);
        while (true) {
            System.out.println("输入你要转换的金额：");
            System.out.println("结束，要想测试，请重新运行：" + listYears(userInput.nextInt()));
        }
    }

    // 从当前年份开始往前倒序列出年份
    private static Integer[] listYears(int lastYears) {
        // 取得当前年份
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // The argument is treated as a year, not a count: with current year Y and input Y-3 the
        // array holds Y, Y-1, Y-2, so the input year itself is left out. An input later than the
        // current year gives a negative size, and the allocation throws.
        int count = thisYear - lastYears;
        Integer[] lists = new Integer[count];
        int i = 0;
        while (i < count) {
            lists[i] = thisYear--;
            System.out.println("最终的年份数据：" + lists[i]);
            i++;
        }
        return lists;
    }


    /**
     * Returns startDate followed by one-day steps from it. The loop stops at the first stepped
     * date that is not before endDate, and that date is included, so when the times of day differ
     * the last element can lie past endDate. If endDate is not after startDate, the list holds
     * only startDate.
     */
    public static List<Date> datesBetween(Date startDate, Date endDate) {
        List<Date> dates = new ArrayList<>();
        dates.add(startDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endDate);
        while (endDate.after(calendar.getTime())) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            Date date = calendar.getTime();
            dates.add(date);
        }
        return dates;
    }

    /**
     * Expects text with two hyphens, where month and day may have one or two digits, and pads each
     * to two. "0012-3-5" gives year "12" because parseInt drops the leading zeros. The month
     * becomes "03" because the character two past the first hyphen is a hyphen. The day becomes
     * "05" because the hyphen in the last two characters "-5" is replaced by 0.
     */
    private static String formatShortDate(String anotherDate) {
        String requestDate = "", requestHalfDate1 = "", requestHalfDate2 = "";
        int oneIndex, lastIndex, length;
        length = anotherDate.length();
        oneIndex = anotherDate.indexOf("-");
        lastIndex = anotherDate.lastIndexOf("-");
        requestHalfDate1 = String.valueOf(Integer.parseInt(anotherDate.substring(0, oneIndex)));
        if ("-".equals(anotherDate.substring(oneIndex + 2, oneIndex + 3))) {
            requestHalfDate2 = "0" + anotherDate.substring(oneIndex + 1, oneIndex + 2);
        } else {
            requestHalfDate2 = anotherDate.substring(oneIndex + 1, oneIndex + 3);
        }
        if (anotherDate.substring(length - 2, length).contains("-")) {
            requestDate = requestHalfDate1 + "-" + requestHalfDate2 + "-" + (anotherDate.substring(length - 2, length).replaceAll("-", "0"));
        } else {
            requestDate = requestHalfDate1 + "-" + requestHalfDate2 + "-" + anotherDate.substring(length - 2, length);
        }
        return requestDate;
    }

    /**
     * Returns the length of the longest run with no repeated character, and takes lowercase a to z
     * only, since each character indexes the 26-slot last-seen table. longest[i] is the length of
     * that run ending at i. It grows by one unless the character's previous position falls inside
     * the current run; in that case the run restarts just after that position. For "abca" the
     * values are 1, 2, 3, 3 and the result is 3.
     */
    private static int lengthOfLongestSubstring(String str) {
        if (str == null || str.equals(""))
            return 0;
        int index[] = new int[26];
        for (int i = 0; i < index.length; i++) {
            index[i] = -1;
        }
        int[] longest = new int[str.length()];
        longest[0] = 1;
        index[str.charAt(0) - 'a'] = 0;
        int maxlen = 0;
        for (int i = 1; i < str.length(); i++) {
            int preindex = index[str.charAt(i) - 'a'];
            if (preindex < 0 || i - preindex > longest[i - 1]) {
                longest[i] = longest[i - 1] + 1;
            } else {
                longest[i] = i - preindex;
            }
            index[str.charAt(i) - 'a'] = i;
            if (longest[i] > maxlen) {
                maxlen = longest[i];
            }
        }
        return maxlen;
    }


    /**
     * Works on the rounded cent count: the last two digits become the 角 and 分 part, or 整 when both
     * are zero, and the rest is read left to right. For each integer digit, p is its place within
     * a group of four (0 for the group's lowest digit) and q is the group number. A nonzero digit
     * takes 拾, 佰 or 仟 from p, and at the end of a group it takes 万 or 亿 from q.
     */
    public static String toChineseCurrency(double currency) {

        // 常规
        char[] units = new char[3];

        units[0] = '拾';
        units[1] = '佰';
        units[2] = '仟';

        // 重复的单位单独剥离出来以方便处理
        char[] bigUnits = new char[2];

        bigUnits[0] = '万';
        bigUnits[1] = '亿';

        char[] digits = new char[10];

        digits[0] = '零';
        digits[1] = '壹';
        digits[2] = '贰';
        digits[3] = '叁';
        digits[4] = '肆';
        digits[5] = '伍';
        digits[6] = '陆';
        digits[7] = '柒';
        digits[8] = '捌';
        digits[9] = '玖';

        // Cents are rounded to the nearest cent, then split: 1234.5 gives "123450", s1 "1234" and
        // s2 "50".
        long l = Math.round(currency * 100);
        // Pads single-digit cent counts to two characters so s2 always has two digits; 5 cents
        // gives "05" and an empty s1.
        String n = (l >= 0 && l < 10) ? "0" + l : String.valueOf(l);
        String s = "";
        String s1 = n.substring(0, n.length() - 2);
        String s2 = n.substring(n.length() - 2);

        if (s2.equals("00"))
            s2 = "整";
        else
            s2 = digits[s2.charAt(0) - 48] + "角" + digits[s2.charAt(1) - 48] + "分";

        char[] arr = s1.toCharArray();

        // zero counts consecutive zero digits, and flag holds a pending 零 that is written only
        // when a later nonzero digit arrives. So a run of zeros collapses to one 零 and trailing
        // zeros print nothing: 10001 gives 壹万, three zeros set flag, and the last 1 flushes it,
        // giving 壹万零壹.
        byte zero = 0;

        char flag = '0';

        for (int i = 0; i < arr.length; ++i) {
            int p = (arr.length - i - 1) % 4;

            int q = (arr.length - i - 1) / 4;

            if (arr[i] == '0') {
                zero++;

                // A zero in the lowest place of a 万 or 亿 group still writes the group unit and
                // drops any pending 零, unless it ends a run of four zeros. So 100000 gives 壹拾万.
                if (p == 0 && q > 0 && zero < 4) {
                    s += bigUnits[--q];
                    flag = '0';

                } else if (flag == '0') {
                    flag = digits[0];

                }


            } else {
                zero = 0;

                if (flag != '0') {
                    s += flag;
                    flag = '0';

                }

                s += digits[arr[i] - 48];

                if (p > 0) {
                    s += units[p - 1];
                }

                if (p == 0 && q > 0) {
                    s += bigUnits[--q];
                }

            }

        }

        // 圆 is added only when some integer text was produced, so an amount below one 元 reads as
        // just 角 and 分.
        if (s.length() > 0)
            s += "圆";
        s += s2;

        return s;

    }

    /**
     * Rounds to cents, then takes digits off the low end with number % 10 and prepends each digit
     * with its unitChars entry, so the text builds right to left. numIndex starts at the lowest
     * place that is kept: 2 when there are no cents, 1 when the cents end in 0, otherwise 0.
     * Example: 100.50 is 10050 cents, starts at 1 with 1005 and gives 伍角. The zero ones digit then
     * adds 元零, the zero tens adds nothing, and the last digit adds 壹佰, giving 壹佰元零伍角.
     */
    public static String toChineseCurrency(BigDecimal currency) {

        StringBuffer sb = new StringBuffer();
        int sign = currency.signum();

        // zero
        if (sign == 0) {
            return zeroWhole;
        }

        // Rounded half up, so 1.005 becomes 101 cents; the sign is dropped here
        // and added back as 负 at the end.
        long number = currency.movePointRight(decimalDigits)
                .setScale(0, BigDecimal.ROUND_HALF_UP).abs().longValue();
        long scale = number % 100;

        int numUnit = 0;
        int numIndex = 0;
        // getZero is true right after a zero or a skipped low place. As a result, a run of zeros
        // writes only one 零, and zeros just above the skipped places write none.
        boolean getZero = false;

        // 计算小数部分
        if (!(scale > 0)) {
            numIndex = 2;
            number = number / 100;
            getZero = true;
        }
        if ((scale > 0) && (!(scale % 10 > 0))) {
            numIndex = 1;
            number = number / 10;
            getZero = true;
        }
        int zeroSize = 0;
        while (true) {

            if (number <= 0) {
                break;
            }
            // 取当前位的数字
            numUnit = (int) (number % 10);
            if (numUnit > 0) {
                // 万 is written at index 6 only when the 拾 or 佰 above it is nonzero. So when the 万,
                // 拾 and 佰 places are all zero (zeroSize of 3 or more), a nonzero 仟 digit adds the
                // missing 万 first, and 10000000 reads 壹仟万元整. The check at 13 does the same for 亿.
                if ((numIndex == 9) && (zeroSize >= 3)) {
                    sb.insert(0, unitChars[6]);
                }
                if ((numIndex == 13) && (zeroSize >= 3)) {
                    sb.insert(0, unitChars[10]);
                }
                sb.insert(0, unitChars[numIndex]);
                sb.insert(0, digitChars[numUnit]);
                getZero = false;
                zeroSize = 0;
            } else {
                ++zeroSize;
                if (!(getZero)) {
                    sb.insert(0, digitChars[numUnit]);
                }
                if ((numIndex == 2)) {
                    // 元的单位为0时也保留
                    if (number > 0) {
                        sb.insert(0, unitChars[numIndex]);
                    }
                } else if (((numIndex - 2) % 4 == 0) && (number % 1000 > 0)) {
                    // 万、亿、兆位为0时，本位及以上两位不全为0则保留此单位
                    sb.insert(0, unitChars[numIndex]);
                }
                getZero = true;
            }
            number = number / 10;
            numIndex += 1;
        }
        // 负数
        if (sign == -1) {
            // The loop only ever inserts at position 0, so 负 inserted last lands ahead of every
            // digit.
            sb.insert(0, negativeSign);
        }
        // 没有小数部分
        if (!(scale > 0)) {
            // 整 is appended only when the rounded amount has no cents.
            sb.append(wholeSuffix);
        }

        return sb.toString();
    }
}
