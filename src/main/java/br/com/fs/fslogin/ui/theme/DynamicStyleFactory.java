/*
 * Maps a carrier and product pair to a DynamicTheme and so to a style resource. A static HashMap
 * is filled with the built-in pairs at class load; callers may merge more entries into it, and
 * getStyle reads that shared map.
 */
package br.com.fs.fslogin.ui.theme;

import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

import static br.com.fs.fslogin.utils.CarrierConstant.HERO;
import static br.com.fs.fslogin.utils.CarrierConstant.OI;
import static br.com.fs.fslogin.utils.CarrierConstant.TIM;
import static br.com.fs.fslogin.utils.CarrierConstant.VIVO;
import static br.com.fs.fslogin.utils.CarrierConstant.VIVO_B2B;
import static br.com.fs.fslogin.utils.ProductConstant.FUNAMBOL;
import static br.com.fs.fslogin.utils.ProductConstant.SECURITY;

public class DynamicStyleFactory {

    /**
     * Keyed by Pair, whose equals compares both elements, so the fresh Pair built in getStyle
     * finds an equal stored key.
     */
    private static final Map<Pair<String, String>, DynamicTheme> map = getThemesMap();

    private static Map<Pair<String, String>, DynamicTheme> getThemesMap() {
        Map<Pair<String, String>, DynamicTheme> map = new HashMap<>();
        map.put(new Pair<>(TIM, FUNAMBOL), new TimLoginTheme());
        map.put(new Pair<>(TIM, SECURITY), new TimLoginTheme());
        map.put(new Pair<>(OI, FUNAMBOL), new OiPinConfirmationTheme());
        map.put(new Pair<>(OI, SECURITY), new OiLoginTheme());
        map.put(new Pair<>(HERO, FUNAMBOL), new HeroTheme());
        map.put(new Pair<>(HERO, SECURITY), new HeroTheme());
        map.put(new Pair<>(VIVO, FUNAMBOL), new HeroTheme());
        map.put(new Pair<>(VIVO, SECURITY), new HeroTheme());
        map.put(new Pair<>(VIVO_B2B, FUNAMBOL), new VivoLoginTheme());
        map.put(new Pair<>(VIVO_B2B, SECURITY), new VivoLoginTheme());
        return map;
    }

    /**
     * putAll overwrites a built-in entry with an equal pair, so callers can replace defaults as
     * well as add pairs.
     */
    public static void setOthersThemesMap(Map<Pair<String, String>, DynamicTheme> themes) {
        map.putAll(themes);
    }

    /**
     * Null for any pair not present, e.g. every pair with the learning product unless added above.
     */
    public static DynamicTheme getStyle(String carrier, String product) {
        return map.get(new Pair<>(carrier, product));
    }
}
