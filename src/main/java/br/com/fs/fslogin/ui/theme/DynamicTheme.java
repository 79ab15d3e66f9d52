package br.com.fs.fslogin.ui.theme;

/**
 * Implementations give a style resource id that DynamicStyleFactory picks per carrier and product.
 */
public interface DynamicTheme {

    /**
     * Returns the theme style resource
     */
    int  getTheme();
}
