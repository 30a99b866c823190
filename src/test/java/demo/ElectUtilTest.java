/*
 * Checks that ElectUtil.getCurrent picks its wording from the ro.hardware system property: the
 * literal text "null" at first, discharge phrasing for qcom and current phrasing for mt6765.
 */
package demo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class ElectUtilTest {
    @Test
    public void currentSentenceDependsOnHardware() {
        ElectUtil electUtil = ElectUtil.getElectUtil();
        assertEquals("null", electUtil.getCurrent());

        // The battery files are absent here, so every reading is 0.
        ShadowSystemProperties.override("ro.hardware", "qcom");
        assertEquals("放电电流为：0mA, 电压为：0mV", electUtil.getCurrent());

        // The same instance answers differently after the override, so the platform is read on
        // each call.
        ShadowSystemProperties.override("ro.hardware", "mt6765");
        assertEquals("当前电流为：0mA, 电压为：0mV", electUtil.getCurrent());
    }
}
