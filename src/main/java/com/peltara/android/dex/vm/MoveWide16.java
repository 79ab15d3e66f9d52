package com.peltara.android.dex.vm;

/**
 * wide form of Move16.
 */
public class MoveWide16 extends Move16
{
}
