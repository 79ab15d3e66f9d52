package com.peltara.android.dex.vm;

/**
 * wide form of Move.
 */
public class MoveWide extends Move
{
}
