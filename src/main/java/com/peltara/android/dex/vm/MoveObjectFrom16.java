package com.peltara.android.dex.vm;

/**
 * object form of MoveFrom16.
 */
public class MoveObjectFrom16 extends MoveFrom16
{
}
