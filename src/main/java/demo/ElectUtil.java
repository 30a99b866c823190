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
     * Averages count readings of the file at path, sleeping intervalMs ms between them. Each
     * reading is divided by count before summing, so a failed read counts as 0; for example 100,
     * 200, 300, 0, 400 gives 200. Returns 0 when count is not positive.
     */
    private float getMeanCurrentVal(String path, int count, int intervalMs) {
        if (count <= 0) {
            return 0.0f;
        }
        float mean = 0.0f;
        for (int i = 0; i < count; i++) {
            try {
                mean += readFile(path, 0) / (float) count;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (intervalMs > 0) {
                try {
                    Thread.sleep(intervalMs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return mean;
    }

    /**
     * Parses the first line as a base-10 int, or returns defaultValue when the file can't be
     * opened, read or parsed, including when it is empty.
     */
    private int readFile(String path, int defaultValue) {
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(path))) {
            return Integer.parseInt(bufferedReader.readLine(), 10);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Picks the sysfs battery nodes by the ro.hardware prefix, either mt/MT or qcom; any other
     * hardware or a reflection failure returns "null".
     */
    public String getCurrent() {
        String voltagePath;
        String current = "null";
        try {
            String hardware = (String) Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class).invoke(null, "ro.hardware");
            if (hardware.startsWith("mt") || hardware.startsWith("MT")) {
                current = "当前电流为：" + (Math.round(getMeanCurrentVal("/sys/class/power_supply/battery/device/FG_Battery_CurrentConsumption", 5, 0) / 10) + "mA");
                voltagePath = "/sys/class/power_supply/battery/batt_vol";
            } else {
                if (hardware.startsWith("qcom")) {
                    // The mean is divided by 10 before rounding, so 12345 becomes 1235; a negative
                    // result is shown as charging current.
                    int currentMa = Math.round(getMeanCurrentVal("/sys/class/power_supply/battery/current_now", 5, 0) / 10);
                    // voltage_now is divided by 1000, so 3850000 becomes 3850 mV.
                    int voltageMv = readFile("/sys/class/power_supply/battery/voltage_now", 0) / 1000;
                    if (currentMa < 0) {
                        current = "充电电流为：" + (-currentMa) + "mA, 电压为：" + voltageMv + "mV";
                    } else {
                        current = "放电电流为：" + currentMa + "mA, 电压为：" + voltageMv + "mV";
                    }
                }
                return current;
            }
            // Only the mt branch gets here, and it appends the batt_vol reading unscaled.
            return current + ", 电压为：" + (readFile(voltagePath, 0) + "mV");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return current;
    }
}
