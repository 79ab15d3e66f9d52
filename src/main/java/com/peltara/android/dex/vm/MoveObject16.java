package com.peltara.android.dex.vm;

/**
 * object form of Move16.
 */
public class MoveObject16 extends Move16
{
}
