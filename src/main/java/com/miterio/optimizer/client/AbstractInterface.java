/*
 * Callback contract for back presses and for results keyed by a request code with untyped data.
 */
package com.miterio.optimizer.client;

public interface AbstractInterface {

   void onBackPressed();

   void onActivityCallback(int requestCode, Object data);
}
