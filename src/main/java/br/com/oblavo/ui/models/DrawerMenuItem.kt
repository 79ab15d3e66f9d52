/*
 * A drawer menu entry: label, link and icon strings, plus an order defaulting to 0.
 */
package br.com.oblavo.ui.models

open class DrawerMenuItem(
    var item: String,
    var link: String,
    var icon: String,
    var order: Int = 0
)
