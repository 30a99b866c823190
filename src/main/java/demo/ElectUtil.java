package demo;

import java.io.BufferedReader;
import java.io.FileReader;

public class ElectUtil {
    static ElectUtil mElectUtil;

    public static ElectUtil getElectUtil() {
        if (mElectUtil == null)
            mElectUtil = new ElectUtil();
        return mElectUtil;
    }

    /**
     * Averages i readings of the file at str, sleeping i2 ms between them. Each reading is divided
     * by i before summing, so a failed read counts as 0; for example 100, 200, 300, 0, 400 gives
     * 200. Returns 0 when i is not positive.
     */
    private float getMeanCurrentVal(String str, int i, int i2) {
        if (i <= 0) {
            return 0.0f;
        }
        float f = 0.0f;
        for (int i3 = 0; i3 < i; i3++) {
            try {
                f += ((float) Integer.valueOf(readFile(str, 0)).intValue()) / ((float) i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (i2 > 0) {
                try {
                    Thread.sleep((long) i2);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return f;
    }

    /**
     * Parses the first line as a base-10 int, or returns i when the file can't be opened, read or
     * parsed, including when it is empty.
     */
    private int readFile(String str, int i) {
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(str))) {
            int parseInt = Integer.parseInt(bufferedReader.readLine(), 10);
            return parseInt;
        } catch (Exception unused) {
            return i;
        }
    }

    /**
     * Picks the sysfs battery nodes by the ro.hardware prefix, either mt/MT or qcom; any other
     * hardware or a reflection failure returns "null".
     */
    public String getCurrent() {
        String str;
        String str2 = "null";
        try {
            Object invoke = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class).invoke(null, "ro.hardware");
            if (((String) invoke).startsWith("mt") || ((String) invoke).startsWith("MT")) {
                String str3 = "/sys/class/power_supply/battery/device/FG_Battery_CurrentConsumption";
                str2 = "当前电流为：" + (Math.round(getMeanCurrentVal(str3, 5, 0) / ((float) 10)) + "mA");
                str = "/sys/class/power_supply/battery/batt_vol";
            } else {
                if (((String) invoke).startsWith("qcom")) {
                    String str4 = "/sys/class/power_supply/battery/current_now";
                    // The mean is divided by 10 before rounding, so 12345 becomes 1235; a negative
                    // result is shown as charging current.
                    int round = Math.round(getMeanCurrentVal(str4, 5, 0) / ((float) 10));
                    String str5 = "/sys/class/power_supply/battery/voltage_now";
                    // voltage_now is divided by 1000, so 3850000 becomes 3850 mV.
                    int readFile = (int) (readFile(str5, 0) / 1000);
                    if (round < 0) {
                        str2 = "充电电流为：" + (-round) + "mA, 电压为：" + readFile + "mV";
                    } else {
                        str2 = "放电电流为：" + round + "mA, 电压为：" + readFile + "mV";
                    }
                }
                return str2;
            }
            // Only the mt branch gets here, and it appends the batt_vol reading unscaled.
            return str2 + ", 电压为：" + (readFile(str, 0) + "mV");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str2;
    }
}
