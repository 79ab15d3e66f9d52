/*
 * Answers whether a product or carrier string is in a fixed list, by membership tests on two
 * private sets built once at class load.
 */
package br.com.fs.fslogin.ui.validation;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import br.com.fs.fslogin.utils.CarrierConstant;
import br.com.fs.fslogin.utils.ProductConstant;

public class SupportedProductCarrier {
    /**
     * The HashSet copies the unmodifiable view, so the set itself is mutable; it stays fixed only
     * because nothing here writes to it.
     */
    private static final Set<String> supportedProducts = new HashSet<>(
            Collections.unmodifiableCollection(
                    Arrays.asList(
                            ProductConstant.FUNAMBOL,
                            ProductConstant.SECURITY,
                            ProductConstant.LEARNING
                    ))
    );

    private static final Set<String> supportedCarriers = new HashSet<>(
            Collections.unmodifiableCollection(
                    Arrays.asList(
                            CarrierConstant.VIVO,
                            CarrierConstant.VIVO_B2B,
                            CarrierConstant.HERO,
                            CarrierConstant.TIM,
                            CarrierConstant.OI,
                            CarrierConstant.FS
                    )
            )
    );

    /**
     * Exact, case-sensitive match; null or any unlisted string gives false, as the sets hold no
     * null.
     */
    public static boolean isProductSupported(String product){
        return supportedProducts.contains(product);
    }

    public static boolean isCarrierSupported(String carrier){
        return supportedCarriers.contains(carrier);
    }
}
