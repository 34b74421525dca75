package com.tallanex.rxzf.utils;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Input checks (phone, ID card, card numbers, passwords, amounts) and amount formatting.
 */
public class FormatTools {

    public static boolean checkPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 15-digit ID numbers by form, 18-digit ones also by their check character. */
    public static boolean checkIdCard(String id) {
        if (id == null) return false;
        if (id.matches("\\d{15}")) return true;
        if (!id.matches("\\d{17}[0-9Xx]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    public static boolean checkEmail(String email) {
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /** 6 to 18 letters or digits. */
    public static boolean checkPassword(String pwd) {
        return pwd != null && pwd.matches("[A-Za-z0-9]{6,18}");
    }

    /** 6 to 18 letters and digits, with at least one of each. */
    public static boolean isLetterDigit(String pwd) {
        return checkPassword(pwd) && PwdCheckUtil.isContainAll(pwd);
    }

    /** Debit card: 16 to 19 digits with a valid Luhn check digit. */
    public static boolean checkBankCard(String cardNo) {
        return cardNo != null && cardNo.matches("\\d{16,19}") && luhn(cardNo);
    }

    /** Credit card: 13 to 16 digits with a valid Luhn check digit. */
    public static boolean validateCreditCard(String cardNo) {
        return cardNo != null && cardNo.matches("\\d{13,16}") && luhn(cardNo);
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = digits.length() - 1, n = 0; i >= 0; i--, n++) {
            int d = digits.charAt(i) - '0';
            if (n % 2 == 1) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** A non-negative amount such as "10" or "10.5". */
    public static boolean isDouble(String str) {
        return str != null && str.matches("\\d+(\\.\\d+)?");
    }

    public static boolean isValidInt(String str) {
        return str != null && str.matches("\\d+");
    }

    /** An amount with 2 decimals, e.g. "12.5" to "12.50"; "0.00" when it is not a number. */
    public static String getFormatAmt(String amt) {
        try {
            return new BigDecimal(amt.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return "0.00";
        }
    }

    /** Yuan to fen, e.g. "12.3" to "1230", or "000000001230" (12 digits) when pad is true. */
    public static String changeY2F(String yuan, boolean pad) {
        long fen = new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
        return pad ? String.format("%012d", fen) : String.valueOf(fen);
    }

    /** Thousands separators, e.g. "1234567" to "1,234,567". */
    public static String addComma(String number) {
        try {
            return new DecimalFormat(",##0.##").format(new BigDecimal(number.trim()));
        } catch (Exception e) {
            return number;
        }
    }

    /** Keeps head and tail characters and masks the rest, e.g. (s, 3, 4) gives 138****5678. */
    public static String getHideStr(String str, int head, int tail) {
        if (str == null || str.length() <= head + tail) return str;
        StringBuilder sb = new StringBuilder(str.substring(0, head));
        for (int i = head + tail; i < str.length(); i++) sb.append('*');
        return sb.append(str.substring(str.length() - tail)).toString();
    }

    /** Groups a card number by 4 digits while it is typed. */
    public static void bankCardNumAddSpace(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                String raw = s.toString().replace(" ", "");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < raw.length(); i++) {
                    if (i > 0 && i % 4 == 0) sb.append(' ');
                    sb.append(raw.charAt(i));
                }
                if (!sb.toString().equals(s.toString())) {
                    s.replace(0, s.length(), sb);
                    Selection.setSelection(s, s.length());
                }
            }
        });
    }

    /** Keeps an amount to 2 decimals, adds "0" before a leading point and drops a leading 0. */
    public static void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                String t = s.toString();
                int dot = t.indexOf('.');
                if (dot >= 0 && t.length() - dot > 3) {
                    s.delete(dot + 3, s.length());
                } else if (dot == 0) {
                    s.insert(0, "0");
                } else if (t.length() > 1 && t.charAt(0) == '0' && t.charAt(1) != '.') {
                    s.delete(0, 1);
                }
            }
        });
    }
}
