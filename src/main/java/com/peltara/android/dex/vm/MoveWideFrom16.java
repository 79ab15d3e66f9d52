package com.peltara.android.dex.vm;

/**
 * wide form of MoveFrom16.
 */
public class MoveWideFrom16 extends MoveFrom16
{
}
