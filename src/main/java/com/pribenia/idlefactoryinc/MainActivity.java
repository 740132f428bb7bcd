package com.pribenia.idlefactoryinc;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.lib.EventUtils;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class MainActivity extends UnityPlayerActivity {
    MainActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        //穿山甲广告标准插件 SDK 接入
        // 处理请求读取手机状态权限问题
        TTAdSdk.getAdManager().requestPermissionIfNecessary(this);

        // Reported once, on the first start after install.
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        // The flag is set before the events are sent, so they go out at most once per install.
        // getPreferences is private to this activity, so other screens do not share the flag.
        if (!preferences.getBoolean("registered", false)) {
            preferences.edit().putBoolean("registered", true).apply();
            EventUtils.setRegister("mobile", true);
            EventUtils.setPurchase(null, null, null, 1, null, null, true, 1);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with TeaAgent.onPause below, so each time the activity is in front is bracketed.
        TeaAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TeaAgent.onPause(this);
    }

    /**
     * Keys have the form language_COUNTRY. The HashSet keeps one copy of any key added twice.
     */
    static Set<String>  set = new HashSet<>();

    static {
        // 欧盟国家/地区
        set.add("de_AT");// 奥地利
        set.add("fr_BE");// 比利时
        set.add("nl_BE");// 比利时
        set.add("bg_BG");// 保加利亚
        set.add("hr_HR");// 克罗地亚
        set.add("cs_CZ");// 捷克
        set.add("da_DK");// 丹麦
        set.add("da_FO");// 丹麦的属地法罗群岛
        set.add("da_GL");// 格陵兰岛
        set.add("et_EE");// 爱沙尼亚
        set.add("fi_FI");// 芬兰
        set.add("fr_FR");// 法国
        set.add("fr_PM");// 法国
        set.add("fr_AN");// 荷属安的列斯
        set.add("fr_AN");// 荷属安的列斯
        set.add("fr_ANT");// 荷属安的列斯
        set.add("fr_ANT");// 荷属安的列斯
        set.add("fr_WF");// 法国属地
        set.add("fr_NC");// 法国海外省
        set.add("fr_PF");// 法国海外省
        set.add("fr_IO");// 英属印度洋领地
        set.add("fr_BIOT");// 英属印度洋领地
        set.add("de_DE");// 德国
        set.add("el_GR");// 希腊
        set.add("hu_HU");// 匈牙利
        set.add("en_IE");// 爱尔兰
        set.add("it_IT");// 意大利
        set.add("lv_LV");// 拉脱维亚
        set.add("lt_LT");// 立陶宛
        set.add("fr_LU");// 卢森堡
        set.add("nl_NL");// 荷兰
        set.add("pl_PL");// 波兰
        set.add("pt_PT");// 葡萄牙
        set.add("ro_RO");// 罗马尼亚
        set.add("sk_SK");// 斯洛伐克
        set.add("sl_SI");// 斯洛文尼亚
        set.add("es_ES");// 西班牙
        set.add("sv_SE");// 瑞典
        set.add("el_CY");// 塞浦路斯
        set.add("mt_MT");// 马耳他
        //英国及其属地
        set.add("en_GB");// 英国
        set.add("en_GB");// 英国
        set.add("en_GI");// 英属直布罗陀
        set.add("en_KY");// 开曼群岛
        set.add("en_CYM");// 开曼群岛
        set.add("en_VG");// 英属维尔京群岛
        set.add("en_GI");// 直布罗陀
        set.add("en_MS");// 蒙特塞拉特岛
        set.add("en_TC");// 特克斯科斯群岛
        set.add("en_FK");// 福克兰群岛
        //欧洲经济区国家/地区：
        set.add("is_IS");// 冰岛
        set.add("de_LI");// 列琴士登
        set.add("nb_NO");// 挪威
    }


    /**
     * Returns the text "1" or "0". If the check throws, the answer is "1".
     */
    public String isEU() {
        try {
            // Only the country decides: the device's language may be any.
            String country = Locale.getDefault().getCountry();
            for (String languageCountry : set) {
                // Only the part after the underscore is compared, so entries that differ only in
                // language stand for the same country. An empty country gives "_", which no entry
                // ends with, so the result is "0".
                if (languageCountry.endsWith("_" + country)) {
                    return "1";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "1";
        }
        return "0";
    }


}
