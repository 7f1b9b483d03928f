/*
 * Classifies the running device from its Android build properties. isLegacyChip returns false
 * (premium) as soon as the manufacturer or brand is on a fixed list, or the hardware or SoC name
 * matches a premium pattern. Every other device gets true (legacy). The Allwinner, Amlogic and
 * budget-brand tests after that only pick the label written to the log; they never change the
 * result. PlayerListener reads passthroughMimeTypes to recognise audio errors.
 */
package app.livetv;

import android.os.Build;
import android.util.Log;

import app.runtime.AppHelpers;
import app.runtime.Checks;
import app.sets.SetUtils;
import app.text.StringPrefixes;
import app.text.TextSearch;

import java.util.Locale;
import java.util.Set;

//  Zentraler Chip-Detektor: unterscheidet PREMIUM- und LEGACY-Geräte
//  anhand von Hersteller, Marke, Hardware-Name und SoC-Modell.

public abstract class ChipDetector {

    // ── Passthrough-Audioformate ───────────────────────────────────────────────
    public static final Set passthroughMimeTypes = SetUtils.setOf(new String[]{
        "audio/eac3",
        "audio/ac3",
        "audio/eac3-joc",          // Dolby Atmos über E-AC-3
        "audio/vnd.dts",
        "audio/vnd.dts.hd",
        "audio/true-hd",
    });

