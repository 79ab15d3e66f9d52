/*
 * One tutorial page's text and drawable id, Serializable so it fits in a Bundle.
 */
package br.com.oblavo.ui.dialogs.tutorial.model

import java.io.Serializable

class ViewPagerItem(val text:String, val imageItem:Int):Serializable