    /**
     * Each call reads the build properties again and logs its verdict under the tag IC1_Chip.
     * Nothing is cached, so LiveTvController and TexturePlayerManager each repeat the work.
     */
    public static final boolean isLegacyChip() {
        String HARDWARE = Build.HARDWARE;
        Checks.checkNotNullExpressionValue("HARDWARE", HARDWARE);
        // Locale.ROOT keeps lowercasing independent of the device language, so language-specific
        // rules such as the Turkish dotted and dotless i cannot change how names like "nvidia"
        // compare.
        Locale locale = Locale.ROOT;
        String lowerCase = HARDWARE.toLowerCase(locale);
        Checks.checkNotNullExpressionValue("toLowerCase(...)", lowerCase);
        String MANUFACTURER = Build.MANUFACTURER;
        Checks.checkNotNullExpressionValue("MANUFACTURER", MANUFACTURER);
        String lowerCase2 = MANUFACTURER.toLowerCase(locale);
        Checks.checkNotNullExpressionValue("toLowerCase(...)", lowerCase2);
        String BRAND = Build.BRAND;
        Checks.checkNotNullExpressionValue("BRAND", BRAND);
        String lowerCase3 = BRAND.toLowerCase(locale);
        Checks.checkNotNullExpressionValue("toLowerCase(...)", lowerCase3);
        String SOC_MODEL = "";
        // Build.SOC_MODEL exists only from API 31. On older devices SOC_MODEL stays empty, and
        // hardware, manufacturer and brand alone decide the result.
        if (Build.VERSION.SDK_INT >= 31) {
            String SOC_MODEL2 = Build.SOC_MODEL;
            Checks.checkNotNullExpressionValue("SOC_MODEL", SOC_MODEL2);
            SOC_MODEL = SOC_MODEL2.toLowerCase(locale);
            Checks.checkNotNullExpressionValue("toLowerCase(...)", SOC_MODEL);
        }

        // ══ PREMIUM-Prüfungen ══════════════════════════════════════════════════════

        // 1. Premium-Hersteller oder -Marke
        String[] array = new String[]{"google", "nvidia", "amazon", "sony", "philips", "tp vision", "sharp", "tcl",
            "hisense", "xiaomi", "realtek", "skyworth", "coocaa", "haier"};
        // Manufacturer and brand are matched as whole strings, not as substrings. Manufacturer
        // "nvidia" is premium, but "nvidia corporation" would fall through to the next checks.
        Set premiumManufacturers = SetUtils.setOf(array);
        if (!premiumManufacturers.contains(lowerCase2)) {
            String[] array2 = new String[]{"google", "nvidia", "amazon", "philips", "tcl", "hisense", "xiaomi"};
            Set premiumBrands = SetUtils.setOf(array2);
            // A brand match also skips the SoC tests. The brand list is shorter than the
            // manufacturer list; for example, brand "sony" alone is not enough.
            if (!premiumBrands.contains(lowerCase3)) {
                // 2. Premium-SoC
                if (!TextSearch.contains(lowerCase, "tegra", false)
                    && !StringPrefixes.startsWith(lowerCase, "qcom")
                    && !StringPrefixes.startsWith(lowerCase, "msm")
                    && !TextSearch.contains(lowerCase, "sdm", false)
                    && !TextSearch.contains(lowerCase, "sm8", false)
                    && !TextSearch.contains(SOC_MODEL, "snapdragon", false)
                    && !StringPrefixes.startsWith(SOC_MODEL, "mt8")
                    && !StringPrefixes.startsWith(lowerCase, "mt8")
                    && !StringPrefixes.startsWith(lowerCase, "rk")  // RockChip
                    && !StringPrefixes.startsWith(SOC_MODEL, "rk")  // RockChip
                ) {
                    // Reaching this branch already fixes the answer as legacy. The three flags
                    // below are computed only to name the reason in the log.
                    boolean allwinner = StringPrefixes.startsWith(lowerCase, "sun")
                            || TextSearch.contains(lowerCase, "allwinner", false)
                            || TextSearch.contains(SOC_MODEL, "h313", false)
                            || TextSearch.contains(SOC_MODEL, "h616", false)
                            || TextSearch.contains(SOC_MODEL, "h618", false)
                            || TextSearch.contains(SOC_MODEL, "h6", false);

                    boolean amlogic = TextSearch.contains(lowerCase, "amlogic", false)
                            || StringPrefixes.startsWith(lowerCase, "meson")
                            || TextSearch.contains(SOC_MODEL, "s905", false)
                            || TextSearch.contains(SOC_MODEL, "s922", false)
                            || TextSearch.contains(SOC_MODEL, "s912", false)
                            || TextSearch.contains(SOC_MODEL, "g12", false);

                    // Budget-Marken
                    boolean budgetBrand = TextSearch.contains(lowerCase3, "mecool", false)
                              || TextSearch.contains(lowerCase3, "ugoos", false)
                              || TextSearch.contains(lowerCase3, "tanix", false)
                              || TextSearch.contains(lowerCase3, "x96", false)
                              || TextSearch.contains(lowerCase3, "vontar", false)
                              || TextSearch.contains(lowerCase3, "beelink", false)
                              || TextSearch.contains(lowerCase3, "h96", false)
                              || TextSearch.contains(lowerCase3, "tx3", false);

                    // The priority is Allwinner, then Amlogic, then budget brand. A "mecool" box
                    // whose hardware starts with "sun" is logged as Allwinner. If none of them
                    // applies, the unknown label is used and the device is still legacy.
                    String source;
                    if (allwinner) {
                        source = "Allwinner";
                    } else if (amlogic) {
                        source = "Amlogic";
                    } else if (budgetBrand) {
                        source = AppHelpers.joinThree("Budget-Brand (", BRAND, ")");
                    } else {
                        // Unbekannt → im Zweifel LEGACY
                        source = "Unbekannt → sicher LEGACY";
                    }

                    // The log uses the property values as reported, not the lowercased copies.
                    String logMsg = "LEGACY (" + source + ")"
                        + " hw=" + HARDWARE + " soc=" + SOC_MODEL + " mfr=" + MANUFACTURER + " brand=" + BRAND;

                    Log.d("IC1_Chip", logMsg);
                    return true;
                }
                String logMsg2 = "PREMIUM (hw=" + HARDWARE + " soc=" + SOC_MODEL + ")";
                Log.d("IC1_Chip", logMsg2);
                return false;
            }
        }

        // Reached only through a manufacturer or brand match. A hardware or SoC match returns
        // earlier with its own log line.
        String logMsg2 = "PREMIUM (manufacturer=" + MANUFACTURER + ")";
        Log.d("IC1_Chip", logMsg2);
        return false;
    }
}
